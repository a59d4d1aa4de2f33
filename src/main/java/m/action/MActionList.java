package m.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import m.icon.MIconUtils;
import m.log.MLog;
import m.strings.MStringsX;

/**
 * Список выполненных действий для отмены и повтора.
 */
public class MActionList {

	/**
	 * Записанные действия, от первого к последнему.
	 */
	private static ArrayList<MAction> list = new ArrayList<MAction>();

	/**
	 * Число действий списка, которые сейчас выполнены. Действия с этой позиции можно повторить.
	 */
	private static int pos = 0;

	private static UndoAction undoAction = null;

	private static RedoAction redoAction = null;

	/**
	 * Записывает выполненное действие. Действия, которые можно было повторить, пропадают.
	 * @param action действие.
	 */
	public static void add(MAction action){
		MLog.d_start("MActionList", "add");
		try{
			while (list.size() > pos) list.remove(list.size() - 1);
			list.add(action);
			pos = list.size();
			update();
		}finally{
			MLog.d_stop("MActionList", "add");
		}
	}

	/**
	 * Очищает список.
	 */
	public static void reset(){
		list.clear();
		pos = 0;
		update();
	}

	public static Action getUndoAction(){
		if (undoAction == null){
			undoAction = new UndoAction();
			update();
		}
		return undoAction;
	}

	public static Action getRedoAction(){
		if (redoAction == null){
			redoAction = new RedoAction();
			update();
		}
		return redoAction;
	}

	/**
	 * Отменяет последнее выполненное действие.
	 */
	public static void undo(){
		MLog.d_start("MActionList", "undo");
		try{
			if (pos > 0){
				pos--;
				list.get(pos).undo();
			}
			update();
		}finally{
			MLog.d_stop("MActionList", "undo");
		}
	}

	/**
	 * Повторяет последнее отмененное действие.
	 */
	public static void redo(){
		MLog.d_start("MActionList", "redo");
		try{
			if (pos < list.size()){
				list.get(pos).execute();
				pos++;
			}
			update();
		}finally{
			MLog.d_stop("MActionList", "redo");
		}
	}

	/**
	 * Разрешает отмену и повтор, только когда есть что отменять и повторять; в подсказке имя действия.
	 */
	private static void update(){
		if (undoAction != null){
			undoAction.setEnabled(pos > 0);
			undoAction.putValue(Action.SHORT_DESCRIPTION, pos > 0 ? MStringsX.getString("MActionList.Undo.Name") + ": " + list.get(pos - 1).getName() : MStringsX.getString("MActionList.Undo.Name"));
		}
		if (redoAction != null){
			redoAction.setEnabled(pos < list.size());
			redoAction.putValue(Action.SHORT_DESCRIPTION, pos < list.size() ? MStringsX.getString("MActionList.Redo.Name") + ": " + list.get(pos).getName() : MStringsX.getString("MActionList.Redo.Name"));
		}
	}

	/**
	 * Действие отмены: имя всегда, иконка, если картинка есть.
	 */
	private static class UndoAction extends AbstractAction{
		public UndoAction(){
			putValue(Action.NAME, MStringsX.getString("MActionList.Undo.Name"));
			ImageIcon ii = MIconUtils.getImageIcon("Undo.gif");
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}
		}

		public void actionPerformed(ActionEvent e){
			undo();
		}
	}

	private static class RedoAction extends AbstractAction{
		public RedoAction(){
			putValue(Action.NAME, MStringsX.getString("MActionList.Redo.Name"));
			ImageIcon ii = MIconUtils.getImageIcon("Redo.gif");
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}
		}

		public void actionPerformed(ActionEvent e){
			redo();
		}
	}

}
