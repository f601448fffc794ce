/*
 * Keeps PlanEvent objects in a Vector sorted by ascending time, so popEvent returns the earliest
 * one or null when empty; describe prints them in that order.
 */
package arc.util;

import java.io.PrintStream;
import java.util.Vector;

public class EventQueue extends Vector {

	public void addEvent(PlanEvent event) {
		int index = 0, max = size();
		double event_time = event.getTime();

		for (; index < max; index++) {
			// Strict less-than places a new event after existing ones with equal time, so ties
			// keep arrival order.
			if (event_time < ((PlanEvent)elementAt(index)).getTime()) {
				super.insertElementAt(event, index);
				return;
			}
		}

		super.insertElementAt(event, index);
	}

	public PlanEvent popEvent() {
		if (isEmpty())
			return null;

		PlanEvent e = (PlanEvent)firstElement();
		removeElementAt(0);
		return e;
	}

	public void describe(PrintStream s) {
		s.println("Event Queue:");

		int max = size();

		for (int i = 0; i < max; i++) {
			PlanEvent e = (PlanEvent)elementAt(i);

			s.println("  event " + i + ": " + e);
		}
	}

	public void describe() {
		describe(System.out);
	}
}
