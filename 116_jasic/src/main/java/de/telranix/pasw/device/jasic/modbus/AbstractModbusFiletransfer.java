/*
 * Runs device file operations (listing, reading, writing, creating directories, deleting) over
 * Modbus by wrapping each one in an executor object and submitting it to a single worker thread,
 * then blocking the caller until that task finishes. All executors share the same two 250-byte
 * direct buffers and the same lock, so the one-thread pool is what keeps transfers from
 * overlapping on those buffers. Every public method follows one pattern: build and submit under
 * the lock, release it, wait on the future, then turn failures into IOException and mark the file
 * service's connection failed, except when the cause is a FileNotFoundException.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class for managing modbus-connection for filetransfer.
 * 
 */
public class AbstractModbusFiletransfer {

  /** Buffer for sending data via modbus-interface. */
  private final ByteBuffer m_SendBuffer;

  /** Buffer for receiving data via modbus-interface. */
  private final ByteBuffer m_RecvBuffer;

  /** Lock for synchronize all modbus-accesses. */
  private final ReentrantLock m_ModbusLock;

  /** Executor for running all transfer-tasks. */
  private final ExecutorService m_Executor;

  /**
   * File transfer service for access file transfer parameter.
   */
  private final AbstractBaseModbusFileService m_FileService;

  /**
   * Constructor for modbusfiletransfer.
   *
   * @param fileservice Base file service.
   */
  public AbstractModbusFiletransfer(AbstractBaseModbusFileService fileservice) {
    // 250 bytes per direction; BaseExecutor puts at most 190 data bytes plus a 4-byte offset (194)
    // into a segment, and command strings plus their terminator and padding must also fit, or
    // put() throws BufferOverflowException.
    this.m_SendBuffer = ByteBuffer.allocateDirect(250);
    this.m_RecvBuffer = ByteBuffer.allocateDirect(250);
    this.m_ModbusLock = new ReentrantLock();
    this.m_FileService = fileservice;
    // One core thread, one maximum and an unbounded queue, so tasks run strictly one at a time in
    // submission order, which the shared buffers rely on; the zero keep-alive has no effect
    // because the core thread is not reclaimed.
    this.m_Executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            NamedThreadFactory.getForDevice("jasicmodbus-",
                    fileservice.getDevice().getDeviceInformation())
    ) {
      @Override
      protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Hands each finished task and any error it threw to the shared executor helper, after the
        // standard hook has run.
        ExecutorTools.afterExecute(r, t);
      }
    };
  }

  /**
   * Shuts down the transfer executor.
   */
  public void close() {
    // Interrupts a running transfer and drops queued tasks without running them; the pool cannot
    // be restarted, so a later call's submit is rejected with RejectedExecutionException.
    this.m_Executor.shutdownNow();
  }

  /**
   * Sets the new connection state in file service.
   *
   * @param conState New connection state.
   */
  private void setConnectionState(ConnectionState conState) {
    this.m_FileService.setConnectionState(conState);
  }

  /**
   * Listing all files in a directory
   *
   * @param dir Path to directory.
   * @param loadtask Visualisation for progress.
   * @return Array with all subdirectories and files.
   * @throws java.io.IOException
   */
  public String[] listFiles(String dir, Task loadtask) throws IOException {
    // Placeholder that is replaced on success; every failure path throws instead of returning it.
    String[] resultlist = new String[0];
    Lock executeLock = this.m_ModbusLock;
    // The lock is held only while the executor is built and queued, and is released before
    // waiting, so the caller never blocks in get() while owning the lock that is also handed to
    // the worker task.
    executeLock.lock();
    final Future<String[]> resultFuture;
    try {
      ListFileExecutor lfExec = new ListFileExecutor(this.m_FileService, this.m_SendBuffer, this.
              m_RecvBuffer, executeLock, dir, loadtask);
      resultFuture = this.m_Executor.submit(lfExec);
    } finally {
      executeLock.unlock();
    }
    try {
      resultlist = resultFuture.get();
    } catch (CancellationException cancece) {
      // A cancelled future produced no result, so this is treated as a lost connection; a
      // CancellationException usually has no cause, in which case the exception itself is wrapped.
      setConnectionState(ConnectionState.ConnectionFailed);
      throw (cancece.getCause() == null) ? new IOException(cancece) : new IOException(cancece.
              getCause().getLocalizedMessage(), cancece);
    } catch (java.util.concurrent.ExecutionException exece) {
      // Unwraps the task's failure; checkExceptionCause decides whether the connection is also
      // marked failed.
      throw checkExceptionCause(exece);
    } catch (InterruptedException exc) {
      // The waiting thread gives up: cancel(true) interrupts the worker if the task is still
      // running, and the interrupt flag is set again so callers further up still see it.
      resultFuture.cancel(true);
      Thread.currentThread().interrupt();
      setConnectionState(ConnectionState.ConnectionFailed);
      throw new IOException(exc);
    }
    return resultlist;
  }

  /**
  * Checks cause of exception.
  *
  * @param exece thrown exception.
  * @return IOException.
  */
  private IOException checkExceptionCause(ExecutionException exece) {
    // A FileNotFoundException cause is returned unchanged and leaves the connection state alone,
    // because a missing path is not a link failure; any other cause, or none, marks the connection
    // failed. Example: a cause IOException("timeout") gives new IOException("timeout", exece) plus
    // ConnectionFailed, while a null cause wraps exece itself.
    final Throwable cause = exece.getCause();
    IOException result;
    if (!(cause instanceof FileNotFoundException)) {
      setConnectionState(ConnectionState.ConnectionFailed);
    }
    if (cause == null) {
      result = new IOException(exece);
    } else if (cause instanceof FileNotFoundException) {
      result = (FileNotFoundException) cause;
    } else {
      result = new IOException(cause.getLocalizedMessage(), exece);
    }
    return result;
  }

  /**
   * Reads file content.
   *
   * @param filename Path to file.
   * @param loadtask Visualisation for progress.
   * @return File content in an {@link InputStream}.
   * @throws java.io.IOException
   */
  public InputStream readFilecontent(String filename, Task loadtask) throws IOException {
    Lock executeLock = this.m_ModbusLock;
    executeLock.lock();
    Future<ByteBuffer> resultFuture;
    try {
      ReadFilecontentExecutor rfcExec = new ReadFilecontentExecutor(this.m_FileService, this.
              m_SendBuffer, this.m_RecvBuffer, executeLock, filename, loadtask);
      resultFuture = this.m_Executor.submit(rfcExec);
    } finally {
      executeLock.unlock();
    }
    ByteBuffer resultbuffer;
    try {
      resultbuffer = resultFuture.get();
    } catch (CancellationException cancece) {
      setConnectionState(ConnectionState.ConnectionFailed);
      throw (cancece.getCause() == null) ? new IOException(cancece) : new IOException(cancece.
              getCause().getLocalizedMessage(), cancece);
    } catch (java.util.concurrent.ExecutionException exece) {
      throw checkExceptionCause(exece);
    } catch (Exception exc) {
      // Besides interruption, this also catches any other exception from get() and wraps it with
      // the connection marked failed; only the interrupt case cancels the task and restores the
      // flag.
      if (exc instanceof InterruptedException) {
        resultFuture.cancel(true);
        Thread.currentThread().interrupt();
      }
      setConnectionState(ConnectionState.ConnectionFailed);
      throw new IOException(exc);
    }
    // array() exposes the whole backing array regardless of the buffer's position and limit, and
    // it works only on a heap buffer with an accessible array; a direct or read-only buffer makes
    // it throw.
    return new ByteArrayInputStream(resultbuffer.array());
  }

  /**
   * Write file to device filesystem.
   *
   * @param filename Path to file on device.
   * @param inputstream Inputstream with file content.
   * @param loadtask Visualisation for progress.
   * @throws IOException
   */
  public void writeFilecontent(String filename, InputStream inputstream, Task loadtask)
          throws
          IOException {
    Lock executeLock = this.m_ModbusLock;
    executeLock.lock();
    Future<Void> resultFuture;
    try {
      // The stream is passed to the task as it is; this method neither reads nor closes it.
      WriteFilecontentExecutor wfcExec = new WriteFilecontentExecutor(this.m_FileService, this.
              m_SendBuffer, this.m_RecvBuffer, executeLock, filename, inputstream, loadtask);
      resultFuture = this.m_Executor.submit(wfcExec);
    } finally {
      executeLock.unlock();
    }
    try {
      resultFuture.get();
    } catch (CancellationException cancece) {
      setConnectionState(ConnectionState.ConnectionFailed);
      throw (cancece.getCause() == null) ? new IOException(cancece) : new IOException(cancece.
              getCause().getLocalizedMessage(), cancece);
    } catch (java.util.concurrent.ExecutionException exece) {
      throw checkExceptionCause(exece);
    } catch (InterruptedException exc) {
      resultFuture.cancel(true);
      Thread.currentThread().interrupt();
      setConnectionState(ConnectionState.ConnectionFailed);
      throw new IOException(exc);
    }
  }

  /**
   * Creates a directory on device filesystem.
   *
   * @param dir Path to dir on device.
   * @param loadtask Visualisation for progress.
   * @throws IOException
   */
  public void createDirectory(String dir, Task loadtask)
          throws
          IOException {
    Lock executeLock = this.m_ModbusLock;
    executeLock.lock();
    Future<Void> resultFuture;
    try {
      // Only the directory path goes to the task; loadtask is not passed on.
      CreateDirectoryExecutor wfcExec = new CreateDirectoryExecutor(this.m_FileService, this.
              m_SendBuffer, this.m_RecvBuffer, executeLock, dir);
      resultFuture = this.m_Executor.submit(wfcExec);
    } finally {
      executeLock.unlock();
    }
    try {
      resultFuture.get();
    } catch (CancellationException cancece) {
      setConnectionState(ConnectionState.ConnectionFailed);
      throw (cancece.getCause() == null) ? new IOException(cancece) : new IOException(cancece.
              getCause().getLocalizedMessage(), cancece);
    } catch (java.util.concurrent.ExecutionException exece) {
      throw checkExceptionCause(exece);
    } catch (InterruptedException exc) {
      resultFuture.cancel(true);
      Thread.currentThread().interrupt();
      setConnectionState(ConnectionState.ConnectionFailed);
      // Unlike listFiles, the interrupt's message is carried into the IOException.
      throw new IOException(exc.getMessage(), exc);
    }
  }
  
  /**
   * Deletes a file on device filesystem
   * @param filename Path to file.
   * @throws IOException 
   */
  public void deleteFile(String filename) throws IOException {
    Lock executeLock = this.m_ModbusLock;
    executeLock.lock();
    Future<Void> resultFuture;
    try {
      DeleteFileExecutor wfcExec = new DeleteFileExecutor(this.m_FileService, this.m_SendBuffer, this.
              m_RecvBuffer, executeLock, filename);
      resultFuture = this.m_Executor.submit(wfcExec);
    } finally {
      executeLock.unlock();
    }
    try {
      // Waits for the delete in the same way as the other operations; a missing file comes back as
      // FileNotFoundException and leaves the connection state unchanged.
      resultFuture.get();
    } catch (CancellationException cancece) {
      setConnectionState(ConnectionState.ConnectionFailed);
      throw (cancece.getCause() == null) ? new IOException(cancece) : new IOException(cancece.
              getCause().getLocalizedMessage(), cancece);
    } catch (java.util.concurrent.ExecutionException exece) {
      throw checkExceptionCause(exece);
    } catch (InterruptedException exc) {
      resultFuture.cancel(true);
      Thread.currentThread().interrupt();
      setConnectionState(ConnectionState.ConnectionFailed);
      throw new IOException(exc.getMessage(), exc);
    }
  }
}
