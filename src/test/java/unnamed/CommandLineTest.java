/*
 * Starts the MIDlet with a command line naming an archive, waits for the extraction form to report
 * that it has finished, and compares the extracted files byte for byte; the close button must then
 * end the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Job 1: started with an archive on the command line, the MIDlet extracts it by itself.
 */
public class CommandLineTest
{
    @Test
    public void extractsTheArchiveOnTheCommandLineAndCloseEndsTheMidlet() throws Exception
    {
        byte[] big = new byte[100000];
        new java.util.Random(1).nextBytes(big);
        // The files land beside the archive in 0:/Misc, and "d/e/" has no entry of its own, so
        // that folder must be made on the way.
        Phone.zip("0:/Misc/my test.zip", "a.txt", "hello".getBytes(), "d/", new byte[0],
                "d/e/big.bin", big);
        Phone.start("zip4me 0:\\Misc\\my test.zip");
        UnzipForm form = (UnzipForm) Phone.await(UnzipForm.class);
        Phone.await(() -> Phone.status(form).equals("Завершено."));
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(Phone.file("0:/Misc/a.txt").toPath()));
        assertArrayEquals(big, Files.readAllBytes(Phone.file("0:/Misc/d/e/big.bin").toPath()));
        Phone.press(form, "Закрыть");
        assertTrue(Phone.ended());
    }
}
