/*
 * Word-wraps a space-separated text once, at construction, into lines that fit the width at a
 * given font size, then draws those lines stacked. The constructor switches the shared TImage font
 * size to fontSize while it measures and restores the previous size afterwards; render does the
 * same while drawing. getFullLine consumes words from startIndex, so it must run in order from the
 * start of the text.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;

import java.util.ArrayList;
import java.util.Iterator;

public class RL_textarea extends RL_UIelement
{
	public ArrayList<String> linesArray=new ArrayList<String>();
	public String[] wordsArray;
	public int startIndex;
	public int lineIndex=1;
	public float fontSize;
	public String text;
	public int lineHeight;

	public RL_textarea(String t,int x, int y, int w, int h, float fs)
	{
		this.x=x;
		this.y=y;
		fontSize=fs;
		text=t;
		float ft=TImage.getFontSize();
		TImage.setFontSize(fontSize);
		lineHeight=(int)TImage.getTextLineHeight();
		wordsArray=text.split(" ");
		width=w;
		height=h;
		while(startIndex<wordsArray.length)
		{
			linesArray.add(getFullLine());
			// lineIndex counts the next line, so after n lines the loop stops once height is less
			// than lineHeight*(n+1). With height 100 and lineHeight 30, this keeps 3 lines.
			if(height<lineHeight*lineIndex)
				break;			
		}
		TImage.setFontSize(ft);
	}
	protected boolean isMouseOver()
	{
		return mX>x && mX<x+width && mY>y && mY<y+height;
	}
	public void setPosition(int px, int py)
	{
		x=px;
		y=py;
	}
	/**
	 * A lone "|" word forces a line break. Returns the longest prefix that fits the width, or a
	 * first word that alone is wider, and moves startIndex to the first word not used.
	 */
	public String getFullLine()
	{
		String l="";
		String l2="";
		int a;
		for(a=startIndex;a<wordsArray.length;a++)
		{
				if(!wordsArray[a].equals("|")) 
					l+=wordsArray[a]+" ";
				// The a>startIndex test makes each line take at least its first word, even an
				// overwide one.
				if(TImage.getTextWidth(l)>width && a>startIndex)					
					break;
				if(wordsArray[a].equals("|"))
				{
					a++;
					break;
				}
				// l2 lags one word behind l, so the word that overflowed is left out of the
				// returned line. Each line keeps a trailing space.
				l2=l;
		}
		startIndex=a; 
		lineIndex++;
		return l2;
	}
	public void render(Canvas canvas)
	{
		int c=0;
		Iterator li=linesArray.iterator();
		float fs=TImage.getFontSize();
		TImage.setFontSize(fontSize);
		while(li.hasNext())
		{
			TImage.drawText((String)li.next(), x, lineHeight*c+y,canvas);
			c++;
		}
		TImage.setFontSize(fs);
	}
}
