package com.ad;

import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.dialog.ConfirmDialog;
import com.zenvonia.zuma.listener.ConfirmListener;

/**
 * Asks whether to leave; ok finishes the activity, cancel only closes the dialog.
 */
public class ExitDialog extends ConfirmDialog {
	public ExitDialog(final ZumaGame game) {
		super("Exit the game?");
		setListener(new ConfirmListener() {
			@Override
			public void confirmed() {
				game.finish();
			}

			@Override
			public void cancled() {
			}
		});
	}
}
