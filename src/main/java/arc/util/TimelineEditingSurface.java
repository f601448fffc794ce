/*
 * Keeps an ordered list of named timelines, paints them into the canvas's off-screen background
 * inside fixed insets using one shared horizontal scale and translation, and converts between
 * timeline time and screen x. Key and mouse input go to the input mode on top of a stack; pushing
 * or popping a mode moves the AWT listeners to the new top and calls that mode's activation hooks.
 * Selection is a single element whose select, deselect and change events go to registered
 * listeners. initiateDragging redraws a timeline without the dragged interval so a drag sprite can
 * be painted over it through dirty rectangles, and as a TimelineViewportListener the surface also
 * follows viewport changes.
 */
package arc.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class TimelineEditingSurface extends SpriteCanvas implements GraphicSurface, TimelineViewportListener {
    /**
     * Margins between the component edge and the area timelines paint into; every screen/timeline
     * conversion and every clipped Graphics here adds or subtracts them.
     */
    public final static int INSET_TOP = 3;
	public final static int INSET_BOTTOM = 3;
    public final static int INSET_LEFT = 10;
    public final static int INSET_RIGHT = 10;

    /**
     * Pixels the dragging mode lifts a sprite that can't fit, so its shadow shows above the target
     * timeline's top edge.
     */
    static final int CANT_FIT_RISE = 5;
    
    /**
     * Snap states whose value the dragging mode passes to paintForDrag as the shadow width: 0
     * draws no shadow, and each value stays under the 5-pixel shadow margin that drag dirty
     * rectangles reserve.
     */
    static final int CONNECTED = 0;
    static final int DISCONNECTED = 4;
    static final int CANT_FIT = 2;

    /**
     * Parallel vectors: index i of names is the name of timeline i, so every add, insert and
     * remove changes both at the same index. Their order is both paint order and hit-test order.
     */
    Vector names = new Vector();
    Vector timelines = new Vector();
    /**
     * The top of this stack is the active input mode and the only one registered as key and mouse
     * listener.
     */
    private Stack modeStack = new Stack();
    private GraphicElement selection;
    
    GraphicsTransform gt = new GraphicsTransform();
    int leftMargin = 10, rightMargin = 10, 
        topMargin = 10, bottomMargin = 10;

    /**
     * Horizontal view transform: screen x = time * scaleX + translateX, before the left inset is
     * added.
     */
    float scaleX = 1.0f;
    float translateX;
    
    protected Vector viewTransformListeners = new Vector();
	InputMode inputMode;
	Vector changeListeners = new Vector();
	Label wholine;
	
	public TimelineEditingSurface() {
        setInputMode(new TimelineIntervalSelectMode(this));
    }
	
	/**
	 * A duplicate name is rejected before either vector changes, so a failure leaves both
	 * untouched; the same timeline object can still be added under two names.
	 */
	public void addTimeline (String name, Timeline timeline) throws Exception {
        if (names.contains(name)) throw new Exception("Editing surface already contains a timeline named " + name);
        names.addElement(name);
        timelines.addElement(timeline);
    }

    public void insertTimelineAt (String name, Timeline timeline, int index) throws Exception {
        if (names.contains(name)) throw new Exception("Editing surface already contains a timeline named " + name);
        names.insertElementAt(name, index);
        timelines.insertElementAt(timeline, index);
    }

    public Timeline getTimeline (String name) {
        int i = names.indexOf(name);
        if (i < 0) return null;
        return (Timeline) timelines.elementAt(i);
    }

    public void removeTimeline (String name) {
        int i = names.indexOf(name);
        if (i < 0) return;
        names.removeElementAt(i);
        timelines.removeElementAt(i);
    }

    /**
     * Removes the first entry holding this timeline, found through Vector.indexOf, and the name at
     * the same index.
     */
    public void removeTimeline (Timeline t) {
        int i = timelines.indexOf(t);
        if (i < 0) return;
        names.removeElementAt(i);
        timelines.removeElementAt(i);
    }

    public void removeAllTimelines () {
        names.removeAllElements();
        timelines.removeAllElements();
    }

    /**
     * The transform is stored even when the component has no parent yet; the background is only
     * repainted once it sits in a container.
     */
    public void setViewTransform (float scale, float translate) {
        scaleX = scale;
        translateX = translate;
        if (getParent() == null) return;

        paintBackgroundImage();
        repaint(10);
    }

    /**
     * Truncates after scaling, then adds the inset. Example: scaleX 2, translateX 5, x 3.7 gives
     * (int) 12.4 = 12, plus 10 = 22; screenXtoTimelineX(22) gives (22 - 10 - 5) / 2 = 3.5, so a
     * round trip snaps time to whole pixels.
     */
    public int timelineXtoScreenX (double x) {
        return (int) (x * scaleX + translateX) + INSET_LEFT;
    }

    public float screenXtoTimelineX (int x) {
        return (x - INSET_LEFT - translateX) / scaleX;
    }

    public void paint (Graphics g) {
        super.paint(g);
        paintSelection(g);
    }
    
    /**
     * Rebuilds the whole background: clears it to the background color, then paints every timeline
     * through a Graphics whose origin sits at the insets and which clips to the area inside them.
     */
    public void paintBackgroundImage () {
    
        // Initialize the off screen graphics
        if (backgroundImage == null) allocateBackground();
        Graphics g = backgroundImage.getGraphics();
        g.setColor(getBackgroundColor());
        g.fillRect(0,0,size().width, size().height);
        
        // Create clipped graphics
        Graphics clippedg = g.create(INSET_LEFT, INSET_TOP, 
            size().width - INSET_LEFT - INSET_RIGHT, 
            size().height - INSET_TOP - INSET_BOTTOM);
        
        // Paint the timelines
        paintTimelines(clippedg);
        
        // Done
        clippedg.dispose();
        g.dispose();
    }

    public void paintTimelines (Graphics g) {
        for (Enumeration e = timelines.elements(); e.hasMoreElements();) {
            Timeline t = (Timeline) e.nextElement();
            t.paint(g, scaleX, translateX);
        }
    }

    public void paintTimeline (Graphics g, Timeline t) {
        t.paint(g, scaleX, translateX);
    }

    public void paintTimelineWithout (Graphics g, Timeline t, TimelineInterval i) {
        t.paintWithout(g, scaleX, translateX, i);
    }

    /**
     * Repaints only the moved interval's timeline into the background, then marks that timeline's
     * dirty rectangles and copies them to the screen; the background image must already exist.
     */
    public void repaintForIntervalMovement (TimelineInterval i) {
        Graphics g = backgroundImage.getGraphics();
        Graphics clippedg = g.create(INSET_LEFT, INSET_TOP, 
            size().width - INSET_LEFT - INSET_RIGHT, 
            size().height - INSET_TOP - INSET_BOTTOM);
        paintTimeline(clippedg, i.timeline);
        clippedg.dispose();
        g.dispose();
        
        i.timeline.markDirtyRects(this);
        paintBackgroundDirtyRects();
        updateScreenDirtyRects();
    }

    /**
     * Draws 2-pixel black bars just above and just below the selection bounds, shifted by the
     * insets because bounds are inset-relative.
     */
    public void paintSelection (Graphics g) {
        if (selection == null) return;
        Rectangle r = selection.bounds();
        
        g.setColor(Color.black);
        g.fillRect(r.x + INSET_LEFT, r.y - 2 + INSET_TOP, r.width, 2);
        g.fillRect(r.x + INSET_LEFT, r.y + r.height + INSET_TOP, r.width, 2);
    }
    
    /**
     * Replaces the top mode. On an empty stack, as in the constructor, the pop returns at once;
     * when one mode is left, the pop refills the stack with a default select mode through
     * getInputMode, and m goes on top of it.
     */
    public void setInputMode (InputMode m) {
    	System.out.println("setting input mode...");
        popInputMode();
        pushInputMode(m);
    }
    
    /**
     * The current mode gets mousePush and loses its listeners before m is attached, so only the
     * top mode receives events.
     */
    public void pushInputMode (InputMode m) {
    	System.out.println("Push input mode " + m);
        if (!modeStack.empty()) {
            InputMode current = (InputMode) modeStack.peek();
            current.mousePush(this);
            removeKeyListener(current);
            removeMouseListener(current);
            removeMouseMotionListener(current);
        }

        modeStack.push(m);
        addKeyListener(m);
        addMouseListener(m);
        addMouseMotionListener(m);
        m.mouseActivate(this);
    }
    
    /**
     * Returns null on an empty stack. Otherwise deactivates and detaches the top mode, reattaches
     * the one below and tells it mousePop; if the stack empties, the getInputMode call in the
     * trace line pushes a fresh select mode.
     */
    public InputMode popInputMode () {
        if (modeStack.empty())
            return null;
        
        InputMode old = (InputMode) modeStack.pop();
        System.out.println("Pop input mode " + old);
        old.mouseDeactivate(this);
        removeKeyListener(old);
        removeMouseListener(old);
        removeMouseMotionListener(old);
        
        if (!modeStack.empty()) {
            InputMode next = (InputMode) modeStack.peek();
            addKeyListener(next);
            addMouseListener(next);
            addMouseMotionListener(next);
            next.mousePop(this);
        }
        System.out.println("  mode is now" + getInputMode());
        return old;
    }

    /**
     * Never returns null: an empty stack gets a new TimelineIntervalSelectMode pushed and
     * activated.
     */
    public InputMode getInputMode() {
        if (modeStack.empty()) {
            InputMode m = new TimelineIntervalSelectMode(this);
            pushInputMode(m);
            return m;
        }
        return (InputMode) modeStack.peek();
    }
	/* (non-Javadoc)
	 * @see arc.util.GraphicSurface#getSelection()
	 */
	public GraphicElement getSelection() {
		return selection;
	}

	/* (non-Javadoc)
	 * @see arc.util.GraphicSurface#setSelection(arc.util.GraphicElement)
	 */
	public void setSelection(GraphicElement elt) {
		// Re-selecting the current element fires nothing. Otherwise listeners get deselected for
		// the old element, then selected for the new one while getSelection still returns null,
		// because the field is assigned last; elements are cast to TimelineInterval for the
		// listeners.
		if (selection == elt) return;
		clearSelection();
		
		for (Enumeration e = changeListeners.elements(); e.hasMoreElements(); ) {
		    TimelineIntervalChangeListener l = (TimelineIntervalChangeListener) e.nextElement();
		    l.selected((TimelineInterval) elt, this);
		}
		
		selection = elt;
	}

	/* (non-Javadoc)
	 * @see arc.util.GraphicSurface#clearSelection()
	 */
	public void clearSelection() {
		if (selection == null) return;
        // The field is cleared before notifying, so deselected listeners already see no selection.
        TimelineInterval temp = (TimelineInterval) selection;
		selection = null;
		
		for (Enumeration e = changeListeners.elements(); e.hasMoreElements(); ) {
		    TimelineIntervalChangeListener l = (TimelineIntervalChangeListener) e.nextElement();
		    l.deselected(temp, this);
		}
	}
	
	/**
	 * Fires changed for the current selection; with nothing selected no listener is called.
	 */
	public void changeSelection() {
		if (selection == null) return;
		
		for (Enumeration e = changeListeners.elements(); e.hasMoreElements(); ) {
		    TimelineIntervalChangeListener l = (TimelineIntervalChangeListener) e.nextElement();
		    l.changed((TimelineInterval) selection, this);
		}
	}
	
	/**
	 * Clears the trail flags on the interval's timeline, repaints that timeline into the
	 * background without the dragged interval, and pushes the dirty rectangles to the screen.
	 */
	public void initiateDragging (TimelineInterval e, int offsetX, int offsetY) {
	   // Nothing is pushed yet in this drag, so Escape must not restore the trails of an earlier one.
	   for (TimelineInterval i = e.timeline.first; i != null; i = i.next) i.trailed = false;
	   if (backgroundImage == null) allocateBackground();
       Graphics g = backgroundImage.getGraphics();
       Graphics clippedg = g.create(INSET_LEFT, INSET_TOP, 
           size().width - INSET_LEFT - INSET_RIGHT, 
           size().height - INSET_TOP - INSET_BOTTOM);
           
       paintTimelineWithout(clippedg, e.timeline, e);
       paintBackgroundDirtyRects();
       updateScreenDirtyRects();

       clippedg.dispose();
       g.dispose();
	}
	
	/**
	 * Matches on y alone, both band edges inclusive, so on a shared edge the earlier timeline
	 * wins.
	 */
	public Timeline timelineUnderPosition (int x, int y) {
	   int max = timelines.size();
	   for (int i=0; i<max; i++) {
	       Timeline t = (Timeline) timelines.elementAt(i);
	       if (t.top <= y && (t.top + t.height >= y)) 
	       	 return t;
	   }
	   return null;
	}
	
	/**
	 * Asks each timeline in list order and returns the first interval hit, or null.
	 */
	public GraphicElement pick (int x, int y) {
	    int max = timelines.size();
	    for (int i=0; i<max; i++) {
	        TimelineInterval o = ((Timeline) timelines.elementAt(i)).objectUnderPoint(x, y, scaleX, translateX);
	        if (o != null) return o;
	    }
	    return null;
	}
	
	public void addTimelineChangeListener (TimelineIntervalChangeListener l) {
	   changeListeners.addElement(l);
	}
	
	public void removeTimelineChangeListener (TimelineIntervalChangeListener l) {
	   changeListeners.removeElement(l);
	}
	
	public void addViewTransformListener(TimelineViewportListener l) {
		viewTransformListeners.addElement(l);
	}
	
	public void removeViewTransformListener(TimelineViewportListener l) {
		viewTransformListeners.removeElement(l);
	}
	
	/**
	 * Takes one of the TIMELINE_VIEWPORT_ codes. Any other code is ignored.
	 */
	void notifyViewTransformListeners (int event) {
		for (Enumeration e = viewTransformListeners.elements(); e.hasMoreElements();) {
			TimelineViewportListener l = (TimelineViewportListener) e.nextElement();
			switch (event) {
			case TIMELINE_VIEWPORT_CHANGE_EVENT:
				l.changeTimeline(scaleX, translateX);
				break;
			case TIMELINE_VIEWPORT_DRAG_EVENT:
				l.dragTimeline(scaleX, translateX);
				break;
			case TIMELINE_VIEWPORT_START_DRAGGING:
				l.startDraggingTimeline();
				break;
			case TIMELINE_VIEWPORT_STOP_DRAGGING:
				l.stopDraggingTimeline();
				break;
				
			}
		}
	}

	/* (non-Javadoc)
	 * @see arc.util.TimelineViewportListener#changeTimeline(float, float)
	 */
	public void changeTimeline(float scaleX, float translateX) {
		setViewTransform(scaleX, translateX);
	}

	/* (non-Javadoc)
	 * @see arc.util.TimelineViewportListener#dragTimeline(float, float)
	 */
	public void dragTimeline(float scaleX, float translateX) {
		// A live drag applies the transform exactly as a finished change does.
		changeTimeline(scaleX, translateX);
	}

	/* (non-Javadoc)
	 * @see arc.util.TimelineViewportListener#startDraggingTimeline()
	 */
	public void startDraggingTimeline() {
		// XOR drawing erases itself when drawn again, so start and stop must alternate: start
		// erases the decorations and marks them hidden, stop redraws them and marks them visible.
		Graphics g = getGraphics();
		eraseXORDecorations(g, false);
		setXORDecorationsVisible(false);
		g.dispose();
	}

	/* (non-Javadoc)
	 * @see arc.util.TimelineViewportListener#stopDraggingTimeline()
	 */
	public void stopDraggingTimeline() {
		Graphics g = getGraphics();
		drawXORDecorations(g, false);
		setXORDecorationsVisible(true);
		g.dispose();
	}

    public void setWholine(Label w) {
      wholine = w;
    }
	
    public Label getWholine() {
      return wholine;
    }

	public float getScaleX() {
		return scaleX;
	}

	public float getTranslateX() {
		return translateX;
	}

}
