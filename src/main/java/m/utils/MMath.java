/*
 * Offers min, which scans a non-empty array once and returns its smallest value, throwing
 * M_BAD_PARAM for null or empty input.
 */
package m.utils;

import m.exceptions.M_BAD_PARAM;

/**
 * Класс, реализующий некоторые, часто используемые методы 
 */
public class MMath {

	public static double min(double[] v) throws M_BAD_PARAM{
		if(v == null ){
			throw new M_BAD_PARAM("Array is null");
		}else if( v.length == 0){
			throw new M_BAD_PARAM("Array is empty");
		}
		double d = v[0];
		for(int i = 1; i < v.length; i++){
			if(d > v[i]){
				d = v[i];
			}
		}
		return d;
	}
	
}
