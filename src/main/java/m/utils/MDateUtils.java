package m.utils;

import java.sql.Date;
import java.util.Calendar;

/**
 * Класс, содержащий полезные методы для работы с датой
 */
public class MDateUtils {
	
	/**
	 * Takes a month number from 1 to 12; any other value gives null.
	 */
	public static String monthGenitive(int monthNom){
		switch (monthNom) {
			case 1:
				return "января";
			case 2:
				return "февраля"; 
			case 3:
				return "марта"; 
			case 4:
				return "апреля"; 
			case 5:
				return "мая"; 
			case 6:
				return "июня"; 
			case 7:
				return "июля"; 
			case 8:
				return "августа"; 
			case 9:
				return "сентября"; 
			case 10:
				return "октября"; 
			case 11:
				return "ноября"; 
			case 12:
				return "декабря"; 
			default:
				return null;
		}
	}
	
	public static String date2str(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Calendar.MONTH starts at zero, hence month + 1 below. Example: 5 March 2010 gives "5
		// марта 2010".
		int month = calendar.get(Calendar.MONTH);
		
		int year = calendar.get(Calendar.YEAR);
		String sm = MDateUtils.monthGenitive(month+1);
		
		return day+" "+sm+" "+year;
	}
	
	public static int getYear(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * The number is printed as a float with the form chosen by the last two digits of its whole
	 * part. Example: 2.5 gives "2.5 года", 21 gives "21.0 год", 12 and 112 give "12.0 лет" and
	 * "112.0 лет".
	 */
	public static String periodYear2str(float year){
		int wholeYears = (int) year;
		int numYears = wholeYears % 10;
		String s = "лет";
		if(wholeYears % 100 < 5 || wholeYears % 100 > 20){
			switch(numYears){
				case 1:
					s = "год";break;
				case 2:
				case 3:
				case 4:
					s = "года";break;
				default:
					break;
			}
		}
		return year+" "+s;
	}
}
