/*
 * Damages one entry's CRC and checks that the error dialog names that entry, that the entry is
 * left out and that the next one is still extracted; then a file with no zip structure must be
 * reported by its own name. okOnError confirms each dialog and waits for the form to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * Job 4: a damaged entry, or a file that is no zip, is named in the error dialog; OK goes on.
 */
public class DamagedTest
{
    @Test
    public void namesTheDamagedEntryOrArchiveAndGoesOn() throws Exception
    {
        Phone.zip("0:/d.zip", "bad.txt", "bad".getBytes(), "ok.txt", "ok".getBytes());
        Path zip = Phone.file("0:/d.zip").toPath();
        byte[] data = Files.readAllBytes(zip);
        // The CRC in bad.txt's central directory record, 30 bytes before its name.
        data[new String(data, "ISO-8859-1").lastIndexOf("bad.txt") - 30] ^= 1;
        Files.write(zip, data);
        // Plain text has no end record, so the directory search fails and the task reports the
        // whole archive as broken.
        Files.write(Phone.file("0:/notes.zip").toPath(), "not a zip".getBytes());
        Phone.start("zip4me 0:\\d.zip");
        okOnError("bad.txt");
        assertFalse(Phone.file("0:/bad.txt").exists());
        assertTrue(Phone.file("0:/ok.txt").exists());

        UnzipForm notZip = new UnzipForm("", "file:///0:/", "notes.zip");
        Navigator.show(notZip);
        Phone.press(notZip, "Начать");
        okOnError("notes.zip");
    }

    static void okOnError(String name) throws Exception
    {
        ConfirmDialog error = (ConfirmDialog) Phone.await(ConfirmDialog.class);
        assertEquals("Невозможно извлечь файл. Файл поврежден. Действие прервано! (" + name + ").",
                error.getString());
        // OK on the error goes on with the remaining entries, until the form shows that it is
        // finished.
        Phone.press(error, Messages.get("ok.label"));
        UnzipForm form = (UnzipForm) Phone.await(UnzipForm.class);
        Phone.await(() -> Phone.status(form).equals("Завершено."));
    }
}
