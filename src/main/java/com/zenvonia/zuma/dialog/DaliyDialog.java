/*
 * Shows a seven-day login bonus board whose tiles appear as claimed, claimable or locked, based on
 * the day counts from DGlobalPrefences. Tapping the claimable tile stamps it and calls gainCoins,
 * which records the claim with the server time and sets the dialog status to GAINED. act then adds
 * a CoinDiamon holding that day's amount from value and later closes the dialog. show pops the
 * dialog in, growing it from a fifth of its size.
 */
package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.zuma.actors.CoinDiamon;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.listener.ButtonListener;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

public class DaliyDialog extends BaseDialog {
	GameObject bg;
	CoinDiamon coin;
	int dayNum;
	int dayNumAlreadyGet;
	private int gainedCoin;
	/**
	 * These status codes are shared by the dialog and its tiles; the tiles also use -1 to mean
	 * locked.
	 */
	final int SHOW = 0;
	final int GAINED = 1;
	final int ADDCOIN = 2;
	final int FINISH = 3;
	float stateTime = 0.0f;
	/**
	 * Coin reward for each day index from 0 to 6, read by both gainCoins and every tile.
	 */
	int[] value = { 100, 200, 300, 400, 500, 600, 700 };
	MyAssets assets;

	public DaliyDialog(MyAssets assets) {
		this.assets = assets;
		init();
	}

	private void init() {
		dayNum = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
		// The modulo keeps the count of claimed days within the range of the seven tiles.
		dayNumAlreadyGet = DGlobalPrefences.GetBonusAlreadyGet() % 7;
		atlas = Assets.getTextureAtlas("pic/menu.pack");
		days = new DayObject[7];
		bg = new GameObject(atlas.findRegion("daliybg"));
		bg.setSize(702f, 389f);
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2.0f,
				(Var.SCREEN_HEIGHT - bg.getHeight()) / 2.0f);
		baseX = bg.getX();
		baseY = bg.getY();
		coin = new CoinDiamon(assets, 0);
		coin.setPosition(Var.SCREEN_WIDTH / 2 - 100, Var.SCREEN_HEIGHT / 2 - 100);
		addActor(bg);
		setOrigin(getWidth() / 2, getHeight() / 2);
		for (int i = 0; i < 7; i++) {
			days[i] = new DayObject(i, atlas);
			addActor(days[i]);
		}
		days[0].setPosition(baseX + 76f, baseY + 230f);
		days[1].setPosition(baseX + 207f, baseY + 230f);
		days[2].setPosition(baseX + 335f, baseY + 226f);
		days[3].setPosition(baseX + 483f, baseY + 226f);
		days[4].setPosition(baseX + 66f, baseY + 76f);
		days[5].setPosition(baseX + 247f, baseY + 66f);
		days[6].setPosition(baseX + 448f, baseY + 58f);
	}

	public void gainCoins() {
		// Runs only while the dialog status is SHOW and leaves that status at once, so repeated
		// calls grant a single claim.
		if (status == SHOW) {
			stateTime = 0;
			DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
			Record.setServetTime(DGlobalPrefences.serverTime);
			status = GAINED;
			// dayNum indexes both value and days, so it must be between 0 and 6; for example, day
			// 2 grants 300.
			gainedCoin = value[dayNum];
			days[dayNum].gain();
		}
	}

	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (status == GAINED) {
			// stateTime restarts at the claim, so the coin appears 0.3 seconds after it and the
			// dialog closes once 2 seconds have passed since it.
			if (stateTime > 0.3) {
				status = FINISH;
				addActor(coin);
				coin.setCoin(gainedCoin);
			}
		} else if (status == FINISH) {
			if (stateTime > 2) {
				close();
				stateTime = 0;
			}
			if (getScaleX() < 0.3) {
				remove();
			}
		}
	}

	public void close() {
		remove();
	}

	@Override
	public void show() {
		super.show();
		setScale(0.2f);
		addAction(Actions.scaleTo(1f, 1f, 0.2f));
	}

	class DayObject extends Group {
		int id;
		GameObject[] sprites;
		TextureAtlas atlas;
		int status = 0;
		int value;
		DayObjectListener listener;

		public DayObject(int id, TextureAtlas atlas) {
			this.id = id;
			this.atlas = atlas;
			if (dayNum == -1) {// 说明游戏装上一直没有完成第0天的领取
				if (id <= dayNumAlreadyGet) {
					status = GAINED;
				} else {
					status = -1;
				}
			} else {
				// GAINED means claimed, SHOW means claimable today, and -1 means locked.
				if (id < dayNum) {
					status = GAINED;
				} else if (id == dayNum) {
					status = SHOW;
				} else {
					status = -1;
				}
			}
			init();
		}

		private void init() {
			// Index 0 holds the locked art, 1 the open day art and 2 the claimed stamp; the first
			// two are drawn at double size.
			sprites = new GameObject[3];
			sprites[0] = new GameObject(atlas.findRegion("dayL" + (id + 1)));
			sprites[0].setSize(sprites[0].getWidth() * 2, sprites[0].getHeight() * 2);

			sprites[1] = new GameObject(atlas.findRegion("day" + (id + 1)));
			sprites[1].setSize(sprites[1].getWidth() * 2, sprites[1].getHeight() * 2);

			sprites[2] = new GameObject(atlas.findRegion("gained"));

			// The tile takes the doubled size of the locked sprite, and the stamp is centered
			// within it.
			setSize(sprites[0].getWidth(), sprites[0].getHeight());
			value = DaliyDialog.this.value[id];
			sprites[2].setPosition((getWidth() - sprites[2].getWidth()) / 2.0f,
					(getHeight() - sprites[2].getHeight()) / 2.0f);
			if (status == SHOW || status == GAINED) {
				addActor(sprites[1]);
				if (status == GAINED) {
					addActor(sprites[2]);
				} else if (status == SHOW) {
					addListener(new ButtonListener(this, false) {
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							super.touchUp(event, x, y, pointer, button);
							if (isTouched) {
								// gain runs here and again through the listener set below. The
								// second call only adds the stamp again, because gainCoins has
								// already moved past SHOW.
								DayObject.this.gain();
								DayObject.this.listener.gained();
							}
						}
					});
				}
			} else {
				addActor(sprites[0]);
			}
			if (status == SHOW) {
				setListener(new DayObjectListener() {
					public void gained() {
						gain();
					}
				});
			}
		}

		public void gain() {
			addActor(sprites[2]);
			gainCoins();
		}

		/**
		 * The status also serves as a sprite index, so only 0, 1 or 2 are valid here.
		 */
		public void setStatus(int status) {
			this.status = status;
			addActor(sprites[status]);
		}

		public void setListener(DayObjectListener listener) {
			this.listener = listener;
		}
	}

	interface DayObjectListener {
		void gained();
	}

	DayObject[] days;
}
