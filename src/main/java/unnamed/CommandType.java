package unnamed;

/**
 * The kind of a command: the main action of a screen, or one beside it.
 */
public class CommandType
{
    public static final CommandType PRIMARY = new CommandType();
    public static final CommandType SECONDARY = new CommandType();

    public static CommandType getDefault()
    {
        return PRIMARY;
    }
}
