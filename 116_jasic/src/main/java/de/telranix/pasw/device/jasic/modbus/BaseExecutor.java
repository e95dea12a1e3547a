package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.modbus.filetransfer.api.IFileTransferExecutor;
import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.DirOpener;
import de.telranix.pasw.device.jasic.modbus.filetransfer.impl.SessionManager;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.channels.ClosedByInterruptException;

/**
 * Base kind of transfer executor to be used with/for various modbus
 * transactions.
 * 
 */
public class BaseExecutor implements IFileTransferExecutor {

  /** File segment length, not including the offset field. */
  private static final int MAXLENGTH_FILESEGMENT = 190;

  /** max. file size in Byte. */
  private static final int MAX_FILESIZE = 737264;

  /** Bytelength of the offset field at the beginning of file segment buffers. */
  private static final int BYTELENGTH_OFFSETFIELD = 4;

  /** The file service of the device to use for this executor. */
  private final AbstractBaseModbusFileService m_FileService;
  /** The input/output buffer for modbus messages. Direct memory mapped. */
  private final ByteBuffer m_SendBuffer;
  /** The input/output buffer for modbus messages. Direct memory mapped. */
  private final ByteBuffer m_RecvBuffer;

  /** current session id. */
  private short m_SessionID;

  /**
   * BaseExecutor constructor.
   *
   * @param fileservice The calling file service, used to access parameters and
   * device for this executor.
   * @param sendbuffer modbus send buffer, not owned by this class but used,
   * never NULL.
   * @param recvbuffer modbus receive buffer, not owned by this class but used,
   * never NULL.
   */
  public BaseExecutor(AbstractBaseModbusFileService fileservice, ByteBuffer sendbuffer,
          ByteBuffer recvbuffer) {
    // Session id 0 means no open session. login sends its user command with 0.
    m_SessionID = 0;
    m_FileService = fileservice;
    m_SendBuffer = sendbuffer;
    m_RecvBuffer = recvbuffer;
  }

  /**
   * Return the current session id of this executor.
   *
   * @return  Current session id of this executor.
   */
  protected short getSessionID() {
    return m_SessionID;
  }

  /** Clear the session id of this executor. */
  private void clearSessionID() {
    m_SessionID = 0;
  }

  /**
   * Create a session manager for this executor.
   *
   * @return A new session manager for this executor.
   * @throws java.io.IOException
   */
  protected SessionManager createSessionManager() throws IOException {
    return new SessionManager(this);
  }

  /**
   * Return the receive ByteBuffer for this executor.
   *
   * @return The receive ByteBuffer for this executor.
   */
  protected ByteBuffer getRecvBuffer() {
    return m_RecvBuffer;
  }

  /**
   * Get the maximum supported file size.
   *
   * @return Maximum file size supported in bytes.
   */
  protected static int getMaxFileSize() {
    return MAX_FILESIZE;
  }

  /**
   * Execute a command on the remote system using the current session id.
   * 
   * @param cmdString
   *    Command to be executed on remote system.
   * 
   * @throws IOException                      Thrown for problems on the
   *                                          operating system/modbus level.
   * @throws ModbusFileTransferException
   *          Thrown for problems on the modbus/protocol level.
   */
  @Override
  public void execCommand(String cmdString)
                                                        throws
                                                        IOException,
                                                        ModbusFileTransferException {
    // Uses the stored session id, which is 0 before login and after logout.
    execCommand(getSessionID(), cmdString);
  }

  /**
   * Execute a command on the remote system using the given session id.
   * 
   * @param sessionID
   *         Session id used for executing the command.
   * @param cmdString
   *         Command string to be executed.
   * @throws IOException
   *                                          Thrown for problems on the
   *                                          operating system/modbus level.
   * @throws ModbusFileTransferException
   *         Thrown for problems on the modbus/protocol level.
   */
  private void execCommand(short sessionID, String cmdString) throws IOException,
          ModbusFileTransferException {
    int retrycount = 0;
    boolean readDataOK = false;
    while (!readDataOK) {
      try {
        // Cleared on every attempt, so a retry re-encodes the command from the start.
        m_SendBuffer.clear();
        // Write the command string + 1 zero terminator byte
        ByteBuffer cmdbuffer = IJasicDeviceInformation.DEVICE_CHARSET.encode(cmdString);
        // With the 250-byte send buffer, a command can be at most 249 encoded bytes plus the
        // terminator. A longer one makes put throw BufferOverflowException, which this retry loop
        // does not catch.
        m_SendBuffer.put(cmdbuffer);
        m_SendBuffer.put((byte)0);

        // Make sure, the global message length is an even number of bytes.
        int writesize = m_SendBuffer.position();
        // Modbus registers are 16 bits wide. For example, "user:abc" is 8 bytes, plus the
        // terminator makes 9, so one pad byte gives 10.
        if ((writesize % 2) != 0) {
          m_SendBuffer.put((byte)0);
        }

        m_SendBuffer.flip();
        IModbus modbuscon = m_FileService.getModbusConnection();
        // The caller sets m_RecvBuffer's limit beforehand, and that limit is the reply length
        // expected for this command.
        modbuscon.readwriteRegister(m_FileService.getDevice(), (short)-1,
                m_RecvBuffer, sessionID, m_SendBuffer);
        // Command successfully processed.
        readDataOK = true;
      } catch (ClosedByInterruptException cbie) {
        // Clears the interrupt flag so the next attempt is not closed immediately. Cancellation is
        // detected through isValid instead. This catch must stay before the IOException catch
        // because ClosedByInterruptException is a subclass of it.
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          throw new IOException("Abbruch", cbie);
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          throw new IOException("Failure in modbus transfer", cbie);
        }
      } catch (IOException ioexc) {
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          throw new IOException("Abbruch", ioexc);
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          throw ioexc;
        }
      }
    }

    // The reply is checked for protocol errors only after a transaction succeeded.
    ModbusFileTransferResultCheck.checkError(m_RecvBuffer, cmdString);
  }

  /**
   * Automatic login to the device. This is done using the file service's
   * user name and password.
   * 
   * @throws IOException
   *                                          Thrown for problems on the
   *                                          operating system/modbus level.
   * @throws ModbusFileTransferException
   *         Thrown for problems on the modbus/protocol level.
   */
  @Override
  public void login() throws IOException, ModbusFileTransferException {
    // user
    m_RecvBuffer.clear();
    // The reply to the user command is 8 bytes long. Bytes 6 and 7, read little-endian, carry the
    // new session id.
    m_RecvBuffer.limit(8);
    execCommand((short)0, "user:" + m_FileService.getUsername());

    // The shared buffer's byte order is restored so later users see it unchanged.
    ByteOrder oldOrder = m_RecvBuffer.order();
    m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // This int is read and its value discarded.
    m_RecvBuffer.getInt(2);
    short sessionId = m_RecvBuffer.getShort(6);
    m_RecvBuffer.order(oldOrder);

    // pass
    m_RecvBuffer.clear();
    // The pass reply is 2 bytes long. The session id is stored only after pass succeeds, so a
    // failed password leaves the previous id in place.
    m_RecvBuffer.limit(2);
    execCommand(sessionId, "pass:" + m_FileService.getPassword());
    m_SessionID = sessionId;
  }

  /**
   * Logout from the device. Call this method for politely terminating the
   * filesystem connection to the device.
   * 
   * @throws IOException
   *                                          Thrown for problems on the
   *                                          operating system/modbus level.
   * @throws ModbusFileTransferException
   *         Thrown for problems on the modbus/protocol level.
   */
  @Override
  public void logout() throws IOException, ModbusFileTransferException {
    try {
      m_RecvBuffer.clear();
      m_RecvBuffer.limit(2);
      try {
        execCommand(getSessionID(), "closesession:");
      } finally {
        // The session id is cleared even if closesession fails. IOExceptions are rethrown as
        // ModbusLogoutException, while ModbusFileTransferException passes through unchanged.
        clearSessionID();
      }
    } catch (IOException ioexc) {
      throw new ModbusLogoutException(ioexc.getMessage(), ioexc);
    }
  }

  /**
   * Read the file content to byte array.
   *
   * @param bufsize Size of the buffer where will be set the filecontent.
   * @param loadtask Visualisation for progress.
   * @return The buffer with file content.
   * @throws IOException
   */
  protected ByteBuffer readBuffercontent(int bufsize, Task loadtask)
                                                                    throws
                                                                    IOException {
    // Accepts sizes from 0 to 737264 inclusive. A size of 0 gives an empty buffer without any
    // transaction.
    if ((bufsize < 0) || (bufsize > MAX_FILESIZE)) {
      throw new IOException("Device returns invalid size: " + bufsize);
    }
    ByteBuffer resultBuffer = ByteBuffer.allocate(bufsize);

    int offset = 0;

    while (offset < bufsize) {
      if (loadtask != null) {
        String resString = Bundle.ModbusFileService_ByteProgress();
        loadtask.setAction(String.format(resString, offset, bufsize));
      }

      readFileSegment(offset, bufsize);

      // prepare the result buffer
      ByteOrder oldOrder = m_RecvBuffer.order();
      m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
      // Each reply starts with a 4-byte little-endian offset that must echo the requested one; the
      // rest of the reply is file data.
      int actualPos = m_RecvBuffer.getInt();
      m_RecvBuffer.order(oldOrder);
      if (actualPos != offset) {
        throw new IOException("Device returns wrong offset.");
      }
      int prevLength = m_RecvBuffer.position();
      resultBuffer.put(m_RecvBuffer);
      // put copies everything from position to limit, so readBytes is the number of data bytes in
      // this reply.
      int readBytes = m_RecvBuffer.position() - prevLength;

      // For example, with bufsize 500 the segments read are 190, 190 and 120 bytes at offsets 0,
      // 190 and 380.
      offset = actualPos + readBytes;
      if (loadtask != null) {
        if (offset == bufsize) {
          loadtask.setToIndeterminate();
        } else {
          loadtask.setWorkDone(offset);
        }
      }
    }
    resultBuffer.flip();
    if (loadtask != null) {
      loadtask.setAction(Bundle.ModbusFileService_FileTransmitReady());
    }
    return resultBuffer;
  }

  /**
   * Read a file segment from device.
   *
   * @param offset Offset start position for file segment.
   * @param bufsize Size of the bufer with file content.
   * @throws IOException
   */
  private void readFileSegment(int offset, int bufsize) throws IOException {
    int retrycount = 0;
    boolean readDataOK = false;
    while (!readDataOK) {
      try {

        // prepare the 'offset' argument for the next modbus transaction
        m_SendBuffer.clear();
        ByteOrder oldOrder = m_SendBuffer.order();
        m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);
        m_SendBuffer.putInt(offset);
        m_SendBuffer.order(oldOrder);
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        // For example, with bufsize 500 and offset 380, this is min(120, 190) = 120. The receive
        // limit then becomes 124.
        int readBytes = Math.min(bufsize - offset, MAXLENGTH_FILESEGMENT);
        m_RecvBuffer.limit(readBytes + BYTELENGTH_OFFSETFIELD);
        IModbus modbuscon = m_FileService.getModbusConnection();
        modbuscon.readwriteRegister(m_FileService.getDevice(), (short)-0x10,
                m_RecvBuffer, getSessionID(), m_SendBuffer);
        // Command successfully processed.
        readDataOK = true;
      } catch (ClosedByInterruptException cbie) {
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          throw new IOException("Abbruch", cbie);
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          // Unlike execCommand, the interrupt exception is rethrown unwrapped here.
          throw cbie;
        }
      } catch (IOException ioexc) {
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          throw new IOException("Abbruch", ioexc);
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          throw ioexc;
        }
      }
    }
  }

  /**
   * Write an byte array to device as file.
   *
   * @param outBuffer Buffer with file content for write to device.
   * @param loadtask Visualisation for progress.
   * @throws IOException
   */
  protected void writeBuffercontent(byte[] outBuffer, Task loadtask)
                                                                    throws
                                                                    IOException {
    // An empty array sends no transaction at all.
    int bufSize = outBuffer.length;
    int offset = 0;
    int wrongOffsetCount = 0;
    while (offset < bufSize) {
      if (loadtask != null) {
        String resString = Bundle.ModbusFileService_ByteProgress();
        loadtask.setAction(String.format(resString, offset, bufSize));
      }
      int sendBytes = writeFileSegment(bufSize, offset, outBuffer);

      // prepare the result buffer
      ByteOrder oldOrder = m_RecvBuffer.order();
      m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
      int actualPos = m_RecvBuffer.getInt();
      m_RecvBuffer.order(oldOrder);
      if (actualPos != offset) {
        // If the device acknowledges a different offset, offset is not advanced, so the same
        // segment is sent again, up to the configured retry count.
        if (++wrongOffsetCount >= m_FileService.getMaxRetryCount()) {
          throw new IOException("Device returns wrong offset.");
        }
        continue;
      }
      wrongOffsetCount = 0;
      offset = actualPos + sendBytes;
      if (loadtask != null) {
        if (offset == bufSize) {
          loadtask.setToIndeterminate();
        } else {
          loadtask.setWorkDone(offset);
        }
      }
    }
    if (loadtask != null) {
      loadtask.setAction(Bundle.ModbusFileService_FileTransmitReady());
    }
  }

  /**
   * Write a file segment to device.
   *
   * @param bufSize Size of the bufer with file content.
   * @param offset Offset start position for file segment.
   * @param outBuffer Buffer with file content for write to device.
   * @return Number of bytes sent in this segment.
   * @throws IOException
   */
  private int writeFileSegment(int bufSize, int offset, byte[] outBuffer)
                                                                         throws
                                                                         IOException {

    int sendBytes = 0;

    int retrycount = 0;
    boolean sendDataOK = false;
    while (!sendDataOK) {
      try {
        sendBytes = Math.min(bufSize - offset, MAXLENGTH_FILESEGMENT);

        m_SendBuffer.clear();
        // The limit is set to 4 offset bytes plus the data. For example, 190 data bytes give a
        // limit of 194, which stays within the 250-byte buffer.
        m_SendBuffer.limit(sendBytes + BYTELENGTH_OFFSETFIELD);
        ByteOrder oldOrder = m_SendBuffer.order();
        m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);
        m_SendBuffer.putInt(offset);
        m_SendBuffer.order(oldOrder);
        m_SendBuffer.put(outBuffer, offset, sendBytes);
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(BYTELENGTH_OFFSETFIELD);
        IModbus modbuscon = m_FileService.getModbusConnection();
        modbuscon.readwriteRegister(m_FileService.getDevice(), (short)-0x0E,
                m_RecvBuffer, getSessionID(), m_SendBuffer);
        // Command successfully processed.
        sendDataOK = true;
      } catch (ClosedByInterruptException cbie) {
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          throw new IOException("Abbruch", cbie);
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          throw cbie;
        }
      } catch (IOException ioexc) {
        Thread.interrupted();
        retrycount++;
        if (!m_FileService.isValid()) {
          // Unlike the other retry loops, an invalid file service rethrows the original exception
          // rather than an "Abbruch" wrapper.
          throw ioexc;
        } else if (retrycount >= m_FileService.
                getMaxRetryCount()) {
          throw ioexc;
        }
      }
    }
    return sendBytes;
  }

  /**
   * Reads all filenames in directory.
   *
   * @param dirname Path to the directory.
   * @param loadtask Visualisation for progress.
   * @return All filenames in the directory.
   * @throws IOException Modbus failed.
   * @throws ModbusFileTransferException Device problems.
   */
  protected String[] getFileList(String dirname, Task loadtask)
          throws IOException, ModbusFileTransferException {
    String[] dirlist;
    // try-with-resources closes the DirOpener even when reading the listing fails.
    try (DirOpener dirOpener = new DirOpener(this, m_RecvBuffer, loadtask,
            dirname)) {
      ByteOrder oldOrder = m_RecvBuffer.order();
      m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
      // Bytes 2 to 5 of the DirOpener reply, read little-endian, give the listing size. It must be
      // read here, because readBuffercontent reuses m_RecvBuffer and overwrites this reply.
      int bufSize = m_RecvBuffer.getInt(2);
      m_RecvBuffer.order(oldOrder);
      ByteBuffer dirinfobuffer = null;

      if (loadtask != null) {
        String resString = Bundle.ModbusFileService_LoadDirList();
        final String msg = String.format("%s %s", resString, dirname);
        loadtask.setAction(msg);
        loadtask.setWorkload(bufSize);
      }
      try {
        dirinfobuffer = readBuffercontent(bufSize, loadtask);
      } finally {
        if (loadtask != null) {
          loadtask.setToIndeterminate();
        }
      }
      // Decodes from position to limit, which after the flip in readBuffercontent is the whole
      // listing.
      CharBuffer charbuf = IJasicDeviceInformation.DEVICE_CHARSET.decode(dirinfobuffer);
      final String dirListString = charbuf.toString();
      // Splits on LF or CRLF. An empty listing is handled separately because splitting "" would
      // yield one empty entry.
      dirlist = (dirListString.length() == 0) ? new String[0]
              : dirListString.split("\r?\n");
    }
    String[] resultList;
    // A first entry ending in ",-1" makes the whole result empty.
    if ((dirlist.length == 0) || dirlist[0].endsWith(",-1")) {
      resultList = new String[0];
    } else {
      resultList = new String[dirlist.length];
      System.arraycopy(dirlist, 0, resultList, 0, dirlist.length);
    }
    return resultList;
  }
}
