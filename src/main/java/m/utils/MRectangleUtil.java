package m.utils;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class MRectangleUtil {
	/**
	 * Возвращаем прямоугольник заданного размера, центрированный на экране
	 * @param width - ширина
	 * @param height - высота
	 */
	public static Rectangle centreForm(int width, int height){
		// Uses the full screen size. A form larger than the screen gets a negative x or y.
		Toolkit kit = Toolkit.getDefaultToolkit(); // Получить набор
		Dimension d = kit.getScreenSize(); // размеры экрана
		int x = d.width/2-width/2;
		int y = d.height/2-height/2;
		return new Rectangle(x, y, width, height);
	}
	/**
	 * Area available for windows on the default screen.
	 */
	public static Rectangle windowClientBounds(){
		GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return g.getMaximumWindowBounds();
	}
	/**
	 * Функция преобразования прямоугольника из мм в 72 DPI
	 */
	public static Rectangle mm2point(double x, double y, double width, double height){
		// 25.4 mm and 72 points make one inch, so 10 mm becomes round(28.35) = 28.
		int x1 = (int) Math.round(x*72/25.4);
		int y1 = (int) Math.round(y*72/25.4);
		int width1 = (int) Math.round(width*72/25.4);
		int height1 = (int) Math.round(height*72/25.4);
		return new Rectangle(x1, y1, width1, height1);
	}
	public static double point2mm(double point){
		return point*25.4/72;
	}
	public static double mm2point(double mm){
		return mm*72/25.4;
	}
}
