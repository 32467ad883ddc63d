/*
 * Shows a one-tile console sprite that stays on a fixed disabled frame until activated is set, and
 * gives its 1 × 1 bounds for overlap tests. The constructor sets the green or red flag from
 * consoleType and loads the disabled frame.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Console extends AnimationClass {

    public float setStateTime;
    public boolean greenConsole, redConsole, activated = false;
    private TextureRegion disabled;
    Vector2 pos;
    Rectangle bounds;

    public Console(TextureAtlas atlas, Vector2 pos, int totalFrames, String atlasRegionName, int consoleType, float frameDuration) {
        super(atlas, totalFrames, atlasRegionName, frameDuration);
        // pos is kept by reference, so moving the caller's vector moves the console.
        this.pos = pos;
        bounds = new Rectangle(pos.x, pos.y, 1.0f, 1.0f);
        looping = false;
        normal = true;

        // A consoleType other than 1 or 2 leaves both colour flags false.
        if(consoleType == 1) greenConsole = true;
          else if (consoleType == 2) redConsole = true;

        // The disabled frame is the atlas region named atlasRegionName with 1 appended.
        disabled = new TextureRegion(atlas.findRegion(atlasRegionName + 1));
    }

    public Sprite getConsoleSprite() {
        if(!activated) {
            currentFrame.setRegion(disabled);
            // While inactive, stateTime is held at 0 on every sprite request.
            stateTime = 0;
        }
        currentFrame.setSize(1, 1);
        currentFrame.setPosition(pos.x, pos.y);
        return currentFrame;
    }

    public Rectangle getBounds() {
        bounds.set(pos.x, pos.y, 1, 1);
        return bounds;
    }
}
