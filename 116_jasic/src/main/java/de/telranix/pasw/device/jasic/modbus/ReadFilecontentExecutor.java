package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.FileOpenerReadAccess;
import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;
import de.telranix.pasw.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Job zum Lesen von Dateien
 */
public class ReadFilecontentExecutor extends BaseExecutor implements Callable<ByteBuffer>
{
    /**
     * Zu lesende Datei
     */
    private final String m_Filename;

    /**
     * Sperre zur Synchronisation des Modbus-Dateitransfers
     */
    private final Lock m_ExecuteLock;

    /**
     * Task zur Anzeige von Arbeitsstatus
     */
    private final Task m_LoadTask;

    /**
     * Konstruktor
     * @param fileservice Zu verwendender Modbus-Dateidienst
     * @param sendBuffer Puffer für ausgehenden Kommunikationsverkehr
     * @param recvBuffer Puffer für eingehenden Kommunikationsverkehr
     * @param executeLock Sperre zur Synchronisation des Modbus-Dateitransfers
     * @param filename Zu lesende Datei
     * @param loadtask Aufgabe zur Anzeige von Arbeitsstatus, darf null sein, wenn keine Statusanzeige erwünscht ist
     */
    public ReadFilecontentExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            Lock executeLock, String filename, Task loadtask)
    {
        super(fileservice, sendBuffer, recvBuffer);
        m_ExecuteLock = executeLock;
        m_Filename = filename;
        m_LoadTask = loadtask;
    }

    /**
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public ByteBuffer call() throws IOException, ModbusFileTransferException
    {
        ByteBuffer resultbuffer = null;
        m_ExecuteLock.lock();
        try (SessionManager session = createSessionManager())
        {
            // The size comes from a file list taken before the file is opened. A missing file
            // fails here with FileNotFoundException.
            int filesize = getFilesize();
            // An empty file gives an empty buffer without opening the file.
            if (filesize == 0)
            {
                resultbuffer = ByteBuffer.allocate(0);
            }
            else
            {
                // If the file is larger than getMaxFileSize(), it is not read, and the call
                // returns null.
                if (filesize <= getMaxFileSize())
                {
                    resultbuffer = readFileContent();
                }
            }
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        return resultbuffer;
    }

    /**
     * Einlesen des Dateiinhalts
     * @return ByteBuffer mit Dateiinhalt
     * @throws IOException Fehler bei Dateiübertragung
     */
    private ByteBuffer readFileContent() throws IOException
    {
        ByteBuffer resultbuffer = null;
        try (FileOpenerReadAccess fileOpener = new FileOpenerReadAccess(this, getRecvBuffer(), m_LoadTask, m_Filename))
        {
            ByteBuffer recvBuffer = getRecvBuffer();
            ByteOrder oldOrder = recvBuffer.order();
            recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The int at offset 2, right after the two-byte status, is read little-endian. The
            // absolute get leaves the position unchanged.
            int bufSize = recvBuffer.getInt(2);
            recvBuffer.order(oldOrder);

            if (m_LoadTask != null)
            {

            	// begin translatable block
            	String resString = Bundle.ModbusFileService_LoadFileContent();
            	String msg = String.format("%s %s", resString, m_Filename);//$NON-NLS-N$
                // end translatable block

            	m_LoadTask.setAction(msg);
                // The workload is counted in bytes so the progress follows the amount read.
                m_LoadTask.setWorkload(bufSize);
            }
            try
            {
                resultbuffer = readBuffercontent(bufSize, m_LoadTask);
            }
            finally
            {
                if (m_LoadTask != null)
                {
                    // The task is reset in the finally, so it ends up indeterminate even when the
                    // read fails.
                    m_LoadTask.setToIndeterminate();
                    m_LoadTask.setWorkDone(0);
                }
            }
        }
        return resultbuffer;
    }

    /**
     * Ermittelt Größe der zu lesenden Datei
     * @return Größe der zu lesenden Datei
     * @throws IOException Fehler beim Ermitteln der Dateigröße
     * @throws ModbusFileTransferException Fehlercode von der Gegenstelle
     */
    private int getFilesize() throws IOException, ModbusFileTransferException
    {
        if (m_LoadTask != null)
        {
            // begin translatable block
        	String resString = Bundle.ModbusFileService_RetrieveFileSize();
        	String msg = String.format("%s %s", resString, m_Filename);//$NON-NLS-N$
            // end translatable block

        	m_LoadTask.setAction(msg);
        }
        // A list for the file name itself. The first usable entry gives the size.
        String[] dirlist = getFileList(m_Filename, m_LoadTask);
        int filesize = -1;
        if (dirlist != null)
        {
            for (int i = 0; i < dirlist.length; i++)
            {
                // Achtung: Bei Dateien mit ",-1" am Ende ist der
                // Datei-/Dir-Name nicht mehr eindeutig zu bestimmen
                // und die Dateigröße kann nicht ermittelt werden!
                if (dirlist[i].endsWith(",-1")) //$NON-NLS-1$
                {
                    continue;
                }
                // The entries are split on whitespace. The fifth field is the size; for example, a
                // fifth field of "1234" gives 1234.
                String[] fileDates = dirlist[i].split("\\s+"); //$NON-NLS-1$
                if (fileDates.length >= 5)
                {
                    try
                    {
                        filesize = Integer.parseInt(fileDates[4]);
                        // Stop at the first entry that parses.
                        break;
                    }
                    catch (NumberFormatException nfe)
                    {
                        // If the field does not parse, keep looking at later entries.
                        filesize = -1;
                    }
                }
            }
        }
        // -1 means the list was null or empty, or no entry had a usable size field.
        if (filesize == -1)
        {
            // begin translatable block
        	String resString = Bundle.ModbusFileService_DirOrFileNotFound();
        	String msg = String.format("%s %s", resString, m_Filename);//$NON-NLS-N$
        	// end translatable block

        	throw new FileNotFoundException(msg);
        }
        return filesize;
    }
}
