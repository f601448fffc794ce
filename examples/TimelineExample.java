/*
 * Builds an AWT window for editing two timelines: a draggable numberline on top sets the view
 * transform of the editing surface below it, a label at the bottom shows what the pointer is over,
 * and a panel on the right holds an editor for the selected interval. The surface reports
 * selections to one listener. That listener creates an editor object by reflection from the class
 * the interval names, fills it from the interval and registers it so that later changes reach it.
 * The static editor field holds the editor that is registered now, so the next selection can
 * unregister it and put its replacement in its place.
 */
import arc.util.CameraSequenceInterval;
import arc.util.DraggableNumberline;
import arc.util.ThrustLeftInterval;
import arc.util.ThrustRightInterval;
import arc.util.Timeline;
import arc.util.TimelineEditingSurface;
import arc.util.TimelineInterval;
import arc.util.TimelineIntervalChangeAdapter;
import arc.util.TimelineIntervalChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A host program for the arc.util timeline editor: a numberline over a surface with a "Thrust" and
 * a "Camera" timeline, a wholine, and beside them the editor that the selected interval names.
 * Run: java -cp target/flyby.jar examples/TimelineExample.java
 */
public class TimelineExample {
    /**
     * The editor that is registered with the surface and shown in the panel. It is null before the
     * first selection and after a deselection, and the listener reads it to unregister the
     * previous editor.
     */
    static TimelineIntervalChangeListener editor;

    public static void main(String[] args) throws Exception {
        Frame frame = new Frame("Timeline editor");
        DraggableNumberline numberline = new DraggableNumberline();
        numberline.setPreferredSize(new Dimension(600, 30));
        TimelineEditingSurface surface = new TimelineEditingSurface();
        surface.setPreferredSize(new Dimension(600, 150));
        surface.setBackground(Color.white);
        Label wholine = new Label();
        surface.setWholine(wholine);
        // With a null layout manager the panel does not lay out the editor component, which keeps
        // whatever bounds it has.
        Panel editorPanel = new Panel(null);
        editorPanel.setPreferredSize(new Dimension(150, 150));

        // Each timeline gets its own band of the surface: Thrust covers rows 10 to 50 and Camera
        // covers rows 70 to 110.
        Timeline thrust = new Timeline(surface);
        thrust.top = 10;
        thrust.height = 40;
        thrust.backgroundColor = new Color(0xf0f0f0);
        // The two burns meet at 6 without overlapping.
        thrust.insert(new ThrustLeftInterval("burn 1", 2, 6));
        thrust.insert(new ThrustRightInterval("burn 2", 6, 10));
        surface.addTimeline("Thrust", thrust);
        Timeline camera = new Timeline(surface);
        camera.top = 70;
        camera.height = 40;
        camera.backgroundColor = new Color(0xf0f0f0);
        camera.insert(new CameraSequenceInterval("pictures", 4, 12));
        surface.addTimeline("Camera", camera);

        // On selection, show the editor the interval names, loaded from it, in place of the last one;
        // on a deselection, show none.
        surface.addTimelineChangeListener(new TimelineIntervalChangeAdapter() {
            public void selected(TimelineInterval interval, TimelineEditingSurface s) {
                // The listener receives null when nothing is selected. The old editor is taken off
                // the listener list before the field is cleared, because after that no reference
                // would be left to remove it with.
                if (interval == null) {
                    s.removeTimelineChangeListener(editor);
                    editorPanel.removeAll();
                    editorPanel.repaint();
                    editor = null;
                    return;
                }
                try {
                    // The named class needs a no-argument constructor and must be both a listener
                    // and an AWT Component. If reflection or the listener cast fails in these
                    // lines, the previous editor stays in place and the exception is only printed.
                    Class<?> editorClass = interval.getEditorClass();
                    TimelineIntervalChangeListener next = (TimelineIntervalChangeListener)
                        editorClass.getDeclaredConstructor().newInstance();
                    // The old editor is unregistered before the new one goes in. The new editor is
                    // filled by a direct changed call before it is registered, so it shows the
                    // interval before any surface event reaches it.
                    s.removeTimelineChangeListener(editor);
                    editorPanel.removeAll();
                    editorPanel.add((Component) next);
                    next.changed(interval, s);
                    s.addTimelineChangeListener(next);
                    editor = next;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // BorderLayout, the default for Frame, puts the numberline above the surface, the editor
        // to its right and the wholine below it.
        frame.add(numberline, BorderLayout.NORTH);
        frame.add(surface, BorderLayout.CENTER);
        frame.add(editorPanel, BorderLayout.EAST);
        frame.add(wholine, BorderLayout.SOUTH);
        // Closing the window ends the whole JVM, because main sets up nothing else that would stop
        // the program.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // pack sizes the frame from the preferred sizes set above.
        frame.pack();
        // The surface is registered before the first setViewTransform, so it also receives the
        // starting scale of 30 with offset 0.
        numberline.addViewTransformListener(surface);
        numberline.setViewTransform(30, 0);
        frame.setVisible(true);
    }
}
