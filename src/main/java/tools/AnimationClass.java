/*
 * Wraps a libGDX Animation whose frames are atlas regions named by a shared prefix plus a 1-based
 * index, and copies the frame for the accumulated time into a Sprite. A constructor or a
 * setAnimationProporties overload builds keyFrames and anim. doAnimation then advances stateTime
 * and updates currentFrame, and getFrameIndex reports the index for that time. The play mode comes
 * from the normal and ping flags, from an integer code, or from setPlayMode.
 */
package tools;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationClass {
    protected Animation<TextureRegion> anim;
    protected TextureAtlas atlas;
    protected Sprite currentFrame;
    protected float stateTime;
    protected String name;
    protected int frames;
    protected float dt;
    protected boolean reverse;
    protected boolean normal;
    protected boolean ping;
    public int frameIndex;
    // Damage of the bullet that last hit this actor, taken off by its checkHealth.
    public float hitDmg;
    protected boolean looping = true;
    TextureRegion [] keyFrames;
    TextureRegion frame;

    /**
     * Leaves atlas, anim and currentFrame null; doAnimation and getFrameIndex dereference anim, so
     * it must be assigned before they run.
     */
    public AnimationClass(){

    }

    public AnimationClass(TextureAtlas inputAtlas){
        atlas = inputAtlas;
        currentFrame = new Sprite();
    }

    public AnimationClass(TextureAtlas inputAtlas, int frames, String name2, float dt){
        this.atlas = inputAtlas;
        this.frames = frames;
        this.name = name2;
        this.dt = dt;

        keyFrames = new TextureRegion[frames];

        // A prefix run with 3 frames looks up run1, run2 and run3; a region the atlas lacks leaves
        // a null slot.
        for(int i = 0; i < frames; i++){
            keyFrames[i] = inputAtlas.findRegion(name + (i+1));
        }

        anim = new Animation(dt, keyFrames);

        currentFrame = new Sprite();

    }

    /**
     * Rebuilds from the stored name and atlas without updating the frames and dt fields; normal
     * wins over ping, and the flag not chosen is cleared.
     */
    public void setAnimationProporties(int frames, float dt){
        keyFrames = new TextureRegion[frames];
        for(int i = 0; i < frames; i++){
            keyFrames[i] = atlas.findRegion(name + (i+1));
        }

        anim = new Animation (dt, keyFrames);

        //Play Mode
        if(normal){
            ping = false;
            anim.setPlayMode(Animation.PlayMode.NORMAL);
        }else if(!normal && !ping){
            anim.setPlayMode(Animation.PlayMode.REVERSED);
        }else if(ping){
            normal = false;
            anim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        }
    }

    /**
     * Uses the name parameter, not the field, and maps codes 0 to 3 to NORMAL, LOOP, REVERSED and
     * LOOP_PINGPONG.
     */
    public void setAnimationProporties(String name, int frames, float dt, float st, int playMode){
        keyFrames = new TextureRegion[frames];
        for(int i = 0; i < frames; i++){
            keyFrames[i] = atlas.findRegion(name + (i+1));
        }

        anim = new Animation (dt, keyFrames);
        //Play Mode
        switch (playMode){
            case 0:
                anim.setPlayMode(Animation.PlayMode.NORMAL);
                break;
            case 1:
                anim.setPlayMode(Animation.PlayMode.LOOP);
                break;
            case 2:
                anim.setPlayMode(Animation.PlayMode.REVERSED);
                break;
            case 3:
                anim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
                break;
            default:
                anim.setPlayMode(Animation.PlayMode.NORMAL);
                break;
        }
    }

    /**
     * Here code 2 gives LOOP_REVERSED, unlike REVERSED in the five-argument
     * setAnimationProporties.
     */
    public void setPlayMode(int playMode){
        //Play Mode
        switch (playMode){
            case 1:
                anim.setPlayMode(Animation.PlayMode.LOOP);
                break;
            case 2:
                anim.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
                break;
            case 3:
                anim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
                break;
            default:
                anim.setPlayMode(Animation.PlayMode.NORMAL);
        }
    }

    public void doAnimation(float delta){
        // Time advances only while the current frame is non-null, so a missing region freezes
        // stateTime and leaves currentFrame on the last frame set.
        if(anim.getKeyFrame(stateTime) != null) {
            stateTime += delta;

            // With looping, NORMAL wraps: dt 0.1, 4 frames and stateTime 0.45 give index 4 % 4 = 0
            // rather than staying on 3.
            frame = anim.getKeyFrame(stateTime, looping);

            currentFrame.setRegion(frame);
        }

    }

    /**
     * Applies the same looping override as doAnimation, so the index is that of the drawn frame.
     * With NORMAL, 4 frames, dt 0.1 and stateTime 0.5, it returns 1.
     */
    public int getFrameIndex(){
        Animation.PlayMode mode = anim.getPlayMode();
        if(looping && mode == Animation.PlayMode.NORMAL) anim.setPlayMode(Animation.PlayMode.LOOP);
        if(looping && mode == Animation.PlayMode.REVERSED) anim.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
        int index = anim.getKeyFrameIndex(stateTime);
        anim.setPlayMode(mode);
        return index;
    }

}
