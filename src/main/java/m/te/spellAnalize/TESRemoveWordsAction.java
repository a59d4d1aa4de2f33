package m.te.spellAnalize;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import m.log.MLog;
import m.message.MMessageX;

/**
 * Удаляет из словаря слова, найденные в выделенном тексте.
 *
 */
public class TESRemoveWordsAction extends AbstractAction {

	/**
	 * Must be non-null; every call to actionPerformed goes through it.
	 */
	private JTextComponent component = null; 

    /**
     * Конструктор.
     *
     * @param component текстовый компонент
     */
	public TESRemoveWordsAction(JTextComponent component) {
		this.component = component;
		// Установка названия действия
		putValue(NAME,"Удалить из словаря");
		// Установка краткого описания
		putValue(AbstractAction.SHORT_DESCRIPTION,"Удалить из словаря выделенные слова");
	}

    /**
     * Обрабатывает действие {@inheritDoc}
     */	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Берём выделенный текст
		String s = component.getSelectedText();
		// Проверяем
		if(s==null || s.length()<=0)return;
		// Прогоняем результат в фабрику
		try{
			// Any exception below is logged and shown to the user; it is not rethrown.
			TESSpellFabric.removeWords(s);
		}catch(TESDicIsNull ex){
			// The dictionary has not been created yet, so nothing is removed.
			MLog.d_error("TESRemoveWordsAction","actionPerformed",ex);
			MMessageX.showError("Ошибка при удалении слов из словаря.\nСловарь не создан",ex);
		}catch(IOException ex){
			MLog.d_error("TESRemoveWordAsction","actionPerformed",ex);
			// The dictionary file could not be rewritten after the removal.
			MMessageX.showError("Ошибка при удалении слов из словаря.\nОшибка записи в файл",ex);
		}catch(BadLocationException ex){
			MLog.d_error("TESRemoveWordsAction","actionPerformed",ex);
			MMessageX.showError("Ошибка при проверки орфографии",ex);
		}
	}
}
