package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 1: an archive on the command line that cannot be opened is reported, and OK ends the MIDlet.
 */
public class MissingDriveTest
{
    @Test
    public void reportsAFileThatCannotBeOpened() throws Exception
    {
        Phone.file("0:").mkdirs();
        Phone.start("zip4me 5:\\a.zip");
        ConfirmDialog dialog = (ConfirmDialog) Phone.await(ConfirmDialog.class);
        assertEquals("Невозможно загрузить файл.", dialog.getString());
        Phone.press(dialog, "ОК");
        assertTrue(Phone.ended());
    }
}
