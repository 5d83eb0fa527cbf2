/*
 * Lifecycle contract for module managers: init with a Context, later onDestroy.
 */
package com.valvitec.wzframe.module;

import android.content.Context;

public interface IBaseModuleMgr {
	public boolean init(Context context);
	public void onDestroy();
}
