package arc.util;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Slides a whole interval and keeps its duration, pushing neighbours aside. The state is CONNECTED
 * on the timeline and DISCONNECTED off it. Escape or a failed drop undoes the pushes.
 */
public class TimelineSlidingIntervalDraggingMode extends InputModeIdle
        implements TimelineMakeSpaceCallback {
    protected TimelineEditingSurface surface;

    protected int state;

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

    // States:
    // CONNECTED means the interval is dragging ON the timeline
    // DISCONNECTED means the interval is OFF the timeline

    public TimelineSlidingIntervalDraggingMode(TimelineEditingSurface s,
            TimelineInterval e, int ax, int ay, int ox, int oy) {
        super();

        surface = s;
        anchorX = ax;
        anchorY = ay;
        lastOffsetX = ox;
        lastOffsetY = oy;
        interval = e;
        state = TimelineEditingSurface.CONNECTED;
        snappedToTimeline = interval.timeline;

        snappedToTimeline.findLeftRight(interval.start, interval.finish,
                                        interval, this);

        originalStart = interval.start;
        originalFinish = interval.finish;
    }

    public void mouseDragged(MouseEvent e) {
        int x, y;

        x = getX(e);
        y = getY(e);

        Timeline nextTimeline = surface.timelineUnderPosition(x, y);
        // The interval's own timeline decides nextState here, so nextState is DISCONNECTED only
        // when it has none.
        nextTimeline = interval.timeline;

        int nextState;

        if (nextTimeline == null)
            nextState = TimelineEditingSurface.DISCONNECTED;
        else
            nextState = TimelineEditingSurface.CONNECTED;

        // Leaving the snapped timeline goes off first, which undoes its pushes before the next
        // transition.
        if (snappedToTimeline != null) {
            if (snappedToTimeline != nextTimeline) {
                transition(x, y, TimelineEditingSurface.CONNECTED, TimelineEditingSurface.DISCONNECTED, null);
            }
        }

        transition(x, y, state, nextState, nextTimeline);
    }

    /**
     * Moves the interval from one state to the next, pushing its neighbours
     * aside to make room where needed.
     */

    void transition(int x, int y, int currentState, int nextState,
            Timeline newTimeline) {
        float startTarget, startDoable, finishTarget, finishDoable;

        boolean backgroundChanged = false;

        offsetX = x - anchorX;
        offsetY = y - anchorY;

        // Repaint simple cases ...

        if (nextState == TimelineEditingSurface.DISCONNECTED) { // transitioning to OFF
            // Going off undoes any neighbour pushes made while on.
            if (currentState == TimelineEditingSurface.CONNECTED) { // transitioning from ON
                untrail();
            }
            repaintInterval(nextState);
            state = nextState;
            return;
        }

        //
        // Note that by this point, (newTimeline != null)
        //

        // Calculate target support for movement ...

        float duration = interval.finish - interval.start;

        // For example, original screen x 200 with offset 50 gives the time at 250. finishTarget
        // keeps the duration.
        startTarget = surface.screenXtoTimelineX(surface.timelineXtoScreenX(originalStart) + offsetX);
        finishTarget = startTarget + duration;

        startDoable = startTarget;
        finishDoable = finishTarget;

        // Recalling that a fixed distance from the cursor to the trough
        // is maintained, here we set the vertical offset of the interval 
        // to that range.
        // The terms cancel to 0, so the interval stays in its row while on a timeline.
        offsetY = newTimeline.top - anchorY + (anchorY - newTimeline.top);

        if (currentState == TimelineEditingSurface.DISCONNECTED) {

            System.out.println("DISCONNECTED->CONNECTED");

            // If we're going from the OFF state to the ON state,
            // we can shift *everything* to allow the connection!
            snappedToTimeline.findLeftRight(startTarget, finishTarget,
                                            interval, this);

            // With both neighbours, the right one is pushed to fit after the left, then the left
            // is pushed back. With one neighbour, the interval sits against it; with none, it
            // goes where the pointer puts it.
            if ((rightI != null) && (leftI != null)) {
                finishDoable = rightI.requestPushRight(leftI.finish
                        + duration);
                startDoable = leftI.requestPushLeft(finishDoable - duration);
            } else if (leftI != null) {
                startDoable = leftI.finish;
                finishDoable = startDoable + duration;
            } else if (rightI != null) {
                finishDoable = rightI.start;
                startDoable = finishDoable - duration;
            }

            // A span narrower than duration, by more than the 0.00001 allowed below, counts as no
            // room. The interval stays off and is drawn 5 pixels higher.
            if (duration - (finishDoable - startDoable) > 0.00001f) {
                // Whoops, couldn't make room for it!
                // So let it remain dangling in space.
                offsetY -= 5;
                repaintInterval(nextState);
                state = TimelineEditingSurface.DISCONNECTED;
                return;
            }

            snappedToTimeline = newTimeline;
        } else if (offsetX >= lastOffsetX) {
            if (rightI != null) {
                finishDoable = rightI.requestPushRight(finishTarget);
            }
            startDoable = finishDoable - duration;
        } else {
            if (leftI != null) {
                startDoable = leftI.requestPushLeft(startTarget);
            }
            finishDoable = startDoable + duration;
        }

        // A span that differs from duration by more than 0.00001 is treated as inconsistent. The
        // interval is drawn 5 pixels lower and put off the timeline.
        float epsilon = ((finishDoable - startDoable) - duration);
        if ((epsilon > 0.00001f) || (epsilon < -0.00001f)) {
            System.out.println("ERROR: unexpected state in "
                               + "TimelineSlidingIntervalDraggingMode");
            System.out.println("finishDoable-startDoable="
                               + (finishDoable - startDoable));
            System.out.println("duration=" + duration);
            offsetY += 5;
            repaintInterval(nextState);
            state = TimelineEditingSurface.DISCONNECTED;
            return;
        }

        // Only overlapping neighbours are pushed. The background is redrawn once at most.
        if ((rightI != null) && (rightI.start < finishDoable)) {
            rightI.pushRight(finishDoable);
            backgroundChanged = true;
        }

        if ((leftI != null) && (leftI.finish > startDoable)) {
            leftI.pushLeft(startDoable);
            backgroundChanged = true;
        }

        // Repaint the background only if required ...

        if (backgroundChanged) {
            repaintBackground();
        }

        // Draws from the start actually applied, not the cursor. For example, scaleX 20 with start
        // 3.5 against 3.0 gives 10 pixels.
        offsetX = (int) (surface.scaleX * (startDoable - originalStart));
        repaintInterval(nextState);
        state = nextState;
    }

    // Repaint the background image.
    void repaintBackground() {

        // Clip the background graphics object ...

        Graphics g = surface.backgroundImage.getGraphics();
        Graphics clippedg = g.create(TimelineEditingSurface.INSET_LEFT, TimelineEditingSurface.INSET_TOP,
                surface.size().width - TimelineEditingSurface.INSET_LEFT - TimelineEditingSurface.INSET_RIGHT,
                surface.size().height - TimelineEditingSurface.INSET_TOP - TimelineEditingSurface.INSET_BOTTOM);

        snappedToTimeline.paintWithout(clippedg, surface.scaleX, surface.translateX, interval);
        snappedToTimeline.markDirtyRects(surface);

        clippedg.dispose();
        g.dispose();
    }

    /**
     * Erases at the previous offsets and draws at the current ones. The last offsets must be
     * updated afterwards for the next erase.
     */
    void repaintInterval(int nextState) {

        // Repaint the interval ...

        // Mark rects corresponding to the OLD precise position of the DISPLAY
        interval.markDirtyRectsForDrag(surface, lastOffsetX, lastOffsetY);
        surface.paintBackgroundDirtyRects();
        interval.paintForDrag(surface.offScreenGraphics, offsetX, offsetY,
                              nextState);
        interval.markDirtyRectsForDrag(surface, offsetX, offsetY);
        surface.updateScreenDirtyRects();
        lastOffsetX = offsetX;
        lastOffsetY = offsetY;
    }

    /**
     * strictly speaking, it is not correct NOT to repaint the background here
     * ...
     */

    void untrail() {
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

    public void makeSpaceCallback(TimelineInterval left, TimelineInterval right) {
        leftI = left;
        rightI = right;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("Got keycode=" + e.getKeyCode());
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
        surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        surface.popInputMode();
    }

    public void mouseReleased(MouseEvent e) {
        Timeline timeline;
        timeline = surface.timelineUnderPosition(getX(e), getY(e));
        // Drops only onto a timeline that accepts the interval where the landing spot is empty.
        // Otherwise pushes are undone and the mode stays active.
        if ((timeline != null) && (timeline.acceptInterval(interval))
                && landingSpotEmptyP(timeline, interval)) {
            Timeline oldtimeline = interval.timeline;
            oldtimeline.remove(interval);
            float duration = interval.finish - interval.start;
            // The stored start is moved by the last drawn offset, keeping the duration.
            interval.start = surface.screenXtoTimelineX(surface.timelineXtoScreenX(interval.start) + lastOffsetX);
            interval.finish = interval.start + duration;
            try {
                timeline.insert(interval);
            } catch (MalformedTimeline ignored) {
                System.out.println("Shouldn't get here #1"); // Not a possible error
                return;
            }

            surface.paintBackgroundImage();
            surface.repaint();

            surface.changeSelection();
            surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            surface.popInputMode();
            System.out.println("Finished dragging");
            return;
        }
        untrail();
        surface.paintBackgroundImage();
        surface.repaint();
    }

    boolean landingSpotEmptyP(Timeline t, TimelineInterval i) {
        // Goal span for the drop: start shifted by offsetX, end keeping the duration.
        double goalStart = surface.screenXtoTimelineX(surface.timelineXtoScreenX(i.start) + offsetX);
        return t.emptyRegionPForDrag(i, goalStart, goalStart + i.finish - i.start);
    }

    int getX(MouseEvent e) {
        return e.getX() - TimelineEditingSurface.INSET_LEFT;
    }

    int getY(MouseEvent e) {
        return e.getY() - TimelineEditingSurface.INSET_TOP;
    }

}
