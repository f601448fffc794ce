/*
 * Checked exception that Timeline.insert throws, carrying the interval's text, when intervals
 * overlap.
 */
package arc.util;

public class MalformedTimeline extends Exception
{
  public MalformedTimeline() {
    super();
  }
  public MalformedTimeline(String s){
    super(s);
  }
}
