/*
 * Puts existing files and a folder in the way of three entries, then answers the overwrite dialogs
 * in turn: declining keeps the old keep.txt and accepting replaces swap.txt. The folder in the way
 * of "dir" is skipped without a dialog, and sub/f.txt is written although the archive has no
 * "sub/" entry.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Job 3: an existing file is asked about by its full path, a folder in the way is skipped, and a
 * file whose folder has no entry of its own is still extracted.
 */
public class ExistingFileTest
{
    @Test
    public void asksBeforeReplacingAndSkipsFolders() throws Exception
    {
        // "dir" is a file entry whose name matches the folder made below.
        Phone.zip("0:/t.zip", "keep.txt", "new".getBytes(), "swap.txt", "new".getBytes(),
                "dir", "new".getBytes(), "sub/f.txt", "f".getBytes());
        Files.write(Phone.file("0:/keep.txt").toPath(), "old".getBytes());
        Files.write(Phone.file("0:/swap.txt").toPath(), "old".getBytes());
        Phone.file("0:/dir").mkdir();
        Phone.start("zip4me 0:\\t.zip");
        ConfirmDialog keep = (ConfirmDialog) Phone.await(ConfirmDialog.class);
        assertEquals("Перезаписать файл? (file:///0:/keep.txt)", keep.getString());
        Phone.press(keep, "Нет");
        // The first dialog is still current just after the press, so the test waits for a
        // different dialog object.
        Phone.await(() -> Navigator.getCurrent() instanceof ConfirmDialog && Navigator.getCurrent() != keep);
        ConfirmDialog swap = (ConfirmDialog) Navigator.getCurrent();
        assertEquals("Перезаписать файл? (file:///0:/swap.txt)", swap.getString());
        Phone.press(swap, "Да");
        UnzipForm form = (UnzipForm) Phone.await(UnzipForm.class);
        Phone.await(() -> Phone.status(form).equals("Завершено."));
        assertArrayEquals("old".getBytes(), read("0:/keep.txt"));
        assertArrayEquals("new".getBytes(), read("0:/swap.txt"));
        assertTrue(Phone.file("0:/dir").isDirectory());
        assertArrayEquals("f".getBytes(), read("0:/sub/f.txt"));
    }

    static byte[] read(String path) throws Exception
    {
        return Files.readAllBytes(Phone.file(path).toPath());
    }
}
