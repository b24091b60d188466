/*
 * Shows one dragon's picture, name and saved level, and while the level is below MAX_LEVEL an
 * upgrade button priced from ActorPref.dragon_money[id][level]. A paid upgrade takes diamonds
 * through MyAssets, raises and saves the level, reports it and redraws through showLevel. When
 * diamonds are short, a confirm dialog can open the store's diamond page. The inherited dialog
 * field holds the child dialog opened last, and close() shuts that child first while it is still
 * attached.
 */
package com.zenvonia.zuma.store;

import com.ad.MyFlurry;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.actors.TextButton;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.ActorPref;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.BaseDialog;
import com.zenvonia.zuma.dialog.ConfirmDialog;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.ConfirmListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * A dragon with its name and level, and below level 5 an upgrade paid in diamonds.
 */
public class DragonUpdateDialog extends BaseDialog {
	public static final int MAX_LEVEL = 5;
	int id;
	int level;
	MyAssets assets;
	Label levelLabel;
	TextButton upgrade;

	/** from is the dialog this one was opened from, or null. */
	public DragonUpdateDialog(int id, BaseDialog from, final MyAssets assets) {
		this.id = id;
		this.assets = assets;
		// The level comes from the saved record, so reopening the dialog shows upgrades made
		// earlier.
		level = Record.getDragonLevel(id);
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		addBg("dialogBg1");
		GameObject dragon = new GameObject(uiAtlas.findRegion("xg-bottom-dragon-" + id));
		dragon.setPosition(baseX + 60, baseY + 120);
		addActor(dragon);
		Label.LabelStyle style = new Label.LabelStyle(BitmapFontUtils.getFont_ERASBD(), Var.YELLOW);
		Label name = new Label(Config.dragonTag[id], style);
		name.setPosition(baseX + 240, baseY + 230);
		addActor(name);
		levelLabel = new Label("", style);
		levelLabel.setPosition(baseX + 240, baseY + 180);
		addActor(levelLabel);
		upgrade = new TextButton(1);
		upgrade.setPosition(baseX + 240, baseY + 60);
		upgrade.addListener(new ButtonListener(upgrade) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// isTouched is set by ButtonListener's touchUp, so upgrade runs only when the
				// release counts as a tap on the button.
				if (isTouched) {
					upgrade();
				}
			}
		});
		showLevel();
		setBgCloseEnable(true);
	}

	private void showLevel() {
		levelLabel.setText("Level " + level);
		// dragon_money[id][level] is read only for levels below MAX_LEVEL; at the top level the
		// button is taken away instead.
		if (level < MAX_LEVEL) {
			upgrade.setStr("" + ActorPref.dragon_money[id][level]);
			addActor(upgrade);
		} else {
			upgrade.remove();
		}
	}

	private void upgrade() {
		// The level rises only when cutDiamons returns true; for example at level 1 the price is
		// dragon_money[id][1], and after paying the level is 2 and the button shows
		// dragon_money[id][2].
		if (assets.cutDiamons(ActorPref.dragon_money[id][level])) {
			level++;
			Record.saveDragonLevel(id, level);
			MyFlurry.onDragonUpgrade(id, level);
			showLevel();
		} else {
			dialog = new ConfirmDialog("Your money is not\n Enough");
			((ConfirmDialog) dialog).setListener(new ConfirmListener() {
				@Override
				public void confirmed() {
					// Page 3 is the store's diamond page; the store goes onto the stage root, not
					// into this dialog, and is kept in dialog.
					dialog = new StoreDialog(3, assets);
					getStage().addActor(dialog);
				}

				@Override
				public void cancled() {
				}
			});
			addActor(dialog);
		}
	}

	@Override
	public void close() {
		// A close while a child dialog is attached shuts only the child; the next close shuts this
		// dialog and detaches it from the stage.
		if (dialog != null && dialog.getParent() != null) {
			dialog.close();
		} else {
			super.close();
			remove();
		}
	}
}
