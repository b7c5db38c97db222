package unnamed;

import javax.microedition.lcdui.List;

/**
 * A list screen that can read its contents again.
 */
public abstract class Screen extends List
{
    public Screen(String title)
    {
        super(title, List.IMPLICIT);
    }

    public abstract void refresh();
}
