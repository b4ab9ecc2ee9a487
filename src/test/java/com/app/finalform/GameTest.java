/*
 * Drives Game through its per-frame update with a mocked GameContainer, Input and Sounds to check
 * movement, absorbing enemies, shooting, enemy behaviour, damage, waves and game over, then checks
 * the collision and projectile helpers directly. Game, Character and Sprite keep scores, health,
 * walls, assets and the shot list in static fields, so setUp resets all of them before each test
 * or one test's state would leak into the next. Each frame is one update call with a 16 ms delta,
 * and held keys stay stubbed until the Input mock is reset.
 */
package com.app.finalform;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Animation;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;
import org.newdawn.slick.tiled.TiledMap;

/**
 * One test per feature of the game, driven through Game.update as the program runs it, then the
 * rules the features rest on. Nothing here needs a display: images are null or mocked, sounds are
 * mocked.
 */
public class GameTest {

	Game game;
	/**
	 * setUp stubs this container to return the Input mock and a 1024 by 768 size.
	 */
	GameContainer gc = mock(GameContainer.class);
	Input input = mock(Input.class);
	Sound shotSound = mock(Sound.class);
	Sound song = mock(Sound.class);

	@Before
	public void setUp() {
		Game.images = new ImageManager();
		Game.sounds = new SoundManager();
		// Registered under these names so tests can verify the shot sound plays and the song
		// stops.
		Game.sounds.sounds.put("projectile", shotSound);
		Game.sounds.sounds.put("song", song);
		Game.walls = new RectangleHandler();
		game = new Game();
		// Must run after Game.walls is replaced above, or the walls would be loaded into the
		// previous test's handler.
		game.loadWalls();
		// The player sits at map position 512, 384; enemy and shot positions in the tests are
		// chosen around this point.
		game.blob = new Character(512, 384);
		game.redEnemyContainer = new ArrayList<Enemy>();
		game.blueEnemyContainer = new ArrayList<Enemy>();
		game.yellowEnemyContainer = new ArrayList<Enemy>();
		game.greenEnemyContainer = new ArrayList<Enemy>();
		when(gc.getInput()).thenReturn(input);
		when(gc.getWidth()).thenReturn(1024);
		when(gc.getHeight()).thenReturn(768);
		Game.score = 0;
		Game.gameOver = false;
		Game.BlobPositionX = 0;
		Game.BlobPositionY = 0;
		Character.health = 10;
		Sprite.projectileContainer.clear();
	}

	/**
	 * Stubs add up: a key set here stays down until reset(input), which is why tests reset before
	 * holding different keys.
	 */
	void keys(int... down) {
		for (int key : down)
			when(input.isKeyDown(key)).thenReturn(true);
	}

	/**
	 * With 16 ms per call, update(9) covers 144 ms and update(10) covers 160 ms.
	 */
	void update(int times) throws Exception {
		for (int i = 0; i < times; i++)
			game.update(gc, null, 16);
	}

	/** An enemy shot whose box covers the player's at map position 512, 384. */
	void enemyShotOnPlayer() {
		// Starts at 500, 370 and heads toward 500, 1000 at speed 3, marked as an enemy shot.
		Sprite.projectileContainer.add(new Projectile(500, 370, 500, 1000, "red", "enemy", 3));
	}

	@Test
	public void startLoadsMapWallsEnemiesAndEveryAsset() throws Exception {
		// The map is loaded straight from the asset so its tile layer can be compared with the
		// walls Game built.
		TiledMap map = new TiledMap("assets/grasslands2.tmx", false);
		assertEquals(40, map.getWidth());
		assertEquals(33, map.getHeight());
		assertEquals(128, map.getTileWidth());
		assertEquals(128, map.getTileHeight());
		// The wall tile (gid 2) lies exactly where Game.loadWalls blocks.
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 33; y++)
				assertEquals(x + "," + y, Game.walls.checkCollision(x * 128, y * 128, 128, 128), map.getTileId(x, y, 0) == 2);
		assertEquals(8, Game.walls.walls.size());

		// These three are added by hand so the resource check covers them as well; the other 47 of
		// the expected 50 come from the overridden methods.
		final List<String> paths = new ArrayList<String>();
		paths.add("assets/blob.png");
		paths.add("assets/gameover.png");
		paths.add("assets/grasslands2.tmx");
		// The overrides only record each location, so no image or sound is actually loaded.
		Game.images = new ImageManager() {
			void addImage(String name, String location) { paths.add(location); }
		};
		Game.sounds = new SoundManager() {
			void loadSound(String name, String location) { paths.add(location); }
		};
		game.loadImages();
		game.loadSounds();
		assertEquals(50, paths.size());
		for (String path : paths)
			assertNotNull(path, getClass().getClassLoader().getResource(path));

		// Expects 15 enemies inside x+1 to x+width and y+1 to y+height, here 201 to 1200 and 3001
		// to 4000.
		game.populateArea(200, 3000, 1000, 1000, "red", 15);
		assertEquals(15, game.redEnemyContainer.size());
		for (Enemy e : game.redEnemyContainer)
			assertTrue(e.x >= 201 && e.x <= 1200 && e.y >= 3001 && e.y <= 4000);
	}

	@Test
	public void keysMoveTheMapOneKeyAFrameAndWallsUndoTheStep() throws Exception {
		keys(Input.KEY_W, Input.KEY_D);
		// With W and D both held, only W takes effect: Y moves by 4.8 and the animation turns to
		// up.
		update(1);
		assertEquals(4.8f, game.blob.getBlobY(), 0.001f);
		assertEquals(0f, game.blob.getBlobX(), 0f);
		assertSame(game.blob.up, game.blob.current);

		// At map x 132 a step left would enter the left wall (0..128), so it is undone.
		reset(input);
		keys(Input.KEY_A);
		// Map x is 512 minus blobX, so 380 gives 132; a left step of 4.8 would reach 127.2, inside
		// the wall, so it is undone.
		game.blob.blobX = 380;
		update(1);
		assertEquals(380f, game.blob.getBlobX(), 0f);
		// At 370 (map x 142) the step lands at 137.2, clear of the wall, so blobX becomes 374.8.
		game.blob.blobX = 370;
		update(1);
		assertEquals(374.8f, game.blob.getBlobX(), 0.001f);
	}

	@Test
	public void touchingAnEnemyAbsorbsItOnlyWhileUnarmed() throws Exception {
		// At 480, 370 this enemy overlaps the player's box, so the unarmed player takes its type,
		// width and animations, and the enemy is removed.
		Enemy red = new Enemy("red", 480, 370);
		game.redEnemyContainer.add(red);
		update(1);
		assertTrue(game.blob.canShoot);
		assertEquals(100, game.blob.width);
		assertEquals("red", game.blob.type);
		assertSame(red.current, game.blob.current);
		assertSame(red.left, game.blob.left);
		assertTrue(game.redEnemyContainer.isEmpty());

		// The player is armed now, so this overlapping blue enemy stays.
		game.blueEnemyContainer.add(new Enemy("blue", 480, 370));
		update(1);
		assertEquals("red", game.blob.type);
		assertEquals(1, game.blueEnemyContainer.size());
	}

	@Test
	public void shootingFiresTheColoursShotAtMostEvery150msAndKillsScore() throws Exception {
		Image ice = mock(Image.class);
		Game.images.images.put("iceball", ice);
		game.blob.canShoot = true;
		game.blob.setType("blue");
		when(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON)).thenReturn(true);
		when(input.getAbsoluteMouseX()).thenReturn(550);
		when(input.getAbsoluteMouseY()).thenReturn(700);
		// 144 ms is still under the 150 ms gap between shots.
		update(9); // 144 ms: not yet
		assertTrue(Sprite.projectileContainer.isEmpty());
		update(1);
		assertEquals(1, Sprite.projectileContainer.size());
		Projectile shot = Sprite.projectileContainer.get(0);
		assertEquals("player", shot.sender);
		assertSame(ice, shot.projectileImage);
		assertEquals(0f, shot.velx, 0.001f);
		// The expected velocity is 0, 9 for an aim point of 550, 700.
		assertEquals(9f, shot.vely, 0.001f); // straight down, toward the aim point
		verify(shotSound).play();
		// Only 144 ms after the first shot, so no second one is fired.
		update(9);
		assertEquals(1, Sprite.projectileContainer.size());

		// A player shot on an enemy costs it one health and makes it blink; at 0 it dies for 100.
		Sprite.projectileContainer.clear();
		Enemy enemy = new Enemy("green", 2000, 2000);
		enemy.health = 2;
		game.greenEnemyContainer.add(enemy);
		// A player shot placed over the enemy, whose health was set to 2 so that two hits kill it.
		Sprite.projectileContainer.add(new Projectile(1980, 1980, 1980, 3000, "blue", "player", 9));
		update(1);
		assertEquals(1, enemy.health);
		assertFalse(enemy.canHurt);
		Sprite.projectileContainer.add(new Projectile(1980, 1980, 1980, 3000, "blue", "player", 9));
		update(1);
		assertTrue(game.greenEnemyContainer.isEmpty());
		assertEquals(100, Game.score);

		// A shot keeps its map position: its box follows a fractional path, and it is drawn
		// at the view offset, not at the player.
		reset(input);
		Sprite.projectileContainer.clear();
		// The path has direction 30, 40 and length 50, so speed 9 gives 5.4, 7.2 per update; after
		// 10 updates x is 600 + 54 = 654.
		Projectile slanted = new Projectile(600, 500, 630, 540, "red", "player", 9);
		slanted.current = mock(Animation.class);
		Sprite.projectileContainer.add(slanted);
		update(10);
		assertEquals(654f, slanted.x, 0.01f);
		// The box is placed 30 past the truncated position.
		assertEquals((int) slanted.x + 30, slanted.bounds.x);
		assertEquals((int) slanted.y + 30, slanted.bounds.y);
		game.blob.current = mock(Animation.class);
		// Mocking the map and the player's animation lets render run without a display.
		game.map = mock(TiledMap.class);
		Game.BlobPositionX = -100;
		Game.BlobPositionY = -50;
		game.render(gc, null, mock(Graphics.class));
		// The shot is drawn at its map position plus the view offset: x - 100, y - 50, at size 30.
		verify(slanted.current).draw(slanted.x - 100, slanted.y - 50, 30f, 30f);
	}

	@Test
	public void spaceRevertsToTheOriginalBlob() throws Exception {
		game.redEnemyContainer.add(new Enemy("red", 480, 370));
		update(1);
		assertTrue(game.blob.canShoot);
		// D is held together with space, so after reverting the player's current animation is its
		// original right one.
		keys(Input.KEY_D, Input.KEY_SPACE);
		update(1);
		assertFalse(game.blob.canShoot);
		assertEquals(60, game.blob.width);
		assertEquals(60, game.blob.height);
		assertEquals("player", game.blob.type);
		assertSame(game.blob.o_right, game.blob.current);
		assertSame(game.blob.o_up, game.blob.up);
	}

	@Test
	public void enemiesWanderWhenFarAndShootWhenNear() throws Exception {
		Enemy near = new Enemy("yellow", 700, 500);
		// Set past the wait so the first update already shoots.
		near.timeBetweenShots = 1501;
		Enemy far = new Enemy("blue", 2500, 2500);
		far.timeBetweenMovement = 3001;
		game.yellowEnemyContainer.add(near);
		game.blueEnemyContainer.add(far);
		update(1);
		assertTrue(near.shootBlob);
		assertEquals(1, Sprite.projectileContainer.size());
		Projectile shot = Sprite.projectileContainer.get(0);
		assertEquals("enemy", shot.sender);
		// Enemy shots move at speed 3; both parts are negative because the player at 512, 384 lies
		// up and left of 700, 500.
		assertEquals(3f, Math.hypot(shot.velx, shot.vely), 0.001);
		assertTrue(shot.velx < 0 && shot.vely < 0); // toward the player at 512, 384
		assertEquals(700f, near.x, 0f);
		assertTrue(far.isMoving);
		// In one 16 ms update a wandering enemy moves 2.4 along a single axis.
		assertEquals(2.4, Math.abs(far.x - 2500) + Math.abs(far.y - 2500), 0.001);

		// A walk ends after 3000 ms; a step into a wall is undone.
		far.timeDuringMovement = 3000;
		far.move(16);
		assertFalse(far.isMoving);
		// At x 130 a left step would enter the wall that ends at 128, so x stays put.
		Enemy walled = new Enemy("red", 130, 1000);
		walled.isMoving = true;
		walled.direction = "left";
		walled.move(16);
		assertEquals(130f, walled.x, 0f);

		// Out of range on one axis only, a shooting enemy goes back to wandering.
		near.x = 1000;
		near.timeBetweenMovement = 3001;
		update(1);
		assertFalse(near.shootBlob);
		assertTrue(near.isMoving);
	}

	@Test
	public void anEnemyShotCostsOneHeartThen70UnhurtableUpdates() throws Exception {
		enemyShotOnPlayer();
		update(1);
		assertEquals(9, Character.health);
		assertFalse(game.blob.canHurt);
		enemyShotOnPlayer();
		// A shot during the next 68 updates does no damage; the 70th update after the hit makes
		// the player hurtable again.
		update(68);
		assertEquals(9, Character.health);
		assertFalse(game.blob.canHurt);
		update(1);
		assertTrue(game.blob.canHurt);
		enemyShotOnPlayer();
		update(1);
		assertEquals(8, Character.health);
	}

	@Test
	public void everyWaveTopsEachColourBackUpTo15() throws Exception {
		// The red container already holds one enemy, so the wave adds 14 reds and 15 of each other
		// colour; timer 0 triggers it and resets the timer to 2000.
		game.redEnemyContainer.add(new Enemy("red", 500, 3500));
		game.timer = 0;
		update(1);
		assertEquals(2000, game.timer);
		assertEquals(15, game.redEnemyContainer.size());
		assertEquals(15, game.blueEnemyContainer.size());
		assertEquals(15, game.yellowEnemyContainer.size());
		assertEquals(15, game.greenEnemyContainer.size());
		for (Enemy e : game.blueEnemyContainer)
			assertEquals("blue", e.type);
	}

	@Test
	public void losingTheLastHeartEndsTheGameAndAClickExits() throws Exception {
		Character.health = 1;
		enemyShotOnPlayer();
		update(1);
		assertTrue(Game.gameOver);
		verify(gc, never()).exit();

		// Play has stopped: shots no longer move.
		enemyShotOnPlayer();
		Projectile shot = Sprite.projectileContainer.get(Sprite.projectileContainer.size() - 1);
		update(1);
		// The shot's timer stays at its starting 200, so no update ran on it.
		assertEquals(200, shot.timer);

		// After game over, a click stops the song, clears the sound map to null and exits.
		when(input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON)).thenReturn(true);
		update(1);
		verify(song).stop();
		assertNull(Game.sounds.sounds);
		verify(gc).exit();
	}

	@Test
	public void wallsHitOnlyWhenBoxesOverlap() {
		// A box spanning 100 to 160 overlaps the wall ending at 128; a box starting at 128 only
		// touches its edge and does not hit. A handler with no walls never hits.
		assertTrue(Game.walls.checkCollision(100, 500, 60, 60));
		assertFalse(Game.walls.checkCollision(128, 500, 60, 60));
		assertFalse(new RectangleHandler().checkCollision(0, 0, 10, 10));
	}

	@Test
	public void checkProjectilesHitsOnlyTheOtherSideAndFlagsIt() {
		Projectile enemyShot = new Projectile(0, 0, 0, 100, "red", "enemy", 3);
		Projectile playerShot = new Projectile(0, 0, 0, 100, "red", "player", 9);
		Sprite.projectileContainer.add(enemyShot);
		// The expected result is 0 with no hit, 1 when a player box is hit by an enemy shot, and 2
		// when an enemy box is hit by a player shot.
		assertEquals(0, Sprite.checkProjectiles(500, 500, 50, 50, "player"));
		// A shot does not hit boxes on its sender's side, and it is not flagged.
		assertEquals(0, Sprite.checkProjectiles(20, 20, 50, 50, "enemy"));
		assertFalse(enemyShot.remove);
		assertEquals(1, Sprite.checkProjectiles(20, 20, 50, 50, "player"));
		assertTrue(enemyShot.remove);
		Sprite.projectileContainer.add(playerShot);
		assertEquals(2, Sprite.checkProjectiles(20, 20, 50, 50, "enemy"));
		assertTrue(playerShot.remove);
	}

	@Test
	public void updateProjectilesDropsFlaggedShotsAndShotsLive200Updates() {
		Projectile flagged = new Projectile(0, 0, 0, 100, "red", "enemy", 3);
		flagged.remove = true;
		Projectile live = new Projectile(0, 0, 0, 100, "red", "enemy", 3);
		Sprite.projectileContainer.add(flagged);
		Sprite.projectileContainer.add(live);
		// The first pass drops the flagged shot; the live one lasts 200 more calls, gets flagged,
		// and is dropped on the call after that.
		game.blob.updateProjectiles();
		assertEquals(1, Sprite.projectileContainer.size());
		assertSame(live, Sprite.projectileContainer.get(0));
		for (int i = 0; i < 200; i++)
			game.blob.updateProjectiles();
		assertTrue(live.remove);
		game.blob.updateProjectiles();
		assertTrue(Sprite.projectileContainer.isEmpty());
	}

	@Test
	public void populateAreaIgnoresUnknownColoursAndZeroAmounts() {
		// An unknown colour and a zero amount are both expected to add no enemies.
		game.populateArea(0, 0, 10, 10, "purple", 5);
		game.populateArea(0, 0, 10, 10, "red", 0);
		assertTrue(game.redEnemyContainer.isEmpty() && game.blueEnemyContainer.isEmpty()
				&& game.yellowEnemyContainer.isEmpty() && game.greenEnemyContainer.isEmpty());
	}
}
