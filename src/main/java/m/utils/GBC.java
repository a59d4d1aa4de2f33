/*
 * Makes GridBagConstraints from a set of static defaults shared by the whole program: the
 * setDefault methods change those defaults, createGBC copies them into a new instance at the given
 * cell, and the instance setters return the same object so calls can be chained. A default changed
 * later affects only constraints created after the change.
 */
package m.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * GridBagConstraints с цепочкой установки параметров. Значения по умолчанию общие:
 * каждое последующее createGBC берет те, что установлены последними.
 */
public class GBC extends GridBagConstraints {

	/**
	 * One value used for all four sides of the insets.
	 */
	private static int defaultInsets = 0;
	private static int defaultAnchor = CENTER;
	private static int defaultFill = NONE;
	private static int defaultIpadX = 0;
	private static int defaultIpadY = 0;

	public static GBC createGBC(int x, int y){
		GBC gbc = new GBC();
		gbc.gridx = x;
		gbc.gridy = y;
		// A new Insets for each instance, so changing one constraint's insets leaves every other
		// constraint unchanged.
		gbc.insets = new Insets(defaultInsets, defaultInsets, defaultInsets, defaultInsets);
		gbc.anchor = defaultAnchor;
		gbc.fill = defaultFill;
		gbc.ipadx = defaultIpadX;
		gbc.ipady = defaultIpadY;
		return gbc;
	}

	public static GridBagLayout getLayout(){
		return new GridBagLayout();
	}

	public static void setDefaultInsets(int value){
		defaultInsets = value;
	}

	public static void setDefaultAnchor(int value){
		defaultAnchor = value;
	}

	public static void setDefaultFill(int value){
		defaultFill = value;
	}

	public static void setDefaultIpad(int x, int y){
		defaultIpadX = x;
		defaultIpadY = y;
	}

	public GBC setFill(int value){
		fill = value;
		return this;
	}

	public GBC setWeight(double x, double y){
		weightx = x;
		weighty = y;
		return this;
	}

	public GBC setWidth(int value){
		gridwidth = value;
		return this;
	}

	public GBC setHeight(int value){
		gridheight = value;
		return this;
	}

	public GBC setAnchor(int value){
		anchor = value;
		return this;
	}

}
