/*
 * Reads a zip archive's central directory once in the constructor; scan then picks the entries
 * under a prefix and extracts them one by one into Destination.path, inflating with JZlib and
 * checking each CRC. Progress and every stop are reported to listeners as EventData. On a stop the
 * loop returns with index left on that entry, so a later run, after setAction, resumes at the same
 * entry or the next. Setting cancelled silences events and ends the loop at its next check.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

import com.jcraft.jzlib.CRC32;
import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;
import com.siemens.mp.io.file.FileConnection;

/**
 * Extracts the entries of a zip archive into the archive's folder. Where it needs an answer it
 * raises an event and ends its thread; setAction and a new thread on the task go on from there.
 */
public class UnzipTask implements Runnable
{
    private String url;
    private String name;

    private Vector listeners = new Vector();
    private Vector entries = new Vector();
    /**
     * Set when the archive's central directory can't be read.
     */
    private boolean broken = false;

    /**
     * files holds the entries chosen by scan, in directory order; index is the one being extracted
     * and total the sum of their uncompressed sizes, the base for progress percent.
     */
    private Vector files = new Vector();
    private int index = 0;
    private long total = 0;
    private long written = 0;

    /**
     * action is read only by run, and is set before the task runs again.
     */
    private int action = 0;
    private boolean cancelled = false;

    /**
     * One central directory record; sizes, CRC and offset are unsigned 32-bit values held in
     * longs.
     */
    private static class Entry
    {
        String name;
        int method;
        long crc;
        long compressedSize;
        long size;
        long offset;
    }

    public UnzipTask(String path , String name)
    {
        this.url = path + name;
        this.name = name;
        // Destination.path is static, so the most recently constructed task decides where every
        // extraction writes.
        Destination.path = path;
        try
        {
            FileConnection fc = (FileConnection)Connector.open(url);
            long size = fc.fileSize();
            fc.close();
            // By the zip format the end record is 22 bytes plus a comment of at most 65535 bytes,
            // so the last 65557 bytes hold it; a smaller file is read whole.
            int tail = (int) Math.min(size, 65557);
            byte[] end = read(size - tail, tail);
            // The end record is searched from the back; a file without one runs off the start.
            int i = tail - 22;
            while(int32(end, i) != 0x06054b50L)
                i--;
            // In the end record, offsets 16 and 12 give the directory's start and size, and offset
            // 10 the number of entries.
            byte[] dir = read(int32(end, i + 16), (int) int32(end, i + 12));
            int p = 0;
            for(int n = int16(end, i + 10); n > 0; n--)
            {
                // A record without the central header signature stops parsing; the catch below
                // turns this, like any failure, into broken.
                if(int32(dir, p) != 0x02014b50L)
                    throw new IOException(name);
                Entry e = new Entry();
                e.method = int16(dir, p + 10);
                e.crc = int32(dir, p + 16);
                e.compressedSize = int32(dir, p + 20);
                e.size = int32(dir, p + 24);
                e.offset = int32(dir, p + 42);
                e.name = new String(dir, p + 46, int16(dir, p + 28), "UTF-8");
                entries.addElement(e);
                // Each record is 46 fixed bytes followed by the name, extra field and comment,
                // whose lengths sit at 28, 30 and 32.
                p += 46 + int16(dir, p + 28) + int16(dir, p + 30) + int16(dir, p + 32);
            }
        }
        catch(Throwable t)
        {
            // Throwable also covers an index running past the buffer and OutOfMemoryError; entries
            // read so far stay, but scan reports an error instead of extracting.
            broken = true;
        }
    }

    public void addListener(TaskListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeListener(TaskListener listener)
    {
        listeners.removeElement(listener);
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    /**
     * Folder entries, whose names end in "/", are not counted.
     */
    public int countEntries(String prefix)
    {
        int count = 0;
        for(int i = 0; i < entries.size(); i++)
        {
            String entryName = ((Entry) entries.elementAt(i)).name;
            if(entryName.startsWith(prefix) && !entryName.endsWith("/"))
                count++;
        }
        return count;
    }

    /**
     * Extracts the entries under prefix, those in deeper folders too when recursive.
     */
    public void scan(String prefix , boolean recursive)
    {
        for(int i = 0; i < entries.size(); i++)
        {
            Entry e = (Entry) entries.elementAt(i);
            // slash is the first "/" after the prefix; one before the last character means the
            // entry lies in a deeper folder, which only recursive mode keeps. With prefix "d/",
            // "d/e/" passes as a folder of this level, while "d/e/big.bin" is skipped.
            int slash = e.name.indexOf('/', prefix.length());
            if(!e.name.startsWith(prefix) || !recursive && slash >= 0 && slash < e.name.length() - 1)
                continue;
            if(e.name.endsWith("/"))
            {
                try
                {
                    // Folders are made at once and never enter files or total; a failure to make
                    // one is ignored.
                    makeFolders(e.name);
                }
                catch(IOException ex){}
            }
            else
            {
                files.addElement(e);
                total += e.size;
            }
        }
        // A damaged directory is reported as one error naming the archive, and nothing is
        // extracted.
        if(broken)
            fire(new ErrorEvent(name));
        else
            extract(false);
    }

    /**
     * Goes on after an answer: 1 tries the entry again, 2 overwrites it, 3 skips it and 4 goes on
     * with the next one.
     */
    public void run()
    {
        // Actions 3 and 4 move past the stopped entry; 1 and 2 redo it, and 2 allows overwriting
        // for that one entry.
        if(action > 2)
            index++;
        extract(action == 2);
    }

    private void extract(boolean overwrite)
    {
        // index is a field, so a stop leaves it on the entry that stopped.
        for(; index < files.size(); index++)
        {
            if(cancelled)
                return;
            // Numbers count from 1: index 0 is reported as file 1.
            fire(new FileCountEvent(index + 1));
            EventData stop = extract((Entry) files.elementAt(index), overwrite);
            if(stop != null)
            {
                fire(stop);
                return;
            }
            // Overwriting, once allowed, holds only for the first entry this call handles.
            overwrite = false;
        }
        // Reached only when the loop runs past the last file; a stop or a cancel returns before
        // it.
        fire(new DoneEvent());
    }

    /**
     * Extracts one entry, or returns the event that stops the extraction.
     */
    private EventData extract(Entry e , boolean overwrite)
    {
        FileConnection fc = null;
        try
        {
            fc = (FileConnection)Connector.open(Destination.path + e.name);
            // An existing folder always gives a ConfirmEvent with skipAll set; an existing file
            // gives one too, unless overwriting is allowed, in which case it is deleted and
            // created again.
            if(fc.exists())
            {
                boolean folder = fc.isDirectory();
                if(folder || !overwrite)
                    return new ConfirmEvent(e.name, folder);
                fc.delete();
            }
            else if(makeFolders(e.name))
            {
                // The entry is left unwritten and RetryEvent returned; run with action 1 or 2 then
                // redoes the same index, now with its folders in place.
                return new RetryEvent();
            }
            fc.create();
            write(e, fc);
            return null;
        }
        catch(OutOfMemoryError error)
        {
            // A partly written file is deleted, so no truncated output stays behind.
            remove(fc);
            return new OutOfMemoryEvent();
        }
        catch(Exception ex)
        {
            remove(fc);
            return new ErrorEvent(e.name);
        }
        finally
        {
            try
            {
                if(fc != null)
                    fc.close();
            }
            catch(IOException ex){}
        }
    }

    private void write(Entry e , FileConnection fc) throws IOException
    {
        InputStream in = open(e.offset);
        OutputStream out = fc.openOutputStream();
        // true selects raw deflate, because zip entries carry no zlib header.
        Inflater inflater = new Inflater(true);
        CRC32 crc = new CRC32();
        byte[] input = new byte[4096];
        byte[] output = new byte[4096];
        // left counts compressed bytes still to read, so reading stops at the entry's end even
        // though the stream runs on to the archive's end.
        long left = e.compressedSize;
        try
        {
            byte[] header = new byte[30];
            new DataInputStream(in).readFully(header);
            // The local header signature is checked, and only methods 0 (stored) and 8 (deflated)
            // are handled.
            if(int32(header, 0) != 0x04034b50L || e.method != 0 && e.method != 8)
                throw new IOException(e.name);
            // The local header's name and extra lengths, at 26 and 28, may differ from the central
            // record's, so they are read here to reach the data.
            skip(in, int16(header, 26) + int16(header, 28));
            int status = JZlib.Z_OK;
            int length;
            do
            {
                if(cancelled)
                    throw new IOException(e.name);
                if(inflater.avail_in == 0)
                {
                    int n = in.read(input, 0, (int) Math.min(left, input.length));
                    if(n < 0)
                        throw new EOFException(e.name);
                    left -= n;
                    inflater.setInput(input, 0, n, false);
                }
                byte[] data = input;
                length = inflater.avail_in;
                // For stored data, length is the amount just read, and marking the input used
                // makes the next pass read more.
                if(e.method == 0)
                {
                    // Stored data is written as it is read.
                    inflater.avail_in = 0;
                }
                else
                {
                    inflater.setOutput(output, 0, output.length);
                    status = inflater.inflate(JZlib.Z_NO_FLUSH);
                    // Z_BUF_ERROR only means no progress on this pass, so it is let through.
                    if(status != JZlib.Z_OK && status != JZlib.Z_STREAM_END && status != JZlib.Z_BUF_ERROR)
                        throw new IOException(e.name);
                    data = output;
                    // next_out_index is the count of bytes produced on this pass, since setOutput
                    // started the buffer at 0.
                    length = inflater.next_out_index;
                }
                crc.update(data, 0, length);
                out.write(data, 0, length);
                written += length;
                // written and total span all files, so the percent is of the whole job: 2500
                // written of 10000 gives 25; max keeps a total of 0 from dividing by zero.
                fire(new ProgressEvent((int) (written * 100 / Math.max(total, 1))));
            }
            // Raw inflating may not report the end of the stream, so it goes on while data is left
            // or the output came back full.
            while(status != JZlib.Z_STREAM_END && (left > 0 || inflater.avail_in > 0 || length == output.length));
            // The CRC of the uncompressed bytes must match the directory's; the exception makes
            // the caller delete the file and report an error.
            if(crc.getValue() != e.crc)
                throw new IOException(e.name);
        }
        finally
        {
            inflater.end();
            in.close();
            out.close();
        }
    }

    /**
     * Makes the missing folders of an entry's path and tells whether one was missing.
     */
    private boolean makeFolders(String entryName) throws IOException
    {
        boolean made = false;
        // Each "/" ends one folder level, checked from the top down: "d/e/big.bin" checks "d/" and
        // then "d/e/". A name without "/" checks nothing and returns false.
        for(int i = entryName.indexOf('/'); i >= 0; i = entryName.indexOf('/', i + 1))
        {
            FileConnection fc = (FileConnection)Connector.open(Destination.path + entryName.substring(0, i + 1));
            if(!fc.exists())
            {
                fc.mkdir();
                made = true;
            }
            fc.close();
        }
        return made;
    }

    private void remove(FileConnection fc)
    {
        try
        {
            if(fc != null && fc.exists())
                fc.delete();
        }
        catch(Exception e){}
    }

    private void fire(EventData eventData)
    {
        // Once cancelled, no event reaches the listeners, DoneEvent included.
        if(cancelled)
            return;
        Event event = new Event(this);
        // Backwards, so that a listener may remove itself.
        for(int i = listeners.size() - 1; i >= 0; i--)
            ((TaskListener) listeners.elementAt(i)).onEvent(event, eventData);
    }

    private InputStream open(long offset) throws IOException
    {
        FileConnection fc = (FileConnection)Connector.open(url);
        InputStream in = fc.openInputStream();
        // The connection is closed as soon as the stream is open, and the stream is used on its
        // own from then on.
        fc.close();
        skip(in, offset);
        return in;
    }

    private void skip(InputStream in , long count) throws IOException
    {
        while(count > 0)
        {
            // skip may move fewer bytes than asked, so it loops; no progress at all is taken as
            // the end of the file.
            long n = in.skip(count);
            if(n <= 0)
                throw new EOFException(url);
            count -= n;
        }
    }

    private byte[] read(long offset , int length) throws IOException
    {
        byte[] data = new byte[length];
        InputStream in = open(offset);
        try
        {
            new DataInputStream(in).readFully(data);
        }
        finally
        {
            in.close();
        }
        return data;
    }

    /**
     * Little-endian, the byte order of zip fields.
     */
    private static int int16(byte[] b , int i)
    {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static long int32(byte[] b , int i)
    {
        // The high half is widened to long before the shift, so values with the top bit set stay
        // positive.
        return int16(b, i) | (long) int16(b, i + 2) << 16;
    }
}
