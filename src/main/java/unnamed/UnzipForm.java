/*
 * Shows the progress of one UnzipTask as a percent text, a 0 to 100 gauge and a status line. The
 * form listens to the task; the start command, or begin when auto start is set, swaps the commands
 * and runs the task's count and scan on a WorkerThread. onEvent turns task events into screen
 * updates and dialogs. For overwrite, retry, error and memory events it sets a numeric action on
 * the task and starts a new Thread running the task. Cancel marks both task and form, after which
 * every event is ignored.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class UnzipForm extends Form implements CommandListener , BackgroundTask , TaskListener
{

    public Logger logger = Logger.getLogger(UnzipForm.class);

    private StringItem statusItem;
    private StringItem percentItem;
    public Gauge progressGauge;

    private Command closeCommand;
    private Command startCommand;
    private Command cancelCommand;

    private UnzipTask task;
    private WorkerThread worker;

    private int currentFile = 0;
    /**
     * Stays -1 until runTask stores the count, so a status shown before then reads "of -1".
     */
    private int fileCount = -1;

    private boolean cancelled = false;

    /**
     * Read only by begin.
     */
    private boolean autoStart = false;

    public UnzipForm(String title , UnzipTask task)
    {
        super(title);
        this.task = task;
        CommandFactory.setupScreen(this , Messages.resources);
        buildUi();
    }

    /**
     * Unlike the other constructor, builds its own task and does not call
     * CommandFactory.setupScreen.
     */
    public UnzipForm(String title , String filePath , String selectedFile)
    {
        super(title);
        task = new UnzipTask(filePath , selectedFile);
        buildUi();
    }

    private void buildUi()
    {
        // Registered first so that every event the task sends reaches onEvent.
        task.addListener(this);

        closeCommand = CommandFactory.createCommand("close.label", Command.BACK, 20, CommandType.SECONDARY);
        startCommand = CommandFactory.createCommand("start.label", Command.OK, 30, CommandType.PRIMARY);
        // Created here but added only when extraction starts; until then start and close are the
        // commands.
        cancelCommand = CommandFactory.createCommand("cancel.label", Command.STOP, 40, CommandType.SECONDARY);

        Spacer spacerItem = new Spacer(100, 10);
        percentItem = new StringItem("", "0 %");
        percentItem.setLayout(Item.LAYOUT_CENTER);

        // Range 0 to 100, so a progress percent can be set on it directly.
        progressGauge = new Gauge("", false, 100, 0);
        Spacer space = new Spacer(100, 20);
        statusItem = new StringItem("", Messages.get("startunzip.label"));
        statusItem.setLayout(Item.LAYOUT_CENTER);

        statusItem.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        this.append(spacerItem);
        this.append(percentItem);
        this.append(progressGauge);
        this.append(space);
        this.append(statusItem);

        this.addCommand(startCommand);
        this.addCommand(closeCommand);

        this.setCommandListener(this);
    }


    public void commandAction(Command command, Displayable displayable)
    {
        if(command == closeCommand)
        {
            // From a command-line launch, closing ends the MIDlet before going back.
            if(Launcher.launchedFromFile)
                Navigator.getMidlet().notifyDestroyed();
            Navigator.back();
            // After going back, the screen now shown is refreshed if it is a Screen.
            Displayable d = Navigator.getCurrent();
            if(d instanceof Screen)
                ((Screen) d).refresh();

        }
        else if(command == startCommand)
        {
            statusItem.setText(Messages.get("unzip.started.msg"));
            // Start and close are removed so that cancel is the only command while the worker
            // runs, and start cannot run twice.
            this.removeCommand(startCommand);
            this.removeCommand(closeCommand);
            this.addCommand(cancelCommand);
            startWorker();
        }
        else if(command == cancelCommand)
        {
            // Unlike close, cancel does not end the MIDlet after a command-line launch.
            cancelTask();
            Navigator.back();
            Displayable d = Navigator.getCurrent();
            if(d instanceof Screen)
                ((Screen) d).refresh();
        }
    }

    public void setAutoStart(boolean autoStart)
    {
        this.autoStart = autoStart;
    }

    /**
     * Starts the extraction as the start command does when auto start is set. Else the start
     * command starts it.
     */
    public void begin()
    {
        if(autoStart)
            commandAction(startCommand, this);
    }

    private void cancelTask()
    {
        task.setCancelled(true);
        cancelled = true;
    }

    // Runs on the worker thread: counts the archive entries before extraction
    public void runTask()
    {
        // The count is stored before the scan begins, so status texts during the scan show the
        // total.
        fileCount = task.countEntries("");
        task.scan("" , true);
    }

    public void startWorker()
    {
        worker = new WorkerThread(this);
        worker.start();
    }

    public void onEvent(Event event, EventData eventData)
    {
        if(!cancelled)
        {
            if(eventData instanceof ProgressEvent)
            {
                ProgressEvent evt = (ProgressEvent) eventData;
                // A percent of 42 shows "42 %" and sets the gauge to 42; the status then reads,
                // for example, "3 of 10" with currentFile from the latest FileCountEvent.
                percentItem.setText(evt.getPercent() + " %");

                progressGauge.setValue(evt.getPercent());

                statusItem.setText(Messages.get("processing.label") + " " + currentFile + " " + Messages.get("of.label") + " " + fileCount);

            }
            else if(eventData instanceof FileCountEvent)
            {
                currentFile = ((FileCountEvent) eventData).getFileNumber();
            }
            else if(eventData instanceof DoneEvent)
            {
                // Close replaces cancel, the display is forced to 100 whatever the last progress
                // was, and the listener is removed so no later event arrives.
                this.removeCommand(cancelCommand);
                this.addCommand(closeCommand);
                percentItem.setText("100 %");
                progressGauge.setValue(100);
                statusItem.setText(Messages.get("unzip.finished.label"));

                task.removeListener(this);
            }
            else if(eventData instanceof ConfirmEvent)
            {
                ConfirmEvent evt = (ConfirmEvent) eventData;
                if(evt.isSkipAll())
                {
                    // Skip-all answers with action 3, the same as the No button, without asking; a
                    // new Thread runs the task to resume it.
                    task.setAction(3);
                    new Thread(task).start();
                    return;
                }
                
                
                ConfirmDialog confirmDialog = new ConfirmDialog(Messages.get("confirm.label"),
                        buildOverwriteMessage(evt.getFileName()), null, AlertType.CONFIRMATION, "yes.label", "no.label")
                {
                    public void onFirstButton()
                    {
                        Navigator.closeDialog();
                        // Yes sets action 2 and No sets 3; each closes the dialog first and then
                        // resumes the task on a fresh Thread.
                        task.setAction(2);
                        new Thread(task).start();
                    }

                    public void onSecondButton()
                    {
                        Navigator.closeDialog();
                        task.setAction(3);
                        new Thread(task).start();
                    }
                };

                Navigator.show(confirmDialog);
            }
            else if(eventData instanceof RetryEvent)
            {
                // A retry is answered with action 1 at once, with no dialog.
                task.setAction(1);
                new Thread(task).start();
            }
            else if(eventData instanceof ErrorEvent)
            {
                ErrorEvent evt = (ErrorEvent) eventData;
                ConfirmDialog currentDialog = new ConfirmDialog(Messages.get("error.label"),
                        buildErrorMessage(evt.getDetail()), null, AlertType.ERROR, "blank", "ok.label")
                {
                    // The first button is blank and does nothing; only OK acts.
                    public void onFirstButton()
                    {
                    }

                    public void onSecondButton()
                    {
                        Navigator.back();
                        // Both this and the memory dialog go back and resume the task with action
                        // 4.
                        task.setAction(4);
                        new Thread(task).start();
                    }
                };

                Navigator.show(currentDialog);
            }
            else if(eventData instanceof OutOfMemoryEvent)
            {
                if(!cancelled)
                {
                    ConfirmDialog currentDialog = new ConfirmDialog("",
                            Messages.get("out.of.memory.event.msg"), null, AlertType.WARNING, "blank", "ok.label")
                    {
                        public void onFirstButton()
                        {
                        }

                        public void onSecondButton()
                        {
                            Navigator.back();
                            task.setAction(4);
                            new Thread(task).start();
                        }
                    };
                    Navigator.show(currentDialog);
                }
            }
        }
    }

    private String buildOverwriteMessage(String fileName){
        StringBuffer sb = new StringBuffer(Messages.get("overwrite.msg"));
        sb.append(" (");
        sb.append(Destination.getPath());
        sb.append(fileName);
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The result reads "<message> (detail)."
     */
    private String buildErrorMessage(String detail){
        StringBuffer sb = new StringBuffer(Messages.get("unzip.error.msg"));
        sb.append(" (");
        // A null detail is appended as the text "null".
        sb.append(detail);
        sb.append(").");
        return sb.toString();
    }
}
