/*
 * Tracks live activities through lifecycle callbacks: each created activity is pushed onto a stack
 * and each destroyed one is removed, so tracking only works once this object has been registered
 * with the Application. Through the singleton, callers can finish every activity of one class,
 * finish all of them, or finish all of them and then kill the process.
 */
package com.valvitec.wzframe.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：注册到Application后记录每个打开的Activity
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Created lazily, and synchronized so that two threads cannot each build an instance.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Matches are collected first and removed afterwards, because removing from the stack
		// while iterating over it would throw ConcurrentModificationException.
		List<Activity> list = new ArrayList<Activity>();
		for (Activity activity : activityStack) {
			// This is an exact class match, so subclasses of cls keep running.
			if (activity.getClass().equals(cls)) {
				list.add(activity);
			}
		}
		for (Activity activity : list) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// The stack is copied and then cleared before any activity is finished, so the removals in
		// onActivityDestroyed find an empty stack instead of the collection being walked.
		List<Activity> list = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : list) {
			// Activities that are already finishing are skipped, so none is finished twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用
	 */
	public void AppExit() {
		finishAllActivity();
		// finish() only requests closing, so the process may be killed before the activities'
		// onDestroy runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityStack.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityStack.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
