/*
 * Shows a menu button that opens the achievements dialog and displays a pulsing badge while there
 * are new achievements. check asks the dialog to refresh, reads the count of new achievements, and
 * adds the badge actors when the count is positive. A touch adds the dialog to the stage, shows
 * it, removes the badge and clears the count.
 */
package com.zenvonia.zuma.achievements;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.dialog.AchievementDialog;
import com.zenvonia.zuma.listener.ButtonListener;

public class AchievementBtn extends Group {

	/**
	 * bg and mark form the badge. They are created here but are attached only by check when there
	 * are new achievements.
	 */
	GameObject sprite,mark,bg;
	AchievementDialog dialog;
	TextureAtlas atlas;
	int nums; 
	boolean newAchis=false;
	public AchievementBtn(MyAssets assets) {
		atlas=Assets.getTextureAtlas("pic/map.pack");  
		sprite=new GameObject(atlas.findRegion("xg-bottom-002"));
	    bg=new GameObject(atlas.findRegion("xg-bottom-0023"));
	    bg.setPosition(-5, -8);
		addActor(sprite);
		mark=new GameObject(atlas.findRegion("xg-bottom-0022"));
		mark.setPosition(55,40);
		dialog=new AchievementDialog(assets);
		check();
		addListener(new ButtonListener(this){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// isTouched, inherited from ButtonListener, gates the action so that only a
				// completed press opens the dialog.
				if(isTouched){			 
					getStage().addActor(dialog);
					dialog.show();
					removeMark();
					nums = 0;
				}
			}
		});
	}
	
	private void removeMark() {
		bg.remove();
		mark.remove();
	}
	
	public boolean isShowing(){
		// The dialog counts as showing while it is attached to a parent, which happens when the
		// touch handler adds it to the stage.
		return dialog!=null&&dialog.getParent()!=null;
	}
	
	public void close(){
		dialog.close();
	}
	
	public void check(){
		dialog.check();
		nums = dialog.getNewAchiNums();
		if(nums > 0){
			addActor(bg);
			bg.setScale(0.95f, 0.95f);
			// The badge starts at scale 0.95. It grows to 1 over 0.5 seconds and shrinks back over
			// 0.1 seconds, repeating forever.
			bg.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f),Actions.scaleTo(0.95f, 0.95f, 0.1f))));
		    addActor(mark);
		}
	}
	

}
