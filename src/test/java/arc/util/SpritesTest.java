/*
 * Tests sprite drawing pieces: GraphicsTransform mapping and drawing, PushBox bounds, and
 * SpriteCanvas restoring its still picture under dirty rectangles while a starfield wraps at the
 * edges. The canvas test needs a Frame with peers so the canvas can create its images.
 */
package arc.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class SpritesTest {

    @Test
    void transformScalesRotatesThenTranslatesAndDrawsLines() {
        // prepare comes after the setters and before any point is mapped. Point (1, 0) scales to
        // (2, 0), turns a quarter to (0, 2) and shifts to (10, 2), which shows the order scale,
        // rotate, translate.
        GraphicsTransform t = new GraphicsTransform();
        t.setScale(2, 2);
        t.setRotation(Math.PI / 2);
        t.setTranslation(10, 0);
        t.prepare();
        assertEquals(10, t.transformPointX(1, 0), 1e-9);
        assertEquals(2, t.transformPointY(1, 0), 1e-9);

        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.white);
        // This transform draws into g. Scale 3 and offset 5 turn the 2 by 2 rectangle into an
        // outline from (5, 5) to (11, 11).
        GraphicsTransform s = new GraphicsTransform(g);
        s.setScale(3, 3);
        s.setTranslation(5, 5);
        s.drawRect(0, 0, 2, 2);
        assertEquals(Color.white.getRGB(), image.getRGB(5, 8));
        assertEquals(Color.white.getRGB(), image.getRGB(11, 11));
        assertEquals(Color.black.getRGB(), image.getRGB(8, 8), "a rectangle is only outlined");
        s.fillRect(0, 0, 2, 2);
        assertEquals(Color.white.getRGB(), image.getRGB(8, 8));
        assertEquals(Color.black.getRGB(), image.getRGB(13, 13), "a fill covers only the scaled size");

        // The line at y 8 maps to row 29, which is 5 + 3 * 8. With thickness 5, the rows two
        // pixels off the line are white and the row five below is black.
        s.drawThickLine(g, 0, 8, 8, 8, 5);
        assertEquals(Color.white.getRGB(), image.getRGB(15, 29 - 2));
        assertEquals(Color.white.getRGB(), image.getRGB(15, 29 + 2));
        assertEquals(Color.black.getRGB(), image.getRGB(15, 29 + 5));
    }

    @Test
    void pushBoxGrowsOverItsPointsAndFillsADirtyRectangle() {
        // The points span x 2 to 7, with 2.9 taken as 2, and y 1 to 8. Growing by 1 gives x 1 to 8
        // and y 0 to 9, and the expected Rectangle(1, 0, 8, 10) counts both end pixels.
        PushBox box = new PushBox();
        box.init(5, 5);
        box.push(2.9, 8.0);
        box.push(7, 1);
        box.grow(1);
        assertEquals(new Rectangle(1, 0, 8, 10), box.getBox());
        DirtyRectangle r = new DirtyRectangle();
        box.fillDirtyRectangle(r);
        assertEquals(box.getBox(), r.r);

        // A non-empty array starts the box over at its own points: (20, 20) and (22, 25) give
        // width 3 and height 6, counting both ends.
        box.pushArray(new int[0][]);
        assertEquals(new Rectangle(1, 0, 8, 10), box.getBox(), "an empty array leaves the box");
        box.pushArray(new int[][] { { 20, 20 }, { 22, 25 } });
        assertEquals(new Rectangle(20, 20, 3, 6), box.getBox());
    }

    @Test
    void canvasRestoresTheStillPictureOnlyUnderDirtyRectanglesAndStarsWrap() {
        Frame host = new Frame();
        // The null layout keeps the canvas at the 590 by 306 bounds set below.
        host.setLayout(null);
        SpriteCanvas canvas = new SpriteCanvas();
        canvas.setBounds(0, 0, 590, 306);
        canvas.setBackground(Color.black);
        host.add(canvas);
        // With a peer, createImage returns images. paintBackgroundImage then allocates both images
        // and fills the still picture black.
        host.addNotify();
        try {
            canvas.paintBackgroundImage();
            LineSprite line = new LineSprite();
            line.x2 = 90;
            line.transform.setTranslation(10, 50);
            // The rectangle is marked before the first paint and already covers the painted line:
            // x 10 to 100, one row at y 50.
            line.markDirtyRects(canvas);
            assertEquals(new Rectangle(10, 50, 91, 1), ((DirtyRectangle) canvas.dirtyRects.elementAt(0)).r,
                "marked where the moved line is painted, before its first paint");
            // The line is painted into the frame image only, so the still picture stays black.
            line.paint(canvas.offScreenGraphics);
            BufferedImage frame = (BufferedImage) canvas.offScreenImage;
            assertEquals(Color.white.getRGB(), frame.getRGB(20, 50));
            // The line's rectangle is removed and only x 0 to 49 is marked. The copy restores
            // black at x 20 and leaves the line at x 80.
            canvas.dirtyRects.removeAllElements();
            DirtyRectangle half = SpriteCanvas.allocDirtyRect();
            half.r.setBounds(0, 0, 50, 306);
            canvas.addDirtyRect(half);
            canvas.paintBackgroundDirtyRects();
            assertEquals(Color.black.getRGB(), frame.getRGB(20, 50));
            assertEquals(Color.white.getRGB(), frame.getRGB(80, 50));
            // The dirty list is emptied whether or not getGraphics returned a context.
            canvas.updateScreenDirtyRects();
            assertTrue(canvas.dirtyRects.isEmpty());

            TranslatingStarfieldSprite stars = new TranslatingStarfieldSprite(canvas);
            // Every step moves each star by (-0.4, 0.01).
            stars.initialize(4, -0.4, 0.01);
            assertEquals(72, stars.stars.length);
            // Star 0 steps to (-0.2, 306.005). x below 0 gains 590 to become 589.8, y at or past
            // 306 loses 306 to become 0.005, and the star is drawn at pixel (589, 0).
            stars.stars[0].transform.setTranslation(0.2, 305.995);
            stars.stepSimulation(canvas.offScreenGraphics);
            assertEquals(589.8, stars.stars[0].transform.tx, 1e-9);
            assertEquals(0.005, stars.stars[0].transform.ty, 1e-9);
            assertEquals(Color.white.getRGB(), frame.getRGB(589, 0));
        } finally {
            host.dispose();
        }
    }
}
