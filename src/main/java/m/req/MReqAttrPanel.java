/*
 * Shows and edits one requirement in a Swing panel: a read-only ID, the name, a type combo, an
 * attribute table, an HTML description, link tabs and a file list. setReqModel supplies the type
 * list and the link model, and setReq then binds a requirement, copying its values into the fields
 * and subscribing to its change events. Edits go back as actions added to MActionList, and changes
 * made elsewhere come in through ReqChangeListener. Three flags keep these two directions from
 * feeding each other: isReqSetting, isChange and isReqChangeListener, each raised inside try and
 * cleared in finally.
 */
package m.req;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.BadLocationException;

import m.action.MActionList;
import m.log.MLog;
import m.message.MMessageX;
import m.req.attribute.MReqAttributeValue;
import m.req.file.MReqFilePanel;
import m.req.link.MReqLinkTabbedPane;
import m.req.link.MReqLinksUndo;
import m.req.type.MReqType;
import m.strings.MStringsX;
import m.te.TEPanelEmbed;
import m.te.spellAnalize.TESDicIsNull;
import m.te.spellAnalize.TESSpellChecker;
import m.te.spellAnalize.TESSpellFabric;
import m.te.spellAnalize.TESWrongComponent;
import m.utils.GBC;

/**
 * Панель атрибутов требования.
 * 
 * Таблица атрибутов и окно описания.
 * 
 */
public class MReqAttrPanel extends JPanel {
	
	/**
	 * Создает панель.
	 */
	public MReqAttrPanel() {
		// The listener, table model and table must exist before construct(), because construct()
		// wraps the table in a scroll pane and adds it to the layout.
		reqChangeListener = new ReqChangeListener();
		tableModel = new MReqAttrTableModel();
		table = new MReqAttrTable(tableModel);
		// A key typed into a cell moves focus into the cell editor, so setReq can find that editor
		// through getCellEditor and commit it.
		table.setSurrendersFocusOnKeystroke(true);
		
		construct();
	}

	/**
	 * Модель.
	 */
	protected MReqModel reqModel = null;
	
	/**
	 * Требование.
	 */
	protected MReq req = null;
	
	/**
	 * Таблица атрибутов.
	 */
	protected MReqAttrTable table = null;
	
	/**
	 * Модель таблицы атрибутов.
	 */
	protected MReqAttrTableModel tableModel = null;
	
	/**
	 * Идентификатор.
	 */
	protected JTextField tfID = null;
	
	/**
	 * Наименование.
	 */
	protected JTextField tfName = null;
	
	/**
	 * Тип.
	 */
	protected JComboBox cbType = null;
	
	/**
	 * Описание.
	 */
	protected TEPanelEmbed editor = null;
	
	/**
	 * Вкладки связей.
	 */
	protected MReqLinkTabbedPane linkPane = null;
	
	/**
	 * Таблица файлов.
	 */
	protected MReqFilePanel filePanel = null;
	
	/**
	 * Слушатель изменений требования.
	 */
	protected ReqChangeListener reqChangeListener = null;
	
	/**
	 * Конструирует панель.
	 */
	protected void construct() {
		// Rows are laid out as follows: 0 to 2 hold labels and fields, 3 to 4 the table, 5 to 6
		// the description, 7 to 8 the links and 9 to 10 the files.
		setLayout(new GridBagLayout());
		
		// Параметры
		GBC.setDefaultInsets(1);
		GBC.setDefaultAnchor(GridBagConstraints.SOUTHWEST);
		
		// Идентификатор
		add(new JLabel(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.ID")), 
				GBC.createGBC(0, 0));
		tfID = new JTextField(10);
		// The ID is never typed in; setReq, a type change and an outside change each rewrite it
		// from req.getID().
		tfID.setEditable(false);
		add(tfID, GBC.createGBC(1, 0).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
		
		// Наименование
		add(new JLabel(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.Name")), 
				GBC.createGBC(0, 1));
		tfName = new JTextField(20);
		// Each insert or removal in the name becomes an action at once, not when the field loses
		// focus.
		tfName.getDocument().addDocumentListener(new NameDocumentListener());
		try {
			// If no dictionary is loaded, the error is logged and shown, and the name field stays
			// usable without checking.
			TESSpellFabric.addSpellChecker(tfName);
		} catch (TESDicIsNull e) {
			MLog.d_error("MReqAttrPanel", "construct", e);
			MMessageX.showError("Проверка орфографии не включена");
		}
		add(tfName, GBC.createGBC(1, 1).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
		MReqUtil.createTAMenu(tfName);
		
		// Тип
		add(new JLabel(MStringsX.getString("MRequiresFrame.PropertyPanel.Label.Type")), 
				GBC.createGBC(0, 2));
		cbType = new JComboBox();
		cbType.addItemListener(new TypeChanged());
		add(cbType, GBC.createGBC(1, 2).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
		
		// Таблица
		JScrollPane sp = new JScrollPane(table);
		sp.setPreferredSize(new Dimension(100, 100));
		// The vertical weights are 10 for the table, 90 for the description and 20 each for links
		// and files, so the description takes the largest share of extra height.
		add(sp, 
				GBC.createGBC(0, 3).setFill(GridBagConstraints.BOTH).setWeight(100, 10).setWidth(2).setHeight(2));

		// Описание
		editor = new TEPanelEmbed(null);
		editor.addFocusListener(new DscFocusListener());
		try {
			// spellChecker stays null when the dictionary is missing, and setReq tests for that
			// before using it.
			spellChecker = TESSpellFabric.addSpellChecker(editor.getTextPane());
		} catch (TESDicIsNull e) {
			MLog.d_error("MReqAttrPanel", "construct", e);
			MMessageX.showError("Проверка орфографии не включена");
		}
		MReqUtil.createTAMenu(editor.getTextPane());
		JPanel pDsc = new JPanel();
		pDsc.setLayout(new GridBagLayout());
		pDsc.setBorder(BorderFactory.createEtchedBorder());
		pDsc.setPreferredSize(new Dimension(400, 300));
		pDsc.add(editor, GBC.createGBC(0, 1).setWidth(2).setHeight(1).setAnchor(GridBagConstraints.NORTHWEST).setFill(GridBagConstraints.BOTH).setWeight(100, 100));
		add(pDsc, 
				GBC.createGBC(0, 5).setFill(GridBagConstraints.BOTH).setWeight(100, 90).setWidth(2).setHeight(2));

		// Вкладка связей
		linkPane = new MReqLinkTabbedPane(reqModel);
		add(linkPane, 
				GBC.createGBC(0, 7).setFill(GridBagConstraints.BOTH).setWeight(100, 20).setWidth(2).setHeight(2));

		// Таблица файлов
		filePanel = new MReqFilePanel();
		add(filePanel, 
				GBC.createGBC(0, 9).setFill(GridBagConstraints.BOTH).setWeight(100, 20).setWidth(2).setHeight(2));
	}
	
	/**
	 * Устанавливает модель требований.
	 */
	public void setReqModel(MReqModel m) {
		reqModel = m;
		 // The types are loaded before any setReq, so that setSelectedItem(req.getType()) can
		 // match an item in the combo.
		 fillTypeBox();
		linkPane.setReqModel(m);
	}
	
	/**
	 * Заполняет поле типов.
	 */
	public void fillTypeBox() {
		if (reqModel != null) {
			// The combo holds the type objects from the type table itself. With no model set, the
			// combo keeps its old items.
			DefaultComboBoxModel cbm = new DefaultComboBoxModel(reqModel.getTypeArray().getTypeTableModel().getData());
			cbType.setModel(cbm);
		}
	}

	/**
	 * Признак присвоения требования.
	 */
	protected boolean isReqSetting = false;
	
	/**
	 * Назначает требование.
	 */
	public void setReq(MReq r) {
		// The outgoing requirement is finished first: a pending cell edit is committed, a focused
		// description is saved, its listener is removed and its caret position is stored. Only
		// then are the fields loaded from r.
		try {
			if (req != null) {
				// Завершаем редактирование.
				TableCellEditor tce = table.getCellEditor();
				if (tce != null) {
					tce.stopCellEditing();
				}
				// The description is saved here because a later focus loss would run saveDsc
				// against the new requirement.
				if (editor.getTextPane().hasFocus()) {
					// Сохраняем описание.
					saveDsc();
				}
				// Отключаем слушателя.
				req.removeReqChangeListener(reqChangeListener);
				// Запоминаем положение курсора.
				req.setDscPos(editor.getPos());
			}
			// Raised before any setText or setSelectedItem, so that the name and type listeners
			// ignore the events these calls fire.
			isReqSetting = true;
			req = r;
			tfID.setText(req.getID());
			tfName.setText(req.getName());
			cbType.setSelectedItem(req.getType());
			editor.setHTMLText(req.getDsc());
			editor.setPos(req.getDscPos());
			// Проверка орфографии отсутствует, если словарь не загружен.
			if (spellChecker != null) {
				try {
					// The checker is attached to the text pane again after new text is loaded, and
					// then the whole text is checked.
					spellChecker.setDocListener(editor.getTextPane());
					spellChecker.checkText();
				} catch (TESWrongComponent e) {
					MLog.d_error("MReqAttrPanel", "setReq", e);
					MMessageX.showError("Ошибка настройки проверки орфографии", e);
				} catch (BadLocationException e) {
					MLog.d_error("MReqAttrPanel", "setReq", e);
					MMessageX.showError("Ошибка при проверке орфографии", e);
				}
			}
			// Включаем слушателя.
			req.addReqChangeListener(reqChangeListener);
			tableModel.setReq(req);
			linkPane.setReq(req);
			filePanel.setModel(req.getFiles());
		} finally {
			// Cleared in finally, so an exception cannot leave the panel ignoring every later
			// edit.
			isReqSetting = false;
		}
	}
	
	/**
	 * Завершает редактирование.
	 */
	public void completeEditing() {
		// Called from outside before the description's focus is lost, for example before a save,
		// so that text still being typed reaches the requirement.
		if (editor.getTextPane().isFocusOwner()) {
			// Сохраняем описание.
			saveDsc();
		}
	}
	
	/*
	 ******* Обработчики событий
	 */
	
	/**
	 * Слушатель фокуса текста для ввода наименования.
	 */
	protected class NameFocusListener implements FocusListener {

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(FocusEvent arg0) {
			// Не обрабатывается.
		}

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusLost(FocusEvent arg0) {
			// Устанавливаем наименование требованию.
			if (req != null) {
				req.setName(tfName.getText());
			}
		}
	}

	/**
	 * Признак процесса изменения требования.
	 */
	protected boolean isChange = false;
	
	/**
	 * Слушатель текста имени.
	 */
	protected class NameDocumentListener implements DocumentListener {

		/**
		 * Выполняет обработку изменений.
		 */
		protected void process() {
			// An action is skipped when there is no requirement, while setReq is loading, or while
			// ReqChangeListener is rewriting the field. isChange is raised during execute so that
			// the change event it causes does not call setText on this same field.
			if ((req != null) && (!isReqSetting) && (!isReqChangeListener)) {
				// Действие.
				MAReqSetName action = new MAReqSetName(req, tfName.getText());
				MActionList.add(action);
				isChange = true;
				try {
					action.execute();
				} finally {
					isChange = false;
				}
			}
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent arg0) {
			process();
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent arg0) {
			process();
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent arg0) {
			process();
		}
		
	}
	
	/**
	 * Обработчик смены типа.
	 */
	protected class TypeChanged implements ItemListener {

		/* (non-Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		@Override
		public void itemStateChanged(ItemEvent arg0) {
			MLog.d_start("MReqAttrPanel", "itemStateChanged");
			try {
				// The same guard as the name listener keeps combo updates from setReq and
				// ReqChangeListener from being taken as user edits.
				if ((req == null) || (isReqSetting) || (isReqChangeListener)) {
					return;
				}
				
				// Определяем новый и старый тип.
				MReqType newType = (MReqType)arg0.getItem();
				MReqType oldType = req.getType();
				MReqAttributeValue[] oldAttributes = req.getAttributes();
				// Each selection fires two events, DESELECTED with the old item and SELECTED with
				// the new one. For example, when switching from type N=1 to N=2, the first event
				// carries N=1, equal to oldType, and returns here; only the second carries on.
				if (newType.getN() == oldType.getN()) {
					return;
				}
				
				// Запоминаем связи.
				MReqLinksUndo reqLinkUndo = new MReqLinksUndo(req);
				
				isChange = true;
				// The type is set directly and the action is only recorded, unlike the name and
				// description actions, which are executed.
				req.setType(newType);
				// The ID carries the type's prefix.
				tfID.setText(req.getID());
				// The attribute list depends on the type, so the table is refilled from the
				// requirement after the change.
				tableModel.setData(req.getAttributes());

				// Действие.
				MReqAttributeValue[] newAttributes = req.getAttributes();
				MAReqChangeType changeAction = new MAReqChangeType(
						req, 
						newType, 
						newAttributes, 
						oldType, 
						oldAttributes,
						null,
						reqLinkUndo);
				MActionList.add(changeAction);
			} finally {
				isChange = false;
				MLog.d_stop("MReqAttrPanel", "itemStateChanged");
			}
		}
		
	}

	/**
	 * Признак события.
	 */
	protected boolean isReqChangeListener = false;

    /**
     * Слушатель изменений требования.
     */
    protected class ReqChangeListener implements MReqChangeListener {
        /* (non-Javadoc)
         * @see m.req.MReqChangeListener#ReqChanged(m.req.MReqChangedEvent)
         */
        @Override
        public void ReqChanged(MReqChangedEvent event) {
        	// Events caused by this panel's own edits or by setReq are ignored, so fields the user
        	// is typing in are not rewritten.
        	if ((!isChange) && (!isReqSetting)) {
	        	try {
	        		// While this flag is up, the document and item listeners fired by setText and
	        		// setSelectedItem make no actions, so an outside change is not recorded twice.
	        		isReqChangeListener = true;
		        	
		        	// Обновляем окно.
		            tfID.setText(req.getID());
		            tfName.setText(req.getName());
		            cbType.setSelectedItem(req.getType());
		            tableModel.setData(req.getAttributes());
		        	editor.setHTMLText(req.getDsc());
	        	} finally {
	        		isReqChangeListener = false;
	        	}
        	}
        }
    }
    
    /**
     * Сохраняет описание.
     */
    protected void saveDsc() {
		// The description is stored as an executed action, under the same guards as the name. It
		// is called from focus loss, completeEditing and setReq.
		if ((req != null) && (!isReqSetting) && (!isReqChangeListener)) {
			isChange = true;
			try {
				MAReqSetDsc action = new MAReqSetDsc(req, editor.getHTMLText());
				MActionList.add(action);
				action.execute();
			} finally {
				isChange = false;
			}
		}
    }

	/**
	 * Слушатель фокуса описания.
	 */
	protected class DscFocusListener implements FocusListener {

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(FocusEvent arg0) {
			// Не обрабатываем.
		}

		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusLost(FocusEvent arg0) {
			// Установка описания.
			MLog.d_start("MReqAttrPanel", "focusLost");
			try {
				saveDsc();
			} finally {
				// saveDsc already clears isChange; clearing it here as well also covers an
				// exception from the logging call.
				isChange = false;
				MLog.d_stop("MReqAttrPanel", "focusLost");
			}
		}
		
	}
	
	/**
	 * Проверка орфографии.
	 */
	private TESSpellChecker spellChecker = null;
	
}
