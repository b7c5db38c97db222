package unnamed;

/**
 * A logger per class. The phone has no log to write to, so it keeps nothing.
 */
public class Logger
{
    public static Logger getLogger(Class c)
    {
        return new Logger();
    }
}
