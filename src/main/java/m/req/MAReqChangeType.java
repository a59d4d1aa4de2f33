package m.req;

import m.action.MAction;
import m.log.MLog;
import m.req.attribute.MReqAttributeValue;
import m.req.link.MReqLinksUndo;
import m.req.type.MReqType;
import m.strings.MStringsX;

/**
 * Действие смены типа требования.
 * 
 * Смену выполняет панель атрибутов, действие только записывается для отмены и повтора.
 */
public class MAReqChangeType extends MAction {

	/**
	 * Требование.
	 */
	protected MReq req = null;

	/**
	 * Новый тип.
	 */
	protected MReqType newType = null;

	/**
	 * Атрибуты нового типа.
	 */
	protected MReqAttributeValue[] newAttributes = null;

	/**
	 * Прежний тип.
	 */
	protected MReqType oldType = null;

	/**
	 * Атрибуты прежнего типа.
	 */
	protected MReqAttributeValue[] oldAttributes = null;

	/**
	 * Связи после смены типа, может быть null.
	 */
	protected MReqLinksUndo newLinks = null;

	/**
	 * Связи до смены типа, может быть null.
	 */
	protected MReqLinksUndo oldLinks = null;

	/**
	 * Создает действие.
	 * 
	 * @param req требование
	 * @param newType новый тип
	 * @param newAttributes атрибуты нового типа
	 * @param oldType прежний тип
	 * @param oldAttributes атрибуты прежнего типа
	 * @param newLinks связи после смены типа или null
	 * @param oldLinks связи до смены типа или null
	 */
	public MAReqChangeType(
			MReq req, 
			MReqType newType, 
			MReqAttributeValue[] newAttributes, 
			MReqType oldType, 
			MReqAttributeValue[] oldAttributes, 
			MReqLinksUndo newLinks, 
			MReqLinksUndo oldLinks) {
		this.req = req;
		this.newType = newType;
		this.newAttributes = newAttributes;
		this.oldType = oldType;
		this.oldAttributes = oldAttributes;
		this.newLinks = newLinks;
		this.oldLinks = oldLinks;
		this.name = MStringsX.getString("MAReqChangeType.Name");
	}

	/**
	 * Повторяет смену типа.
	 */
	public void execute() {
		MLog.d_start("MAReqChangeType", "execute");
		try {
			// setType rebuilds the attribute values, so the recorded ones are put back after it.
			req.setType(newType);
			req.setAttributes(newAttributes);
			if (newLinks != null) {
				newLinks.undo();
			}
		} finally {
			MLog.d_stop("MAReqChangeType", "execute");
		}
	}

	/**
	 * Возвращает прежний тип, атрибуты и связи.
	 */
	public void undo() {
		MLog.d_start("MAReqChangeType", "undo");
		try {
			req.setType(oldType);
			req.setAttributes(oldAttributes);
			if (oldLinks != null) {
				oldLinks.undo();
			}
		} finally {
			MLog.d_stop("MAReqChangeType", "undo");
		}
	}
}
