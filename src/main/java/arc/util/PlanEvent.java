package arc.util;

/**
 * An event placed at a time on a plan, carrying user data.
 */
public interface PlanEvent {
    public double getTime();
    public void setTime( double t);

    /* Return user data.  This is normally overriden in a subclass
        with a more restrictive prototype. */
    public Object getData();
    public void setData( Object d);

    public String toString();
   }
