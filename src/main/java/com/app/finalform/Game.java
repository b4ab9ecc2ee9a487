/*
 * Runs the playing state. init loads images, walls, sounds and the tiled map, places the player at
 * the window centre, seeds four colour-keyed enemy lists with 15 each inside fixed map rectangles,
 * and starts the looping song. Each update refills the lists on a countdown. Unless gameOver is
 * set, it then steers enemies toward the player, drops dead ones, moves the player and, while the
 * player cannot shoot, lets it absorb the first enemy it touches. render draws the scene offset by
 * BlobPositionX and BlobPositionY. Projectile and Sprite read the static images and sounds, so
 * init must finish before any shot is made.
 */
package com.app.finalform;

import java.util.ArrayList;
import java.util.Random;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.tiled.TiledMap;

public class Game extends BasicGameState{
	
	public Character blob;
	
	public TiledMap map;
	
	/**
	 * Scroll offset, copied each frame from blob.getBlobX and getBlobY. It is used by map.render,
	 * by every enemy draw and in the enemies' target position.
	 */
	public static float BlobPositionX = 0, BlobPositionY = 0;
	
	public static SoundManager sounds;
	
	public static ImageManager images;
	
	public static RectangleHandler walls;
	
	public Image characterImage;
	
	public static Image enemyImage;
	
	public ArrayList<Enemy> redEnemyContainer;
	public ArrayList<Enemy> blueEnemyContainer;
	public ArrayList<Enemy> yellowEnemyContainer;
	public ArrayList<Enemy> greenEnemyContainer;
	
	public static int score;
	
	Random rand = new Random();
	
	public static StateBasedGame stateBasedGame;
	
	/**
	 * It is public and static, so code outside this class can set it. Once it is true, update only
	 * waits for a left click and render shows the splash.
	 */
	public static boolean gameOver = false;
	
	/**
	 * Counts update calls, not milliseconds. It drops by one per call, so 2000 calls pass between
	 * refills, about 33 seconds if update runs once per frame at finalform's 60 FPS target.
	 */
	int timer = 2000;
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		
		characterImage = new Image("assets/blob.png");
		
		stateBasedGame = sbg;
		
		sounds = new SoundManager();
		
		images = new ImageManager();
		
		walls = new RectangleHandler();
		
		loadImages();
		
		// The player starts at the window centre, which is 512, 384 with finalform's 1024 by 768
		// display.
		blob = new Character(gc.getWidth()/2, gc.getHeight()/2);
		
		redEnemyContainer = new ArrayList<Enemy>();
		blueEnemyContainer = new ArrayList<Enemy>();
		yellowEnemyContainer = new ArrayList<Enemy>();
		greenEnemyContainer = new ArrayList<Enemy>();
		
		// Each call gives an area's top-left corner, its size, a colour and a count. For example,
		// red enemies land at x 201 to 1200 and y 3001 to 4000.
		populateArea(200, 3000, 1000, 1000, "red", 15);
		populateArea(2304, 2048, 1000, 600, "blue", 15);
		populateArea(2432, 200, 1000, 1000, "green", 15);
		populateArea(2500, 500, 1000, 1000, "yellow", 15);
		
		// init map
		
		map = new TiledMap("assets/grasslands2.tmx");
		
		// Sounds must be loaded before loopSound below, because SoundManager looks the name up and
		// calls the result directly.
		loadSounds();
		
		loadWalls();
		
		sounds.loopSound("song");
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		
		//AI Spawner
		if(timer > 0)
		{
			timer--;
			System.out.println(timer);
		}
		else{
			timer = 2000;
			// Each refill tops a list back up to 15; with 12 red alive, 3 are spawned. A list at
			// 15 gives an amount of zero, and populateArea's loop then adds nothing.
			System.out.println("Spawning " + (15 - redEnemyContainer.size()) + " red");
			populateArea(200, 3000, 1000, 1000, "red", (15 - redEnemyContainer.size()));
			System.out.println("Spawning " + (15 - blueEnemyContainer.size()) + " blue");
			populateArea(2304, 2048, 1000, 600, "blue", (15 - blueEnemyContainer.size()));
			System.out.println("Spawning " + (15 - greenEnemyContainer.size()) + " green");
			populateArea(2432, 200, 1000, 1000, "green", (15 - greenEnemyContainer.size()));
			System.out.println("Spawning " + (15 - yellowEnemyContainer.size()) + " yellow");
			populateArea(2500, 500, 1000, 1000, "yellow", (15 - yellowEnemyContainer.size()));
		}
		
		if(gameOver == false)
		{
			blob.updateProjectiles();
			
			//enemy updates
			for(int i = 0; i < redEnemyContainer.size(); i++)
			{
				// Enemies get the player's map position, which is half the window minus the scroll
				// offset. With a 1024-wide window and BlobPositionX of -500, x is 512 + 500 =
				// 1012.
				redEnemyContainer.get(i).setCharacterPosition(gc.getWidth()/2 + (BlobPositionX*-1), gc.getHeight()/2 + (BlobPositionY*-1));
				
				redEnemyContainer.get(i).update();
				
				redEnemyContainer.get(i).move(delta);
				
				if(redEnemyContainer.get(i).isDead == true)
				{
					// remove(i--) steps back so the enemy shifted into slot i is still updated
					// this frame. The same pattern repeats for the other three lists.
					redEnemyContainer.remove(i--);
				}
				
			}
			
			for(int i = 0; i < blueEnemyContainer.size(); i++)
			{
				blueEnemyContainer.get(i).setCharacterPosition(gc.getWidth()/2 + (BlobPositionX*-1), gc.getHeight()/2 + (BlobPositionY*-1));
				
				blueEnemyContainer.get(i).update();
				
				blueEnemyContainer.get(i).move(delta);
				
				if(blueEnemyContainer.get(i).isDead == true)
				{
					blueEnemyContainer.remove(i--);
				}
				
			}
			
			for(int i = 0; i < yellowEnemyContainer.size(); i++)
			{
				yellowEnemyContainer.get(i).setCharacterPosition(gc.getWidth()/2 + (BlobPositionX*-1), gc.getHeight()/2 + (BlobPositionY*-1));
				
				yellowEnemyContainer.get(i).update();
				
				yellowEnemyContainer.get(i).move(delta);
				
				if(yellowEnemyContainer.get(i).isDead == true)
				{
					yellowEnemyContainer.remove(i--);
				}
				
			}
			
			for(int i = 0; i < greenEnemyContainer.size(); i++)
			{
				greenEnemyContainer.get(i).setCharacterPosition(gc.getWidth()/2 + (BlobPositionX*-1), gc.getHeight()/2 + (BlobPositionY*-1));
				
				greenEnemyContainer.get(i).update();
				
				greenEnemyContainer.get(i).move(delta);
				
				if(greenEnemyContainer.get(i).isDead == true)
				{
					greenEnemyContainer.remove(i--);
				}
				
			}
			
			// The offset is read before setLocationData, so that call receives the position from
			// the start of this frame.
			BlobPositionX = blob.getBlobX();
			BlobPositionY = blob.getBlobY();
			
			blob.setLocationData(delta, BlobPositionX, BlobPositionY, gc.getInput(), gc.getWidth(), gc.getHeight());
			
			// Absorption is tried only while canShoot is false. A match sets it true, which ends
			// that loop and skips the later colour loops, so at most one enemy is eaten per frame,
			// checked red, blue, yellow, then green.
			if(blob.canShoot == false)
			{
				for(int i = 0; i < redEnemyContainer.size() && !blob.canShoot; i++)
				{
					Enemy enemy = redEnemyContainer.get(i);
					
					if(blob.handleCollision(enemy.x, enemy.y))
					{
						// The player takes the eaten enemy's animations and colour and becomes 100
						// by 100. remove(i) needs no step back because the loop condition fails
						// right after.
						blob.width = 100;
						blob.height = 100;
						blob.current = enemy.current;
						blob.up = enemy.up;
						blob.down = enemy.down;
						blob.left = enemy.left;
						blob.right = enemy.right;
						blob.setType("red");
						blob.canShoot = true;
						redEnemyContainer.remove(i);
					}
				}	
				for(int i = 0; i < blueEnemyContainer.size() && !blob.canShoot; i++)
				{
					Enemy enemy = blueEnemyContainer.get(i);
					
					if(blob.handleCollision(enemy.x, enemy.y))
					{
						blob.width = 100;
						blob.height = 100;
						blob.current = enemy.current;
						blob.up = enemy.up;
						blob.down = enemy.down;
						blob.left = enemy.left;
						blob.right = enemy.right;
						blob.setType("blue");
						blob.canShoot = true;
						blueEnemyContainer.remove(i);
					}
				}
				for(int i = 0; i < yellowEnemyContainer.size() && !blob.canShoot; i++)
				{
					Enemy enemy = yellowEnemyContainer.get(i);
					
					if(blob.handleCollision(enemy.x, enemy.y))
					{
						System.out.println("ate yellow");
						blob.width = 100;
						blob.height = 100;
						blob.current = enemy.current;
						blob.up = enemy.up;
						blob.down = enemy.down;
						blob.left = enemy.left;
						blob.right = enemy.right;
						blob.setType("yellow");
						blob.canShoot = true;
						yellowEnemyContainer.remove(i);
					}
				}
				for(int i = 0; i < greenEnemyContainer.size() && !blob.canShoot; i++)
				{
					Enemy enemy = greenEnemyContainer.get(i);
					
					if(blob.handleCollision(enemy.x, enemy.y))
					{
						blob.width = 100;
						blob.height = 100;
						blob.current = enemy.current;
						blob.up = enemy.up;
						blob.down = enemy.down;
						blob.left = enemy.left;
						blob.right = enemy.right;
						blob.setType("green");
						blob.canShoot = true;
						greenEnemyContainer.remove(i);
					}
				}
			}
			
			blob.update();
			
			
		}
		else{
			// After game over, the left mouse button stops the music, clears the sound map and
			// exits.
			Input input = gc.getInput();
			
			// sounds.delete nulls the sound map, so any later SoundManager call would throw;
			// gc.exit then closes the container.
			if (input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON)){
				sounds.stopSound("song");
				sounds.delete();
				gc.exit();
			}
		}
		
		
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
		if(gameOver == false)
		{
			// The map and enemies are drawn with the scroll offset cast to int, while blob.draw
			// takes no offset.
			map.render((int)(BlobPositionX), (int)(BlobPositionY));
			
			g.drawString("Score: " + score, gc.getWidth() - 150, 10);
			
			blob.draw();
			
			for(int i = 0; i < redEnemyContainer.size(); i++)
			{
				redEnemyContainer.get(i).draw((int)BlobPositionX, (int)BlobPositionY);
			}
			for(int i = 0; i < blueEnemyContainer.size(); i++)
			{
				blueEnemyContainer.get(i).draw((int)BlobPositionX, (int)BlobPositionY);
			}
			for(int i = 0; i < yellowEnemyContainer.size(); i++)
			{
				yellowEnemyContainer.get(i).draw((int)BlobPositionX, (int)BlobPositionY);
			}
			for(int i = 0; i < greenEnemyContainer.size(); i++)
			{
				greenEnemyContainer.get(i).draw((int)BlobPositionX, (int)BlobPositionY);
			}
			
			// One heart is drawn per point of the static Character.health, 30 pixels apart from x
			// 30; health 3 puts them at 30, 60 and 90.
			for(int i = 0; i < Character.health; i++)
			{
				g.drawImage(images.getImage("heart"), (30 * i) + 30, 30, null);
			}
			
		}
		else{
			g.drawImage(new Image("assets/gameover.png"), 0, 0);
		}
	}

	@Override
	public int getID() {
		// 0 matches finalform.MAINMENU. Game is the only state added in initStatesList, so Slick
		// starts in it.
		return 0;
	}
	
	/**
	 * Adds amount enemies of one colour, with x from x+1 to x+width and y from y+1 to y+height,
	 * because nextInt(n) yields 0 to n-1. width and height must be positive or nextInt throws
	 * IllegalArgumentException. An unknown type, or an amount of zero or less, adds nothing.
	 */
	public void populateArea(int x, int y, int width, int height, String type, int amount)
	{
		for(int i = 0; i < amount; i++)
		{
			if(type.equals("red"))
			{
				redEnemyContainer.add(new Enemy("red", rand.nextInt(width)+1 + x, rand.nextInt(height)+1 + y));
			}
			else if(type.equals("blue"))
			{
				blueEnemyContainer.add(new Enemy("blue", rand.nextInt(width)+1 + x, rand.nextInt(height)+1 + y));
			}
			else if(type.equals("green"))
			{
				greenEnemyContainer.add(new Enemy("green", rand.nextInt(width)+1 + x, rand.nextInt(height)+1 + y));
			}
			else if(type.equals("yellow"))
			{
				yellowEnemyContainer.add(new Enemy("yellow", rand.nextInt(width)+1 + x, rand.nextInt(height)+1 + y));
			}
		}
	}
	
	
	/**
	 * init loops "song" and the game-over click stops it; Sprite.shootProjectile plays
	 * "projectile" on every shot.
	 */
	void loadSounds()
	{
		sounds.loadSound("projectile", "assets/shoot_projectile.wav");
		sounds.loadSound("song", "assets/music.wav");
	}
	
	/**
	 * Keys are a colour prefix, a facing taken from the file name (B back, F front, L left, R
	 * right) and frame 1 or 2. The player uses prefix B and blue uses BL, so keys such as BL1 and
	 * BLB1 stay distinct. Projectile reads the ball images and render reads "heart".
	 */
	void loadImages()
	{
		//blob
		images.addImage("BB1", "assets/character_back_1.png");
		images.addImage("BB2", "assets/character_back_2.png");
		images.addImage("BF1", "assets/character_front_1.png");
		images.addImage("BF2", "assets/character_front_2.png");
		images.addImage("BR1", "assets/character_right_1.png");
		images.addImage("BR2", "assets/character_right_2.png");
		images.addImage("BL1", "assets/character_left_1.png");
		images.addImage("BL2", "assets/character_left_2.png");
		//red
		images.addImage("RB1", "assets/red_back_1.png");
		images.addImage("RB2", "assets/red_back_2.png");
		images.addImage("RF1", "assets/red_front_1.png");
		images.addImage("RF2", "assets/red_front_2.png");
		images.addImage("RL1", "assets/red_left_1.png");
		images.addImage("RL2", "assets/red_left_2.png");
		images.addImage("RR1", "assets/red_right_1.png");
		images.addImage("RR2", "assets/red_right_2.png");
		//blue
		images.addImage("BLB1", "assets/blue_back_1.png");
		images.addImage("BLB2", "assets/blue_back_2.png");
		images.addImage("BLF1", "assets/blue_front_1.png");
		images.addImage("BLF2", "assets/blue_front_2.png");
		images.addImage("BLL1", "assets/blue_left_1.png");
		images.addImage("BLL2", "assets/blue_left_2.png");
		images.addImage("BLR1", "assets/blue_right_1.png");
		images.addImage("BLR2", "assets/blue_right_2.png");
		//yellow
		images.addImage("YB1", "assets/yellow_back_1.png");
		images.addImage("YB2", "assets/yellow_back_2.png");
		images.addImage("YF1", "assets/yellow_front_1.png");
		images.addImage("YF2", "assets/yellow_front_2.png");
		images.addImage("YL1", "assets/yellow_left_1.png");
		images.addImage("YL2", "assets/yellow_left_2.png");
		images.addImage("YR1", "assets/yellow_right_1.png");
		images.addImage("YR2", "assets/yellow_right_2.png");
		//green
		images.addImage("GB1", "assets/green_back_1.png");
		images.addImage("GB2", "assets/green_back_2.png");
		images.addImage("GF1", "assets/green_front_1.png");
		images.addImage("GF2", "assets/green_front_2.png");
		images.addImage("GL1", "assets/green_left_1.png");
		images.addImage("GL2", "assets/green_left_2.png");
		images.addImage("GR1", "assets/green_right_1.png");
		images.addImage("GR2", "assets/green_right_2.png");
		//misc
		images.addImage("fireball", "assets/projectile_fire.png");
		images.addImage("iceball", "assets/projectile_ice.png");
		images.addImage("yellowball", "assets/projectile_yellow.png");
		images.addImage("greenball", "assets/projectile_green.png");
		images.addImage("heart", "assets/heart.png");
	}
	
	void loadWalls()
	{
		// The first four rectangles are 128-thick borders enclosing x 0 to 5120 and y 0 to 4224.
		// The last four form a closed box spanning x 3072 to 4352 and y 2944 to 3968.
		walls.addRectangle(0, 0, 5120, 128);
		walls.addRectangle(0, 0, 128, 4224);
		walls.addRectangle(4992, 0, 128, 4224);
		walls.addRectangle(0, 4096, 5120, 128);
		walls.addRectangle(3072, 2944, 128, 896);
		walls.addRectangle(3072, 2944, 1152, 128);
		walls.addRectangle(3072, 3840, 1152, 128);
		walls.addRectangle(4224, 2944, 128, 896);
	}
}
