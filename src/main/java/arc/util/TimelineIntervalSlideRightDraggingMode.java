/*
 * Resizes an interval by dragging its right edge while its start stays fixed, pushing the right
 * neighbour aside when the new finish overlaps it. The constructor stores the neighbours and the
 * original bounds. Each drag turns the pointer offset into a timeline finish, limits it to what
 * the neighbour allows, pushes the neighbour and redraws. Release keeps the new finish and pops
 * the mode. Escape calls untrail to restore the original bounds and the pushed neighbours before
 * popping, and a new press pops without restoring.
 */
package arc.util;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TimelineIntervalSlideRightDraggingMode extends InputModeIdle
        implements TimelineMakeSpaceCallback {
    protected TimelineEditingSurface surface;

    protected TimelineInterval interval;

    protected int anchorX, anchorY;

    protected int lastOffsetX, lastOffsetY;
    protected int offsetX, offsetY;

    protected Timeline snappedToTimeline;
    protected TimelineInterval leftI, rightI;
    protected float originalStart, originalFinish;

    public TimelineIntervalSlideRightDraggingMode(TimelineEditingSurface s,
            TimelineInterval e, int ax, int ay, int ox, int oy) {
        super();

        surface = s;
        anchorX = ax;
        anchorY = ay;
        lastOffsetX = ox;
        lastOffsetY = oy;
        interval = e;
        snappedToTimeline = interval.timeline;

        // Only makeSpaceCallback and untrail assign leftI and rightI, and this mode passes itself
        // here as that callback.
        snappedToTimeline.findLeftRight(interval.start, interval.finish,
                                        interval, this);

        originalStart = interval.start;
        originalFinish = interval.finish;
    }


    public void mouseDragged(MouseEvent e) {
        int x = getX(e);

        offsetX = x - anchorX;
        // The two terms cancel to 0, so a horizontal resize never moves the interval vertically.
        offsetY = snappedToTimeline.top - anchorY + (anchorY - snappedToTimeline.top);

        // The offset is measured from the original finish, not the current one. Dragging 20 pixels
        // right puts the target at the screen x of originalFinish plus 20, converted back to
        // timeline units.
        float finishTarget = surface.screenXtoTimelineX(surface.timelineXtoScreenX(originalFinish) + offsetX);
        float finishDoable = finishTarget;

        // A finish before the start is ignored, and the interval keeps its last drawn bounds.
        if (finishTarget < interval.start)
            return;

        if (rightI != null) {
            // The neighbour returns how far the finish may actually go, which can be short of the
            // target.
            finishDoable = rightI.requestPushRight(finishTarget);
        }

        // Only a real overlap pushes the neighbour, and the background is redrawn because the
        // neighbour has moved in it.
        if ((rightI != null) && (rightI.start < finishDoable)) {
            rightI.pushRight(finishDoable);
            repaintBackground();
        }

        repaintInterval(finishDoable);
    }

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

    void repaintInterval(float finishDoable) {
        // Repaint the interval ...
        // Mark rects corresponding to OLD precise position of interval's display
        interval.markDirtyRectsForDrag(surface, 0, 0);
        surface.paintBackgroundDirtyRects();
        interval.finish = finishDoable;
        interval.paintForDrag(surface.offScreenGraphics, 0, 0, 0);
        interval.markDirtyRectsForDrag(surface, 0, 0);
        surface.updateScreenDirtyRects();
        lastOffsetX = offsetX;
        lastOffsetY = offsetY;
    }

    // Strictly speaking, it is not correct NOT to repaint the background here ...

    void untrail() {
        // Restores the interval, then walks prev from leftI and next from rightI, putting each
        // trailed interval back at startTrail with its duration kept. Each walk stops at the first
        // untrailed interval.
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
        // Escape is the only key handled; any other key is only printed.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            untrail();
            surface.paintBackgroundImage();
            surface.repaint();
            surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            surface.popInputMode();
            return;
        }
    }


    public void mousePressed(MouseEvent e) {
        // All dragging modes respond to a button press so that any
        // left over state is cleared up properly.
        surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        surface.popInputMode();
    }


    public void mouseReleased(MouseEvent e) {
        // Unlike Escape, release keeps the new finish and the pushed neighbours.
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
