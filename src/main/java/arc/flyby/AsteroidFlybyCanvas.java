package arc.flyby;

import arc.autonav.ThrustRecorder;
import arc.util.AsteroidSprite;
import arc.util.DS1_2d;
import arc.util.LineSprite;
import arc.util.SpriteCanvas;
import arc.util.SystemClockedEventQueue;
import arc.util.SystemClockedPlanEvent;
import arc.util.TranslatingStarfieldSprite;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

/**
  This one is trying to injest a simulation with commanded thrusting...
  The goal in this simulation is a flyby: 
  o Take pictures
  o Don't run into stuff.
  o You have left and right turning buttons and a camera button.
 */

public class AsteroidFlybyCanvas extends SpriteCanvas implements Runnable  {
  static final double PI2 = Math.PI*2; 

  static class SymKey extends KeyAdapter
  {
    private AsteroidFlybyCanvas canvas;
    public void keyReleased(KeyEvent event)
    {
      Object object = event.getSource();
      // Forwards only key events whose source is this canvas.
      if (object == canvas)
	canvas.AsteroidFlybyCanvas_KeyReleased(event);
    }

    public void keyPressed(KeyEvent event)
    {
      Object object = event.getSource();
      if (object == canvas)
	canvas.AsteroidFlybyCanvas_KeyPressed(event);
    }

    SymKey(AsteroidFlybyCanvas canvas)
    { 
      this.canvas = canvas;
    }
  }		

  // ... an object that does everything *could* be smart.
  // but most of them don't, so here we are storing all of the
  // simulation data here. Window into a simulation.

  DS1_2d ds1 = new DS1_2d();
  AsteroidSprite ast = new AsteroidSprite();
  TranslatingStarfieldSprite stars;
  LineSprite lineSprite = new LineSprite();

  public ThrustRecorder theThrustDisplay;

  // the simulation state
  boolean simRunning = false;
  long simStartTime;

  // DS1's initial state
  double ds1Px = 50, ds1Py = 300;
  double ds1Vx = 10, ds1Vy = -5;
  double ds1Ang, ds1AngVel;
  boolean ds1ThrustLeft = false, ds1ThrustRight = false;
  /**
   * Angular acceleration per frame while a thruster is on. Holding it for 100 frames gives an
   * angular velocity of 0.02 rad per frame.
   */
  final double ds1AngAcc = 0.0002;

  // the asteroid's initial state
  double astPx = 50, astPy = 300;
  double astVx = 10, astVy = -5;
  double astAng; 
  double astAngVel;

  // for simulation-by-keyboard or simulation-by-plan
  public static final int HANDS_ON_MODE = 1;
  public static final int PLAN_MODE = 2;
  public int simulationMode = HANDS_ON_MODE;

  // events in the autonav "language"
  public static final int START_LEFT_TURN = 1;
  public static final int STOP_LEFT_TURN = 2;
  /**
   * Data carried by plan events must be one of these Integer codes; other codes are ignored.
   */
  public static final int START_RIGHT_TURN = 3;
  public static final int STOP_RIGHT_TURN = 4;
  public static final int START_CAMERA_SEQUENCE = 5;

  // when providing a plan for execution ...
  // list of events and times for the autonav simulation.
  SystemClockedEventQueue plan = new SystemClockedEventQueue(); 

  long nextPictureTime;
  int picturesRemaining;        // non-zero if in the process of taking pictures.

  static final int PICTURES_IN_SEQUENCE = 6;

  // constructor. Most of these parameters are reinitialized in
  // reset() anyway.
  AsteroidFlybyCanvas()
  {
    // init the sprites.
    ds1.transform.setScale(3.0, 3.0);
    ds1.transform.setTranslation(100, 100);
    ast.transform.setScale(10, 10);
    ast.transform.setTranslation(300, 50);

    SymKey aSymKey = new SymKey(this);
    addKeyListener(aSymKey);
  }

  /**
   * Paints the star field, DS1 and the asteroid; the rest of the
   * simulation is done in run().
   */
  public void paintSprites(Graphics g)
  {
    getStars().paint(g);
    ds1.paint(g);
    ast.paint(g);
  }

  /**
   * Simulation loop. A Thread.sleep(n) is needed in each pass
   * to prevent a busy-wait.
   */
  public void run()
  {
    resetSimulation();
    simRunning = true;
    while (simRunning)
    {
      try
      {
        // nap for awhile.
	Thread.sleep(15); 

	// mark the current sprite areas for repainting
	ds1.markDirtyRects(this);
	ast.markDirtyRects(this);
	stars.markDirtyRects(this);

	// parts of taking pictures a quite complicated 
	// for a simpleminded understanding of the simulation

	// The trick is to logically be taking pictures of the last
	// thing you saw. 

	long time = System.currentTimeMillis();
	if ((time >= nextPictureTime) && (picturesRemaining > 0))
	{
	  System.out.println("--- take picture ---");
	  // Ghosts are painted into the background image, so each picture stays on screen as a trail.
	  Graphics backG = backgroundImage.getGraphics();

	  // draw the background for the camera
	  ds1.ghostMode = true;
	  // Thrust flags are cleared so the ghost shows no thrust. The live flags are set again from
	  // ds1ThrustLeft/Right before the next paint.
	  ds1.thrustLeft = false;
	  ds1.thrustRight = false;
	  ds1.paint(backG);
	  ds1.ghostMode = false;
	  ast.ghostMode = true;
	  ast.paint(backG);
	  ast.ghostMode = false;

	  // draw the camera field lines out to the asteroid's distance.
	  // so, conveniently, we know where the camera is !

	  double dx = ast.transform.tx - ds1.transform.tx;
	  double dy = ast.transform.ty - ds1.transform.ty;
	  double distance = Math.sqrt(dx*dx+dy*dy);

	  // drawing those lines is a bit nasty ..
	  lineSprite.color = Color.darkGray;
	  lineSprite.x1 = 0; 
	  lineSprite.y1 = 0;
	  lineSprite.x2 = 0;
	  lineSprite.y2 = distance;
	  lineSprite.transform.setTranslation(ds1.transform.tx, ds1.transform.ty);

	  // 2.5 degrees either side of the heading
	  lineSprite.transform.setRotation(ds1Ang+0.04363323129985824);
	  lineSprite.paint(backG);
	  lineSprite.markDirtyRects(this);

	  lineSprite.transform.setRotation(ds1Ang-0.04363323129985824);
	  lineSprite.paint(backG);
	  lineSprite.markDirtyRects(this);
	  backG.dispose();

	  picturesRemaining--;
	  // With PICTURES_IN_SEQUENCE = 6, a sequence spans about 10 seconds.
	  nextPictureTime = time + 2000; // 2 sec period
	}

	// Restores the background under the marked areas before the sprites are drawn over them.
	paintBackgroundDirtyRects();

	// update the star field
	stars.stepSimulation(offScreenGraphics);
	stars.markDirtyRects(this);

        // ds1 positioning
	stepSimulation();
	ds1.transform.setTranslation(ds1Px, ds1Py);
	ds1.transform.setRotation(ds1Ang);
	ds1.thrustLeft = ds1ThrustLeft;
	ds1.thrustRight = ds1ThrustRight;

	// paint the sprites --- in a seemingly reverse 
	// order to how they may appear visually.
	ds1.markDirtyRects(this);
	ds1.paint(offScreenGraphics);

	ast.transform.setTranslation(astPx, astPy);
	ast.transform.setRotation(astAng);
	ast.markDirtyRects(this);
	ast.paint(offScreenGraphics);

        // blit the offscreen buffer to the screen
	updateScreenDirtyRects();	

	// stop once DS1 leaves the canvas
	if (!bounds().contains((int)ds1Px, (int)ds1Py)) simRunning = false;
      }
      catch (InterruptedException e) { return; }
    }
  }

  /**
   * Install a plan (set of events) to feed into the autonav model.
   * Does not get evaluated until simulation-time.
   */
  void setPlan(SystemClockedEventQueue queue)
  {
    plan = queue;
  }

  /**
   * Brings the simulation to an initial state.
   */
  void resetSimulation()
  {
    simRunning = false;

    ds1Px = 50; ds1Py = 300;
    ds1Vx = 0.4; ds1Vy = -0.2;
    ds1Ang = 5;  ds1AngVel = 0.0;
    ds1ThrustLeft = false;
    ds1ThrustRight = false;

    astPx = 200; astPy = 30;
    astVx = 0.2; astVy = 0.05;
    astAng = 0;  astAngVel = 0.01; 
    
    // With no pictures remaining, the zero time never triggers a picture.
    nextPictureTime = 0;
    picturesRemaining = 0;

    // turn a relative clock into a system one.
    simStartTime = System.currentTimeMillis();
    // add the event offsets to the actual start time to get system times.
    if (simulationMode == PLAN_MODE) { convertPlanToSystemClock(simStartTime); }

    if (theThrustDisplay != null) { theThrustDisplay.reset(); }

    // make sure there are stars
    getStars();

    // draw the background
    paintBackgroundImage();
    markCanvasDirty();
  }

  /**
   * Allow getting off the ground ...
     stuff that determines in the next 
     set of paints where the primary sprite should be.
     Also, service the maneuvers that may have happened
     over the time from the last paint to this one.
  */
  void stepSimulation()
  {
    float time;
    long cpuClock = System.currentTimeMillis();

    // if the simulation isn't running and 
    // the key that runs the simulation isn't down
    // ahem.
    if (!simRunning && !ds1ThrustRight && !ds1ThrustLeft) { return; }

    // eval the first pass  
    if (!simRunning)
    {
      // skip to the first frame if the engines are true.
      resetSimulation();
      simRunning = true;
      simStartTime = cpuClock;
      time = 0;
    }
    else
    {
      // Elapsed seconds, used only for plan events and the thrust display. Motion advances a fixed
      // step per frame, not per second.
      time = (cpuClock - simStartTime)/1000.0f;
    }

    // move the objects forward in time.
    astPx += astVx;
    astPy += astVy;
    astAng += astAngVel;

    ds1Px += ds1Vx;
    ds1Py += ds1Vy;

    if (simulationMode == PLAN_MODE)
    {
      // if the simulation running is plan-based, 
      // evaluate the relevant portion of the plan.
      while (cpuClock >= plan.getNextEventTime())
      {
	SystemClockedPlanEvent e = (SystemClockedPlanEvent)plan.popEvent();
	if (e != null)
	{
	  System.out.println("Event=" + ((Integer)e.getData()).intValue() + 
	    " at time " + e.getSystemTime());
	  // thrusting
	  switch (((Integer)e.getData()).intValue())
	  {
	  case START_LEFT_TURN :  { ds1ThrustLeft = true; break; }
	  case STOP_LEFT_TURN :   { ds1ThrustLeft = false; break; }
	  case START_RIGHT_TURN : { ds1ThrustRight = true; break; }
	  case STOP_RIGHT_TURN :  { ds1ThrustRight = false; break; }
	  case START_CAMERA_SEQUENCE : { startPictureSequence(); break; }
	  }
	}
      }
    }

    // apply thrusting.
    if (ds1ThrustRight) ds1AngVel += ds1AngAcc;
    if (ds1ThrustLeft) ds1AngVel -= ds1AngAcc;
    ds1Ang += ds1AngVel;  
    // Keeps the heading within 0..2π. One wrap per step is enough because the angular velocity
    // stays small.
    if (ds1Ang<0) ds1Ang += PI2;
    if (ds1Ang>PI2) ds1Ang -= PI2;

    // update the thrust wazoo
    int thrustState = ThrustRecorder.NO_THRUST;
    if (ds1ThrustRight) thrustState = ThrustRecorder.RIGHT_THRUST;
    if (ds1ThrustLeft) thrustState = ThrustRecorder.LEFT_THRUST;
    if (theThrustDisplay != null) { theThrustDisplay.updateTime(time, thrustState); }
  }

  /**
   * Method to translate the relative event times in the planned 
   * simulation into an absolute time to add to millisecond time 
   * offsets as delivered by System.currentTimeMillis().
   */
  void convertPlanToSystemClock(long startTime)
  {
    Enumeration e = plan.elements();
    while (e.hasMoreElements())
    {
      SystemClockedPlanEvent evt = (SystemClockedPlanEvent)e.nextElement();
      // Offsets are in seconds. An event at 2.5 s with startTime 1000000 gets system time 1002500.
      evt.setSystemTime(startTime + (long)(1000.0*evt.getTime()));
    }
  }

  /**
   * Lazy evaluation of the stars background sprite.
   */
  TranslatingStarfieldSprite getStars()
  { 
    if (stars == null)
    {
      stars = new TranslatingStarfieldSprite(this);
      stars.initialize(4, -0.4, 0.01);
    }  
    return stars;
  }

  /**
   * Starts a sequence of pictures, unless one is already in progress.
   */
  void startPictureSequence()
  {
    if (picturesRemaining > 0) return; // ignore if busy
    System.out.println("Start picture sequence");
    // Setting the time to now takes the first picture on the next frame.
    nextPictureTime = System.currentTimeMillis();
    picturesRemaining = PICTURES_IN_SEQUENCE;
  }

  void AsteroidFlybyCanvas_KeyPressed(KeyEvent event) 
  {
    // until its a real simulation ...
    if (simulationMode != HANDS_ON_MODE) return;

    int code = event.getKeyCode ();
    if (code == KeyEvent.VK_LEFT)
    {
      ds1ThrustLeft = true;
    }
    if (code == KeyEvent.VK_RIGHT)
    {
      ds1ThrustRight = true;
    }
    if (code == KeyEvent.VK_SPACE)
    {
      startPictureSequence();
    }
  }

  void AsteroidFlybyCanvas_KeyReleased(KeyEvent event) 
  {
    // until its a real simulation ...
    if (simulationMode != HANDS_ON_MODE) return;

    // Released
    int code = event.getKeyCode ();
    if (code == KeyEvent.VK_LEFT)
    {
      ds1ThrustLeft = false;
    }
    if (code == KeyEvent.VK_RIGHT)
    {
      ds1ThrustRight = false;
    }
  }
}
