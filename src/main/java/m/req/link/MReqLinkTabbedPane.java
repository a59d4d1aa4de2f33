package m.req.link;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import m.req.MReq;
import m.req.MReqModel;
import m.strings.MStringsX;

/**
 * Вкладки входящих и исходящих связей требования.
 */
public class MReqLinkTabbedPane extends JTabbedPane {

	/**
	 * Модель требований.
	 */
	protected MReqModel model = null;

	/**
	 * Таблица входящих связей.
	 */
	protected JTable inTable = null;

	/**
	 * Таблица исходящих связей.
	 */
	protected JTable outTable = null;

	/**
	 * @param model модель требований, может быть null до setReqModel.
	 */
	public MReqLinkTabbedPane(MReqModel model){
		this.model = model;
		inTable = new JTable();
		outTable = new JTable();
		addTab(MStringsX.getString("MReqLinkTabbedPane.InLinks"), createScrollPane(inTable));
		addTab(MStringsX.getString("MReqLinkTabbedPane.OutLinks"), createScrollPane(outTable));
	}

	/**
	 * Создает прокрутку таблицы.
	 */
	private JScrollPane createScrollPane(JTable table){
		JScrollPane sp = new JScrollPane(table);
		// A table's default viewport is large; a small preferred size keeps the links from pushing
		// the file panel out of the attribute panel.
		sp.setPreferredSize(new Dimension(100, 80));
		return sp;
	}

	/**
	 * Устанавливает модель требований.
	 */
	public void setReqModel(MReqModel model){
		this.model = model;
	}

	/**
	 * Показывает связи требования.
	 */
	public void setReq(MReq req){
		// The tables show the requirement's own link models, so links added or removed later
		// appear at once.
		inTable.setModel(req.getInLinks());
		outTable.setModel(req.getOutLinks());
	}

}
