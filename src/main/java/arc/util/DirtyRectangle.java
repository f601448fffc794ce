package arc.util;

import java.awt.Rectangle;

/**
 * An area of a SpriteCanvas that must be redrawn in the next frame. Its rectangle is filled by
 * PushBox or by the sprite that marks it.
 */
public class DirtyRectangle {
    public Rectangle r = new Rectangle();
}
