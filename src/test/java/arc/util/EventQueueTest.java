/*
 * Checks SystemClockedEventQueue. An empty queue reports Long.MAX_VALUE and pops null, events
 * leave in plan-time order with ties in arrival order, and describe lists them in that order.
 * getNextEventTime gives the head event's system time.
 */
package arc.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class EventQueueTest {

    /**
     * Builds a plan event whose system time is the value getNextEventTime reports while it is at
     * the head.
     */
    static SystemClockedPlanEvent event(String data, double time, long systemTime) {
        SystemClockedPlanEvent e = new SystemClockedPlanEvent();
        e.setData(data);
        e.setTime(time);
        e.setSystemTime(systemTime);
        return e;
    }

    @Test
    void keepsTimeOrderWithTiesInArrivalOrderAndPopsEarliestFirst() {
        SystemClockedEventQueue q = new SystemClockedEventQueue();
        assertEquals(Long.MAX_VALUE, q.getNextEventTime());
        assertNull(q.popEvent());

        // Added out of order. The two events at 1.0 must stay in the order they arrived.
        q.addEvent(event("late", 3.0, 3000));
        q.addEvent(event("tie-first", 1.0, 1000));
        q.addEvent(event("early", 0.5, 500));
        q.addEvent(event("tie-second", 1.0, 1001));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        q.describe(new PrintStream(out, true));
        // Carriage returns are dropped so the expected text matches whatever line separator the
        // platform uses.
        assertEquals("Event Queue:\n"
            + "  event 0: <event early at time 0.5>\n"
            + "  event 1: <event tie-first at time 1.0>\n"
            + "  event 2: <event tie-second at time 1.0>\n"
            + "  event 3: <event late at time 3.0>\n", out.toString().replace("\r", ""));

        assertEquals(500, q.getNextEventTime());
        assertEquals("early", q.popEvent().getData());
        assertEquals("tie-first", q.popEvent().getData());
        // After two pops the head is tie-second, so its system time of 1001 is reported.
        assertEquals(1001, q.getNextEventTime());
        assertEquals("tie-second", q.popEvent().getData());
        assertEquals("late", q.popEvent().getData());
        assertNull(q.popEvent());
        assertEquals(Long.MAX_VALUE, q.getNextEventTime());
    }
}
