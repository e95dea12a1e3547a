/*
 * Brackets a directory session with the device for try-with-resources: building the object sends
 * "opendir:" plus the name, and close sends "closedir:". Before each command the optional task
 * shows a progress text. The caller's receive buffer is then cleared and limited, leaving room for
 * 6 bytes on open and 2 on close.
 */
package de.telranix.pasw.device.jasic.modbus.filetransfer.impl;

import de.telranix.pasw.device.jasic.modbus.filetransfer.api.IFileTransferExecutor;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * den Dir-Kommandos senden
 */
public class DirOpener implements AutoCloseable {

    private final IFileTransferExecutor m_Executor;
    private final ByteBuffer m_RecvBuffer;
    private final Task m_LoadTask;
    private final String m_DirName;

    public DirOpener(final IFileTransferExecutor executor,
                     final ByteBuffer recvBuffer,
                     final Task loadTask,
                     final String dirName) throws IOException {

        m_Executor = executor;
        m_RecvBuffer = recvBuffer;
        m_LoadTask = loadTask;
        m_DirName = dirName;
        // If this command throws, construction fails, so close is never reached and no "closedir:"
        // is sent.
        openDir();
    }

    private void openDir() throws IOException {
        if (m_LoadTask != null) {
            final String resString = Bundle.ModbusFileService_OpenDir();
            final String msg = String.format("%s %s", resString, m_DirName);
            m_LoadTask.setAction(msg);
        }

        m_RecvBuffer.clear();
        // Throws IllegalArgumentException if the buffer's capacity is below 6.
        m_RecvBuffer.limit(6);
        m_Executor.execCommand("opendir:" + m_DirName);
    }

    @Override
    public void close() throws IOException {
        if (m_LoadTask != null) {
            final String resString = Bundle.ModbusFileService_CloseDir();
            final String msg = String.format("%s %s", resString, m_DirName);
            m_LoadTask.setAction(msg);
        }

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2);
        m_Executor.execCommand("closedir:");
    }
}
