package com.app.finalform;

import java.util.Random;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

//Enemy class extending the Sprite class
public class Enemy extends Sprite {

	public Image up1;
	public Image up2;
	public Image down1;
	public Image down2;
	public Image left1;
	public Image left2;
	public Image right1;
	public Image right2;
	float timeBetweenMovement;
	float timeDuringMovement;
	float timeBetweenShots;
	String direction;
	boolean isMoving = false;
	boolean shootBlob = false;
	/**
	 * Pixels per millisecond, half the player's speed.
	 */
	public float enemySpeed = .15f;
	boolean canHurt = true;
	String type;
	int health;
	float blobX;
	float blobY;
	
	Enemy(String type, int x, int y) {
		width = 100;
		height = 100;
		health = 3;
		this.x = x;
		this.y = y;
		this.type = type;
		//Deciding what enemy to create given specified type
		if (type == "red") {
			up1 = (Game.images.getImage("RB1"));
			up2 = (Game.images.getImage("RB2"));
			down1 = (Game.images.getImage("RF1"));
			down2 = (Game.images.getImage("RF2"));
			right1 = (Game.images.getImage("RR1"));
			right2 = (Game.images.getImage("RR2"));
			left1 = (Game.images.getImage("RL1"));
			left2 = (Game.images.getImage("RL2"));
		}
		
		else if (type == "blue") {
			up1 = (Game.images.getImage("BLB1"));
			up2 = (Game.images.getImage("BLB2"));
			down1 = (Game.images.getImage("BLF1"));
			down2 = (Game.images.getImage("BLF2"));
			right1 = (Game.images.getImage("BLR1"));
			right2 = (Game.images.getImage("BLR2"));
			left1 = (Game.images.getImage("BLL1"));
			left2 = (Game.images.getImage("BLL2"));
		}
		
		else if (type == "yellow") {
			up1 = (Game.images.getImage("YB1"));
			up2 = (Game.images.getImage("YB2"));
			down1 = (Game.images.getImage("YF1"));
			down2 = (Game.images.getImage("YF2"));
			right1 = (Game.images.getImage("YR1"));
			right2 = (Game.images.getImage("YR2"));
			left1 = (Game.images.getImage("YL1"));
			left2 = (Game.images.getImage("YL2"));
		}
		
		else if (type == "green") {
			up1 = (Game.images.getImage("GB1"));
			up2 = (Game.images.getImage("GB2"));
			down1 = (Game.images.getImage("GF1"));
			down2 = (Game.images.getImage("GF2"));
			right1 = (Game.images.getImage("GR1"));
			right2 = (Game.images.getImage("GR2"));
			left1 = (Game.images.getImage("GL1"));
			left2 = (Game.images.getImage("GL2"));
		}
		Image[] movementUp = { up1, up2 };
		Image[] movementDown = { down1, down2 };
		Image[] movementLeft = { left1, left2 };
		Image[] movementRight = { right1, right2 };
		// Each frame shows for 200 ms. Frames advance only through current.update in move().
		int[] duration = { 200, 200 };
		up = new Animation(movementUp, duration, false);
		down = new Animation(movementDown, duration, false);
		left = new Animation(movementLeft, duration, false);
		right = new Animation(movementRight, duration, false);
		current = right;
	}
	
	//Determing if enemy collided with a wall
	@Override
	public boolean handleCollision(float x, float y) {
		if (Game.walls.checkCollision((int)x, (int)y, width, height)) {
			return true;
		}
		return false;
	}

	public void keepTimeBetweenMovement(int delta) {
		timeBetweenMovement += delta;
	}
	
	public void keepTimeDuringMovement(int delta) {
		timeDuringMovement += delta;
	}
	
	public void keepTimeBetweenShots(int delta) {
		timeBetweenShots += delta;
	}
	
	//Getting character x,y and saving them
	public void setCharacterPosition(float x, float y) {
		blobX = x;
		blobY = y;
	}

	//Handling enemy movement.  Collision with walls handled
	public void move(int delta) {
		// The shot timer runs on every call, whether the enemy walks, rests or shoots.
		keepTimeBetweenShots(delta);
		float oldX = x;
		float oldY = y;
		
		//If moving, update distance and keep track of time during movement
		if (isMoving && !shootBlob) {
			keepTimeDuringMovement(delta);
			current.update(delta);
			// A walk lasts 3000 ms. Then both clocks reset and the enemy rests until update()
			// picks a new direction.
			if (timeDuringMovement < 3000) {
				if (direction == "up") {
					 y = y - delta * enemySpeed;
				} else if (direction == "down") {
					y = y + delta * enemySpeed;
				} else if (direction == "left") {
					x = x - delta * enemySpeed;
				} else {
					x = x + delta * enemySpeed;
				}
			} 
			else {
				isMoving = false;
				timeDuringMovement = 0;
				timeBetweenMovement = 0;
			}
		}
		else {
			keepTimeBetweenMovement(delta);
		}
		// A wall hit undoes this frame's step but keeps the direction, so the enemy stays pressed
		// against the wall until the walk ends.
		if (handleCollision(x, y)) {
			x = oldX;
			y = oldY;
		}
	}
	
	//This is firing the enemy projectiles when the blob is within a certain distance of the enemy.
	//The projectile is fired at the characters position where it was when projectile was fired
	@Override
	public void update() {
		// Distances are measured per axis, so the ranges are squares, not circles. blobX and blobY
		// must be in the same map coordinates as x and y.
		int xDiff = (int) Math.abs(blobX - x);
		int yDiff = (int) Math.abs(blobY - y);
		if ((xDiff <= 300) && (yDiff <= 300)) {
			shootBlob = true;
			isMoving = false;
			// At most one shot per 1500 ms, aimed at where the player is now.
			if(timeBetweenShots > 1500)
			{
				shootProjectile((int) x, (int) y, (int) blobX, (int) blobY, type, "enemy");
				timeBetweenShots = 0;
				
			}
		}
		
		//Else move randomly in any direction (crude AI)
		else if (xDiff > 200 || yDiff > 200) {
			shootBlob = false;
			if (timeBetweenMovement > 3000) {
				Random rand = new Random();
				// n is 1 to 4, one case per direction.
				int n = rand.nextInt(4) + 1;
				switch (n) {
				case 1:
					current = up;
					direction = "up";
					break;
				case 2:
					current = down;
					direction = "down";
					break;
				case 3:
					current = left;
					direction = "left";
					break;
				case 4:
					current = right;
					direction = "right";
					break;

				}

				timeBetweenMovement = 0;
				timeDuringMovement = 0;
				isMoving = true;
			}
			
		}
		
		//If an enemy character is shot, set canHurt to false until it can get hurt later on.  If health <= 0, isDead is updated as true
		if (checkProjectiles((int) x, (int) y, width, height, "enemy")==2) {
			System.out.println("hit");
			health--;
			canHurt = false;

		}
		if (health <= 0) {
			isDead = true;
			Game.score += 100;
		}
	}
	int redOrReg = 0;
	int animTime = 0;
	int canHurtTimer = 0;
	public void draw(float fX, float fY) {
		current.draw((int) x + fX, (int) y + fY, width, height);
		if(canHurt == false)
		{
			animTime++;
			if(redOrReg == 1)
				current.draw((int) x + fX, (int)y + fY, width, height, Color.red);
			else
				current.draw((int) x + fX, (int) y + fY, width, height);
			
			if(animTime >= 5)
			{
				if(redOrReg == 1)
					redOrReg = 0;
				else
					redOrReg = 1;
				animTime = 0;
			}
			canHurtTimer++;
			// canHurt returns after 21 draw calls, so the blink length depends on the frame rate.
			if(canHurtTimer > 20)
			{
				canHurt = true;
				canHurtTimer = 0;
			}
		}
		
		drawProjectiles(fX, fY);
	}
	
	public void drawProjectiles(float fX, float fY)
	{
		//Drawing projectiles for the specific sender
		for(int i = 0; i < projectileContainer.size(); i++)
		{
			// Only projectiles sent by enemies are drawn, shifted by the view offset at their own size.
			if(projectileContainer.get(i).sender.equals("enemy"))
				projectileContainer.get(i).current.draw(projectileContainer.get(i).x + fX, projectileContainer.get(i).y + fY, projectileContainer.get(i).width, projectileContainer.get(i).height);
		}
	}

}
