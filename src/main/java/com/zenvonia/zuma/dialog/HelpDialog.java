/*
 * Builds a scrolling help panel that slides down onto the screen and back up. The constructor
 * parks the dialog off screen at y 500, and init() lays out a fixed 600×1425 group of pictures,
 * instruction labels and six marble rows. That group sits in a table inside a 600×326 scroll pane
 * drawn over a background frame. show() slides the dialog to y 0, close() slides it back to y 500,
 * and act() removes it once it passes y 480; since it starts above that threshold, show() must
 * already be moving it when it first acts.
 */
package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.ActorPref;
import com.zenvonia.zuma.store.BallUpdateDialog;
import com.zenvonia.zuma.utils.BitmapFontUtils;

public class HelpDialog extends BaseDialog {

	WidgetGroup group;
	ScrollPane pane;
	Table table;
	GameObject bg, title,teach1,teach2;
	
	GameObject[] lines;

	TextureAtlas uiAtlas,atlas;
	MyAssets assets;

	Label.LabelStyle style;

	private final int base_y = 130;
	
	Label teachLabel1,teachLabel2, label1,label2,label3,label4;

	public HelpDialog() {
		super();
		// Starts 500 px up, the same spot close() returns to, so show() can slide it in from
		// above.
		setPosition(0, 500);

		atlas = Assets.getTextureAtlas("pic/menu.pack");
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		setOrigin(getWidth() / 2, getHeight() / 2);
		init();
	}

	BallUpdateDialog.BallShowObject[] ballObjects;
	Label[] ballLabels;

	private void init() {

		bg = new GameObject(uiAtlas.findRegion("dialogBg1"));
		bg.setSize(682, 383);
		title = new GameObject(atlas.findRegion("help-001"));
		// Centers the 682-wide frame horizontally; baseX and baseY then anchor the scroll pane and
		// close button to the frame.
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, 25);
		baseX = bg.getX();
		baseY = bg.getY();

		ScrollPane.ScrollPaneStyle panStyle = new ScrollPane.ScrollPaneStyle();
		table = new Table();
		// Table and group share the 1425 height so the pane can scroll through the whole group;
		// every y below is measured from the group's bottom.
		table.setSize(600, 1425);
		pane = new ScrollPane(table, panStyle);
		pane.setSize(600, 326);
		pane.setPosition(baseX + 30, 57);
		// Scroll offset 0 shows the top of the content, where the title and first divider sit at y
		// 1335.
		pane.setScrollY(0);

		title.setPosition((pane.getWidth() - title.getWidth()) / 2, 1335);
		group = new WidgetGroup();
		group.setSize(600, 1425);
		group.addActor(title);
		lines = new GameObject[2];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = new GameObject(atlas.findRegion("help-003"));
			lines[i].setSize(540, lines[i].getHeight());
			group.addActor(lines[i]);
		}
		// Extra downward shift for the marble rows: row i lands at 670 − 120·i − 45, so row 0 is
		// at 625 and row 5 at 25, just above the group's bottom.
		int offset = 45;
		lines[0].setPosition(44, 1335);
		teach1 = new GameObject(atlas.findRegion("help-002"));
		teach1.setPosition(35, 1155);
		group.addActor(teach1);
		
		
		
		style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBDMI();
		teachLabel1 = new Label("Touch anywhere to shoot a marble.", style);
		teachLabel1.setFontScale(0.52f);
		teachLabel1.setPosition(317, 1205);
		group.addActor(teachLabel1);
		
		teach2 = new GameObject(atlas.findRegion("help-004"));
		teach2.setPosition(325, 965);
		group.addActor(teach2);
		teachLabel2 = new Label("The marble on the dragon's back\nshows the next marble's color.", style);
		teachLabel2.setFontScale(0.52f);
		teachLabel2.setPosition(25, 855);
		group.addActor(teachLabel2);
		
		label1 = new Label("Tap your dragon to use Its ability\nwhen you get enough energy.", style);
		label1.setFontScale(0.52f);
		label1.setPosition(25, 1015);
		group.addActor(label1);
		
		label2 = new Label("Tap your dragon to use Its ability\nwhen you get enough energy.", style);
		label2.setFontScale(0.52f);
		label2.setPosition(25, 1015);
		group.addActor(label2);
		
		label3 = new Label("Mrables with same color will attract\neach other like a magnet.", style);
		label3.setFontScale(0.52f);
		label3.setPosition(320, 855);
		group.addActor(label3);
		
		label4 = new Label("Match 3 or more balls of the same color. Points are scored when you are\ncombining same colored marbles to avoid \tmarbles arrive at the hole.", style);
		label4.setFontScale(0.52f);
		label4.setPosition(25, 785);
		group.addActor(label4);
		lines[1].setPosition(44, 765);
		
		// Six rows pair a marble preview with its description, so ActorPref.ball_statement needs
		// at least six entries.
		ballObjects = new BallUpdateDialog.BallShowObject[6];
		ballLabels = new Label[6];
		for (int i = 0; i < ballObjects.length; i++) {
			ballObjects[i] = new BallUpdateDialog.BallShowObject(i);
			ballObjects[i].setPosition(45, 670 - i * 120-offset);
			group.addActor(ballObjects[i]);
			
			ballLabels[i] = new Label(ActorPref.ball_statement[i], style);
			ballLabels[i].setFontScale(0.50f);
			ballLabels[i].setSize(400, 120);
			ballLabels[i].setPosition(205, 670 - i * 120-offset);
			group.addActor(ballLabels[i]);
		}

		// The group is the table's only cell, sized to match it so the absolute positions above
		// hold.
		table.add(group).width(600).height(1425);

		// Close button sits near the frame's top-right corner, 636 of its 682 width and 344 of its
		// 383 height in.
		closeX.setPosition(baseX + 636, baseY + 344);
		addActor(bg);
		addActor(pane);
		setBgCloseEnable(true);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// once slid off screen by close(), drop the dialog
		if (getY() > 480) {
			remove();
		}
	}

	@Override
	public void show() {
		super.show();
		// 0.3 s ease-out slide from the off-screen start to y 0.
		addAction(Actions.moveTo(0, 0, 0.3f, Interpolation.sineOut));
	}

	@Override
	public void close() {
		// Slides back to y 500; act() drops the dialog once y passes 480, near the end of this
		// move.
		super.close();
		addAction(Actions.moveTo(0, 500, 0.3f, Interpolation.sineIn));
	}

}
