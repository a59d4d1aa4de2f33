/*
 * Shows a colour as a bordered strip with a button beside it that opens a modal colour chooser.
 * Confirming the chooser stores the picked colour and paints the strip and panel with it. The
 * colour is held in one field and read through getColor.
 */
package m.utils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Поле для отображения цвета и его установки
 */
public class MColorChooseField extends JPanel{

	private JLabel label = null;
	/**
	 * Used as the button text by the no-argument constructor; the other constructor sets it before
	 * construct runs, so the button action sees the given label.
	 */
	private String buttonLabel = "...";
	private String buttonToolTip = null;
	/**
	 * White unless the three-argument constructor supplies another colour.
	 */
	private Color color = Color.WHITE;
	
	public MColorChooseField(String buttonLabel, String buttonToolTip, Color color) {
		super();
		this.buttonLabel = buttonLabel;
		this.buttonToolTip = buttonToolTip;
		this.color = color;
		construct();
	}

	public MColorChooseField() {
		super();
		construct();
	}
	
	private void construct(){
		label = new JLabel(" ");
		label.setBorder(BorderFactory.createEtchedBorder());
		setLayout(GBC.getLayout());
		add(label,GBC.createGBC(0, 0).setFill(GBC.BOTH).setWeight(100, 100));
		add(new JButton(new ChooseColorAction()), GBC.createGBC(1, 0));
		
		// The starting colour is shown as a picked one is: foreground equals background, so the
		// blank text is invisible and only the colour shows.
		setColor(color);
	}
	
	private class ChooseColorAction extends AbstractAction{
		public ChooseColorAction() {
			
			putValue(Action.NAME, buttonLabel);
			// The tooltip is set only when one is given, so a null leaves the button without one.
			if(buttonToolTip != null){
				putValue(Action.SHORT_DESCRIPTION, buttonToolTip);
			}
		}	
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent arg0) {
			showDialog();
		}	
	}

	private JColorChooser colorChooser = null;
	private JDialog dialog = null;
	
	/**
	 * The chooser and its dialog are built on the first click and reused afterwards, so the
	 * chooser keeps its state between openings. Cancel has no listener and leaves the stored
	 * colour unchanged.
	 */
	private void showDialog() {
		if(colorChooser == null){
			colorChooser = new JColorChooser();
			dialog = JColorChooser.createDialog(this, "Выбор цвета", true, colorChooser, new DialogOkAction(), null);
		}
		dialog.setVisible(true);
	}
	
	private class DialogOkAction implements ActionListener{

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Runs only when the dialog's OK button is pressed and takes the chooser's current
			// colour.
			setColor(colorChooser.getColor());
		}
		
	}
	
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		label.setBackground(color);
		label.setForeground(color);
		setBackground(color);
		setForeground(color);
	}
}
