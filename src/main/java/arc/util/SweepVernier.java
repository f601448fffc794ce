package arc.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Sweep overlay.  This is a vertical line that can be used to orient
    a viewer to a point in time, for example.  It can be dropped on
    top of a timeline.  It is simple because it only has a position.
    It doesn't go out of bounds to notify an observer.
 */
public class SweepVernier  {
  boolean drawn=false;
  boolean visible=true;
  Component surface;
  int left,right,top,bottom;
  Color color=Color.red, backColor=Color.green;

  int position=50;

  public SweepVernier( Component s) {
    surface=s;
    top=0;
    left=0;
    right=s.size().width;
    bottom=s.size().height;

    }

  public SweepVernier( Component s, Rectangle b) {
    surface=s;
    left=b.x;
    top=b.y;
    right=b.x+b.width;
    bottom=b.y+b.height;
    }

  public void setBounds( int x, int y, int w, int h) {
    left=x;
    top=y;
    right=x+w;
    bottom=y+h;
    }


  /**
   * With force set, the line is drawn again even if drawn is already true. Under XOR, that second
   * draw removes the line unless the surface was repainted in between.
   */
  public void draw( Graphics g, boolean force) {
      if (visible && (force || !drawn)) {

          drawInternal( g);
          drawn=true;
          }
      }

  public void erase( Graphics g) {
      if (visible && drawn) {

          drawInternal( g);
          drawn=false;
          }
      }

  /**
   * XOR drawing means the same draw done twice restores the pixels, and erase relies on this.
   * color and backColor must stay the same between draw and erase.
   */
  void drawInternal( Graphics g) {
      // When position is outside left..right, nothing is drawn, yet the caller still sets drawn.
      if (position>=left && position<=right) {
          g.setColor( color);
          g.setXORMode( backColor);
          g.drawLine( position, top, position, bottom);
          g.setPaintMode();
         }
      }


  public void setColor(Color c) 	{ color=c; }
  public Color getColor() 	{  return color; 	}
  public void setBackColor(Color c) { backColor=c; }
  public Color getBackColor() 	{ return backColor; 	}

  /**ent Return true if the vernier is currently drawn */
  public boolean getDrawn() {
    return drawn;
    }

  /**ent Set true if the vernier should be displayed, false if it should be
          made invisible.
   */
  public void setVisible(boolean v) {
    if (visible==v) {
      return;
      }

    Graphics g=surface.getGraphics();
    if (v) {
      visible=true;
      draw(g, false);
      }
    else { // hiding vernier
      // erase does nothing once visible is false, so it has to run before the flag is cleared.
      erase(g);
      visible=false;
      }
    if (g != null) g.dispose();
    }


  /**ent Return true if the vernier will be drawn when it moves */
  public boolean getVisible() {
    return visible;
  }

 }
