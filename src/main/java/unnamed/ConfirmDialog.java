/*
 * Builds an alert with two commands whose labels come from CommandFactory's current texts, and
 * sends the chosen command to one of two abstract handlers that a subclass supplies. The dialog is
 * its own listener, so it needs no further setup.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * A dialog shown until one of its two buttons is chosen. The buttons are labelled from the two
 * keys.
 */
public abstract class ConfirmDialog extends Alert implements CommandListener
{
    private Command firstCommand;
    private Command secondCommand;

    public ConfirmDialog(String title , String text , Image image , AlertType type , String firstKey , String secondKey)
    {
        super(title, text, image, type);
        // FOREVER keeps the alert up until a command is chosen, instead of letting it time out and
        // move on.
        setTimeout(Alert.FOREVER);
        firstCommand = CommandFactory.createCommand(firstKey, Command.OK, 10, CommandType.PRIMARY);
        secondCommand = CommandFactory.createCommand(secondKey, Command.CANCEL, 20, CommandType.SECONDARY);
        addCommand(firstCommand);
        addCommand(secondCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command , Displayable displayable)
    {
        // Commands are compared by identity with the two made here; any other command is ignored.
        if(command == firstCommand)
            onFirstButton();
        else if(command == secondCommand)
            onSecondButton();
    }

    public abstract void onFirstButton();

    public abstract void onSecondButton();
}
