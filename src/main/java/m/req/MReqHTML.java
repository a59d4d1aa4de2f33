/*
 * Turns a requirement tree into HTML pages in one of three layouts chosen by createHTML's flags.
 * createHTML stores the flags, then process walks the tree from its root. It builds the table of
 * contents in one buffer and the requirement bodies in another, or, in the separate layout, writes
 * one page per requirement through saveFile. createHTML then writes the frameset, contents and
 * text files the layout needs, and copies the stylesheet named by the RequiresCSS property beside
 * them. The link helpers read the same mode fields and sText, so their targets depend on
 * createHTML having set them first and, for the separate layout, on process having replaced sText.
 */
package m.req;

import java.io.File;
import java.io.IOException;

import m.exceptions.M_FILE_IS_NULL;
import m.html.MHTMLDocument;
import m.log.MLog;
import m.message.MMessageX;
import m.properties.MPropertiesX;
import m.req.attribute.MReqAttributeValue;
import m.req.link.MReqLinkModel;
import m.strings.MStringsX;
import m.table.MTreeIterator;
import m.table.MTreeTableRow;
import m.utils.MFileUtil;
import m.utils.MTextFile;

/**
 * Exports a requirements model to HTML.
 */
public class MReqHTML  {

	/**
	 * Line separator appended after most generated tags; it shapes only the source text, not the
	 * rendered page.
	 */
	private String cr = "\n";
	/**
	 * Layout flags, overwritten on every createHTML call and read by getReqHTML, getAHREF and
	 * getReqContent: separate takes precedence, and united is consulted only when separate is
	 * false.
	 */
	private boolean separate = false;
	private boolean united = true;
	/**
	 * When true the contents become a three-column table of name, type and ID instead of a bullet
	 * list.
	 */
	private boolean tableContent = false;
	/**
	 * Name of the root requirement, set by process and used as the frameset title.
	 */
	private String title = null;
	
	protected final String frame = "require";
	protected final String contentTableFile = "content.html";

	/**
	 * Folder for generated pages; createHTML sets it to the output file name plus .files beside
	 * that file, e.g. /out/req.html gives /out/req.html.files.
	 */
	protected File dir = null;
	protected File contentFile = null;

	private String sHeader = "Header.html";
	/**
	 * Process replaces this name with the root requirement's page in the separate layout.
	 */
	private String sText = "Text.html";
	/**
	 * Frame name of the text pane; links carry it as their target so that clicks in the contents
	 * load pages into that pane.
	 */
	private String sTextTarget = "TEXT"; 
	/**
	 * Frameset template with #title and #dirname placeholders; sText is concatenated at
	 * construction, so this copy always points at Text.html.
	 */
	private String sFrameText = "<HTML><HEAD><META http-equiv=Content-Type content=\"charset=UTF-8\"><TITLE>#title</TITLE></HEAD>" + 
	"<FRAMESET COLS=1*,3*>" +
	"	<FRAME SRC=\"./#dirname/" + sHeader + "\" NAME=\"HEADER\">" +
	"	<FRAME SRC=\"./#dirname/" + sText + "\" NAME=\"" + sTextTarget + "\">" +
	"</FRAMESET>" +
	"</HTML>";

	/**
	 * Writes the model as HTML: one file per requirement (separate),
	 * a frameset with contents and text (not united) or a single file (united).
	 */
	public void createHTML(MReqModel model, File html, boolean separate, boolean united, boolean tableContent) throws M_FILE_IS_NULL, MEReqRootIsNull {

		MLog.d_start("MReqHTML", "createHTML");
		this.separate = separate;
		this.tableContent = tableContent;
		this.united = united;
		dir = html.getParentFile();
		contentFile = new File(dir, contentTableFile);

		dir = new File(dir, html.getName() + ".files");
		// The folder is made up front only for the separate layout, because process writes each
		// requirement page into it; a failure is only reported and the run continues.
		if (!dir.exists() && separate) 
		{
			if (!dir.mkdir()) {
				MLog.d_error("MReqHTML", "createHTML", MStringsX.getString("err.Directory.Create.Error", new String[]{dir.getPath()}));
				MMessageX.showError(MStringsX.getString("err.Directory.Create.Error", new String[]{dir.getPath()}));
			} else {
				MMessageX.showMessage(MStringsX.getString("DirectoryCreates", new String[]{dir.getPath()}));
			}
		}

		StringBuffer sbText = new StringBuffer();
		StringBuffer sbContent = new StringBuffer();
		
		MLog.d_inside_method("MReqHTML", "createHTML", "befor process");
		
		// Must run before the branches below: it fills both buffers, sets title from the root, and
		// in the separate layout changes sText and writes the requirement pages. A null root
		// throws MEReqRootIsNull out of createHTML before any HTML file is written.
		process(model, sbText, sbContent);
		
		MLog.d_inside_method("MReqHTML", "createHTML", "after process");
		if (separate) {
			MLog.d_inside_method("MReqHTML", "createHTML", "separate in");
			String sDirName = html.getName() + ".files";
			String sFullDirName = html.getParent() + File.separator + sDirName + File.separator;
			String sFullHeader = sFullDirName + sHeader;
			// Built here rather than taken from sFrameText so that the text frame opens sText as
			// process left it, the root's page, e.g. R1.html when the root's ID is R1.
			String s = "<HTML><HEAD><META http-equiv=Content-Type content=\"charset=UTF-8\"><TITLE>#title</TITLE></HEAD>" + 
				"<FRAMESET COLS=1*,3*>" +
				"	<FRAME SRC=\"./#dirname/" + sHeader + "\" NAME=\"HEADER\">" +
				"	<FRAME SRC=\"./#dirname/" + sText + "\" NAME=\"" + sTextTarget + "\">" +
				"</FRAMESET>" +
				"</HTML>";
			s = s.replace("#dirname",sDirName);
			// A root with a null name gives an empty title.
			s = s.replace("#title",title == null ? "" : escapeHTML(title));
			try {

				// frameset file
				MTextFile.writeFile(html, s);

				// mkdir returns false when the folder already exists, so the message appears only
				// when it is newly made; an exception here ends the export after the frameset was
				// written.
				File fd = new File(sFullDirName);
				try {
	                if (fd.mkdir())
		                MMessageX.showMessage(MStringsX.getString("DirectoryCreates", new String[]{sFullDirName}));
				} catch (Exception e) {
					MLog.d_error("MReqHTML", "createHTML", e);
					MMessageX.showError(MStringsX.getString("err.Directory.Create.Error"));
					MMessageX.showError(e);
					return;
				}
				// table of contents
				File fContent = new File(sFullHeader);
				// Contents pane saved as Header.html; its links target the TEXT frame.
				MHTMLDocument dContent = new MHTMLDocument();
				dContent.addContent("text/html");
				dContent.addContent("charset=UTF-8");
				dContent.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
				dContent.setBody(sbContent.toString());
				dContent.save(fContent);
				MMessageX.showMessage(MStringsX.getString("createHTMComlited", new String[]{sFullHeader}));

				// Header.html and the requirement pages share one folder, so this one copy serves all.
				copyCSS(fContent);
				MMessageX.showMessage(MStringsX.getString("createHTMComlited", new String[]{html.getAbsolutePath()}));
			} catch (IOException e) {
				MLog.d_error("MReqHTML", "createHTML", e);
				MMessageX.showError(MStringsX.getString("err.requires.css.copy.error"));
				MMessageX.showError(e);
				return;
			}
			MLog.d_inside_method("MReqHTML", "createHTML", "separate out");

		} else if (!united) {
			MLog.d_inside_method("MReqHTML", "createHTML", "not united in");

			// Same folder layout as the separate case, but all requirement bodies go into one
			// Text.html that the TEXT frame shows.
			String sDirName = html.getName() + ".files";
			String sFullDirName = html.getParent() + File.separator + sDirName + File.separator;
			String sFullHeader = sFullDirName + sHeader;
			String sFullText = sFullDirName + sText;
			String s = sFrameText;
			s = s.replace("#dirname",sDirName);
			s = s.replace("#title",title == null ? "" : escapeHTML(title));
			try {
				// frameset file
				MTextFile.writeFile(html, s);
				// In this layout the folder was not created earlier, so this call is what creates
				// it.
				File fd = new File(sFullDirName);
				try {
	                if (fd.mkdir())
		                MMessageX.showMessage(MStringsX.getString("DirectoryCreates", new String[]{sFullDirName}));
				} catch (Exception e) {
					MLog.d_error("MReqHTML", "createHTML", e);
					MMessageX.showError(MStringsX.getString("err.Directory.Create.Error"));
					MMessageX.showError(e);
					return;
				}
				// table of contents
				File fContent = new File(sFullHeader);
				MHTMLDocument dContent = new MHTMLDocument();
				dContent.addContent("text/html");
				dContent.addContent("charset=UTF-8");
				dContent.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
				dContent.setBody(sbContent.toString());
				dContent.save(fContent);
				MMessageX.showMessage(MStringsX.getString("createHTMComlited", new String[]{sFullHeader}));
				// requirement texts
				MHTMLDocument doc = new MHTMLDocument();
				doc.addContent("text/html");
				doc.addContent("charset=UTF-8");
				doc.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
				doc.setBody(sbText.toString());
				File fText = new File(sFullText);
				doc.save(fText);
				
				// Header.html and Text.html sit in the same folder, so copying beside Text.html
				// also serves the contents pane.
				copyCSS(fText);
				MMessageX.showMessage(MStringsX.getString("createHTMComlited", new String[]{sFullText}));
			} catch (IOException e) {
				MLog.d_error("MReqHTML", "createHTML", e);
				MMessageX.showError(MStringsX.getString("err.requires.css.copy.error"));
				MMessageX.showError(e);
				return;
			}

			MLog.d_inside_method("MReqHTML", "createHTML", "not united out");

		} else {
			
			MLog.d_inside_method("MReqHTML", "createHTML", "united in");
			// Contents come first and the texts after them in one page; getAHREF gives bare #sn:
			// fragments in this layout, so the contents link within the page.
			String text = sbContent.toString() + sbText.toString();
			MHTMLDocument doc = new MHTMLDocument();
			doc.setLineFeed(true);
			doc.addContent("text/html");
			doc.addContent("charset=UTF-8");
			doc.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
			doc.setBody(text);
			doc.save(html);
			copyCSS(html);
			
			MLog.d_inside_method("MReqHTML", "createHTML", "united out");
		}
		
		MLog.d_stop("MReqHTML", "createHTML");
	}

	/**
	 * Saves the HTML of a single requirement.
	 * @param text
	 * @param savefile
	 */
	protected void saveFile(String text, File savefile) {
		// An M_FILE_IS_NULL from save is logged and shown, not rethrown, so process carries on
		// with the next requirement.
		MLog.d_start("MReqHTML", "saveFile");
		try {
			{
				MHTMLDocument doc = new MHTMLDocument();
				doc.addContent("text/html");
				doc.addContent("charset=UTF-8");
				doc.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
				doc.setBody(text);
				try {
					doc.save(savefile);
				} catch (M_FILE_IS_NULL e) {
					MLog.d_error("MReqHTML", "saveFile", e);
					MMessageX.showError(MStringsX.getString("MRequiresHTMLDialog.createHTML.Error"));
					MMessageX.showError(e);
				}
			}
		} finally {
			MLog.d_stop("MReqHTML", "saveFile");
		}
	}

	private File getFile(MReq req) {
		return new File(dir,getReqFileName(req));
	}
	
	/*
	 * Builds the HTML of one requirement.
	 * @param req - requirement
	 * @return
	 */
	protected String getReqHTML(MReq req, MReq prev, MReq next) {
		MLog.d_start("MReqHTML", "getReqHTML");
		try {
			MReqLinkModel trg = null;
			StringBuffer sb = new StringBuffer();

			// The anchor opened by getAName is closed at once, so it marks the block's start
			// without wrapping text; getAHREF links to the same sn: name.
			sb.append("<div class=\"req\">").append(cr);
			sb.append(getAName(req)).append("</a>" + "<h2>" + escapeHTML(req.getName()) + "</h2>").append(cr);
			sb.append("<div class=\"reqAttr\">");
			sb.append("<table border=0>" + cr);
			
			// ID, type and each attribute value pass through escapeHTML; a null ID or value prints
			// as the text null.
			sb.append("<tr><td><FONT class=\"REQ_ID_CAP\">ID:</font></td><td><font class=\"REQ_ID\">" + escapeHTML(req.getID()) + "</font></td>");
			
			String typeName = req.getType().getName();
			sb.append("<tr><td><FONT class=\"REQ_TYPE_CAP\">").append(MStringsX.getString("MRequiresHTML.addElement.ReqType")).append("</font></td>");
			sb.append("<td><font class=\"REQ_TYPE\">").append(escapeHTML(typeName)).append("</font></td>");

			// attribute values
			MReqAttributeValue[] values = req.getAttributes();
			for (int i = 0;i < values.length;i++) {
				sb.append("<tr><td><FONT class=\"REQ_TYPE_CAP\">").append(escapeHTML(values[i].getAttrType().getName()))
				.append(":</font></td><td><font class=\"REQ_TYPE\">").append(escapeHTML(values[i].getValue())).append("</font></td>");
			}
			
			sb.append("</table>" + cr);

			trg = req.getInLinks();
			if (trg.getRowCount()>0) {
				// incoming links
				sb.append("<ul>" + MStringsX.getString("MRequiresHTML.getFromLinksHTML.List") + cr);
				
				for (int i = 0;i < trg.getRowCount();i++)
					sb.append("<li>" + getAHREF(trg.getLink(i).getReq()) +
							escapeHTML(trg.getLink(i).getReq().getName()) + "</a>" + cr);	
				sb.append( "</ul>" + cr);
			}
			
			trg = req.getOutLinks();
			// outgoing links
			if (trg.getRowCount()>0) {
				sb.append("<ul>" + MStringsX.getString("MRequiresHTML.getLinksHTML.FileList") + cr);
				for (int i = 0;i < trg.getRowCount();i++) {
					// An outgoing link whose requirement is null is left out of the list.
					if (trg.getLink(i).getReq() != null)
						sb.append("<li>" + getAHREF(trg.getLink(i).getReq()) +
							escapeHTML(trg.getLink(i).getReq().getName()) + "</a>" + cr);
				}
				sb.append( "</ul>" + cr);
			}

			sb.append("</div>" + cr);
			sb.append("<div class=\"reqDsc\">").append(cr);
			// The description is appended as-is, not through escapeHTML, so any markup it holds is
			// rendered in the page.
			sb.append(req.getDsc());
			sb.append("</div>").append(cr);
			sb.append("</div>").append(cr);
			
			// Only the separate layout, with one page per requirement, gets previous and next
			// links; on the first or last page only the non-breaking space stands for the missing
			// side.
			if (separate) {
				// links to the previous and next requirement
				sb.append("<div class=\"navigator\">");
				sb.append("<p align=\"center\">");
				
				if (prev != null)
					sb.append(getAHREF(prev) + "&lt; PREV</a>");
				sb.append("&nbsp;");
				if (next != null) 
					sb.append(getAHREF(next) + "NEXT &gt;</a>");
				sb.append("</div>");
			}
			return sb.toString();
		} catch (Error e) {
			MLog.d_error("MReqHTML", "getReqHTML", e);
			throw e;
		} finally {
			MLog.d_stop("MReqHTML", "getReqHTML");
		}
	}

	protected String getReqContent(MReq req) {
		String s = null;
		
		// Columns follow the header row built in process: name as a link, then type, then ID.
		if (tableContent)
			s = "<tr><td>" + getAHREF(req) + escapeHTML(req.getName()) + "</a></td><td>" + escapeHTML(req.getType().getName()) + "</td><td>" + escapeHTML(req.getID()) + "</td></tr>";
		else
			s = "<li>" + getAHREF(req) + escapeHTML(req.getName()) + "</a>";
		s += cr;
		return s;
	}

	/*
	 * Encodes plain text for use in HTML content and attribute values.
	 */
	private static String escapeHTML(Object value) {
		// Null in gives null out; string concatenation turns that into the text "null". Example:
		// a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Both quote kinds are encoded, so the result
		// also fits inside quoted attribute values.
		if (value == null)
			return null;
		String s = value.toString();
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/*
	 * File name of a requirement.
	 * @param req requirement
	 * @return file name
	 */
	private String getReqFileName(MReq req) {
		// For example, ID R1 gives R1.html; requirements sharing an ID map to the same file name.
		return req.getID() + ".html";
	}

	/*
	 * Opening link tag to a requirement.
	 * @param req - requirement
	 * @return opening <a href= tag, or null for no requirement
	 */
	private String getAHREF(MReq req) {
		// A null requirement yields null; the prev and next callers check for null before calling.
		if (req != null) {
			String sf = "";
			String target = "";
			// With ID R1 and getIdValue 7, separate gives href R1.html#sn:7 with target TEXT, not
			// united gives Text.html#sn:7 with the same target, and united gives #sn:7 with no
			// target.
			if (separate) {
				sf = getReqFileName(req);
				target = " target=\"" + sTextTarget + "\"";
			} else if (!united) {
				sf = sText;
				target = " target=\"" + sTextTarget + "\"";
				
			}
			return "<a href=\"" + sf + "#sn:" + req.getIdValue() + "\"" +
			target + ">";
		}
		return null;
	}

	/*
	 * Anchor tag <a name= of a requirement.
	 */
	private String getAName(MReq req) {
		
		// The name value is unquoted and matches the #sn: fragment getAHREF builds for the same
		// requirement.
		return "<a name=sn:" + req.getIdValue() + ">";
	}

	/*
	 * Builds the requirement texts and the table of contents.
	 */
	private void process(MReqModel model, StringBuffer sbText, StringBuffer sbContent) throws MEReqRootIsNull {
		MLog.d_start("MReqHTML", "process");
		try {
			MReq prev = null;
			MReq next = null;
			
			// The root row is itself a requirement: it supplies the title and, in the separate
			// layout, the page the TEXT frame opens first.
			MTreeTableRow row = (MTreeTableRow)model.getRoot();
			if (row != null) {
				MReq req = (MReq)row.getObj();
				title = req.getName();
				if (separate) sText = getReqFileName(req);
				
				if (tableContent) {
					sbContent.append("<table border=\"1\">").append(cr);
					sbContent.append("<caption><tr><td><b>").append(cr);
					sbContent.append(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.Name")).append(cr);
					sbContent.append("</td><td><b>").append(cr);
					sbContent.append(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.Type")).append(cr);
					sbContent.append("</td><td><b>").append(cr);
					sbContent.append(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.ID")).append(cr);
					sbContent.append("</b></td></tr></caption>").append(cr);
				} else {
					sbContent.append("<div class=\"contents\"><ul>").append(cr);
				}

				MLog.d_inside_method("MReqHTML", "process", "befor MTreeIterator");
				MTreeIterator iterator = new MTreeIterator(row);
				// Each pass looks one row ahead so a page can link forward: for rows A, B, C in
				// iterator order, A gets prev null and next B, B gets A and C, and C gets B and
				// null. The loop ends when getNext returns null.
				while (row != null) {
					MLog.d_inside_method("MReqHTML", "process", "row.getIndex()=" + row.getIndex());
					req = (MReq)row.getObj();
					row = iterator.getNext();
					if (row != null)
						next = (MReq)row.getObj();
					else
						next = null;
					// Separate pages are saved to dir at once; otherwise bodies accumulate in
					// sbText for createHTML.
					if (separate) {
						String s = getReqHTML(req, prev, next);
						File f = new File(dir,getReqFileName(req));
						saveFile(s, f);
					} else {
						sbText.append(getReqHTML(req, prev, next));
					}
					sbContent.append(getReqContent(req));
					prev = req;
				}

				// Closes whichever container was opened above, matching the tableContent choice.
				if (tableContent)
					sbContent.append("</table>").append(cr);
				else 
					sbContent.append("</ul></div>").append(cr);

			} else {
				// With no root nothing is generated and the exception reaches createHTML's caller.
				MEReqRootIsNull e = new MEReqRootIsNull();
				MLog.d_error("MReqHTML", "process", e);
				throw e;	
			}
		} finally {
			MLog.d_stop("MReqHTML", "process");
		}
	}

	private void copyCSS(File file) {
		String cssFile = null;
		// RequiresCSS names a stylesheet path; the file is copied under its own name into the
		// folder of the given file.
		String cssFilePath = MPropertiesX.getProperties().getProperty("RequiresCSS");
		if ((cssFilePath != null) && (cssFilePath.length() >= 1)) {

			try {
				File fCSS = new File(cssFilePath);
				if (fCSS.exists()) {
					cssFile = fCSS.getName();
					File fCSSDest = new File(file.getParentFile().getAbsolutePath() + File.separator + cssFile);
					// An existing copy is kept, not overwritten, so a changed source stylesheet
					// reaches a folder only after that folder's copy is removed.
					if (!fCSSDest.exists()) {
						MFileUtil.copy(fCSS, fCSSDest);
						MMessageX.showMessage(MStringsX.getString("FileHasCopied", new String[]{cssFilePath,fCSSDest.getAbsolutePath()}));
					}
				} else {
					// A missing source file is reported, and the export still completes without a
					// stylesheet.
					MMessageX.showError(MStringsX.getString("err.FileNotExists", new String[]{cssFilePath}));
				}
			} catch (IOException e) {
				String s = MStringsX.getString("MRequiresHTMLDialog.copyCSS.Error");
				MLog.d_error("MRequiresHTMLDialog", "createHTML", s);
				MMessageX.showError(s);
				MMessageX.showError(e);
			}
		} else {
			// the RequiresCSS property is not set
			String s = MStringsX.getString("MRequiresHTMLDialog.RequiresCSS.propery.not_found");
			MLog.d_error("MRequiresHTMLDialog", "createHTML", s);
			MMessageX.showError(s);
		}
	}
}
