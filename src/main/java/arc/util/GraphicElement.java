package arc.util;

import java.awt.Rectangle;

/**
* This interface extends the Sprite interface, and adds a method
* for determining the bounding box of this element.  Sprites
* that have finite size must implement this interface.
*/

public interface GraphicElement extends Sprite {
	/**
	* Return the rectangle locating this sprite's bounding box.
	* This method may not be called to give an accurate value.
	* A degree of error is allowed in the interests of speed.
	* @return A rectangle object instance containing the coordinates of the
	* bounding box for this sprite.
	*/

	public Rectangle bounds();
}
