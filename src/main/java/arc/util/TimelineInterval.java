/*
 * Represents one span of time from start to finish on a timeline, linked to its neighbours through
 * prev and next. It hit-tests and paints itself using the owning timeline's band and the surface's
 * scale and translation, either in place or as an offset drag sprite with an optional shadow. The
 * push methods shift a chain of neighbours ahead of or behind it so they stay clear of the moved
 * interval, recording where each moved interval started.
 */
package arc.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TimelineInterval implements GraphicElement, DraggableGraphicElement {

    /**
     * Label offset from the interval's left edge and baseline height above its bottom, in pixels.
     */
    final int labelInset = 4;
    final int labelBaselineRise = 4;
    /**
     * Extra width and height added to drag dirty rectangles so they cover a shadow up to this many
     * pixels.
     */
    final int maxShadowSpace = 5;
    public float start;
    public float finish;

    public TimelineInterval prev;
    public TimelineInterval next;
    public Timeline timeline; 
    /**
     * Shared by every instance; painting reads colors through the getters, so a subclass can
     * override those to recolor.
     */
    static Color color = new Color(100, 150, 100);
    static Color leftEdgeColor = color.brighter();
    static Color rightEdgeColor = color.darker();
    public String label;
    /**
     * trailed is set on the first move made by a push, and startTrail then holds the start from
     * before that move; later pushes leave startTrail alone until trailed is cleared.
     */
    public boolean trailed = false;

    public float startTrail;

    /**
     * Rejects empty or reversed spans, so start < finish holds after construction.
     */
    public TimelineInterval (float s, float f) throws MalformedTimeline {
        if (s >= f) throw new MalformedTimeline("Illegal interval: s=" + s + ",  f=" + f);
        start = s;
        finish = f;
    }
    
    public TimelineInterval (String l, float s, float f) throws MalformedTimeline {
        if (s >= f) throw new MalformedTimeline("Illegal interval: s=" + s + ",  f=" + f);
        label = l;
        start = s;
        finish = f;
    }
    
    public String typeString() { return "Default Interval"; }
    
    public String toString () {
        return "<interval " + hashCode() + " s:" + start + "," + finish + ">";
    }
    
    /**
     * Only checks that the left edge is at or left of the window's right side; an interval lying
     * wholly off to the left still counts.
     */
    public boolean isPotentiallyVisible (int windowWidth, 
    	double scaleX, double translateX) {
        return ((int) (start * scaleX + translateX) <= windowWidth);
    }
    
    /**
     * Both edges inclusive, each truncated to a pixel first.
     */
    public boolean isUnderPoint (int x, double scaleX, double translateX) {
        return ((int) (start * scaleX + translateX) <= x &&
            x <= (int) (finish * scaleX + translateX));
    }
    
    // 1 = near the finish edge, 2 = near the start edge, 0 = elsewhere
    public int mouseRegion (int x, int y) {
        // The finish edge is tested first, so in an interval 2 pixels wide or less the finish zone
        // wins: istart 100, ifinish 101, x 100 returns 1.
        double scaleX = timeline.surface.scaleX;
        double translateX = timeline.surface.translateX;
        int istart = (int) (start * scaleX + translateX);
        int ifinish = (int) (finish * scaleX + translateX);
        if (x <= ifinish && x >= ifinish - 2) return 1;
        if (x >= istart && x <= istart + 2) return 2;
        return 0;
    }
        
    // 1 = hit, 0 = miss
    public int pick (int x, int y) {
       double scaleX = timeline.surface.scaleX;
       double translateX = timeline.surface.translateX;

       // Outside the timeline's band, top and bottom edges inclusive, is a miss whatever x is.
       if (y < timeline.top || y > timeline.top + timeline.height) 
       		return 0;
       if ((int) (start * scaleX + translateX) <= x &&
            x <= (int) (finish * scaleX + translateX)) return 1;
       return 0;
    }
    
    public void paint (Graphics g, int top, int height, double scaleX, double translateX) {
            
            // Get screen coordinates
            int left = (int) (start * scaleX + translateX);
            // Width is truncated separately from left, so it can differ by a pixel from the
            // truncated finish minus left.
            int width = (int) ((finish - start) * scaleX);
            if (width < 0) width = 1;

            // Paint
            g.setColor(getColor());
            g.fillRect(left, top, width, height);
            g.setColor(getLeftEdgeColor());
            // A 2-pixel highlight on the left edge and a 1-pixel shade starting 2 pixels in from
            // the right edge.
            g.fillRect(left, top, 2, height);
            g.setColor(getRightEdgeColor());
            g.fillRect(left + width - 2, top, 1, height);
            if (label != null) {
                g.setColor(Color.black);
                // The label Graphics is clipped to the interval, so a long label is cut off at its
                // right edge.
                Graphics labelGraphics = g.create(left, top, width, height);
                labelGraphics.drawString(label, labelInset, height - labelBaselineRise);
                labelGraphics.dispose();
            }
    }

    public void paint (Graphics g) {
        paint(g, timeline.top, timeline.height, timeline.surface.scaleX, timeline.surface.translateX);
    }

    public Rectangle bounds () {
         double scaleX = timeline.surface.scaleX;
         double translateX = timeline.surface.translateX;
         int left = (int) (start * scaleX + translateX);
         int width = (int) ((finish - start) * scaleX);
        return new Rectangle(left, timeline.top, width, timeline.height);
     }

     /**
      * Marks the same rectangle bounds returns, in inset-relative coordinates and without any
      * shadow.
      */
     public void markDirtyRects (SpriteCanvas canvas) {
         double scaleX = timeline.surface.scaleX;
         double translateX = timeline.surface.translateX;
        
         DirtyRectangle r = SpriteCanvas.allocDirtyRect();
         r.r.x = (int) (start * scaleX + translateX);
         r.r.width = (int) ((finish - start) * scaleX);
         r.r.y = timeline.top;
         r.r.height = timeline.height;
         canvas.addDirtyRect(r);
     }

    /**
     * Translates by the drag offset plus the insets, paints the same body as paint, then
     * translates back by the same amounts so the caller's Graphics ends at its original origin.
     */
    public void paintForDrag (Graphics offScreenGraphics, int offsetX, int offsetY, int shadow) {
        float scaleX = timeline.surface.scaleX;
        float translateX = timeline.surface.translateX;
        int top = timeline.top;
        int height = timeline.height;

        offScreenGraphics.translate(offsetX + TimelineEditingSurface.INSET_LEFT,
        	offsetY + TimelineEditingSurface.INSET_TOP);
        
         // Background
         int left = (int) (start * scaleX + translateX);
         int width = (int) ((finish - start) * scaleX);
         if (width < 0) width = 1;

         offScreenGraphics.setColor(getColor());
         offScreenGraphics.fillRect(left, top, width, height);
         offScreenGraphics.setColor(getLeftEdgeColor());
         offScreenGraphics.fillRect(left, top, 2, height);
         offScreenGraphics.setColor(getRightEdgeColor());
         offScreenGraphics.fillRect(left + width - 2, top, 1, height);
         if (label != null) {
             offScreenGraphics.setColor(Color.black);
             Graphics labelGraphics = offScreenGraphics.create(left, top, width, height);
             labelGraphics.drawString(label, labelInset, height - labelBaselineRise);
             labelGraphics.dispose();
         }
         
         // Shadow
         if (shadow > 0) {
             offScreenGraphics.setColor(Color.darkGray);
             offScreenGraphics.fillRect(left + width,  top + shadow, shadow, height);
             offScreenGraphics.fillRect(left + shadow, top + height, width, shadow);
         }
         
         // Restore offScreenGraphics
         offScreenGraphics.translate(-TimelineEditingSurface.INSET_LEFT - offsetX,
        	-TimelineEditingSurface.INSET_TOP - offsetY);
    }

    public void markDirtyRectsForDrag (SpriteCanvas canvas, int offsetX, int offsetY) {
        double scaleX = timeline.surface.scaleX;
        double translateX = timeline.surface.translateX;
       
        DirtyRectangle r = SpriteCanvas.allocDirtyRect();
        // Uses the same offset-plus-inset origin as paintForDrag and grows by maxShadowSpace so
        // the rectangle also covers the shadow.
        r.r.x = (int) (start * scaleX + translateX) + offsetX 
            + TimelineEditingSurface.INSET_LEFT;
        r.r.width = (int) ((finish - start) * scaleX) + maxShadowSpace;
        r.r.y = timeline.top + offsetY 
            + TimelineEditingSurface.INSET_TOP;
        r.r.height = timeline.height + maxShadowSpace;
        canvas.addDirtyRect(r);
    }

    public boolean anchoredp () { return false; }
    
    /**
     * Dry run of pushRight: same answer, but nothing moves.
     */
    public float requestPushRight (float request) {
        if (request <= start) return request;
        // An anchored interval answers its own start, which limits how far callers can push.
        if (anchoredp()) return start;
        if (next == null) return request;
        
        float duration = finish - start;
        return next.requestPushRight(request + duration) - duration;
    }
    
    /**
     * request is a new start. Each interval asks its next neighbour to start at request plus its
     * own duration, then moves by what comes back. Example: this 0–10, next 12–20, request 5: next
     * is asked for 15, has no next, moves 3 to 15–23 and returns 15; this gets 15 - 10 = 5 and
     * moves to 5–15.
     */
    public float pushRight (float request) {
        if (request <= start) return request;
        if (anchoredp()) return start;
        
        float duration = finish - start;
        float response;
        if (next == null) response = request;
        else response = next.pushRight(request + duration) - duration;

        // Push forward
        float delta = response - start;
        if (delta != 0) {
            if (!trailed) {
                startTrail = start;
                trailed = true;
            }
            start += delta;
            finish += delta;
        }
        return response;
    }
    
    public float requestPushLeft (float request) {
        if (request >= finish) return request;
        if (anchoredp()) return finish;
        if (prev == null) return request;
        
        float duration = finish - start;
        return prev.requestPushLeft(request - duration) + duration;
    }
    
    /**
     * Mirror of pushRight with request as a new finish. Example: prev 0–10, this 12–20, request
     * 15: prev is asked for finish 7, moves -3 to -3–7 and returns 7; this gets 7 + 8 = 15 and
     * moves to 7–15.
     */
    public float pushLeft (float request) {
        if (request >= finish) return request;
        if (anchoredp()) return finish;
        
        float duration = finish - start;
        float response;
        if (prev == null) response = request;
        else response = prev.pushLeft(request - duration) + duration;

        // Push back
        float delta = response - finish;
        if (delta != 0) {
            if (!trailed) {
            	System.out.println("Trailing...");
                startTrail = start;
                trailed = true;
            }
            start += delta;
            finish += delta;
        }
        return response;
    }
    
    /**
     * Looks the editor class up by name on each call and returns null when it is not on the
     * classpath.
     */
    public Class getEditorClass () {
        try {
            return Class.forName("arc.util.ThrustIntervalEditor");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the color.
     * @return Color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Returns the leftEdgeColor.
     * @return Color
     */
    public Color getLeftEdgeColor() {
        return leftEdgeColor;
    }

    /**
     * Returns the rightEdgeColor.
     * @return Color
     */
    public Color getRightEdgeColor() {
        return rightEdgeColor;
    }

}
