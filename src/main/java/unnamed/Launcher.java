/*
 * Starts the MIDlet in one of two ways, chosen by its command line. A second argument is taken as
 * a file path and opened once to learn its path and name, which go to an OpeningForm. If that
 * fails, an error dialog offers only an exit. Without that argument a Resource is loaded and a
 * StartScreen built on it becomes the main screen.
 */
package unnamed;

import com.siemens.mp.MIDlet;
import com.siemens.mp.io.file.FileConnection;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.AlertType;

/**
 * MIDlet entry point. Its startup work runs on a separate thread started by onFirstStart.
 */
public class Launcher extends BaseMidlet implements Runnable
{

    private int state = 0;
    /**
     * Set only after a command-line file opened; the opening and unzip forms read it so that their
     * cancel and close commands end the MIDlet.
     */
    public static boolean launchedFromFile = false;

    private static Logger logger = Logger.getLogger(Launcher.class);

    public Launcher()
    {
    }

    public void onFirstStart()
    {
        new Thread(this).start();
    }

    public void run()
    {
        String[] args = MIDlet.getCommandLine();
        
        // A file passed on the command line is opened directly
        if(args != null && args.length > 1)
        {
            String filePath = args[1].replace('\\' , '/');
            String url = "file:///" + filePath;
            try
            {
                FileConnection fc = (FileConnection)Connector.open(url);


                String path = fc.getPath();
                if(!path.startsWith("file://"))
                    path = "file://" + path;
                String fileName = fc.getName();
                // The connection is only used to read these two strings and is closed before the
                // form is shown.
                fc.close();
                fc = null;

                if(!path.endsWith("/"))
                    path += "/";

                launchedFromFile = true;

                Navigator.show(new OpeningForm(Messages.get("opening.label"), path , fileName));
            }
            catch(Exception e)
            {
                // The first button is blank and does nothing; OK ends the MIDlet.
                Navigator.show(new ConfirmDialog(Messages.get("error.label"), Messages.get("fileLoadError.msg"),
                        null, AlertType.ERROR, "blank", "ok.label")
                {
                    public void onFirstButton()
                    {
                    }

                    public void onSecondButton()
                    {
                        Navigator.getMidlet().notifyDestroyed();
                    }
                });
            }
        }


        else
        {
            Resource resource = null;
            try{
                // Any exception from the lookup, of whatever kind, leads to the fallback resource.
                resource = DriveLookup.load(CommandType.getDefault());
            }catch(Exception e){
                resource = FallbackLookup.create();
            }
            Application application = new Application(resource , Messages.get("application.title"));
            StartScreen startScreen = new StartScreen(application);
            setMainScreen(startScreen);
            state = 1;
        }
    }

    public static Resource findResource(String s)
    {
        return null;
    }

    public static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked exception into an Error with the same message, so callers need no
            // catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
