package m.req.type;

import javax.swing.table.AbstractTableModel;

import m.action.MActionList;
import m.icon.MIcon;
import m.log.MLog;
import m.strings.MStringsX;

public class MReqTypeTM extends AbstractTableModel {

    /**
     * The no-argument constructor starts with an empty array; the array constructor and setData
     * keep the given array itself, so later changes to it by the caller show in the table without
     * events.
     */
    private MReqType[] data = null;
    
    public MReqTypeTM() {
        data = new MReqType[0];
    }

    public MReqTypeTM(MReqType[] data) {
        this.data = data;
    }

    /**
     * Клонирование
     */
    public MReqTypeTM clone() {
        // Shallow copy: a new array with the same MReqType objects. Moves, inserts and deletes on
        // the clone leave the original alone, but setValueAt edits the shared types. Listeners are
        // not copied.
        MReqType[] d = new MReqType[data.length];
        for ( int i = 0; i < data.length; i++ ) {
            d[i] = data[i];
        }
        return new MReqTypeTM( d );
    }
    
    public int getColumnCount() {
        // These four indices must match across getValueAt, setValueAt, getColumnClass and
        // getColumnName.
        return 4;
    }

    public int getRowCount() {
        return data.length;
    }

    public Object getValueAt(int row, int column) {
        
        MReqType rec = data[row];
        
        // определяем хранимый в ячейке тип
        // NAME, ICON, PREFIX, DSC
        
        switch ( column ) {
            case 0:
                return rec.getName();
            case 1:
                return rec.getIcon();
            case 2:
                return rec.getIdPrefix();
            case 3:
                return rec.getDsc();
            default:
                return null;
        }

    }

    public void setValueAt(Object value, int row, int column) {
        
        // The row is read first, so a bad row throws before any action is recorded; a column
        // outside 0..3 changes nothing.
        MReqType rec = data[row];

        // определяем вид задания значения в ячейке
        // NAME, ICON, PREFIX, DSC
        
        switch ( column ) {
            // наименование
            case 0 :
                // The action is created and registered while rec still holds the old value, and
                // the new value is applied after. A value of the wrong class throws
                // ClassCastException before anything is recorded.
                MAReqTypeSetName a = new MAReqTypeSetName(rec, (String) value, this, row);
                MActionList.add(a);
                rec.setName( (String) value );
            break;
            // иконка
            case 1 :
                MAReqTypeSetIcon aIcon = new MAReqTypeSetIcon(rec, (MIcon)value, this, row);
                MActionList.add(aIcon);
                rec.setIcon((MIcon) value);
            break;
            // префикс
            case 2 :
                MAReqTypeSetPrefix aPref = new MAReqTypeSetPrefix(rec, (String) value, this, row);
                MActionList.add(aPref);
                rec.setIdPrefix((String) value);
            break;
            // описание
            case 3 :
                MAReqTypeSetDsc aDsc = new MAReqTypeSetDsc(rec, (String) value, this, row);
                MActionList.add(aDsc);
                rec.setDsc((String) value);
            break;
        } // switch

    }

    @Override
    public Class<?> getColumnClass(int column) {
        
        // NAME, ICON, PREFIX, DSC
        
        switch ( column ) {
            case 0:
                return String.class;
            case 1:
                return MIcon.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
        }

        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    
    @Override
    public String getColumnName( int column ) {
        switch ( column ) {
            case 0:
                return MStringsX.getString("MReqTypeTM.col.Name");
            case 1:
                return MStringsX.getString("MReqTypeTM.col.Icon");
            case 2:
                return MStringsX.getString("MReqTypeTM.col.Prefix");
            case 3:
                return MStringsX.getString("MReqTypeTM.col.Dsc");
        }
        return null;
    }
    
    
    public MReqType getType( int row ) {
        
        return data[row];

    }

    
    public void addType(MReqType type) {
        
        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeTM", "addType");
        }

        try {
            // Every add copies the whole array into a new one that is one element longer, so
            // arrays obtained earlier from getData no longer reflect the table.
            MReqType[] d = new MReqType[ data.length+1 ];
            for (int i = 0; i < data.length; i++) {
                d[i] = data[i];
            }
            d[ data.length ] = type;

            data = d;

            fireTableRowsInserted( data.length - 1, data.length - 1 );
            
        } finally {
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeTM", "addType");
            }
        }

    }
    
    /**
     * Добавление в таблицу нового типа требования в указанную строку.
     * Если строка не указана (-1 или выход за границы таблицы), то добавляет в конец.
     * @param type - новый тип
     * @param row - место вставки
     */
    public void insertType(MReqType type, int row) {
        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeTM", "insertType");
        }

        try {

            // A row equal to the length, a negative row or a larger one appends. Example: [a,b,c]
            // with row 1 becomes [a,new,b,c].
            if (row >= 0 && row <= (data.length-1) ) {
                
                MReqType[] d = new MReqType[ data.length+1 ];
                
                // постепенно переносим в новый список старые типы
                for (int i = 0; i < row; i++) {
                    d[i] = data[i];
                }

                // вставляем новый
                d[row] = type;
                
                // дальше переносим продолжение списка
                for (int i = row; i < data.length; i++) {
                    d[i + 1] = data[i];
                }

                // список полностью перенесен
                data = d;

                // добавлена строка
                fireTableRowsInserted( row, row );

            } else {
                
                addType( type );
                
            }

        } finally {
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeTM", "insertType");
            }
        }
    }

    public void deleteType(int row) {
        
        if (MLog.getLevel() >= MLog.start_level) {
            MLog.d_start("MReqTypeTM", "deleteType");
        }

        try {
            
            // row must be 0..length-1; otherwise, or on an empty table, an exception is thrown
            // before data is replaced and no event fires.
            MReqType[] d = new MReqType[data.length - 1];
            for (int i = 0; i < row; i++) {
                d[i] = data[i];
            }
            for (int i = row; i < (data.length - 1); i++) {
                d[i] = data[i + 1];
            }

            data = d;

            fireTableRowsDeleted(row, row);
            
        } finally {
            if (MLog.getLevel() >= MLog.start_level) {
                MLog.d_stop("MReqTypeTM", "deleteType");
            }
        }
    }

    
    public void setData( MReqType[] data ) {
        this.data = data;
        fireTableDataChanged();
    }
    
    
    public MReqType[] getData() {
        return data;
    }
    
    
    /**
     * Перемещение типа требования вверх в списке.
     * При этом тот, на который переносится требование, передвигается вниз.
     * В таблицу вносятся соответствующие изменения
     * @param row - номер перемещаемого типа
     */
    public void moveUp( int row ) {
        
        // Swaps in place, unlike add, insert and delete, so an array obtained from getData sees
        // the move. A row past the end throws ArrayIndexOutOfBoundsException.
        if ( row <= 0 )
            return;
        
        // запоминаем перемещаемый тип
        MReqType t = data[row];
        // перемещаем вышестоящий нижележащий (на место получающего ранг требования)
        data[row] = data[row-1];
        // получающий ранг требования
        data[row-1] = t;
        
        // в таблице меняются строки
        fireTableRowsUpdated(row-1, row);
    }
    
    /**
     * Перемещение типа требования вниз в списке.
     * При этом тот, на который переносится требование, передвигается вверх.
     * В таблицу вносятся соответствующие изменения
     * @param row - номер перемещаемого типа
     */
    public void moveDown( int row ) {
        
        // Rows at or after the last one return without change; a negative row on a non-empty table
        // throws ArrayIndexOutOfBoundsException.
        if ( row >= data.length-1 )
            return;
        
        // запоминаем перемещаемый тип
        MReqType t = data[row];
        
        // перемещаем нижележащий вышестоящий (на место получающего ранг требования)
        data[row] = data[row+1];
        // получающий ранг требования
        data[row+1] = t;
        
        // в таблице меняются строки
        fireTableRowsUpdated(row, row+1);
    }

    /**
     * создание пустой таблицы требований
     * (для создаваемых данных проекта - чтобы не создавались нулевые структуры с последующим проверками на null),
     * только таблица требований создается из заведомо существующих типов.
     * @return - пустая таблица типов. В ней один пустой тип требования
     */
    public static MReqTypeTM createEmptyModel() {
        // создаем и устанавливаем типы требований
        // создание типа требования
        MReqType pr = new MReqType();
        // Consumes a number from MReqTypeSQ; this builds the same single type as
        // MReqTypeArray.createEmptyArray but returns only the type model.
        pr.setN( MReqTypeSQ.getNext() );
        pr.setName( MStringsX.getString("MReqModel.defaultTypeName") );
        // создание массива возможных типов
        MReqTypeTM tm = new MReqTypeTM();
        tm.addType(pr);
        
        return tm;
    }
    
    /**
     * проверка на совместимость с данной таблицей
     * @param model - проверяемая таблица на совместимость
     * @return true, если таблицы идентичны
     */
    public boolean isCompatible( MReqTypeTM model ) {
        
        if ( model == this )
            return true;
        
        // This is a positional comparison: the same types in another order are incompatible. A
        // null model throws NullPointerException.
        if ( data.length != model.getData().length )
            return false;
        
        for ( int i = 0; i < data.length; i++ ) {
            if ( !data[i].isEqual( model.getData()[i] ) )
                return false;
        }
        
        return true;
    }
    
}
