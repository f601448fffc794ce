/*
 * Listener for a timeline viewport, with four event codes 1 to 4 and calls for a changed or
 * dragged start–finish range and for the start and stop of a drag.
 */
package arc.util;

public interface TimelineViewportListener {

    public static final int TIMELINE_VIEWPORT_CHANGE_EVENT = 1;

    public static final int TIMELINE_VIEWPORT_DRAG_EVENT = 2;

    public static final int TIMELINE_VIEWPORT_START_DRAGGING = 3;

    public static final int TIMELINE_VIEWPORT_STOP_DRAGGING = 4;

    public void changeTimeline(float start, float finish);

    public void dragTimeline(float start, float finish);

    public void startDraggingTimeline();

    public void stopDraggingTimeline();

}
