/*
 * Moves a timeline interval with the mouse while it is the surface's top input mode. Each drag
 * step erases the previous sprite through dirty rectangles, snaps the vertical offset to the
 * timeline under the pointer and redraws the sprite with a shadow showing whether it can land. A
 * release over an empty spot re-inserts the interval at the new time and pops the mode; Escape or
 * a further press also ends it.
 */
package arc.util;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TimelineIntervalDraggingMode extends InputModeIdle {

    static final int CONNECTED = 0;
    static final int DISCONNECTED = 4;
    
    TimelineEditingSurface surface;
    /**
     * anchorX/Y is the press point, offsetX/Y the sprite's current displacement and lastOffsetX/Y
     * the one last drawn, all in inset-relative pixels.
     */
    int anchorX, anchorY, offsetX, offsetY, lastOffsetX, lastOffsetY;
    TimelineInterval element;
    Timeline snappedToTimeline;
    /**
     * Also the shadow width passed to paintForDrag.
     */
    int snapFlag = DISCONNECTED;
    
    public TimelineIntervalDraggingMode (TimelineEditingSurface s, TimelineInterval e,
        int ax, int ay, int ox, int oy) {
        anchorX = ax;
        anchorY = ay;
        lastOffsetX = ox;
        lastOffsetY = oy;
        element = e;
        snappedToTimeline = element.timeline;
        surface = s;
    }
    
    public void mousePressed (MouseEvent e) {

		// Just finish if clicking with another button. A drop that succeeded has already popped
		// this mode.
		mouseReleased(e);
		if (surface.getInputMode() != this) return;
		surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		surface.popInputMode();
	}

    public void mouseDragged (MouseEvent e) {
        int x = getX(e);
        int y = getY(e);
        
        // Clear dirty rects
        element.markDirtyRectsForDrag(surface, lastOffsetX, lastOffsetY);
        snapOffsets(x, y);

        // Draw new shadows
        surface.paintBackgroundDirtyRects();
        element.paintForDrag(surface.offScreenGraphics, offsetX, offsetY, snapFlag);
        element.markDirtyRectsForDrag(surface, offsetX, offsetY);
        surface.updateScreenDirtyRects();

        lastOffsetX = offsetX;
        lastOffsetY = offsetY;
    }
    
    public void keyPressed (KeyEvent e) {
        System.out.println("Got keycode=" + e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            surface.paintBackgroundImage();
            surface.repaint();
	
	    	// switch cursor
	    	surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			surface.popInputMode();
            return;
        }
    }

    public void mouseReleased (MouseEvent e) {

        // A failed drop only repaints and leaves this mode on the stack, so the drag goes on until
        // a successful release, a press or Escape.
        Timeline timeline = surface.timelineUnderPosition(getX(e), getY(e));
        if (timeline == null || !timeline.acceptInterval(element) || !landingSpotEmptyP(timeline, element)) {
            surface.paintBackgroundImage();
            surface.repaint();
            return;
        }
        Timeline oldtimeline = element.timeline; 
        
        // Remove from old timeline
        oldtimeline.remove(element);
        
        // Convert screen position to time
        float duration = element.finish - element.start;
        // Shifts start by the horizontal pixel offset. Example: scaleX 2, translateX 0, start 5:
        // screen x 20, plus offset 30 gives 50, back to (50 - 10) / 2 = 20, so start moves by 15
        // and the duration is kept.
        element.start = surface.screenXtoTimelineX(
            surface.timelineXtoScreenX(element.start) + lastOffsetX);
        element.finish = element.start + duration;
        
        // Insert
        try {
            timeline.insert(element);
        } catch (MalformedTimeline ex) {
                System.out.println("Shouldn't get here #1");
            return;
        }
        
        // **** debug
        System.out.println("Old timeline-----------");
        oldtimeline.describe();
        System.out.println("New timeline-----------");
        timeline.describe();

        // Reset
        surface.paintBackgroundImage();
        surface.repaint();
        surface.changeSelection();

		// Restore cursor and previous input mode
    	surface.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		surface.popInputMode();
        System.out.println("Finished dragging");
    }
    
    void snapOffsets (int x, int y) {

        offsetX = x - anchorX;
        offsetY = y - anchorY;

        Timeline t = surface.timelineUnderPosition(x, y);
        if (t == null) {
            snappedToTimeline = null;
            snapFlag = DISCONNECTED;
            return;
        }

        if (landingSpotEmptyP(t, element)) {
            // Reduces to t.top minus the dragged interval's timeline top, so the sprite sits
            // exactly on the target band whatever the pointer's y.
            offsetY = t.top - anchorY + (anchorY - element.timeline.top);
            snappedToTimeline = t;
            snapFlag = CONNECTED;
            return;
        }
        offsetY = t.top - anchorY + (anchorY - element.timeline.top);
        offsetY -= TimelineEditingSurface.CANT_FIT_RISE; // make shadow visible on new top edge
        snappedToTimeline = null;
        // A full target leaves the sprite 5 pixels higher with a 2-pixel shadow; with no timeline
        // under the pointer it follows the pointer freely with a 4-pixel shadow, and a fitting
        // spot gets none.
        snapFlag = TimelineEditingSurface.CANT_FIT;
    }
    
    boolean landingSpotEmptyP (Timeline t, TimelineInterval i) {
        
        // Same round-trip conversion as the drop, so the spot tested is the one the interval will
        // take.
        double goalStart = surface.screenXtoTimelineX(
            surface.timelineXtoScreenX(i.start) + offsetX);

        return t.emptyRegionPForDrag(i, goalStart, goalStart + i.finish - i.start);
    }
    
    int getX (MouseEvent e) {
        // Removes the insets so event coordinates match timeline tops and the clipped Graphics
        // timelines paint into.
        return e.getX() - TimelineEditingSurface.INSET_LEFT;
    }
    
    int getY (MouseEvent e) {
        return e.getY() - TimelineEditingSurface.INSET_TOP;
    }
}
