package m.req;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeValue;
import m.req.file.MReqFileModel;
import m.req.link.MReqLinkModel;
import m.req.type.MReqType;

/**
 * Требование: номер, наименование, тип, описание (HTML), значения атрибутов типа, связи и
 * приложенные файлы. О каждом изменении узнают слушатели требования.
 */
public class MReq {

	/**
	 * Номер требования.
	 */
	protected int id = -1;
	protected String name = "";
	protected MReqType type = null;
	/**
	 * Описание (HTML).
	 */
	protected String dsc = "";
	/**
	 * Положение курсора в описании.
	 */
	protected int dscPos = 0;
	/**
	 * Значения атрибутов, по одному на каждый атрибут типа, в порядке типа.
	 */
	protected MReqAttributeValue[] attributes = new MReqAttributeValue[0];
	protected MReqLinkModel inLinks = new MReqLinkModel();
	protected MReqLinkModel outLinks = new MReqLinkModel();
	protected MReqFileModel files = new MReqFileModel();
	protected EventListenerList listenerList = new EventListenerList();

	public MReq(){
		// A link or a file added or removed is a change of the requirement too.
		TableModelListener l = new TableModelListener(){
			public void tableChanged(TableModelEvent e){
				fireReqChanged();
			}
		};
		inLinks.addTableModelListener(l);
		outLinks.addTableModelListener(l);
		files.addTableModelListener(l);
	}

	public void setId(int id){
		this.id = id;
		fireReqChanged();
	}

	public int getIdValue(){
		return id;
	}

	/**
	 * @return ID для показа: префикс ID типа и номер, например "R12".
	 */
	public String getID(){
		String prefix = null;
		if (type != null) prefix = type.getIdPrefix();
		return (prefix == null ? "" : prefix) + id;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
		fireReqChanged();
	}

	public MReqType getType(){
		return type;
	}

	/**
	 * Новый тип приносит свои атрибуты; значения атрибутов, которые есть у обоих типов
	 * (по номеру типа атрибута), сохраняются.
	 */
	public void setType(MReqType type){
		this.type = type;
		attributes = matchAttributes(attributes);
		fireReqChanged();
	}

	public String getDsc(){
		return dsc;
	}

	public void setDsc(String dsc){
		this.dsc = dsc;
		fireReqChanged();
	}

	public int getDscPos(){
		return dscPos;
	}

	public void setDscPos(int dscPos){
		this.dscPos = dscPos;
	}

	/**
	 * @return значения атрибутов типа в порядке типа. Если список атрибутов типа изменился,
	 * значения сначала приводятся к нему.
	 */
	public MReqAttributeValue[] getAttributes(){
		MReqAttributeType[] at = type == null ? new MReqAttributeType[0] : type.getAttrTypes();
		boolean same = at.length == attributes.length;
		for (int i = 0; same && i < at.length; i++){
			same = at[i] == attributes[i].getAttrType();
		}
		if (!same) attributes = matchAttributes(attributes);
		return attributes;
	}

	/**
	 * Возвращает прежние значения атрибутов (отмена смены типа).
	 */
	public void setAttributes(MReqAttributeValue[] attributes){
		this.attributes = attributes;
		fireReqChanged();
	}

	/**
	 * Устанавливает значение i-го атрибута типа.
	 */
	public void setAttrValue(int i, String value){
		getAttributes()[i].setValue(value);
		fireReqChanged();
	}

	/**
	 * @param i номер типа атрибута в списке всех типов атрибутов.
	 * @return значение атрибута или пустая строка, если у типа требования нет такого атрибута.
	 */
	public String getAttrValue(int i){
		int k = type.getAttrTypeOrder(i);
		if (k < 0) return "";
		return getAttributes()[k].getValue();
	}

	/**
	 * Values are matched by attribute type number, so a project's imported requirements keep
	 * their values when they take the project's own attribute type objects.
	 */
	private MReqAttributeValue[] matchAttributes(MReqAttributeValue[] old){
		MReqAttributeType[] at = type == null ? new MReqAttributeType[0] : type.getAttrTypes();
		MReqAttributeValue[] a = new MReqAttributeValue[at.length];
		for (int i = 0; i < at.length; i++){
			String value = "";
			for (MReqAttributeValue v : old){
				if (v.getAttrType().getN() == at[i].getN()) value = v.getValue();
			}
			a[i] = new MReqAttributeValue(at[i], value);
		}
		return a;
	}

	public MReqLinkModel getInLinks(){
		return inLinks;
	}

	public MReqLinkModel getOutLinks(){
		return outLinks;
	}

	public MReqFileModel getFiles(){
		return files;
	}

	public void addReqChangeListener(MReqChangeListener listener){
		listenerList.add(MReqChangeListener.class, listener);
	}

	public void removeReqChangeListener(MReqChangeListener listener){
		listenerList.remove(MReqChangeListener.class, listener);
	}

	protected void fireReqChanged(){
		MReqChangedEvent event = new MReqChangedEvent(this);
		for (MReqChangeListener l : listenerList.getListeners(MReqChangeListener.class)){
			l.ReqChanged(event);
		}
	}

	@Override
	public String toString(){
		return name;
	}

}
