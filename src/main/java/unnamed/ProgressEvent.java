package unnamed;

/**
 * Part of the bytes to write that is written, in percent.
 */
public class ProgressEvent extends EventData
{
    private int percent;

    public ProgressEvent(int percent)
    {
        this.percent = percent;
    }

    public int getPercent()
    {
        return percent;
    }
}
