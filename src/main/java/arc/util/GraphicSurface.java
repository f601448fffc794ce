package arc.util;

/**
* A source of pick events.
* A mouse surface holding graphic elements that can be picked
* and selected.
*/

public interface GraphicSurface extends MouseSurface {
	/**
	* Searches the surface for the element that lies under the x,y coordinate point.
	* @param x The x coordinate of the point to search.
	* @param y The y coordinate of the point to search.
	* @return The element under the coordinate point.
	*/

	public GraphicElement pick(int x, int y);

	/**
	* Return the currently selected element.
	* @return The selected GraphicElement.
	*/

	public GraphicElement getSelection();

	/**
	* Make this element the selected one.
	*/

	public void setSelection(GraphicElement e);

	/**
	* Clear the selection.
	*/

	public void clearSelection();

	/**
	* Repaints this component on the screen.
	*/

	public void repaint();
}
