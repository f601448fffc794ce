/*
 * Shows a small frame with three lines of text saying the plan could not be read, plus an OK
 * button; Flyby opens it when setupPlan fails. Closing the window only hides it, while OK disposes
 * of it. The first addNotify enlarges the frame by its insets and shifts every child by the same
 * amount. This keeps the absolute bounds set in the constructor measured from the inner area.
 */
package arc.flyby;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SimulatePlanError extends Frame {
  /**
   * Keeps a reference to its frame and forwards only that frame's closing events.
   */
  static class SymWindow extends WindowAdapter {
     private SimulatePlanError frame;
     public void windowClosing(WindowEvent event) {
	Object object = event.getSource();
	if (object == frame)
	  frame.SimulatePlanError_WindowClosing(event);
     }
     SymWindow(SimulatePlanError frame) {
	this.frame = frame;
     }
  }

  /**
   * The 258x104 size is the intended client area; addNotify later adds the window decorations to
   * it.
   */
  public SimulatePlanError() {
    setLayout(null);
    setVisible(false);
    setSize(258,104);
    setBackground(Color.lightGray);
    label1 = new Label("There is a problem with the plan.  Perhaps");
    label1.setBounds(6,6,246,18);
    add(label1);
    label2 = new Label("one of the times hasn't been filled in, or");
    label2.setBounds(6,24,246,18);
    add(label2);
    label3 = new Label("one of the times isn't a number.");
    label3.setBounds(6,42,246,18);
    add(label3);
    btnOK = new Button();
    btnOK.setLabel("OK");
    btnOK.setBounds(102,72,48,24);
    btnOK.setBackground(Color.lightGray);
    add(btnOK);
    setTitle("Untitled");
    SymWindow aSymWindow = new SymWindow(this);
    addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    btnOK.addActionListener(lSymAction);
  }

  public SimulatePlanError(String title) {
    this();
    setTitle(title);
  }
  
  /**
   * Every call to setVisible(true) moves the frame to (50, 50) before showing it.
   */
  public void setVisible(boolean b) {
    if (b) {
      setLocation(50, 50);
    }
    super.setVisible(b);
  }
  
  public static void main(String args[]) {
    (new SimulatePlanError()).setVisible(true);
  }
  
  /**
   * The size is read before super.addNotify, while it is still the client size, and insets become
   * meaningful once the peer exists. With insets of 4 on the left, right and bottom and 23 on top,
   * the frame becomes 266x131 and OK moves from (102,72) to (106,95). The flag stops a second
   * addNotify from shifting the components again.
   */
  public void addNotify() {
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
      return;
    setSize(insets().left + insets().right +d.width,insets().top +
	    insets().bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets().left, insets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }
    
  // Used for addNotify check.
  boolean fComponentsAdjusted = false;
  Label label1;
  Label label2;
  Label label3;
    
  Button btnOK;
  
  /**
   * Closing the window only hides it, while OK in btnOK_ActionPerformed disposes of it.
   */
  void SimulatePlanError_WindowClosing(WindowEvent event) {
     setVisible(false);
  }
  
  class SymAction implements ActionListener {
     public void actionPerformed(ActionEvent event) {
	Object object = event.getSource();
	if (object == btnOK)
	  btnOK_ActionPerformed(event);
     }
  }

  void btnOK_ActionPerformed(ActionEvent event) {
     dispose();
  }
}
