package m.req.attribute;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import m.log.MLog;
import m.message.MMessageX;
import m.req.MReqUtil;
import m.strings.MStringsX;
import m.te.spellAnalize.TESDicIsNull;
import m.te.spellAnalize.TESSpellFabric;

/**
 * Простой текстовый атрибут
 */
public class MReqAttributeTypeString extends MReqAttributeType {

    /**
     * Создает атрибут для ввода строки.
     * Используется для запоминания исходного (предустановленного) типа атрибута,
     * с предварительным обязательным определением номера в последовательности типов атрибутов.
     */
    public MReqAttributeTypeString() throws MEReqAttributeTypeArrayIsNull {
        
        type = new MReqAttrType(MReqAttrType.RAType.STRING);
        
        this.name = MStringsX.getString("MReqAttributeTypeString.name");
        this.dsc = MStringsX.getString("MReqAttributeTypeString.dsc");
        // Each call takes a new number from MReqAttributeTypeSQ, so constructing throwaway
        // instances still consumes sequence numbers.
        this.n = MReqAttributeTypeSQ.getNext();
        createEditor();
        
    }
    
    /**
     * Создает и заполняет атрибут для ввода строки
     */
    public MReqAttributeTypeString( String name, String dsc, int n, boolean showInTable ) {

        type = new MReqAttrType(MReqAttrType.RAType.STRING);
        
        this.name = name;
        this.dsc = dsc;
        this.n = n;
        this.showInTable = showInTable;
        
        createEditor();
        
    }
    

    
    /**
     * Создает редактор.
     * Редактор - однострочное текстовое поле
     * с проверкой орфографии и корректировкой с помощью таблицы автозамены.
     */
    private void createEditor() {

        JTextField tf = new JTextField();
        // так как проверка орфографии производится при окончании ввода (при потере фокуса ввода),
        // то управление завершением редактирования таблицы
        tf.addFocusListener(new EditorFocusListener());    
        
        
        // включение проверки орфографии
        try {
            // If the dictionary is missing, the error is logged and shown, and the editor is still
            // created without spell checking.
            TESSpellFabric.addSpellChecker( tf );
        } catch (TESDicIsNull ex) {
            MLog.d_error("MReqAttrPanel", "construct", ex);
            MMessageX.showError("Проверка орфографии не включена");
        }
        
        // создание меню автозамены
        MReqUtil.createTAMenu( tf );
        
        // focusLost dereferences cellEditor; it is assigned here, before the field can be shown
        // and receive focus.
        cellEditor = new DefaultCellEditor( tf );
        
    }
    
    
    /**
     * Обработчик потери фокуса редактируемой ячейкой таблицы.
     * Предназначен для обеспечения завершения редактирования таблицы при прерывании ввода,
     * например при переключении на другую программу или при переключении на окно с другим редактируемым объектом.
     * Если входная точка слушателя - окончание ввода,
     * то является временным прерыванием с помощью меню автозамены или проверки орфографии.
     */
    private class EditorFocusListener implements FocusListener {

        /**
         * пока ничего не делаем
         */
        public void focusGained(FocusEvent event) {
        }

        /**
         * Завершение редактирования таблицы (если точка входа - окончание ввода)
         */
        public void focusLost(FocusEvent event) {
            // A temporary focus loss, such as a popup menu opening, keeps the cell in edit mode so
            // menus attached to the field can be used; only a permanent loss commits the value.
            if ( !event.isTemporary() ) {
                cellEditor.stopCellEditing();
            }
        }

    }
    
}
