/*
 * Base for game objects, holding position, size, four directional animations plus current, and a
 * dead flag. All sprites share one static projectile list. shootProjectile appends to it,
 * checkProjectiles marks projectiles that overlap a box, and updateProjectiles, which Game calls
 * each frame, advances live projectiles and removes marked ones. A projectile marked as a hit is
 * therefore dropped on the next updateProjectiles call.
 */
package com.app.finalform;

import java.awt.Rectangle;
import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.SpriteSheet;

public abstract class Sprite {
 
	SpriteSheet spriteSheet;
	
	public Image image;
	boolean isDead = false;
 
	Animation current;
	Animation up;
	Animation down;
	Animation left;
	Animation right;
	
	public static ArrayList<Projectile> projectileContainer = new ArrayList<Projectile>();
	
	public int width;
	public int height;
	
	public float x;
	public float y;
 
	Sprite() {
 
	}
	
	public Image getImage() {
		return image;
	}
	
	public void setImage(Image img)
	{
		image = img;
	}
 
	// Implemented by each concrete sprite
	public abstract boolean handleCollision(float x, float y);
	public abstract void update();
	
	/**
	 * A sender of "player" gets speed 9, and anything else gets speed 3. Every shot plays
	 * "projectile".
	 */
	public void shootProjectile(int startX, int startY, int targetX, int targetY, String projectileType, String sender)
	{
		Game.sounds.playSound("projectile");
		if(sender == "player")
		{
			projectileContainer.add(new Projectile(startX, startY, targetX, targetY, projectileType, sender, 9));
		}
		else{
			projectileContainer.add(new Projectile(startX, startY, targetX, targetY, projectileType, sender, 3));
		}
		
	}
	
	/**
	 * Returns 0 for no hit. It returns 1 when an enemy shot overlaps a box asked about by
	 * "player", and 2 when a player shot overlaps one asked about by "enemy". Every matching
	 * projectile is marked.
	 */
	public static int checkProjectiles(int x, int y, int width, int height, String whosasking)
	{
		int hit = 0;
		for(int i = 0; i<projectileContainer.size(); i++)
		{
			Rectangle box = new Rectangle(x, y, width, height);
			if (box.intersects(projectileContainer.get(i).bounds)) {
				
				if(projectileContainer.get(i).sender.equals("enemy") && whosasking.equals("player"))
				{
					projectileContainer.get(i).remove = true;
					hit = 1;
				}
				if(projectileContainer.get(i).sender.equals("player") && whosasking.equals("enemy"))
				{
					System.out.println("player hit enemy");
					projectileContainer.get(i).remove = true;
					hit = 2;
				}
			}
		}
		return hit;
	}
	
	public void updateProjectiles()
	{
		for(int i = 0; i < projectileContainer.size(); i++)
		{
			if(!projectileContainer.get(i).remove)
			{
				projectileContainer.get(i).update();
			}
			else{
				// remove(i--) steps back so the projectile shifted into slot i is not skipped.
				projectileContainer.remove(i--);
			}
		}
	}
	
}
