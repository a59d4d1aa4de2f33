/*
 * Panel that paints its text rotated so it reads bottom to top, and repaints whenever the text
 * changes.
 */
package m.utils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.geom.AffineTransform;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Вертикальная метка: текст повернут на 270 градусов и читается снизу вверх
 */
public class MVerticalLabel extends JPanel {
	private String text = null;
	private final double rotation = Math.toRadians(270);
	public MVerticalLabel(String text) {
		super();
		this.text = text;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
		// Repaint so the new text appears without waiting for another paint request.
		repaint();
	}
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		double dx = g2.getFontMetrics().getHeight();
		AffineTransform saveXform = g2.getTransform();
		AffineTransform at = AffineTransform.getRotateInstance(rotation);
		g2.transform(at);
		// After the rotation this places the text origin at device point (font height, panel
		// height − 3). The text starts 3 pixels above the bottom and runs upward, with the
		// baseline one font height from the left so the ascent fits.
		g2.translate(-this.getHeight() + 3, dx);
		g2.drawString(text, 0, 0);
		// The saved transform is restored so later painting with this Graphics is not rotated.
		g2.setTransform(saveXform);
	}	
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().setLayout(GBC.getLayout());
		MVerticalLabel l = new MVerticalLabel("Label");
		f.getContentPane().add(l, GBC.createGBC(0, 1).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
		f.setBounds(MRectangleUtil.centreForm(200, 200));
		f.setVisible(true);
	}
}
