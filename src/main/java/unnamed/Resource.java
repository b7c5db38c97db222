package unnamed;

/**
 * A folder of the phone's file system, by its URL.
 */
public class Resource
{
    public String url;

    public Resource(String url)
    {
        this.url = url;
    }
}
