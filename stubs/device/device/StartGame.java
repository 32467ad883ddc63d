/*
 * Device stand-in: starts the game the way a device does, and prints each screen it shows.
 *   mvn -B test -Dtest=StartGame [-Dseconds=12] [-Dtaps="240,210@9;400,295@11"]
 * runs for the given seconds (default 8) and taps each x,y of the 480x320 layout (y up) at its
 * second.
 */
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        Device device = new Device();
        float seconds = Float.parseFloat(System.getProperty("seconds", "8"));
        String[] taps = System.getProperty("taps", "").split(";");
        int next = 0;
        for (int frame = 1; frame < seconds * 60; frame++) {
            if (next < taps.length && !taps[next].isEmpty() && frame >= Float.parseFloat(taps[next].split("@")[1]) * 60) {
                String[] xy = taps[next++].split("@")[0].split(",");
                device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            device.frame();
        }
    }
}
