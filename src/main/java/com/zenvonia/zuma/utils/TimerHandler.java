package com.zenvonia.zuma.utils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.listener.TimerListener;

/**
 * Counts seconds down on a label as hh:mm:ss, driven by the label's frames, and tells the
 * listener at 0.
 */
public class TimerHandler {
	private long left;
	private float elapsed;
	private boolean cancelled;
	private final Label label;

	public TimerHandler(long leftTime, Label label, final TimerListener listener, boolean start) {
		left = leftTime;
		this.label = label;
		showLeft();
		if (start) {
			label.addAction(new Action() {
				@Override
				public boolean act(float delta) {
					if (cancelled) {
						return true;
					}
					elapsed += delta;
					while (elapsed >= 1 && left > 0) {
						elapsed -= 1;
						left--;
						showLeft();
					}
					if (left <= 0) {
						listener.timeout();
						return true;
					}
					return false;
				}
			});
		}
	}

	private void showLeft() {
		label.setText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
	}

	/** Stops the count; the listener is not told. */
	public void cancel() {
		cancelled = true;
	}
}
