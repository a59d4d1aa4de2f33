/*
 * Builds a modal dialog that shows the program's name, version and author, centred on the screen.
 * An HTML label fills the top of a GridBagLayout, with a licence button and a close button
 * stretched across the bottom. The inner ShowLicence action gives the licence button its caption
 * and tooltip and opens a Licence dialog on click. Start and stop logging runs only when the log
 * level reaches the start level.
 */
package m.req;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import m.log.MLog;
import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MCloseButton;

/**
 *The dialog box, which gives information about the program
 *
 */
public class MReqAbout
extends JDialog
{
	public MReqAbout()
	{
		if(MLog.getLevel()>=MLog.start_level)
		{
			MLog.d_start("MReqAbout", "MReqAbout");
		}
		try
		{
	        setModal(true);
			setTitle(MStringsX.getString("AboutProgramm"));
			// Center the dialog on the screen
			int w = 345;
			int h = 230;
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension d = kit.getScreenSize();
			// Integer division centres the fixed 345x230 box; on a 1920x1080 screen x = 960 - 172
			// = 788 and y = 540 - 115 = 425.
			int x = d.width / 2 - w / 2;
			int y = d.height / 2 - h / 2;
			setBounds(x, y, w, h);
			
			Container con = getContentPane();
			con.setLayout(new GridBagLayout());
			
			String sVersion = "0.9";
			
			// JLabel renders text beginning with html as HTML, so the localised strings are laid
			// out as a heading and a two-row table.
			String s =
				"<html><h2 align=\"center\">"+
				MStringsX.getString("RequirementManagementSystem")+
				"</h2>"+
				"<table border=\"0\"><tr>"+
				"<td><h3>"+MStringsX.getString("Version")+"</h3></td>"+
				"<td><h3>"+sVersion+"</h3><td>"+
				"</tr>"+
				"<tr><td><h3>"+MStringsX.getString("Author")+"</h3></td>"+
				"<td><h3>"+MStringsX.getString("AuthorName")+"</h3><td>"+
				"</tr>"+
				"</table</html>";
			
			// Weights 100,100 give this label all spare space, so the buttons below keep their
			// natural height.
			con.add(
				new JLabel(s),
				GBC.createGBC(0, 0).
				setWeight(100, 100).
				setFill(GridBagConstraints.BOTH).
				setAnchor(GridBagConstraints.CENTER)
			);
			
			// Width 2 with horizontal fill stretches the button across the dialog without growing
			// it vertically.
			con.add(
		        new JButton(new ShowLicence()),
				GBC.createGBC(0, 3).
				setWidth(2).
				setWeight(100, 0).
				setFill(GridBagConstraints.HORIZONTAL)
			);
			con.add(
				new MCloseButton(this),
				GBC.createGBC(0, 4).
				setWidth(2).
				setWeight(100, 0).
				setFill(GridBagConstraints.HORIZONTAL)
			);
		}
		finally
		{
			if(MLog.getLevel()>=MLog.start_level)
			{
				MLog.d_stop("About", "About");
			}
		}
	}

	/**
	 * Action behind the licence button; NAME becomes the button caption and SHORT_DESCRIPTION its
	 * tooltip.
	 */
	private class ShowLicence
	extends AbstractAction
	{
		public ShowLicence()
		{
			if(MLog.getLevel()>=MLog.start_level)
			{
				MLog.d_start("ShowLicence", "ShowLicence");
			}
			try
			{
				putValue(
		        	NAME,
					MStringsX.getString("Licence")
				);
				putValue(
		        	SHORT_DESCRIPTION,
					MStringsX.getString("About.ShowLicence.Dsc")
				);
			}
			finally
			{
				if(MLog.getLevel()>=MLog.start_level)
				{
					MLog.d_stop("ShowLicence", "ShowLicence");
				}
			}
		}
		public void actionPerformed(ActionEvent e)
		{
			if(MLog.getLevel()>=MLog.start_level)
			{
				MLog.d_start("ShowLicence", "actionPerformed");
			}
			try
			{
				// A new Licence dialog is created on every click.
				Licence lic = new Licence();
				lic.setVisible(true);
			}
			finally
			{
				if(MLog.getLevel()>=MLog.start_level)
				{
					MLog.d_stop("ShowLicence", "actionPerformed");
				}
			}
		}
	}
}
