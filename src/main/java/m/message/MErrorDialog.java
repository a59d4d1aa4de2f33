package m.message;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m.icon.MIconUtils;
import m.utils.GBC;
import m.utils.MCloseAction;
import m.utils.MRectangleUtil;

/**
 * Показывает ошибку -- строку. 
 * И показывает ошибку -- многустрочный текст.
 *
 */
public class MErrorDialog extends JDialog {
private JLabel l = null;
private JTextArea ta = null;
private JButton bMax = null;
private JPanel pt = null; 

/**
 * Конструктор.
 */
public MErrorDialog(){
	// setModal(true) sets the default modality type; the next line narrows it to
	// APPLICATION_MODAL, which blocks all windows of the application.
	this.setModal(true);
	this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	this.setBounds(MRectangleUtil.centreForm(300, 150));
	this.construct();
	this.setAlwaysOnTop(true);
}

/**
 * Установить сообщение об ошибке и показать диалог.
 * @param msg краткое сообщение об ошибке, например SQLException error, м.б. равно null.
 * @param detail детали ошибки, например e.LocalizedMessage, м.б. равно null.
 * @param title заголовок.
 */
public void showError(String msg, String detail, String title){
	// Either text may be null, which the components accept as empty text.
	l.setText(msg);
	ta.setText(detail);
	setTitle(title);
	// pack must come before setVisible. On a modal dialog, setVisible(true) does not return until
	// the dialog is closed.
	this.pack();
	this.toFront();
	this.setVisible(true);
}

/**
 * Создание элементов диалога.
 */
private void construct(){
	l = new JLabel();
	ta = new JTextArea();
	ta.setEditable(false);
	this.setLayout(GBC.getLayout()); 
	JPanel p = new JPanel();
	p.setLayout(GBC.getLayout());
	ImageIcon ii = MIconUtils.getImageIcon("Error20.gif");
	// A missing icon or one with zero height drops the icon cell. The label then moves to column
	// 0.
	if (ii != null && ii.getIconHeight() > 0){
		JLabel lg = new JLabel(ii);
		p.add(lg, GBC.createGBC(0, 0));
		// Only the label column gets horizontal weight, so the icon keeps its own width.
		p.add(l, GBC.createGBC(1, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	} 
	else	
		p.add(l, GBC.createGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	this.add(p, GBC.createGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	bMax = new JButton(new MaxAction());
	JPanel pb = new JPanel();
	pb.setLayout(GBC.getLayout());
	pb.add(bMax, GBC.createGBC(0, 0));
	pb.add(new JButton(new MCloseAction(this)), GBC.createGBC(1, 0));
	this.add(pb, GBC.createGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	pt = new JPanel();
	pt.setLayout(GBC.getLayout());
	pt.setBorder(BorderFactory.createEtchedBorder());
	pt.add(new JScrollPane(ta), GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
	// The details panel starts hidden; the "Подробнее" button toggles it.
	pt.setVisible(false);
	this.add(pt, GBC.createGBC(0, 2).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
}

/**
 * Класс для кнопки "Подробнее".
 *
 */
private class MaxAction extends AbstractAction{

	/**
	 * Конструктор.
	 */
	public MaxAction(){
		putValue(AbstractAction.NAME, "Подробнее");
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		maxAction();
	}
}

/**
 * Нажали кнопку "Подробнее". Показать или спрятать кусок, где многострочный текст.
 */
private void maxAction(){
	if (pt.isVisible()){
		pt.setVisible(false);
	}
	else{
		pt.setVisible(true);
	}
	// pack resizes the dialog to fit the details panel being shown or hidden.
	this.pack();
}

}
