package arc.util;

import java.awt.Color;
import java.awt.Graphics;

/*  A line sprite.  Note that each sprite sets and resets its graphics
    context for each method.  That way the same graphics context can be
    used by several sprites.

    This version of the model allows static configuration but nothing
    dynamic.

 */
public class LineSprite implements Sprite {
   public GraphicsTransform transform;
   public double x1, y1, x2, y2;
   public Color color;

   public LineSprite() {
      transform = new GraphicsTransform();
      color = Color.white;
      }

   public void paint(Graphics g) {
      g.setColor(color);
      transform.setGraphics(g);
      transform.drawLine(g, x1, y1, x2, y2);
      // Clearing the graphics after drawing lets one Graphics object be shared by several sprites,
      // as each sprite sets it again before use.
      transform.setGraphics(null);
      }

    /* param:canvas canvas on which dirty rects are needed */
    public void markDirtyRects( SpriteCanvas canvas) {
        // The dirty box starts at one transformed endpoint and grows to include the other, so it
        // fits whichever way the line points.
        PushBox.shared.init( transform.transformPointX(x1,y1), 
                transform.transformPointY(x1,y1));
        PushBox.shared.push( transform.transformPointX(x2,y2), 
                transform.transformPointY(x2,y2));
        DirtyRectangle r=SpriteCanvas.allocDirtyRect();
        PushBox.shared.fillDirtyRectangle(r);
        canvas.addDirtyRect(r);
        }

   }
