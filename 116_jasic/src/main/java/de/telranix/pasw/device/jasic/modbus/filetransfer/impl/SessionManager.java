/*
 * Binds login and logout to try-with-resources: the constructor logs in through the executor, and
 * close logs out through the same one. If login throws, no object exists and logout is never
 * called.
 */
package de.telranix.pasw.device.jasic.modbus.filetransfer.impl;

import de.telranix.pasw.device.jasic.modbus.filetransfer.api.IFileTransferExecutor;

import java.io.IOException;

/**
 * startet und beendet die Session
 */
public class SessionManager implements AutoCloseable {

    private final IFileTransferExecutor m_FileTransfer;

    public SessionManager(final IFileTransferExecutor fileTransfer) throws IOException {
        m_FileTransfer = fileTransfer;
        fileTransfer.login();
    }

    @Override
    public void close() throws IOException {
        m_FileTransfer.logout();
    }
}
