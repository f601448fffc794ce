/*
 * Implements every TimelineIntervalChangeListener callback as a no-op, so subclasses override only
 * needed events.
 */
package arc.util;

public class TimelineIntervalChangeAdapter
	implements TimelineIntervalChangeListener {

	public void selected (TimelineInterval interval, 
		TimelineEditingSurface surface){}

	public void deselected (TimelineInterval interval, 
		TimelineEditingSurface surface){}

	public void changed (TimelineInterval interval, 
		TimelineEditingSurface surface){}
}
