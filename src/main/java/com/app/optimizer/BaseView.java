package com.app.optimizer;

import android.content.Context;
import android.content.res.Resources;

/**
 * This is a parent interface exposing all the needed methods in views.
 * 
 */
public interface BaseView {
	boolean isFinished();

	String getString(int resId);

	Context getContext();

	Resources getResources();

	void showProgressDialog(String title);

	void dismissProgressDialog();

	/**
	 * Takes a resource id, unlike showProgressDialog, which takes ready text.
	 */
	void showOkDialog(int resourceId);
}
