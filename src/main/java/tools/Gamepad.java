package tools;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The on-screen controls of a level. Shoot, jump, left and right stand where AdjustControlsScreen
 * saved them in PlayerStats.controls; the pause button has a fixed place at the top right. Each
 * static flag is true while its button is held. The buttons are actors of the given stage, which
 * GameScreen acts, draws and makes the input processor.
 */
public class Gamepad {
	public static boolean left, right, jump, shoot, pause;

	static final int SHOOT = 0, JUMP = 1, LEFT = 2, RIGHT = 3, PAUSE = 4;

	public Gamepad(TextureAtlas atlas, Stage stage){
		// A finger still held on the previous level's stage never sends its touchUp here.
		left = right = jump = shoot = pause = false;

		Skin skin = new Skin(atlas);
		addButton(stage, skin, "ba", PlayerStats.controls.getFloat("shootX"), PlayerStats.controls.getFloat("shootY"), 100, SHOOT);
		addButton(stage, skin, "bb", PlayerStats.controls.getFloat("jumpX"), PlayerStats.controls.getFloat("jumpY"), 100, JUMP);
		addButton(stage, skin, "bleft", PlayerStats.controls.getFloat("leftX"), PlayerStats.controls.getFloat("leftY"), 100, LEFT);
		addButton(stage, skin, "bright", PlayerStats.controls.getFloat("rightX"), PlayerStats.controls.getFloat("rightY"), 100, RIGHT);
		// Top right is free of the HUD (top left) and of the menus (centre).
		addButton(stage, skin, "pause", 430, 270, 40, PAUSE);
	}

	private void addButton(Stage stage, Skin skin, String region, float x, float y, float size, final int id){
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = skin.getDrawable(region);
		Button button = new Button(style);
		button.setSize(size, size);
		button.setPosition(x, y);
		button.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				set(id, true);
				// Claims the touch, so touchUp follows even when the finger slides off.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				set(id, false);
			}
		});
		stage.addActor(button);
	}

	private static void set(int id, boolean held){
		switch(id){
			case SHOOT: shoot = held; break;
			case JUMP: jump = held; break;
			case LEFT: left = held; break;
			case RIGHT: right = held; break;
			default: pause = held;
		}
	}
}
