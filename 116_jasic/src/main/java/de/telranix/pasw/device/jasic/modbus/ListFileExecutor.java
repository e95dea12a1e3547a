package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Executor zum Lesen von Dateilisten
 */
public class ListFileExecutor extends BaseExecutor implements Callable<String[]>
{
    /**
     * Zu lesendes Verzeichnis
     */
    private final String m_Dirname;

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
     * @param dirname Zu lesendes Verzeichnis
     * @param loadtask Aufgabe zur Anzeige von Arbeitsstatus, darf null sein, wenn keine Statusanzeige erwünscht ist
     */
    public ListFileExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            Lock executeLock, String dirname, Task loadtask)
    {
        super(fileservice, sendBuffer, recvBuffer);
        m_Dirname = dirname;
        m_ExecuteLock = executeLock;
        m_LoadTask = loadtask;
    }

    /**
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public String[] call() throws IOException, ModbusFileTransferException
    {
        String[] result = new String[0];
        // The lock is held across opening the session, reading the list and closing the session,
        // so no other transfer runs in between.
        m_ExecuteLock.lock();
        try (SessionManager session = createSessionManager())
        {
            // m_LoadTask may be null, in which case no status is shown.
            result = getFileList(m_Dirname, m_LoadTask);
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        return result;
    }
}
