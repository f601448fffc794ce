/*
 * An input mode active while the timeline is dragged sideways. The constructor records the anchor
 * point and the surface's translateX. Each drag sets translateX to that saved value plus the
 * horizontal mouse offset, then redraws. Releasing the mouse ends the mode; Escape first restores
 * the saved offset, then ends it.
 */
package arc.util;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Mode for dragging the timeline horizontally.
 */
class DragTimelineMode extends InputModeIdle
{
  TimelineEditingSurface surface;
  float savedTranslateX;
  int anchorX, anchorY;

  DragTimelineMode( TimelineEditingSurface surface, int x, int y)
  {
	anchorX = x;
	anchorY = y;
	savedTranslateX = surface.translateX;
	this.surface = surface;
  }
  
  public void mouseDragged( MouseEvent e)
  {
	// Only horizontal movement counts. For example, with a saved offset of 100, an anchor at x 50
	// and the mouse at x 80, translateX becomes 130.
	surface.translateX = savedTranslateX + (e.getX() - anchorX);
	surface.paintBackgroundImage();
	surface.repaint();
  }
  
  public void keyPressed( KeyEvent e)
  {
	switch (e.getKeyCode())
    {
	  case KeyEvent.VK_ESCAPE:
		// Restores the offset from before the drag, which cancels it.
		surface.translateX = savedTranslateX;
		surface.paintBackgroundImage();
		surface.repaint();
		surface.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		surface.popInputMode();
		break;
	}
  }
  
  public void mouseReleased( MouseEvent e)
  {
    surface.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
	surface.popInputMode();
  }
  
  public void mouseMoved( KeyEvent e)
  {
	surface.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
	surface.popInputMode();
  }

  int getX( MouseEvent e)
  {
  	return e.getX() - TimelineEditingSurface.INSET_LEFT;
  }

  int getY( MouseEvent e)
  {
  	return e.getY() - TimelineEditingSurface.INSET_TOP;
  }


}
