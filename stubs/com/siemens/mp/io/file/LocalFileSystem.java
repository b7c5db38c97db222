package com.siemens.mp.io.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Stand-in for the Siemens x65 phone's file system: a desktop folder (system property phone.root,
 * by default "phone") stands for the phone's drives, so file:///0:/Misc/a.zip is that folder's
 * 0:/Misc/a.zip; as on the phone, a drive that isn't there is refused. MicroEmulator's --impl
 * option registers it for the file scheme.
 */
public class LocalFileSystem extends ConnectorAdapter implements ImplementationInitialization
{
    public void registerImplementation(Map parameters)
    {
        ImplFactory.registerGCF("file", this);
    }

    public void notifyMIDletStart()
    {
    }

    public void notifyMIDletDestroyed()
    {
    }

    public Connection open(String url, int mode, boolean timeouts) throws IOException
    {
        String path = url.substring("file://".length());
        int end = path.indexOf('/', 1);
        if(end > 0 && !new Local(path.substring(0, end)).isDirectory())
            throw new ConnectionNotFoundException("no drive " + path.substring(1, end));
        return new Local(path);
    }

    private static class Local implements FileConnection
    {
        private final String path;
        private final File file;

        Local(String path)
        {
            this.path = path;
            file = new File(System.getProperty("phone.root", "phone"), path);
        }

        public String getPath()
        {
            return path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
        }

        public String getName()
        {
            return path.substring(getPath().length());
        }

        public boolean exists()
        {
            return file.exists();
        }

        public boolean isDirectory()
        {
            return file.isDirectory();
        }

        public long fileSize()
        {
            return file.length();
        }

        public Enumeration list() throws IOException
        {
            String[] names = file.list();
            if(names == null)
                throw new IOException("not a folder: " + path);
            Arrays.sort(names);
            Vector list = new Vector();
            for(String name : names)
                list.addElement(new File(file, name).isDirectory() ? name + "/" : name);
            return list.elements();
        }

        public void mkdir() throws IOException
        {
            if(!file.mkdir())
                throw new IOException("cannot make " + path);
        }

        public void create() throws IOException
        {
            if(!file.createNewFile())
                throw new IOException("cannot create " + path);
        }

        public void delete() throws IOException
        {
            if(!file.delete())
                throw new IOException("cannot delete " + path);
        }

        public InputStream openInputStream() throws IOException
        {
            return new FileInputStream(file);
        }

        public OutputStream openOutputStream() throws IOException
        {
            return new FileOutputStream(file);
        }

        public void close()
        {
        }
    }
}
