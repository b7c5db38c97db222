package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 2: where drive 0 is missing, the start screen lists the top of the file system.
 */
public class FallbackTest
{
    @Test
    public void listsTheTopWhereDriveZeroIsMissing() throws Exception
    {
        Phone.file("4:").mkdirs();
        Phone.start(null);
        StartScreen screen = (StartScreen) Phone.await(StartScreen.class);
        assertEquals("[4:/]", StartScreenTest.rows(screen));
    }
}
