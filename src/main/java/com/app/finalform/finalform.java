/*
 * Entry point. main opens a 1024 by 768 windowed AppGameContainer with a 60 FPS target and the FPS
 * counter shown. initStatesList registers only Game. A SlickException during setup or start is
 * printed, not rethrown.
 */
package com.app.finalform;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class finalform extends StateBasedGame {
 
	/*
	 * STATE IDS
	 */
	
	public static final int MAINMENU = 0, GAME = 1;
	
	/*
	 * Window properties
	 */
	
	public static final int SCREEN_WIDTH = 1024;
	public static final int SCREEN_HEIGHT = 768;
	public static final int FPS = 60;
 
	public finalform(String appName) {
		super(appName);
	}
 
	@Override
	public void initStatesList(GameContainer gc) throws SlickException {
		this.addState(new Game());
	}
 
	public static void main(String[] args) {
		AppGameContainer app;
		try {
			app = new AppGameContainer(new finalform("this isn't even my final form"));
			app.setDisplayMode(SCREEN_WIDTH, SCREEN_HEIGHT, false);
			app.setTargetFrameRate(FPS);
			app.setShowFPS(true);
			app.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
}
