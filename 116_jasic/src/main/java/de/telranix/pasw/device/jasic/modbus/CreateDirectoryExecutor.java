package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Executor zum Anlegen von Verzeichnissen
 */
public class CreateDirectoryExecutor extends BaseExecutor implements Callable<Void>
{
    /**
     * Zu erstellendes Verzeichnis
     */
    private final String m_Dirname;

    /**
     * Sperre zur Synchronisation des Modbus-Dateitransfers
     */
    private final Lock m_ExecuteLock;

    /**
     * Konstruktor
     * @param fileservice Zu verwendender Modbus-Dateidienst
     * @param sendBuffer Puffer für ausgehenden Kommunikationsverkehr
     * @param recvBuffer Puffer für eingehenden Kommunikationsverkehr
     * @param executeLock Sperre zur Synchronisation des Modbus-Dateitransfers
     * @param dirname Zu erstellendes Verzeichnis
     */
    public CreateDirectoryExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            Lock executeLock, String dirname)
    {
        super(fileservice, sendBuffer, recvBuffer);
        m_ExecuteLock = executeLock;
        m_Dirname = dirname;
    }

    /**
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public Void call() throws IOException, ModbusFileTransferException, Exception
    {
        // The lock is taken before the try so that the finally only unlocks a lock that is held.
        // The session is closed while the lock is still held.
        m_ExecuteLock.lock();
        try (SessionManager session = createSessionManager())
        {
            try
            {
                ByteBuffer recvBuffer = getRecvBuffer();
                // Reset the receive buffer and limit it to two bytes, the size of the status word
                // that ModbusFileTransferResultCheck reads.
                recvBuffer.clear();
                recvBuffer.limit(2);
                execCommand("makedir:" + m_Dirname);
            }
            catch (ModbusFileTransferException exc)
            {
                // throw exception and pass error message.
                throw new ModbusCreateDirException(m_Dirname, exc);
            }
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        // Callable<Void> needs a return value, so this returns null.
        return null;
    }
}
