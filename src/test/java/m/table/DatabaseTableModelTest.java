/*
 * Checks that DatabaseTableModel copies an in-memory H2 query result into its rows, keeps a column
 * name and class set before the load, closes the result set, and takes editability from its
 * constructor flag.
 */
package m.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class DatabaseTableModelTest {

	@Test
	public void setDataSourceFillsTableFromResultSet() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:", "sa", "")) {
			Statement st = con.createStatement();
			// Text, integer, a one-digit decimal used as a flag, and a real SQL boolean.
			st.execute("create table t(name varchar(10), n int, flag decimal(1), ok boolean)");
			st.execute("insert into t values('первая', 1, 1, true), ('вторая', 2, null, null)");
			DatabaseTableModel m = new DatabaseTableModel(false);
			m.setColumnName("Имя", 0);
			// Declared Boolean, the decimal flag reads 1 as true and null as false.
			m.setColumnClass(Boolean.class, 2);
			ResultSet rs = st.executeQuery("select name, n, flag, ok from t order by n");
			m.setDataSource(rs);
			assertTrue(rs.isClosed());
			assertEquals(2, m.getRowCount());
			assertEquals(4, m.getColumnCount());
			assertEquals("Имя", m.getColumnName(0));
			// With no preset name, column 1 takes H2's upper-cased label "N".
			assertEquals("N", m.getColumnName(1));
			assertEquals(String.class, m.getColumnClass(0));
			assertEquals("вторая", m.getValueAt(1, 0));
			assertEquals(2, m.getValueAt(1, 1));
			assertEquals(true, m.getValueAt(0, 2));
			assertEquals(false, m.getValueAt(1, 2));
			// A real boolean column, and a flag a JTable's check box has set.
			assertEquals(true, m.getValueAt(0, 3));
			assertEquals(false, m.getValueAt(1, 3));
			m.setValueAt(Boolean.TRUE, 1, 2);
			assertEquals(true, m.getValueAt(1, 2));
			// What a JTable asks before it edits a cell.
			assertFalse(m.isCellEditable(0, 0));
			// The constructor argument alone decides whether cells are editable.
			assertTrue(new DatabaseTableModel(true).isCellEditable(0, 0));
		}
	}

}
