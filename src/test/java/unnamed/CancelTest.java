/*
 * Builds an archive of ten 5 MB entries, starts extracting it and cancels at once, then checks
 * that the start screen is back on top and, a second later, that the last entry was never written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Job 5: Cancel during an extraction goes back to the start screen and stops the task.
 */
public class CancelTest
{
    @Test
    public void cancelStopsTheTask() throws Exception
    {
        // The array alternates names and contents, as in the other calls to Phone.zip.
        Object[] entries = new Object[20];
        for(int i = 0; i < 20; i += 2)
        {
            entries[i] = "big" + i + ".bin";
            entries[i + 1] = new byte[5000000];
        }
        Phone.zip("0:/big.zip", entries);
        Phone.start(null);
        StartScreen screen = (StartScreen) Phone.await(StartScreen.class);
        Phone.choose(screen, "big.zip");
        UnzipForm form = (UnzipForm) Navigator.getCurrent();
        Phone.press(form, "Начать");
        Phone.press(form, "Отменить");
        assertEquals(screen, Navigator.getCurrent());
        Thread.sleep(1000);
        assertFalse(Phone.file("0:/big18.bin").exists());
    }
}
