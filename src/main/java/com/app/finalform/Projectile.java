package com.app.finalform;

import java.awt.Rectangle;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;

public class Projectile extends Sprite{
	
	public Image projectileImage;
	
	public String direction;
	
	float velx;
	float vely;
	
	boolean remove = false;
	
	int timer;
	
	public Rectangle bounds;
	
	public String sender;
	
	
	/**
	 * Velocity points from x, y toward targetX, targetY with length speed. For example, dx 30 and dy
	 * 40 give dist 50, and speed 9 then gives 5.4, 7.2. Equal points make dist 0 and the velocity
	 * NaN.
	 */
	Projectile(int x, int y, float targetX, float targetY, String type, String sender, int speed)
	{
		this.sender = sender;
		float dx = targetX - x;
		float dy = targetY - y;
		float dist = (float)Math.sqrt(dx*dx + dy*dy);
	    dx = dx / dist;
	    dy = dy / dist;
		this.velx = dx * speed;
		this.vely = dy * speed;
		
		// The shot lives for 200 update calls, then is flagged for removal.
		this.timer = 200;
		
		this.width = 30;
		this.height = 30;
		
		if(type.equals("red"))
		{
			projectileImage = Game.images.getImage("fireball");
		}
		else if(type.equals("blue"))
		{
			projectileImage = Game.images.getImage("iceball");
		}
		else if(type.equals("yellow"))
		{
			projectileImage = Game.images.getImage("yellowball");
		}
		else if(type.equals("green"))
		{
			projectileImage = Game.images.getImage("greenball");
		}
		
		this.x = x;
		this.y = y;
		
		// The hit box sits 30 pixels right and down from x, y and follows them in update.
		bounds = new Rectangle(x + 30, y + 30, width, height);
		
		Image[] projectile = { projectileImage, projectileImage };
		int[] duration = { 200, 200 };
		current = new Animation(projectile, duration, false);
	}

	@Override
	public boolean handleCollision(float obsX, float obsY) {
		return true;
	}

	public Rectangle getBounds() {
		return bounds;
	}
	
	@Override
	public void update() {
		timer = timer - 1;
		x += velx;
		y += vely;
		bounds.x = (int) x + 30;
		bounds.y = (int) y + 30;
		if(timer <= 0)
		{
			remove = true;
		}
	}
	
	
}
