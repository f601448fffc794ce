/*
 * A fixed-layout AWT panel that shows one timeline interval and edits its caption and start time.
 * Listener callbacks bind it to an interval: selected only records the interval and surface,
 * changed fills the fields through loadFromInterval, and deselected clears both references. Change
 * parses the start, keeps the interval's current duration, writes start, finish and caption back,
 * then asks the surface to repaint. Undo refills the fields from the interval. Duration is shown
 * in a Label, so only the start and caption can be typed.
 */
package arc.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  Editor for an interval in a camera sequence.
 */
public class CameraSequenceIntervalEditor extends Container
implements TimelineIntervalChangeListener, ActionListener {

        TimelineInterval interval;
        TimelineEditingSurface surface;
        TextField txtStart;
        Label lblStart;
        Label lblType;
        Label lblDuration;
        Label txtDuration;
        Label lblCaption;
        TextField txtLabel;
        Button btnChange;
        Button btnUndo;

	public CameraSequenceIntervalEditor() {
	    // A null layout makes the absolute setBounds positions below take effect inside the
	    // 150x150 panel.
	    setLayout(null);
	    setSize(150,150);
	    setBackground(Color.lightGray);

	        txtStart = new TextField();
	        txtStart.setText("1");
	        txtStart.setBounds(66,54,78,24);
	        add(txtStart);

	        lblStart = new Label("Start:", Label.RIGHT);
	        lblStart.setBounds(6,54,54,18);
	        add(lblStart);

	        lblType = new Label("Left Turn");
	        lblType.setBounds(2,2,146,14);
	        lblType.setBackground(Color.white);
	        add(lblType);

	        lblDuration = new Label("Duration:", Label.RIGHT);
	        lblDuration.setBounds(6,84,54,18);
	        add(lblDuration);

	        // Although it is named like a text field, this is a Label, so the duration is
	        // display-only.
	        txtDuration = new Label();
	        txtDuration.setText("2");
	        txtDuration.setBounds(66,84,78,24);
	        add(txtDuration);

	        lblCaption = new Label("Caption:", Label.RIGHT);
	        lblCaption.setBounds(6,24,54,18);
	        add(lblCaption);

	        txtLabel = new TextField();
	        txtLabel.setText("caption");
	        txtLabel.setBounds(66,24,78,24);
	        add(txtLabel);

	        btnChange = new Button();
	        btnChange.setLabel("Change");
	        btnChange.setBounds(84,120,59,21);
	        btnChange.setBackground(Color.lightGray);
	        add(btnChange);

	        btnUndo = new Button();
	        btnUndo.setLabel("Undo");
	        btnUndo.setBounds(6,120,59,21);
	        btnUndo.setBackground(Color.lightGray);
	        add(btnUndo);

		// Both buttons share this listener, and actionPerformed tells them apart by the event
		// source.
		btnChange.addActionListener( this);
		btnUndo.addActionListener( this);
    }

	public void selected( TimelineInterval interval, TimelineEditingSurface surface)
	{
		System.out.println( "Selected interval="+interval);
		this.interval = interval;
		this.surface = surface;
	}
	
	public void deselected( TimelineInterval interval, TimelineEditingSurface surface)
	{
		System.out.println( "deselected interval="+interval);
		this.interval = null;
		this.surface = null;
	}
	
	public void changed( TimelineInterval interval, TimelineEditingSurface surface)
	{
		System.out.println( "changed interval="+interval);
		loadFromInterval( interval);
		this.surface = surface;
	}

    public void actionPerformed( ActionEvent e)
    {
    	Object o = e.getSource();
    	if ( o == btnChange)
    	{
    		System.out.println( "change");
    		// Both references are set only between selected or changed and deselected.
    		if (interval != null && surface != null)
    		{
				float start, duration;
    			try {
					start = Float.valueOf( txtStart.getText()).floatValue();
		    		// Duration comes from the interval, not the form. For example, with an
		    		// interval of 2..5 and a typed start of 10, duration is 3 and the new finish
		    		// is 13.
		    		duration = interval.finish - interval.start;
    			} catch (NumberFormatException ex)
    			{
    				Toolkit.getDefaultToolkit().beep();
    				return;
    			}
				// Rejects an interval whose finish lies before its start.
				if (duration < 0)
				{
					System.out.println( "Duration less than 0");
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				System.out.println( "Start="+start);
				System.out.println( "duration="+duration);
				// The fields are written only after both checks pass, so a rejected edit changes
				// nothing.
				interval.start = start;
				interval.finish = start + duration;
				interval.label = txtLabel.getText();
				surface.repaintForIntervalMovement( interval);
				System.out.println( interval.toString());
    		} else
			System.out.println( "Internal error: editor disconnected");
    	}
    	else if( o == btnUndo && interval != null)
    	{
    		// Reloads the form from the interval, dropping edits not yet applied with Change.
    		// With no interval bound, there is nothing to reload.
    		loadFromInterval( interval);
    	}
    }

	/**
	 * Rebinds the editor to the given interval as well as filling the fields. For example, start
	 * 2.0 and finish 5.0 show duration "3.0", and the type label takes the interval's color.
	 */
	public void loadFromInterval( TimelineInterval interval)
	{
		this.interval = interval;
		lblType.setBackground( interval.getColor());
		lblType.setText( interval.typeString());
		txtStart.setText( Float.toString( interval.start) );
		txtDuration.setText( Float.toString( interval.finish - interval.start) );
		txtLabel.setText( interval.label);
	}
}
