/*
 * Looks UI texts up by key in one shared bundle created here; a missing key gives an empty text.
 */
package unnamed;

import net.sysarel.j2megui.common.ResourceBundle;
import net.sysarel.zip4me.resources.ZipViewer_ru;

/**
 * The program's UI texts.
 */
public class Messages
{
    public static ResourceBundle resources = new ZipViewer_ru();

    public static String get(String key)
    {
        return resources.getString(key);
    }
}
