package de.telranix.pasw.device.jasic.http;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.device.jasic.filepath.FilePathHelper;
import de.telranix.pasw.device.jasic.filetransfer.IInterFileTransmissionHandler;
import de.telranix.pasw.device.jasic.http.callables.CreateDirCallable;
import de.telranix.pasw.device.jasic.http.callables.DeleteFileCallable;
import de.telranix.pasw.device.jasic.http.callables.HttpSessionHandler;
import de.telranix.pasw.device.jasic.http.callables.ListFileCallable;
import de.telranix.pasw.device.jasic.http.callables.LogOutCallable;
import de.telranix.pasw.device.jasic.http.callables.LoginHandler;
import de.telranix.pasw.device.jasic.http.callables.ReadFileContentCallable;
import de.telranix.pasw.device.jasic.http.callables.WriteFileContentCallable;
import de.telranix.pasw.device.jasic.http.clients.IdleConnectionTimeoutThread;
import de.telranix.pasw.device.jasic.http.connmanager.AbstractConnManager;
import de.telranix.pasw.device.jasic.http.encryption.EncryptionFactory;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpHost;
import org.apache.http.config.SocketConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

/**
 * Implements IFileService with HTTP FileTransfer
 *
 */
@org.netbeans.api.annotations.common.SuppressWarnings({"PMD.TooManyMethods", "PMD.ProperLogger"})
public class FileService extends BaseService implements IFileService, IConnectionMetaService {

  /**
   * Directory of actual online Values.
   */
  private static final String DIR_ONLINEVALUES = "/data/online";

  /**
   * Base directory, where files for a value file or a group files are stored.
   */
  private static final String DIR_DATA = "/data";

  /**
   * Lock to create only once the cleanUp thread.
   */
  private static final Object LOCK_CLEANUPTHREAD = new Object();

  /**
   * Thread to remove all timed out connections. There is only one thread for all connections.
   */
  private static Optional<IdleConnectionTimeoutThread> g_CleanUpThread = Optional.empty();

  /**
   * holds the Handler to the current HTTP Session.
   */
  private HttpSessionHandler m_SessionHandler = null;

  /**
   * used connection manger
   */
  private final AbstractConnManager m_ConnMgr;

  /**
   * used HTTP client
   */
  private CloseableHttpClient m_HTTPClient;

  /**
   * actual Connection state
   */
  private ConnectionState m_ConnectionState;

  /**
   * PropertyChangeSupport to notify registered listeners
   */
  private final PropertyChangeSupport m_PropertyChangeSupport;

  /**
   * Logger for file transmission and connection
   */
  private final HttpLogger m_Logger;

  /**
   * allows an optional call to use before or after a file transmission
   */
  private final Optional<IInterFileTransmissionHandler> m_FileTransmissionHandler;

  // Name of the system property read by isFeatureToggleEnabled.
  private static final String PASW_FEATURE_NAME = "pasw-feature-device-jasic-connectiontype-bug-qf-test";

  /**
   * true : read proxy settings
   */
  private final boolean m_UseProxySettings;

  /**
   * Create a FileService instance for the device
   *
   * @param device
   *    device for which the fileService is created.
   */
  public FileService(IDevice device) {
    // The default setup uses a fresh connection manager, no transmission hook, and honours proxy
    // settings.
    this(device, new HttpConnectionManager(), null, true);
  }

  /**
   * Create a FileService with a predefined connection manager
   *
   * @param device
   *    device for which the fileService is created.
   * @param connMgr
   *    Connection Manager to use
   */
  protected FileService(IDevice device, AbstractConnManager connMgr,
                     final  IInterFileTransmissionHandler interFileTransmissionHandler, boolean useProxySettings) {
    super(device);

    m_ConnMgr = connMgr;
    m_FileTransmissionHandler = Optional.ofNullable(interFileTransmissionHandler);

    // initiate status informations
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
    // Property change support must exist before this call, because the state change fires through
    // it. The old state is still null here, so the change always fires, though no listener can be
    // registered yet.
    setConnectionState(ConnectionState.ConnectionUnknown);

    m_Logger = new HttpLogger(device);
    m_UseProxySettings = useProxySettings;
  }

  private Optional<IdleConnectionTimeoutThread> getOrCreateCleanUpthread() {
    // One cleanup thread serves every instance in the JVM. The lock keeps concurrent connects from
    // starting a second one. Once started, it is never cleared here.
    synchronized (LOCK_CLEANUPTHREAD) {
      if (!g_CleanUpThread.isPresent()) {
        IdleConnectionTimeoutThread cleanUpThread = new IdleConnectionTimeoutThread();
        cleanUpThread.start();
        g_CleanUpThread = Optional.of(cleanUpThread);
      }

      return g_CleanUpThread;
    }
  }

  /**
   * Creates the HTTP Connection to the device.
   * Do not login to the device. This will be done with the first command.
   *
   * @throws IOException
   *    throws IOEXception if HTTP cannot be initialised for the given device
   */
  private synchronized void createHTTPClient() throws IOException {
    m_Logger.logInfoMsg("Create HTTP Connection");
    // Registers this manager so its idle connections are pruned. closeHTTPClient unregisters it
    // again.
    getOrCreateCleanUpthread().ifPresent(thread -> thread.addConnectionManager(m_ConnMgr));

    IConnectionTypeHTTP conType = getConnectionConfig();

    // The timeout comes from the device connection config and must be set on the manager before
    // the client is built.
    SocketConfig sockConfig = SocketConfig.custom().setSoTimeout(conType.getTimeout()).build();
    m_ConnMgr.setDefaultSocketConfig(sockConfig);

    // use Proxy Settings if present
    m_HTTPClient = Optional.of(HttpClients.custom())
        .map(this::initProxy)
        .get()
        .setConnectionManager(m_ConnMgr)
        .build();

    // Connected means the client exists. No request has been sent, and login happens later in
    // makeSureConnected.
    setConnectionState(ConnectionState.Connected);
  }

  private HttpClientBuilder initProxy(final HttpClientBuilder builder) {
    final ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
    final ProxySettings proxySettings = proxySettingsLoader.findHttpProxySettings();

    // Each convertSettings step empties the chain when its condition is false. The proxy is set
    // only if proxy use is enabled, the settings are valid and a proxy is defined; otherwise the
    // builder is returned unchanged.
    return Optional.ofNullable(proxySettings)
                   .map(settings -> convertSettings(settings, m_UseProxySettings))
                   .map(settings -> convertSettings(settings, settings.isValid()))
                   .map(settings -> convertSettings(settings, settings.hasProxy()))
                   .map(settings -> new HttpHost(settings.getProxyHost(), settings.getProxyPortAsInteger()))
                   .map(proxy -> builder.setProxy(proxy))
                   .orElse(builder);
  }

  // Returns null for false so that Optional.map turns the chain empty.
  private ProxySettings convertSettings(final ProxySettings settings, final boolean boolValue) {
    if (boolValue) {
      return settings;
    } else {
      return null;
    }
  }

  /**
   * Returns the connection configuration from the device.
   * If the connection type is not from type IConnectionTypeHTTP throws an exception
   *
   * @return the configuration of the connection
   * @throws IOException
   */
  private IConnectionTypeHTTP getConnectionConfig() throws IOException {
    if (!isValid() && !(getDevice().getConnectionType() instanceof IConnectionTypeHTTP)) {
      throw new IOException("Connection Type can not be casted");
    }

    return (IConnectionTypeHTTP) getDevice().getConnectionType();
  }

  // Boolean.valueOf is true only for "true", ignoring case. An absent property means disabled.
  private static boolean isFeatureToggleEnabled() {
    return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
  }

  /**
   * Closes HTTP session and connection to the device.
   *
   * @throws IOException
   */
  private synchronized void closeHTTPClient() throws IOException {
    // Logout runs while the client is still open, since the session was created through that
    // client.
    if (m_SessionHandler != null) {
      m_Logger.logInfoMsg("Logout from device session");
      IConnectionTypeHTTP conType = getConnectionConfig();
      LogOutCallable callable = new LogOutCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType));
      callable.call();
      // Cleared so the next command logs in again.
      m_SessionHandler = null;
      m_Logger.logInfoMsg("Logout from device session : done");
    }

    if (m_HTTPClient != null) {
      m_HTTPClient.close();
      m_HTTPClient = null;
    }

    if (m_ConnMgr != null) {
      // Only this manager is unregistered. The shared thread keeps running for other instances.
      g_CleanUpThread.ifPresent(thread -> thread.removeConnectionManager(m_ConnMgr));
    }

    setConnectionState(ConnectionState.Disconnected);
  }

  /**
   * Get the File and DirList from the device.
   *
   * @throws IOException
   */
  public FileInformation[] getFileList() throws IOException {
    return getFileList(null);
  }

  /**
   * Get the File and DirList of the directory <code>fileInfo</code> from the device.
   *
   * @throws IOException
   */
  @Override
  public FileInformation[] getFileList(FileInformation fileInfo) throws IOException {
    // A null fileInfo lists the device root.
    String dir = FilePathHelper.getDevicePathseparator();
    if (fileInfo != null) {
      dir = fileInfo.getFullPath();
    }

    // A trailing separator is removed except on the root itself: "/data/" becomes "/data", while
    // "/" stays as is.
    if (dir.length() > 1) {
      dir = FilePathHelper.removeTrailingPathSeparator(dir);
    }

    IConnectionTypeHTTP conType = getConnectionConfig();
    makeSureConnected();

    ListFileCallable callable = new ListFileCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType), dir);
    String[] dirfiles = callable.call();

    return dirlistToFileInfo(fileInfo, dirfiles);
  }

  private FileInformation[] dirlistToFileInfo(FileInformation parent, String[] dirfiles) {
    List<FileInformation> result = new ArrayList<>(dirfiles.length);

    // String[] entries of the list returned from device
    // entries ending with ",-1" are ignored
    for (String dirfile : dirfiles) {
      // Each kept entry is split on whitespace. Field 0 starting with "d" marks a directory, field
      // 1 is the size, field 2 is the time, and the last field is the name. Fewer than three
      // fields or non-numeric numbers throw an unchecked exception instead of skipping the entry.
      if (!dirfile.endsWith(",-1")) {
        // split each line by spaces
        String[] fileDates = dirfile.split("\\s+");

        // entry[0] starts with a "d" this is a directory, otherwise not
        FileInformation fInfo = new FileInformation(this, null, fileDates[fileDates.length - 1], fileDates[0].startsWith("d"), Integer.parseInt(fileDates[1]), 1000000000L * Integer.parseInt(fileDates[2]));
        fInfo.setParent(parent);
        result.add(fInfo);
      }
    }

    return result.toArray(new FileInformation[result.size()]);
  }

  /**
   * Get a stream object of the file <code>FileInformation</code>.
   *
   * @throws IOException
   */
  @Override
  public InputStream getFileStream(FileInformation fileInfo) throws IOException {
    return getFileStream(fileInfo.getFullPath());
  }

  /**
   * Put a stream into the given filename on the current device path.
   * Path and filename must be valid to start the download.
   *
   * @throws IOException
   */
  public void putFileStream(FileInformation dir, String name, InputStream fis) throws IOException {
    putFileStream(dir.getFullPath(), name, fis);
  }

  /**
   * Get the File and DirList from the device.
   *
   * @param name
   *            is the full name: including path and filename
   * @throws IOException
   */
  @Override
  public FileInformation getFileInformation(String name) throws IOException {
    // Returns the first entry not ending in ",-1". The result is null when the listing is null,
    // empty, or every entry is skipped.
    FileInformation result = null;

    makeSureConnected();
    IConnectionTypeHTTP conType = getConnectionConfig();
    ListFileCallable callable = new ListFileCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType), name);

    String[] dirfiles = callable.call();
    if ((dirfiles != null) && (dirfiles.length > 0)) {
      for (int i = 0; i < dirfiles.length; i++) {
        if (!dirfiles[i].endsWith(",-1")) {
          String[] fileinfos = dirfiles[i].split("\\s+");
          result = new FileInformation(this, null,
                                       fileinfos[fileinfos.length - 1],
                                       fileinfos[0].startsWith("d"), Integer.parseInt(fileinfos[1]),
                                       1000000000L * Integer.parseInt(fileinfos[2]));
          // Built from a bare name, so there is no parent entry.
          result.setParent(null);
          break;
        }
      }
    }

    return result;
  }

  /**
   * Get a stream object of the file given by the full path and name.
   *
   * @param name
   *    Full path (sep '/') and name of the file.
   * @return
   *    InputStream to read the content of the file.
   * @throws IOException
   *    throws IOException if file could not be found
   */
  @Override
  @org.netbeans.api.annotations.common.SuppressWarnings("UL_UNRELEASED_LOCK")
  public InputStream getFileStream(String name) throws IOException {
    IConnectionTypeHTTP conType = getConnectionConfig();

    makeSureConnected();

    Task task = null;
    // Only files under /data but outside /data/online get a progress task.
    if (allowTaskBar(name)) {
      task = new Task(Bundle.Device_DownloadFile(), null);
      task.setAction(name);

      // An extra listing request runs to learn the size before the download starts.
      FileInformation fInfo = getFileInformation(name);
      if (fInfo == null) {
        task.setToIndeterminate();
      } else {
        int fileSize = (int) fInfo.getSize();
        int size;
        if (fileSize > 0) {
          // The workload is the size plus 32, e.g. 1000 bytes gives 1032. A size of zero or less
          // gives -1.
          size = (fileSize + 32);
        } else {
          size = -1;
        }
        task.setWorkload(size);
      }

      // The task is submitted before reading starts. It is null when no task bar is shown.
      submitTask(task);
    }
    return readStreamFromDeviceFile(name, conType, task);
  }

  /**
   * Read the file Content from the given file path and name on the device.
   *
   * @param filePathName
   *    Full path and name of the file
   * @param conType
   *    connection configuration
   * @param task
   *    task to update while reading, may be null
   * @return
   *    InputStream to read the decrypted content
   * @throws IOException
   */
  private InputStream readStreamFromDeviceFile(String filePathName, IConnectionTypeHTTP conType, Task task) throws IOException {

    InputStream result = null;

    try {
      m_Logger.logInfoMsg(String.format("Reading file [%s]", filePathName));
      IHttpEncryption security = EncryptionFactory.getSecurity(conType);
      ReadFileContentCallable callable = new ReadFileContentCallable(m_SessionHandler, security, filePathName);

      InputStream iStream = callable.call();
      // Wrapping order: raw HTTP stream, then buffering that logs on close, then task updates,
      // then decryption. Task updates therefore see the bytes as received, before decryption.
      ClosingBufferedInputStream cbis = new ClosingBufferedInputStream(iStream);

      result = new TaskUpdateStream(cbis, task);
      result = security.decryptStream(result, m_Logger);

      m_Logger.logInfoMsg(String.format("Reading file [%s] : done ", filePathName));
    } catch (FileNotFoundException fnfExc) {
      // On failure the workload is marked done so the task does not remain open.
      if (task != null) {
        task.setWorkDone(task.getWorkload());
      }
      // FileNotFoundException passes through unchanged so callers can tell a missing file apart
      // from other errors. Other IOExceptions are wrapped with the same message.
      throw fnfExc;
    } catch (IOException ioe) {
      if (task != null) {
        task.setWorkDone(task.getWorkload());
      }
      throw new IOException(ioe.getMessage(), ioe);
    }

    return result;
  }

  /**
   * Put a stream into the given filename on the current device path.
   * Path and filename must be valid to start the download.
   *
   * @param dir
   *    name of the dir of the target file
   * @param name
   *    name of the target file
   * @param fis
   *    inputstream to write into the targetFile
   * @throws IOException
   */
  @Override
  public void putFileStream(String dir, String name, InputStream fis) throws IOException {
    IConnectionTypeHTTP conType = getConnectionConfig();
    String filePathName = FilePathHelper.buildFilePathName(dir, name);
    makeSureConnected();

    try {
      m_Logger.logInfoMsg(String.format("Writing file [%s]", filePathName));
      writeStreamToDeviceFile(fis, conType, filePathName);
      m_Logger.logInfoMsg(String.format("Writing file [%s] : done", filePathName));
    } catch (IOException ioexc) {
      // The message is prefixed with the path, e.g. "/data/a.txt - <cause>".
      String errorMsg = String.format("%s - %s", filePathName, ioexc.getMessage());
      m_Logger.logErrorMsg(errorMsg);
      throw new IOException(errorMsg, ioexc);
    }
  }

  /**
   * Writes the encrypted stream into the device file.
   *
   * @param fis
   * @param conType
   * @param filePathName
   * @throws IOException
   */
  private void writeStreamToDeviceFile(InputStream fis, IConnectionTypeHTTP conType, String filePathName) throws IOException {

    // The before-hook runs ahead of encryption and upload. The after-hook runs only if the write
    // returns normally.
    m_FileTransmissionHandler.ifPresent(t -> t.doBeforeFileTransmission());

    IHttpEncryption security = EncryptionFactory.getSecurity(conType);
    // The caller's stream is wrapped, and the writer consumes it while uploading.
    InputStream cryptIS = security.encryptStream(fis, m_Logger);
    WriteFileContentCallable writer = new WriteFileContentCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType), filePathName, cryptIS);
    writer.call();

    m_FileTransmissionHandler.ifPresent(t -> t.doAfterFileTransmission());
  }

  /**
   * Connects to the Server if the Client is not already connected
   *
   * @throws IOException
   *             Thrown if the host is unknown or no connection can be
   *             established
   */
  private synchronized void makeSureConnected() throws IOException {
    // Synchronized so concurrent commands create one client and one session. The client must exist
    // before login, because LoginHandler uses it.
    if (m_HTTPClient == null) {
      m_Logger.logInfoMsg("Connect HTTP");
      sendMessage(new Message(MessageType.Debug, "HTTP connect"));
      createHTTPClient();
    }

    // only create one loginhandler
    if (m_SessionHandler == null) {
      m_Logger.logInfoMsg("Login device session");

      IConnectionTypeHTTP conType = getConnectionConfig();
      final LoginHandler loginHandler = new LoginHandler(
                                                   m_HTTPClient,
                                                   conType.getHostName(),
                                                   conType.getPortNumber(),
                                                   m_Logger);
      m_SessionHandler = loginHandler.login(EncryptionFactory.getSecurity(conType));
      m_Logger.logInfoMsg("Login device session : done");
    }
  }

  /**
   * Notifies listeners about this change
   *
   * @param conState
   *            New state of the connection
   */
  private void setConnectionState(ConnectionState conState) {

    // Listeners are notified only on a real change. conState must not be null.
    if (!conState.equals(m_ConnectionState)) {
      ConnectionState oldConnState = m_ConnectionState;
      m_ConnectionState = conState;

      m_PropertyChangeSupport.firePropertyChange("ConnectionState", oldConnState, m_ConnectionState);
    }
  }

  /**
   * Get the connection state of the HTTP client
   *
   * @return (@ConnectionState) current state of the connection
   */
  public ConnectionState getConnectionState() {
    return m_ConnectionState;
  }

  /**
   * check whether this instance is connectable
   *
   * @return
   *    true if this instance is connected
   */
  public boolean isConnectable() {
    // True only in state Connected; every other state gives false.
    boolean result = ConnectionState.Connected.equals(getConnectionState());
    result &= !ConnectionState.NotConnectable.equals(getConnectionState());

    return result;
  }

  /**
   * Register a property change listener to this connection manager
   *
   * @param listener
   *            to registered
   */
  public void addPropertyChangeListener (PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Register a property change listener on a specific property to this
   * connectionmanager
   *
   * @param propertyName
   *            for firing events on a special property
   * @param listener
   *            to be registered
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Deregister a property change listener from this
   * connection manager
   *
   * @param listener
   *            to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Deregister a property change listener on a specific property from this
   * connection manager
   *
   * @param propertyName
   *            the listener will remove
   * @param listener
   *            to remove
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Create a new directory with the name <code>name</code> in the directory
   * <code>fileInformation</code>.
   *
   * @param dir
   *    the name the new directory within.
   * @param name
   *    the name of the new directory.
   * @throws IOException
   */
  public void createDirectory(FileInformation dir, String name) throws IOException {
    createDirectory(dir.getFullPath(), name);
  }

  /**
   * Create a new directory with the name <code>dirName</code> in the
   * directory <code>parentDir</code>.
   *
   * @param parentDir
   *    the name the new directory within.
   * @param dirName
   *    the name of the new directory.
   * @throws IOException
   */
  @Override
  public void createDirectory(String parentDir, String dirName) throws IOException {
    makeSureConnected();
    String completeDir = FilePathHelper.createCompleteDirName(parentDir, dirName);

    IConnectionTypeHTTP conType = getConnectionConfig();
    new CreateDirCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType), completeDir).call();
  }

  /**
   * disconnects from the device
   *
   * @throws IOException
   */
  public void close() throws IOException {
    // The client is closed, including logout, before the manager is shut down, since logout still
    // sends a request through it.
    closeHTTPClient();
    m_ConnMgr.shutdown();
  }

  /**
   * Deletes the filre <code>filename</code>
   *
   * @param filename
   * @throws IOException
   */
  @Override
  public void deleteFile(String filename) throws IOException {
    makeSureConnected();
    IConnectionTypeHTTP conType = getConnectionConfig();
    new DeleteFileCallable(m_SessionHandler, EncryptionFactory.getSecurity(conType), filename).call();
  }

  /**
   *
   * Show taskbar only for files in /data directory but not in /data/online
   *
   * @return true if taskbar for file  in data directory but not in /data/online
   */
  private boolean allowTaskBar(String name) {
    // /data/online also starts with /data, so it must be excluded explicitly. For example,
    // "/data/x.csv" gives true and "/data/online/y" gives false.
    return name.startsWith(DIR_DATA) && !name.startsWith(DIR_ONLINEVALUES);
  }

  // Non-static so it can log through this service's logger when the download stream is closed.
  private class ClosingBufferedInputStream extends BufferedInputStream {

    /**
     * Send Connection close at the Http-Server at the end of the file download
     * @param istream
     */
    public ClosingBufferedInputStream(InputStream istream) {
      super(istream);
    }

    @Override
    public void close() throws IOException {
      m_Logger.logInfoMsg("Closing File Connection");
      super.close();
    }

  }
}
