package arc.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Canvas that draws a horizontal number line. A value v appears at inset x = translateX + v *
 * scaleX. Input is read by whichever InputMode is on top of modeStack. As a
 * TimelineViewportListener it can also follow another viewport's transform.
 */
public class DraggableNumberline extends Canvas implements MouseSurface, TimelineViewportListener {

	/**
	 * coerceTransform rejects any scale that would put more than this many ticks across the inset
	 * width. With an inset width of 400 and tickInterval 1, the scale must stay at 4 or above.
	 */
	public static final float scaleGoverner = 100F;

	/* Insets for Numberline. */

	public static final int INSET_TOP = 3;
	public static final int INSET_BOTTOM = 3;
	public static final int INSET_LEFT = 10;
	public static final int INSET_RIGHT = 10;

	/* Not public since they should depend on INSET_* */

	protected static final int LINE_OFFSET_Y = 20;		// Container offset of line.
	protected static final int TICK_TOP = 17;		// Top of tick.
	protected static final int TICK_BOTTOM = 23;	// Bottom of tick.
	protected static final int NUMBER_TICK_TOP = 15;	// Top of number tick.
	protected static final int NUMBER_TICK_BOTTOM = 25;	// Bottom of number tick.
	protected static final int NUMBER_BASE = 13;		// Numbers base y.

	/* Local states and identifiers. */

	protected static final int SCALE_TIMELINE_MODE_LEFT = 1;
	protected static final int SCALE_TIMELINE_MODE_RIGHT = 2;

	/* View transform. */

	protected float scaleX = 1f;	// User->screen.
	protected float translateX;

	protected Color textColor = Color.black;
	protected Color lineColor = Color.black;
	protected Image offScreenImage;	// For flicker-free updates.
	protected Dimension offScreenSize;
	protected Dimension insetSize;

	protected float numberInterval = 10f;
	protected float tickInterval = 1f;
	/**
	 * Output of coerceTransform. Meaningful only after it has returned true.
	 */
	protected float coercedScaleX;
	protected float coercedTranslateX;

	protected Vector viewTransformListeners = new Vector();
	protected SweepVernier vernier = new SweepVernier(this);

	/**
	 * Only the top mode has listeners attached. Lower modes are suspended until it is popped.
	 */
	private Stack modeStack = new Stack();

	/* Static mode declarations. */

	static class DragTimelineIdleMode extends InputModeIdle {

		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		/**
		 * Presses inside the inset band start a pan. Presses in the left margin start left-border
		 * scaling and presses in the right margin start right-border scaling.
		 */
		public void mousePressed(MouseEvent e) {
			int x = e.getX();

			if (x >= INSET_LEFT && x <= outer.size().width - INSET_RIGHT)
				outer.setInputMode(new DragTimelineMode(outer, e.getX(), e.getY()));
			else if (x < INSET_LEFT)
				outer.setInputMode(new ScaleTimelineMode(outer, SCALE_TIMELINE_MODE_LEFT, x, e.getY()));
			else
				outer.setInputMode(new ScaleTimelineMode(outer, SCALE_TIMELINE_MODE_RIGHT, x, e.getY()));
		}

		DragTimelineIdleMode(DraggableNumberline outer) {
			this.outer = outer;
		}
	};

	static class DragTimelineMode extends InputModeIdle {

		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		float savedTranslateX;

		int anchorX;
		int anchorY;

		DragTimelineMode(DraggableNumberline outer, int ax, int ay) {
			this.outer = outer;
			anchorX = ax;
			anchorY = ay;

			/* Save the transform times so we can undo the mode. */
			
			savedTranslateX = outer.translateX;
		}

		public void mouseDragged(MouseEvent e) {
			// Offset is taken from the saved value each time, so repeated drag events don't
			// accumulate. Assigning directly skips coerceTransform, and listeners get the drag
			// event, not a change.
			outer.translateX = savedTranslateX + (e.getX() - anchorX);

			outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_DRAG_EVENT);
			outer.repaint();
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				/* Restore times and go back to IDLE mode. */

				outer.translateX = savedTranslateX;

				outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_CHANGE_EVENT);
				outer.repaint();
					
				outer.setInputMode(new DragTimelineIdleMode(outer));
			}
		}

		public void mouseReleased(MouseEvent e) {
			outer.setInputMode(new DragTimelineIdleMode(outer));
		}

		public void mouseMoved(KeyEvent e) {
			TimelineEditingSurface c = (TimelineEditingSurface)e.getComponent();

			c.setInputMode(new DragTimelineIdleMode(outer));
		}
	};

	/* A mode that changes the timeline range while the user
	 * drags either side (border) of a timeline window. */

	static class ScaleTimelineMode extends InputModeIdle {
		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		int movingBorder;
		float savedTranslateX;
		float savedScaleX;
		float start, finish;

		int anchorX;
		int anchorY;

		ScaleTimelineMode(DraggableNumberline outer, int border, int ax, int ay) {
			this.outer = outer;
			anchorX = ax;
			anchorY = ay;
			movingBorder = border;

			/* Save the transform and times so we can undo the mode. */

			savedScaleX = outer.scaleX;
			savedTranslateX = outer.translateX;

			/* These denote the limits of the current scale,
			 * useful for making sure that stuff remains
			 * reasonable during border dragging motions. */

			start = -outer.translateX / outer.scaleX;
			// start and finish are the values at the inset's left and right edges when the mode
			// began. With translateX -50, scaleX 2 and width 420, start is 25, the visible width
			// is 400 / 2 = 200, and finish is 225.
			float visibleWorldWidth = (outer.size().width - INSET_LEFT - INSET_RIGHT)
					/ outer.scaleX;
			finish = start + visibleWorldWidth;

			System.out.println("mode=" + movingBorder);
			System.out.println("start=" + start);
			System.out.println("finish=" + finish);
		}

		public void mouseDragged(MouseEvent e) {
			int x = e.getX();

			switch (movingBorder) {
			case SCALE_TIMELINE_MODE_LEFT:
				// The left border only pans, keeping the scale.
				outer.translateX = savedTranslateX + (e.getX() - anchorX);
				break;

			case SCALE_TIMELINE_MODE_RIGHT:
				// Chooses the scale that puts the value finish under the pointer, solving x -
				// INSET_LEFT = translateX + finish * scale. With translateX -50, finish 225 and x
				// 460, that is 500 / 225, about 2.22.
				outer.scaleX = (x - INSET_LEFT - outer.translateX) / finish;
				break;
			};

			outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_DRAG_EVENT);
			outer.repaint();
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				/* Restore times and go back to IDLE mode. */

				outer.translateX = savedTranslateX;
				outer.scaleX = savedScaleX;

				outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_CHANGE_EVENT);
				outer.repaint();

				outer.setInputMode(new DragTimelineIdleMode(outer));
			}
		}

		public void mouseReleased(MouseEvent e) {
			outer.setInputMode(new DragTimelineIdleMode(outer));
		}

		public void mouseMoved(KeyEvent e) {
			TimelineEditingSurface c = (TimelineEditingSurface)e.getComponent();

			c.setInputMode(new DragTimelineIdleMode(outer));
		}
	};

	/* Static mode declarations. */

	static class DragNumberlineIdleMode extends InputModeIdle {

		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		public void mousePressed(MouseEvent e) {
			int x = e.getX();

			if (x >= INSET_LEFT && x <= outer.size().width - INSET_RIGHT)
				outer.setInputMode(new DragNumberlineMode(outer, e.getX(), e.getY()));
			else if (x < INSET_LEFT)
				outer.setInputMode(new ScaleNumberlineMode(outer, SCALE_TIMELINE_MODE_LEFT, x, e.getY()));
			else
				outer.setInputMode(new ScaleNumberlineMode(outer, SCALE_TIMELINE_MODE_RIGHT, x, e.getY()));
		}

		DragNumberlineIdleMode(DraggableNumberline outer) {
			this.outer = outer;
		}
	};

	static class DragNumberlineMode extends InputModeIdle {

		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		float savedTranslateX;

		int anchorX;
		int anchorY;

		DragNumberlineMode(DraggableNumberline outer, int ax, int ay) {
			this.outer = outer;
			anchorX = ax;
			anchorY = ay;

			/* Save the transform times so we can undo the mode. */
			
			savedTranslateX = outer.translateX;
		}

		/**
		 * Hides the vernier while panning and tells listeners a drag began. Popping this mode
		 * shows it again and sends drag stop.
		 */
		public void mouseActivate(MouseSurface s) {
			outer.vernier.setVisible(false);

			outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_START_DRAGGING);
		}

		public void mouseDeactivate(MouseSurface s) {
			outer.vernier.setVisible(true);

			outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_STOP_DRAGGING);
		}

		public void mouseDragged(MouseEvent e) {
			// Goes through setViewTransform, so coerceTransform applies and listeners get a change
			// only while the component has a parent.
			outer.setViewTransform(outer.scaleX, savedTranslateX + (e.getX() - anchorX));
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

				/* Restore times and go back to IDLE mode. */

				outer.translateX = savedTranslateX;

				// The saved translation is restored directly, bypassing coerceTransform.
				// setInputMode then pops this mode, which sends drag stop through mouseDeactivate.
				outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_CHANGE_EVENT);
				outer.repaint();
					
				outer.setInputMode(new DragNumberlineIdleMode(outer));
			}
		}

		public void mouseReleased(MouseEvent e) {
			outer.setInputMode(new DragNumberlineIdleMode(outer));
		}

		public void mouseMoved(KeyEvent e) {
			TimelineEditingSurface c = (TimelineEditingSurface)e.getComponent();

			c.setInputMode(new DragNumberlineIdleMode(outer));
		}
	};

	/* A mode that changes the timeline range while the user
	 * drags either side (border) of a timeline window. */

	static class ScaleNumberlineMode extends InputModeIdle {
		/* Parent class, for which we're an inner class member. */

		private DraggableNumberline outer;

		int movingBorder;
		float savedTranslateX;
		float savedScaleX;
		float start, finish;

		int anchorX;
		int anchorY;

		ScaleNumberlineMode(DraggableNumberline outer, int border, int ax, int ay) {
			this.outer = outer;
			anchorX = ax;
			anchorY = ay;
			movingBorder = border;

			/* Save the transform and times so we can undo the mode. */

			savedScaleX = outer.scaleX;
			savedTranslateX = outer.translateX;

			/* These denote the limits of the current scale,
			 * useful for making sure that stuff remains
			 * reasonable during border dragging motions. */

			start = -outer.translateX / outer.scaleX;
			float visibleWorldWidth = (outer.size().width - INSET_LEFT - INSET_RIGHT)
					/ outer.scaleX;
			finish = start + visibleWorldWidth;

			System.out.println("mode=" + movingBorder);
			System.out.println("start=" + start);
			System.out.println("finish=" + finish);
		}

		public void mouseDragged(MouseEvent e) {
			int x = e.getX();

			switch (movingBorder) {
			case SCALE_TIMELINE_MODE_LEFT:
				outer.setViewTransform(outer.scaleX, savedTranslateX + (e.getX() - anchorX));
				break;

			case SCALE_TIMELINE_MODE_RIGHT:
				// A pointer left of the value 0 gives a non-positive scale, and a scale that is
				// too small breaks the tick density limit. setViewTransform rejects both, so the
				// view stays as it was.
				outer.setViewTransform((x - INSET_LEFT - outer.translateX) / finish, outer.translateX);
				break;
			};
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

				/* Restore times and go back to IDLE mode. */

				outer.translateX = savedTranslateX;
				outer.scaleX = savedScaleX;

				outer.notifyViewTransformListeners(TIMELINE_VIEWPORT_CHANGE_EVENT);
				outer.repaint();

				outer.setInputMode(new DragNumberlineIdleMode(outer));
			}
		}

		public void mouseReleased(MouseEvent e) {
			outer.setInputMode(new DragNumberlineIdleMode(outer));
		}

		public void mouseMoved(KeyEvent e) {
			TimelineEditingSurface c = (TimelineEditingSurface)e.getComponent();

			c.setInputMode(new DragNumberlineIdleMode(outer));
		}
	};
    
	/**
	 * setInputMode pops nothing on the empty stack, so this just pushes the default idle mode.
	 */
	public DraggableNumberline() {
		super();

		setInputMode(new DragNumberlineIdleMode(this));
	}

	/**
	 * Rejected values are ignored silently. Without a parent the transform is still stored, but
	 * nothing is repainted or announced.
	 */
	public void setViewTransform(float scale, float translate) {
		if (!coerceTransform(scale, translate))
			return;

		scaleX = coercedScaleX;
		translateX = coercedTranslateX;

		/* If we're not added to a parent, then don't
		 * bother painting this change. */

		if (getParent() == null)
			return;

		/* Update the screen and any dependents. */

		repaint();
		notifyViewTransformListeners(TIMELINE_VIEWPORT_CHANGE_EVENT);
	}

	/* setViewTransform() helper.  Rejects non-positive scales and
	 * scales at which ticks would crowd together too densely.
	 * Accepted values are stored in coercedScaleX/coercedTranslateX. */

	public boolean coerceTransform(float scale, float translate) {
		// Non-positive scales are refused. The density check needs insetSize, which is set only by
		// the first paint, so it is skipped until then.
		if (scale <= 0)
			return false;

		/* Don't allow dense ticks. */

		if (insetSize != null
				&& insetSize.width / (scale * tickInterval) > scaleGoverner)
			return false;

		coercedScaleX = scale;
		coercedTranslateX = translate;

		return true;
	}

	/**
	 * Skips the default background clear. paint covers the whole area from the offscreen image, so
	 * the clear would only cause flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

    public void paint(Graphics g) {
		// Must run first: it sets insetSize, which paintNumberline and the density check read.
		allocateOffscreenImage();

		/* Draw into the offscreen image, then flash to the screen. */

		Graphics offscreenGraphics = offScreenImage.getGraphics();

		paintNumberline(offscreenGraphics);
		offscreenGraphics.dispose();

		g.drawImage(offScreenImage, 0, 0, null);

		// XOR decorations go straight to the screen after the image, never into the buffer, so a
		// second XOR can erase them without a repaint.
		drawXORDecorations(g, true);
	}

	protected void allocateOffscreenImage() {
		/* Check to see if the applet was resized. */

		Dimension d = size();

		// The image and insetSize are rebuilt only when the component size changes.
		if (offScreenImage != null
			&& offScreenSize != null
			&& d.width == offScreenSize.width
			&& d.height == offScreenSize.height)
			return;

		/* We don't have an offscreen image, or it changed size.
		 * Allocate a new one of the appropriate size, and a new
		 * Graphics object for it.  Then work in that offscreen
		 * context. */

		offScreenImage = createImage(d.width, d.height);
		offScreenSize = new Dimension(d.width, d.height);
		insetSize = new Dimension(d.width - INSET_LEFT - INSET_RIGHT, d.height - INSET_TOP - INSET_BOTTOM);
	}

	public void paintNumberline(Graphics outer) {
		// The child Graphics is translated and clipped to the inset, so everything below is
		// inset-relative and overflow is cut off.
		Graphics g = outer.create(INSET_LEFT, INSET_TOP, insetSize.width, insetSize.height);

		/* Erase the timeline. */

		g.setColor(getBackground());
		g.fillRect(0, 0, insetSize.width, insetSize.height);

		/* Draw the horizontal rule. */

		g.setColor(lineColor);
		g.drawLine(0, LINE_OFFSET_Y, insetSize.width, LINE_OFFSET_Y);

		/* Draw the ticks. */

		g.setColor(lineColor);

		/* A preliminary step is aligning to tick offset.
		 * We always need to start at a tick multiple less
		 * than the left edge of the display. */

		float start = (float)(tickInterval * Math.floor((double)-translateX / scaleX / tickInterval));
		// Loops end once x passes the inset width plus LINE_OFFSET_Y. They rely on x increasing
		// each step.
		int stop = insetSize.width + LINE_OFFSET_Y;

		for (float tick = start; ; tick += tickInterval) {
			// With translateX -51, scaleX 2 and tickInterval 1, start is floor(25.5) = 25, so the
			// first tick lands at x -1, just left of the edge. The int cast truncates toward zero.
			int x = (int)(translateX + tick * scaleX);

			if (x > stop)
				break;

			g.drawLine(x, TICK_TOP, x, TICK_BOTTOM);
		}

		/* Draw the numbers. */

		g.setColor(textColor);

		// Same alignment as the ticks, but to multiples of numberInterval.
		start = (float)(numberInterval * Math.floor((double)-translateX / scaleX / numberInterval));

		for (float number = start; ; number += numberInterval) {
			int x = (int)(translateX + number * scaleX);

			if (x > stop)
				break;

			g.drawLine(x, NUMBER_TICK_TOP, x, NUMBER_TICK_BOTTOM);
			// The label starts at the tick's x, left-aligned, in Float.toString form such as
			// "10.0".
			g.drawString(Float.toString(number), x, NUMBER_BASE);
		}

		// Frees the child Graphics created for the inset.
		g.dispose();
	}

	public void setTextColor(Color c) {
		textColor = c;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Zero is refused because the interval is both a divisor in the start alignment and the loop
	 * step.
	 */
	public void setNumberInterval(float v) {
		if (v == 0)
			return;

		numberInterval = v;
	}

	public float getNumberInterval() {
		return numberInterval;
	}

	/**
	 * Zero is refused for the same reason as numberInterval, and because coerceTransform divides
	 * by scale * tickInterval.
	 */
	public void setTickInterval(float v) {
		if (v == 0)
			return;

		tickInterval = v;
	}

	public float getTickInterval() {
		return tickInterval;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getTranslateX() {
		return translateX;
	}

	/**
	* Pair this numberline with an InputMode object that interprets input events.
	* Replaces any InputMode object currently attached.
	* @param mode An InputMode to process input events.
	*/

	public void setInputMode(InputMode mode) {
		// The old mode's mouseDeactivate runs before the new mode's mouseActivate. In between, the
		// mode beneath briefly gets mousePop and then mousePush.
		popInputMode();
		pushInputMode(mode);
	}

	/**
	* Stacks an InputMode to the current InputMode.
	* All input events will be piped to the new mode.  It will be
	* deregistered when a popInputMode() is called.
	* @param mode An InputMode to process input events.
	*/

	public void pushInputMode(InputMode mode) {
		/* Suspend the current mode, if there is one. */

		if (!modeStack.empty()) {
			/* Remove the last mode we were handling. */

			InputMode current = (InputMode)modeStack.peek();
			// The suspended mode is told before its listeners are removed.
			current.mousePush(this);

			removeKeyListener(current);
			removeMouseListener(current);
			removeMouseMotionListener(current);
		}

		/* Now we can push the new mode. */

		modeStack.push(mode);

		/* Add new event handlers for this mode. */

		addKeyListener(mode);
		addMouseListener(mode);
		addMouseMotionListener(mode);

		mode.mouseActivate(this);
	}

	/**
	* Removes the current InputMode and restores the previous one, if any.
	* All input events will be piped to the previous InputMode.
	* @return The InputMode that was removed, or null if no InputMode was defined.
	*/

	public InputMode popInputMode() {
		/* Don't allow pop's for events if there's nothing to
		 * pop. */

		if (modeStack.empty())
			return null;

		/* Simply discard the top mode, and remove
		 * listeners. */

		InputMode old = (InputMode)modeStack.pop();
		// Deactivation runs before the listeners come off and before the next mode is reinstated.
		old.mouseDeactivate(this);

		removeKeyListener(old);
		removeMouseListener(old);
		removeMouseMotionListener(old);

		/* If we have an input handler already defined,
		 * add it back. */

		if (!modeStack.empty()) {
			InputMode next = (InputMode)modeStack.peek();

			/* Install the handlers. */

			addKeyListener(next);
			addMouseListener(next);
			addMouseMotionListener(next);

			next.mousePop(this);
		}

		return old;
	}

	/**
	* Return the current mode we're in.
	* @return InputMode object.
	*/

	public InputMode getInputMode() {
		/* Create a new default, if no InputMode is already defined. */

		if (modeStack.empty()) {
			// With an empty stack, a default idle mode is installed lazily so callers never get
			// null.
			InputMode mode = new DragNumberlineIdleMode(this);

			pushInputMode(mode);
			return mode;
		}

		return (InputMode)modeStack.peek();
	}

	/**
	* Adds the specified window transform listener to receive change events.
	* @param listener The window transform listener.
	*/

	public void addViewTransformListener(TimelineViewportListener listener) {
		viewTransformListeners.addElement(listener);
	}

	/**
	* Removes the specified window transform listener.
	* @param listener The window transform listener.
	*/

	public void removeViewTransformListener(TimelineViewportListener listener) {
		viewTransformListeners.removeElement(listener);
	}

	/**
	 * Takes one of the TIMELINE_VIEWPORT_ codes. Any other code notifies nobody.
	 * Listeners receive the transform as it is at call time.
	 */
	void notifyViewTransformListeners(int event) {
		Enumeration elements = viewTransformListeners.elements();
		TimelineViewportListener listener;

		while (elements.hasMoreElements()) {
			listener = (TimelineViewportListener)elements.nextElement();

			switch (event) {
			case TIMELINE_VIEWPORT_CHANGE_EVENT:
				listener.changeTimeline(scaleX, translateX);
				break;

			case TIMELINE_VIEWPORT_DRAG_EVENT:
				listener.dragTimeline(scaleX, translateX);
				break;

			case TIMELINE_VIEWPORT_START_DRAGGING:
				listener.startDraggingTimeline();
				break;

			case TIMELINE_VIEWPORT_STOP_DRAGGING:
				listener.stopDraggingTimeline();
				break;
			};
		}
	}

	/**
	* Responder to the change timeline transform operation.
	* @param scale The new scale.
	* @param translate The new translation.
	*/
    
	public void changeTimeline(float scale, float translate) {
		// Another viewport's transform passes through the same coercion, and this numberline's own
		// listeners then get a change.
		setViewTransform(scale, translate);
	}

	/**
	* handle changes to the timeline transform due to dragging.
	* @param scale The new scale.
	* @param translate The new translation.
	*/

	public void dragTimeline(float scale, float translate) {
		// Drags from elsewhere are treated as plain changes.
		changeTimeline(scale, translate);
	}

	/**
	* handle any setup when beginning to drag the timeline.
	* This method should clean up any decorations before
	* the screen is updated in anticipation of rapid repaints.
	*/

	public void startDraggingTimeline() {
		// Decorations are erased before the rapid repaints a drag causes, so stale XOR marks
		// aren't left behind.
		Graphics g = getGraphics();

		eraseXORDecorations(g, false);
		vernier.setVisible(false);

		g.dispose();
	}

	/**
	* handle any setup when finishing a timeline drag operation.
	* This method should restore any decorations after
	* the screen is updated after rapid repaints.
	*/

	public void stopDraggingTimeline() {
		// Redraws the XOR decorations, which the drag repaints did not include.
		Graphics g = getGraphics();

		/* Revert the screen (if necessary) to look its current state. */

		drawXORDecorations(g, false);

		vernier.setVisible(true);

		g.dispose();
	}

	/**
	 * The vernier is kept the same size as this component.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	
		/* The vernier works in this component's local
		 * coordinate space, so it is placed at 0,0. */

		vernier.setBounds(0, 0, width, height);
	}

	/* XOR Editors. */

	public void drawXORDecorations(Graphics g, boolean force) {
		vernier.draw(g, force);
	}

	/**
	 * Returns whether the vernier was drawn beforehand. When takenCareOf is true, nothing is
	 * erased here.
	 */
	public boolean eraseXORDecorations(Graphics g, boolean takenCareOf) {
		boolean drawn = vernier.getDrawn();

		if (takenCareOf)
			return drawn;

		vernier.erase(g);

		return drawn;
	}
}
