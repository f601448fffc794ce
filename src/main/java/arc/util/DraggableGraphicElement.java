package arc.util;

import java.awt.Graphics;

/**
  Element that can be dragged under the cursor on a SpriteCanvas.
 */
public interface DraggableGraphicElement extends GraphicElement
{
  
  /**
	Paints element for cursor dragging.
	*/
  void paintForDrag( Graphics g, int x, int y, int operation);
  
  /** Add dirty rectangles for the element as it might be repainted at
	location x, y.  */
  void markDirtyRectsForDrag( SpriteCanvas canvas, int x, int y);
  
}
