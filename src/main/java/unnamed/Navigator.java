/*
 * Keeps a back stack of shown screens in static state shared by the whole program: show pushes and
 * displays, back pops and shows the new top, and closeDialog pops only an alert on top. setMidlet
 * must run before show or back, since both use the display it fetches.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the screens of the MIDlet and keeps them on a back stack, the current one on top.
 */
public class Navigator
{
    private static MIDlet midlet;
    private static Display display;

    private static Vector stack = new Vector();

    public static synchronized void show(Displayable displayable)
    {
        stack.addElement(displayable);
        display.setCurrent(displayable);
    }

    public static synchronized void back()
    {
        // Where popping empties the stack, the display stays on the screen just removed.
        if(!stack.isEmpty())
            stack.removeElementAt(stack.size() - 1);
        if(!stack.isEmpty())
            display.setCurrent(getCurrent());
    }

    public static synchronized Displayable getCurrent()
    {
        return stack.isEmpty() ? null : (Displayable) stack.lastElement();
    }

    public static synchronized void closeDialog()
    {
        if(getCurrent() instanceof Alert)
            back();
    }

    static void setMidlet(MIDlet m)
    {
        midlet = m;
        display = Display.getDisplay(m);
    }

    public static MIDlet getMidlet()
    {
        return midlet;
    }
}
