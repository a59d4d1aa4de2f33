/*
 * Converts the inherited data array of MReqProject entries to an XML string and back, and exposes
 * the same array as rows of three columns: name, path and save time. getListStr builds a new DOM
 * document, fills it through getListXML and getProjectXML, and renders it with MDocument.
 * setListStr goes the other way through parseDoc and parseElement, replacing data. Time travels as
 * epoch milliseconds in text. Each method wraps its work in start/stop log calls when the log
 * level reaches the start level.
 */
package m.utils;

import java.sql.Timestamp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.xml.MDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class MRecentProjectsO extends MRecentProjects {
	public MRecentProjectsO(int projectCount) {
		super(projectCount);
	}

	/**
	 * Returns null when no XML builder can be configured, after logging and showing the error. The
	 * finally block still logs the stop. The result is shaped as ReqProjectList > ReqProject >
	 * Name, Path, Time.
	 */
	public String getListStr() {
		if (MLog.getLevel()>=MLog.start_level)
			MLog.d_start("MRecentProjectsO", "getListStr");
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document doc=builder.newDocument();
			Element e = getListXML(doc);
			// getListXML only creates the list element, so it must be attached as the document
			// root before MDocument renders it.
			doc.appendChild(e);
			MDocument d = new MDocument(doc);
			return d.getString();
		} catch (ParserConfigurationException e) {
			MLog.d_error("MRecentProjectsO", "getListStr", e);
			MMessageX.showError(e);
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "getListStr");
		}
		return null;
	}
	public Element getListXML(Document doc) {
		if (MLog.getLevel()>=MLog.start_level)
			MLog.d_start("MRecentProjectsO", "getListXML");
		try {
			Element eList = doc.createElement("ReqProjectList");
			// Null slots are skipped, so a 5-slot array holding 2 projects yields 2 ReqProject
			// children.
			for (int i = 0; i < data.length; i ++) {
				MReqProject rp = data[i];
				if (rp != null) {
					Element ep = getProjectXML(doc, rp);
					eList.appendChild(ep);
				}
			}
			return eList;
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "getListXML");
		}
	}
	private Element getProjectXML(Document doc, MReqProject project) {
		if (MLog.getLevel()>=MLog.start_level)
			MLog.d_start("MRecentProjectsO", "getProjectXML");
		try {
			Element ep = doc.createElement("ReqProject");
			
			Element eName = doc.createElement("Name");
			Text tnN = doc.createTextNode(project.getName());
			eName.appendChild(tnN);
			ep.appendChild(eName);
			
			Element ePath = doc.createElement("Path");
			Text tnPath = doc.createTextNode(project.getPath());
			ePath.appendChild(tnPath);
			ep.appendChild(ePath);
			
			Element eTime = doc.createElement("Time");
			// Requires a non-null time, since its millisecond count is read directly; string
			// concatenation turns the long into text.
			Text tnTime = doc.createTextNode(project.getTime().getTime()+"");
			eTime.appendChild(tnTime);
			ep.appendChild(eTime);
			
			return ep;
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "getProjectXML");
		}
	}
	public void setListStr(String listStr) {
		if (MLog.getLevel()>=MLog.start_level){
			MLog.d_start("MRecentProjectsO", "setListStr");
			MLog.d_param("MRecentProjectsO", "setListStr", "listStr", listStr);
		}
		try {
			// Null or blank input leaves data as it was.
			if (listStr != null && !listStr.trim().equals("")) {
				MDocument md = new MDocument(listStr);
				parseDoc(md.getDocument());
			}			
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "setListStr");
		}
	}
	private void parseDoc(Document doc) {
		if (MLog.getLevel()>=MLog.start_level)
			MLog.d_start("MRecentProjectsO", "parseDoc");
		try {
	        Element rootElement = doc.getDocumentElement();
	        NodeList nl = rootElement.getChildNodes();
	        // data is replaced by an array with one slot per child node of the root, and each
	        // child is cast to Element.
	        data = new MReqProject[nl.getLength()];
	        for (int i = 0; i < nl.getLength(); i ++) {
	            Element el = (Element)nl.item(i);
	            MReqProject rp = parseElement(el);
	            data[i] = rp;
	        }
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "parseDoc");
		}
	}
	private MReqProject parseElement(Element element) {
		if (MLog.getLevel()>=MLog.start_level)
			MLog.d_start("MRecentProjectsO", "parseElement");
		try {
			String name=null;
			String path=null;
			Timestamp time=null;
	        // Children are matched by tag name, and their text is trimmed. Unknown tags are
	        // ignored, a missing tag leaves its field null, and a repeated tag keeps the last
	        // value.
	        NodeList nl = element.getChildNodes();
	        for (int i = 0; i < nl.getLength(); i ++) {
	            Element e = (Element)nl.item(i);
	        	String sen = e.getTagName();
	        	Text t = (Text)e.getFirstChild();
	        	String sev = null;
	        	if (t != null)
	        		sev = t.getData().trim();
	        	if (sen.equals("Path"))
	        		path = sev;
	        	if (sen.equals("Name"))
	        		name = sev;
	        	if (sen.equals("Time")){
	        		// A missing or empty Time gives a null timestamp; for example, "1500" becomes
	        		// a Timestamp 1500 ms after the epoch.
	        		if (sev != null && !sev.trim().equals("")){
	        			long l = Long.parseLong(sev);
	        			time = new Timestamp(l);
	        		}
	        	}
	        }
			return new MReqProject(name, path, time);
		}
		finally{
			if (MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRecentProjectsO", "parseElement");
		}
	}
	@Override
	public int getColumnCount() {
		return 3;
	}
	@Override
	public Object getValueAt(int row, int col) {
		// A null slot, or a column outside 0–2, yields null.
		MReqProject p = data[row];
		if (p != null) {
			switch (col) {
			case 0:
				return p.getName();
			case 1:
				return p.getPath();
			case 2:
				return p.getTime();
			}
		}
		return null;
	}
	@Override
	public String getColumnName(int col) {
		// Header text comes from the resource string for each key; other columns get null.
		switch (col) {
		case 0:
			return MStringsX.getString("MRecentProjects.colName.ProjectName");
		case 1:
			return MStringsX.getString("MRecentProjects.colName.ProjectPath");
		case 2:
			return MStringsX.getString("MRecentProjects.colName.ProjectSaveTime");
		}
		return null;
	}
}
