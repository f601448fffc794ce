/*
 * Gives every InputMode callback an empty body and returns the default cursor. A mode that
 * inherits one of these methods unchanged ignores that event.
 */
package arc.util;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The input mode that does nothing. Every mode extends it and overrides only the events it
 * handles.
 */
public class InputModeIdle implements InputMode {
    /**
     * The four MouseSurface hooks do nothing here, so a mode without hooks of its own needs no
     * setup or teardown.
     */
    public void mouseActivate(MouseSurface s) {}
    public void mousePush(MouseSurface s) {}
    public void mousePop(MouseSurface s) {}
    public void mouseDeactivate(MouseSurface s) {}

    /**
     * Returns the Cursor constant for the plain arrow.
     */
    public int mouseCursor() {
        return Cursor.DEFAULT_CURSOR;
    }

    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}

    public void keyTyped(KeyEvent e) {}
    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
}
