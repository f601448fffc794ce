package arc.util;

import java.awt.Graphics;

    /**
     * A sprite paints itself and reports the screen area it covers, so that area can be redrawn.
     */
    public interface Sprite {

        // Sprites should keep their own gfx context.

        public void paint(Graphics g);

        /* Ask sprite to mark its dirty regions with the canvas.  When this
            method is called the dirty region is never kept. */
        public void markDirtyRects( SpriteCanvas canvas);

    }
