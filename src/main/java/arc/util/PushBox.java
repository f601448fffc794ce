package arc.util;

import java.awt.Rectangle;

/* Keep a box that can be used to record a dirty rect, or that can
    be kept by a sprite for clipping.   Use shared instance so it doesn't
    have to be allocated and GC'd frequently. */
public class PushBox {
    /**
     * Every caller uses this one box, so each init wipes the previous bounds. A caller must fill
     * its dirty rectangle before anything else calls init.
     */
    static final PushBox shared=new PushBox();
    public int left,right,top,bottom;


    /* Init with a single point. */
    public void init( int px, int py) {
        right=left=px;
        bottom=top=py;
        }
    /* Init with a single point (double arguments). */
    public void init( double px, double py) {
        // The cast truncates toward zero, so -0.7 becomes 0, not -1.
        right=left=(int)px;
        bottom=top=(int)py;
        }

    /* Grow the box to ensure a given point is inside (integer arguments). */
    public void push( int px, int py) {
        if (px<left)
            left=px;
        if (px>right)
            right=px;
        if (py<top)
            top=py;
        if (py>bottom)
            bottom=py;
        }

    /* Grow the box to ensure a given point is inside (double arguments). */
    public void push( double pxd, double pyd) {
        int px=(int)pxd, py=(int)pyd;
        if (px<left)
            left=px;
        if (px>right)
            right=px;
        if (py<top)
            top=py;
        if (py>bottom)
            bottom=py;
        }
    
    /** Grow the box so that it covers all of the given points. */
    public void pushArray( int[][] points) {
        // An empty array fails before init and leaves the old bounds. A short row fails partway
        // and leaves the points pushed so far.
        try {  // catch index out of bounds.
            init( points[0][0], points[0][1]);
            int m=points.length;
            for( int i=1; i<m; i++) {
                push( points[i][0], points[i][1]);
                }
        } catch( Exception e) {  /* Leave it alone if it blows up */ }
    }

    /* Make the box wider by g pixels on each side. */
    public void grow(int g) {
        left-=g;
        top-=g;
        right+=g;
        bottom+=g;
        }


    /* Return the box as a rectangle, edges inclusive. */
    public Rectangle getBox() {
        // Edges are inclusive, so a single point at left=right=5 gives a width of 1.
        return new Rectangle( left, top, right-left+1, bottom-top+1);
        }
    /* Fill as a dirty rectangle. */
    public void fillDirtyRectangle( DirtyRectangle r) {
        r.r.x=left;
        r.r.y=top;
        r.r.width=right-left+1;
        r.r.height=bottom-top+1;
        }
    }
