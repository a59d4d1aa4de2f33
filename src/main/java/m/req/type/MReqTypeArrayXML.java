package m.req.type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import m.icon.MIcon;
import m.log.MLog;
import m.req.attribute.MReqAttrType;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeTypeSQ;
import m.req.attribute.MReqAttributeTypeString;
import m.strings.MStringsX;
import m.xml.MDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Массив типов требований, который пишется в XML и читается из него: отдельным файлом
 * типов требований (.rta) или элементом файла проекта.
 */
public class MReqTypeArrayXML extends MReqTypeArray {

	public static final String TAG = "ReqTypeArray";

	/**
	 * @return массив без типов, готовый для load или parseXML.
	 */
	public static MReqTypeArrayXML createEmptyArray() {
		return new MReqTypeArrayXML();
	}

	/**
	 * Загружает типы из файла типов требований в этот (пустой) массив.
	 * @param file - файл типов требований.
	 */
	public void load(File file) throws ParserConfigurationException, SAXException, IOException {
		MLog.d_start("MReqTypeArrayXML", "load");
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			parseXML(doc.getDocumentElement());
		} finally {
			MLog.d_stop("MReqTypeArrayXML", "load");
		}
	}

	/**
	 * Элемент с типами атрибутов и типами требований массива. Документ, в котором он корневой,
	 * и есть файл типов требований.
	 * @param doc - документ, в котором создается элемент.
	 * @param array - записываемый массив.
	 */
	public static Element getXML(Document doc, MReqTypeArray array) {
		MLog.d_start("MReqTypeArrayXML", "getXML");
		try {
			Element eArray = doc.createElement(TAG);
			MReqAttributeType[] ats = array.getAllAttrTableModel().getData();
			for (int i = 0; i < ats.length; i++) {
				Element ea = doc.createElement("AttrType");
				ea.setAttribute("N", "" + ats[i].getN());
				ea.setAttribute("Kind", ats[i].getType().getType().name());
				ea.setAttribute("Show", "" + ats[i].getShowInTable());
				MDocument.addText(doc, ea, "Name", ats[i].getName());
				MDocument.addText(doc, ea, "Dsc", ats[i].getDsc());
				eArray.appendChild(ea);
			}
			MReqType[] types = array.getTypeTableModel().getData();
			for (int i = 0; i < types.length; i++) {
				MReqType t = types[i];
				Element et = doc.createElement("ReqType");
				et.setAttribute("N", "" + t.getN());
				if (t.getIdPrefix() != null)
					et.setAttribute("Prefix", t.getIdPrefix());
				if (t.getIcon() != null)
					et.setAttribute("Icon", t.getIcon().getName());
				MDocument.addText(doc, et, "Name", t.getName());
				MDocument.addText(doc, et, "Dsc", t.getDsc());
				MReqAttributeType[] tas = t.getAttrTypes();
				for (int j = 0; j < tas.length; j++) {
					Element er = doc.createElement("Attr");
					er.setAttribute("N", "" + tas[j].getN());
					et.appendChild(er);
				}
				eArray.appendChild(et);
			}
			return eArray;
		} finally {
			MLog.d_stop("MReqTypeArrayXML", "getXML");
		}
	}

	/**
	 * Читает типы атрибутов и типы требований из элемента, сделанного getXML, в этот (пустой)
	 * массив. Последовательности номеров типов и типов атрибутов переводятся за прочитанные
	 * номера (но не назад).
	 * @param eArray - элемент массива типов.
	 * @throws SAXException - элемент не массив типов, номер не число или вид атрибута неизвестен.
	 */
	public void parseXML(Element eArray) throws SAXException {
		MLog.d_start("MReqTypeArrayXML", "parseXML");
		try {
			if (!eArray.getTagName().equals(TAG))
				throw new SAXException(MStringsX.getString("MReqTypeArrayXML.NotTypeArray.Error",
						new Object[]{eArray.getTagName()}));
			int maxAttr = 0;
			for (Element ea : MDocument.getChildren(eArray, "AttrType")) {
				int n = MDocument.getInt(ea, "N");
				String kind = ea.getAttribute("Kind");
				// Only string attributes exist so far; a file with another kind cannot be shown.
				if (!kind.equals(MReqAttrType.RAType.STRING.name()))
					throw new SAXException(MStringsX.getString("MReqTypeArrayXML.UnknownKind.Error",
							new Object[]{kind}));
				MReqAttributeType at = new MReqAttributeTypeString(
						MDocument.getText(ea, "Name"),
						MDocument.getText(ea, "Dsc"),
						n,
						Boolean.parseBoolean(ea.getAttribute("Show")));
				reqAttrAllModel.addType(at);
				maxAttr = Math.max(maxAttr, n);
			}
			int maxType = 0;
			for (Element et : MDocument.getChildren(eArray, "ReqType")) {
				MReqType t = new MReqType();
				t.setN(MDocument.getInt(et, "N"));
				t.setName(MDocument.getText(et, "Name"));
				t.setDsc(MDocument.getText(et, "Dsc"));
				if (et.hasAttribute("Prefix"))
					t.setIdPrefix(et.getAttribute("Prefix"));
				if (et.hasAttribute("Icon"))
					t.setIcon(new MIcon(et.getAttribute("Icon")));
				ArrayList<MReqAttributeType> tas = new ArrayList<MReqAttributeType>();
				for (Element er : MDocument.getChildren(et, "Attr")) {
					MReqAttributeType at = getAttrType(MDocument.getInt(er, "N"));
					// A reference to an attribute type the array does not hold is dropped, so the
					// rest of the file still loads.
					if (at != null)
						tas.add(at);
				}
				t.setAttrTypes(tas.toArray(new MReqAttributeType[tas.size()]));
				reqTypeModel.addType(t);
				maxType = Math.max(maxType, t.getN());
			}
			MReqTypeSQ.setCurrent(Math.max(MReqTypeSQ.getCurrent(), maxType));
			MReqAttributeTypeSQ.setCurrent(Math.max(MReqAttributeTypeSQ.getCurrent(), maxAttr));
		} finally {
			MLog.d_stop("MReqTypeArrayXML", "parseXML");
		}
	}

	private MReqAttributeType getAttrType(int n) {
		MReqAttributeType[] ats = reqAttrAllModel.getData();
		for (int i = 0; i < ats.length; i++) {
			if (ats[i].getN() == n)
				return ats[i];
		}
		return null;
	}

}
