package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.FileOpenerWriteAccess;
import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Job zum Schreiben von Dateien
 */
public class WriteFilecontentExecutor extends BaseExecutor implements Callable<Void>
{
    /**
     * Zu schreibende Datei
     */
    private final String m_Filename;

    /**
     * Zu schreibende Daten
     */
    private final InputStream m_Inputstream;

    /**
     * Sperre zur Synchronisation des Modbus-Dateitransfers
     */
    private final Lock m_ExecuteLock;

    /**
     * Aufgabe zur Anzeige von Arbeitsstatus
     */
    private final Task m_LoadTask;

    /**
     * Konstruktor
     * @param fileservice Zu verwendender Modbus-Dateidienst
     * @param sendBuffer Puffer für ausgehenden Kommunikationsverkehr
     * @param recvBuffer Puffer für eingehenden Kommunikationsverkehr
     * @param executeLock Sperre zur Synchronisation des Modbus-Dateitransfers
     * @param filename Zu schreibende Datei
     * @param inputstream Zu schreibende Daten
     * @param loadtask Aufgabe zur Anzeige von Arbeitsstatus, darf null sein, wenn keine Statusanzeige erwünscht ist
     */
    public WriteFilecontentExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            Lock executeLock, String filename, InputStream inputstream, Task loadtask)
    {
        super(fileservice, sendBuffer, recvBuffer);
        m_ExecuteLock = executeLock;
        m_Filename = filename;
        m_Inputstream = inputstream;
        m_LoadTask = loadtask;
    }

    /**
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public Void call() throws IOException, ModbusFileTransferException
    {
        int maxfileSize = getMaxFileSize();
        // Checked before taking the lock. available() only gives the bytes readable without
        // blocking, which need not be the full remaining length.
        if (maxfileSize < m_Inputstream.available())
        {
            String resString = Bundle.ModbusFileService_FileTooLong();
            // The format text takes the file name, the available byte count and the limit, in that
            // order.
            String msg = String.format(resString, m_Filename, m_Inputstream.available(), maxfileSize);
            throw new IOException(msg);
        }
        // The lock covers opening the session, writing and closing the session.
        m_ExecuteLock.lock();
        try (SessionManager session = createSessionManager())
        {
            writeFileContent();
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        return null;
    }

    /**
     * Schreibe Inhalte in Datei
     * @throws IOException Fehler bei Dateiübertragung
     */
    private void writeFileContent() throws IOException
    {
        try (FileOpenerWriteAccess fileOpener = new FileOpenerWriteAccess(this, getRecvBuffer(), m_LoadTask, m_Filename))
        {
            ByteBuffer recvBuffer = getRecvBuffer();
            ByteOrder oldOrder = recvBuffer.order();
            recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The limit is the little-endian int at offset 2, after the status word. Reading it
            // leaves the buffer position unchanged.
            int maxbufSize = recvBuffer.getInt(2);
            recvBuffer.order(oldOrder);
            // Dateiname und -länge sind bereits gesetzt
            int maxlength = Math.min(maxbufSize, m_Inputstream.available());
            if (m_LoadTask != null)
            {
                // begin translatable block
                String resString = Bundle.ModbusFileService_TransmitFileContent();
                String msg = String.format("%s %s", resString, m_Filename);//$NON-NLS-N$
                // end translatable block
                m_LoadTask.setAction(msg);
                m_LoadTask.setWorkload(maxlength);
            }
            try
            {
                byte[] buffer = new byte[maxlength];
                // direkt schreiben unmöglich:
                // FileInputStream.read() gibt Anzahl der
                // Bytes nicht unbedingt zurück
                int readPos = 0;
                // A single read may return fewer bytes than asked for. The loop runs until the
                // buffer is full or the stream ends, and it tries again when a read returns 0.
                while (readPos < maxlength && readPos >= 0)
                {
                    int readResult = m_Inputstream.read(buffer, readPos, maxlength - readPos);
                    if (readResult > 0)
                    {
                        readPos += readResult;
                    }
                    else if (readResult < 0)
                    {
                        // Ende des Datenstroms erreicht
                        break;
                    }
                }
                writeBuffercontent(buffer, m_LoadTask);
            }
            finally
            {
                if (m_LoadTask != null)
                {
                    // The task is reset in the finally, so it ends up indeterminate even when the
                    // write fails.
                    m_LoadTask.setToIndeterminate();
                }
            }
        }
    }
}
