/*
 * Two callbacks: daliyGained with an int value, and playTouched.
 */
package com.zenvonia.zuma.listener;

public interface MenuDialogListener {
	void daliyGained(int value);

	void playTouched();
}
