/*
 * Sets up default saved data on first run and keeps the last checkpoint position in a static
 * field. The constructor looks up a marker key in each preferences store. Missing booleans read as
 * false, so each default block runs only until its marker is written. Fields are static, so every
 * instance and caller shares one set of values.
 */
package tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

public class PlayerStats {
	static int coins;
	static Vector2 lastCheckPos;
	public static int weaponId=1;
	/**
	 * These stores open when the class first loads, so the libGDX application must already exist
	 * by then.
	 */
	public static Preferences prefs = Gdx.app.getPreferences("coins score");
	public static Preferences controls = Gdx.app.getPreferences("controls");
	public static Preferences ownedGuns = Gdx.app.getPreferences("owned guns");
	public static Preferences equippedGun=Gdx.app.getPreferences("equipped gun");
	public static Preferences lvldata = Gdx.app.getPreferences("lvldata");
	public static Preferences settings = Gdx.app.getPreferences("settings");
	
	public PlayerStats(){
		//enter initial player stats here
		lastCheckPos = new Vector2(3,4);
		//check if weapons are unlocked
		if(!ownedGuns.getBoolean("9mm"))
		{
			// The "9mm" flag also serves as the first-run marker. The equipped id 1 matches the
			// initial weaponId.
			ownedGuns.putBoolean("9mm",true);
			equippedGun.putInteger("equipped", 1);
			ownedGuns.flush();
			equippedGun.flush();
		}
		if(!lvldata.getBoolean("1_1"))
			lvldata.putBoolean("1_1", true);
		
		if(!settings.getBoolean("first"))
		{
			// This block runs only before "first" is saved, so music and sound always end up true
			// on a first run.
			if(!settings.getBoolean("music"))
			{
				settings.putBoolean("music",true);
			}
			if(!settings.getBoolean("sound"))
			{
				settings.putBoolean("sound",true);
			}
			settings.putBoolean("first",true);
			settings.flush();
		}
		//init controls
		if(!controls.getBoolean("first"))
		{
			//shoot
			controls.putFloat("shootX", 280);
			controls.putFloat("shootY", 0);
			//jump
			controls.putFloat("jumpX", 380);
			controls.putFloat("jumpY", 0);
			//left
			controls.putFloat("leftX", 0);
			controls.putFloat("leftY", 0);
			//right
			controls.putFloat("rightX", 100);
			controls.putFloat("rightY", 0);
			controls.putBoolean("first", true);
			controls.flush();
		}
			
	}	
	
	public static void setLastCheckPos(Vector2 checkPos){
		// Copies the coordinates, so later changes to the caller's vector don't move the
		// checkpoint.
		lastCheckPos = new Vector2(checkPos.x,checkPos.y);
	}
	public static Vector2 getLastCheckPos(){
		// Returns the stored instance itself, so a caller who changes it changes the checkpoint.
		return lastCheckPos;
	}
}
