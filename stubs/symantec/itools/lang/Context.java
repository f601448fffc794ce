// Stand-in for Symantec Visual Cafe's symantec.itools.lang.Context, which no registry serves.
// Only what Flyby calls: it keeps the applet it is given.
package symantec.itools.lang;

import java.applet.Applet;

public class Context {
    static Applet applet;

    public static void setApplet(Applet a) {
        applet = a;
    }
}
