/*
 * Starts with an archive on the command line and waits until the extraction form is shown, then
 * takes the first screen on Navigator's stack, the opening form, checks its wait text and presses
 * its cancel button, which must end the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * Job 1: Cancel on the opening screen ends the MIDlet.
 */
public class OpeningCancelTest
{
    @Test
    public void cancelOnTheOpeningScreenEndsTheMidlet() throws Exception
    {
        Phone.zip("0:/a.zip", "a.txt", "a".getBytes());
        Phone.start("zip4me 0:\\a.zip");
        Phone.await(UnzipForm.class);
        Field stack = Navigator.class.getDeclaredField("stack");
        stack.setAccessible(true);
        // The opening form is no longer current once the extraction form is up, so it is read from
        // the bottom of the stack.
        OpeningForm opening = (OpeningForm) ((Vector) stack.get(null)).elementAt(0);
        assertEquals("Подождите...", ((StringItem) opening.get(1)).getText());
        Phone.press(opening, "Отменить");
        assertTrue(Phone.ended());
    }
}
