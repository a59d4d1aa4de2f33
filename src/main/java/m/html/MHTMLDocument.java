package m.html;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import m.exceptions.M_FILE_IS_NULL;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.utils.MTextFile;

/**
 * HTML-страница: заголовок (тип содержимого и строки head) и тело; сохраняется в UTF-8.
 */
public class MHTMLDocument {

	/**
	 * Части мета-тега Content-Type, например "text/html" и "charset=UTF-8".
	 */
	private Vector<String> content = new Vector<String>();
	/**
	 * Строки раздела head.
	 */
	private Vector<String> head = new Vector<String>();
	private String body = "";
	/**
	 * Переводы строк между частями документа.
	 */
	private boolean lineFeed = false;

	/**
	 * Добавить часть типа содержимого.
	 */
	public void addContent(String s){
		content.add(s);
	}

	/**
	 * Добавить строку в head.
	 */
	public void addHead(String s){
		head.add(s);
	}

	public void setBody(String s){
		body = s;
	}

	public void setLineFeed(boolean b){
		lineFeed = b;
	}

	/**
	 * @return текст всей страницы.
	 */
	private String getText(){
		String cr = lineFeed ? "\n" : "";
		StringBuffer sb = new StringBuffer();
		sb.append("<html>").append(cr).append("<head>").append(cr);
		// The parts are joined as one attribute value, e.g. content="text/html; charset=UTF-8".
		if (content.size() > 0) {
			sb.append("<meta http-equiv=\"Content-Type\" content=\"").append(String.join("; ", content)).append("\">").append(cr);
		}
		for (String s : head) {
			sb.append(s).append(cr);
		}
		sb.append("</head>").append(cr).append("<body>").append(cr);
		sb.append(body).append(cr);
		sb.append("</body>").append(cr).append("</html>").append(cr);
		return sb.toString();
	}

	/**
	 * Записать страницу в файл (UTF-8). Ошибка записи пишется в лог и показывается.
	 * @param file файл.
	 * @throws M_FILE_IS_NULL файл не задан.
	 */
	public void save(File file) throws M_FILE_IS_NULL{
		MLog.d_start("MHTMLDocument", "save");
		try {
			if (file == null) {
				M_FILE_IS_NULL e = new M_FILE_IS_NULL();
				MLog.d_error("MHTMLDocument", "save", e);
				throw e;
			}
			MTextFile.writeFile(file, getText());
		} catch (IOException e) {
			MLog.d_error("MHTMLDocument", "save", e);
			MMessageX.showError(MStringsX.getString("MHTMLDocument.save.Error", new String[]{file.getPath()}));
			MMessageX.showError(e);
		} finally {
			MLog.d_stop("MHTMLDocument", "save");
		}
	}
}
