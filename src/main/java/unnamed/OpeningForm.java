package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * Waiting screen shown while an archive is opened. Work begins in the constructor, before a caller
 * shows the form.
 */
public class OpeningForm extends Form implements CommandListener , BackgroundTask
{
    public Logger logger = Logger.getLogger(OpeningForm.class);

    private UnzipTask task;
    private WorkerThread worker;
    private volatile boolean cancelled = false;

    private StringItem waitLabel;

    private Command cancelCommand;

    private String path;
    private String name;

    public Gauge progressGauge;

    public OpeningForm(String title , String path , String name)
    {
        super(title);
        CommandFactory.setupScreen(this , Messages.resources);
        this.path = path;
        this.name = name;
        progressGauge = new Gauge(null , false , Gauge.INDEFINITE , Gauge.CONTINUOUS_RUNNING);

        cancelCommand = CommandFactory.createCommand("cancel.label", Command.STOP, 40, CommandType.SECONDARY);

        append(new Spacer(100 , 10));

        waitLabel = new StringItem("",Messages.get("please.wait.msg"));
        waitLabel.setLayout(Item.LAYOUT_CENTER);
        waitLabel.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        
        append(waitLabel);
        append(progressGauge);

        addCommand(cancelCommand);

        setCommandListener(this);

        startWorker();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == cancelCommand)
        {
            // When launched from a file, cancel ends the whole MIDlet before the task is flagged.
            if(Launcher.launchedFromFile)
                Navigator.getMidlet().notifyDestroyed();
            cancelled = true;
            if(task != null)
                task.setCancelled(true);
            Navigator.back();
        }
    }
    
    // Runs on the worker thread: opens the archive and shows its progress screen
    public void runTask()
    {
        // The task is only created here, on the worker thread.
        task = new UnzipTask(path , name);
        // The caller shows this form after the constructor has started the worker.
        while(!cancelled && Navigator.getCurrent() != this)
            Thread.yield();
        if(cancelled)
            return;
        UnzipForm progressScreen = new UnzipForm(Messages.get("unzip.label"), task);
        // The progress screen replaces this form as the current display once the task is built.
        // It is shown before it starts, so that a question the task asks comes on top of it.
        Navigator.show(progressScreen);
        progressScreen.setAutoStart(true);
        progressScreen.begin();
    }

    public void startWorker()
    {
        worker = new WorkerThread(this);
        worker.start();
    }
}
