/*
 * Starts another activity from the given one, optionally adding a Bundle of extras and finishing
 * the caller, then applies the push-left transition animation. One overload builds the Intent from
 * a class; the other takes a ready-made Intent.
 */
package com.lorririx.smart.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorririx.smart.common.R;

/**
 * 
 * 加载跳转类 
 *
 */
public class ActivityLauncher {
	 
	/**
	 * 启动对应的activity
	 * @param packageContext:从哪个activity加载
	 * @param cls: 要跳转到的activity
	 * @param bundle:传递的数据
	 * @param isfinish:从哪个activity跳转就结束哪个
	 */
	public static void startActivity(Activity  packageContext,
			Class cls,Bundle bundle,boolean isfinish){
		Intent intent = new Intent(packageContext, cls);
		if(bundle != null){
			intent.putExtras(bundle);
		}
		
		// The new activity is started before the caller is finished, and the animation override
		// comes after both.
		packageContext.startActivity(intent);
		if(isfinish){
			packageContext.finish();
		}
		
		//跳转动画
		packageContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Does nothing when the activity or intent is null, and finishes the caller before starting
	 * the new activity.
	 */
	public static void startActivity(Activity  packageContext,
			Intent intent,Bundle bundle,boolean isfinish) {
		if (packageContext != null && intent != null) {
			if(bundle != null){
				intent.putExtras(bundle);
			}
			if(isfinish){
				packageContext.finish();
			}
			packageContext.startActivity(intent);
			//跳转动画
			packageContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}		
	}
	
}
