package unnamed;

/**
 * An entry, or the archive, could not be extracted; the detail names it.
 */
public class ErrorEvent extends EventData
{
    private String detail;

    public ErrorEvent(String detail)
    {
        this.detail = detail;
    }

    public String getDetail()
    {
        return detail;
    }
}
