/*
 * Groups the per-world collections of bullets, coins, effects, shells, missiles, blast areas and
 * some actors, together with the weapon in use. The weapon is built once, at construction, from
 * the value stored under equipped in PlayerStats.equippedGun, so a later change there is not
 * picked up by this object. Every getter returns the live array itself, so anything a caller adds
 * or removes is seen by every other holder.
 */
package dynamic_objects;

import actors.ChargerRide;
import actors.Froglet;
import actors.RandomCrystal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import tools.PlayerStats;

public class WorldObject {

	TextureAtlas atlas;
	WeaponClass currentWeapon;
	Array<Bullet> bulletsList;
	Array<BouncyBullet> bouncyBulletsList;
	Array<Coin> coinsList;
	Array<EffectAnimation> effectsList;
	Array<Shell> shellsList;
	Array<Froglet> frogletsList;
	Array<ChargerRide> chargerRideList;
	Array<RandomCrystal> randomCrystalsList;
	Array<Missile> missileList;
	Array<BlastRadius> blastRadiusList;
	
	public WorldObject(TextureAtlas atlas){
		this.atlas = atlas;
		// The id follows WeaponClass numbering, where 0 also selects the 9mm pistol.
		currentWeapon = new WeaponClass(atlas, PlayerStats.equippedGun.getInteger("equipped"));
	
		bulletsList = new Array<Bullet>();
		bouncyBulletsList = new Array<BouncyBullet>();
		coinsList = new Array<Coin>();	
		effectsList = new Array<EffectAnimation>();
		shellsList = new Array<Shell>();
		
		frogletsList = new Array<Froglet>();
		chargerRideList = new Array<ChargerRide>();
		randomCrystalsList = new Array<RandomCrystal>();
		missileList = new Array<Missile>();
		blastRadiusList = new Array<BlastRadius>();
	}

	public WeaponClass getCurrentWeapon(){
		return currentWeapon;
	}
	
	public Array<Bullet> getBulletsList(){
		return bulletsList;
	}

	public Array<BouncyBullet> getBouncyBulletsList(){
		return bouncyBulletsList;
	}
	
	public Array<Coin> getCoinsList(){
		return coinsList;
	}

	public Array<EffectAnimation> getEffectsList(){
		return effectsList;
	}

	public Array<Shell> getShellsList(){
		return shellsList;
	}
	
	public Array<ChargerRide> getChargerRideList(){
		return chargerRideList;
	}
	
	public Array<Froglet> getFrogletsList(){
		return frogletsList;
	}
	
	public Array<RandomCrystal> getRandomCrystalsList(){
		return randomCrystalsList;
	}
	
	public Array<Missile> getMissileList(){
		return missileList;
	}
	
	public Array<BlastRadius> getBlastRadiusList(){
		return blastRadiusList;
	}
}
