/*
 * Idle input mode that finds the timeline interval under the pointer, selects it on a click and
 * starts a drag on it. mouseMoved picks the interval, sets a cursor from the region hit and shows
 * the interval in the wholine. mousePressed records the anchor and picks again. mouseDragged hands
 * off to a dragging mode once the pointer leaves a 5-pixel box, and mouseReleased sets the
 * selection. initiateDragging reads the cursor cached by mouseMoved to choose between resizing one
 * edge and sliding, so a resize needs a move over an edge before the press.
 */
package arc.util;

import java.awt.Cursor;
import java.awt.Label;
import java.awt.event.MouseEvent;

public class TimelineIntervalSelectMode extends InputModeIdle {
    public TimelineEditingSurface surface;

    public int anchorX;
    public int anchorY;

    public TimelineInterval interval;

    protected int cursorCache = -1; // Hook to cache last cursor

    protected TimelineInterval lastInterval;

    public TimelineIntervalSelectMode(TimelineEditingSurface s) {
        super();
        surface = s;
        try {
            // This fresh interval is never the one pick returns, so the first mouseMoved always
            // writes the wholine, even "" when nothing is under the pointer.
            lastInterval = new TimelineInterval(1.0f, 2.0f);
        } catch (MalformedTimeline ignored) {}

    }

    // ============================================= MOUSE 

    public void mouseMoved(MouseEvent e) {
        int x, y;
        Label wholine;

        x = getX(e);
        y = getY(e);

        // Picks again only once the pointer leaves the current interval, so the interval already
        // under the pointer is kept.
        if (!intervalUnderPoint(interval, x, y)) {
            interval = (TimelineInterval) surface.pick(x, y);
        }

        // The cursor chosen here also decides which dragging mode is started
        if (interval != null) {
            switch (interval.mouseRegion(x, y)) {
            case 0:
                setCursor(Cursor.HAND_CURSOR);
                break;
            case 1:
                setCursor(Cursor.E_RESIZE_CURSOR);
                break;
            case 2:
                setCursor(Cursor.W_RESIZE_CURSOR);
                break;
            default:
                setCursor(Cursor.DEFAULT_CURSOR);
                break;
            }
        }

        if (interval == null)
            setCursor(Cursor.DEFAULT_CURSOR);

        // Update the wholine only when the interval under the cursor changes.
        if (interval != lastInterval
                && (wholine = surface.getWholine()) != null)
            wholine.setText(interval == null ? "" : interval.toString());

        // This must be set at the end of the method.
        lastInterval = interval;
    }

    boolean intervalUnderPoint(TimelineInterval i, int x, int y) {
        Timeline timeline;

        if (i == null)
            return false;

        timeline = i.timeline;
        // The vertical band includes both edges, top and top + height; the horizontal test goes to
        // the interval with the surface's scale and translation.
        if (y < timeline.top
                || y > timeline.top + timeline.height)
            return false;

        return i.isUnderPoint(x, surface.scaleX, surface.translateX);
    }

    void setCursor(int cursor) {
        // The start value -1 matches no predefined cursor, so the first call always reaches the
        // surface; later calls with the same cursor skip it.
        if (cursor == cursorCache)
            return;
        surface.setCursor(Cursor.getPredefinedCursor(cursor));
        cursorCache = cursor;
    }


    // Pressing the mouse records the anchor and picks the interval under it.
    public void mousePressed(MouseEvent e) {
        surface.requestFocus();
        int x = getX(e);
        int y = getY(e);
        anchorX = x;
        anchorY = y;
        interval = (TimelineInterval) surface.pick(x, y);
    }

    public void mouseReleased(MouseEvent e) {
        // A press and release on empty space picks null, which clears an existing selection. The
        // surface repaints only when the selection changes.
        if (interval != surface.getSelection()) {
            if (interval != null)
                System.out.println("interval " + interval.toString()
                        + " picked");
            surface.setSelection(interval);
            surface.repaint();
        }
        // Clearing this makes the next mouseMoved pick again rather than keep the released
        // interval.
        interval = null;
    }

    public void mouseExited(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {
        int x, y;

        x = getX(e);
        y = getY(e);

        // A drag inside the 5-pixel box counts as a click: dx = 5, dy = 3 returns here, while dx =
        // 6 starts dragging.
        if (Math.abs(x - anchorX) <= 5 && Math.abs(y - anchorY) <= 5)
            return;

        if (interval != null) {
            initiateDragging(e, x - anchorX, y - anchorY);
            return;
        }
    }

    /* 
     * Warning: the offsets passed in here are the relative offsets of the *drag point*
     * on the interval.
     */

    protected void initiateDragging(MouseEvent e, int offsetX, int offsetY) {
        surface.initiateDragging(interval, 0, 0);

        // Region 1 cached E_RESIZE and picks the right-edge mode, and region 2 cached W_RESIZE and
        // picks the left-edge mode. HAND, DEFAULT or the initial -1 slide the whole interval, with
        // zero offsets.
        switch (cursorCache) {
        case Cursor.W_RESIZE_CURSOR:
            surface.pushInputMode(new TimelineIntervalSlideLeftDraggingMode(
                    surface, interval, anchorX, anchorY, offsetX, offsetY));
            break;
        case Cursor.E_RESIZE_CURSOR:
            surface.pushInputMode(new TimelineIntervalSlideRightDraggingMode(
                    surface, interval, anchorX, anchorY, offsetX, offsetY));
            break;
        default:
            surface.pushInputMode(new TimelineSlidingIntervalDraggingMode(
                    surface, interval, anchorX, anchorY, 0, 0));
            break;
        }
    }

    protected int getX(MouseEvent e) {
        // Moves the event into the area inside the surface insets, which is the space that pick
        // and intervalUnderPoint use.
        return e.getX() - TimelineEditingSurface.INSET_LEFT;
    }

    protected int getY(MouseEvent e) {
        return e.getY() - TimelineEditingSurface.INSET_TOP;
    }
}
