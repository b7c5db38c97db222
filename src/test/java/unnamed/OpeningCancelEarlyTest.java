package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Job 1: Cancel while the archive is still being opened ends the MIDlet, and nothing is extracted.
 */
public class OpeningCancelEarlyTest
{
    @Test
    public void cancelBeforeTheArchiveIsOpenEndsTheMidlet() throws Exception
    {
        // A named pipe keeps the archive opening until the test writes to it.
        Phone.file("0:").mkdirs();
        String pipe = Phone.file("0:/a.zip").getPath();
        new ProcessBuilder("mkfifo", pipe).start().waitFor();
        Phone.start("zip4me 0:\\a.zip");
        OpeningForm opening = (OpeningForm) Phone.await(OpeningForm.class);
        Phone.press(opening, "Отменить");
        assertTrue(Phone.ended());
        new FileOutputStream(pipe).close();
        Field worker = OpeningForm.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((Thread) worker.get(opening)).join(10000);
        assertFalse(Navigator.getCurrent() instanceof UnzipForm);
    }
}
