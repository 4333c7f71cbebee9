/*
 * Cuts a sprite-sheet bitmap into a grid of equal frames and draws any single frame at a canvas
 * position, without scaling. Frames are numbered row by row from the top left.
 */
package com.pelmefen.loderunner.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {
	
	public int width;
	public int height;
	public int totalFrames;
	
	private Bitmap src;
	private int framesHor;
	
	public Sprite(Bitmap src, int framesHor, int framesVer) {
		this.src = src;
		this.framesHor = framesHor;
		// Integer division, so remainder pixels at the right or bottom edge are never drawn.
		width = src.getWidth() / framesHor;
		height = src.getHeight() / framesVer;
		totalFrames = framesHor * framesVer;
	}
	
	public void draw(Canvas canvas, int x, int y, int frame) {
		// For example, with 4 frames per row, frame 6 is column 2 of row 1.
		int src_x = width * (frame % framesHor);
		int src_y = height * (frame / framesHor);
		canvas.drawBitmap(
			src, 
			new Rect(src_x, src_y, src_x + width, src_y + height),
			new Rect(x, y, x + width, y + height), null);
	}
	
}
