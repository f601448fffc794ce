package arc.util;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Drags only the start edge of an interval, pushing its left neighbour aside when needed. Escape
 * restores every position.
 */
public class TimelineIntervalSlideLeftDraggingMode extends InputModeIdle
        implements TimelineMakeSpaceCallback {
    protected TimelineEditingSurface surface;

    protected TimelineInterval interval;

    protected int anchorX, anchorY;

    protected int lastOffsetX, lastOffsetY;
    protected int offsetX, offsetY;

    protected Timeline snappedToTimeline;
    protected TimelineInterval leftI, rightI;
    protected float originalStart, originalFinish;

    //
    // The anchorX and anchorY parameters given are expected to be relative to the zeroed background
    // image.
    //
    // The offsetX and offsetY variables measure the current position of the cursor
    // relative to the original position of the interval; for horizontal
    // resize operations the vertical offset is held fixed.

    public TimelineIntervalSlideLeftDraggingMode(TimelineEditingSurface s,
            TimelineInterval e, int ax, int ay, int ox, int oy) {
        super();

        surface = s;
        anchorX = ax;
        anchorY = ay;
        lastOffsetX = ox;
        lastOffsetY = oy;
        interval = e;
        snappedToTimeline = interval.timeline;

        // Passes this, so any neighbours come back through makeSpaceCallback into leftI and
        // rightI.
        snappedToTimeline.findLeftRight(interval.start, interval.finish,
                                        interval, this);

        // Saved before anything moves. Every target is measured from originalStart, and untrail
        // restores both values.
        originalStart = interval.start;
        originalFinish = interval.finish;

        System.out.println("in TimelineIntervalSlideLeftDraggingMode");
    }
    

    public void mouseDragged(MouseEvent e) {
        int x = getX(e);

        offsetX = x - anchorX;
        // The terms cancel to 0, so the interval never moves vertically.
        offsetY = snappedToTimeline.top - anchorY + (anchorY - snappedToTimeline.top);

        // Maps originalStart to the screen, adds the drag and maps back. For example, screen 200
        // with offset -30 gives the time at 170.
        float startTarget = surface.screenXtoTimelineX(surface.timelineXtoScreenX(originalStart) + offsetX);
        float startDoable = startTarget;

        // A start past the current finish is ignored, and the interval keeps its last position for
        // this event.
        if (startTarget > interval.finish)
            return;

        if (leftI != null) {
            // The neighbour decides how far the start may actually go. That value, not the target,
            // is applied.
            startDoable = leftI.requestPushLeft(startTarget);
        }

        // The neighbour is pushed only when it overlaps. The background is then redrawn because
        // the neighbour moved.
        if ((leftI != null) && (leftI.finish > startDoable)) {
            leftI.pushLeft(startDoable);
            repaintBackground();
        }

        repaintInterval(startDoable);
    }

    /**
     * Redraws the timeline without the dragged interval into the background image. It is clipped
     * to the surface's insets, and both graphics are disposed.
     */
    void repaintBackground() {
        //
        // Clip the background graphics object ...
        //
        Graphics g = surface.backgroundImage.getGraphics();
        Graphics clippedg = g.create(TimelineEditingSurface.INSET_LEFT, TimelineEditingSurface.INSET_TOP,
                surface.size().width - TimelineEditingSurface.INSET_LEFT - TimelineEditingSurface.INSET_RIGHT,
                surface.size().height - TimelineEditingSurface.INSET_TOP - TimelineEditingSurface.INSET_BOTTOM);

        snappedToTimeline.paintWithout(clippedg, surface.scaleX, surface.translateX,
                                       interval);
        snappedToTimeline.markDirtyRects(surface);
        clippedg.dispose();
        g.dispose();
    }

    void repaintInterval(float startDoable) {
        // Repaint the interval ...
        // Mark rects corresponding to OLD precise position of interval's display
        interval.markDirtyRectsForDrag(surface, 0, 0);
        surface.paintBackgroundDirtyRects();
        // The old area is marked and restored before start changes, so no trail is left. The new
        // position is then painted and marked.
        interval.start = startDoable;
        interval.paintForDrag(surface.offScreenGraphics, 0, 0, 0);
        interval.markDirtyRectsForDrag(surface, 0, 0);
        surface.updateScreenDirtyRects();
        lastOffsetX = offsetX;
        lastOffsetY = offsetY;
    }

    /**
     * strictly speaking, it is not correct NOT to repaint the background here
     * ...
     */

    void untrail() {
        // Restores the dragged interval. It then walks outward through prev and next, resetting
        // each trailed neighbour to startTrail with its duration kept, and stops at the first one
        // not trailed.
        interval.start = originalStart;
        interval.finish = originalFinish;
        float duration;
        while ((leftI != null) && (leftI.trailed)) {
            System.out.println("untrailing...");
            duration = leftI.finish - leftI.start;
            leftI.start = leftI.startTrail;
            leftI.finish = leftI.startTrail + duration;
            leftI.trailed = false;
            leftI = leftI.prev;
        }
        while ((rightI != null) && (rightI.trailed)) {
            duration = rightI.finish - rightI.start;
            rightI.start = rightI.startTrail;
            rightI.finish = rightI.startTrail + duration;
            rightI.trailed = false;
            rightI = rightI.next;
        }
    }


    public void keyPressed(KeyEvent e) {
        System.out.println("Got keycode=" + e.getKeyCode());
        // Escape undoes the drag. Other keys are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            untrail();
            surface.paintBackgroundImage();
            surface.repaint();
            surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            surface.popInputMode();
            return;
        }
    }


    /**
     * Ends the drag and keeps the current positions; untrail is not called.
     */
    public void mousePressed(MouseEvent e) {
        // All dragging modes respond to a button press so that any
        // left over state is cleared up properly.
        surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        surface.popInputMode();
    }


    public void mouseReleased(MouseEvent e) {
        surface.paintBackgroundImage();
        surface.repaint();
        surface.changeSelection();
        surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        surface.popInputMode();
    }

    public void makeSpaceCallback(TimelineInterval left, TimelineInterval right) {
        leftI = left;
        rightI = right;
    }

    int getX(MouseEvent e) {
        return e.getX() - TimelineEditingSurface.INSET_LEFT;
    }

    int getY(MouseEvent e) {
        return e.getY() - TimelineEditingSurface.INSET_TOP;
    }

}
