package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import tools.PlayerStats;

/**
 * Shows the on-screen control scheme: the four gamepad buttons where a level puts them, each named
 * above. Like the credits, the back button or the BACK key fades back to the menu.
 */
public class ControlSchemeScreen extends CreditsScreen {

    public ControlSchemeScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
        super(game, atlas, stage);
    }

    @Override
    protected void addContent(){
        Image background = new Image(atlas.findRegion("defaultbg"));
        background.setSize(480, 320);
        stage.addActor(background);

        addControl("ba", "shoot", "SHOOT");
        addControl("bb", "jump", "JUMP");
        addControl("bleft", "left", "LEFT");
        addControl("bright", "right", "RIGHT");
    }

    /**
     * Places a gamepad button at its saved position in PlayerStats.controls, 100x100 as in a level,
     * with its word centred above it.
     */
    private void addControl(String region, String key, String word){
        Image control = new Image(skin.getDrawable(region));
        control.setBounds(PlayerStats.controls.getFloat(key + "X"), PlayerStats.controls.getFloat(key + "Y"), 100, 100);
        stage.addActor(control);
        Label label = new Label(word, labelStyle);
        label.setPosition(control.getX() + 50 - label.getPrefWidth() / 2, control.getY() + 105);
        stage.addActor(label);
    }
}
