/*
 * Plain data holder for one UI element: TEXT or IMAGE class, position, string data, image, alpha,
 * counter and mode.
 */
package com.dortavel.airlanelight.ui;

import com.dortavel.airlanelight.graphics.TImage;

public class UI_item
{
	
	public static final int TEXT=1;
	public static final int IMAGE=2;
	public int x;
	public int y;
	public int itemClass;
	public String data;
	public TImage img;
	public int alpha;
	public int counter;
	public int mode;
	
	
	public UI_item(int c, int x, int y, String d, int count)
	{
		itemClass=c;
		this.x=x;
		this.y=y;
		data=d;
		counter=count;
	}
}
