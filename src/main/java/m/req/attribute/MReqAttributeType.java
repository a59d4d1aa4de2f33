/*
 * Abstract base for attribute types: holds a name, a description, an MReqAttrType kind, a number n
 * and a show-in-table flag, plus a table cell editor that subclasses create. isEqual decides
 * sameness by number, kind and case-insensitive name, in that order.
 */
package m.req.attribute;

import javax.swing.table.TableCellEditor;

public abstract class MReqAttributeType {
    
    protected String name = null;
    protected String dsc = null;
    
    protected MReqAttrType type;
    
    /**
     * Stays null unless a subclass assigns it; getEditor returns it unchanged.
     */
    protected TableCellEditor cellEditor = null;

    protected int n = -1;
    
    protected boolean showInTable = false;
    
    
    public String getDsc() {
        return dsc;
    }

    public String getName() {
        return name;
    }

    public MReqAttrType getType() {
        return type;
    }
    
    /**
     * @return - редактор для хранимых в таблице классом данных
     */
    public TableCellEditor getEditor() {
        return cellEditor;
    }
    

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public void setName(String name) {
        this.name = name;
    }


    /** получение наименования типа атрибута (для использования в таблице) */
    public String getTypeName() {
        // Delegates to the kind's cached localized name, so type must be set first.
        return type.toString();
    }


    /**
     * @return - уникальный номер типа атрибута
     */
    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }


    /**
     * @return the showInTable
     */
    public boolean getShowInTable() {
        return showInTable;
    }

    /**
     * @param showInTable the showInTable to set
     */
    public void setShowInTable(boolean showInTable) {
        this.showInTable = showInTable;
    }

    public boolean isEqual(MReqAttributeType atype) {
        
        if ( atype == this )
            return true;
        
        if ( atype.getN() != n )
            return false;
        
        if ( !atype.getType().isEqual(type) )
            return false;
        
        // Both names must be non-null; comparison ignores case, so "Priority" and "PRIORITY" with
        // the same n and kind count as equal.
        if ( !atype.getName().toLowerCase().equals(name.toLowerCase()) )
            return false;
        
        return true;
    }
    
}
