package com.siemens.mp.io.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;

/**
 * Stand-in for the Siemens x65 phone's file connection: the members that the MIDlet calls.
 * LocalFileSystem implements it over a desktop folder.
 */
public interface FileConnection extends Connection
{
    String getPath();

    String getName();

    boolean exists();

    boolean isDirectory();

    long fileSize() throws IOException;

    Enumeration list() throws IOException;

    void mkdir() throws IOException;

    void create() throws IOException;

    void delete() throws IOException;

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;
}
