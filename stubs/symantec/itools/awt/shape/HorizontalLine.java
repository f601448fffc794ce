// Stand-in for Symantec Visual Cafe's symantec.itools.awt.shape.HorizontalLine, which no registry
// serves. Only what Flyby uses: an etched horizontal rule across the component's width.
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class HorizontalLine extends Canvas {
    public void paint(Graphics g) {
        int w = getSize().width;
        g.setColor(Color.gray);
        g.drawLine(0, 0, w - 1, 0);
        g.setColor(Color.white);
        g.drawLine(0, 1, w - 1, 1);
    }
}
