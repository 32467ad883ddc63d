/*
 * Models a coin as an animated sprite with its own position and velocity, in one of three modes
 * chosen by the constructor. A tossed coin falls under gravity for a bounded number of steps, a
 * static coin stays put, and a floating coin drifts at constant velocity and is drawn larger.
 * Callers advance it with moveCoin, moveFloatingCoin or doGravity, then read getCoinSprite and
 * getBounds, which both refresh their shared object from pos.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Coin extends AnimationClass {

    public Vector2 pos, vel;
    public Vector2 acc;
    Rectangle coinBounds;

    /**
     * With the fixed step, each moveCoin or doGravity call changes vel.y by -7 × 0.02 = -0.14,
     * whatever the frame time.
     */
    int gravity = -7;
    float timeStep = 1.0f / 50.0f;
    public int inPlatCount, moveCount;
    public boolean staticCoin, floatingCoin;

    /**
     * Only a non-static coin gets the random launch velocity, with x in [-2, 3) and y in [3, 6); a
     * static coin keeps zero velocity.
     */
    public Coin(TextureAtlas atlas, Vector2 pos, float stateTime, boolean staticCoin, int totalFrames, String atlasRegionName, float frameDuration) {
        super(atlas, totalFrames, atlasRegionName, frameDuration);
        this.staticCoin = staticCoin;
        this.stateTime = stateTime;
        this.pos = new Vector2(pos.x, pos.y);

        vel = new Vector2();
        float velX = -2 + (float)(Math.random() * 5);
        float velY = 3 + (float)(Math.random() * 3);
        if(!this.staticCoin) { vel.x = velX; vel.y = velY; }

        coinBounds = new Rectangle(pos.x, pos.y, 0.5f, 0.5f);
        acc = new Vector2();
        super.setAnimationProporties(3, 0.15f);
    }

    public Coin(TextureAtlas atlas, Vector2 pos, Vector2 vel) {
        this.floatingCoin = true;
        this.pos = new Vector2(pos.x, pos.y);
        this.vel = new Vector2(vel.x, vel.y);
        coinBounds = new Rectangle(pos.x, pos.y, 8, 8);
        currentFrame = new Sprite(atlas.findRegion("chip1"));
    }

    public Sprite getCoinSprite() {
        // The small size is set first and replaced by 8 × 8 for floating coins, so each call
        // overrides any size set elsewhere on the shared sprite.
        currentFrame.setSize(0.5f, 0.5f);
        if(floatingCoin) currentFrame.setSize(8, 8);
        currentFrame.setPosition(pos.x, pos.y);
        return currentFrame;
    }

    public void doGravity(float deltaTime) {
        if (vel.y > 0 || vel.y < 0) {
            // Velocity is scaled to this frame and restored afterwards, so deltaTime must be
            // nonzero; for example, vel.y 5 at deltaTime 1/60 gives 0.0833 × 0.02 − 0.0014 ≈
            // 0.0003 of rise.
            vel.scl(deltaTime);
            pos.y = (float) (pos.y + (vel.y * timeStep + 0.5 * gravity * timeStep * timeStep));
            vel.scl(1 / deltaTime);
        }
        // This runs even when vel.y was zero, so a resting coin starts falling on the next call.
        vel.y += gravity * timeStep;
    }

    public void moveCoin(float deltaTime) {
        if(!staticCoin && !floatingCoin) {
            // A tossed coin moves for its first 350 calls; after that its velocity is zeroed and
            // it stays where it stopped.
            if (moveCount < 350) {
                moveCount++;
                acc.y = gravity;
                vel.y += acc.y * timeStep;
                vel.scl(deltaTime);
                pos.add(vel);
                vel.scl(1 / deltaTime);
            } else {
                vel.x = 0;
                vel.y = 0;
            }
        }
    }

    public void moveFloatingCoin(float deltaTime) {
        vel.scl(deltaTime);
        pos.add(vel);
        vel.scl(1 / deltaTime);
    }

    public Rectangle getBounds() {
        // Each coin keeps the size its constructor gave: 0.5 in the levels, 8 for floating coins.
        coinBounds.setPosition(pos.x, pos.y);
        return coinBounds;
    }
}
