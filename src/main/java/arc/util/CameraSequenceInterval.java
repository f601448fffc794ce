/*
 * A timeline interval type for camera sequences. It supplies a fixed light-gray fill with lighter
 * and darker edge shades and a type label, and it names CameraSequenceIntervalEditor as its editor
 * class.
 */
package arc.util;

import java.awt.Color;

public class CameraSequenceInterval extends TimelineInterval
{
  public static Color color = new Color( 220, 220, 220);
  /**
   * The edge shades are derived from color once, when the class loads, so reassigning color later
   * does not change them.
   */
  public static Color leftEdgeColor = color.brighter();
  public static Color rightEdgeColor = color.darker();

  public CameraSequenceInterval( float start, float finish)
  throws MalformedTimeline
  {
	super( start, finish);
  }

  public CameraSequenceInterval( String label, float start, float finish)
  throws MalformedTimeline
  {
	super( label, start, finish);
  }

  public String typeString()
  {
	return "Camera sequence";
  }

  public Color getColor()
  {
	return color;
  }

  public Color getLeftEdgeColor()
  {
	return leftEdgeColor;
  }

  public Color getRightEdgeColor()
  {
	return rightEdgeColor;
  }

  public Class getEditorClass()
  {
	// The editor class is looked up by name at run time. If it cannot be found, this returns null.
	try {
	return Class.forName( "arc.util.CameraSequenceIntervalEditor" );
    } catch ( ClassNotFoundException e)
    {
   	    return null;
    }
  }
}
