/*
 * Lets JUnit drive the MIDlet in the headless emulator and read back what it shows. file() creates
 * a temporary root once per JVM and publishes it as phone.root, which the file system reads, so
 * test data written with file() or zip() must exist before start() launches the MIDlet. await
 * polls a condition, press and choose trigger the same listener calls a key press would, and
 * status and ended read results.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in the headless emulator over a temporary phone file system, once per test JVM.
 */
class Phone
{
    /**
     * Stays null until the first file() call, then every later call and test in the JVM shares
     * this folder.
     */
    static File root;

    static void start(String commandLine) throws Exception
    {
        // With null the property stays unset, so the MIDlet's getCommandLine returns null and it
        // starts without a chosen file.
        if(commandLine != null)
            System.setProperty("siemens.commandline", commandLine);
        System.setProperty("java.awt.headless", "true");
        // --impl registers LocalFileSystem for the file scheme, and unnamed.Launcher is the MIDlet
        // class that ended() checks.
        Headless.main(new String[] {"--appclassloader", "system", "--impl",
                "com.siemens.mp.io.file.LocalFileSystem", "unnamed.Launcher"});
    }

    static File file(String path) throws Exception
    {
        if(root == null)
        {
            root = Files.createTempDirectory("phone").toFile();
            System.setProperty("phone.root", root.getPath());
        }
        return new File(root, path);
    }

    /** Writes a zip of name, bytes pairs; a name ending in / is a folder entry. */
    static void zip(String path, Object... entries) throws Exception
    {
        File f = file(path);
        // Creates folders such as 0:/Jobs under the root, which ZipOutputStream would not do.
        f.getParentFile().mkdirs();
        try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f)))
        {
            // Entries come in pairs, so ("x.txt", bytes) writes one entry; an odd count fails at
            // entries[i + 1].
            for(int i = 0; i < entries.length; i += 2)
            {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
    }

    static void await(BooleanSupplier condition) throws Exception
    {
        // At most 200 checks 50 ms apart, about 10 seconds, then one final check is asserted so a
        // condition turning true late still passes.
        for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    static Displayable await(Class type) throws Exception
    {
        await(() -> type.isInstance(Navigator.getCurrent()));
        return Navigator.getCurrent();
    }

    /** Chooses the command with this label, as the user does. */
    static void press(Displayable screen, String label) throws Exception
    {
        // Looked up with getDeclaredMethod and made accessible so it can be called whatever its
        // access.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for(Object c : (Vector) commands.invoke(screen))
        {
            // The first command with a matching label wins; the screen itself must be the
            // CommandListener.
            if(((Command) c).getLabel().equals(label))
            {
                ((CommandListener) screen).commandAction((Command) c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Chooses the list row with this text, as the user does. */
    static void choose(StartScreen screen, String row)
    {
        for(int i = 0; i < screen.size(); i++)
        {
            if(screen.getString(i).equals(row))
            {
                screen.setSelectedIndex(i, true);
                // Selecting the row and then sending SELECT_COMMAND matches how an implicit list
                // reports a chosen row.
                screen.commandAction(List.SELECT_COMMAND, screen);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static String status(Form form)
    {
        // Item 4 of the form must be a StringItem, or the cast fails.
        return ((StringItem) form.get(4)).getText();
    }

    static boolean ended()
    {
        // Also true when no MIDlet is current, since instanceof on null is false.
        return !(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
