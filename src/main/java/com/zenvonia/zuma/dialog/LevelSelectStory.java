/*
 * Shows the levels of the handler's current scene as a scrolling grid of thumbnails, four per row,
 * and starts a level when one is tapped. The constructor puts the handler in mode 0 and reads the
 * scene. init then decides how many levels are open and which one is highlighted, builds one
 * LevelObject per level, and adds the background and scroll pane. A tap on a thumbnail calls
 * levelSelect, which asks the handler to accept the level, moves the highlight and calls the
 * GameListener's start. show and close scale the dialog up and down, and act removes it once it
 * has shrunk to 0.2.
 */
package com.zenvonia.zuma.dialog;

import com.ad.ADHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.listener.GameListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

public class LevelSelectStory extends BaseDialog {
	int sceneId;
	LevelObject[] levels;
	Table levelTable;
	GameObject bg;

	MissionHandler handler;
	ScrollPane levelPan;
	/**
	 * Number of levels shown as open: cells whose index is below this value are unlocked.
	 */
	int unLockedLevel;
	GameListener listener;
	TextureAtlas levelAtlas;
	/**
	 * 1-based number of the highlighted level; it is used as the index levelId - 1, so it must lie
	 * between 1 and levels.length.
	 */
	private int levelId = 1;

	TextureAtlas uiAtlas = Assets.getTextureAtlas("pic/ui.pack");

	public LevelSelectStory(MissionHandler handler, GameListener listener) {
		this.handler = handler;
		handler.setMode(0);
		sceneId = handler.getSceneId();
		this.listener = listener;
		init();
	}

	private void init() {
		unLockedLevel = handler.getUnLockedLevelId();

		// A scene below the handler's unlocked scene counts as finished, so all its levels open
		// and the highlight starts at level 1. In the current scene the highlight goes to the
		// handler's unlocked level; for example, unlocked level 3 highlights the third cell.
		if (sceneId < handler.getUnLockedSceneId()) {
			// 场景结束后重新开放
			if (sceneId == 1 || sceneId == 4) {
				unLockedLevel = 10;
			} else {
				unLockedLevel = 20;
			}
			levelId = 1;

		} else {
			levelId = unLockedLevel;
		}
		bg = new GameObject(uiAtlas.findRegion("dialogBg2"));
		bg.setSize(678, 381);
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, (Var.SCREEN_HEIGHT - bg.getHeight()) / 2);

		ScrollPane.ScrollPaneStyle panStyle = new ScrollPane.ScrollPaneStyle();

		levelTable = new Table();
		// Scenes 1 and 4 have 10 levels and all others have 20; the same split sets the unlock
		// count above.
		if (sceneId == 1 || sceneId == 4) {
			levels = new LevelObject[10];
		} else {
			levels = new LevelObject[20];
		}
		// Each pass fills up to four cells and starts a new row only after a full four. The break
		// checks stop at the array's end, so 10 levels give rows of 4, 4 and 2, while 20 give five
		// full rows.
		for (int j = 0; j < levels.length; j += 4) {
			levels[j] = new LevelObject(sceneId, (j + 1));
			levelTable.add(levels[j]).width(155).height(100);
			if (j + 1 >= levels.length)
				break;
			levels[j + 1] = new LevelObject(sceneId, (j + 2));
			levelTable.add(levels[j + 1]).width(155).height(100);
			if (j + 2 >= levels.length)
				break;
			levels[j + 2] = new LevelObject(sceneId, (j + 3));
			levelTable.add(levels[j + 2]).width(155).height(100);
			if (j + 3 >= levels.length)
				break;
			levels[j + 3] = new LevelObject(sceneId, (j + 4));
			levelTable.add(levels[j + 3]).width(155).height(100);
			levelTable.row();
		}
		// Level numbers are j + 1, so with unLockedLevel 3, levels 1 to 3 open and every later one
		// gets a lock.
		for (int j = 0; j < levels.length; j++) {
			if (j < unLockedLevel) {
				levels[j].setUnLocked(true);
			} else {
				levels[j].setUnLocked(false);
			}
		}

		levelPan = new ScrollPane(levelTable, panStyle);
		levelPan.setSize(680, 322);
		levelPan.setPosition(65, 83);
		
		baseX = bg.getX();
		baseY = bg.getY();

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBDMI();
		style.fontColor = Var.YELLOW;

		closeX.setPosition(694, 388);

		// This only logs; levelId is left unchanged before it is used as an index below.
		if (levelId < 1) {
			Gdx.app.error(getClass().getName() + "init() ", "levelId: " + levelId);
		}
		levels[levelId - 1].setSelected(true);
		this.addActor(bg);
		this.addActor(levelPan);

		setBgCloseEnable(true);
		
		ADHandler.showFeatureAd();
	}

	/**
	 * One thumbnail cell holds a frame, the level picture, an optional lock and a level label. It
	 * also has a highlight frame that is attached only while the cell is selected.
	 */
	class LevelObject extends WidgetGroup {
		GameObject sprite;
		GameObject sceneLight;
		int sceneId, levelId;
		GameObject bg;
		TextureAtlas atlas;
		boolean selected;
		boolean unLocked;
		GameObject lock;
		Label LV;

		public LevelObject(int id, int levelIndex) {
			sceneId = id;
			levelId = levelIndex;
			atlas = Assets.getTextureAtlas("pic/levels.pack");
			bg = new GameObject(atlas.findRegion("endless-dakuang-06"));
			bg.setPosition(-3, -3);
			this.addActor(bg);

			sprite = new GameObject(atlas.findRegion(Config.sceneTag[sceneId] + levelId));
			sprite.setSize(146, 87);
			this.addActor(sprite);

			sceneLight = new GameObject(atlas.findRegion("endless-dakuang-05"));
			sceneLight.setPosition(-9.52f, -8.4f);

			// Lifts the frame, picture and highlight by 5 units; sceneLight is shifted now even
			// though it is not yet a child.
			positionOffset();

			// A press counts as a tap only if it stays within 15 units on both axes. touchDown
			// returns true so that touchUp is delivered, and a larger drag clears isDown so
			// scrolling the pane does not pick a level.
			this.addListener(new InputListener() {
				float startX, startY;
				boolean isDown = false;

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					startX = x;
					startY = y;
					isDown = true;
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					if (Math.abs(x - startX) >= 15 || Math.abs(y - startY) >= 15) {
						isDown = false;
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (isDown) {
						// levelId here is the cell's own level number, not the dialog's field.
						levelSelect(levelId);
					}
				}
			});

		}

		private void positionOffset() {
			bg.setY(bg.getY() + 5);
			sprite.setY(sprite.getY() + 5);
			sceneLight.setY(sceneLight.getY() + 5);
		}

		/**
		 * Creates the lock image and the label on each call, and init calls it once per cell.
		 * Locked cells get a gray label and open ones a yellow label.
		 */
		public void setUnLocked(boolean unLocked) {
			this.unLocked = unLocked;
			Label.LabelStyle style = new Label.LabelStyle();
			style.font = BitmapFontUtils.getFont_ERASBD();

			if (!unLocked) {
				lock = new GameObject(atlas.findRegion("level-lock"));
				lock.setPosition(-4, 1);
				this.addActor(lock);
				style.fontColor = Var.GRAY;
			} else {
				style.fontColor = Var.YELLOW;
			}
			LV = new Label("lv." + levelId, style);
			LV.setSize(100, 50);
			LV.setAlignment(Align.right);
			LV.setFontScale(0.36f);
			LV.setPosition(43, 55);
			// The label ignores touches, so presses on it go to the cell's listener.
			LV.setTouchable(Touchable.disabled);
			this.addActor(LV);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
			if (selected) {
				this.addActor(sceneLight);

			} else {
				sceneLight.remove();
			}

		}

	}

	@Override
	public void close() {
		// Shrinks toward 0.2 over 0.1 s; act then removes the dialog once scaleX reaches 0.2.
		this.addAction(Actions.scaleTo(0.2f, 0.2f, 0.1f));
		ADHandler.closeFeatureAd();

	}

	@Override
	public void show() {
		super.show();
		setScale(0.3f);
		ADHandler.showFeatureAd();

		this.addAction(Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.swingOut));
		// Only the 20-level scenes scroll. The 0.1 s delay postpones reading the cell's y until
		// the table has been laid out, and the scroll y is 400 minus that y.
		if (sceneId == 0 || sceneId == 2 || sceneId == 3)
		{
			// 移动scroll到当前关卡
			Action action = Actions.run(new Runnable() {
				@Override
				public void run() {
					levelPan.setScrollY(400-levels[levelId - 1].getY());
				}
			});
			this.addAction(Actions.sequence(Actions.delay(0.1f), action));
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// 缩小后移除
		if (this.getScaleX() <= 0.2f) {
			this.remove();
		}
	}

	/**
	 * Ignores taps while the pane is being dragged. If the handler accepts the id, it clears every
	 * highlight, highlights the chosen cell and calls start; a rejected id changes nothing here.
	 */
	public void levelSelect(int id) {
		// 如果拖动了不选关
		if (levelPan.isDragging())
			return;

		if (handler.setLevelId(id)) {
			this.levelId = id;

			for (int i = 0; i < levels.length; i++) {
				levels[i].setSelected(false);
			}
			levels[levelId - 1].setSelected(true);

			listener.start();
		}
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

}
