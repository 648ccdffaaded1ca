/*
 * Static 2D hit tests: point in an axis-aligned rectangle, rectangle overlap, segment crossing,
 * point in polygon, and segment against polygon. Polygons are flat arrays x0,y0,x1,y1,… and need
 * at least three vertices and an even length, otherwise the tests return false. Each successful
 * linesCross call overwrites the static intersection fields, including the calls lineToPoly makes.
 */
package com.dortavel.airlanelight.util;

import com.dortavel.airlanelight.graphics.Vector;

public class RL_collision
{
    /**
     * Last intersection point found by linesCross, truncated to int.
     */
    public static int interSectX,interSectY;
    public RL_collision(){}

    //Rectangle collision with point. 

    public static boolean rectPoint(float x1,float y1,float x2,float y2,Vector p)
    {
        // Bounds are inclusive and assume x1<=x2 and y1<=y2.
        return (p.x>=x1 && p.x<=x2 && p.y>=y1 && p.y<=y2);
    }

    //Rectangle collision with rectangle.

    public static boolean rectVsRect(float ax1,float ay1,float ax2,float ay2,float bx1,float by1,float bx2,float by2)
    {
        // Rejects only when both of a's coordinates lie on the same outer side of b's range on
        // some axis; any other arrangement counts as overlap.
        if ((ax1 < bx1) && (ax2 < bx1)) return false;
        if ((ax1 > bx2) && (ax2 > bx2)) return false;
        if ((ay1 < by1) && (ay2 < by1)) return false;
        if ((ay1 > by2) && (ay2 > by2)) return false;
        return true;
    }

    //Line-Polygon collision.
    //Checks a line against a polygon defined by an array of an even number of floats (x,y) for all vertices.
    //Returns "true" if they collide. 

    public static boolean lineToPoly(float line_x1,float line_y1,float line_x2,float line_y2,float[] xy)
    {
        int i;
        boolean collision=false; 
        if(xy.length>=6 && (xy.length &1)==0)
        {
            collision=true;
            // A start point inside the polygon is a hit at once. Otherwise every edge is tested,
            // beginning with the closing edge from the last vertex back to the first.
            if(!pointInPoly(line_x1,line_y1,xy))
            {
                float poly_x1,poly_y1,poly_x2,poly_y2;
                collision=false;
                poly_x1=xy[xy.length-2];
                poly_y1=xy[xy.length-1];
                for(i=0;i<xy.length;i+=2)
                {
                    poly_x2=xy[i];
                    poly_y2=xy[i+1];
                    if(linesCross(line_x1,line_y1,line_x2,line_y2,poly_x1,poly_y1,poly_x2,poly_y2,false)){collision=true;break;}
                    poly_x1=poly_x2;
                    poly_y1=poly_y2;
                }
            }
        } 
        return collision;
    }
    public static boolean linesCross(float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3,boolean ray)
    {
        // ab is the crossing point's position along the first segment and cd its position along
        // the second. A d near zero means parallel or degenerate lines. For (0,0)-(2,2) against
        // (0,2)-(2,0), n=-4 and d=-8, so ab=0.5 and cd=0.5, giving an intersection at (1,1).
        float n=(y0-y2)*(x3-x2)-(x0-x2)*(y3-y2);
        float d=(x1-x0)*(y3-y2)-(y1-y0)*(x3-x2);
        if(Math.abs(d)<0.0001) return false;
        float sn=(y0-y2)*(x1-x0)-(x0-x2)*(y1-y0);
        float ab=n/d;
        // The bounds are strict, so touching at an endpoint is not a crossing. ray lifts the upper
        // bound, extending the first segment past x1,y1.
        if(ab>0.0f && (ab<1.0f||ray))
        {
            float cd=sn/d;
            if(cd>0.f && cd<1.f)
            {
                interSectX=(int)(x0+(x1-x0)*ab);             
                interSectY=(int)(y0+(y1-y0)*ab);
                return true;
            }
        }
        return false;
    }
    public static boolean pointInPoly(float point_x,float point_y,float[] xy)
    {
        int cur_quad,next_quad,diff;
        float x1,x2,y1,y2;
        if(xy.length<6 || ((xy.length&1)!=0)) return false;
        x1=xy[xy.length-2];
        y1=xy[xy.length-1];    
        cur_quad = getQuad(point_x,point_y,x1,y1);
        int total=0;
        for(int i=0;i<xy.length;i+=2)
        {
            x2=xy[i];
            y2=xy[i+1];
            next_quad=getQuad(point_x,point_y,x2,y2);
            // Each edge adds its quadrant step around the point. Adjacent steps count as ±1, and
            // wraps of ±3 become ∓1.
            diff=next_quad-cur_quad;
            switch(diff) 
            {
                case 2:
                case -2:
                    // Diagonal quadrants lie on opposite sides of point_y, so y1 differs from y2.
                    // The x where the edge crosses that line decides the direction.
                    float x = x2 - (y2 - point_y) * (x1 - x2) / (y1 - y2);
                    if (x < point_x) diff = -diff;
                    break;
                case 3:
                    diff = -1;
                    break;
                case -3:
                    diff = 1;
                    break;
            }
            total +=diff;
            cur_quad = next_quad;
            x1=x2;
            y1=y2;    
        }
        // A total of ±4 means one full turn around the point, so the point is inside; 0 means
        // outside.
        return Math.abs(total) == 4;
    }
    public static int getQuad(float axis_x,float axis_y,float vert_x,float vert_y)
    {
        // A vertex exactly on the axis counts as not less than it, so it falls in quadrant 2, 3 or
        // 4.
        if (vert_x < axis_x)return vert_y < axis_y ? 1 : 4;
        return vert_y < axis_y ? 2 : 3;
    }
}
