/*
 * Device stand-in: the Android device that AndroidLauncher runs on. Robolectric is the host; this
 * class plays the GL thread and the touch screen of a 480x320 landscape display. It builds the
 * activity, creates its surface on the GL stand-in and renders frames of exactly 1/60 s, hands
 * touches and keys to the real libGDX backend, and prints each screen the game shows.
 */
package device;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.cybemex.astroquest.AndroidLauncher;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static final int WIDTH = 480, HEIGHT = 320;

    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final Object gl = GLStandIn.create();
    private final Field lastFrameTime;
    private Screen shown;
    private long time;

    /** Starts AndroidLauncher and renders its first frame. */
    public Device() {
        // Robolectric's MediaPlayer must know every data source; each track lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        try {
            lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        graphics.onSurfaceCreated((GL10) gl, null);
        // setupGL installed AndroidGL20, whose natives exist only on a device.
        Gdx.gl = Gdx.gl20 = (GL20) gl;
        graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
        frame();
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Renders one frame, 1/60 s after the last. */
    public void frame() {
        try {
            lastFrameTime.setLong(graphics, System.nanoTime() - 1000000000L / 60);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame((GL10) gl);
        time += 1;
        // Asset managers load on a thread of their own, in real time, as they do beside a device's
        // frames.
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (screen() != shown) {
            shown = screen();
            System.out.printf("%7.2f s  %s%n", time / 60f, shown.getClass().getSimpleName());
        }
    }

    public void seconds(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) frame();
    }

    /** Renders frames until the game shows a screen of the given class; fails after the time given. */
    public <T extends Screen> T until(Class<T> screenClass, float maxSeconds) {
        for (int i = 0; !screenClass.isInstance(screen()); i++) {
            if (i > maxSeconds * 60)
                throw new AssertionError(screenClass.getSimpleName() + " not shown within " + maxSeconds + " s; showing " + screen().getClass().getSimpleName());
            frame();
        }
        return screenClass.cast(screen());
    }

    /** Renders frames until the condition holds; fails after the time given. */
    public void until(BooleanSupplier condition, float maxSeconds, String what) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > maxSeconds * 60) throw new AssertionError(what + " not within " + maxSeconds + " s");
            frame();
        }
    }

    /** Puts a finger down at (x, y) of the 480x320 layout, y up, and renders a frame. */
    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    private void touch(int action, float x, float y) {
        long now = System.currentTimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        ((AndroidInput) activity.getInput()).onTouch(graphics.getView(), event);
        event.recycle();
        frame();
    }

    /** Presses a key and renders a frame, the way the device hands it to the activity. */
    public void keyDown(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
    }

    public void keyUp(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public void key(int keyCode) {
        keyDown(keyCode);
        keyUp(keyCode);
    }
}
