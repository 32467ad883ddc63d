/*
 * Holds a zoom and a position vector for setting up a camera. The x and y setters write into the
 * vector given to the constructor, so the caller's vector changes too.
 */
package world;

import com.badlogic.gdx.math.Vector3;

public class CameraInitializer {
	float zoom;
	Vector3 pos;
	public CameraInitializer(float zoom, Vector3 pos){
		this.pos = pos;
		this.zoom  = zoom;
	}
	public void setZoom(float zoom){
		this.zoom = zoom;
	}
	public float getZoom(){
		return zoom;
	}
	public void setPosX(float posX){
		this.pos.x = posX;
	}
	public float getPosX(){
		return this.pos.x;
	}
	public void setPosY(float posY){
		this.pos.y = posY;
	}
	public float getPosY(){
		return this.pos.y;
	}
}
