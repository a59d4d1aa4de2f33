package m.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.utils.MTextFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML-документ и его текст.
 */
public class MDocument {

	private Document doc = null;

	public MDocument(Document doc) {
		this.doc = doc;
	}

	/**
	 * Разбирает текст XML. При ошибке она записывается в лог и показывается, а документ
	 * остается null.
	 * @param xml - текст XML.
	 */
	public MDocument(String xml) {
		MLog.d_start("MDocument", "MDocument");
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			MLog.d_error("MDocument", "MDocument", e);
			MMessageX.showError(MStringsX.getString("MDocument.parse.Error"));
			MMessageX.showError(e);
		} finally {
			MLog.d_stop("MDocument", "MDocument");
		}
	}

	/**
	 * @return текст документа без отступов (между элементами нет пробельного текста)
	 * или null, если его не удалось получить.
	 */
	public String getString() {
		MLog.d_start("MDocument", "getString");
		try {
			return toText(false);
		} catch (TransformerException e) {
			MLog.d_error("MDocument", "getString", e);
			MMessageX.showError(MStringsX.getString("MDocument.write.Error"));
			MMessageX.showError(e);
			return null;
		} finally {
			MLog.d_stop("MDocument", "getString");
		}
	}

	public Document getDocument() {
		return doc;
	}

	/**
	 * Записывает документ в файл (UTF-8, с отступами).
	 * @param file - файл.
	 */
	public void save(File file) throws TransformerException, IOException {
		// The whole text is made before the file is opened, so a failed transform leaves the old
		// file as it was.
		MTextFile.writeFile(file, toText(true));
	}

	private String toText(boolean indent) throws TransformerException {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (indent) {
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		StringWriter w = new StringWriter();
		t.transform(new DOMSource(doc), new StreamResult(w));
		return w.toString();
	}

	/**
	 * Добавляет дочерний элемент с текстом; для null элемент не добавляется.
	 */
	public static void addText(Document doc, Element parent, String tag, String text) {
		if (text != null) {
			Element e = doc.createElement(tag);
			e.appendChild(doc.createTextNode(text));
			parent.appendChild(e);
		}
	}

	/**
	 * @return текст первого дочернего элемента с этим именем или null, если его нет.
	 */
	public static String getText(Element parent, String tag) {
		ArrayList<Element> l = getChildren(parent, tag);
		if (l.isEmpty())
			return null;
		return l.get(0).getTextContent();
	}

	/**
	 * @return дочерние элементы с этим именем по порядку (пробельный текст между ними пропускается).
	 */
	public static ArrayList<Element> getChildren(Element parent, String tag) {
		ArrayList<Element> l = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag))
				l.add((Element) n);
		}
		return l;
	}

	/**
	 * @return целое значение атрибута элемента.
	 * @throws SAXException - атрибута нет или он не число.
	 */
	public static int getInt(Element e, String attr) throws SAXException {
		String s = e.getAttribute(attr);
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException ex) {
			throw new SAXException(MStringsX.getString("MDocument.BadNumber.Error",
					new Object[]{e.getTagName(), attr, s}), ex);
		}
	}

}
