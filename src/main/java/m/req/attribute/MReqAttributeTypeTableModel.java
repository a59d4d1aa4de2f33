/*
 * Swing table model over an array of attribute types, with one row per type showing its name,
 * kind, description and show-in-table flag. Edits write straight into the type objects and then
 * notify listeners of that row. Adding a type replaces the array with a larger copy, so an array
 * taken earlier from getData does not show later additions. getShowAttr turns the flags into row
 * indexes.
 */
package m.req.attribute;

import javax.swing.table.AbstractTableModel;

import m.strings.MStringsX;

/**
 * Все типы атрибутов проекта: наименование, вид, описание и признак показа в таблице.
 */
public class MReqAttributeTypeTableModel extends AbstractTableModel {

	/**
	 * The no-argument constructor makes this an empty array; the other constructor keeps the given
	 * array itself, not a copy.
	 */
	private MReqAttributeType[] data = null;

	public MReqAttributeTypeTableModel(){
		data = new MReqAttributeType[0];
	}

	public MReqAttributeTypeTableModel(MReqAttributeType[] data){
		this.data = data;
	}

	/**
	 * Shallow copy: a new array with the same attribute type objects.
	 */
	public MReqAttributeTypeTableModel clone(){
		return new MReqAttributeTypeTableModel(data.clone());
	}

	public int getColumnCount(){
		return 4;
	}

	public int getRowCount(){
		return data.length;
	}

	public Object getValueAt(int row, int column){
		MReqAttributeType t = data[row];
		switch (column){
			case 0:
				return t.getName();
			case 1:
				return t.getTypeName();
			case 2:
				return t.getDsc();
			case 3:
				return t.getShowInTable();
		}
		return null;
	}

	@Override
	public void setValueAt(Object value, int row, int column){
		MReqAttributeType t = data[row];
		switch (column){
			case 0:
				t.setName((String)value);
				break;
			case 2:
				t.setDsc((String)value);
				break;
			// The table edits column 3 as a checkbox because getColumnClass reports Boolean, so
			// the value arrives as a Boolean.
			case 3:
				t.setShowInTable((Boolean)value);
				break;
		}
		fireTableRowsUpdated(row, row);
	}

	@Override
	public Class<?> getColumnClass(int column){
		return column == 3 ? Boolean.class : String.class;
	}

	/**
	 * The kind of an attribute type is fixed when it is made.
	 */
	@Override
	public boolean isCellEditable(int row, int column){
		return column != 1;
	}

	@Override
	public String getColumnName(int column){
		switch (column){
			case 0:
				return MStringsX.getString("MReqAttributeTypeTableModel.col.Name");
			case 1:
				return MStringsX.getString("MReqAttributeTypeTableModel.col.Type");
			case 2:
				return MStringsX.getString("MReqAttributeTypeTableModel.col.Dsc");
			case 3:
				return MStringsX.getString("MReqAttributeTypeTableModel.col.ShowInTable");
		}
		return null;
	}

	public MReqAttributeType getType(int row){
		return data[row];
	}

	public MReqAttributeType[] getData(){
		return data;
	}

	public void addType(MReqAttributeType type){
		// The array grows by one on each call: adding to 3 types builds a 4-slot copy and puts the
		// new type at index 3, which is the row reported as inserted.
		MReqAttributeType[] d = new MReqAttributeType[data.length + 1];
		System.arraycopy(data, 0, d, 0, data.length);
		d[data.length] = type;
		data = d;
		fireTableRowsInserted(data.length - 1, data.length - 1);
	}

	/**
	 * @return номера (в этом списке) типов атрибутов, показываемых в таблице требований.
	 */
	public int[] getShowAttr(){
		// Two passes: the first counts the flagged types to size the result exactly, and the
		// second fills it. Flags true, false, true give {0, 2}.
		int n = 0;
		for (MReqAttributeType t : data){
			if (t.getShowInTable()) n++;
		}
		int[] a = new int[n];
		n = 0;
		for (int i = 0; i < data.length; i++){
			if (data[i].getShowInTable()) a[n++] = i;
		}
		return a;
	}

}
