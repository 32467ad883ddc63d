package depreciated;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Input for OnScreenController: the screen position (y down) of the first two touches, parked far
 * off-screen while a finger is up, and whether UP or DOWN is held.
 */
public class TouchController extends InputAdapter {
	public boolean up, down;
	public Vector3[] tpos = {new Vector3(-1000, -1000, 0), new Vector3(-1000, -1000, 0)};

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(pointer >= tpos.length)
			return false;
		tpos[pointer].set(screenX, screenY, 0);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return touchDragged(-1000, -1000, pointer);
	}

	@Override
	public boolean keyDown(int keycode) {
		return setKey(keycode, true);
	}

	@Override
	public boolean keyUp(int keycode) {
		return setKey(keycode, false);
	}

	private boolean setKey(int keycode, boolean held) {
		if(keycode == Keys.UP)
			up = held;
		else if(keycode == Keys.DOWN)
			down = held;
		else
			return false;
		return true;
	}
}
