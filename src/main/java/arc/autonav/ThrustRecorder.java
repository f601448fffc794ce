/*
 * Records when the craft thrusts and draws it as coloured bars along a time axis, with a sweep
 * line at the current time and a running total of thrusting seconds beside the axis. updateTime
 * drives the display: it extends the newest record of a linked list to the new time, and it
 * appends a record when the thrust state changes. paint redraws everything from that list, and
 * reset starts a new one-record list. When time passes the recording window, the window grows, the
 * tick spacing is recomputed and a repaint redraws the old bars at the new scale. setBounds must
 * run first, because every pixel position comes from the layout fields it sets.
 */
package arc.autonav;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;

/**
 * ThrustRecorder is a canvas that keeps a recording of
 * thrusting going over time.
 *
 * Init and reset
 *  updateTime(time of event, NO_THRUST | LEFT_THRUST | RIGHT_THRUST);
 */

public class ThrustRecorder extends Canvas 
{
  /**
   * A node in the linked list of thrust state changes.
   */
  class ThrustRecord
  { 
    /**
     * left and right are times in seconds, so one record is a span held in a single state.
     */
    int state = NO_THRUST;
    float left, right;
    ThrustRecord next;

    ThrustRecord(int s, float  l, float r)
    {
      state = s; left = l; right = r;
    }

    /**
     * Walks the chain from this node, so the cost grows with the number of state changes.
     */
    ThrustRecord last()
    {
      ThrustRecord r = this;
      while (r.next != null) r = r.next;
      return r;
    }

    void draw(Graphics g, ThrustRecorder r)
    {
      // Times become pixels at the current window, so the same record is drawn narrower after the
      // window widens.
      r.drawThrustRect(g, r.timeToPixel(left), r.timeToPixel(right), state);
    }
  }

  // changable parameters
  static final float INITIAL_RECORDING_WINDOW = 10;     // sec
  static final float INITIAL_TICK_INTERVAL = 1.0f;      // sec
  static final float INITIAL_GROWTH_FACTOR = 1.1f;
  public float recordingWindow = INITIAL_RECORDING_WINDOW;
  public float growthFactor = INITIAL_GROWTH_FACTOR;
  public float tickInterval = INITIAL_TICK_INTERVAL;
  public float timeSpentThrusting; // sec

  // symbols
  public static final int NO_THRUST = 0;
  public static final int RIGHT_THRUST = 1;
  public static final int LEFT_THRUST = 2;

  Color leftThrustColor = Color.red;
  Color rightThrustColor = Color.orange;
  Color textColor = Color.black;

  // thrust recording infrastructure
  ThrustRecord first;
  ThrustRecord last;
  static final int THRUST_TOP = 3;
  static final int TICK_TOP = 15;       // offset from bottom of screen
  static final int TEXT_TOP = 10;       // offset from bottom of screen
  static final int THRUST_LEFT_MARGIN = 10;
  static final int THRUST_RIGHT_MARGIN = 20;
  static final int TOTAL_RIGHT_MARGIN = 3;
  static final int TOTAL_WIDTH = 60;

  // set by setBounds
  int width, height;
  int thrustHeight;
  int thrustRightBorder;
  int tickTop;
  int tickBottom;
  int textBase;

  // last total drawn, to avoid redrawing an unchanged figure
  float lastTotalTime;

  NumberFormat nf = NumberFormat.getInstance();

  public ThrustRecorder()
  {
    reset();
    nf.setMaximumFractionDigits(1);
  }

  public void setBounds(int x, int y, int w, int h)
  {
    super.setBounds(x, y, w, h);
    width = w;
    height = h;
    // Example: h=100 gives 100-15-3-1=81 pixels of bar height.
    thrustHeight = h - TICK_TOP - THRUST_TOP - 1;
    tickTop = h - TICK_TOP;
    tickBottom = h - TEXT_TOP - 1;
    textBase = h - TEXT_TOP + 8;
    // The rightmost TOTAL_WIDTH pixels are kept for the fuel total box.
    thrustRightBorder = width - TOTAL_WIDTH;
  }

  public void reset()
  {
    timeSpentThrusting = 0;
    first = new ThrustRecord(NO_THRUST, 0, 0);
    last = first;
    // A negative value cannot equal the freshly zeroed total, so the next updateTotal draws it.
    lastTotalTime = -1.0f;
    tickInterval = INITIAL_TICK_INTERVAL;
    recordingWindow = INITIAL_RECORDING_WINDOW;
    repaint();
  }
  
  public void updateTime(float newTime, int newThrustState)
  {
    // The sweep is drawn in XOR mode, so it must be painted again at the old time to erase it
    // before anything else is drawn.
    Graphics g = getGraphics();
    try
    {
      // erase the sweep
      paintSweep(g, last.right);

      // paint some to the new time
      if (last.state != NO_THRUST)
      { 
	// Only time spent in the previous state counts; example: last.right=2, newTime=2.5 while
	// thrusting adds 0.5.
	timeSpentThrusting += (newTime-last.right);
      }
      last.right = newTime;
      last.draw(g, this);

      // append the thrust 
      if (newThrustState != last.state)
      {
        // A new record starts with zero width and grows on later calls.
        ThrustRecord n = new ThrustRecord(newThrustState, newTime, newTime);
	last.next = n;
	last = n;
        n.draw(g, this);
      }
      // draw the sweep
      paintSweep(g, newTime);

      // upate the total
      updateTotal(g);
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (g != null) g.dispose(); 
    }

    // The window grows at most once per call; times past the window clamp to the right edge in
    // timeToPixel.
    if (newTime > recordingWindow)
    { 
      widenRecordingWindow();
    }
  }

  public void paint(Graphics g)
  {
    g.setColor(Color.white);
    g.draw3DRect(0, 0, thrustRightBorder-1, height-1, false);
    paintTicks(g);
    paintThrust(g);
    paintSweep(g, last.right);

    // Forces the total to be drawn, since the full repaint cleared it.
    lastTotalTime = -1.0f;
    paintTotal(g);
  }

  void paintThrust(Graphics g)
  {
    for (ThrustRecord ptr = first; ptr!=null; ptr = ptr.next)
    { 
      ptr.draw(g, this);
    }
  }

  void paintTicks(Graphics g)
  {
    g.setColor(Color.black);
    for (float t = 0; t<=recordingWindow; t+=tickInterval)
    { 
      int x = timeToPixel(t);
      g.drawLine(x, tickTop, x, tickBottom);
      g.drawString(Float.toString(t), x, textBase);
    }
  }

  void paintSweep(Graphics g, float t)
  {
    int x = timeToPixel(t);
    g.setXORMode(Color.green);
    g.setColor(Color.red);
    g.drawLine(x, 2, x, height-3);
    g.setPaintMode();
  }

  void paintTotal(Graphics g)
  {
    // total fuel used figure
    g.setColor(Color.white);
    g.draw3DRect(thrustRightBorder, 0, width-thrustRightBorder-1, height-1, false);
    g.setColor(Color.black);
    final String titleString = "Fuel Used";
    g.drawString(titleString, thrustRightBorder+4, 12);
    updateTotal(g);
  }
  
  void updateTotal(Graphics g)
  {
    // Skips redrawing when the figure has not changed.
    if (timeSpentThrusting == lastTotalTime) return;
    String totalTime = nf.format(timeSpentThrusting);
    g.setColor(Color.white);
    g.fillRect(thrustRightBorder+3, 15, width-thrustRightBorder-5, 10);
    g.setColor(Color.black);
    g.drawString(totalTime, thrustRightBorder+5, 24);
    lastTotalTime = timeSpentThrusting;
  }

  void drawThrustRect(Graphics g, int left, int right, int state)
  {
    Color c = Color.white;
    if (state==LEFT_THRUST) c = Color.red;
    if (state==RIGHT_THRUST) c = Color.blue;

    int w = right-left;
    // Clamps the width at zero for a reversed span.
    if (w<0) w=0;

    g.setColor(c);
    g.fillRect(left, THRUST_TOP, w, thrustHeight);
  }

  int timeToPixel(float t)
  {
    // Example: window 10, t=5, border 300 gives usable width 270, so x=10+135=145.
    float x = t/recordingWindow;
    if (x>1.0) x = 1.0f;
    return THRUST_LEFT_MARGIN + (int)((thrustRightBorder-THRUST_LEFT_MARGIN-THRUST_RIGHT_MARGIN)*x);
  }

  void widenRecordingWindow()
  {
    recordingWindow *= growthFactor;
    double l_10 = Math.log(10);
    try 
    {
      // Sets the tick spacing to 10^(round(log10 window)-1); example: window 16.1 gives 1, and
      // because 16.1/1>15 the spacing doubles to 2.
      tickInterval = (float)Math.exp(l_10*(Math.round(Math.log(recordingWindow)/l_10)-1));
      if (recordingWindow/tickInterval > 15)
      { 
        tickInterval *= 2;
      }
    }
    catch (java.lang.ArithmeticException e)
    {
      tickInterval = INITIAL_TICK_INTERVAL;
    }

    // the (old!) thrust data needs to be redrawn.
    repaint();
  }
}
