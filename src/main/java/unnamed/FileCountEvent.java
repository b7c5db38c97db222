package unnamed;

/**
 * The number, from 1, of the file that is extracted next.
 */
public class FileCountEvent extends EventData
{
    private int fileNumber;

    public FileCountEvent(int fileNumber)
    {
        this.fileNumber = fileNumber;
    }

    public int getFileNumber()
    {
        return fileNumber;
    }
}
