/*
 * Stores and reads simple values in a private SharedPreferences file, either the default name or
 * one given to the constructor. Every method reopens the file through the context by that name, so
 * instances sharing a name share data. Writers put through an Editor and call commit, which writes
 * before returning; readers wrap the single result in a new map keyed by the requested key.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferenceService {
	// 定义本地存储文件名
	private String fileName = "xy_smes_news_common_setting";
	/**
	 * Only used to open the preferences file; held for the object's lifetime.
	 */
	private Context context;

	// 提供构造方法
	public PreferenceService(Context context) {
		this.context = context;
	}
	
	// 提供构造方法
	public PreferenceService(Context context,String fileName) {
		this.context = context;
		this.fileName=fileName;
	}

	/**
	 * 保存INT类型
	 * */
	public void saveInt(String key, int valuse) {
		// MODE_PRIVATE is a static constant reached through the instance; the file is readable
		// only by this app.
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();

		editor.putInt(key, valuse);
		// 提交内容
		editor.commit();
	}
	/**
	 * 保存Float类型
	 * */
	public void saveFloat(String key, float valuse) {
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();

		editor.putFloat(key, valuse);
		// 提交内容
		editor.commit();
	}
	/**
	 * 保存Long类型
	 * */
	public void saveLong(String key, Long valuse) {
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();
		// valuse is unboxed here, so a null Long throws NullPointerException.
		editor.putLong(key, valuse);
		// 提交内容
		editor.commit();
	}
	/**
	 * 保存String类型
	 * */
	public void saveString(String key, String valuse) {
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();

		editor.putString(key, valuse);
		// 提交内容
		editor.commit();
	}
	
	
	/**
	 * 列表Map类型全部以String ，String存储，考虑临时性使用
	 * */
	public void saveListMapInString(List<Map<String,String>> params){
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();
		// All maps go into one flat key space in a single commit, so a key repeated across maps
		// keeps the last value written, and a null value fails at toString.
		for (Map<String, String> para : params) {
			Set<String> keys=para.keySet();  
		     for (String key : keys) {
		    	 editor.putString(key, para.get(key).toString());
		     }  
		}
		// 提交内容
		editor.commit();
	}
	
	
	public void save(String name, Integer age) {
		SharedPreferences perferences = context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		// 获得Editor 对象
		SharedPreferences.Editor editor = perferences.edit();
		editor.putString("name", name);
		// age is unboxed, so null throws; these two keys are what getPreferences reads back.
		editor.putInt("age", age);
		// 提交内容
		editor.commit();
	}
	
	
	/**
	 * 根据键获取int数据
	 * */
	public Map<String,Integer> getInt(String key){
		Map<String, Integer> params = new HashMap<String, Integer>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		
		// A missing key yields 25, not 0.
		params.put(key, sharedPreferences.getInt(key, 25));
		return params;
	}
	
	/**
	 * 根据键获取float数据
	 * */
	public Map<String,Float> getFloat(String key){
		Map<String, Float> params = new HashMap<String, Float>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		// A missing float also defaults to 25.
		params.put(key, sharedPreferences.getFloat(key, 25));
		return params;
	}

	/**
	 * 根据键获取long数据
	 * */
	public Map<String,Long> getLong(String key){
		Map<String, Long> params = new HashMap<String, Long>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		// A missing key defaults to 0.
		params.put(key, sharedPreferences.getLong(key, 0));
		return params;
	}

	/**
	 * 根据键获取String数据
	 * */
	public Map<String,String> getString(String key){
		Map<String, String> params = new HashMap<String, String>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		// A missing key defaults to an empty string, which cannot be told apart from a stored
		// empty value.
		params.put(key, sharedPreferences.getString(key, ""));
		return params;
	}
	
	/**
	 * 根据列表，获取列表Map<String,String>数据
	 * */
	public List<HashMap<String,String>> getListMapInString(List<List<String>> listParams){
		List<HashMap<String,String>> paramsList=new ArrayList<HashMap<String,String>>();
		// Nested lists are flattened: each key becomes its own one-entry map, in input order, so
		// [[a,b],[c]] yields three maps.
		for (List<String> parameters : listParams) {
			for (String parameter : parameters) {
				HashMap<String, String> params = new HashMap<String, String>();
				SharedPreferences sharedPreferences = context.getSharedPreferences(
						fileName, context.MODE_PRIVATE);
				params.put(parameter, sharedPreferences.getString(parameter, ""));
				paramsList.add(params);
			}
		}
		
		return paramsList;
	}

	public Map<String, String> getPreferences() {
		Map<String, String> params = new HashMap<String, String>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		params.put("name", sharedPreferences.getString("name", ""));
		// age comes back as text, "0" when never saved.
		params.put("age", String.valueOf(sharedPreferences.getInt("age", 0)));
		return params;
	}
}
