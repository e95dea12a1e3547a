/*
 * Writes the content of an input stream to a named file on the device as one Callable task. call()
 * rejects a stream that reports more bytes than a fixed limit, then under a shared lock logs in,
 * opens the file for writing, reads the size the device returns, reads at most that many bytes
 * into memory, hands them to the inherited writeBuffercontent and closes the file. Nested finally
 * blocks run the close command, logout and unlock in reverse order even when a step fails. An
 * optional Task receives action texts and workload progress along the way.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class WriteFilecontentExecutor extends BaseExecutor implements Callable<Void>
{

    private final String m_Filename;
    private final InputStream m_Inputstream;
    /**
     * Held for the whole session from login to logout, so callers sharing this lock cannot
     * interleave their commands with this transfer.
     */
    private final Lock m_ExecuteLock;
    /**
     * May be null; every progress update below checks for that first.
     */
    private final Task m_LoadTask;

    public WriteFilecontentExecutor(AbstractBaseModbusFileService fileService, ByteBuffer sendBuffer, ByteBuffer recvBuffer, Lock executeLock, String filename, InputStream content, Task loadtask)
    {
        super(fileService, sendBuffer, recvBuffer);
        m_ExecuteLock = executeLock;
        m_Filename = filename;
        m_Inputstream = content;
        m_LoadTask = loadtask;
    }

    @Override
    public Void call() throws IOException, ModbusFileTransferException
    {
        // Checked before the lock is taken, so an oversized stream fails without contacting the
        // device; the size compared is whatever available() reports.
        int maxFileSize = 737264;
        if (maxFileSize < m_Inputstream.available())
        {
            final String exmsg = String.format(ResourceTool.getResource("ModbusFileService.FileTooLong"), m_Filename, m_Inputstream.available(), maxFileSize);
            throw new IOException(exmsg);
        }

        m_ExecuteLock.lock();
        try
        {
            login();
            try
            {
                if (m_LoadTask != null)
                {
                    final String descr = ResourceTool.getResource("ModbusFileService.OpenFile");
                    final String actiontxt = String.format("%s %s", descr, m_Filename);
                    m_LoadTask.setAction(actiontxt);
                }
                // The receive buffer is cleared and limited to 6 bytes before the open command,
                // and the file size is then read from bytes 2 to 5 of that reply.
                m_RecvBuffer.clear();
                m_RecvBuffer.limit(6);
                execCommand(getSessionID(), "openfile_w:" + m_Filename);
                try
                {
                    // The order is switched only for this one read and restored afterwards; for
                    // example, bytes 2..5 of 00 10 00 00 read little-endian give 4096.
                    final ByteOrder byteorder = m_RecvBuffer.order();//ByteOrder zwischenlagern
                    m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);//byteorder auf lesen
                    int fileSize = m_RecvBuffer.getInt(2);//filesize abrufen
                    m_RecvBuffer.order(byteorder);//um den byteorder zurücksetzen

                    // The device's size acts as an upper bound: with 4096 announced and 1000 bytes
                    // available, only 1000 bytes are read and written.
                    if (fileSize > m_Inputstream.available())//wenn filesize den inhalt größer als in der datei, wir schreiben den eigentlichen inhalt
                    {
                        fileSize = m_Inputstream.available();
                    }
                    if (m_LoadTask != null)
                    {
                        final String descr = ResourceTool.getResource("ModbusFileService.TransmitFileContent");
                        final String actiontxt = String.format("%s %s", descr, m_Filename);
                        m_LoadTask.setAction(actiontxt);

                        m_LoadTask.setWorkload(fileSize);
                    }
                    try
                    {
                        // The whole transfer is held in memory; the loop repeats because read may
                        // return fewer bytes than asked, a 0 return simply tries again, and -1
                        // ends with an IOException giving how many bytes arrived.
                        byte[] buffer = new byte[fileSize];
                        int pos = 0;
                        int read;
                        while (pos < fileSize && pos >= 0)
                        {
                            read = m_Inputstream.read(buffer, pos, fileSize - pos);
                            if (read > 0)
                            {
                                pos += read;
                            }
                            else if (read < 0)
                            {
                                throw new IOException(String.format("Unexpected end of input for %s after %d of %d bytes", m_Filename, pos, fileSize));
                            }
                        }
                        writeBuffercontent(buffer, m_LoadTask);
                    }
                    finally
                    {
                        // Progress is reset and the workload set to -1 after the transfer whether
                        // it succeeded or failed.
                        if (m_LoadTask != null)
                        {
                            m_LoadTask.setWorkDone(0);
                            m_LoadTask.setWorkload(-1);
                        }
                    }
                }
                finally
                {
                    if (m_LoadTask != null)
                    {
                        final String descr = ResourceTool.getResource("ModbusFileService.CloseFile");
                        final String actiontxt = String.format("%s %s", descr, m_Filename);
                        m_LoadTask.setAction(actiontxt);
                    }
                    // The close command runs even after a failed transfer so the file opened above
                    // is closed again; its reply is limited to 2 bytes.
                    m_RecvBuffer.clear();
                    m_RecvBuffer.limit(2);
                    execCommand(getSessionID(), "closefile:");
                }
            }
            finally
            {
                logout();
            }
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        // Callable<Void> still needs a return value, and null is the only Void value.
        return null;
    }

}
