package com.zenvonia.zuma;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zenvonia.zuma.activity.DoodleGame;
import com.zenvonia.zuma.screen.MapScreen;
import com.zenvonia.zuma.screen.MenuScreen;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper: launches DoodleGame under Robolectric and plays its GL surface (a GL10 whose calls
 * do nothing), drawing frames on the test thread. On Arm libGDX 0.9.9 has no natives: the engine
 * is started without them and tests that draw are skipped.
 */
public class GameHost {
	public static final boolean NATIVES = !System.getProperty("os.arch").matches("(?i).*(aarch|arm).*");

	public final ActivityController<DoodleGame> controller;
	public final DoodleGame activity;
	public final AndroidGraphics graphics;
	public final GL10 gl;

	/** Launches the activity and starts the surface, which runs ZumaGame.create(). */
	public GameHost() throws Exception {
		GdxNativesLoader.disableNativesLoading = !NATIVES;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(DoodleGame.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, 800, 480);
		idle();
	}

	/** Skips a test that draws when the machine has no libGDX natives. */
	public static void assumeNatives() {
		Assume.assumeTrue("libGDX 0.9.9 has no Arm natives", NATIVES);
	}

	public ZumaGame game() throws Exception {
		return field(activity, "game");
	}

	/** How many log lines under the tag hold the text. */
	public static int logged(String tag, String text) {
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One frame, then what it posted to the main thread. */
	public void frame() {
		graphics.onDrawFrame(gl);
		idle();
	}

	/** Frames for the given real seconds, so that actions and timers move on. */
	public void frames(float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			Thread.sleep(20);
			frame();
		} while (System.nanoTime() < end);
	}

	/** Draws frames until the game shows a screen of the type (at most 10 s). */
	public <T> T untilScreen(Class<T> type) throws Exception {
		ZumaGame game = game();
		for (int i = 0; i < 500 && !type.isInstance(game.getScreen()); i++) {
			Thread.sleep(20);
			frame();
		}
		return type.cast(game.getScreen());
	}

	/** A field of the object or its superclasses, package-private ones included. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass())
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	/** Runs to the menu, closes a daily reward that is showing, taps play and waits on the map. */
	public MapScreen openMap() throws Exception {
		MenuScreen menu = untilScreen(MenuScreen.class);
		frames(1.2f);
		Actor daily = field(menu, "dialog");
		if (daily != null && daily.getParent() != null)
			back();
		tap(field(menu, "play"));
		MapScreen map = untilScreen(MapScreen.class);
		frames(0.3f);
		return map;
	}

	/** Taps the middle of the actor through the view, as a finger would. */
	public void tap(Actor actor) throws InterruptedException {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(MotionEvent.ACTION_DOWN, at.x, 480 - at.y);
		touch(MotionEvent.ACTION_UP, at.x, 480 - at.y);
	}

	private void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		Thread.sleep(20);
		frame();
	}

	/** Presses and releases BACK on the view. */
	public void back() throws InterruptedException {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Thread.sleep(20);
		frame();
	}
}
