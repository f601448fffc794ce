/*
 * Draws an asteroid as a closed outline polygon in local unit coordinates mapped to the screen
 * through a GraphicsTransform. It also reports the screen area it covers as a dirty rectangle for
 * the canvas. paint binds the Graphics to the transform only while drawing and unbinds it
 * afterwards.
 */
package arc.util;

import java.awt.Color;
import java.awt.Graphics;

public class AsteroidSprite implements Sprite {

   public GraphicsTransform transform = new GraphicsTransform();
   /**
    * The first and last points are both (0.5, 0), which closes the outline. Every point lies
    * within ±0.6 on each axis, the box that markDirtyRects covers.
    */
   static double outline[][] =
   {
	   {0.5 ,     0   }, 
	   {0.4 ,     0.1 }, 
	   {0.3 ,     0.4 }, 
	   {0   ,     0.5 }, 
	   {-0.1,     0.5 }, 
	   {-0.3,     0.4 }, 
	   {-0.4,     0.3 }, 
	   {-0.5,     0   }, 
	   {-0.5,     -0.1}, 
	   {-0.4,     -0.3}, 
	   {-0.3,     -0.5}, 
	   {-0.2,     -0.5}, 
	   {0   ,     -0.6}, 
	   {0.1 ,     -0.6}, 
	   {0.3 ,     -0.4}, 
	   {0.5 ,     -0.1}, 
	   {0.5 ,      0   }, 
   };
   
   public boolean ghostMode = false;
   
   public void paint( Graphics g)
   {
  	 Color outlineColor = Color.lightGray;
	   // In ghost mode the outline is darker gray instead of light gray.
	   if (ghostMode )
		 outlineColor = Color.darkGray;
	 g.setColor( outlineColor );
	 transform.setGraphics( g);
	 transform.drawLines( g, outline);
	 transform.setGraphics(null);
   }

   public void markDirtyRects( SpriteCanvas canvas)
   {
	 // Transforms all four corners of the ±0.6 box, so the bounds still enclose the outline if the
	 // transform rotates it. The bounds are widened by 2 before they fill the rectangle.
	 PushBox.shared.init( transform.transformPointX( 0.6, 0.6), transform.transformPointY( 0.6, 0.6));
	 PushBox.shared.push( transform.transformPointX( 0.6, -0.6), transform.transformPointY( 0.6, -0.6));
	 PushBox.shared.push( transform.transformPointX( -0.6, -0.6), transform.transformPointY(-0.6, -0.6));
	 PushBox.shared.push( transform.transformPointX( -0.6, 0.6), transform.transformPointY(-0.6, 0.6));
	 PushBox.shared.grow( 2);
	 DirtyRectangle rect = SpriteCanvas.allocDirtyRect();
	 PushBox.shared.fillDirtyRectangle( rect);
	 canvas.addDirtyRect( rect);
   }
}
