package com.siemens.mp;

/**
 * Stand-in for the Siemens x65 phone's MIDlet class: only the command line that a firmware patch
 * starts the MIDlet with. The desktop reads it from the system property siemens.commandline,
 * the program first and the chosen file after the first space.
 */
public class MIDlet
{
    public static String[] getCommandLine()
    {
        String line = System.getProperty("siemens.commandline");
        if(line == null)
            return null;
        int space = line.indexOf(' ');
        if(space < 0)
            return new String[] {line};
        return new String[] {line.substring(0, space), line.substring(space + 1)};
    }
}
