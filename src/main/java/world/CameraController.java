/*
 * Moves an orthographic camera each frame. checkState either eases it toward a target position or
 * runs a decaying shake. Following moves 5% of the gap per call and clamps y to the map. The
 * static player flag picks player mode (zoom back toward 1, target y+2) or walker mode (zoom
 * toward 1.3, target y+7). Setting startShake starts a shake, after which justShakeY holds off
 * normal y following until the camera settles. lock instead eases the camera to the viewport
 * center.
 */
package world;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CameraController {
	OrthographicCamera cam;
	public boolean shake, startShake, lock, repos; 
	int shakeCount;
	Vector3 camPos;
	float offsetX;
	
	float radius;
	float randomAngle;
	float offsetXs, offsetYs;
	boolean justShakeY, justShakeX,playerLock,walkerLock,follow;
	
	/**
	 * Static, so it is shared by every instance. The constructor resets it to true.
	 */
	public  static boolean player= true;
	
	int MAP_WIDTH;
	int MAP_HEIGHT;
	
	public CameraController(OrthographicCamera cam, int width, int height){
		this.cam = cam;
		this.MAP_WIDTH = width;
		this.MAP_HEIGHT = height;
		player = true;
	}
	
	public void checkState(Vector2 pos){
		//choose shake/focus player
		if(!startShake&&!shake){
			// setFocus checks the shake flags again, so it only moves the camera here when neither
			// is set.
			setFocus(pos);
		}else{
			playerLock = false;
			doShake();
		}
		
		
	}
	
	public void setFocus(Vector2 pos){
		
		if(!lock){
			if(!shake&&!startShake){
			// For example, camera x 10 and target 14 moves 0.2 in one call. x follows only while
			// the target is more than half a viewport from both map edges, so the view stops at
			// the edges.
			float cameraDilation = 0.05f; 
			//gap up camera a little, stop from following box2d ground
			
			//x axis
			if(pos.x+1 > cam.viewportWidth/2&&pos.x+1 < MAP_WIDTH - cam.viewportWidth/2)
				cam.position.x += ((pos.x+1) - cam.position.x)*cameraDilation;
			
			//y axis
		if(((pos.y+2 < cam.viewportHeight/2&&cam.position.y>cam.viewportHeight/2)||pos.y+2 > cam.viewportHeight/2)&&
				pos.y+2 < MAP_HEIGHT - cam.viewportHeight/2 && !justShakeY && player){
			cam.position.y += ((pos.y+2) - cam.position.y)*cameraDilation;
		}else if(((pos.y+7<cam.viewportHeight/2&&cam.position.y>cam.viewportHeight/2)||pos.y+7 > cam.viewportHeight/2)&&
				pos.y+7 < MAP_HEIGHT - cam.viewportHeight/2 && !justShakeY && !player
				){
			cam.position.y += ((pos.y+7) - cam.position.y)*cameraDilation;
			
		}
	
			// Keeps the view inside the map vertically. With viewportHeight 10, y stays between 5
			// and MAP_HEIGHT-5.
			if(cam.position.y<cam.viewportHeight/2)
				cam.position.y = cam.viewportHeight/2;
			if(cam.position.y>MAP_HEIGHT - cam.viewportHeight/2){
				cam.position.y = MAP_HEIGHT - cam.viewportHeight/2;
			}
			if(player){
				offsetX =0f;
				// Zoom drops 0.01 per call, so going from 1.3 back to 1 takes about 30 calls.
				if(cam.zoom>1)
					cam.zoom -= 0.01f;
				if(cam.position.y>8){
				}
				if(cam.position.y>6.1f&&cam.position.y<7.2f){
					playerLock = true;
				}else{
					playerLock = false;
				}
				// After a shake, y keeps easing down only while the player is above half the
				// viewport and below the camera. Otherwise justShakeY clears and normal y
				// following resumes.
				if(justShakeY&&!shake&&!startShake){
					if(pos.y>cam.viewportHeight/2&&cam.position.y>pos.y)
						cam.position.y += ((pos.y+2) - cam.position.y)*cameraDilation;
					else 
							justShakeY = false;
					
				}
			}
			else{ //walker cam
				offsetX =2f;
				if(cam.zoom<1.3f)
					cam.zoom += 0.01f;
					
					if((cam.position.y<cam.viewportHeight/2&&!walkerLock)||cam.position.y>9)
					{
					}
					// In walker mode, y eases toward pos.y+7 only while the camera is below
					// viewportHeight/2+7.
					if(cam.position.y<cam.viewportHeight/2+7)
					cam.position.y += ((pos.y+7) - cam.position.y)*cameraDilation;
					// Keeps at least 4 units past the left half-viewport edge in walker mode.
					if(cam.position.x<cam.viewportWidth/2+4)
						cam.position.x = cam.viewportWidth/2+4;
					
					if(cam.position.y>cam.viewportHeight/2+1.5f&&cam.position.y<cam.viewportHeight/2+1.8f){
						walkerLock = true;
					}else { 
						walkerLock = false;
					}
					
					
			}
			}
		}else{
			float cameraDilation = 0.05f;
			// Under lock, both axes ease toward the viewport center until they reach it exactly.
			if(cam.position.x > cam.viewportWidth/2||cam.position.x < cam.viewportWidth/2)
				cam.position.x += ((cam.viewportWidth/2) - cam.position.x)*cameraDilation;
			if(cam.position.y > cam.viewportHeight/2||cam.position.y < cam.viewportHeight/2)
				cam.position.y += ((cam.viewportHeight/2) - cam.position.y)*cameraDilation;
			
		}
		
	}
	
	public void doShake(){
		
		// Starts a shake. Radius 30 gives offsets of at most 0.12 in x (30/250) and about 0.107 in
		// y (30/280).
		if(startShake&&!shake){
			justShakeX = justShakeY = true;
			radius = 30;
			randomAngle = (float)(Math.random()*360);
			offsetXs = (float)(Math.sin(randomAngle) * radius);
			offsetYs = (float)(Math.cos(randomAngle) * radius);
			
			cam.position.x += offsetXs/250;
			cam.position.y += offsetYs/280;
			shake = true;
			startShake = false;
		}
		//run shake routine
		if(shake&&!startShake){
			// The radius shrinks 10% per call. The start call also runs this block, so radius 30
			// drops below 0.5 after about 39 decays.
			radius *= 0.9f;
			randomAngle += (float)(150+Math.random()*60);
			offsetXs = (float)(Math.sin(randomAngle) * radius);
			offsetYs = (float)(Math.cos(randomAngle) * radius);
	
			cam.position.x += offsetXs/250;
			cam.position.y += offsetYs/280;
		}
		// Ending the shake leaves justShakeX and justShakeY set. setFocus later clears justShakeY.
		if(shake&&radius<0.5f){
			shake = false;
		}
	}
	
	
	public Vector3 getFocus(){
		// Returns the camera's own position vector, so changing it moves the camera.
		return cam.position;
	}
	
	public float getZoom(){
		return cam.zoom;
	}
}
