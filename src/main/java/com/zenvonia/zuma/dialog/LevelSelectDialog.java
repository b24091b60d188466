/*
 * Shows the endless-mode level picker: five scene tabs, a scrolling grid of level thumbnails for
 * the chosen scene, a draggable scroll thumb, the best score and a start button. Story progress
 * read from MissionHandler decides which levels are unlocked and which scene and level start
 * selected. sceneSelect() swaps the grid and may pick a new level, levelSelect() moves the
 * highlight and refreshes the score, and the start button writes the choice back to the handler
 * and calls the GameListener, which must be set via setListener() first. show() pops the dialog in
 * by scaling, and it is removed once close() has shrunk it to 0.2.
 */
package com.zenvonia.zuma.dialog;

import com.ad.ADHandler;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.zenvonia.zuma.actors.MyNinePatch;
import com.zenvonia.zuma.actors.NinePatchActor;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.GameListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

public class LevelSelectDialog extends BaseDialog {

	GameObject dragon, bg,bgline,bgline2;
	Table[] levelTable;
	Table sceneTable;
	ScrollPane levelPan,scenePan;
	GameObject scroll;
	NinePatchActor prograssBarBg;
	MyNinePatch myPathBg;
	SceneObject[] scenes;
	LevelObject[][] levels;
	GameObject startGame;
	Label score,statement;

	/**
	 * Zero-based scene whose level the start button launches; it can differ from the grid
	 * currently on display.
	 */
	int sceneId;
	/**
	 * One-based level within sceneId; 0 means no finished level to offer, which hides the start
	 * button and score and shows the unlock hint instead.
	 */
	private int levelId = 0;

	int scoreVal;

	TextureAtlas uiAtlas;

	MissionHandler handler;

	GameListener listener;

	public LevelSelectDialog(MissionHandler handler) {
		super();
		atlas = Assets.getTextureAtlas("pic/levels.pack");
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		this.handler = handler;
		handler.setMode(1);
		init();
	}
	
	private void init(){
		
		
		dragon = new GameObject(uiAtlas.findRegion("xg-bottom-dragon-" + Config.getDragonId()));
		dragon.setPosition(92,77);
		dragon.setHeight(dragon.getHeight() - 6);
		bg = new GameObject(uiAtlas.findRegion("dialogBg2"));
		bg.setSize(678, 381);
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, (Var.SCREEN_HEIGHT - bg.getHeight()) / 2);
		
		bgline = new GameObject(uiAtlas.findRegion("level-bg-line-v"));
		bgline.setSize(bgline.getWidth(),324.4f);
		bgline.setPosition(bg.getX()+148, bg.getY()+32);
		
		bgline2 = new GameObject(uiAtlas.findRegion("level-bg-line-h"));
		bgline2.setSize(620.5f,bgline2.getHeight());
		bgline2.setPosition(90, 177);
		
		scenes = new SceneObject[5];
		ScrollPane.ScrollPaneStyle panStyle = new ScrollPane.ScrollPaneStyle();
		sceneTable = new Table();
		scenePan = new ScrollPane(sceneTable, panStyle);
		scenePan.setSize(125, 216);
		scenePan.setPosition(90, 188);
		for (int i = 0; i < scenes.length; i++) {
			scenes[i] = new SceneObject(i);
			sceneTable.add(scenes[i]).width(123).height(52);
			sceneTable.row();
		}
		
		levelTable = new Table[5];
		// Level counts per scene are 20, 10, 20, 20, 10; scenes 1 and 4 are the 10-level ones,
		// which the selection and scroll code below checks by index.
		levels = new LevelObject[5][];
		levels[0] = new LevelObject[20];
		levels[1] = new LevelObject[10];
		levels[2] = new LevelObject[20];
		levels[3] = new LevelObject[20];
		levels[4] = new LevelObject[10];
		for (int i = 0; i < levels.length; i++) {
			levelTable[i] = new Table();
			// Fills rows of three cells with level numbers j+1; the breaks stop after the last
			// slot, so a 20-level scene ends with a two-cell row (19, 20) and a 10-level one with
			// a single cell (10).
			for (int j = 0; j <= levels[i].length; j+=3) {
				levels[i][j] = new LevelObject(i, j+1);
				levelTable[i].add(levels[i][j]).width(160).height(100);
				if(j+1>=levels[i].length){
					break;
				}
				levels[i][j+1] = new LevelObject(i, j+2);
				levelTable[i].add(levels[i][j+1]).width(160).height(100);
				if(j+2>=levels[i].length){
					break;
				}
				levels[i][j+2] = new LevelObject(i, j+3);
				levelTable[i].add(levels[i][j+2]).width(160).height(100);
				
				levelTable[i].row();
			}

		}
		
		
		// Scenes before the unlocked one are fully open; in the unlocked scene only levels
		// numbered below the handler's level are open, e.g. scene 2 level 5 opens levels 1–4 there
		// and locks 5 onward.
		for (int i = 0; i < levels.length; i++) {
			for (int j = 0; j < levels[i].length; j++) {
				if(i<handler.getUnLockedSceneId()){
					levels[i][j].setUnLocked(true);
				}else if(i==handler.getUnLockedSceneId()){
					if(j<handler.getUnLockedLevelId()-1){
						
						levels[i][j].setUnLocked(true);
					}else{
						levels[i][j].setUnLocked(false);
					}
				}else{
					
					levels[i][j].setUnLocked(false);
				}
				
			}
		}
		// When the handler points at the final level of the last scene, that level is opened too.
		if(handler.getUnLockedSceneId()==4&&handler.getUnLockedLevelId()==10)
		levels[4][9].setUnLocked(true);
		
		
		// The overridden act() maps scroll offset to thumb position as y = 370 − scrollY / 2.7056,
		// the inverse of MoveListener's mapping.
		levelPan = new ScrollPane(levelTable[0], panStyle)
		{
			@Override
			public void act(float delta) {
				super.act(delta);
				// keep the scroll thumb in sync with the pane, clamped to 185..370
				if(370-levelPan.getScrollY()/2.7056f>185&&370-levelPan.getScrollY()/2.7056f<=370){
					scroll.setY(370-levelPan.getScrollY()/2.7056f);
				}
				else if(370-levelPan.getScrollY()/2.7056f<=185){
					scroll.setY(185);
				}else{
					scroll.setY(370);
				}
			}
		};
		levelPan.setSize(490, 216);
		levelPan.setPosition(230, 188);

		// Preselects the last finished level, one below the handler's level number.
		sceneId = handler.getUnLockedSceneId();
		levelId = handler.getUnLockedLevelId()-1;
		// At scene 4 level 10 the final level is itself open, so it is chosen instead of level 9.
		if(levelId==9&&sceneId==4){
			levelId=10;
		}
		// No finished level in this scene yet, so fall back to the previous scene's last level, 10
		// or 20 by its size: scene 2 level 1 becomes scene 1 level 10, while scene 0 stays at
		// level 0.
		if(sceneId>0&&levelId==0){
			sceneId--;
			if(sceneId==1||sceneId==4){
				levelId=10;
			}else{
				levelId=20;
			}
			
		}
		baseX = bg.getX();
		baseY = bg.getY();
		
		startGame = new GameObject(atlas.findRegion("endless-start"));
		startGame.setPosition(570, 85);
		
		startGame.addListener(new ButtonListener(startGame)
		{
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Only starts with a chosen level; listener must already have been set through
				// setListener().
				if(isTouched&&levelId>0&&sceneId>=0){
					handler.setSceneId(sceneId);
					handler.setLevelId(levelId);
					listener.start();
				}
			}
			
		});
		
		scroll = new GameObject(atlas.findRegion("endless-jdt-002"));
		scroll.setPosition(708, 302);
		myPathBg = new MyNinePatch(atlas.findRegion("endless-jdt-001"), 0, 0, 9, 9);
		myPathBg.setAnchorX(0);
		prograssBarBg = new NinePatchActor(myPathBg);
		prograssBarBg.setHeight(227);
		prograssBarBg.setPosition(710, 302);
		
		// Dragging the thumb drives levelPan's scroll through MoveListener.
		scroll.addListener(new MoveListener(scroll));
		Label.LabelStyle style=new Label.LabelStyle();
		style.font=BitmapFontUtils.getFont_ERASBDMI();
		style.fontColor=Var.YELLOW;
		// The score label is created only when a level is preselected; setScore() later relies on
		// it existing.
		if(levelId!=0){
			scoreVal = Record.getBestScore(sceneId, levelId);
			score=new Label("Best Score: "+scoreVal,style);
			score.setPosition(230, 95);
		}
		statement=new Label("Finish this level in Story Mode to unlock.", style);
		statement.setFontScale(0.76f);
		statement.setPosition(243, 95);
		closeX.setPosition(694, 393);
		
		// sceneSelect() leaves levelId alone here because id equals sceneId; levelSelect() then
		// highlights the preselected cell.
		sceneSelect(sceneId);
		levelSelect(levelId);
		
		
		addActor(bg);
		addActor(bgline2);
		addActor(bgline);
		addActor(prograssBarBg);
		addActor(scroll);
		addActor(scenePan);
		addActor(levelPan);
		addActor(dragon);
		if(levelId!=0)
		addActor(score);
		setBgCloseEnable(true);
		
		if(levelId!=0){
			addActor(startGame);
		}else{
			addActor(statement);
		}
		ADHandler.showFeatureAd();
	}
	
	@Override
	public void close() {
		// Skips super.close(); this 0.1 s shrink to 0.2 is what lets act() remove the dialog.
		addAction(Actions.scaleTo(0.2f, 0.2f, 0.1f));
		ADHandler.closeFeatureAd();
	}
	
	@Override
	public void show() {
		super.show();
		// Starting scale 0.3 stays above act()'s 0.2 removal threshold.
		setScale(0.3f);
		ADHandler.showFeatureAd();
		addAction(Actions.scaleTo(1, 1, 0.25f,Interpolation.swingOut));
		
		// Scrolls the chosen cell's row to the top: the top row's y is 300 in the four-row
		// 10-level grid and 600 in the seven-row 20-level grid, so level 10 of a 20-level scene,
		// at y 300, gives scrollY 300; the 0.1 s delay lets the table lay out before cell y values
		// are read.
		Action action=Actions.run(new Runnable() {
			
			@Override
			public void run() {
				if(levelId!=0){
					if(sceneId==1||sceneId==4){
						levelPan.setScrollY(300-levels[sceneId][levelId-1].getY());
					}else{
						levelPan.setScrollY(600-levels[sceneId][levelId-1].getY());
					}
				}
			}
		});
		
		addAction(Actions.sequence(Actions.delay(0.1f), action));
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// close() shrinks to exactly 0.2, so removal happens when that action completes.
		if(getScaleX()<=0.2){
			remove();
		}
	}

	/**
	 * Always shows the tapped scene's table and highlight. Only scenes with an open level change
	 * sceneId: the unlocked scene picks its newest open level, and earlier scenes pick level 1.
	 */
	public void sceneSelect(int id) {
		for (int i = 0; i < scenes.length; i++) {
			scenes[i].setSelected(false);
		}
		levelPan.setWidget(levelTable[id]);
		scenes[id].setSelected(true);
		// Each scene switch shows the new grid from its top row.
		levelPan.setScrollY(0);
		// Otherwise sceneId keeps the earlier scene, so the start button still launches the
		// earlier choice while this grid is only browsed.
		if(sceneId!=id&&(id<handler.getUnLockedSceneId()||id==handler.getUnLockedSceneId()&&handler.getUnLockedLevelId()>1)){
		sceneId=id;
			if(sceneId==handler.getUnLockedSceneId()){
				levelSelect(handler.getUnLockedLevelId()-1);
			}else{
				levelSelect(1);
			}
		}
	}

	public void levelSelect(int id) {
		// With levelId 0 the score label, null in that case, is only dropped; since only the other
		// branch assigns levelId, a dialog opened without a finished level never selects one.
		if(levelId==0)
			if(score!=null){
				score.remove();
			}
		if(levelId!=0){
		 levelId = id;
		// Clears highlights only in sceneId's grid; id is one-based, so the highlighted cell is
		// index id − 1.
		for (int i = 0; i < levels[sceneId].length; i++) {
			levels[sceneId][i].setSelected(false);
		}
		if (levelId > 0)
			levels[sceneId][levelId - 1].setSelected(true);	
		setScore();
		}
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	/**
	 * Scene tab holding its thumbnail plus a frame added only while selected; a tap passes its
	 * index to sceneSelect().
	 */
	class SceneObject extends WidgetGroup {

		boolean selected;

		TextureAtlas atlas;
		GameObject sprite, sceneLight;
		int sceneId;

		public SceneObject(int id) {

			this.sceneId = id;
			atlas = Assets.getTextureAtlas("pic/levels.pack");

		    sprite = new GameObject(atlas.findRegion("endless-" + Config.sceneTag[id]));
		    sprite.setY(2);
			addActor(sprite);
			
			sceneLight = new GameObject(atlas.findRegion("endless-dakuang-001"));
			sceneLight.setPosition(-2.5f, -1);

			addListener(new ButtonListener(this,false){
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(isTouched){
						sceneSelect(sceneId);
					}
				}
			});
		}


		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
			if (selected) {
				addActor(sceneLight);
			} else {
				sceneLight.remove();
			}
		}

	}
	
	/**
	 * One level cell; sId is the zero-based scene and lId the one-based level, so the cell lives
	 * at levels[sId][lId − 1], whose unlocked flag the tap handler checks before calling
	 * levelSelect(lId).
	 */
	class LevelObject extends WidgetGroup{
		boolean selected,unLocked;
		
		TextureAtlas atlas;
		GameObject bg, sprite, sceneLight,lock;
		Label LV;
		int sId,lId;
		public LevelObject(int id,int levelIndex) {
			sId=id;
			lId=levelIndex;
			atlas = Assets.getTextureAtlas("pic/levels.pack");
			uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
			bg=new GameObject(atlas.findRegion("endless-dakuang-06"));
			bg.setPosition(-3, -3);
			addActor(bg);
			sprite = new GameObject(atlas.findRegion(Config.sceneTag[sId]+lId));
			sprite.setSize(146,87);
			addActor(sprite);
			sceneLight = new GameObject(atlas.findRegion("endless-dakuang-05"));
			sceneLight.setPosition(-9.52f, -8.4f);
			
			positionOffset();
			
			addListener(new ButtonListener(this,false){
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
						if(isTouched&&levels[sId][lId-1].isUnLocked()){
							levelSelect(lId);
						}
				}
			});
		}
		
		/**
		 * Lifts every part 9 px inside its 100-high table cell.
		 */
		private void positionOffset(){
			bg.setY(bg.getY()+9);
			sprite.setY(sprite.getY()+9);
			sceneLight.setY(sceneLight.getY()+9);
		}
		
		/**
		 * Adds a lock icon and a gray label when locked, a yellow label when open; each call adds
		 * a fresh level label, and init() calls it once per cell.
		 */
		public void setUnLocked(boolean unLocked){
			this.unLocked=unLocked;
			Label.LabelStyle style=new Label.LabelStyle();
			style.font=BitmapFontUtils.getFont_ERASBD();
			if(!unLocked){
				lock=new GameObject(atlas.findRegion("level-lock"));
				lock.setPosition(-4, 5);
				addActor(lock);
				style.fontColor=Var.GRAY;
			}else{
				style.fontColor=Var.YELLOW;
				if(lock!=null)
					lock.remove();
			}
			LV=new Label("lv."+lId,style);
			LV.setSize(100, 50);
			LV.setAlignment(Align.right);
			LV.setFontScale(0.36f);
			LV.setPosition(43, 59);
			// The label ignores touches so taps reach the cell's listener.
			LV.setTouchable(Touchable.disabled);
			addActor(LV);
		}
		
		public boolean isUnLocked() {
			return unLocked;
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
			if (selected) {
				addActor(sceneLight);
			} else {
				sceneLight.remove();
			}
		}
		
	}
	
	/**
	 * Drags the scroll thumb between y 190 and 370 and sets levelPan's scroll to (370 − y) ×
	 * 2.7056, so 370 shows the top and 190 gives about 487.
	 */
	class MoveListener extends InputListener {
		float oldX, oldY;
		Actor actor;

		public MoveListener(Actor actor) {
			this.actor = actor;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			oldX = x;
			oldY = y;
			// Returning true makes this listener receive the drag events that follow.
			return true;
		}
		
		

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Coordinates are local to the thumb, which moves with the finger, so y − oldY is just
			// the movement since the previous step.
			float offsetX = x - oldX;
			float offsetY = y - oldY;
			if(actor.getY()+offsetY<=370&&actor.getY()+offsetY>=190){
			actor.setPosition(actor.getX(), actor.getY() + offsetY);
			}
			else if(actor.getY()+offsetY>370){
				actor.setY(370);
			}else if(actor.getY()+offsetY<190){
				actor.setY(190);
			}
			
			levelPan.setScrollY((370-actor.getY())*2.7056f);
			
		}
	}

	/**
	 * Reads the stored best score for the current scene and level; the label exists whenever
	 * levelId is nonzero because init() creates it then.
	 */
	private void setScore(){
		if(levelId>0){
			scoreVal = Record.getBestScore(sceneId, levelId);
			score.setText("Best Score: "+scoreVal);
			addActor(score);
		}
	}
}
