package arc.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.PrintStream;

/** This class is a timeline or row of user something on the display.  It does
	not know anything about the surface that contains it although the
	TimelineEditingSurface class is the one it works with.
*/

public class Timeline {
    String label;
    static final int LABEL_INSET_LEFT=3;
    static final int LABEL_INSET_BOTTOM=2;
    
    /**
     * The intervals form a doubly linked list sorted by start, and first and last are its two
     * ends.
     */
    TimelineInterval first,last;

    public int top,height;
    public Color backgroundColor;

    // The surface the timeline is bound to
    TimelineEditingSurface surface;

    TimelineInterval displayCache; // Hint about the interval to start displaying.

    /** Constructor. */
    public Timeline( TimelineEditingSurface s) {
        surface=s; 
        }

    /** Add an interval.  It must not overlap any other intervals. */
    public void insert( TimelineInterval i) throws MalformedTimeline {
        TimelineInterval f=first,p=null;
        float istart=i.start;
        // The walk stops at the first interval starting at or after i. p is the interval before
        // that point, or null.
        while( f!=null && f.start<istart) {
            p=f;
            f=f.next;
            }
    
        // The intervals before and after are checked for overlap. Ends that touch, where p.finish
        // equals i.start or i.finish equals f.start, are allowed.
        if ((p!=null && p.finish>istart) || (f!=null && f.start<i.finish))  {
            throw new MalformedTimeline(String.valueOf(i));
            }

        i.timeline=this;
        i.next=f;
        i.prev=p;

        if (p==null) 
            first=i;
        else
            p.next=i;

        if (f==null)
            last=i;
        else
            f.prev=i;
        }

    public void remove(TimelineInterval i) {
        TimelineInterval f=first,p=null;
        // The match is by identity. An interval not in this list is ignored.
        while( f!=null && f!=i) {
            p=f;
            f=f.next;
            }
        if (f==null)
            return;

        if (p==null) 
            first=f.next;
        else
            p.next=f.next;

        if (f.next==null)
            last=p;
        else
            f.next.prev=p;

        // Clearing timeline lets findDisplayStart see that a cached interval is stale.
        i.prev=null;
        i.next=null;
        i.timeline=null;
        }

    /** Print a diagnostic description of the timeline. */
    public void describe(PrintStream s) {
        TimelineInterval f=first;
        s.println("Timeline:");
        while (f!=null) {
            s.println("  "+f);
            f=f.next;
            }
        }

    public void describe() {
        describe(System.out);
        }

    /** Paint the timeline on the surface. */
    public void paint( Graphics g, double scaleX, double translateX) {
        // The background fills only the clip width, across this timeline's vertical band.
        Rectangle b=g.getClipBounds();
        if (backgroundColor!=null) {
            g.setColor( backgroundColor);
            g.fillRect( b.x, this.top, b.width, height);
            }
        TimelineInterval f=findDisplayStart( scaleX, translateX);
        // Because the list is sorted, painting stops at the first interval that cannot be visible.
        while (f!=null && f.isPotentiallyVisible(b.width, scaleX, translateX)) {
            f.paint(g, this.top, height, scaleX, translateX);
            f=f.next;
            }

        }

    TimelineInterval findDisplayStart( double scaleX, double translateX) {
        TimelineInterval i;
        // First check to make sure it is ok.
        if (displayCache!=null && displayCache.timeline!=this)  {
            displayCache=null;
            }

        /* Step back to find one earlier that is ok. */
        i=displayCache;
        // Step back until an interval starts left of screen x=0, so one begun earlier but reaching
        // into view is not missed. For example, start 4 with scale 2 and translate -10 maps to -2.
        while (i!=null &&  !(i.start * scaleX + translateX < 0))  {
            i=i.prev;
            }
    
        /* At this point i is null or at the interval */
        if (i==null) {
            i=first;
            }

        /* Now we are sure that i is at the start, so scan forward to find
		  one that is on the screen. */
        while (i!=null &&  !(i.finish * scaleX + translateX > 0))    {
            i=i.next;
            }

        displayCache=i;

        // When nothing is on screen, painting starts from first and the visibility check ends the
        // loop.
        return (i!=null)?i:first;
        }

    /* display version that skips one interval (e.g. a selection). */
    public void paintWithout( Graphics g, double scaleX, double translateX, TimelineInterval avoid) {
        Rectangle b=g.getClipBounds();
        if (backgroundColor!=null) {
            g.setColor( backgroundColor);
            g.fillRect( b.x, this.top, b.width, height);
            }
        TimelineInterval f=findDisplayStart( scaleX, translateX);
        while (f!=null && f.isPotentiallyVisible(b.width, scaleX, translateX)) {
            if (f!=avoid)
                f.paint(g, this.top, height, scaleX, translateX);
            f=f.next;
            }
        }

    public void markDirtyRects(SpriteCanvas canvas) {
        DirtyRectangle r=SpriteCanvas.allocDirtyRect();
        // The dirty area spans the full canvas width over this timeline's band, painted below the top inset.
        r.r.x=0;r.r.width=canvas.size().width;
        r.r.y = this.top + TimelineEditingSurface.INSET_TOP; r.r.height = height;
        canvas.addDirtyRect(r);
        }

    /** Return the interval under a point or null.  The point must lie
		  within the vertical band of this timeline.
    */
    public TimelineInterval objectUnderPoint( int x, int y, double scaleX, double translateX) {
        TimelineInterval f;
        // The band includes both top and top+height.
        if (y< top || y> top + this.height) {
            return null;
            }

        f=first;
        while (f!=null) {
            if (f.isUnderPoint(x, scaleX, translateX))  {
                break;
                }
            f=f.next;
            }

        return f;
        }

    /* Returns true if no interval other than ignore occupies the region
		between start and finish.  ignore is the tile that is moving. */
    public boolean emptyRegionPForDrag( TimelineInterval ignore, double start, double finish) {

        TimelineInterval i=first;
        boolean empty=true;
        while (i!=null) {
            // Because the list is sorted, nothing after an interval that starts at or after finish
            // can overlap. Edges that only touch count as empty.
            if (i.start>=finish) {
                empty=true;
                break;
            } else if (i!=ignore && i.finish>start) {
                empty=false;
                break;
                }
            i=i.next;
            }
        return empty;
        }

    /** This routine is called when an item is being move or inserted.
        Return true if the new interval has an acceptable placement otherwise.
        Return false.
        
		  Currently always returns true. */
    public boolean acceptInterval( TimelineInterval interval) {
        return true;
        }
        
    /* This routine finds the intervals which are to the left and right of this
        one and informs the client that there is a possible drag operation.  The
        client is expected to find a hole large enough to insert interval i
        or otherwise rearrange the timeline around the drag interval.
    
        The idea here is that tiles do not overlap so if each one gets a chance
        to move later, that is OK.
    */
    public void findLeftRight( float start, float finish, TimelineInterval i,
        TimelineMakeSpaceCallback callback)
    {
      TimelineInterval right,left;
      
      for( right=first; right!=null; right=right.next)  
      {
        // right is the first interval ending after finish, or null if there is none.
        if ( right.finish>finish) {
          break;
          }
      }
      if (right==null)
        left=last;
      else
        left=right;

      // left is the nearest interval at or before right, or before the end, that starts at or
      // before start.
      while (left!=null) {
        if ( left.start<=start) {
          break;
          }
        left=left.prev;
        }
        
      // The dragged interval itself is skipped so that only its neighbours are passed to the
      // callback.
      if (right==i) 
        right=i.next;
      if (left==i)
        left=i.prev;
        
      System.out.println("left="+left+",  right="+right);

      callback.makeSpaceCallback( left, right);
    }

    public void setLabel( String s) {
        label=s;
        }
    public String getLabel() {
        return label;
        }

    }
