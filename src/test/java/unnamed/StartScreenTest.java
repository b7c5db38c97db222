/*
 * Covers one run started without a command line: a one-entry zip is placed in 0:/Jobs, the list is
 * walked into Jobs, a.zip is extracted, the list is checked after returning, then the parent row
 * and the exit command are used. Rows are compared as one bracketed string built by rows().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 2: started on its own, the start screen lists drive 0 and extracts the archive chosen in it.
 */
public class StartScreenTest
{
    @Test
    public void browsesExtractsAndExits() throws Exception
    {
        Phone.zip("0:/Jobs/a.zip", "x.txt", "x".getBytes());
        Phone.start(null);
        StartScreen screen = (StartScreen) Phone.await(StartScreen.class);
        assertEquals("zip4me", screen.getTitle());
        assertEquals("[.., Jobs/]", rows(screen));
        Phone.choose(screen, "Jobs/");
        assertEquals("[.., a.zip]", rows(screen));
        Phone.choose(screen, "a.zip");
        UnzipForm form = (UnzipForm) Phone.await(UnzipForm.class);
        Phone.press(form, "Начать");
        Phone.await(() -> Phone.status(form).equals("Завершено."));
        Phone.press(form, "Закрыть");
        assertEquals(screen, Navigator.getCurrent());
        // x.txt now sits beside a.zip, so closing the form must have refreshed the list.
        assertEquals("[.., a.zip, x.txt]", rows(screen));
        Phone.choose(screen, "..");
        assertEquals("[.., Jobs/]", rows(screen));
        Phone.press(screen, "Выход");
        assertTrue(Phone.ended());
    }

    static String rows(StartScreen screen)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < screen.size(); i++)
            sb.append(i == 0 ? "[" : ", ").append(screen.getString(i));
        return sb.append("]").toString();
    }
}
