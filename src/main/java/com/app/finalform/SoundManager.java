/*
 * Keeps Slick sounds by name. playSound and loopSound stop the sound first, so each call starts it
 * from the beginning. A name that was never loaded, or any call after delete nulls the map, throws
 * NullPointerException.
 */
package com.app.finalform;

import java.util.HashMap;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

public class SoundManager {

	HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	
	void loadSound(String name, String location)
	{
		try {
			Sound s = new Sound(location);
			sounds.put(name, s);
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
	
	void playSound(String name)
	{
		sounds.get(name).stop();
		sounds.get(name).play();
	}
	
	void stopSound(String name)
	{
		sounds.get(name).stop();
	}
	
	void loopSound(String name)
	{ 
		sounds.get(name).stop();
		sounds.get(name).loop();
	}
	
	void delete()
	{
		sounds.clear();
		sounds = null;
	}
	
}
