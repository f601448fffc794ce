package arc.util;

import java.awt.Color;

/** Right thrust interval.  This is a cell on the display timeline with its
	own fill and edge colors.
 */
public  class ThrustRightInterval extends TimelineInterval
{
	public static Color color=new Color( 0xC08080);
	/**
	 * Edge colours are worked out once from the fill colour when the class loads. Assigning color
	 * later leaves them unchanged.
	 */
	public static Color leftEdgeColor=color.brighter();
	public static Color rightEdgeColor=color.darker();

  public ThrustRightInterval( float s, float f) throws MalformedTimeline {
    super( s, f);
    }

  public String typeString() {
    return "Thrust Right";
    }

	/**ent Create a labelled cell */
	public ThrustRightInterval( String l, float start, float finish) throws MalformedTimeline {
    super( l, start, finish);
		}


	/**ent Return the color this cell is filled with */
	public Color getColor() {  return color; }
	public Color getLeftEdgeColor() {   return leftEdgeColor;  }
	public Color getRightEdgeColor() {  return rightEdgeColor;   }

}
