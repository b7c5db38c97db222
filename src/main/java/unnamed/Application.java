package unnamed;

/**
 * The folder that the start screen opens on, and the application's title.
 */
public class Application
{
    public Resource resource;
    public String title;

    public Application(Resource resource , String title)
    {
        this.resource = resource;
        this.title = title;
    }
}
