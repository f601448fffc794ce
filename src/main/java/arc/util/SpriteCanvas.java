package arc.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Double-buffered canvas that redraws only dirty rectangles. backgroundImage holds the still
 * picture and offScreenGraphics draws into the frame being composed. Under each dirty rectangle the
 * still picture is copied into the frame, sprites draw over it, and the frame is copied to the
 * screen.
 */
public class SpriteCanvas extends Canvas {
    protected Image backgroundImage;
    protected Image offScreenImage;
    protected Graphics offScreenGraphics;
    Vector dirtyRects = new Vector();

    public static DirtyRectangle allocDirtyRect() {
        return new DirtyRectangle();
    }

    public void addDirtyRect(DirtyRectangle r) {
        dirtyRects.addElement(r);
    }

    /** Marks the whole canvas for the next update. */
    public void markCanvasDirty() {
        DirtyRectangle r = allocDirtyRect();
        r.r.setBounds(0, 0, size().width, size().height);
        addDirtyRect(r);
    }

    /** Makes the still picture and the frame at the canvas size. */
    public void allocateBackground() {
        Dimension d = size();
        backgroundImage = createImage(d.width, d.height);
        offScreenImage = createImage(d.width, d.height);
        offScreenGraphics = offScreenImage.getGraphics();
    }

    public Color getBackgroundColor() {
        return getBackground();
    }

    /** Clears the still picture to the background colour. */
    public void paintBackgroundImage() {
        if (backgroundImage == null) allocateBackground();
        Graphics g = backgroundImage.getGraphics();
        g.setColor(getBackgroundColor());
        g.fillRect(0, 0, size().width, size().height);
        g.dispose();
    }

    /** Copies the still picture into the frame under each dirty rectangle. */
    public void paintBackgroundDirtyRects() {
        copyUnderDirtyRects(backgroundImage, offScreenGraphics);
    }

    /** Copies the frame to the screen under each dirty rectangle, then forgets them. */
    public void updateScreenDirtyRects() {
        Graphics g = getGraphics();
        if (g != null) {
            copyUnderDirtyRects(offScreenImage, g);
            g.dispose();
        }
        dirtyRects.removeAllElements();
    }

    void copyUnderDirtyRects(Image from, Graphics to) {
        for (Enumeration e = dirtyRects.elements(); e.hasMoreElements();) {
            Rectangle r = ((DirtyRectangle) e.nextElement()).r;
            to.drawImage(from, r.x, r.y, r.x + r.width, r.y + r.height,
                r.x, r.y, r.x + r.width, r.y + r.height, null);
        }
    }

    /** Draws the sprites into the frame. A canvas with sprites overrides it. */
    public void paintSprites(Graphics g) {
    }

    /** Skips the default clear, since paint covers the whole canvas. */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Composes still picture and sprites in the frame, then copies the frame to the screen in one
     * step. Both images are made again, and the still picture repainted, when the size changed.
     */
    public void paint(Graphics g) {
        Dimension d = size();
        if (d.width <= 0 || d.height <= 0) return;
        if (backgroundImage == null || backgroundImage.getWidth(null) != d.width
            || backgroundImage.getHeight(null) != d.height) {
            allocateBackground();
            paintBackgroundImage();
        }
        offScreenGraphics.drawImage(backgroundImage, 0, 0, null);
        paintSprites(offScreenGraphics);
        g.drawImage(offScreenImage, 0, 0, null);
    }

    /* XOR decorations: this canvas has none of its own; a subclass that has some draws them. */

    public void drawXORDecorations(Graphics g, boolean force) {
    }

    public void eraseXORDecorations(Graphics g, boolean takenCareOf) {
    }

    public void setXORDecorationsVisible(boolean visible) {
    }
}
