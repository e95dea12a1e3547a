package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Executor zum Entfernen von Dateien
 */
public class DeleteFileExecutor extends BaseExecutor implements Callable<Void>
{
    /**
     * Zu entfernende Datei
     */
    private final String m_Filename;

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
     * @param filename Zu entfernende Datei
     */
    public DeleteFileExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            Lock executeLock, String filename)
    {
        super(fileservice, sendBuffer, recvBuffer);
        m_ExecuteLock = executeLock;
        m_Filename = filename;
    }

    /**
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public Void call() throws IOException, ModbusFileTransferException
    {
        // Locked before the try, so the finally only releases a lock that is held. The session
        // closes before the unlock.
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
                execCommand("deletefile:" + m_Filename);
            }
            catch (ModbusFileTransferException mftexec)
            {
                // throw exception with original error message.
                throw new ModbusDeleteFileException(mftexec.getMessage(), mftexec);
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
