/*
 * Exercises the timeline editor from end to end on a surface with peers: timeline and interval
 * bookkeeping, painting, selection, push arithmetic, drag modes started by mouse events, the two
 * interval editors and the numberline. Mouse events are dispatched directly and key events go
 * straight to the key listeners, so nothing depends on focus or a visible window. Each test
 * rebuilds the same layout, so pixel positions follow the mapping in the class comment.
 */
package arc.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The timeline editor as a host joins it: a surface with a "Thrust" timeline (burn1 2..6, burn2
 * 6..10, top 10) and a "Camera" timeline (pictures 4..12, top 70), 30 pixels a second. Surface
 * x = 10 + 30 * time, y = 3 + timeline y.
 */
class TimelineEditorTest {
    Frame host;
    TimelineEditingSurface surface;
    Timeline thrust, camera;
    /**
     * Kept so tests can read each interval's fields after the surface or a drag has moved it.
     */
    TimelineInterval burn1, burn2, pictures;

    @BeforeEach
    void buildSurface() throws Exception {
        host = new Frame();
        host.setLayout(null);
        surface = new TimelineEditingSurface();
        surface.setBounds(0, 0, 620, 150);
        surface.setBackground(Color.white);
        host.add(surface);
        host.addNotify();
        thrust = new Timeline(surface);
        thrust.top = 10;
        thrust.height = 40;
        thrust.backgroundColor = Color.lightGray;
        burn1 = new ThrustLeftInterval("burn 1", 2, 6);
        burn2 = new ThrustRightInterval("burn 2", 6, 10);
        thrust.insert(burn1);
        thrust.insert(burn2);
        camera = new Timeline(surface);
        camera.top = 70;
        camera.height = 40;
        pictures = new CameraSequenceInterval("pictures", 4, 12);
        camera.insert(pictures);
        surface.addTimeline("Thrust", thrust);
        surface.addTimeline("Camera", camera);
        // Set after both timelines are added. Scale 30 and offset 0 give the mapping in the class
        // comment.
        surface.setViewTransform(30, 0);
    }

    @AfterEach
    void closeHost() {
        host.dispose();
    }

    static void mouse(Component c, int id, int x, int y) {
        // Every event says button 1 is down with a click count of 1, including moves and releases.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
            x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Presses at (x,y), drags through each later x on the same row, and leaves the button down. */
    static void drag(Component c, int y, int... xs) {
        // A move to the press point comes before the press, the way a real pointer arrives before
        // pressing.
        mouse(c, MouseEvent.MOUSE_MOVED, xs[0], y);
        mouse(c, MouseEvent.MOUSE_PRESSED, xs[0], y);
        for (int i = 1; i < xs.length; i++) mouse(c, MouseEvent.MOUSE_DRAGGED, xs[i], y);
    }

    /** Hands Escape to the key listeners of the mode on top, as the focused component gets it. */
    static void escape(Component c) {
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
    }

    static void click(java.awt.Button b) {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    BufferedImage screen() {
        // Paints the whole surface into a fresh image so pixels can be read without a screen.
        BufferedImage image = new BufferedImage(620, 150, BufferedImage.TYPE_INT_RGB);
        surface.paint(image.getGraphics());
        return image;
    }

    @Test
    void timelinesAreKeptByNameAndIntervalsRefuseOverlaps() throws Exception {
        // Names are unique, so a second Thrust throws. insertTimelineAt 0 puts the new timeline
        // first in the vector, and a timeline can be removed by name or by object.
        assertSame(thrust, surface.getTimeline("Thrust"));
        assertThrows(Exception.class, () -> surface.addTimeline("Thrust", new Timeline(surface)));
        Timeline extra = new Timeline(surface);
        surface.insertTimelineAt("Extra", extra, 0);
        assertSame(extra, surface.timelines.elementAt(0));
        surface.removeTimeline("Extra");
        assertNull(surface.getTimeline("Extra"));
        surface.removeTimeline(camera);
        assertNull(surface.getTimeline("Camera"));
        assertSame(thrust, surface.getTimeline("Thrust"));

        // Against burn 1 at 2..6 and burn 2 at 6..10, the interval 5..7 overlaps both and 1..3
        // overlaps burn 1, so both inserts throw. The empty interval 3..3 is refused by the
        // constructor.
        assertThrows(MalformedTimeline.class, () -> thrust.insert(new TimelineInterval(5, 7)));
        assertThrows(MalformedTimeline.class, () -> thrust.insert(new TimelineInterval(1, 3)));
        assertThrows(MalformedTimeline.class, () -> new TimelineInterval(3, 3));
        // 0..2 only touches burn 1 at 2, so it is accepted and becomes first. Removing burn 1 then
        // links early and burn 2 both ways and clears burn 1's timeline.
        TimelineInterval early = new TimelineInterval(0, 2);
        thrust.insert(early);
        assertSame(early, thrust.first);
        assertSame(burn1, early.next);
        thrust.remove(burn1);
        assertSame(burn2, early.next);
        assertSame(early, burn2.prev);
        assertNull(burn1.timeline);
    }

    @Test
    void eachIntervalTypePaintsInItsOwnColoursWithItsLabel() {
        BufferedImage image = screen();
        // Samples are taken at mid-band. x 110 is time 3.33 in burn 1, x 250 is 8 in burn 2, x 210
        // is 6.67 in pictures, and x 70 is 2, burn 1's left edge.
        assertEquals(ThrustLeftInterval.color.getRGB(), image.getRGB(10 + 100, 3 + 15));
        assertEquals(ThrustRightInterval.color.getRGB(), image.getRGB(10 + 240, 3 + 15));
        assertEquals(CameraSequenceInterval.color.getRGB(), image.getRGB(10 + 200, 3 + 75));
        assertEquals(ThrustLeftInterval.leftEdgeColor.getRGB(), image.getRGB(10 + 60, 3 + 15));
        boolean labelDrawn = false;
        // Any black pixel in x 64 to 119, rows 33 to 48, counts as the label.
        for (int x = 64; x < 120; x++)
            for (int y = 3 + 30; y < 3 + 46; y++)
                labelDrawn |= image.getRGB(x, y) == Color.black.getRGB();
        assertTrue(labelDrawn);
    }

    @Test
    void clickSelectsWithBarsAndTellsListenersAndTheWholineFollowsThePointer() {
        Vector<String> events = new Vector<>();
        surface.addTimelineChangeListener(new TimelineIntervalChangeAdapter() {
            public void selected(TimelineInterval i, TimelineEditingSurface s) { events.addElement("selected " + i.label); }
            public void deselected(TimelineInterval i, TimelineEditingSurface s) { events.addElement("deselected " + i.label); }
        });
        Label wholine = new Label();
        surface.setWholine(wholine);

        // pick takes surface pixels. (100, 30) is time 3 in burn 1, (200, 90) is about 6.33 in
        // pictures, and (20, 30) is 0.33, before any interval.
        assertSame(burn1, surface.pick(100, 30));
        assertSame(pictures, surface.pick(200, 90));
        assertNull(surface.pick(20, 30));

        // x 130 is time 4, inside burn 1, so the wholine shows its toString. x 15 is before burn
        // 1, which empties the text.
        mouse(surface, MouseEvent.MOUSE_MOVED, 130, 33);
        assertEquals(burn1.toString(), wholine.getText());
        mouse(surface, MouseEvent.MOUSE_MOVED, 15, 33);
        assertEquals("", wholine.getText());

        // Selecting burn 2 while burn 1 is selected sends deselected for burn 1 before selected
        // for burn 2.
        mouse(surface, MouseEvent.MOUSE_PRESSED, 130, 33);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 130, 33);
        mouse(surface, MouseEvent.MOUSE_PRESSED, 250, 33);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 250, 33);
        assertSame(burn2, surface.getSelection());
        assertEquals("[selected burn 1, deselected burn 1, selected burn 2]", events.toString());

        BufferedImage image = screen();
        // Selection bars are black at row 12, just above the band's top at 13, and at row 53, just
        // past its bottom.
        assertEquals(Color.black.getRGB(), image.getRGB(10 + 240, 10 + 3 - 1));
        assertEquals(Color.black.getRGB(), image.getRGB(10 + 240, 10 + 40 + 3));
    }

    @Test
    void pushesMoveNeighboursAndRequestsOnlyAsk() throws Exception {
        // burn 3 at 12..14 leaves a gap of 2 after burn 2.
        TimelineInterval burn3 = new TimelineInterval(12, 14);
        thrust.insert(burn3);

        // The request methods return an amount and move nothing. pushRight and pushLeft move
        // neighbours and set trailed, and startTrail keeps the start from before the push.
        assertEquals(3f, burn1.requestPushRight(3));
        assertEquals(6f, burn2.start);
        assertEquals(1f, burn2.requestPushLeft(1));
        assertEquals(2f, burn1.start);

        assertEquals(3f, burn1.pushRight(3));
        assertEquals(7f, burn2.start);
        assertEquals(11f, burn2.finish);
        assertEquals(12f, burn3.start, "a neighbour with room is not moved");
        assertTrue(burn1.trailed && burn2.trailed);
        assertEquals(2f, burn1.startTrail);

        assertEquals(6f, burn3.pushLeft(6));
        assertEquals(4f, burn3.start);
        assertEquals(0f, burn2.start);
        assertEquals(-4f, burn1.start);
    }

    @Test
    void slidingAnIntervalPushesItsNeighbourAndEscapeOrReleaseEndsIt() {
        // x 130 is time 4, inside burn 1, so the press starts a sliding drag. 90 pixels is 3 s, so
        // burn 2 is already pushed to start at 9, where burn 1 would end.
        drag(surface, 33, 130, 140, 220);
        assertTrue(surface.getInputMode() instanceof TimelineSlidingIntervalDraggingMode);
        assertEquals(9f, burn2.start);
        assertEquals(2f, burn1.start, "the dragged interval moves only on release");

        // Escape undoes the pushes and returns to select mode, which then handles the release.
        escape(surface);
        assertEquals(6f, burn2.start);
        assertEquals(2f, burn1.start);
        assertTrue(surface.getInputMode() instanceof TimelineIntervalSelectMode);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 220, 33);

        // The same drag, released, leaves burn 1 at 5..9 against burn 2 at 9.
        drag(surface, 33, 130, 140, 220);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 220, 33);
        assertEquals(5f, burn1.start, 1e-4);
        assertEquals(9f, burn1.finish, 1e-4);
        assertEquals(9f, burn2.start);
        assertTrue(surface.getInputMode() instanceof TimelineIntervalSelectMode);

        // A drag over burn 2 at time 8 that is cancelled at once leaves what earlier drags did.
        drag(surface, 33, 250, 260, 280);
        escape(surface);
        assertEquals(5f, burn1.start, 1e-4);
        assertEquals(9f, burn2.start, "Escape does not undo the pushes of an earlier drag");
    }

    @Test
    void draggingAnEdgePushesTheNeighbourAndEscapeRestores() {
        // x 189 is time 5.97, just inside burn 1's right end, so the press starts a right-edge
        // drag. 60 more pixels is 2 s, so burn 1 ends at 8 and burn 2 is pushed to start there.
        drag(surface, 33, 189, 199, 249);
        assertTrue(surface.getInputMode() instanceof TimelineIntervalSlideRightDraggingMode);
        assertEquals(8f, burn1.finish, 1e-4);
        assertEquals(8f, burn2.start, 1e-4);
        escape(surface);
        assertEquals(6f, burn1.finish);
        assertEquals(6f, burn2.start);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 249, 33);

        // x 191 is time 6.03, just inside burn 2's left end. Moving 60 pixels left puts its start
        // at 4 and pushes burn 1 back by 2 to 0..4.
        drag(surface, 33, 191, 181, 131);
        assertTrue(surface.getInputMode() instanceof TimelineIntervalSlideLeftDraggingMode);
        assertEquals(4f, burn2.start, 1e-4);
        assertEquals(0f, burn1.start, 1e-4);
        assertEquals(4f, burn1.finish, 1e-4);
        // Escape restores both start and finish of both intervals exactly.
        escape(surface);
        assertEquals(6f, burn2.start);
        assertEquals(2f, burn1.start);
        assertEquals(6f, burn1.finish);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 131, 33);

        Vector<TimelineInterval> changed = new Vector<>();
        surface.addTimelineChangeListener(new TimelineIntervalChangeAdapter() {
            public void changed(TimelineInterval i, TimelineEditingSurface s) { changed.addElement(i); }
        });
        // x 309 is time 9.97, burn 2's right end. 30 pixels more make it end at 11, and the
        // listener added above hears of it.
        drag(surface, 33, 309, 319, 339);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 339, 33);
        assertEquals(11f, burn2.finish, 1e-4);
        // x 325 is time 10.5, which lies only in the part burn 2 gained.
        assertEquals(ThrustRightInterval.color.getRGB(), screen().getRGB(10 + 315, 3 + 15),
            "a released edge drag leaves the interval painted where it now lies");
        assertTrue(changed.contains(burn2));
    }

    @Test
    void draggingModeMovesAnIntervalOntoAnEmptySpotOfAnotherTimelineOnly() {
        // The drag mode is pushed by hand around burn 1, grabbed at (120, 30). Dropping 10 pixels
        // right on the camera row would put it at about 2.3..6.3, over pictures at 4..12, so burn
        // 1 stays and the mode stays on top until Escape.
        TimelineIntervalDraggingMode refused = new TimelineIntervalDraggingMode(surface, burn1, 120, 30, 0, 0);
        surface.pushInputMode(refused);
        mouse(surface, MouseEvent.MOUSE_DRAGGED, 130, 93);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 130, 93);
        assertSame(thrust, burn1.timeline);
        assertEquals(2f, burn1.start);
        assertSame(refused, surface.getInputMode());
        escape(surface);

        // Dropped past pictures' end, burn 2 moves to the camera timeline with its 4 s length and
        // is linked after pictures. burn 1 is left with no next, and the drag pops back to select
        // mode.
        surface.pushInputMode(new TimelineIntervalDraggingMode(surface, burn2, 240, 30, 0, 0));
        mouse(surface, MouseEvent.MOUSE_DRAGGED, 490, 93);
        mouse(surface, MouseEvent.MOUSE_RELEASED, 490, 93);
        assertSame(camera, burn2.timeline);
        assertEquals(14f, burn2.start, 1e-4);
        assertEquals(18f, burn2.finish, 1e-4);
        assertSame(burn2, pictures.next);
        assertNull(burn1.next);
        assertTrue(surface.getInputMode() instanceof TimelineIntervalSelectMode);

        // The select mode is saved to show that the press pops only the drag above it.
        InputMode select = surface.getInputMode();
        surface.pushInputMode(new TimelineIntervalDraggingMode(surface, burn1, 120, 30, 0, 0));
        mouse(surface, MouseEvent.MOUSE_DRAGGED, 310, 33);
        mouse(surface, MouseEvent.MOUSE_PRESSED, 310, 33);
        assertEquals(8f, burn1.start, 1e-4);
        assertSame(select, surface.getInputMode(), "another button drops and pops only the drag");
    }

    @Test
    void thrustEditorChangesAndUndoesAndRefusesBadValues() {
        // Registered, then filled by a direct changed call as the example host does, the editor
        // shows 2.0 and 4.0 for burn 1 at 2..6.
        ThrustIntervalEditor editor = new ThrustIntervalEditor();
        surface.addTimelineChangeListener(editor);
        surface.setSelection(burn1);
        editor.changed(burn1, surface);
        assertEquals("2.0", editor.txtStart.getText());
        assertEquals("4.0", editor.txtDuration.getText());

        // Start 1 and duration 3 give the range 1..4, and the label is applied too.
        editor.txtStart.setText("1");
        editor.txtDuration.setText("3");
        editor.txtLabel.setText("first");
        click(editor.btnChange);
        assertEquals(1f, burn1.start);
        assertEquals(4f, burn1.finish);
        assertEquals("first", burn1.label);

        // Non-numeric start text and a negative duration are both refused, which keeps 1..4.
        editor.txtStart.setText("abc");
        click(editor.btnChange);
        editor.txtStart.setText("2");
        editor.txtDuration.setText("-1");
        click(editor.btnChange);
        assertEquals(1f, burn1.start);
        assertEquals(4f, burn1.finish);

        // Undo reloads the fields from the interval, so they show 1.0 and 3.0 rather than the
        // refused text.
        click(editor.btnUndo);
        assertEquals("1.0", editor.txtStart.getText());
        assertEquals("3.0", editor.txtDuration.getText());

        surface.clearSelection();
        editor.txtStart.setText("0");
        click(editor.btnChange);
        assertEquals(1f, burn1.start, "a deselected editor changes nothing");
        click(editor.btnUndo);
        assertEquals("0", editor.txtStart.getText(), "a deselected editor has nothing to reload");
    }

    @Test
    void cameraEditorMovesTheIntervalAndKeepsItsDuration() {
        CameraSequenceIntervalEditor editor = new CameraSequenceIntervalEditor();
        click(editor.btnUndo);
        assertEquals("1", editor.txtStart.getText(), "before any interval, Undo has nothing to reload");
        surface.addTimelineChangeListener(editor);
        surface.setSelection(pictures);
        editor.changed(pictures, surface);
        // Moving the start from 4 to 6 keeps the 8 s duration, so finish goes from 12 to 14.
        // Non-numeric text changes nothing.
        editor.txtStart.setText("6");
        click(editor.btnChange);
        assertEquals(6f, pictures.start);
        assertEquals(14f, pictures.finish);
        editor.txtStart.setText("x");
        click(editor.btnChange);
        assertEquals(6f, pictures.start);
    }

    @Test
    void numberlinePansAndScalesItsListenersAndEscapeRestores() {
        // The surface listens to the numberline's transform, so each pan and scale below is
        // checked on both.
        DraggableNumberline numberline = new DraggableNumberline();
        numberline.setBounds(0, 0, 620, 30);
        host.add(numberline);
        numberline.addViewTransformListener(surface);
        numberline.setViewTransform(30, 0);

        // Zero and negative scales are refused. The scale limits of 5 and 6 are checked only after
        // a paint.
        assertFalse(numberline.coerceTransform(0, 0));
        assertFalse(numberline.coerceTransform(-1, 0));
        numberline.paint(new BufferedImage(620, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertFalse(numberline.coerceTransform(5, 0), "600 pixels at 5 a tick would be 120 ticks");
        assertTrue(numberline.coerceTransform(6, 0));

        // A drag from 300 to 360 pans by 60. Escape returns both transforms to 0 and shows the
        // vernier again.
        drag(numberline, 15, 300, 360);
        assertEquals(60f, numberline.getTranslateX());
        assertEquals(60f, surface.getTranslateX());
        assertFalse(numberline.vernier.getVisible(), "the vernier hides while panning");
        escape(numberline);
        assertEquals(0f, numberline.getTranslateX());
        assertEquals(0f, surface.getTranslateX());
        assertTrue(numberline.vernier.getVisible());
        mouse(numberline, MouseEvent.MOUSE_RELEASED, 360, 15);

        // A drag from 615 to 410 scales instead: 410 is two thirds of 615, and the scale goes from
        // 30 to 20, two thirds of 30. A later drag to x 5 leaves it at 20.
        drag(numberline, 15, 615, 410);
        assertEquals(20f, numberline.getScaleX(), 1e-4);
        assertEquals(20f, surface.getScaleX(), 1e-4);
        mouse(numberline, MouseEvent.MOUSE_DRAGGED, 5, 15);
        assertEquals(20f, numberline.getScaleX(), 1e-4, "a non-positive scale is refused");
        // Escape restores scale 30 on both.
        escape(numberline);
        assertEquals(30f, numberline.getScaleX());
        assertEquals(30f, surface.getScaleX());
    }
}
