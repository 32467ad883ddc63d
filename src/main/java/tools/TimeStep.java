/*
 * Counts fixed 1/30 s steps from frame deltas. Each delta is capped at 0.5 s, so one call adds at
 * most 15 steps, and the leftover fraction carries into the next call.
 */
package tools;

import com.badlogic.gdx.Gdx;

public class TimeStep {
	static final float TIME_STEP = 1 / 30f; 
	float accumulatedDT;
	float dt;
	float frameTime;
	int frame;
	

	public void doTimeStep(){
		dt = Gdx.graphics.getDeltaTime();
		
		frameTime = dt;
		if(frameTime > 0.5f){
			frameTime = 0.5f;
	    }
		accumulatedDT += frameTime;
	
		while(accumulatedDT >= TIME_STEP) {
			frame++;
			accumulatedDT -= TIME_STEP;
		}
	}
}
