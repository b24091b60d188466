/*
 * Builds a scrolling panel of 37 AchievementItem rows that slides down from above the screen. init
 * puts one 600x105 row per item into a Table inside a ScrollPane. check then counts the finished
 * items and records the first one. show slides the dialog to y 0 and then scrolls to that row;
 * close slides it back up, and act detaches it once it passes y 480.
 */
package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zenvonia.zuma.achievements.AchievementItem;
import com.zenvonia.zuma.achievements.Achievements;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;

public class AchievementDialog extends BaseDialog {
	AchievementItem[] items;
	ScrollPane pane;
	Table table;
	GameObject title;
	GameObject bg;
	int newAchiNums;
	int firstId;
	MyAssets assets;
	TextureAtlas atlas;
	TextureAtlas uiAtlas;

	public AchievementDialog(MyAssets assets) {
		newAchiNums = 0;
		firstId = 0;
		setPosition(0, 500);
		this.assets = assets;
		atlas = Assets.getTextureAtlas("pic/map.pack");
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		setOrigin(getWidth() / 2, getHeight() / 2);
		init();
	}

	private void init() {
		bg = new GameObject(uiAtlas.findRegion("dialogBg2"));
		bg.setSize(652, 383);
		title = new GameObject(atlas.findRegion("zuma-a-sample-001-001"));
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2.0f, 25f);
		title.setPosition((Var.SCREEN_WIDTH - title.getWidth()) / 2.0f, 380f);
		// Holds one entry per index from 0 to 36; the record-id ranges in the loop below depend on
		// this length.
		items = new AchievementItem[37];
		ScrollPane.ScrollPaneStyle panStyle = new ScrollPane.ScrollPaneStyle();
		table = new Table();
		pane = new ScrollPane(table, panStyle);
		pane.setSize(600, 325);
		pane.setPosition(104f + 5, 52f + 5);
		Achievements data = new Achievements();
		for (int i = 0; i < items.length; i++) {
			items[i] = new AchievementItem(i, data, assets);
			// Indices 21 to 36 form four blocks of four, and each block maps onto record ids 6 to
			// 9. For example, i 25 gives 25 - 19 = 6 and i 36 gives 36 - 27 = 9. Indices 0 to 20
			// keep their own value.
			if (i > 20 && i <= 24) {
				items[i].setRecordId(i - 15);
			} else if (i > 24 && i <= 28) {
				items[i].setRecordId(i - 19);
			} else if (i > 28 && i <= 32) {
				items[i].setRecordId(i - 23);
			} else if (i > 32 && i <= 36) {
				items[i].setRecordId(i - 27);
			} else {
				items[i].setRecordId(i);
			}
			table.add(items[i]).width(600).height(105);
			table.row();
		}
		check();
		closeX.setPosition(baseX + 675f + 5, baseY + 370);
		addActor(bg);
		addActor(pane);
		addActor(title);
		setBgCloseEnable(true);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (getY() > 480f) {
			remove();
		}
	}

	@Override
	public void show() {
		super.show();
		addAction(Actions.moveTo(0, 0, 0.3f, Interpolation.sineOut));
		Action action = Actions.run(new Runnable() {
			public void run() {
				// Rows are 105 high, so this puts the first finished item at the top of the pane;
				// firstId 3 scrolls to 315.
				pane.setScrollY(firstId * 105);
			}
		});
		addAction(Actions.sequence(Actions.delay(0.1f), action));
	}

	@Override
	public void close() {
		super.close();
		addAction(Actions.moveTo(0, 500, 0.3f, Interpolation.sineIn));
	}

	public int getNewAchiNums() {
		return newAchiNums;
	}

	public void check() {
		// Counts again from zero on every call, so repeated checks never add up. The value -1
		// means nothing has been found yet, and the fallback to 0 keeps the scroll offset from
		// going negative.
		newAchiNums = 0;
		firstId = -1;
		for (int i = 0; i < items.length; i++) {
			items[i].check();
			if (items[i].isDone()) {
				newAchiNums++;
				if (firstId == -1) {
					firstId = i;
				}
			}
		}
		if (firstId == -1) {
			firstId = 0;
		}
	}
}
