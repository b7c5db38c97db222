package unnamed;

/**
 * The top of the phone's file system, used where drive 0 can't be opened.
 */
public class FallbackLookup
{
    public static Resource create()
    {
        return new Resource("file:///");
    }
}
