package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;

import com.siemens.mp.io.file.FileConnection;

/**
 * Finds the phone's drive 0.
 */
public class DriveLookup
{
    /**
     * Returns drive 0, or throws where that folder can't be opened.
     */
    public static Resource load(CommandType type) throws IOException
    {
        FileConnection fc = (FileConnection)Connector.open("file:///0:/");
        boolean found = fc.isDirectory();
        fc.close();
        if(!found)
            throw new IOException("file:///0:/");
        return new Resource("file:///0:/");
    }
}
