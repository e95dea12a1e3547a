/*
 * Brackets reading one file for try-with-resources: the constructor sends "openfile_r:" plus the
 * file name, and close sends "closefile:". Each step first sets an optional progress text on the
 * task. It then clears the caller's receive buffer and limits it to 6 bytes for the open and 2 for
 * the close.
 */
package de.telranix.pasw.device.jasic.modbus.filetransfer.impl;

import de.telranix.pasw.device.jasic.modbus.filetransfer.api.IFileTransferExecutor;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * den Open-Kommandos senden
 */
public class FileOpenerReadAccess implements AutoCloseable {

    private final IFileTransferExecutor m_Executor;
    private final ByteBuffer m_RecvBuffer;
    private final Task m_LoadTask;
    private final String m_FileName;

    public FileOpenerReadAccess(final IFileTransferExecutor executor,
                                final ByteBuffer recvBuffer,
                                final Task loadTask,
                                final String fileName) throws IOException {

        m_Executor = executor;
        m_RecvBuffer = recvBuffer;
        m_LoadTask = loadTask;
        m_FileName = fileName;
        // When the open command throws, the constructor throws too, so try-with-resources never
        // calls close and no "closefile:" goes out.
        openFile();
    }

    private void openFile() throws IOException {
        if (m_LoadTask != null) {
            final String resString = Bundle.ModbusFileService_OpenFile();
            final String msg = String.format("%s %s", resString, m_FileName);
            m_LoadTask.setAction(msg);
        }

        m_RecvBuffer.clear();
        // The buffer's capacity must be at least 6, or limit throws IllegalArgumentException.
        m_RecvBuffer.limit(6);
        m_Executor.execCommand("openfile_r:" + m_FileName);
    }

    @Override
    public void close() throws IOException {
        if (m_LoadTask != null) {
            final String resString = Bundle.ModbusFileService_CloseFile();
            final String msg = String.format("%s %s", resString, m_FileName);
            m_LoadTask.setAction(msg);
        }

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2);
        m_Executor.execCommand("closefile:");
    }
}
