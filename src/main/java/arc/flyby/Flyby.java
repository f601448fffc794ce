/*
 * Builds an AWT applet screen with a black simulation canvas across the top, a thrust recorder
 * strip below it, and controls for manual practice and for a two-burn flyby plan. Clicks on five
 * of the buttons reach one shared listener, which dispatches by event source. Start and Simulate
 * Plan both stop any running simulation thread first, then run the canvas on a fresh thread in
 * hands-on or plan mode. Plan mode first parses the text fields into a queue of timed events and
 * hands it to the canvas. The two direction buttons only flip their label between Left and Right,
 * and setupPlan later reads those labels.
 */
package arc.flyby;

import arc.autonav.ThrustRecorder;
import arc.util.SystemClockedEventQueue;
import arc.util.SystemClockedPlanEvent;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.awt.shape.HorizontalLine;
import symantec.itools.lang.Context;

public class Flyby extends Applet {

  /**
   * The single thread running the canvas, or null when none runs; flushSimulationThread stops and
   * clears it before any new run.
   */
  Thread		simulationThread;
  /**
   * A disabled six-pixel-high button spanning the full width, used purely as a divider bar between
   * canvas and controls.
   */
  Button		btnDivider;
  Button		btnStart;
  Button		btnStop;
  TextField		txtBurnStart1;
  TextField		txtBurnDuration1;
  Label		lblPractice;
  Label		lblPlan;
  Label		lblStartTime;
  Label		lblDuration;
  Label		lblDirection;
  WrappingLabel		lblPictures;
  Button		btnSimulate;
  Button		btnUplink;
  Label		lblBurn1;
  Label		lblBurn2;
  Button		btnTurnDir1;
  TextField		txtBurnStart2;
  TextField		txtBurnDuration2;
  Button		btnTurnDir2;
  TextField		txtPictures;
  HorizontalLine	horizontalLine1;

  AsteroidFlybyCanvas display;
  ThrustRecorder theThrustDisplay;

  /**
   * One listener instance serves all five wired buttons, matched by identity against the event
   * source; any other source is ignored.
   */
  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnStart)
	btnStart_ActionPerformed(event);
      else if (object == btnStop)
	btnStop_ActionPerformed(event);
      else if (object == btnSimulate)
	btnSimulate_ActionPerformed(event);
      else if (object == btnTurnDir1)
	btnTurnDir1_ActionPerformed(event);
      else if (object == btnTurnDir2)
	btnTurnDir2_ActionPerformed(event);
    }
  }

  public void init() {
    Context.setApplet(this);
    // With no layout manager, every component sits exactly at the setBounds values below: the
    // canvas covers y 0 to 305, the divider starts at 306.
    setLayout(null);
    setSize(590,452);
    setBackground(Color.lightGray);
    btnDivider = new Button();
    btnDivider.setBounds(0,306,590,6);
    btnDivider.setBackground(Color.lightGray);
    add(btnDivider);
    btnDivider.setEnabled(false);
    btnStart = new Button();
    btnStart.setLabel("start");
    btnStart.setBounds(24,336,48,18);
    btnStart.setBackground(Color.lightGray);
    add(btnStart);
    btnStop = new Button();
    btnStop.setLabel("stop");
    btnStop.setBounds(84,336,48,18);
    btnStop.setBackground(Color.lightGray);
    add(btnStop);
    txtBurnStart1 = new TextField();
    txtBurnStart1.setBounds(210,384,60,18);
    add(txtBurnStart1);
    txtBurnDuration1 = new TextField();
    txtBurnDuration1.setBounds(282,384,60,18);
    add(txtBurnDuration1);
    lblPractice = new Label("1. Practice on manual");
    lblPractice.setBounds(6,318,126,16);
    lblPractice.setFont(new Font("Dialog", Font.BOLD, 12));
    add(lblPractice);
    lblPlan = new Label("2. Fill out flyby plan:");
    lblPlan.setBounds(6,378,114,16);
    lblPlan.setFont(new Font("Dialog", Font.BOLD, 12));
    add(lblPlan);
    lblStartTime = new Label("Start time:");
    lblStartTime.setBounds(210,366,60,16);
    lblStartTime.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(lblStartTime);
    lblDuration = new Label("Duration:");
    lblDuration.setBounds(282,366,48,16);
    lblDuration.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(lblDuration);
    lblDirection = new Label("Direction:");
    lblDirection.setBounds(354,366,60,18);
    lblDirection.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(lblDirection);
    lblPictures = new WrappingLabel();
    // WrappingLabel setters declare PropertyVetoException; a veto is swallowed and the label keeps
    // its default text or alignment.
    try { lblPictures.setText("Pictures"); }
    catch (PropertyVetoException e) {}
    try { lblPictures.setAlignStyle(2); }
    catch (PropertyVetoException e) {}
    lblPictures.setBounds(132,432,66,18);
    add(lblPictures);
    btnSimulate = new Button();
    btnSimulate.setLabel("Simulate Plan");
    btnSimulate.setBounds(492,378,90,22);
    btnSimulate.setBackground(Color.lightGray);
    add(btnSimulate);
    btnUplink = new Button();
    btnUplink.setLabel("Uplink Plan");
    btnUplink.setBounds(492,426,90,22);
    btnUplink.setBackground(Color.lightGray);
    add(btnUplink);
    lblBurn1 = new Label("Burn 1", Label.RIGHT);
    lblBurn1.setBounds(156,384,42,18);
    lblBurn1.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(lblBurn1);
    lblBurn2 = new Label("Burn 2", Label.RIGHT);
    lblBurn2.setBounds(156,408,42,18);
    lblBurn2.setFont(new Font("Dialog", Font.PLAIN, 12));
    add(lblBurn2);
    btnTurnDir1 = new Button();
    // The label doubles as the burn's direction state: setupPlan treats exactly "Left" as a left
    // turn and any other text as right.
    btnTurnDir1.setLabel("Left");
    btnTurnDir1.setBounds(354,384,60,18);
    btnTurnDir1.setBackground(Color.lightGray);
    add(btnTurnDir1);
    txtBurnStart2 = new TextField();
    txtBurnStart2.setBounds(210,408,60,18);
    add(txtBurnStart2);
    txtBurnDuration2 = new TextField();
    txtBurnDuration2.setBounds(282,408,60,18);
    add(txtBurnDuration2);
    btnTurnDir2 = new Button();
    btnTurnDir2.setLabel("Left");
    btnTurnDir2.setBounds(354,408,60,18);
    btnTurnDir2.setBackground(Color.lightGray);
    add(btnTurnDir2);
    txtPictures = new TextField();
    txtPictures.setBounds(210,432,60,18);
    add(txtPictures);
    horizontalLine1 = new HorizontalLine();
    horizontalLine1.setBounds(0,360,590,2);
    add(horizontalLine1);


    display = new AsteroidFlybyCanvas();
    display.setBounds(0,0,590,306);
    display.setBackground(Color.black);
    add(display);

    theThrustDisplay = new ThrustRecorder();
    theThrustDisplay.setBounds(140,320,445,36);
    theThrustDisplay.setFont(new Font("Helvetica", Font.PLAIN, 9));
    theThrustDisplay.setBackground(Color.white);
    add(theThrustDisplay);

    SymAction lSymAction = new SymAction();
    btnStart.addActionListener(lSymAction);
    btnStop.addActionListener(lSymAction);
    btnSimulate.addActionListener(lSymAction);
    btnTurnDir1.addActionListener(lSymAction);
    btnTurnDir2.addActionListener(lSymAction);

    // The recorder is shared with the canvas so the running simulation can drive it; all its
    // settings are in place before any thread can start, since threads start only from button
    // clicks.
    theThrustDisplay.growthFactor = 1.1f;
    display.theThrustDisplay = this.theThrustDisplay;

    theThrustDisplay.tickInterval = 1.0f;
    theThrustDisplay.recordingWindow = 10.0f;

    // Called last, after the canvas has its bounds and colour.
    display.paintBackgroundImage();
  }

  /**
   * Returns false if any of the five fields fails Float.valueOf, for example empty or non-numeric
   * text; the partly built queue is then dropped and the canvas keeps its earlier plan. Each burn
   * becomes a start event at its start time and a stop event at start plus duration, so start 12
   * and duration 3 gives a turn from 12 to 15. The picture field yields one camera-sequence event.
   */
  boolean setupPlan() {
    try {
      SystemClockedEventQueue q = new SystemClockedEventQueue();

      // Direction comes from the button label rather than a separate flag, so the label text is
      // the only record of the choice.
      boolean leftTurn = btnTurnDir1.getLabel().equals("Left");
      float start = Float.valueOf(txtBurnStart1.getText()).floatValue();
      float duration = Float.valueOf(txtBurnDuration1.getText()).floatValue();
      if (leftTurn) {
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.START_LEFT_TURN, start));
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.STOP_LEFT_TURN, start + duration));
      } else {
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.START_RIGHT_TURN, start));
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.STOP_RIGHT_TURN, start + duration));
      }
      
      leftTurn = btnTurnDir2.getLabel().equals("Left");
      start = Float.valueOf(txtBurnStart2.getText()).floatValue();
      duration = Float.valueOf(txtBurnDuration2.getText()).floatValue();
      if (leftTurn) {
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.START_LEFT_TURN, start));
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.STOP_LEFT_TURN, start + duration));
      } else {
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.START_RIGHT_TURN, start));
	q.addEvent(makePlanEvent(AsteroidFlybyCanvas.STOP_RIGHT_TURN, start + duration));
      }

      float picture = Float.valueOf(txtPictures.getText()).floatValue();
      q.addEvent(makePlanEvent(AsteroidFlybyCanvas.START_CAMERA_SEQUENCE, picture));

      q.describe();

      display.setPlan(q);

      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Wraps the event type code as an Integer payload and sets the event time; float times from
   * setupPlan widen to double here.
   */
  private SystemClockedPlanEvent makePlanEvent(int type, double time) {
    SystemClockedPlanEvent e = new SystemClockedPlanEvent();
    e.setData(new Integer(type));
    e.setTime(time);
    return e;
  }
  

  // Manual practice.
  void btnStart_ActionPerformed(ActionEvent event) {
    // Clearing the old thread first keeps at most one thread running the canvas.
    flushSimulationThread();
    simulationThread = new Thread(display);
    display.requestFocus();
    // The mode is assigned before start(), so it is already set when the new thread begins.
    display.simulationMode = AsteroidFlybyCanvas.HANDS_ON_MODE;
    simulationThread.start();
  }
  
  void btnStop_ActionPerformed(ActionEvent event) {
    flushSimulationThread();
  }

  /**
   * Does nothing when no thread exists; a SecurityException from stop is printed, and the
   * reference is cleared either way, so the next run builds a new thread.
   */
  void flushSimulationThread() {
    if (simulationThread != null) {
      try { simulationThread.stop(); }
      catch (SecurityException e) { System.out.println(e); }
      simulationThread = null;
    }
  }

  // Runs the entered plan.
  void btnSimulate_ActionPerformed(ActionEvent event) {
    // When the plan fails, nothing is left running: the old thread is already stopped and the new
    // one is never started.
    flushSimulationThread();
    simulationThread = new Thread(display);

    if (!setupPlan()) {
      // Centres the error frame on screen: a 1024x768 screen and a 258x104 frame give a position
      // of (383, 332).
      SimulatePlanError dialog = new SimulatePlanError();
      Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension d = dialog.size();
      dialog.move((s.width - d.width) / 2, (s.height - d.height) / 2);
      dialog.show();
      return;
    }
    display.requestFocus();
    display.simulationMode = AsteroidFlybyCanvas.PLAN_MODE;
    simulationThread.start();
  }
  

  /**
   * Flips the label between Left and Right; setupPlan reads the current text when the plan is
   * built.
   */
  void btnTurnDir1_ActionPerformed(ActionEvent event) {
    if (btnTurnDir1.getLabel().equals("Left")) {
      btnTurnDir1.setLabel("Right");
    } else btnTurnDir1.setLabel("Left");
  }

  void btnTurnDir2_ActionPerformed(ActionEvent event) {
    if (btnTurnDir2.getLabel().equals("Left")) {
      btnTurnDir2.setLabel("Right");
    } else btnTurnDir2.setLabel("Left");
  }


}
