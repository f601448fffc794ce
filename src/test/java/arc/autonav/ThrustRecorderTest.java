/*
 * Checks ThrustRecorder inside a Frame that has its peer. Painting marks the sweep at 0 s,
 * updateTime adds up the time spent thrusting, a time past the window widens it, and reset
 * restores both values.
 */
package arc.autonav;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ThrustRecorderTest {

    @Test
    void countsFuelOnlyWhileThrustingAndWidensPastItsWindow() {
        Frame host = new Frame();
        ThrustRecorder r = new ThrustRecorder();
        r.setBounds(0, 0, 445, 36);
        host.add(r);
        // addNotify gives the frame and the recorder their peers without showing the window, and
        // the finally block disposes of them.
        host.addNotify();
        try {
            BufferedImage image = new BufferedImage(445, 36, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 445, 36);
            r.paint(g);
            // timeToPixel maps seconds to a column. At row 10 the column for 0 s is drawn on and
            // the column for 10 s is left white.
            assertNotEquals(Color.white.getRGB(), image.getRGB(r.timeToPixel(0), 10), "the sweep starts at 0 s");
            assertEquals(Color.white.getRGB(), image.getRGB(r.timeToPixel(10), 10));

            // The expected 2.0 matches crediting each span to the state given at its start: 2 to
            // 3.5 under left thrust is 1.5, 3.5 to 4 under right thrust is 0.5, and the spans with
            // no thrust add nothing.
            r.updateTime(1, ThrustRecorder.NO_THRUST);
            r.updateTime(2, ThrustRecorder.LEFT_THRUST);
            r.updateTime(3.5f, ThrustRecorder.RIGHT_THRUST);
            r.updateTime(4, ThrustRecorder.NO_THRUST);
            r.updateTime(9, ThrustRecorder.NO_THRUST);
            assertEquals(2.0f, r.timeSpentThrusting, 1e-6);
            assertEquals(10f, r.recordingWindow);

            // At 9 the window stayed at 10. At 10.5 it passes the window and is expected to become
            // 11.
            r.updateTime(10.5f, ThrustRecorder.NO_THRUST);
            assertEquals(11f, r.recordingWindow, 1e-5);

            r.reset();
            assertEquals(0f, r.timeSpentThrusting);
            assertEquals(10f, r.recordingWindow);
        } finally {
            host.dispose();
        }
    }
}
