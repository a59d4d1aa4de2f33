package m.message;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m.amframe.MJFrame;
import m.exceptions.M_MAIN_WINDOW_IS_NULL;
import m.log.MLog;
import m.utils.GBC;

/**
 * Вывод ошибок в текстовое поле.
 *
 */
public class MMessageTA extends MMessage {

	/**
	 * Текстовое поле, куда выводятся сообщения.
	 */
	private JTextArea ta = null;
	/**
	 * Панель с полосами прокрутки
	 */
	private JScrollPane sp = null;
	
	/**
	 * Конструктор.
	 * Создает панель MAIN_WINDOW.getMessagePanel().
	 * 
	 * @param mainWindow Окно, куда поместить поле для ошибок.
	 * @throws M_MAIN_WINDOW_IS_NULL MJFrame - null.
	 */
	public MMessageTA(MJFrame mainWindow)
	throws M_MAIN_WINDOW_IS_NULL{
		if (mainWindow == null) throw new M_MAIN_WINDOW_IS_NULL();
		this.createPanel();
		// If the frame gives no message panel, the scroll pane goes to the frame's south edge.
		JPanel p = mainWindow.getMessagePanel();
		if (p != null) p.add(sp);
		else mainWindow.add(sp, BorderLayout.SOUTH);
		System.out.println("Messages will printed in the text field in the main window");
	}

	public MMessageTA(JPanel panel){
		if (MLog.getLevel() >= MLog.start_level) MLog.d_start("MMessageTA", "MMessageTA");
		try{
			this.createPanel();
			// The panel's existing layout is replaced and the text area fills it.
			panel.setLayout(new GridBagLayout()); 
			panel.add(sp, GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
			System.out.println("Messages will printed in the text field in the main window");
		}finally{
			if (MLog.getLevel() >= MLog.start_level) MLog.d_stop("MMessageTA", "MMessageTA");
		}
	}

	/**
	 * Создание экранной формы для контрола лога.
	 */
	private void createPanel(){
		if (MLog.getLevel() >= MLog.start_level) MLog.d_start("MMessageTA", "createPanel");
		try{
			ta = new JTextArea();
			ta.setEditable(false);
			ta.setAutoscrolls(true);
			// ta and sp must exist before either constructor adds sp to a container, and before
			// show is called.
			sp = new JScrollPane(ta);
			}finally{
			if (MLog.getLevel() >= MLog.start_level) MLog.d_stop("MMessageTA", "createPanel");
		}

	}
	
	@Override
	protected void show(String message){
		Date du = new Date();
		DateFormat tf = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		String m1 = null;
		// The date is in SHORT form and the time in MEDIUM form, both in the default locale.
		if (showTime)
			m1 = df.format(du) + " " + tf.format(du) + " " +  message + "\n";
		else
			m1 = message + "\n";
		ta.append(m1);
		// Paints the text area at once, so the new line is visible before control returns to the
		// event queue.
		ta.paint(ta.getGraphics());
		sp.validate();
		// Scrolls to the bottom so the newest message stays in view.
		sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getMaximum());
    }

	private class PrintMessage extends Thread{
		JTextArea textArea = null;
		String text = null;
		public PrintMessage(JTextArea area, String message){
			textArea = area;
			text = message;
		}
		@Override
		public void run(){
			if (textArea != null){
				textArea.append(text + "\n");
				textArea.paint(textArea.getGraphics());
			}
		}
	}
	
	@Override
	public void showError(String message, Throwable error){
		// Each show call adds its own timestamp line; the stack trace is not printed.
		show(message);
		show("----------------------------------------------");
		show(error.toString());
		show("----------------------------------------------");		
   }

	/**
	 * Timestamps are on by default.
	 */
	private boolean showTime = true; 
	/**
	 * Устанавливает признак того, выводить ли время в сообщение или нет.
	 * @param value true - выводит, false - не выводит.
	 */
	public void setShowTime(boolean value){
		showTime = value;
	}
	
	/**
	 * @return Выводятся ли время и дата при выводе любого сообщения: true или false.
	 */
	public boolean getShowTime(){
		return showTime;
	}

}
