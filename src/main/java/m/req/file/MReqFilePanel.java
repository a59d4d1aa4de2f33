package m.req.file;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import m.log.MLog;
import m.strings.MStringsX;
import m.utils.GBC;

/**
 * Панель файлов, приложенных к требованию: таблица путей и кнопки добавления и удаления.
 */
public class MReqFilePanel extends JPanel {

	/**
	 * Файлы требования.
	 */
	protected MReqFileModel model = null;

	/**
	 * Таблица файлов.
	 */
	protected JTable table = null;

	/**
	 * Создает панель.
	 */
	public MReqFilePanel(){
		super();
		construct();
	}

	/**
	 * Конструирует панель.
	 */
	protected void construct(){
		setLayout(GBC.getLayout());
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MStringsX.getString("MReqFilePanel.Title")));

		table = new JTable();
		JScrollPane sp = new JScrollPane(table);
		sp.setPreferredSize(new Dimension(100, 60));
		add(sp, GBC.createGBC(0, 0).setFill(GridBagConstraints.BOTH).setWeight(100, 100).setHeight(3));

		add(new JButton(new AddAction()), GBC.createGBC(1, 0).setFill(GridBagConstraints.HORIZONTAL));
		add(new JButton(new RemoveAction()), GBC.createGBC(1, 1).setFill(GridBagConstraints.HORIZONTAL));
		// An empty cell below the buttons takes the extra height, so the buttons stay at the top.
		add(new JPanel(), GBC.createGBC(1, 2).setWeight(0, 100));
	}

	/**
	 * Показывает файлы требования.
	 */
	public void setModel(MReqFileModel model){
		this.model = model;
		table.setModel(model);
	}

	/**
	 * Добавление файла, выбранного в диалоге.
	 */
	protected class AddAction extends AbstractAction {
		public AddAction(){
			putValue(Action.NAME, MStringsX.getString("MReqFilePanel.Add.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MReqFilePanel.Add.Dsc"));
		}

		public void actionPerformed(ActionEvent e){
			MLog.d_start("MReqFilePanel", "AddAction.actionPerformed");
			try{
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle(MStringsX.getString("MReqFilePanel.Add.Dsc"));
				if(fileChooser.showOpenDialog(MReqFilePanel.this) == JFileChooser.APPROVE_OPTION){
					model.addFile(fileChooser.getSelectedFile().getAbsolutePath());
				}
			}finally{
				MLog.d_stop("MReqFilePanel", "AddAction.actionPerformed");
			}
		}
	}

	/**
	 * Удаление выбранного файла из списка.
	 */
	protected class RemoveAction extends AbstractAction {
		public RemoveAction(){
			putValue(Action.NAME, MStringsX.getString("MReqFilePanel.Remove.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MReqFilePanel.Remove.Dsc"));
		}

		public void actionPerformed(ActionEvent e){
			int row = table.getSelectedRow();
			// With no row selected there is nothing to remove.
			if(row >= 0){
				model.removeFile(row);
			}
		}
	}

}
