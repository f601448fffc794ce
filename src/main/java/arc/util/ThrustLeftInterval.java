package arc.util;

import java.awt.Color;

/** Left thrust interval.  This is a cell on the display timeline with its
	own fill and edge colors.
 */
public  class ThrustLeftInterval extends TimelineInterval
{
	public static Color color=new Color( 0x0080C0);
	/**
	 * Edge colours are worked out once from the fill colour when the class loads. Assigning color
	 * later does not update them.
	 */
	public static Color leftEdgeColor=color.brighter();
	public static Color rightEdgeColor=color.darker();

	public ThrustLeftInterval(float s, float f) throws MalformedTimeline
	{
		super(s, f);
	}

	public String typeString()
	{
		return "Thrust Left";
	}

	/**ent Create a labelled cell */
	public ThrustLeftInterval(String l, float start, float finish) throws MalformedTimeline
	{
		super(l, start, finish);
	}

	/**ent Return the color this cell is filled with */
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

}
