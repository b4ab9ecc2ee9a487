package com.app.finalform;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

//Character class is the "player" that the user controls throughout the game. Extends the class Sprite.
public class Character extends Sprite {

	public Image up1;
	public Image up2;
	public Image down1;
	public Image down2;
	public Image left1;
	public Image left2;
	public Image right1;
	public Image right2;
	
	//original animations
	public Animation o_up;
	public Animation o_down;
	public Animation o_left;
	public Animation o_right;

	int delta;
	float blobX;
	float blobY;
	Input input;
	int screen_width;
	int screen_height;
	/**
	 * Pixels moved per millisecond of delta. At a delta of 16 one step is 4.8 px.
	 */
	float player_speed = 0.3f;  //of the character
		
	//health + hurt manip
	public static int health = 10;
	boolean canHurt = true;
	/**
	 * Number of update calls the player stays unhurtable after a hit.
	 */
	int hurtTimer = 70;
	
	//Delta value for ability to shoot
	int timeBetweenShots;
	boolean canShoot = false;
	String type;
	String direction;
	
	//Constructor for character
	//Width + Height are 60px by 60px
	Character(int x, int y) {

		width = 60;
		height = 60;
		
		up1 = (Game.images.getImage("BB1"));
		up2 = (Game.images.getImage("BB2"));
		down1 = (Game.images.getImage("BF1"));
		down2 = (Game.images.getImage("BF2"));
		right1 = (Game.images.getImage("BR1"));
		right2 = (Game.images.getImage("BR2"));
		left1 = (Game.images.getImage("BL1"));
		left2 = (Game.images.getImage("BL2"));
		this.x = x;
		this.y = y;
		Image[] movementUp = { up1, up2 };
		Image[] movementDown = { down1, down2 };
		Image[] movementLeft = { left1, left2 };
		Image[] movementRight = { right1, right2 };
		// Each frame shows for 200 ms. Auto-update is off, so frames advance only when update()
		// passes delta in.
		int[] duration = { 200, 200 };
		up = new Animation(movementUp, duration, false);
		down = new Animation(movementDown, duration, false);
		left = new Animation(movementLeft, duration, false);
		right = new Animation(movementRight, duration, false);
		
		//saving original animations so they can be restored later
		o_up = up;
		o_down = down;
		o_left = left;
		o_right = right;
		
		current = right;
	}

	@Override
	//Function is for detecting collision with the enemy
	public boolean handleCollision(float enemyX, float enemyY) {
		// The player's map position is the screen centre minus the map offset. With screen_width
		// 1100 and blobX -50, posX is 600.
		float posX = (screen_width / 2) + blobX * -1;
		float posY = (screen_height / 2) + blobY * -1;

		boolean collided = false;
		// The enemy box is taken as 100x100, its constructed size. The player's right or left edge
		// must lie inside it horizontally, and the player's whole height must lie inside it
		// vertically.
		if (((posX + width) > enemyX) && (posX + width) < (enemyX + 100)
				&& (posY + height) < (enemyY + 100) && (posY > enemyY))
			collided = true;
		else if ((posX < (enemyX + 100)) && (posX > enemyX)
				&& (posY + height) < (enemyY + 100) && posY > enemyY)
			collided = true;

		return collided;
	}

	public float getBlobX() {
		return blobX;
	}

	public float getBlobY() {
		return blobY;
	}

	//Necessary variables are passed with this function from the game class and set to local variables
	public void setLocationData(int delta, float blobPositionX,
			float blobPositionY, Input in, int width, int height) {
		this.delta = delta;
		blobX = blobPositionX;
		blobY = blobPositionY;
		input = in;
		screen_width = width;
		screen_height = height;
	}
	
	//Sets the projectile type the player shoots
	public void setType(String type) {
		this.type = type;
	}

	//The first portion of this function deals with handling the movement of character
	//Getting location of the mouse (targetX and Y) for when a user clicks the mouse.  It takes in the character drawing scale, saves that value, resizes the mouse position, and passes it into shootProjectile with the character drawing scale values
	//Spacebar resets the character to its original look and projectile type
	//Handle collision with walls
	//Handle projectile collision with player
	//End game if health <= 0
	@Override
	public void update() {
		// Kept so that a wall hit can undo this frame's step.
		float oldX = blobX;
		float oldY = blobY;
		
		// Only one key is handled per frame, in the order W, A, S, D. Keys move the map offset, so
		// W raises blobY, which lowers the player's map y.
		if (input.isKeyDown(Input.KEY_W)) {
			current = up;
			direction = "up";
			current.update(delta);
			blobY += delta * player_speed;
		} else if (input.isKeyDown(Input.KEY_A)) {
			current = left;
			direction = "left";
			current.update(delta);
			blobX += delta * player_speed;
		} else if (input.isKeyDown(Input.KEY_S)) {
			current = down;
			direction = "down";
			current.update(delta);
			blobY -= delta * player_speed;
		} else if (input.isKeyDown(Input.KEY_D)) {
			current = right;
			direction = "right";
			current.update(delta);
			blobX -= delta * player_speed;
		}
		
		//When spacebar is pushed while able to shoot, change back to the original character design and projectile type
		if(input.isKeyDown(Input.KEY_SPACE) && canShoot)
		{
			width = 60;
			height = 60;
			if(direction.equals("right"))
				current = o_right;
			else if(direction.equals("left"))
				current = o_left;
			else if(direction.equals("up"))
				current = o_up;
			else if(direction.equals("down"))
				current = o_down;
			// The directional animations are restored as well, so later key presses keep the
			// original look.
			up = o_up;
			down = o_down;
			left = o_left;
			right = o_right;
			type = "player";
			canShoot = false;
		}		
		
		if(canShoot == true)
		{			
			keepTimeBetweenShots(delta);
			if(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON))
			{
				// The target scales the player's map position by the mouse's ratio to this
				// reference point. With the player at x 550 and the mouse at 600, targetX is 550 *
				// 600 / 550 = 600.
				int startMouseX = 550;
				int startMouseY = 445;
				float characterStartX = (screen_width / 2) + blobX * -1;
				float characterStartY = (screen_height / 2) + blobY * -1;
				float targetMouseX = input.getAbsoluteMouseX();
				float targetMouseY = input.getAbsoluteMouseY();
				
				float targetX = (characterStartX * targetMouseX) / startMouseX;
				float targetY = (characterStartY * targetMouseY) / startMouseY;
				// A shot needs more than 150 ms since the last one. The timer only grows while
				// canShoot is true.
				if(timeBetweenShots > 150)
				{
					shootProjectile((int) characterStartX, (int) characterStartY, (int) targetX, (int) targetY, type, "player");
					timeBetweenShots = 0;
				}
			}

		}
		// Checked after moving. On a hit both offsets revert, which cancels the whole step.
		if (Game.walls.checkCollision((int)(screen_width / 2 + blobX * -1),
				(int)(screen_height / 2 + blobY * -1), width, height)) { 
			blobX = oldX;
			blobY = oldY;
		}
		
		//Handling collision with enemy's projectiles
		//Takes a hit if canHurt is true and health is subtracted
		if (checkProjectiles((int) (screen_width / 2 + blobX * -1),
				(int)(screen_height / 2 + blobY * -1), (width-10), height, "player")==1) {
			// Only one health point is lost per hurt window, however many projectiles land.
			if (canHurt)
			{
				health--;
				canHurt = false;
			}
		}
		if (health <= 0) {
			System.out.println("GAME OVER");
			Game.gameOver = true;
		}
		// Counts down once per update. After 70 updates the player can be hurt again.
		if(canHurt == false)
		{
			hurtTimer--;
		}
		if(hurtTimer <= 0)
		{
			canHurt = true;
			hurtTimer = 70;
		}
	}
	
	//Accumulates elapsed time between shots
	public void keepTimeBetweenShots(int delta) {
		timeBetweenShots += delta;
	}
	
	int redOrReg = 0;
	int animTime = 0;
	//Drawing character image, and if it gets hit, it draws red blinking with every 5 frames making it blink
	public void draw() {
		// The plain frame is always drawn. While hurt, a red-tinted copy is drawn over it on
		// alternate 5-call spans, which makes it blink.
		current.draw(x, y, width, height);
		if(canHurt == false)
		{
			animTime++;
			if(redOrReg == 1)
				current.draw(x, y, width, height, Color.red);
			else
				current.draw(x, y, width, height);
			
			if(animTime >= 5)
			{
				if(redOrReg == 1)
					redOrReg = 0;
				else
					redOrReg = 1;
				animTime = 0;
			}
		}
		
		drawProjectiles((int) Game.BlobPositionX, (int) Game.BlobPositionY);
	}
	
	//Draws the projectiles sent by the player
	public void drawProjectiles(float fX, float fY)
	{
		for(int i = 0; i < projectileContainer.size(); i++)
		{
			// Only projectiles sent by the player are drawn, shifted by the given offset at their
			// own size.
			if(projectileContainer.get(i).sender.equals("player"))
				projectileContainer.get(i).current.draw(projectileContainer.get(i).x + fX, projectileContainer.get(i).y + fY, projectileContainer.get(i).width, projectileContainer.get(i).height);
		}
	}

}
