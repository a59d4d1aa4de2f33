package m.utils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import m.log.MLog;
import m.message.MMessageX;

/**
 * Static helpers for dates, formatted number fields, form layout and date-time text.
 */
public class MUtil {
	public static String bool2string(boolean value){
		if (value == true){
			return "true";
		}
		return "false";
	}
	/**
	 * Преобразование даты из java.sql.Date в java.util.Date
	 */
	public static java.util.Date sqlDate2util(java.sql.Date value){
		// java.sql.Date is a subclass, so the same object is returned.
		if (value != null)
			return value;
		return null;
	}
	/**
	 * Преобразование даты из java.util.Date в java.sql.Date
	 */
	public static java.sql.Date utilDate2sql(java.util.Date value){
		if (value != null)
			return new java.sql.Date(value.getTime());
		return null;
	}
	/**
	 * Преобразование даты в строковое представление
	 * (для сохранения в xml)
	 * @param value - дата
	 * @return - строка с датой
	 */
	public static String date2str(java.sql.Date value){
		// Epoch milliseconds as decimal text, the form str2date reads back. A null value throws.
		return Long.toString(value.getTime());
	}
	/**
	 * Преобразование строки с датой
	 * в значение даты
	 * @param value - строка с датой
	 * @return - дата
	 */
	public static java.sql.Date str2date(String value){
		// Null or non-numeric text throws NumberFormatException.
		long l = Long.parseLong(value);
		return new java.sql.Date(l);
	}
	/**
	 * Получить значение даты из текстового поля
	 * @param field - текстовое поле для ввода даты
	 * @return - значение
	 * @throws ParseException
	 */
	public static java.sql.Date getDateValue(JFormattedTextField field, DateFormat dateFormat) throws ParseException{
		String s = field.getText();
		// Blank text gives null instead of a parse error. The text is parsed with dateFormat, not
		// taken from the field's value.
		if (s != null && s.trim().length() > 0){
			return MUtil.utilDate2sql(dateFormat.parse(s));
		}
		return null;
	}
	/**
	 * Получить значение целого числа из текстового поля
	 * @param field - текстовое поле для ввода целого числа
	 * @return - значение
	 * @throws ParseException
	 */
	public static Integer getIntValue(JFormattedTextField field) throws ParseException{
		// Empty text gives null without committing; text of only spaces is not empty and goes to
		// commitEdit. The cast needs a field whose formatter yields Integer, as createIntField
		// sets up.
		if (field.getText() == null || field.getText().length() <= 0)
			return null;
		field.commitEdit();// коммит изменения в поле ввода и рег значения
		return (Integer)field.getValue();// получить полученное значение
	}
	/**
	 * Получить значение длинного целого числа из текстового поля
	 * @param field - текстовое поле для ввода целого числа
	 * @return - значение
	 * @throws ParseException
	 */
	public static Long getLongValue(JFormattedTextField field) throws ParseException{
		if (field.getText() == null || field.getText().length() <= 0)
			return null;
		field.commitEdit();// коммит изменения в поле ввода и рег значения
		return (Long)field.getValue();// получить полученное значение
	}
	/**
	 * Получить значение длинного целрго числа из текстового поля
	 * @param field - текстовое поле для ввода целого числа
	 * @return - значение
	 * @throws ParseException
	 */
	public static Long getLongValue(JFormattedTextField field, String errMsg) throws ParseException{
		try{
			// Shows errMsg, returns focus to the field and rethrows so the caller still stops.
			return getLongValue(field);
		}catch(ParseException e){
			MLog.d_error("MUtil", "getLongValue", e);
			MMessageX.showError(errMsg, e);
			field.grabFocus();
			throw e;
		}
	}
	/**
	 * Получить значение целрго числа из текстового поля
	 * @param field - текстовое поле для ввода целого числа
	 * @return - значение
	 * @throws ParseException
	 */
	public static Integer getIntValue(JFormattedTextField field, String errMsg) throws ParseException{
		try{
			return getIntValue(field);
		}catch(ParseException e){
			MLog.d_error("MUtil", "getIntValue", e);
			MMessageX.showError(errMsg, e);
			field.grabFocus();
			throw e;
		}
	}
	/**
	 * Получить значение вещественного числа из текстового поля
	 * @param field - текстовое поле для ввода вещественного
	 * @return - значение
	 * @throws ParseException
	 */
	public static Float getFloatValue(JFormattedTextField field, String errMsg) throws ParseException{
		try{
			return getFloatValue(field);
		}catch(ParseException e){
			MLog.d_error("MUtil", "getFloatValue", e);
			MMessageX.showError(errMsg, e);
			field.grabFocus();
			throw e;
		}
	}
	/**
	 * Получить значение вещественного числа из текстового поля
	 * @param field - текстовое поле для ввода вещественного
	 * @return - значение
	 * @throws ParseException
	 */
	public static Float getFloatValue(JFormattedTextField field) throws ParseException{
		if (field.getText() == null || field.getText().length() <= 0)
			return null;
		field.commitEdit();// коммит изменения в поле ввода и рег значения
		return (Float)field.getValue();// получить полученное значение
	}
	/**
	 * Создание поля для ввода числа вещественного
	 */
	public static JFormattedTextField createFloatField(){
		// The Float value makes the field pick a formatter for Float. Clearing it afterwards
		// leaves the field empty but keeps that formatter. The Long and Integer fields below work
		// the same way.
		JFormattedTextField  ftf = new JFormattedTextField();
		ftf.setValue(new Float(0.0F));
		ftf.setValue(null);
		return ftf;
	}
	/**
	 * Создание поля для ввода целого числа длинного
	 */
	public static JFormattedTextField createLongField(){
		JFormattedTextField  ftf = new JFormattedTextField();
		ftf.setValue(new Long(0L));
		ftf.setValue(null);
		return ftf;
	}
	/**
	 * Создание поля для ввода целого числа целого
	 */
	public static JFormattedTextField createIntField(){
		JFormattedTextField  ftf = new JFormattedTextField();
		ftf.setValue(new Integer(0));
		ftf.setValue(null);
		return ftf;
	}
	/**
	 * Разместить поле на форме
	 * @param con - контейнер
	 * @param comFrom - компонента ввода
	 * @param comTo - компонента ввода
	 * @param label - название строки
	 * @param x - горизонтальная позиция
	 * @param y - вертикальная позиция
	 */
	public static void placeField(Container con, JComponent comFrom, JComponent comTo, String label, int x, int y){
		// Each logical column x takes four grid columns: label, from-field, dash and to-field. A
		// single field spans the last three, e.g. x = 1 puts the label at column 4 and the field
		// at columns 5 to 7.
		con.add(new JLabel(label + ":"), GBC.createGBC(x*4, y).setAnchor(GridBagConstraints.SOUTHEAST));
		if (comTo == null)
			con.add(comFrom, GBC.createGBC(x*4+1, y).setFill(GridBagConstraints.HORIZONTAL).setWeight(100.0, 0.0).setWidth(3));
		else{
			con.add(comFrom, GBC.createGBC(x*4+1, y).setFill(GridBagConstraints.HORIZONTAL).setWeight(100.0, 0.0));
			con.add(new JLabel("-"), GBC.createGBC(x*4+2, y).setAnchor(GridBagConstraints.SOUTHEAST));
			con.add(comTo, GBC.createGBC(x*4+3, y).setFill(GridBagConstraints.HORIZONTAL).setWeight(100.0, 0.0));
		}
	}
	/**
	 * Сравнение двух объектов
	 */
	public static boolean checkEquals(Object obj1, Object obj2){
		// Two nulls are equal; a null and a non-null are not.
		if (obj1 == null && obj2 != null)
			return false;
		if (obj1 != null && obj2 == null)
			return false;
		if (obj1 == null && obj2 == null)
			return true;
		return obj1.equals(obj2);
	}
	/**
	 * Получение текущей даты
	 */
	public static String getCurrDate(){
		Calendar c = Calendar.getInstance();
		return getDate(c);
	}
	/**
	 * Получение текущей даты и времени
	 */
	public static String getCurrDateTime(){
		Calendar c = Calendar.getInstance();
		return getDate(c)+" "+getTime(c);
	}
	/**
	 * Day and month are padded to two digits and the year is left as is. Calendar months start at
	 * 0, so Calendar month 2 with day 5 gives "05.03." followed by the year.
	 */
	public static String getDate(Calendar c){
		int d = c.get(Calendar.DATE);
		int m = c.get(Calendar.MONTH)+1;
		int y = c.get(Calendar.YEAR);
		String sd = int2str(d);
		String sm = int2str(m);
		return sd+"."+sm+"."+y;

	}
	/**
	 * 24-hour clock, e.g. 9, 5 and 30 give "09:05:30".
	 */
	public static String getTime(Calendar c){
		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);
		int s = c.get(Calendar.SECOND);
		String sh = int2str(h);
		String sm = int2str(m);
		String ss = int2str(s);
		return sh+":"+sm+":"+ss;
	}
	/**
	 * Pads 0 to 9 to two digits; 10 and above are returned unchanged.
	 */
	public static String int2str(int i){
		if (i < 10)
			return "0"+i;
		return ""+i;
	}
}
