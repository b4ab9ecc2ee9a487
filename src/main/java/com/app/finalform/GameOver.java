/*
 * Shows a splash image loaded once in init. update does nothing, so the state never leaves on its
 * own. Its ID is 1, and finalform.initStatesList adds only Game, not this state.
 */
package com.app.finalform;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameOver extends BasicGameState{

	Image gameOverSplash;
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		gameOverSplash = new Image("assets/gameover.png");	
		
		
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
		g.drawImage(gameOverSplash, 0, 0);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		
	}

	@Override
	public int getID() {
		return 1;
	}
	
}
