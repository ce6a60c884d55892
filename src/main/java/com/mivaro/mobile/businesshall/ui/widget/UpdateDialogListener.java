/*
 * Four callbacks, one for each update dialog action.
 */
package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Callbacks for the update dialog buttons: force update, update now, cancel and no update.
 */
public interface UpdateDialogListener {
	public void onForceUpdate();
	public void onUpdateNow();
	public void onCancel();
	public void onSkip();
}
