/*
 * Holds the rows of a JDBC ResultSet as a Swing table model. setDataSource copies the column
 * names, the column classes and every row into memory, fires structure and row events as it goes,
 * and closes the result set. After loading, names and classes can be overridden per column;
 * getColumnName and getColumnClass prefer these overrides, and loading a new result set does not
 * clear them. Row data is guarded by locking on the data list, and rows can also be added, changed
 * cell by cell or removed directly.
 */
package m.table;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import m.log.MLog;

public class DatabaseTableModel extends AbstractTableModel{

	private static final long serialVersionUID = 1L;
	/**
	 * Names read from the result set metadata, in column order; its size is the column count the
	 * table sees.
	 */
	private ArrayList<String> columnNames = null;
    /**
     * Names set by the caller, indexed by column; a null entry falls back to the name in
     * columnNames.
     */
    private ArrayList<String> colNames = null;
    private ArrayList<Class<?>> columnTypes = null;
    /**
     * Classes set by the caller, keyed by column index; a map lets any column be set without
     * filling the ones before it.
     */
    private TreeMap<Integer,Class<?>> colTypes = null;
    private ArrayList<ArrayList<Object>> data = null;
    private boolean editable;


    public DatabaseTableModel(boolean editable){
    	this.editable = editable;
        columnNames = new ArrayList<String>();
        colNames = new ArrayList<String>();
        columnTypes = new ArrayList<Class<?>>();
        colTypes = new TreeMap<Integer,Class<?>>();
        data = new ArrayList<ArrayList<Object>>();
    }

	@Override
	public int getRowCount() {
		synchronized(data){
			return data.size();
		}
	}

	@Override
	public int getColumnCount() {
        return columnNames.size();
	}

    @Override
    public Class<?> getColumnClass(int column){
    	Class<?>cl = colTypes.get(column);
    	if(cl != null){
    		return cl;
    	}
        return columnTypes.get(column);
    }
    
    public void setColumnClass(Class<?>cl,int col){
    	colTypes.put(col, cl);
    }

    @Override
    public String getColumnName(int column){
        // An override wins only when the list reaches that column and holds a non-null name; a
        // column past the end of both lists gets null.
        if(colNames.size() > column && colNames.get(column) != null){
            return colNames.get(column);
        }else if(columnNames.size() > column){
            return columnNames.get(column);
        }else{
            return null;
        }
    }
    
    public void setColumnName(String name,int col){
        // Setting a column past the end pads the gap with the loaded names, or with empty strings
        // where none exist. Example: with loaded names a,b,c and no overrides,
        // setColumnName("X",2) adds a and b, then X, giving a,b,X.
        if(colNames.size() <= col){
            for(int i=colNames.size();i<col;i++){
                String s ="";
                if(columnNames.size() > i){
                    s = columnNames.get(i);
                }
                colNames.add(s);
            }
            colNames.add(name);
            return;
        }
        colNames.set(col, name);
    }

    @Override
    public Object getValueAt(int row, int column) {
    	synchronized(data){
	        // A Boolean column holds a Boolean, or a BigDecimal where the value 1 reads as true and
	        // any other value, or null, reads as false.
	        Object value = data.get(row).get(column);
	        if(this.getColumnClass(column) == Boolean.class && !(value instanceof Boolean)){ 
	            return value != null && ((BigDecimal)value).intValue() == 1;
	        }
	        return value;
    	}
    }

    @Override
    public boolean isCellEditable(int row, int column){
        // The same flag applies to every cell, whatever its row or column.
        return editable;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    	synchronized(data){
    		data.get(row).set(column, value);
    	}
    }

    public void setDataSource(ResultSet rs) throws SQLException{
    	try{
	        synchronized(data){
	            data.clear();
	        }
	        columnNames.clear();
	        columnTypes.clear();

	        ResultSetMetaData rsmd = rs.getMetaData();
	        int columnCount = rsmd.getColumnCount();
	        for(int i=0;i<columnCount;i++){
	            // JDBC numbers columns from 1, hence i+1 here and when reading values below.
	            columnNames.add(rsmd.getColumnName(i+1));
	            try {
	                Class<?>type;
	                // JDBC reports the column class by name; a class that cannot be loaded becomes
	                // Object, so columnTypes stays aligned with columnNames.
	                type = Class.forName(rsmd.getColumnClassName(i+1));
	                columnTypes.add(type);
	            } catch (ClassNotFoundException e) {
	            	MLog.d_error("DatabaseTableModel","setDataSource",e);
	                columnTypes.add(Object.class);
	            }
	        }
	        // Listeners rebuild their columns before any row arrives.
	        fireTableStructureChanged();

	        while(rs.next()){
	            ArrayList<Object> row = new ArrayList<Object>();
	            for(int i=0;i<columnCount;i++){
	                // String columns are read with getString and all others with getObject;
	                // getValueAt later returns that stored object.
	                if(this.columnTypes.get(i) == String.class){
	                    row.add(rs.getString(i+1));
	                }else{
	                    row.add(rs.getObject(i+1));
	                }
	            }
		    	synchronized(data){
		            data.add(row);
		    	}
	            // Each row is announced as it is appended, and one data-changed event follows the
	            // loop.
	            fireTableRowsInserted(data.size()-1,data.size()-1);
	        }
	        fireTableDataChanged();
    	}finally{
			// The result set is closed whether loading finishes or throws.
			rs.close();
    	}
    }

    public void addRow(ArrayList<Object> row){
    	synchronized(data){
    		data.add(row);
    	}
        // The new row is the last one, so its index is size minus one.
        fireTableRowsInserted(data.size()-1,data.size()-1);
    }

    public void deleteRow(int row){
    	synchronized(data){
    		data.remove(row);
    	}
        fireTableRowsDeleted(row,row);
    }
    
    public ArrayList<Object>getRow(int row){
    	synchronized(data){
    		return data.get(row);
    	}
    }
}
