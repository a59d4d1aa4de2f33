package m.te.spellAnalize;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import m.log.MLog;
import m.message.MMessageX;

/**
 * Добавляет в словарь слова из выделенного текста 
 * текстового компонента.
 *
 */
public class TESAddWordsAction extends AbstractAction {

	private JTextComponent component = null; 

    /**
     * Конструктор.
     *
     * @param component текстовый компонент
     */
	public TESAddWordsAction(JTextComponent component) {
		this.component = component;
		// Установка названия действия
		putValue(NAME,"Добавить в словарь");
		// Установка краткого описания
		putValue(AbstractAction.SHORT_DESCRIPTION,"Добавить в словарь слова из выделенного текста");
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
			// Any exception below is logged and shown to the user; it is not rethrown, so the
			// action always returns normally.
			TESSpellFabric.addWords(s);
		}catch(TESDicIsNull ex){
			// The dictionary has not been created yet, so no words are added.
			MLog.d_error("TESAddWordsAction","actionPerformed",ex);
			MMessageX.showError("Ошибка при добавлении слов в словарь.\nСловарь не создан",ex);
		}catch(IOException ex){
			MLog.d_error("TESAddWordsAction","actionPerformed",ex);
			// The words could not be written to the dictionary file.
			MMessageX.showError("Ошибка при добавлении слов в словарь.\nОшибка записи в файл",ex);
		}catch(BadLocationException ex){
			MLog.d_error("TESAddWordsAction","actionPerformed",ex);
			MMessageX.showError("Ошибка при проверки орфографии",ex);
		}
	}
}
