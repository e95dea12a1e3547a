/*
 * Runs each file operation on one worker thread and blocks the caller until it finishes, turning
 * every failure into an IOException. Each public method builds an executor object carrying the
 * owning service, the two shared buffers, the lock and the request arguments. It submits that
 * object while holding the lock, then waits on the future. Because the executor has a single
 * thread, requests run one at a time in submission order over the same buffers. Cancellation and
 * worker failures not caused by an IOException set the owning service's state to ConnectionFailed.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Modbus file transfer; each request runs on a single worker thread.
 */
public class AbstractModbusFiletransfer {
    private static final Log LOG = LogFactory.getLog(AbstractModbusFiletransfer.class);

    /**
     * One thread serves every request of this instance; a request queued behind another keeps its
     * caller waiting in future.get until the earlier one ends.
     */
    private final ExecutorService m_Executor = Executors.newSingleThreadExecutor();

    private final AbstractBaseModbusFileService m_FileService;

    /**
     * Both 250-byte direct buffers are reused by every request of this instance; requests never
     * use them at the same time because only the single worker thread runs them.
     */
    protected final ByteBuffer m_SendBuffer = ByteBuffer.allocateDirect(250);
    protected final ByteBuffer m_RecvBuffer = ByteBuffer.allocateDirect(250);

    /**
     * Held here only while an executor is built and submitted; the same lock is also handed to
     * each executor.
     */
    private final ReentrantLock m_ModbusLock = new ReentrantLock();


    /**
     * Constructor.
     *
     * @param fileservice {@link AbstractBaseModbusFileService}
     */
    public AbstractModbusFiletransfer(final AbstractBaseModbusFileService fileservice) {

        // The service receives state changes from this class and is passed to every executor.
        this.m_FileService = fileservice;
    }


    /**
     * Sets own connection-state to {@link AbstractBaseModbusFileService}
     *
     * @param state new {@link ConnectionState}
     */
    private void setConnectionState(final ConnectionState state) {

        this.m_FileService.setConnectionState(state);
    }


    /**
     * Lists files in the given directory.
     *
     * @param directory directory
     * @return {@code String[]}
     * @throws IOException on a filetransfer error
     */
    public String[] listFiles(final String directory, final Task q_OpCode) throws IOException {
        String[] filelist = new String[0];
        final Future<String[]> future;

        // the lock only guards the submission; the worker takes it itself
        this.m_ModbusLock.lock();
        try {

            final ListFileExecutor listFileExecutor =
                new ListFileExecutor(this.m_FileService, this.m_SendBuffer, this.m_RecvBuffer,
                    this.m_ModbusLock, directory, q_OpCode);
            // submit only queues the work, so the lock is released right after and is not held
            // while the caller waits below.
            future = this.m_Executor.submit(listFileExecutor);
        }
        finally {

            this.m_ModbusLock.unlock();
        }
        try {

            // Blocks until the worker finishes; the catches below map each outcome to an
            // IOException.
            filelist = future.get();
        }
        catch (final CancellationException ce) {

            LOG.error("CancellationException " + ce.getMessage(), ce);
            // A cancelled future marks the connection failed and becomes an IOException wrapping
            // its cause if present, otherwise the CancellationException itself.
            this.setConnectionState(ConnectionState.ConnectionFailed);
            if (ce.getCause() != null) {

                throw new IOException(ce.getCause());
            }
            else {

                throw new IOException(ce);
            }
        }
        catch (final ExecutionException e) {

            LOG.error(e.getMessage(), e);
            // An IOException from the worker is rethrown unchanged and leaves the state alone
            // here, so subtypes raised by the worker keep their type for the service's catch
            // blocks.
            if (e.getCause() instanceof IOException) {

                throw (IOException) e.getCause();
            }
            else {

                // Any other worker failure, such as a runtime exception, marks the connection
                // failed and is wrapped.
                this.setConnectionState(ConnectionState.ConnectionFailed);
                throw new IOException(e.getCause());
            }
        }
        catch (final Exception e) {

            // Catches what remains, such as InterruptedException from get; cancelOnInterrupt stops
            // the queued or running work before the state is set and the exception wrapped.
            LOG.error("", e);
            cancelOnInterrupt(e, future);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            IOException e2 = new IOException(e);
            throw e2;
        }
        return filelist;
    }


    /**
     * Read a file.
     *
     * @param filename filename
     * @return filecontent as {@code InputStream}
     * @throws IOException on a filetransfer error
     */
    public InputStream readFilecontent(final String filename, final Task q_opCode)
        throws IOException {
        ByteBuffer data;
        final Future<ByteBuffer> future;

        this.m_ModbusLock.lock();
        try {

            final ReadFilecontentExecutor readFilecontentExecutor =
                new ReadFilecontentExecutor(this.m_FileService, this.m_SendBuffer, this.m_RecvBuffer,
                    this.m_ModbusLock, filename, q_opCode);
            future = this.m_Executor.submit(readFilecontentExecutor);
        }
        finally {

            this.m_ModbusLock.unlock();
        }
        try {

            data = future.get();
        }
        catch (final CancellationException ce) {

            LOG.error("CancellationException " + ce.getMessage(), ce);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            if (ce.getCause() != null) {

                throw new IOException(ce.getCause());
            }
            else {

                throw new IOException(ce);
            }
        }
        catch (final ExecutionException e) {

            LOG.error(e.getMessage(), e);
            if (e.getCause() instanceof IOException) {

                throw (IOException) e.getCause();
            }
            else {

                this.setConnectionState(ConnectionState.ConnectionFailed);
                throw new IOException(e.getCause());
            }
        }
        catch (final Exception e) {

            LOG.error(e.getMessage(), e);
            cancelOnInterrupt(e, future);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            // Unlike listFiles, the wrapping IOException carries no message, only the cause.
            final IOException e2 = new IOException();
            e2.initCause(e);
            throw e2;
        }
        // Wraps the whole backing array of the returned buffer, ignoring position and limit, so
        // the worker must return an array-backed buffer holding exactly the file content; a direct
        // buffer would make array() throw UnsupportedOperationException.
        return new ByteArrayInputStream(data.array());
    }


    /**
     * Write a file to the device.
     *
     * @param filename filename
     * @param filecontent filecontent
     * @throws IOException on a filetransfer error
     */
    public void writeFilecontent(final String filename, final InputStream filecontent, final Task q_opCode)
        throws IOException {
        final Future<?> future;

        this.m_ModbusLock.lock();
        try {

            // The input stream goes to the worker thread and is not closed here; the caller keeps
            // it until this method returns.
            final WriteFilecontentExecutor writeFilecontentExecutor =
                new WriteFilecontentExecutor(this.m_FileService, this.m_SendBuffer, this.m_RecvBuffer,
                    this.m_ModbusLock, filename, filecontent, q_opCode);
            future = this.m_Executor.submit(writeFilecontentExecutor);
        }
        finally {

            this.m_ModbusLock.unlock();
        }
        try {

            // The result is discarded; only completion or failure matters.
            future.get();
        }
        catch (final CancellationException ce) {

            LOG.error("CancellationException " + ce.getMessage(), ce);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            if (ce.getCause() != null) {

                throw new IOException(ce.getCause());
            }
            else {

                throw new IOException(ce);
            }
        }
        catch (final ExecutionException e) {

            LOG.error(e.getMessage(), e);
            if (e.getCause() instanceof IOException) {

                throw (IOException) e.getCause();
            }
            else {

                this.setConnectionState(ConnectionState.ConnectionFailed);
                throw new IOException(e.getCause());
            }
        }
        catch (final Exception e) {

            LOG.error(e.getMessage(), e);
            cancelOnInterrupt(e, future);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            final IOException e2 = new IOException();
            e2.initCause(e);
            throw e2;
        }
    }


    /**
     * Creates a new directory.
     *
     * @param directory directoryname
     * @throws ModbusCreateDirException if directory can't be created
     * @throws IOException on a filetransfer error
     */
    public void createDirectory(final String directory, final Task q_opCode)
        throws IOException {
        final Future<?> future;

        this.m_ModbusLock.lock();
        try {

            // The task is not handed to this executor, so progress is reported only through the
            // caller's task.
            final CreateDirectoryExecutor createDirectoryExecutor =
                new CreateDirectoryExecutor(this.m_FileService, this.m_SendBuffer, this.m_RecvBuffer,
                    this.m_ModbusLock, directory);
            future = this.m_Executor.submit(createDirectoryExecutor);
        }
        finally {

            this.m_ModbusLock.unlock();
        }
        try {

            future.get();

        }
        catch (final CancellationException ce) {

            LOG.error("CancellationException " + ce.getMessage(), ce);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            if (ce.getCause() != null) {

                throw new IOException(ce.getCause());
            }
            else {

                throw new IOException(ce);
            }
        }
        catch (final ExecutionException e) {

            LOG.error(e.getMessage(), e);
            if (e.getCause() instanceof IOException) {

                throw (IOException) e.getCause();
            }
            else {

                this.setConnectionState(ConnectionState.ConnectionFailed);
                throw new IOException(e.getCause());

            }
        }
        catch (final Exception e) {

            LOG.error(e.getMessage(), e);
            cancelOnInterrupt(e, future);
            final IOException e2 = new IOException(e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }


    /**
     * Deletes a file.
     *
     * @param filename filename
     * @throws ModbusDeleteFileException if file can't be deleted
     * @throws IOException on a filetransfer error
     */
    public void deleteFile(final String filename) throws IOException {
        final Future<?> future;

        this.m_ModbusLock.lock();
        try {

            // No task reaches this executor; the service's deleteFile creates none either.
            final DeleteFileExecutor deleteFileExecutor =
                new DeleteFileExecutor(this.m_FileService, this.m_SendBuffer, this.m_RecvBuffer,
                    this.m_ModbusLock, filename);
            future = this.m_Executor.submit(deleteFileExecutor);
        }
        finally {

            this.m_ModbusLock.unlock();
        }
        try {

            future.get();
        }
        catch (final CancellationException ce) {

            LOG.error("CancellationException " + ce.getMessage(), ce);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            if (ce.getCause() != null) {

                throw new IOException(ce.getCause());
            }
            else {

                throw new IOException(ce);
            }
        }
        catch (final ExecutionException e) {

            LOG.error(e.getMessage(), e);
            if (e.getCause() instanceof IOException) {

                throw (IOException) e.getCause();
            }
            else {

                this.setConnectionState(ConnectionState.ConnectionFailed);
                throw new IOException(e.getCause());
            }
        }
        catch (final Exception e) {

            LOG.error(e.getMessage(), e);
            cancelOnInterrupt(e, future);
            this.setConnectionState(ConnectionState.ConnectionFailed);
            final IOException e2 = new IOException(e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * An interrupted wait cancels the transfer and keeps the thread's interrupt flag.
     */
    private static void cancelOnInterrupt(final Exception e, final Future<?> future) {

        // Only an interrupted wait cancels; other exceptions leave the future queued or running.
        if (e instanceof InterruptedException) {

            // cancel(true) interrupts the worker if the request is already running and keeps it
            // from running if still queued.
            future.cancel(true);
            // Catching InterruptedException cleared the thread's flag, so it is set again for the
            // calling code.
            Thread.currentThread().interrupt();
        }
    }
}
