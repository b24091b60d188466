package com.zenvonia.zuma.listener;

/** Starts the level the mission handler holds. */
public interface GameListener {
	void start();
}
