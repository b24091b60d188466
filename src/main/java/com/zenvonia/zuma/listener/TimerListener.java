/*
 * A single callback, timeout, taking no arguments and returning nothing.
 */
package com.zenvonia.zuma.listener;

public interface TimerListener {
	void timeout();
}
