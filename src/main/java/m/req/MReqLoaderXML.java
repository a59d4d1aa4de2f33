package m.req;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import m.log.MLog;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeValue;
import m.req.file.MReqFileModel;
import m.req.link.MReqLink;
import m.req.link.MReqLinkModel;
import m.req.type.MReqType;
import m.req.type.MReqTypeArrayXML;
import m.strings.MStringsX;
import m.table.MTreeTableRow;
import m.xml.MDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Запись проекта в файл XML (UTF-8) и загрузка из него: массив типов требований и
 * требования в порядке дерева (вложенными элементами) с атрибутами, связями и файлами.
 */
public class MReqLoaderXML {

	private static final String TAG = "ReqProject";
	private static final String TAG_REQ = "Req";

	private File file = null;

	public MReqLoaderXML(File file) {
		this.file = file;
	}

	/**
	 * @return проект из файла. Последовательность номеров требований переводится за
	 * прочитанные номера (но не назад).
	 * @throws MEReqLoadError - файла нет, он не XML или не файл проекта.
	 */
	public MReqModel load() throws MEReqLoadError {
		MLog.d_start("MReqLoaderXML", "load");
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Element eProject = doc.getDocumentElement();
			ArrayList<Element> lTypes = MDocument.getChildren(eProject, MReqTypeArrayXML.TAG);
			ArrayList<Element> lRoot = MDocument.getChildren(eProject, TAG_REQ);
			if (!eProject.getTagName().equals(TAG) || lTypes.isEmpty() || lRoot.isEmpty()) {
				MEReqLoadError er = new MEReqLoadError(MStringsX.getString("MReqLoaderXML.NotProject.Error",
						new Object[]{file.getPath()}));
				MLog.d_error("MReqLoaderXML", "load", er);
				throw er;
			}

			MReqTypeArrayXML array = MReqTypeArrayXML.createEmptyArray();
			array.parseXML(lTypes.get(0));

			// Links name requirements that may come later in the file, so they are joined only
			// after every requirement exists.
			HashMap<Integer, MReq> reqs = new HashMap<Integer, MReq>();
			HashMap<MReq, Element> elements = new HashMap<MReq, Element>();
			MTreeTableRow root = parseReq(lRoot.get(0), null, array, reqs, elements);
			for (MReq req : elements.keySet()) {
				Element e = elements.get(req);
				parseLinks(e, "InLink", req.getInLinks(), reqs);
				parseLinks(e, "OutLink", req.getOutLinks(), reqs);
			}

			int max = 0;
			for (Integer n : reqs.keySet())
				max = Math.max(max, n);
			MReqSQ.setCurrent(Math.max(MReqSQ.getCurrent(), max));

			MReqModel m = new MReqModel(root);
			m.setTypeArray(array);
			return m;
		} catch (ParserConfigurationException | SAXException | IOException e) {
			MLog.d_error("MReqLoaderXML", "load", e);
			throw new MEReqLoadError(MStringsX.getString("MReqLoaderXML.load.Error",
					new Object[]{String.valueOf(file)}), e);
		} finally {
			MLog.d_stop("MReqLoaderXML", "load");
		}
	}

	/**
	 * Читает требование и его ветку.
	 * @return строка дерева с требованием.
	 */
	private MTreeTableRow parseReq(Element e, MTreeTableRow parent, MReqTypeArrayXML array,
			HashMap<Integer, MReq> reqs, HashMap<MReq, Element> elements)
			throws SAXException, MEReqLoadError {
		MReq req = new MReq();
		req.setId(MDocument.getInt(e, "N"));
		int nType = MDocument.getInt(e, "Type");
		// The requirement must hold the very type object of the loaded array, since the type
		// combo box and the attribute correlations go by identity.
		MReqType type = array.getReqType(nType);
		if (type == null) {
			MEReqLoadError er = new MEReqLoadError(MStringsX.getString("MReqLoaderXML.UnknownType.Error",
					new Object[]{"" + nType, "" + req.getIdValue()}));
			MLog.d_error("MReqLoaderXML", "parseReq", er);
			throw er;
		}
		req.setType(type);
		String name = MDocument.getText(e, "Name");
		if (name != null)
			req.setName(name);
		String dsc = MDocument.getText(e, "Dsc");
		if (dsc != null)
			req.setDsc(dsc);
		// A value is matched to the type's attribute by the attribute type number; a value of an
		// attribute the type no longer has is dropped.
		MReqAttributeType[] ats = type.getAttrTypes();
		for (Element ev : MDocument.getChildren(e, "Value")) {
			int n = MDocument.getInt(ev, "N");
			for (int i = 0; i < ats.length; i++) {
				if (ats[i].getN() == n)
					req.setAttrValue(i, ev.getTextContent());
			}
		}
		for (Element ef : MDocument.getChildren(e, "File"))
			req.getFiles().addFile(ef.getTextContent());
		reqs.put(req.getIdValue(), req);
		elements.put(req, e);

		MTreeTableRow row = new MTreeTableRow(req, -1, parent);
		for (Element ec : MDocument.getChildren(e, TAG_REQ))
			row.addChild(parseReq(ec, row, array, reqs, elements));
		return row;
	}

	/**
	 * Связи по номерам требований; связь с требованием, которого нет в файле, пропускается.
	 */
	private void parseLinks(Element e, String tag, MReqLinkModel links, HashMap<Integer, MReq> reqs)
			throws SAXException {
		for (Element el : MDocument.getChildren(e, tag)) {
			MReq r = reqs.get(MDocument.getInt(el, "N"));
			if (r != null)
				links.addLink(new MReqLink(r));
		}
	}

	/**
	 * Записывает проект в файл.
	 * @param model - проект.
	 * @throws MEReqSaveError - файл не записан.
	 */
	public void save(MReqModel model) throws MEReqSaveError {
		MLog.d_start("MReqLoaderXML", "save");
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element eProject = doc.createElement(TAG);
			doc.appendChild(eProject);
			eProject.appendChild(MReqTypeArrayXML.getXML(doc, model.getTypeArray()));
			eProject.appendChild(getReqXML(doc, (MTreeTableRow) model.getRoot()));
			new MDocument(doc).save(file);
		} catch (ParserConfigurationException | TransformerException | IOException e) {
			MLog.d_error("MReqLoaderXML", "save", e);
			throw new MEReqSaveError(MStringsX.getString("MReqLoaderXML.save.Error",
					new Object[]{String.valueOf(file)}), e);
		} finally {
			MLog.d_stop("MReqLoaderXML", "save");
		}
	}

	/**
	 * @return элемент требования строки с вложенными элементами дочерних строк.
	 */
	private Element getReqXML(Document doc, MTreeTableRow row) {
		MReq req = (MReq) row.getObj();
		Element e = doc.createElement(TAG_REQ);
		e.setAttribute("N", "" + req.getIdValue());
		e.setAttribute("Type", "" + req.getType().getN());
		MDocument.addText(doc, e, "Name", req.getName());
		MDocument.addText(doc, e, "Dsc", req.getDsc());
		MReqAttributeValue[] values = req.getAttributes();
		for (int i = 0; i < values.length; i++) {
			Element ev = doc.createElement("Value");
			ev.setAttribute("N", "" + values[i].getAttrType().getN());
			ev.appendChild(doc.createTextNode(values[i].getValue() == null ? "" : values[i].getValue()));
			e.appendChild(ev);
		}
		addLinks(doc, e, "InLink", req.getInLinks());
		addLinks(doc, e, "OutLink", req.getOutLinks());
		MReqFileModel files = req.getFiles();
		for (int i = 0; i < files.getRowCount(); i++)
			MDocument.addText(doc, e, "File", files.getFile(i));
		for (int i = 0; i < row.getChildCount(); i++)
			e.appendChild(getReqXML(doc, row.getChild(i)));
		return e;
	}

	private void addLinks(Document doc, Element e, String tag, MReqLinkModel links) {
		for (int i = 0; i < links.getRowCount(); i++) {
			MReq r = links.getLink(i).getReq();
			if (r != null) {
				Element el = doc.createElement(tag);
				el.setAttribute("N", "" + r.getIdValue());
				e.appendChild(el);
			}
		}
	}

}
