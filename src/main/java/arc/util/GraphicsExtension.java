package arc.util;

import java.awt.Graphics;

/**
 * Drawing that plain Graphics lacks.
 */
public class GraphicsExtension {

    /**
     * Draws the line from (x1,y1) to (x2,y2) thickness pixels wide, as a polygon whose long sides
     * lie half the thickness on either side of the line.
     */
    public static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int thickness) {
        double dx = x2 - x1, dy = y2 - y1;
        double length = Math.sqrt(dx * dx + dy * dy);
        if (thickness <= 1 || length == 0) {
            g.drawLine(x1, y1, x2, y2);
            return;
        }
        int px = (int) Math.round(-dy * thickness / (2 * length));
        int py = (int) Math.round(dx * thickness / (2 * length));
        int[] xs = { x1 + px, x2 + px, x2 - px, x1 - px };
        int[] ys = { y1 + py, y2 + py, y2 - py, y1 - py };
        g.fillPolygon(xs, ys, 4);
    }
}
