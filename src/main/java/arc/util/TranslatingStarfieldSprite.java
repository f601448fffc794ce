package arc.util;

import java.awt.Graphics;

/*  A field of stars that drifts across its canvas.  Each star is a
    StarSprite; a star that leaves one edge comes back in at the
    opposite edge.

 */
public class TranslatingStarfieldSprite implements Sprite {
    SpriteCanvas canvas;
    StarSprite stars[] = new StarSprite[0];
    double dx, dy;

    public TranslatingStarfieldSprite(SpriteCanvas canvas) {
        this.canvas = canvas;
        }

    /* Scatter the stars over the canvas.  density is the number of stars
        in each 100x100 pixel square, so 4 puts 72 stars on a 590x306
        canvas.  dx and dy are the motion of every star per step. */
    public void initialize(int density, double dx, double dy) {
        int w = canvas.size().width, h = canvas.size().height;
        this.dx = dx;
        this.dy = dy;
        stars = new StarSprite[density * w * h / 10000];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new StarSprite();
            stars[i].transform.setTranslation(Math.random() * w, Math.random() * h);
            }
        }

    /* Move every star one step, wrapping at the canvas edges, and draw it. */
    public void stepSimulation(Graphics g) {
        int w = canvas.size().width, h = canvas.size().height;
        for (int i = 0; i < stars.length; i++) {
            GraphicsTransform t = stars[i].transform;
            double x = t.tx + dx, y = t.ty + dy;
            if (x < 0) x += w;
            if (x >= w) x -= w;
            if (y < 0) y += h;
            if (y >= h) y -= h;
            t.setTranslation(x, y);
            stars[i].paint(g);
            }
        }

    public void paint(Graphics g) {
        for (int i = 0; i < stars.length; i++)
            stars[i].paint(g);
        }

    public void markDirtyRects(SpriteCanvas canvas) {
        for (int i = 0; i < stars.length; i++)
            stars[i].markDirtyRects(canvas);
        }
}
