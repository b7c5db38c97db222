/*
 * Lists the folder at url with a ".." row unless it is at the top, then the subfolders, then the
 * files. Choosing a row changes url and lists again, or opens an UnzipForm for a file. url is kept
 * ending in "/", so listed names are appended to it directly.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.siemens.mp.io.file.FileConnection;

/**
 * Start screen: lists a folder of the phone, its folders first. Folders open, ".." goes up and
 * choosing a file shows its extraction screen.
 */
public class StartScreen extends Screen implements CommandListener
{
    private String url;

    private Command exitCommand;

    public StartScreen(Application application)
    {
        super(application.title);
        url = application.resource.url;
        exitCommand = CommandFactory.createCommand("exit.label", Command.EXIT, 50, CommandType.SECONDARY);
        addCommand(exitCommand);
        setCommandListener(this);
        refresh();
    }

    public void refresh()
    {
        deleteAll();
        if(!url.equals("file:///"))
            append("..", null);
        // folders marks where the first file will go; each folder is inserted there and the mark
        // moves on, so folders come before files and keep their listing order.
        int folders = size();
        try
        {
            FileConnection fc = (FileConnection)Connector.open(url);
            Enumeration names = fc.list();
            fc.close();
            while(names.hasMoreElements())
            {
                String name = (String) names.nextElement();
                if(name.endsWith("/"))
                    insert(folders++, name, null);
                else
                    append(name, null);
            }
        }
        catch(Exception e){}
    }

    public void commandAction(Command command , Displayable displayable)
    {
        if(command == exitCommand)
        {
            Navigator.getMidlet().notifyDestroyed();
        }
        else if(command == List.SELECT_COMMAND && getSelectedIndex() >= 0)
        {
            String name = getString(getSelectedIndex());
            if(name.equals(".."))
            {
                url = url.substring(0, url.lastIndexOf('/', url.length() - 2) + 1);
                refresh();
            }
            else if(name.endsWith("/"))
            {
                url += name;
                refresh();
            }
            else
            {
                Navigator.show(new UnzipForm(Messages.get("unzip.label"), url, name));
            }
        }
    }
}
