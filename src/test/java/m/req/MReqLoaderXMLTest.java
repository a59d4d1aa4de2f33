/*
 * Round-trips projects and type arrays through XML files and checks how broken files fail. The
 * first test builds a project over the shipped Requirements.rta types, saves it through the panel
 * and loads it with MReqLoaderXML, comparing tree shape, types, attribute values, description,
 * files and links, and checking the three number sequences after each load. The second writes a
 * type array with MReqTypeArrayXML.getXML and reads it back; the third expects MEReqLoadError from
 * each of several bad files.
 */
package m.req;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import m.TestEnv;
import m.req.attribute.MReqAttributeTypeSQ;
import m.req.link.MReqLink;
import m.req.type.MReqTypeArray;
import m.req.type.MReqTypeArrayXML;
import m.req.type.MReqTypeSQ;
import m.table.MTreeTableRow;
import m.utils.MRecentProjectsX;
import m.xml.MDocument;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MReqLoaderXMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The path is resolved against the working directory, so the tests must run where the runtime
	 * folder can be found.
	 */
	private static final File RTA = new File("runtime/Resources/Types/Requirements.rta");

	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		// A list of four recent projects is created first because saving records the file in it.
		MRecentProjectsX.createRecentProjectsO(4);
	}

	/**
	 * The type is picked by its row in the type table; the shipped array has three types, rows 0
	 * to 2.
	 */
	private MReq child(MReqModel model, MTreeTableRow parent, String name, int type) throws Exception {
		MReq r = new MReq();
		r.setId(MReqSQ.getNext());
		r.setType(model.getTypeArray().getTypeTableModel().getType(type));
		r.setName(name);
		model.addChild(parent, r);
		return r;
	}

	private static MTreeTableRow root(MReqModel m) {
		return (MTreeTableRow) m.getRoot();
	}

	@Test
	public void saveAndLoadKeepTheProject() throws Exception {
		MReqTypeArrayXML ar = MReqTypeArrayXML.createEmptyArray();
		ar.load(RTA);
		MReqModel model = MReqModel.createModel(ar);
		MReqPanel panel = new MReqPanel(model);
		// a and c go under the root and b under the root's first child a, giving root with A
		// (holding B) and C.
		MReq a = child(model, root(model), "A", 1);
		MReq c = child(model, root(model), "C", 2);
		MReq b = child(model, root(model).getChild(0), "B", 1);
		a.setAttrValue(0, "высокий");
		// The value contains & and <, so it must come back from the file exactly as written.
		a.setAttrValue(1, "заказчик & <совещание>");
		// Line breaks and indentation in the description are compared in full after loading.
		a.setDsc("<html>\n  <b>текст</b>\n</html>");
		a.getFiles().addFile("/docs/спецификация.pdf");
		a.getOutLinks().addLink(new MReqLink(b));
		b.getInLinks().addLink(new MReqLink(a));
		// a link to a requirement outside the file is dropped on load
		MReq outside = new MReq();
		// outside is never added to the tree, so the link from C to it has no target in the saved
		// file.
		outside.setId(9999);
		c.getOutLinks().addLink(new MReqLink(outside));

		File f = tmp.newFile("p.req");
		panel.setFile(f);
		panel.saveModel();
		// Saving puts the file's absolute path in column 1 of the first recent-projects row.
		assertEquals(f.getAbsolutePath(), MRecentProjectsX.getRecentProjects().getValueAt(0, 1));

		// With all three sequences at 0, only the load can raise them: the requirement sequence to
		// b's number, b being the last one taken, and the type and attribute-type sequences to 3
		// and 2.
		MReqSQ.setCurrent(0);
		MReqTypeSQ.setCurrent(0);
		MReqAttributeTypeSQ.setCurrent(0);
		MReqModel m = new MReqLoaderXML(f).load();
		assertFalse(m.isChanged());
		assertEquals(b.getIdValue(), MReqSQ.getCurrent());
		assertEquals(3, MReqTypeSQ.getCurrent());
		assertEquals(2, MReqAttributeTypeSQ.getCurrent());

		MTreeTableRow r = root(m);
		// Children keep their order: A, then C, with B under A.
		assertEquals(2, r.getChildCount());
		MReq la = (MReq) r.getChild(0).getObj();
		MReq lc = (MReq) r.getChild(1).getObj();
		MReq lb = (MReq) r.getChild(0).getChild(0).getObj();
		assertEquals("B", lb.getName());
		assertEquals("C", lc.getName());
		assertEquals(a.getID(), la.getID());
		MReqTypeArray lar = m.getTypeArray();
		// The loaded requirements point to the very type objects of the loaded array.
		assertSame(lar.getTypeTableModel().getType(1), la.getType());
		assertSame(lar.getTypeTableModel().getType(2), lc.getType());
		assertSame(lar.getAllAttrTableModel().getType(0), la.getType().getAttrTypes()[0]);
		// by the attribute's place in the list of all attribute types, as the table shows it
		assertEquals("высокий", la.getAttrValue(0));
		assertEquals("заказчик & <совещание>", la.getAttrValue(1));
		assertEquals(a.getDsc(), la.getDsc());
		assertEquals("/docs/спецификация.pdf", la.getFiles().getFile(0));
		assertSame(lb, la.getOutLinks().getLink(0).getReq());
		assertSame(la, lb.getInLinks().getLink(0).getReq());
		assertEquals(0, lc.getOutLinks().getRowCount());

		// loading never moves the sequences back
		MReqSQ.setCurrent(500);
		// Sequences already past the file's numbers stay at 500 after the load.
		MReqTypeSQ.setCurrent(500);
		MReqAttributeTypeSQ.setCurrent(500);
		new MReqLoaderXML(f).load();
		assertEquals(500, MReqSQ.getCurrent());
		assertEquals(500, MReqTypeSQ.getCurrent());
		assertEquals(500, MReqAttributeTypeSQ.getCurrent());
	}

	@Test
	public void typeArrayFileRoundTrip() throws Exception {
		MReqTypeArrayXML ar = MReqTypeArrayXML.createEmptyArray();
		ar.load(RTA);
		// The shipped array has three types, type 1 with prefix F, and only its first attribute
		// type is shown in the table.
		assertEquals(3, ar.getTypeTableModel().getRowCount());
		assertEquals("F", ar.getTypeTableModel().getType(1).getIdPrefix());
		assertTrue(ar.getAllAttrTableModel().getType(0).getShowInTable());
		assertFalse(ar.getAllAttrTableModel().getType(1).getShowInTable());

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(MReqTypeArrayXML.getXML(doc, ar));
		File f = tmp.newFile("t.rta");
		new MDocument(doc).save(f);
		MReqTypeArrayXML ar2 = MReqTypeArrayXML.createEmptyArray();
		ar2.load(f);
		// Besides isCompatible, each type's description and prefix and one attribute description
		// are compared.
		assertTrue(ar.isCompatible(ar2));
		for (int i = 0; i < 3; i++) {
			assertEquals(ar.getTypeTableModel().getType(i).getDsc(), ar2.getTypeTableModel().getType(i).getDsc());
			assertEquals(ar.getTypeTableModel().getType(i).getIdPrefix(), ar2.getTypeTableModel().getType(i).getIdPrefix());
		}
		assertEquals(ar.getAllAttrTableModel().getType(1).getDsc(), ar2.getAllAttrTableModel().getType(1).getDsc());

		// An attribute type of kind DATE must make the load throw SAXException.
		File bad = write("<ReqTypeArray><AttrType N=\"1\" Kind=\"DATE\"/></ReqTypeArray>");
		try {
			MReqTypeArrayXML.createEmptyArray().load(bad);
			fail();
		} catch (SAXException e) {
		}
	}

	@Test
	public void brokenFilesGiveLoadError() throws Exception {
		// One file does not exist, one is not XML, one is a type array and not a project, one
		// names type 5 in an empty type array, and one has a number that is not numeric.
		File[] files = {
				new File(tmp.getRoot(), "missing.req"),
				write("not xml"),
				RTA,
				write("<ReqProject><ReqTypeArray/><Req N=\"1\" Type=\"5\"/></ReqProject>"),
				write("<ReqProject><ReqTypeArray/><Req N=\"x\" Type=\"1\"/></ReqProject>"),
		};
		// fail gets the file's name so the message shows which file loaded.
		for (File f : files) {
			try {
				new MReqLoaderXML(f).load();
				fail(f.getName());
			} catch (MEReqLoadError e) {
			}
		}
		// For the missing file the load error carries the IOException as its cause.
		try {
			new MReqLoaderXML(files[0]).load();
		} catch (MEReqLoadError e) {
			assertTrue(e.getCause() instanceof java.io.IOException);
		}
	}

	private File write(String text) throws Exception {
		// Each call makes a new file with a generated name, written as UTF-8 bytes.
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

}
