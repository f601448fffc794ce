/*
 * Callbacks a TimelineEditingSurface fires when an interval is selected, deselected or changed.
 */
package arc.util;

public interface TimelineIntervalChangeListener {
	void selected(TimelineInterval interval, TimelineEditingSurface surface);
	void deselected(TimelineInterval interval, TimelineEditingSurface surface);
	void changed(TimelineInterval interval, TimelineEditingSurface surface);
}
