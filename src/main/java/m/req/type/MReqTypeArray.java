package m.req.type;

import m.log.MLog;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeTypeTableModel;
import m.strings.MStringsX;

public class MReqTypeArray {

    // список всех типов требований
    protected MReqTypeTM reqTypeModel = null;
    // общий список всех типов используемых дополнительных атрибутов требований
    protected MReqAttributeTypeTableModel reqAttrAllModel = null;
    // отображаемая на экране таблица с выбранными для текущего типа требования атрибутами
    protected MReqTypeAttrTM reqAttrCurModel = null;
    // выбранный в таблице тип требования, -1 если не выбран
    protected int selectedType = -1;

    public MReqTypeArray() {
        reqTypeModel = new MReqTypeTM();
        reqAttrAllModel = new MReqAttributeTypeTableModel();
        reqAttrCurModel = new MReqTypeAttrTM();
    }

    public MReqTypeArray(MReqAttributeTypeTableModel reqAttrAllModel, MReqTypeTM reqTypeModel) {
        this.reqTypeModel = reqTypeModel;
        this.reqAttrAllModel = reqAttrAllModel;
        reqAttrCurModel = new MReqTypeAttrTM();
    }
    
    /**
     * клонирование
     */
    public MReqTypeArray(MReqTypeArray array) {
        // The type model copy is shallow: the new array holds the same MReqType objects, so edits
        // to a type show in both. The current-attribute model is new and no type is selected.
        this.reqTypeModel = array.getTypeTableModel().clone();
        this.reqAttrAllModel = array.getAllAttrTableModel().clone();
        reqAttrCurModel = new MReqTypeAttrTM();
    }
    

    /**
     * @return - список возможных типов требований
     */
    public MReqTypeArray clone() {
        // The argument order follows the two-model constructor: attributes first, then types.
        return new MReqTypeArray(
                reqAttrAllModel.clone(),
                reqTypeModel.clone() );
    }
    
    /**
     * добавление типа требования в конец
     * @param type - тип требования
     */
    public void addType(MReqType type) {
        reqTypeModel.addType(type);
    }

    /**
     * добавление типа требования в указанное место
     * @param type - тип требования
     * @param row - в какое вставить
     */
    public void insertType(MReqType type, int row) {
        reqTypeModel.insertType(type, row);
    }

    /**
     * удаление типа требования
     * @param row - номер удаляемого
     */
    public void deleteType(int row) {
        reqTypeModel.deleteType(row);
    }

    /**
     * добавление атрибута в указанный для текущего типа список
     * @param attrRow - номер добавляемого атрибута
     */
    public void addAttrType(int attrRow) {

        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeArray", "addAttrType");
            if (MLog.getLevel() >= MLog.inside_metod) {
                MLog.d_inside_method("MReqTypeArray", "addAttrType", "selectedTypeIndex=" + selectedType );
                MLog.d_inside_method("MReqTypeArray", "addAttrType", "selectedType=" + reqAttrCurModel.getType() );
            }
        }

        // finally pairs every d_start with a d_stop even when getType or addType throws, as long
        // as the log level does not change in between.
        try {
            
            // attrRow indexes the table of all attributes; the attribute goes into
            // reqAttrCurModel, which holds whatever type setSelectedType last gave it.
            MReqAttributeType attrType = reqAttrAllModel.getType(attrRow);
            // просто добавляем атрибут в нужную таблицу
            reqAttrCurModel.addType(attrType);
        
        } finally {
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeArray", "addAttrType");
            }
        }
    }

    public void insertAttrType( MReqAttributeType attrType, int row ) {

        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeArray", "insertAttrType");
        }

        try {
            // Inserts into the attribute list of the type last passed by setSelectedType.
            reqAttrCurModel.insertType(attrType, row);
        } finally {
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeArray", "insertAttrType");
            }
        }
    }
    
    /**
     * удаление атрибута из указанного для текущего типа списка
     * @param attrRow - номер удаляемого атрибута
     */
    public void deleteAttrType(int attrRow) {
        reqAttrCurModel.deleteType(attrRow);
    }

    /**
     * Перемещение дополнительного атрибута вверх в списке для устанавливаемого типа.
     * @param attrRow - номер перемещаемого атрибута
     */
    public void moveAttrTypeUp(int attrRow) {
        reqAttrCurModel.moveUp( attrRow );
    }

    /**
     * перемещение дополнительного атрибута вниз в списке для устанавливаемого типа
     * @param attrRow - номер перемещаемого атрибута
     */
    public void moveAttrTypeDown(int attrRow) {
        reqAttrCurModel.moveDown( attrRow );
    }

    /**
     * перемещение типа вверх в списке установки типов
     * @param row - номер текущего типа
     */
    public void moveTypeUp(int row) {
        reqTypeModel.moveUp( row );
    }

    /**
     * перемещение типа вниз в списке установки типов
     * @param row - номер текущего типа
     */
    public void moveTypeDown(int row) {
        reqTypeModel.moveDown( row );
    }

    /**
     * Получение таблицы типов требований
     * @return - модель таблицы текущих типов требования
     */
    public MReqTypeTM getTypeTableModel() {
        return reqTypeModel;
    }

    /**
     * Получение таблицы всех типов атрибутов
     * @return - модель таблицы всех типов атрибутов
     */
    public MReqAttributeTypeTableModel getAllAttrTableModel() {
        return reqAttrAllModel;
    }
    
    /**
     * Получение таблицы выбранных для текущего типа атрибутов
     * @return - модель таблицы текущих для требования атрибутов
     */
    public MReqTypeAttrTM getCurAttrTableModel() {
        return reqAttrCurModel;
    }

    /**
     * Установка выбранного типа требования.
     * Сразу же меняет модель таблицы атрибутов на атрибуты выбранного типа
     * @param row - номер (в таблице) выбранного типа
     */
    public void setSelectedType( int row ) {

        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeArray", "setSelectedType");
            if (MLog.getLevel() >= MLog.param_level) {
                MLog.d_param("MReqTypeArray", "setSelectedType", "row", ""+row);
            }
        }

        try {
            
            // запоминаем
            selectedType = row;

            // Any negative row clears the current attribute table instead of failing.
            if ( row >= 0 ) {
                
                MReqType type = reqTypeModel.getType(selectedType);
                reqAttrCurModel.setType( type );
                
            } else {
                
                reqAttrCurModel.setType( null );
                
            }

        } finally {
            
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeArray", "setSelectedType");
            }
            
        }

    }

    /**
     * получение типа требования по его номеру (которому он был присвоен при создании)
     * @param n - требуемый номер типа
     * @return тип требования с указанным номером,
     * null, если типа требования в последовательности нет
     */
    public MReqType getReqType( int n ) {

        MReqType[] d = reqTypeModel.getData();

        for (int i = 0; i < d.length; i++) {
            // This is a linear search; with a duplicate n the first type in table order is
            // returned.
            if (d[i].getN() == n) {
                return d[i];
            }
        }

        return null;

    }

    /**
     * создание массивов соответствия для всех типовыг требований, используемых данным проектом.
     * Необходимо вызывать после любых изменений типов требования и/или списка атрибутов
     */
    public void prepareAttrCorr() {
        // создаем массивы соответствия для всех типовыг требований, используемых данным проектом
        for (int i = 0; i < reqTypeModel.getRowCount(); i++) {
            // corr indexes follow the current order of the all-attributes table, so reordering,
            // adding or deleting attributes there also requires running this again.
            reqTypeModel.getType(i).prepareCorr(reqAttrAllModel.getData());
        }

    }

    /**
     * создание пустой таблицы требований
     * (для создаваемых данных проекта - чтобы не создавались нулевые структуры с последующим проверками на null).
     * Таблица требований создается из заведомо существующих типов.
     * @return - пустая таблица типов. В ней один пустой тип требования
     */
    public static MReqTypeArray createEmptyArray() {
        // создаем и устанавливаем типы требований
        // создание типа требования
        MReqType pr = new MReqType();
        // Consumes a number from MReqTypeSQ on every call. The type has no attributes, and its
        // corr stays null until prepareAttrCorr runs.
        pr.setN(MReqTypeSQ.getNext());
        pr.setName(MStringsX.getString("MReqModel.defaultTypeName"));
        // создание массива возможных типов
        MReqTypeArray ar = new MReqTypeArray();
        ar.addType(pr);

        return ar;
    }

    /**
     * проверка на совместимость со всем данным массивом типов
     * @param array - проверяемый
     * @return true, если все типы идентичны
     */
    public boolean isCompatible( MReqTypeArray array ) {
        
        if ( this == array )
            return true;
        
        // Only the type tables are compared; each type's isEqual also checks its attributes
        // position by position. A null array throws NullPointerException.
        return reqTypeModel.isCompatible( array.getTypeTableModel() );
    }
    
}
