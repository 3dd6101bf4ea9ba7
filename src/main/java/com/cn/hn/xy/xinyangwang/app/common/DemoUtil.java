/*
 * Shortcuts for activity views found by resource id: reading an EditText, where empty text comes
 * back as null, and attaching a click listener, which is skipped when the view is absent.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

public class DemoUtil {
	
	
	public static String getEdittext(Activity context,int resId){
		EditText input=(EditText)context.findViewById(resId);
		String inputStr=input.getText().toString();
		if(inputStr.length()==0){
			return null;
		}
		return inputStr;
	}
	
	public static void attachOnClickListener(Activity context,
			android.view.View.OnClickListener listen,int resId){
		View btnInit=context.findViewById(resId);
		if(btnInit!=null){
			btnInit.setOnClickListener(listen);
		}
	}
}
