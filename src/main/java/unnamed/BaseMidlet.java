/*
 * On the first startApp only, registers the MIDlet with Navigator and then calls onFirstStart, so
 * later startApp calls, as after a pause, do nothing; setMainScreen pushes a screen through
 * Navigator.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet base: the first startApp hands the MIDlet to Navigator and calls onFirstStart.
 */
public abstract class BaseMidlet extends MIDlet
{
    private boolean started = false;

    protected void startApp()
    {
        if(!started)
        {
            started = true;
            // Must come before onFirstStart, because Navigator.show uses the display that
            // setMidlet fetches.
            Navigator.setMidlet(this);
            onFirstStart();
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public abstract void onFirstStart();

    public void setMainScreen(Displayable displayable)
    {
        Navigator.show(displayable);
    }
}
