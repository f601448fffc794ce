/*
 * Simple event holding a time and user data in plain fields.
 */
package arc.util;

public class PlanEventBase implements PlanEvent {

    double time;
    Object data;

    public double getTime() {
        return time;
        }
    public void setTime( double t) {
        time=t;
        }

    public Object getData() {
        return data;
        }
    public void setData( Object d) {
        data=d;
        }

    /**
     * The text is built from data.toString(), so it throws NullPointerException if no data has
     * been set.
     */
    public String toString() {
        return (new StringBuffer("<event ")
            .append( data.toString()).append(" at time ")
            .append( Double.toString(time)).append(">"))
            .toString();
    }

    }
