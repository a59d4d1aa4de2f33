/*
 * A test dialog that runs one PL/SQL block over the connection from MDBConnectionX. When the call
 * fails with SQLException, it fills its text area with the exception's text, localized message,
 * message, error code and SQL state. It then adds the same trimming of the first message line that
 * MMessageD uses for some codes. The Test button drives the whole flow, and the statement is
 * closed in finally.
 */
package m.message;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m.dbconnection.MDBConnectionX;
import m.exceptions.M_CONNECTION_IS_NULL;
import m.log.MLog;
import m.utils.GBC;
import m.utils.MRectangleUtil;

/**
 * Диалог. Тест вывода ошибки PL/sql 
 * для развернутого Exception в обработчике.
 *
 */
public class MTestErrorMsg extends JDialog{

	private JTextArea ta = null;
	
	/**
	 * Конструктор.
	 */
	public MTestErrorMsg(){
		this.setBounds(MRectangleUtil.centreForm(500, 500));
		this.construct();
	}
	
	/**
	 * Создание экранной формы.
	 */
	private void construct(){
		this.setLayout(GBC.getLayout());
		ta = new JTextArea();
		this.add(new JScrollPane(ta), GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
		this.add(new JButton(new TestAction()), GBC.createGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	}

	/**
	 * Действие - запустить тест.
	 *
	 */
	private class TestAction extends AbstractAction{

		public TestAction(){
			this.putValue(Action.NAME, "Test");
		}
		
		@Override
		public void actionPerformed(ActionEvent e){
			MLog.d_start("MTestErrorMsg", "actionPerformed");
			CallableStatement cs = null;
			try {
				// A missing connection is only printed to the console, and the text area keeps its
				// old content.
				Connection con = MDBConnectionX.getConnection();
				cs = con.prepareCall("begin test_err_msg.test_msg; end;");
				cs.execute();
			} catch (M_CONNECTION_IS_NULL e1) {
				e1.printStackTrace();
			} catch (SQLException e2){
				StringBuilder sb = new StringBuilder();
				sb.append("\ne:\n");
				sb.append(e2);
				sb.append("\n\ne.getLocalizedMessage():\n");
				sb.append(e2.getLocalizedMessage());
				sb.append("\n\ne.getMessage():\n");
				sb.append(e2.getMessage());
				sb.append("\n\ne.getErrorCode():\n");
				sb.append(e2.getErrorCode());
				sb.append("\n\ne.getSQLState():\n");
				sb.append(e2.getSQLState());
				sb.append("\n\nОбработка:\n");
				// Unlike MMessageD, this runs for every error code; a first line shorter than 11
				// characters throws StringIndexOutOfBoundsException out of the handler.
				String[] sa = e2.getMessage().split("\n");
				sb.append(sa[0].substring(11));
				ta.setText(sb.toString());
			} finally{
				// cs stays null when prepareCall fails, so close is only tried on a statement that
				// was created.
				if (cs != null){
					try {
						cs.close();
					} catch (SQLException e3) {
						e3.printStackTrace();
					}
				}
				MLog.d_stop("MTestErrorMsg", "actionPerformed");
			}			
		}
		
	}
	
}
