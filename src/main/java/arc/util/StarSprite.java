package arc.util;

import java.awt.Color;
import java.awt.Graphics;

/*  A star sprite.  Note that each sprite sets and resets its graphics
    context for each method.  That way the same graphics context can be
    used by several sprites.

 */
public class StarSprite implements Sprite {
    public GraphicsTransform transform;

    public StarSprite() {
        transform = new GraphicsTransform();
        }

    public void paint(Graphics g) {
        g.setColor(Color.white);
        transform.setGraphics(g);
        // A zero-length line at the transformed origin draws a single point.
        transform.drawLine(g, 0, 0, 0, 0);
        transform.setGraphics(null);
    }

    /* param:canvas canvas on which dirty rects are needed */
    public void markDirtyRects (SpriteCanvas canvas) {
        // The dirty box is only the transformed origin, which fillDirtyRectangle turns into a 1x1
        // rectangle.
        PushBox.shared.init(transform.transformPointX(0,0), 
                transform.transformPointY(0,0));
        DirtyRectangle r=SpriteCanvas.allocDirtyRect();

        PushBox.shared.fillDirtyRectangle(r);
        canvas.addDirtyRect(r);
    }
}
