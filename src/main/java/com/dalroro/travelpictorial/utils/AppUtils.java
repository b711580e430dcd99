package com.dalroro.travelpictorial.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用最常用的方法
 */
public class AppUtils {

	/**
	 * 把时间戳转换为日期
	 * 
	 * @param timestamp
	 *            时间戳
	 * @return 输出形式yyyy年MM月dd日
	 */
	public static String formatDate(String timestamp) {
		// timestamp is in milliseconds since the epoch. A null or non-numeric string throws
		// NumberFormatException. The output uses the default time zone.
		Date date = new Date(Long.parseLong(timestamp));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}

	/**
	 * 储存数据到本地
	 * @param key 键
	 * @param context 环境
	 * @param value 值
	 */
	public static void putString(String key , Context context,String value ){
		SharedPreferences msp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = msp.edit();
		editor.putString(key,value);
		// commit() writes synchronously on the calling thread, and its result is ignored.
		editor.commit();
	}

	/**
	 * 获取本地数据
	 * @param key 键
	 * @param context 环境
	 * @return 值
	 */
	public static String getString(String key ,Context context){
		SharedPreferences msp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
		// Reads the same "data" file as putString. A missing key returns "".
		return msp.getString(key,"");
	}
}
