/*
 * Builds a full-screen dialog on the confirmbg region centred by addBg, with the text in a
 * 100-pixel band above two buttons: ok 50 pixels in from the left, cancel 50 pixels in from the
 * right. Each button tells the listener first, then calls close, which tells the close listener
 * and removes the dialog from its parent. With no listener set, either button just closes.
 */
package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.ConfirmListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * A question with ok and cancel; either answer tells the listener and closes the dialog.
 */
public class ConfirmDialog extends BaseDialog {
	ConfirmListener listener;

	public ConfirmDialog(String text) {
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		GameObject bg = addBg("confirmbg");
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBD();
		Label label = new Label(text, style);
		label.setSize(bg.getWidth(), 100);
		label.setAlignment(Align.center);
		label.setPosition(baseX, baseY + 110);
		addActor(label);
		GameObject ok = new GameObject(uiAtlas.findRegion("confirm-ok"));
		ok.setName("ok");
		ok.setPosition(baseX + 50, baseY + 30);
		ok.addListener(new ButtonListener(ok) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					// The listener comes from setListener after construction, so it may still be
					// null here.
					if (listener != null) {
						listener.confirmed();
					}
					// The answer is reported before the dialog leaves the stage.
					close();
				}
			}
		});
		addActor(ok);
		GameObject cancel = new GameObject(uiAtlas.findRegion("confirm-cancel"));
		cancel.setName("cancel");
		// The right edge of cancel sits 50 pixels from the background's right edge, mirroring ok's
		// left margin.
		cancel.setPosition(baseX + bg.getWidth() - 50 - cancel.getWidth(), baseY + 30);
		cancel.addListener(new ButtonListener(cancel) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					if (listener != null) {
						listener.cancled();
					}
					close();
				}
			}
		});
		addActor(cancel);
		// False makes background taps do nothing, and they are swallowed; closeX still closes, but
		// without telling the ConfirmListener.
		setBgCloseEnable(false);
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void close() {
		super.close();
		// Removal comes after the close listener, so each close path, closeX included, takes the
		// dialog off its parent.
		remove();
	}
}
