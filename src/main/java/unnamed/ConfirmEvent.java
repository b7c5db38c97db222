package unnamed;

/**
 * The target of an entry exists. A folder in the way is skipped without asking (skip all).
 */
public class ConfirmEvent extends EventData
{
    private String fileName;
    private boolean skipAll;

    public ConfirmEvent(String fileName , boolean skipAll)
    {
        this.fileName = fileName;
        this.skipAll = skipAll;
    }

    public String getFileName()
    {
        return fileName;
    }

    public boolean isSkipAll()
    {
        return skipAll;
    }
}
