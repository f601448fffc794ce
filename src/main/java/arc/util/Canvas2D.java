/*
 * Maps world coordinates inside a viewport rectangle to pixel coordinates on this AWT canvas and
 * back. Each axis has its own scale, equal to the canvas size divided by the viewport extent. The
 * scales are recomputed only in setViewport and zoom, from the canvas size at that moment.
 */
package arc.util;

import java.awt.Canvas;

class Canvas2D extends  Canvas 
{
   private double viewport_x1, viewport_y1, viewport_x2, viewport_y2;
   double scalex, scaley;

   int transformX( double x) 
   {
      // The int cast truncates toward zero.
      return (int) (scalex*(x - viewport_x1));
   }
   
   int transformY( double y)
   {
      return (int) (scaley*(y - viewport_y1));
   }
   
   double invTransformX( int xp)
   {
	  // A zero scale, as before any viewport is set, returns 0 instead of dividing.
	  if (scalex == 0)
		return 0;
	  else
	  	return xp/scalex + viewport_x1;
   }
   
   double invTransformY( int yp)
   {
      if (scaley == 0)
		return 0;
      else 
   	 	return yp/scaley + viewport_y1;
   }
   
   void setViewport( double x1, double y1, double x2, double y2 )
   {
      viewport_x1 = x1;
      viewport_y1 = y1;
      viewport_x2 = x2;
      viewport_y2 = y2;
      // For example, a width of 200 with a viewport of x 0..10 gives scalex 20, so world x 2.5
      // maps to pixel 50. Equal x1 and x2 divide by zero and give an infinite scale.
      scalex = size().width/(viewport_x2 - viewport_x1);
      scaley = size().height/(viewport_y2 - viewport_y1);

   }

   void zoom( double factor, double centerX,double centerY)
   {
      // Moves each viewport edge toward or away from the centre by the factor. For example, centre
      // 5, x1 0 and factor 0.5 give x1 2.5, so a factor below 1 magnifies the view.
      viewport_x1 = centerX + (viewport_x1 - centerX)*factor;
      viewport_y1 = centerY + (viewport_y1 - centerY)*factor;
      viewport_x2 = centerX + (viewport_x2 - centerX)*factor;
      viewport_y2 = centerY + (viewport_y2 - centerY)*factor;
      scalex = size().width/(viewport_x2 - viewport_x1);
      scaley = size().height/(viewport_y2 - viewport_y1);
   }
}
