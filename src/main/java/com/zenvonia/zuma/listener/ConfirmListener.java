/*
 * Told whether a ConfirmDialog was answered with ok or cancel.
 */
package com.zenvonia.zuma.listener;

public interface ConfirmListener {
	void confirmed();

	void cancled();
}
