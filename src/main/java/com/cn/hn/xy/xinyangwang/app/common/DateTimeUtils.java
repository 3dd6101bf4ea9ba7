/*
 * Turns a millisecond timestamp into a short label: seconds, minutes or hours ago when it is close
 * to the reference time, otherwise a year-month-day hour:minute string. It compares the string
 * fields of a DateTime built from the timestamp with one built without an argument, narrowing from
 * day down to second.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import android.util.Log;

import com.cn.hn.xy.xinyangwang.app.bean.DateTime;

import java.util.Date;

/**
 * 日期转换类
 * */
public class DateTimeUtils {

	public static String getFormatTime(Long lonTime){
		Date date = new Date();
		
		long sysTime = date.getTime();
		long dtime = sysTime - lonTime;
		
		DateTime jdt = new DateTime(lonTime);		
		DateTime csj = new DateTime();
		
		
		// 判断时间与现在时间的差值
		String resultTime = "0";
		// Year and month must match before day numbers are compared.
		boolean sameMonth = jdt.getYear().equals(csj.getYear()) && jdt.getMonth().equals(csj.getMonth());
		if(sameMonth && jdt.getDay().equals(csj.getDay())){
			if(jdt.getHour().equals(csj.getHour())){
				if(jdt.getMinute().equals(csj.getMinute())){
					if(jdt.getSecond().equals(csj.getSecond())){
						resultTime = "0"+"秒前";
					}else{
						dtime=Integer.parseInt(csj.getSecond())-Integer.parseInt(jdt.getSecond());
						resultTime = String.valueOf(dtime)+"秒前";
					}
				}else{
					dtime=Integer.parseInt(csj.getMinute())-Integer.parseInt(jdt.getMinute());
					// Borrow a minute when the seconds have not caught up: 10:05:50 to 10:07:10
					// gives 7-5=2, then 1 minute.
					if(Integer.parseInt(csj.getSecond())<Integer.parseInt(jdt.getSecond())){
						dtime=dtime-1;
					}
					resultTime = String.valueOf(dtime)+"分钟前";
				}
			}else{
				dtime=Integer.parseInt(csj.getHour())-Integer.parseInt(jdt.getHour());
				if(Integer.parseInt(csj.getMinute())<Integer.parseInt(jdt.getMinute())){
					if(dtime==1){
						// One hour boundary crossed with less than a full hour elapsed shows
						// minutes: 10:50 to 11:10 gives 10+60-50=20 minutes.
						dtime=(Integer.parseInt(csj.getMinute())+60-Integer.parseInt(jdt.getMinute()));
						resultTime = String.valueOf(dtime)+"分钟前";
					}else{
						dtime=dtime-1;
						resultTime = String.valueOf(dtime)+"小时前";
					}
				}else{
					resultTime = String.valueOf(dtime)+"小时前";
				}
				Log.d("comments", "minute:"+csj.getMinute()+"-"+jdt.getMinute()+"="+resultTime+","+dtime);
				Log.d("comments", "hour:"+csj.getHour()+"-"+jdt.getHour()+"="+resultTime+","+dtime);
			}
		}else{
			dtime=Integer.parseInt(csj.getDay())-Integer.parseInt(jdt.getDay());
			if(sameMonth && dtime==1){
				//相差为一天左右则显示几小时前
				dtime=Integer.parseInt(csj.getHour())+24-Integer.parseInt(jdt.getHour());
				resultTime = String.valueOf(dtime)+"小时前";
			}else{
				//显示具体时间
				resultTime = String.valueOf(jdt.getYear())+"-"+String.valueOf(jdt.getMonth())+"-"+String.valueOf(jdt.getDay())
					+ " "+String.valueOf(jdt.getHour())+":"+String.valueOf(jdt.getMinute());
			}
		}
		
		return resultTime;
	}
}
