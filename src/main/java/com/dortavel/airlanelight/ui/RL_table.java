/*
 * Draws a grid of bordered cells at a fixed position on a Canvas, where each cell shows text or a
 * named image. The constructor splits the area evenly into rows and columns. setCellData and clear
 * fill the string grid, and setColWidth changes column widths. render walks every row and column,
 * adding up column widths into x offsets, and drawCell outlines each cell and then draws what it
 * holds.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;

import java.util.HashMap;

public class RL_table 
{
	private HashMap<String,TImage> imageMap = new HashMap<String,TImage>();
	private int x,y;
	private int width,height;
	private int rowCount,columnCount;
	private float cellWidth,cellHeight;
	private String dataArray[][];
	private int widthArray[];
	private int fontHeight;
	
	public RL_table(int x, int y, int width, int height, int rows, int cols)
	{
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
		rowCount=rows;
		columnCount=cols;
		// The int division happens before the value is stored as a float, so a table 100 wide with
		// 3 columns gets cells 33 wide.
		cellWidth=this.width/columnCount;
		cellHeight=this.height/rowCount;
		dataArray=new String[rowCount][];
		for(int cy=0;cy<rowCount;cy++)
			dataArray[cy]=new String[columnCount];
		widthArray=new int[columnCount];
		fontHeight=35;//set default font height
		for(int cx=0;cx<widthArray.length;cx++)
			widthArray[cx]=(int)cellWidth;
	}
	public void clear()
	{
		for(int cy=0;cy<rowCount;cy++)
			for(int cx=0;cx<columnCount;cx++)
				setCellData(cx,cy,"");
	}
	public void setFontHeight(float fh)
	{
			fontHeight=(int)fh;
	}
	private void drawCell(int x,int y,int px,int py,Canvas canvas)
	{
			String ds=dataArray[y][x];
			int cx=this.x+px;
			int cy=this.y+py;
			TImage.setColor(0,0,0);
			TImage.drawOpenRect(cx, cy, widthArray[x], cellHeight, canvas);
			if(ds!=null)
			{
				// Data with no ";" is drawn as text. "img;name" draws the image that addImage
				// registered under name. Any other split form gets only the outline.
				String[] dsa=ds.split(";");
				if(dsa.length==1)		
					TImage.drawText(ds, cx+5, fontHeight+cy, canvas);
				else if(dsa[0].equals("img"))
				{
					TImage.setColor(255,255,255);
					imageMap.get(dsa[1]).draw(cx+2, cy+2,canvas);
				}
				TImage.setColor(255,255,255);
			}			
	}
	public void setColWidth(int col,int cw)
	{
		widthArray[col]=cw;
		int wx=0,wIndex=0;
		for(wIndex=0;wIndex<widthArray.length-1;wIndex++)
			wx+=widthArray[wIndex];		
		// The last column takes whatever width remains. For a table 300 wide with three 100-wide
		// columns, setColWidth(0,150) gives widths 150, 100 and 50.
		widthArray[wIndex]=width-wx;
	}
	public void addImage(String name, TImage img)
	{
		imageMap.put(name,img);
	}
	public void setCellData(int x,int y,String data)
	{
		dataArray[y][x]=data;
	}
	public void render(Canvas canvas)
	{
		int wIndex;
		for(int cy=0;cy<rowCount;cy++)
		{
			wIndex=0;	
			for(int cx=0;cx<columnCount;cx++)
			{
				// wIndex is the pixel x offset, reset for each row. The y offset is the row index
				// times the uniform cellHeight.
				drawCell(cx,cy,wIndex,(int)(cy*cellHeight),canvas);
				wIndex+=widthArray[cx];	
			}
		}
	}
}
