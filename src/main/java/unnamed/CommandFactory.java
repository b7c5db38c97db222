package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import net.sysarel.j2megui.common.ResourceBundle;

/**
 * Creates commands labelled from the texts of the screen being set up.
 */
public class CommandFactory
{
    private static ResourceBundle resources = Messages.resources;

    public static void setupScreen(Displayable screen , ResourceBundle bundle)
    {
        resources = bundle;
    }

    public static Command createCommand(String key , int type , int priority , CommandType commandType)
    {
        return new Command(resources.getString(key), type, priority);
    }
}
