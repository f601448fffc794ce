// Stand-in for Symantec Visual Cafe's symantec.itools.awt.WrappingLabel, which no registry serves.
// Only what Flyby calls: a text that wraps at word breaks within the bounds, each line aligned
// left (0), centred (1) or right (2), as java.awt.Label numbers them.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

public class WrappingLabel extends Canvas {
    String text = "";
    int alignStyle = 0;

    public void setText(String t) throws PropertyVetoException {
        text = t;
        repaint();
    }

    public void setAlignStyle(int style) throws PropertyVetoException {
        alignStyle = style;
        repaint();
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int width = getSize().width;
        int y = fm.getAscent();
        String line = "";
        StringTokenizer words = new StringTokenizer(text, " ");
        while (words.hasMoreTokens()) {
            String word = words.nextToken();
            String longer = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && fm.stringWidth(longer) > width) {
                drawLine(g, fm, line, y, width);
                y += fm.getHeight();
                longer = word;
            }
            line = longer;
        }
        drawLine(g, fm, line, y, width);
    }

    void drawLine(Graphics g, FontMetrics fm, String line, int y, int width) {
        int x = 0;
        if (alignStyle == 1) x = (width - fm.stringWidth(line)) / 2;
        if (alignStyle == 2) x = width - fm.stringWidth(line);
        g.drawString(line, x, y);
    }
}
