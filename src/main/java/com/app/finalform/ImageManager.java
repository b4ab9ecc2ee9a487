/*
 * Caches Slick images by name. A failed load prints the stack trace and stores nothing, so
 * getImage then returns null for that name.
 */
package com.app.finalform;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class ImageManager {

	HashMap<String, Image> images = new HashMap<String, Image>();
	
	void addImage(String name, String location)
	{
		try {
			Image i = new Image(location);
			images.put(name, i);
			
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
	
	Image getImage(String name)
	{
		return images.get(name);
	}
	
}
