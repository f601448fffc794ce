/*
 * Small AWT panel for editing one timeline interval's caption, start and duration. The interval
 * listener callbacks bind or unbind the interval and its editing surface, and changed() also
 * copies the interval's values into the text fields through loadFromInterval. Pressing Change
 * parses the fields, writes start, finish and label back into the interval, and asks the surface
 * to repaint it. Pressing Undo reloads the fields from the bound interval, discarding unsaved
 * edits.
 */
package arc.util;

import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ThrustIntervalEditor  extends Container implements TimelineIntervalChangeListener, ActionListener
  {
  TimelineInterval interval;
  TimelineEditingSurface surface;


  public ThrustIntervalEditor() {
    // With a null layout, each child below is placed only by its absolute setBounds rectangle
    // inside the 150 by 150 panel.
    this.setLayout(null);
    this.setSize(150, 150);
    this.setBackground(java.awt.Color.lightGray);
    txtStart=new java.awt.TextField();
    txtStart.setText("1");
    txtStart.setBounds(66,54,78,24);
    this.add(txtStart);
    lblStart=new java.awt.Label("Start:",Label.RIGHT);
    lblStart.setBounds(6,54,54,18);
    this.add(lblStart);
    // Placeholder text; loadFromInterval replaces it with the interval's typeString and sets the
    // label background to the interval's color.
    lblType=new java.awt.Label("Left Turn");
    lblType.setBounds(2,2,146,14);
    lblType.setBackground(java.awt.Color.white);
    this.add(lblType);
    lblDuration=new java.awt.Label("Duration:",Label.RIGHT);
    lblDuration.setBounds(6,84,54,18);
    this.add(lblDuration);
    txtDuration=new java.awt.TextField();
    txtDuration.setText("2");
    txtDuration.setBounds(66,84,78,24);
    this.add(txtDuration);
    lblCaption=new java.awt.Label("Caption:",Label.RIGHT);
    lblCaption.setBounds(6,24,54,18);
    this.add(lblCaption);
    txtLabel=new java.awt.TextField();
    txtLabel.setText("caption");
    txtLabel.setBounds(66,24,78,24);
    this.add(txtLabel);
    btnChange=new java.awt.Button();
    btnChange.setLabel("Change");
    btnChange.setBounds(84,120,59,21);
    btnChange.setBackground(java.awt.Color.lightGray);
    this.add(btnChange);
    btnUndo=new java.awt.Button();
    btnUndo.setLabel("Undo");
    btnUndo.setBounds(6,120,59,21);
    btnUndo.setBackground(java.awt.Color.lightGray);
    this.add(btnUndo);

    // One listener serves both buttons, and actionPerformed tells them apart by comparing the
    // event source.
    btnChange.addActionListener( this);
    btnUndo.addActionListener( this);
    }


  public void selected( TimelineInterval i, TimelineEditingSurface s) {
    System.out.println("Selected interval="+i);
    this.interval=i;
    this.surface=s;
    }

  public void deselected( TimelineInterval i, TimelineEditingSurface s) {
    System.out.println("deselected interval="+i);
    this.interval=null;
    this.surface=null;
    }

  /**
   * loadFromInterval also sets interval, so this callback alone binds both interval and surface
   * and makes Change usable.
   */
  public void changed( TimelineInterval i, TimelineEditingSurface s) {
    System.out.println("changed interval="+i);
    loadFromInterval(i);
    this.surface=s;
    }


  public void actionPerformed( ActionEvent event)
  {
    Object object = event.getSource();
    if (object==btnChange) {
    System.out.println("change");
    // Without both a bound interval and a surface there is nothing to write to or repaint, so the
    // press is ignored.
    if (this.interval==null || this.surface==null) {
      System.out.println("Internal error: editor disconnected");
      return;
      }
    float s,d;
    // Non-numeric text, including an empty field, makes Float.valueOf throw NumberFormatException;
    // the editor beeps and leaves the interval unchanged.
    try {
        s = Float.valueOf( txtStart.getText());
        d = Float.valueOf( txtDuration.getText());
    } catch ( NumberFormatException e) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        return;
        }
    // Zero is accepted and gives finish equal to start; only negative durations are refused.
    if( d < 0) {
        System.out.println("Duration less than 0");
        java.awt.Toolkit.getDefaultToolkit().beep();
        return;
        }
    System.out.println("Start="+s);
    System.out.println("duration="+d);
    // Finish is stored as start plus duration, so start 1 and duration 2 give finish 3.
    this.interval.start=s;
    this.interval.finish=s+d;
    this.interval.label=txtLabel.getText();
    this.surface.repaintForIntervalMovement(this.interval);

    System.out.println(interval.toString());

    } else if( object == btnUndo && this.interval != null) {
        // scrub the values that are here with the stored ones; with no interval there are none
        this.loadFromInterval( this.interval);
        }

    }


  /**
   * Duration is shown as finish minus start, the inverse of the Change computation, so finish 3
   * and start 1 display 2.0.
   */
  public void loadFromInterval( TimelineInterval i) {
    interval=i;
    this.lblType.setBackground(i.getColor());
    this.lblType.setText( i.typeString());
    this.txtStart.setText( Float.toString(i.start));
    this.txtDuration.setText( Float.toString(i.finish-i.start));
    this.txtLabel.setText( i.label);
    }

  java.awt.TextField txtStart;
  java.awt.Label lblStart;
  java.awt.Label lblType;
  java.awt.Label lblDuration;
  java.awt.TextField txtDuration;
  java.awt.Label lblCaption;
  java.awt.TextField txtLabel;
  java.awt.Button btnChange;
  java.awt.Button btnUndo;
  }
