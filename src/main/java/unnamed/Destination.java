package unnamed;

/**
 * The folder that the running extraction writes to.
 */
public class Destination
{
    static String path = "";

    public static String getPath()
    {
        return path;
    }
}
