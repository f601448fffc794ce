/*
 * Callback through which a dragging mode receives its left and right neighbouring intervals.
 */
package arc.util;

interface TimelineMakeSpaceCallback {
    public void makeSpaceCallback(TimelineInterval left, TimelineInterval right);
}
