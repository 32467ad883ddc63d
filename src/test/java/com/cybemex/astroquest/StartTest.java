/*
 * Boots the game under Robolectric from the Android launcher and follows it from the black screen
 * through the splash to the menu. It checks the stored coins, the ad flag and when the menu music
 * begins, reading the screens' private fields by reflection.
 */
package com.cybemex.astroquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Stage;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import screens.BlackScreen;
import screens.MenuScreen;
import screens.SplashScreen;
import tools.AudioController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheGameAndReachesTheMenuWithMusic() throws Exception {
        // Saved in the launcher's own preferences file before launch, so the launcher must read 77
        // back into currentCoins.
        RuntimeEnvironment.getApplication().getSharedPreferences("coins score", Context.MODE_PRIVATE).edit().putInt("coins", 77).commit();
        // Set true only so that the later assertFalse proves launching overwrites it.
        AndroidLauncher.isNoAds = true;

        Device device = new Device();
        AndroidLauncher launcher = device.activity;
        assertTrue(launcher.getApplicationListener() instanceof AstroQuest);
        assertFalse("the inventory query answered: no remove_ads purchase", AndroidLauncher.isNoAds);
        assertEquals(77, launcher.currentCoins);
        assertTrue(device.screen() instanceof BlackScreen);

        SplashScreen splash = device.until(SplashScreen.class, 5);
        // 240 is half of the 480-wide layout, so the camera sits on its centre.
        assertEquals("the splash's camera centred on the layout", 240, stageOf(splash).getCamera().position.x, 0);
        MenuScreen menu = device.until(MenuScreen.class, 20);
        device.until(() -> AudioController.inst == 1, 15, "AudioController from the loaded sounds");
        device.seconds(1);
        Stage stage = stageOf(menu);
        assertEquals(200, ((com.badlogic.gdx.scenes.scene2d.ui.Image) field(menu, "playButton")).getY(), 0.5);
        assertEquals(11, stage.getActors().size);
        // The track is still silent one second after the sounds load and is playing 2.2 seconds
        // after.
        assertFalse(AudioController.track1.isPlaying());
        device.seconds(1.2f);
        assertTrue(AudioController.track1.isPlaying());
    }

    static Stage stageOf(Object screen) throws Exception {
        return (Stage) field(screen, "stage");
    }

    /**
     * getDeclaredField looks only at the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
