package m.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import m.exceptions.M_BAD_PARAM;
import m.log.MLog;
import m.message.MMessageX;

/**
 * Класс, реализующий функции текстовой метки, выводимой как под углом к
 * горизонтали
 */
public class MLabel extends JPanel {

	private String text = null;
	private int angle = 0;
	private double dx = 0;
	private double dy = 0;
	private double radians = 0;

	public MLabel(String text, int angle) {
		this.text = text;
		this.angle = angle;
		radians = Math.toRadians(angle);
		setBackground(Color.YELLOW);
	}

	/**
	 * The shifts are the negated minimum corner coordinates of the rotated text box, so the
	 * rotated text stays in the visible area.
	 */
	private void calcD(Graphics2D g2) {
		double tx = g2.getFontMetrics().stringWidth(text);
		double ty = -g2.getFontMetrics().getHeight();
		
		// The fourth corner is the text origin.
		double[] x = {0,tx,tx,0};
		double[] y = {-ty,0,-ty,0};
		
		
		//Высота буквы
		x[0] = -ty * Math.sin(radians);
		y[0] = ty * Math.cos(radians);
		
		//Ширина буквы
		x[1] = tx * Math.cos(radians);
		y[1] = tx * Math.sin(radians);
		
		//Вектор 3
		x[2] = x[0]+x[1];
		y[2] = y[0]+y[1];
		
		
		
		// The arrays always hold four values, so MMath.min does not throw here; the catch only
		// handles the checked exception.
		try {
			dx = -MMath.min(x);
			dy = -MMath.min(y);
		} catch (M_BAD_PARAM e) {
			MLog.d_error("MLabel", "calkD", e);
			MMessageX.showError("Ошибка при определении наименьшего значения координаты", e);
		}
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		
		// Font metrics come from the Graphics object, so the shift is recomputed on every paint.
		calcD(g2);
		
		// The transform is restored afterwards, so later painting is not rotated.
		AffineTransform saveXform = g2.getTransform();
		AffineTransform at = AffineTransform.getRotateInstance(radians);
		// The shift is applied before the rotation, so it is in panel coordinates like the corners.
		g2.translate(dx, dy);
		g2.transform(at);
		System.out.println("dx="+dx);
		System.out.println("dy="+dy);
		g2.drawString(text, 0, 0);
		g2.setTransform(saveXform);
	}

	/**
	 * The angle is in degrees; radians are recomputed before the repaint.
	 */
	private void setAngle(int value) {
		angle = value;
		radians = Math.toRadians(angle);
		repaint();
	}

	public static void main(String[] args) {
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		f.getContentPane().setLayout(GBC.getLayout());
		final MLabel l = new MLabel("Label", 0);

		JToolBar tb = new JToolBar();
		final JTextField tf = new JTextField();
		JButton b = new JButton(new AbstractAction() {
			{
				putValue(NAME, "Paint");
			}

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Non-numeric input throws NumberFormatException.
				int i = Integer.parseInt(tf.getText());
				l.setAngle(i);
			}
		});
		tb.add(tf);
		tb.add(b);
		f.getContentPane().add(tb, GBC.createGBC(0, 0).setWeight(100, 0).setFill(GBC.HORIZONTAL));
		f.getContentPane().add(l, GBC.createGBC(0, 1).setWeight(100, 100).setFill(GBC.BOTH));

		f.setBounds(MRectangleUtil.centreForm(200, 200));
		f.setVisible(true);
	}
}
