/*
 * Checks the HTML export of a small requirement project in three layouts: one page with a table of
 * contents, a frameset with one page per requirement and a list of contents, and a frameset with
 * one text page for a single branch. setUp builds a root with children A (holding B) and C, one
 * string attribute, and a link from A to B recorded at both ends. Each test calls createHTML with
 * a different set of flags, then reads the written files from the temporary folder and checks
 * their anchors, link targets and style sheet.
 */
package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;

import m.TestEnv;
import m.exceptions.M_FILE_IS_NULL;
import m.html.MHTMLDocument;
import m.message.MMessageX;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeTypeSQ;
import m.req.attribute.MReqAttributeTypeString;
import m.req.link.MReqLink;
import m.req.type.MReqType;
import m.req.type.MReqTypeArray;
import m.table.MTreeTableRow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MReqHTMLTest {

	/**
	 * Each test gets a fresh directory, so the req.html.files folder and the requires.css file
	 * from one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MReqModel model;
	private MTreeTableRow rowA;
	private MReq root, a, b, c;

	/**
	 * Project: root, its children A (with child B) and C; a link A -> B; one string attribute.
	 */
	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		MMessageX.createMessageSO();
		model = MReqModel.createEmptyModel();
		model.setTable(new JTable(model));
		MReqTypeArray ta = model.getTypeArray();
		// The attribute type takes its number from MReqAttributeTypeSQ and is then given to type
		// 0, so every requirement filled below has this single attribute at position 0.
		MReqAttributeType at = new MReqAttributeTypeString("Приоритет", "", MReqAttributeTypeSQ.getNext(), true);
		ta.getAllAttrTableModel().addType(at);
		MReqType t = ta.getTypeTableModel().getType(0);
		t.setName("Функция");
		t.setIdPrefix("R");
		t.setAttrTypes(new MReqAttributeType[]{at});
		model.setTypeArray(ta);
		MTreeTableRow rowRoot = (MTreeTableRow) model.getRoot();
		// The root row already holds a requirement, so fill reuses it and does not add a new one.
		root = fill((MReq) rowRoot.getObj(), "Корень");
		a = fill(new MReq(), "Альфа");
		b = fill(new MReq(), "Бета");
		c = fill(new MReq(), "Гамма");
		// rowA is kept so the branch test can build a model over A and B alone.
		rowA = model.addChild(rowRoot, a);
		model.addChild(rowA, b);
		model.addChild(rowRoot, c);
		// The link is entered by hand at both ends, A's outgoing list and B's incoming list, so
		// each page can show it from its own side.
		a.getOutLinks().addLink(new MReqLink(b));
		b.getInLinks().addLink(new MReqLink(a));
	}

	private MReq fill(MReq r, String name) {
		// An id value below zero counts as unset; only then is a new number taken, so the root
		// keeps the number it already has.
		if (r.getIdValue() < 0) r.setId(MReqSQ.getNext());
		r.setType(model.getTypeArray().getTypeTableModel().getType(0));
		r.setName(name);
		// Values carry the name, e.g. "знач-Альфа" and "<p>Описание Альфа</p>", so assertShows can
		// tell each requirement's own values apart on a shared page.
		r.setAttrValue(0, "знач-" + name);
		r.setDsc("<p>Описание " + name + "</p>");
		return r;
	}

	private static String read(File f) throws Exception {
		// Checking existence first, with the path as the message, names the missing file.
		assertTrue(f.getPath(), f.exists());
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** The page shows the requirement's anchor, ID, type, attribute and description. */
	private static void assertShows(String page, MReq r) {
		// The description is searched for as written, so the page must contain its HTML unescaped.
		for (String s : new String[]{"<a name=sn:" + r.getIdValue() + ">", r.getName(), r.getID(), "Функция", "Приоритет",
				"знач-" + r.getName(), r.getDsc()})
			assertTrue(s, page.contains(s));
	}

	@Test
	public void singleFileWithTableContents() throws Exception {
		File html = tmp.newFile("req.html");
		new MReqHTML().createHTML(model, html, false, true, true);
		String page = read(html);
		assertTrue(page.contains("<table border=\"1\">"));
		for (MReq r : new MReq[]{root, a, b, c}) {
			assertShows(page, r);
			assertTrue(page.contains("<a href=\"#sn:" + r.getIdValue() + "\">" + r.getName()));
		}
		// the link A -> B, both ways
		assertTrue(page.contains("<li><a href=\"#sn:" + b.getIdValue() + "\">Бета</a>"));
		assertTrue(page.contains("<li><a href=\"#sn:" + a.getIdValue() + "\">Альфа</a>"));
		// In this layout the style sheet sits beside the page itself.
		assertTrue(new File(tmp.getRoot(), "requires.css").exists());

		// Saving a document with a null file must throw M_FILE_IS_NULL; reaching fail() means
		// nothing was thrown.
		try {
			new MHTMLDocument().save(null);
			fail();
		} catch (M_FILE_IS_NULL e) {
		}
	}

	@Test
	public void framesPagePerRequirementWithListContents() throws Exception {
		File html = tmp.newFile("req.html");
		new MReqHTML().createHTML(model, html, true, false, false);
		// Frame layouts put their extra pages into a folder named after the page plus ".files".
		File dir = new File(tmp.getRoot(), "req.html.files");
		assertTrue(read(html).contains("./req.html.files/" + root.getID() + ".html"));
		String header = read(new File(dir, "Header.html"));
		// Here the contents in Header.html form a list, and every entry opens a requirement's page
		// in the frame named TEXT.
		assertFalse(header.contains("<table"));
		for (MReq r : new MReq[]{root, a, b, c}) {
			assertShows(read(new File(dir, r.getID() + ".html")), r);
			assertTrue(header.contains("<li><a href=\"" + r.getID() + ".html#sn:" + r.getIdValue() + "\" target=\"TEXT\">" + r.getName()));
		}
		String ref = "<a href=\"" + b.getID() + ".html#sn:" + b.getIdValue() + "\" target=\"TEXT\">";
		assertTrue(read(new File(dir, a.getID() + ".html")).contains("<li>" + ref + "Бета</a>"));
		assertTrue(read(new File(dir, b.getID() + ".html")).contains("Альфа</a>"));
		assertTrue(new File(dir, "requires.css").exists());
		// A root without a name gives the frameset an empty title.
		root.setName(null);
		// The export runs again over the same file after the root's name has been cleared.
		new MReqHTML().createHTML(model, html, true, false, false);
		assertTrue(read(html).contains("<TITLE></TITLE>"));
	}

	@Test
	public void framesUnitedTextOfBranch() throws Exception {
		File html = tmp.newFile("req.html");
		// The model over rowA holds only A and its child B, and all text goes into one Text.html.
		new MReqHTML().createHTML(new MReqModel(rowA), html, false, false, true);
		File dir = new File(tmp.getRoot(), "req.html.files");
		assertTrue(read(html).contains("./req.html.files/Text.html"));
		String header = read(new File(dir, "Header.html"));
		String text = read(new File(dir, "Text.html"));
		for (MReq r : new MReq[]{a, b}) {
			assertShows(text, r);
			assertTrue(header.contains("<a href=\"Text.html#sn:" + r.getIdValue() + "\" target=\"TEXT\">" + r.getName()));
		}
		assertTrue(text.contains("<li><a href=\"Text.html#sn:" + b.getIdValue() + "\" target=\"TEXT\">Бета</a>"));
		// the branch alone
		for (MReq r : new MReq[]{root, c})
			assertFalse(header.contains(r.getName()) || text.contains(r.getName()));
		assertTrue(new File(dir, "requires.css").exists());
		// the open project keeps its rows
		assertEquals(rowA, ((MTreeTableRow) model.getRoot()).getChild(0));
	}
}
