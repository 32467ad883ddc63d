package depreciated;

import com.badlogic.gdx.math.Vector3;

/**
 * Input state that OnScreenController reads: the screen position (y down) of the first two
 * touches, parked far off-screen while a finger is up, and whether UP or DOWN is held.
 */
public class TouchController {
	public boolean up, down;
	public Vector3[] tpos = {new Vector3(-1000, -1000, 0), new Vector3(-1000, -1000, 0)};
}
