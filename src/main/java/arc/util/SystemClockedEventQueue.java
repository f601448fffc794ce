package arc.util;

public class SystemClockedEventQueue extends EventQueue
{
  /**ent Return the system time associated with the next event on the queue. If
	  the queue is empty return +infinity (Long.MAX_VALUE)
   */
  public long getNextEventTime()
  {
    if (isEmpty())
      return Long.MAX_VALUE;
    // Every queued element must be a SystemClockedPlanEvent, or this cast throws
    // ClassCastException.
    return ((SystemClockedPlanEvent) firstElement()).getSystemTime();
  }

  /**ent add an event to the plan.  The event must have system time assigned.  Note that
	only SystemClockedPlanEvent type objects may be used. */
  public void addEvent( SystemClockedPlanEvent event)
  {
    super.addEvent( event);
  }

}
