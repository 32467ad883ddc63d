/*
 * Shows a centred splash image on a white clear colour after switching the shared stage to a
 * 480x320 StretchViewport. It waits two seconds and fades the image out over one second. It then
 * clears the stage and opens MenuScreen with a new AssetManagerClass.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import tools.AssetManagerClass;

public class SplashScreen implements Screen {
    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;
    AssetManagerClass assetManager;
    Image splashImage;
    public SplashScreen(AstroQuest game, TextureAtlas atlas, Stage stage, AssetManagerClass assetManager){
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
        this.assetManager = assetManager;
    }

    /**
     * Leaves assetManager null; the menu receives its own new AssetManagerClass either way.
     */
    public SplashScreen(AstroQuest game, Stage stage, TextureAtlas atlas){
        this.game = game;
        this.stage = stage;
        this.atlas = atlas;
    }

    @Override
    public void show() {
        stage.setViewport(new StretchViewport(480,320));
        splashImage = new Image(atlas.findRegion("splash"));
        splashImage.getColor().a = 1;
        splashImage.setPosition(stage.getCamera().viewportWidth/2-splashImage.getWidth()/2, stage.getCamera().viewportHeight/2-splashImage.getHeight()/2);

        stage.addActor(splashImage);

    }

    @Override
    public void render(float delta) {
        // The clear runs before the colour is set, so each frame clears with the colour from the
        // previous frame, white from the second frame on.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(1,1,1,1);
        // This sequence is added to the image again on every frame, and each copy starts its own
        // two-second delay.
        splashImage.addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                stage.clear();
                game.setScreen(new MenuScreen(game, atlas, stage, new AssetManagerClass()));
            }
        })));

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera on the 480x320 layout; this stage's new viewport starts it at 0,0.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // dispose is empty, so hiding releases nothing.
        dispose();

    }

    @Override
    public void dispose() {

    }

}
