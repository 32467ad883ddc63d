/*
 * Buys and equips guns in the gun shop starting from a fixed coin balance. It checks the coins,
 * owned guns and equipped index kept in PlayerStats, that leaving the shop frees one managed
 * texture, and that the equipped gun sets WeaponClass.rate in the next level.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import dynamic_objects.WeaponClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void buyingTakesThePriceOnlyWithEnoughCoinsAndTheEquippedGunIsTheNextLevelsWeapon() {
        Play play = new Play();
        // Sets 200 coins and removes any owned revolver and MP5, so prices and ownership start
        // from a known state.
        PlayerStats.prefs.putInteger("coins", 200);
        PlayerStats.prefs.flush();
        PlayerStats.ownedGuns.remove("revolver");
        PlayerStats.ownedGuns.remove("mp5");
        PlayerStats.ownedGuns.flush();
        play.tap(240, 175);
        play.device.until(ShopScreen.class, 3);
        play.device.seconds(0.6f);
        play.tap(395, 160);
        GunShopScreen shop = play.device.until(GunShopScreen.class, 3);
        play.device.seconds(0.6f);

        play.tap(shop.humanMp5);
        // Tapping (55, 72) after a gun is selected buys it; the MP5 at 1100 is refused, and the
        // coins stay 200.
        play.tap(55, 72);
        assertFalse("1100 coins are too many", PlayerStats.ownedGuns.getBoolean("mp5"));
        assertEquals(200, PlayerStats.prefs.getInteger("coins"));

        play.tap(shop.humanRevolver);
        play.tap(55, 72);
        assertTrue(PlayerStats.ownedGuns.getBoolean("revolver"));
        // 200 - 50 = 150 is taken for the revolver.
        assertEquals(50, PlayerStats.prefs.getInteger("coins"));
        play.tap(55, 72);
        assertEquals("an owned gun is not sold twice", 50, PlayerStats.prefs.getInteger("coins"));
        // Tapping (425, 72) equips the selected gun if it is owned; the revolver becomes 2.
        play.tap(425, 72);
        assertEquals(2, PlayerStats.equippedGun.getInteger("equipped"));
        play.tap(shop.humanMp5);
        play.tap(425, 72);
        assertEquals("a gun not owned is not equipped", 2, PlayerStats.equippedGun.getInteger("equipped"));

        int textures = Texture.getNumManagedTextures();
        play.tap(425, 295);
        play.menu();
        // Returning to the menu lowers the managed texture count by exactly one.
        assertEquals("the shop's font is freed", textures - 1, Texture.getNumManagedTextures());
        play.level(1, 1);
        assertEquals(0.8f, WeaponClass.rate, 0);
    }
}
