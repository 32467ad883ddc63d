/*
 * Draws four touch buttons from a texture atlas and turns up to two touch points into jump, left,
 * right and shoot flags. The constructor allocates sprites and hit rectangles, then setGraphs lays
 * them out along the bottom edge. checkTouch copies the controller's up and down state, unprojects
 * its first two touch positions and tests them against the rectangles, writing static fields
 * shared by every instance; it never resets pressJump or pressShoot to false.
 */
package depreciated;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class OnScreenController 
{
	public SpriteBatch batch;
	public OrthographicCamera cam;
	TextureAtlas atlas;
	
	public TouchController controller;
	
	TextureRegion upT;
	TextureRegion leftT;
	TextureRegion rightT;
	TextureRegion shootT;
	
	Sprite up;
	Sprite left; 
	Sprite right;
	Sprite shoot;
	
	Rectangle upRect;
	Rectangle leftRect;
	Rectangle rightRect;
	Rectangle shootRect;
	
	Vector3 tmp;
	Vector3 tmp2;
	
	public static boolean buttonUp = false;
	public static boolean buttonDown = false;
	public static boolean pressJump = false;
	public static boolean pressLeft = false;
	public static boolean pressRight = false;
	public static boolean pressShoot = false;
	
	// makes my super cheesy buttons
	public OnScreenController(SpriteBatch batch1, OrthographicCamera cam1, TextureAtlas atlas1, TouchController controller1)
	{
		batch = batch1;
		cam = cam1;
		atlas = atlas1;
		controller = controller1;
		
		upT = new TextureRegion();
		leftT = new TextureRegion();
		rightT = new TextureRegion();
		shootT = new TextureRegion();
		
		up = new Sprite();
		left = new Sprite();
		right = new Sprite();
		shoot = new Sprite();
		
		upRect = new Rectangle();
		leftRect = new Rectangle();
		rightRect = new Rectangle();
		shootRect = new Rectangle();
		
		tmp = new Vector3(); 
		tmp2 = new Vector3(); 
		
		setGraphs();
	}
	/**
	 * Hit rectangles are 70 square while sprites are drawn at 50, so each button also accepts
	 * touches up to 20 units right of and above its image; the left box spans x 0 to 70, leaving a
	 * gap before the right box at 100.
	 */
	public void setGraphs()
	{
		upT = atlas.findRegion("buttonb");
		leftT = atlas.findRegion("buttonleft");
		rightT = atlas.findRegion("buttonright");
		shootT = atlas.findRegion("buttona");
		
		up.setRegion(upT);
		left.setRegion(leftT);
		right.setRegion(rightT);
		shoot.setRegion(shootT);
		
		
		left.setSize(50, 50);
		left.setPosition(0, 0);
		leftRect.set(0, 0, 70, 70);
		
		right.setSize(50, 50);
		right.setPosition(100, 0);
		rightRect.set(100, 0, 70, 70);
		
		shoot.setSize(50, 50);
		shoot.setPosition(330, 0);
		shootRect.set(330, 0, 70, 70);
		
		up.setSize(50, 50);
		up.setPosition(430, 0);
		upRect.set(430, 0, 70, 70);
		
		
	}
	public void checkTouch()
	{	
		buttonUp = controller.up;
		buttonDown = controller.down;

		tmp.x = controller.tpos[0].x;
		tmp.y = controller.tpos[0].y;
		
		tmp2.x = controller.tpos[1].x;
		tmp2.y = controller.tpos[1].y;
		
		// Unproject turns screen pixels, with y growing downward, into the camera's world space
		// used by the rectangles.
		cam.unproject(tmp);
		cam.unproject(tmp2);
		
		if(upRect.contains(tmp.x, tmp.y) || upRect.contains(tmp2.x, tmp2.y))
		{
			pressJump = true;
		}
		// A touch on right clears pressLeft and a touch on left clears pressRight; if both boxes
		// are touched at once the left check runs last and wins.
		if(rightRect.contains(tmp.x, tmp.y) || rightRect.contains(tmp2.x, tmp2.y))
		{
			pressRight = true;
			pressLeft = false;
		}
		if(leftRect.contains(tmp.x, tmp.y) || leftRect.contains(tmp2.x, tmp2.y))
		{
			pressLeft = true;
			pressRight = false;
		}
		if(shootRect.contains(tmp.x, tmp.y) || shootRect.contains(tmp2.x, tmp2.y))
		{
			pressShoot = true;
		}
	}
	public void renderButtons()
	{
		batch.begin();
			up.draw(batch);
			left.draw(batch);
			right.draw(batch);
			shoot.draw(batch);
		batch.end();
	}
}
