/*
 * Drives the Flyby applet through its buttons, plan fields and key listeners inside a Frame with
 * peers, and checks the plan it builds, simulation steps, the run thread and the error window.
 * Each test starts a fresh applet with init. Afterwards the simulation thread is flushed and every
 * Frame is disposed, including any error window a test opened. Some tests step the canvas by hand
 * without the thread, and they do it by anchoring the plan's system clock in the past.
 */
package arc.flyby;

import static org.junit.jupiter.api.Assertions.*;

import arc.util.SystemClockedEventQueue;
import arc.util.SystemClockedPlanEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The applet as its host joins it: added to a Frame that has its peer, then init(). */
class FlybyTest {
    Frame host;
    Flyby applet;
    /**
     * Read after init, so it holds whatever init left in the field.
     */
    AsteroidFlybyCanvas display;

    @BeforeEach
    void startApplet() {
        host = new Frame();
        applet = new Flyby();
        host.add(applet);
        host.addNotify();
        applet.init();
        display = applet.display;
    }

    @AfterEach
    void closeApplet() {
        // The simulation thread is handled before any frame is disposed. getFrames also finds
        // SimulatePlanError windows, which are Frames of their own.
        applet.flushSimulationThread();
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    static void click(Button b) {
        // Dispatching ACTION_PERFORMED runs the button's action listeners on this thread, with no
        // visible window needed.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Hands a key event to the listeners the canvas registered, as the focused canvas gets it. */
    static void key(Component c, int id, int code) {
        KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        // Calling the listeners directly skips focus, which a hidden frame never gets. Any id
        // other than KEY_PRESSED goes to keyReleased.
        for (KeyListener l : c.getKeyListeners()) {
            if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e);
            else l.keyReleased(e);
        }
    }

    /**
     * The fields are filled in order: burn 1 start and duration, burn 2 start and duration, and
     * last the time of the picture event, as the expected plan times show.
     */
    void fillPlan(String start1, String duration1, String start2, String duration2, String pictures) {
        applet.txtBurnStart1.setText(start1);
        applet.txtBurnDuration1.setText(duration1);
        applet.txtBurnStart2.setText(start2);
        applet.txtBurnDuration2.setText(duration2);
        applet.txtPictures.setText(pictures);
    }

    /**
     * A plan event carries its code as an Integer in its data, and this cast requires that.
     */
    static int code(Object event) {
        return ((Integer) ((SystemClockedPlanEvent) event).getData()).intValue();
    }

    /**
     * Scans every pixel and stops at the first exact RGB match.
     */
    static boolean hasColor(BufferedImage image, Color c) {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == c.getRGB()) return true;
        return false;
    }

    @Test
    void directionButtonsToggleBetweenLeftAndRight() {
        // Each click flips only its own button: burn 1 goes to Right while burn 2 keeps its
        // starting Left.
        click(applet.btnTurnDir1);
        assertEquals("Right", applet.btnTurnDir1.getLabel());
        assertEquals("Left", applet.btnTurnDir2.getLabel());
        click(applet.btnTurnDir1);
        assertEquals("Left", applet.btnTurnDir1.getLabel());
        click(applet.btnTurnDir2);
        assertEquals("Right", applet.btnTurnDir2.getLabel());
    }

    @Test
    void setupPlanMakesFiveEventsInTimeOrderAndKeepsThePlanOnABadField() {
        // Burn 1 runs from 1 for 2 s, burn 2 from 4 for 1.5 s, and pictures come at 3. The
        // expected events are code 1 at 1, code 2 at 3, code 5 at 3, code 3 at 4 and code 4 at
        // 5.5, with burn 1's end placed before pictures at the shared time 3.
        fillPlan("1", "2", "4", "1.5", "3");
        click(applet.btnTurnDir2);
        assertTrue(applet.setupPlan());
        SystemClockedEventQueue plan = display.plan;
        assertEquals(5, plan.size());
        int[] codes = { 1, 2, 5, 3, 4 };
        double[] times = { 1, 3, 3, 4, 5.5 };
        for (int i = 0; i < 5; i++) {
            assertEquals(codes[i], code(plan.elementAt(i)));
            assertEquals(times[i], ((SystemClockedPlanEvent) plan.elementAt(i)).getTime(), 1e-6);
        }

        // An empty duration, or a picture time that is not a number, makes setupPlan return false,
        // and the canvas keeps the same plan object it had.
        fillPlan("1", "", "4", "1.5", "3");
        assertFalse(applet.setupPlan());
        fillPlan("1", "2", "4", "1.5", "soon");
        assertFalse(applet.setupPlan());
        assertSame(plan, display.plan);
    }

    @Test
    void planEventsFireAtTheirTimesAndKeysActOnlyInManualMode() {
        fillPlan("1", "1", "3", "1", "1");
        click(applet.btnTurnDir2);
        assertTrue(applet.setupPlan());
        // The mode is set and the simulation reset by hand with no thread running, so each
        // stepSimulation below is one controlled step.
        display.simulationMode = AsteroidFlybyCanvas.PLAN_MODE;
        display.resetSimulation();
        display.simRunning = true;
        long now = System.currentTimeMillis();

        // Burn 1 and pictures are both due at 1, so one step uses two of the five events and three
        // remain.
        display.convertPlanToSystemClock(now - 1500);  // 1.5 s in: burn 1 on, pictures started
        display.stepSimulation();
        assertTrue(display.ds1ThrustLeft);
        assertEquals(6, display.picturesRemaining);
        assertEquals(3, display.plan.size());

        // In hands-on mode a released left key clears the left flag, but here the flag stays set.
        key(display, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
        assertTrue(display.ds1ThrustLeft, "keys are ignored while a plan runs");

        // The angular velocity is saved so the right burn's effect on it can be compared after the
        // step.
        double angularVelocity = display.ds1AngVel;
        // Burn 1 off at 2 and burn 2 on at 3 are now due, which leaves only burn 2 off at 4.
        display.convertPlanToSystemClock(now - 3500);  // 3.5 s in: burn 1 off, burn 2 on
        display.stepSimulation();
        assertFalse(display.ds1ThrustLeft);
        assertTrue(display.ds1ThrustRight);
        assertEquals(1, display.plan.size());
        assertTrue(display.ds1AngVel > angularVelocity, "a right burn turns the heading");

        // After switching to hands-on mode and resetting, a press sets the left flag, a release
        // clears it, and space takes a picture.
        display.simulationMode = AsteroidFlybyCanvas.HANDS_ON_MODE;
        display.resetSimulation();
        key(display, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        assertTrue(display.ds1ThrustLeft);
        key(display, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
        assertFalse(display.ds1ThrustLeft);
        key(display, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
        assertEquals(6, display.picturesRemaining);
    }

    @Test
    void startRunsTheSimulationWithPicturesAndStopEndsIt() throws Exception {
        click(applet.btnStart);
        // The thread is kept here because Stop sets simulationThread to null.
        Thread run = applet.simulationThread;
        Thread.sleep(300);
        assertTrue(display.simRunning);
        assertTrue(display.ds1Px > 50, "DS1 drifts");

        // Pressing space during the run lowers the picture count to 5. A painted frame must then
        // still contain dark grey.
        key(display, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
        Thread.sleep(300);
        assertEquals(5, display.picturesRemaining);
        BufferedImage screen = new BufferedImage(590, 306, BufferedImage.TYPE_INT_RGB);
        display.paint(screen.getGraphics());
        assertTrue(hasColor(screen, Color.darkGray), "a grey ghost stays");

        // join with a 2 s limit returns either way, so the isAlive check is what decides the test.
        click(applet.btnStop);
        run.join(2000);
        assertFalse(run.isAlive());
        assertNull(applet.simulationThread);
    }

    @Test
    void theRunEndsWhenDs1LeavesTheCanvas() throws Exception {
        click(applet.btnStart);
        Thread.sleep(200);
        // Placing DS1 past the 590-pixel canvas width is expected to end the run without Stop.
        display.ds1Px = 600;
        applet.simulationThread.join(2000);
        assertFalse(applet.simulationThread.isAlive());
        assertFalse(display.simRunning);
    }

    @Test
    void aBadPlanShowsTheProblemWindowCentredAndStartsNoRun() {
        // With an empty burn 2 start, Simulate leaves simulationThread holding a thread that is
        // not alive and opens the error window instead.
        fillPlan("1", "2", "", "1", "3");
        click(applet.btnSimulate);
        assertFalse(applet.simulationThread.isAlive());

        SimulatePlanError dialog = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof SimulatePlanError && f.isVisible()) dialog = (SimulatePlanError) f;
        assertNotNull(dialog);
        // The window is expected to be centred for its 258 by 104 size: on a 1920 by 1080 screen
        // that is (831, 488).
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals((s.width - 258) / 2, dialog.getLocation().x);
        assertEquals((s.height - 104) / 2, dialog.getLocation().y);

        // The closing event is dispatched directly, so no window manager is involved. The hidden
        // window's OK button still works afterwards.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
        assertTrue(dialog.isDisplayable(), "closing only hides it");

        click(dialog.btnOK);
        assertFalse(dialog.isDisplayable(), "OK disposes of it");
    }

    @Test
    void theProblemWindowOnItsOwnOpensAt50x50() {
        // The error window's main is run without an applet, and each visible error window found
        // must be at (50, 50).
        SimulatePlanError.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof SimulatePlanError && f.isVisible()) assertEquals(new java.awt.Point(50, 50), f.getLocation());
    }
}
