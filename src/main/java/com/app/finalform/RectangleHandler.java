/*
 * Holds wall rectangles and reports whether a box overlaps any of them. checkCollision returns at
 * the first hit and returns false when no walls were added.
 */
package com.app.finalform;

import java.awt.Rectangle;
import java.util.ArrayList;

public class RectangleHandler {

	ArrayList<Rectangle> walls = new ArrayList<Rectangle>();
	
	void addRectangle(int x, int y, int w, int h)
	{
		Rectangle r = new Rectangle(x, y, w, h);
		walls.add(r);
	}
	
	boolean checkCollision(int x, int y, int w, int h)
	{
		for(int i = 0; i < walls.size(); i++)
		{
			Rectangle box = new Rectangle(x, y, w, h);
			if (box.intersects(walls.get(i))) {
				return true;
			}
		}
		return false;
	}
	
}
