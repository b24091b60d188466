/*
 * Offers one dragon at half its listed price for a limited time, with a countdown that closes the
 * dialog when it runs out. init lays out the artwork, the struck-through full price and the
 * half-price buy button, starts the TimerHandler and connects the button to updateLevel. A
 * purchase charges diamonds through MyAssets. If the charge succeeds while the dragon is at level
 * 0, it unlocks the dragon, turns the sale off, opens the DragonUpdateDialog for dragon 4 and
 * removes itself. If the charge fails, it shows a ConfirmDialog that can lead to the store.
 */
package com.zenvonia.zuma.dialog;

import com.ad.MyFlurry;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.actors.TextButton;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.ActorPref;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.ConfirmListener;
import com.zenvonia.zuma.listener.TimerListener;
import com.zenvonia.zuma.store.DragonUpdateDialog;
import com.zenvonia.zuma.store.StoreDialog;
import com.zenvonia.zuma.utils.BitmapFontUtils;
import com.zenvonia.zuma.utils.TimerHandler;

public class LimitSaleDialog extends BaseDialog {

	GameObject bg, title, timeLeft, redline;
	TextButton button, button_old;
	Label name, statement, timeLabel;
	GameObject dragonShow;
	ActorPref pref;
	TimerHandler timerHandler;
	/**
	 * Fires when the countdown expires and goes through close, so expiry behaves like the close
	 * button.
	 */
	TimerListener timerListener = new TimerListener() {
		@Override
		public void timeout() {
			close();
		}
	};

	TextureAtlas atlas;
	MyAssets assets;
	/**
	 * id selects the dragon whose level is read from and saved to Record; level stays 0 until the
	 * dragon is bought.
	 */
	int id, level;
	long leftTime;

	public LimitSaleDialog(int id, MyAssets assets, long lefttime) {
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		atlas = Assets.getTextureAtlas("pic/ui.pack");
		this.assets = assets;
		this.id = id;
		leftTime = lefttime;
		level = Record.getDragonLevel(id);
		init();
	}

	private void init() {

		Label.LabelStyle style = new Label.LabelStyle();

		Label.LabelStyle style_mi = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBD();
		style_mi.font = BitmapFontUtils.getFont_ERASBDMI();
		style.font.setScale(1);

		name = new Label("Now you can get the dragon\n at half price", style);
		name.setFontScale(0.36f);
		name.setPosition(290, 200);

		statement = new Label("", style_mi);
		statement.setText("(As the controller of Air, Keith can cast a \n\n tornado to crush anything in front of him.)");
		statement.setPosition(290, 180);
		statement.setFontScale(0.6f);

		bg = new GameObject(atlas.findRegion("dialogBg2"));
		closeX.setPosition(695, 395);
		bg.setSize(678, 381);
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, (Var.SCREEN_HEIGHT - bg.getHeight()) / 2);

		dragonShow = new GameObject(atlas.findRegion("limittimeoffer-dragon"));
		dragonShow.setPosition(112, 130);

		title = new GameObject(atlas.findRegion("limittimeoffer"));
		title.setPosition(260, 348);

		timeLeft = new GameObject(atlas.findRegion("limittimeoffer-timeleft"));
		timeLeft.setPosition(290, 310);

		button = new TextButton(1);

		// Both prices come from row 4 of ActorPref.dragon_money, and integer division rounds an
		// odd price down, so 25 becomes 12.
		button.setStr(ActorPref.dragon_money[4][0] / 2 + "");
		button.setPosition(482, 90);
		button.setScale(1.5f, 1.5f);

		button_old = new TextButton(3);
		button_old.setPosition(295, 90);
		// The full price is shown only for comparison and takes no touches; the red line is placed
		// over it below.
		button_old.setTouchable(Touchable.disabled);
		button_old.setStr(ActorPref.dragon_money[4][0] + "");

		Label.LabelStyle style2 = new Label.LabelStyle();
		style2.font = BitmapFontUtils.getFont_ERASBD();
		style2.fontColor = Var.YELLOW;
		timeLabel = new Label("", style2);
		timeLabel.setWidth(200);
		timeLabel.setAlignment(Align.bottom, Align.left);
		timeLabel.setFontScale(0.35f);
		timeLabel.setPosition(440, 313);
		// The handler gets leftTime, the label to update and the timeout listener. It is kept in a
		// field so that a purchase or close can cancel it.
		timerHandler = new TimerHandler(leftTime, timeLabel, timerListener, true);

		redline = new GameObject(atlas.findRegion("redline"));
		redline.setHeight(50);
		// Set 9 units below the old-price button so that the line crosses it.
		redline.setPosition(button_old.getX(), button_old.getY() - 9);

		this.addActor(bg);
		this.addActor(title);
		this.addActor(timeLeft);
		this.addActor(timeLabel);
		this.addActor(dragonShow);
		this.addActor(button);
		this.addActor(button_old);
		this.addActor(redline);
		this.addActor(name);
		this.addActor(statement);
		initListener();
		this.setBgCloseEnable(true);
		MyFlurry.onShowTimeLimitSale();
	}

	private void initListener() {
		button.addListener(new ButtonListener(button) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Buys only when the touch ended on the button and the dragon is not at its top level.
				if (level != DragonUpdateDialog.MAX_LEVEL && (isTouched)) {
					updateLevel();
				}
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// close shrinks the dialog to 0.1, so the scale drops below 0.2 and the dialog is removed
		// here.
		if (this.getScaleX() < 0.2f) {
			this.remove();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/** 升级 */
	private void updateLevel() {
		// Charges the same halved price the button shows; when cutDiamons returns false, the
		// not-enough prompt appears instead.
		if (assets.cutDiamons(ActorPref.dragon_money[4][0] / 2)) {
			if (level == 0) {
				unLockDragon();
				Data.addData(13);
				Config.setLimitSale(false);// 取消折扣

				/**
				 * 购买第一次后跳转
				 */
				this.getStage().addActor(new DragonUpdateDialog(4, null, assets));
				if (closeListener != null) {
					closeListener.close();
				}
				// This comes after the stage lookup above, because removing an actor clears its
				// stage.
				this.remove();
			}
		} else {
			// dialog is the child slot that close checks first; the confirm listener may replace
			// it with the store.
			dialog = new ConfirmDialog("Your money is not\n Enough");
			((ConfirmDialog) dialog).setListener(new CoinNotEnough());
			this.addActor(dialog);
		}
	}

	/**
	 * Saves the dragon as owned at level 1, selects dragon 4 and removes the price buttons and red
	 * line. It also stops the countdown so it cannot close the dialog later, and records the
	 * purchase events.
	 */
	private void unLockDragon() {
		level = 1;
		Record.saveDragonLevel(id, level);
		button.remove();
		button_old.remove();
		Config.setDragonId(4);
		if (timerHandler != null)
			timerHandler.cancel();
		redline.remove();

		Data.addData(13);
		Data.addData(14);
		MyFlurry.onBuyTimeLimitSale();
	}

	@Override
	public void close() {
		// A child dialog that is still attached is closed first. Otherwise the close listener is
		// told and the dialog shrinks to 0.1, which act turns into removal. The countdown is
		// cancelled on every call, even when only the child closes.
		if (dialog != null && dialog.getParent() != null) {
			dialog.close();
		} else {
			if (closeListener != null) {
				closeListener.close();
			}
			this.addAction(Actions.scaleTo(0.1f, 0.1f, 0.1f));
		}
		if (timerHandler != null)
			timerHandler.cancel();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Confirming opens a StoreDialog with argument 3 on the stage and stores it in dialog, so the
	 * next close dismisses the store first. Cancelling does nothing.
	 */
	class CoinNotEnough implements ConfirmListener {
		@Override
		public void confirmed() {
			dialog = new StoreDialog(3, assets);
			LimitSaleDialog.this.getStage().addActor(dialog);
		}

		@Override
		public void cancled() {
		}
	}
}
