/*
 * Plan event with a long system time that the system-clocked queue reports.
 */
package arc.util;

public class SystemClockedPlanEvent extends PlanEventBase
{
  long systemTime;

  public long getSystemTime() {
    return systemTime;
    }
  public void setSystemTime(long s) {
    systemTime=s;
    }

}
