package arc.util;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
* Interface for modes that interpret mouse and keyboard input
* on a MouseSurface.  Modes are kept on a stack; only the top
* mode receives input events.
*/

public interface InputMode extends MouseListener, MouseMotionListener, KeyListener {
	/**
	* Called when the mode is installed on top of the input stack.
	* @param s The surface which requested this mode.
	*/

	public void mouseActivate(MouseSurface s);

	/**
	* Called when a mode is suspended because another mode is pushed over it.
	* @param s The surface which requested this mode.
	*/

	public void mousePush(MouseSurface s);

	/**
	* Called when mode is re-installed after suspension.
	* @param s The surface which requested this mode.
	*/

	public void mousePop(MouseSurface s);

	/**
	* Called when mode is de-installed.
	* @param s The surface which requested this mode.
	*/

	public void mouseDeactivate(MouseSurface s);

	/**
	* Return the preferred cursor type for this mode.
	* @return The cursor type.
	*/

	public int mouseCursor();
}
