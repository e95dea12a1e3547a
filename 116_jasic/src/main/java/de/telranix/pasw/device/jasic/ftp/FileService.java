/*
 * Gives file access to a device over FTP: listing directories, reading, writing, deleting and
 * creating entries, with AES encryption of file contents when the device's secure connection type
 * is marked encrypted. Each public operation first calls makeSureConnected, which probes the
 * single shared FTPClient with NOOP and reconnects through connectFTPClient, and then takes
 * m_FileTransferLock so only one command sequence uses the client at a time. Reads do not release
 * the lock when they return: getFileStream returns while still holding it, and closing the
 * returned stream completes the transfer and releases it. Connection state changes are published
 * to property change listeners as "ConnectionState".
 */
package de.telranix.pasw.device.jasic.ftp;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IShadowDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.tools.MD5Generator;
import de.telranix.pasw.device.jasic.connection.RetrievableIOException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Uses BaseService's getDevice for the connection type and credentials, sendMessage for debug
 * messages and submitTask for download progress tasks.
 */
@org.netbeans.api.annotations.common.SuppressWarnings(
    {"PMD.TooManyMethods", "PMD.ProperLogger", "java:S5542"})
public class FileService extends BaseService implements IFileService, IConnectionMetaService
{
    // Reads of paths under DIR_DATA get a progress task unless they lie under DIR_ONLINEVALUES;
    // see allowTaskBar.
    private static final String DIR_ONLINEVALUES = "/data/online";
    private static final String DIR_DATA = "/data";
    // Shared by all instances and keyed by device; an entry sets the FTP port used on the next
    // connect, and shadow devices are looked up under their original device.
    protected static final Map<IDevice, Integer> PORTMAPPING = new ConcurrentHashMap<>();
    private static final Logger COMM_LOG =
            Logger.getLogger("de.telranix.pasw.device.Communication");
    private static final String DEFAULT_PASSWORD = "<default-password>";
    private static final String DEFAULT_USERNAME = "admin";

    // Parses MDTM reply times as UTC, set in the constructor; SimpleDateFormat is not thread-safe,
    // and here it is only used while m_FileTransferLock is held.
    private final SimpleDateFormat m_DateFormat =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    // Serializes all use of m_FTPClient; it must be reentrant because createFileInformation locks
    // again while getFileList already holds it, and it stays held across an open download stream
    // until that stream is closed.
    private final ReentrantLock m_FileTransferLock = new ReentrantLock();

    // One client per service, reused across reconnects; connectFTPClient disconnects it before
    // each new connect.
    protected final FTPClient m_FTPClient;

    // Changed only through setConnectionState so listeners are told of every transition.
    private ConnectionState m_ConnectionState;

    private final PropertyChangeSupport m_PropertyChangeSupport;

    /**
     * Standard constructor
     * @param device
     */
    public FileService(final IDevice device)
    {
        super(device);
        m_DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        m_FTPClient = new FTPClient();
        // With remote verification off, passive data connections may go to a host other than the
        // one of the control connection.
        m_FTPClient.setRemoteVerificationEnabled(false);
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        // Fires with a null old value, but no listener can be registered yet, so this only
        // initializes the field.
        setConnectionState(ConnectionState.ConnectionUnknown);
    }

    // Opens a fresh control connection and logs in; any IOException sets ConnectionFailed and is
    // rethrown, while a connection type that is not an IConnectionTypeTCPHost fails with
    // ClassCastException before any state change.
    private void connectFTPClient() throws IOException
    {
        try
        {
            logMessage(Level.INFO, "Create FTP Connection");
            IConnectionTypeTCPHost conType =
                    (IConnectionTypeTCPHost) getDevice().getConnectionType();
            String username, password;
            // Secure connection types carry their own credentials; all others use the fixed
            // defaults.
            if (conType instanceof IConnectionTypeTCPHostSecure)
            {
                IConnectionTypeTCPHostSecure conSec = (IConnectionTypeTCPHostSecure) conType;
                username = conSec.getUserName();
                password = conSec.getPassword();
            }
            else
            {
                username = DEFAULT_USERNAME;
                password = DEFAULT_PASSWORD;
            }

            // Disconnect the client, just to be sure the FTP socket is not existing anymore.
            ensureClientIsDisconnected();

            // Shadow devices use the port entry of their original device; with no entry the client
            // keeps the port from an earlier connect or the library default.
            Optional.ofNullable(PORTMAPPING.get(findDeviceRelevantForPortMapping()))
                    .ifPresent(m_FTPClient::setDefaultPort);

            // The one configured timeout covers the default socket timeout, data transfers and the
            // connect itself.
            m_FTPClient.setDefaultTimeout(conType.getTimeout());
            m_FTPClient.setDataTimeout(conType.getTimeout());
            m_FTPClient.setConnectTimeout(conType.getTimeout());
            setConnectionState(ConnectionState.ConnectionTest);
            m_FTPClient.connect(conType.getHostName());
            // The socket timeout can only be set on an open socket, so it has to follow connect.
            m_FTPClient.setSoTimeout(conType.getTimeout());

            // A rejected login disconnects before throwing so the next makeSureConnected starts
            // from a closed client; the catch below then moves the state from Disconnected to
            // ConnectionFailed.
            if (!login(username, password))
            {
                logMessage(Level.INFO, "Login failed");
                closeFTPClient();
                throw new IOException("Login failed!");
            }
            // Set after login for every later transfer on this connection; binary type keeps file
            // bytes, including encrypted content, free of ASCII line-ending translation.
            m_FTPClient.enterLocalPassiveMode();
            m_FTPClient.setFileType(FTP.BINARY_FILE_TYPE);

            setConnectionState(ConnectionState.Connected);
        }
        catch (IOException ioex)
        {
            setConnectionState(ConnectionState.ConnectionFailed);
            COMM_LOG.log(Level.INFO, ioex.getMessage(), ioex);
            throw ioex;
        }
    }

    // Drops any stale socket before reconnecting; a disconnect error is only logged and recorded
    // as ConnectionFailed, so connectFTPClient still goes on.
    private void ensureClientIsDisconnected()
    {
        try
        {
            if (m_FTPClient.isConnected())
            {
                m_FTPClient.disconnect();
            }
        }
        catch (IOException ioex)
        {
            COMM_LOG.log(Level.FINE, "Failure disconnect client", ioex);
            setConnectionState(ConnectionState.ConnectionFailed);
        }
    }

    // Returns the original device when the current device has an IShadowDevice in its lookup,
    // otherwise the device itself; a null device yields null.
    private IDevice findDeviceRelevantForPortMapping()
    {
        return Optional.ofNullable(getDevice())
                .map(d -> d.getLookup().lookup(IShadowDevice.class))
                .map(IShadowDevice::getOriginalDevice)
                .orElse(getDevice());
    }

    // Does nothing when the client is not connected; otherwise the state becomes Disconnected
    // before the socket closes, so listeners hear of it even if disconnect throws.
    public void closeFTPClient() throws IOException
    {
        if ((m_FTPClient != null) && m_FTPClient.isConnected())
        {
            logMessage(Level.INFO, "Close FTP Connection");
            sendMessage(new Message(MessageType.Debug, "Verbindungsabbau FTP"));
            setConnectionState(ConnectionState.Disconnected);
            m_FTPClient.disconnect();
        }
    }

    /**
     * Returns the files of the root directory
     * @return
     * @throws IOException
     */
    public FileInformation[] getFileList() throws IOException
    {
        return getFileList(null);
    }

    @Override
    public FileInformation[] getFileList(final FileInformation fileInfo) throws IOException
    {
        makeSureConnected();
        String dir = "/";
        // A null fileInfo means the root, and its entries then get no parent.
        if (fileInfo != null)
        {
            dir = fileInfo.getFullPath();
        }

        // Only a trailing slash beyond the root is removed: "/data/" becomes "/data", while "/"
        // stays as it is.
        if ((dir.length() > 1) && dir.endsWith("/"))
        {
            // Cut the last "/"
            dir = dir.substring(0, dir.length() - 1);
        }

        m_FileTransferLock.lock();
        try
        {
            // An empty directory yields an empty array; each entry costs one more MDTM round trip
            // in createFileInformation.
            FTPFile[] files = m_FTPClient.listFiles(dir);
            FileInformation[] result = new FileInformation[files.length];
            for (int i = 0; i < files.length; i++)
            {
                result[i] = createFileInformation(files[i], fileInfo);
            }
            return result;
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
    }

    @Override
    public InputStream getFileStream(FileInformation fileInfo) throws IOException
    {
        return getFileStream(fileInfo.getFullPath());
    }

    public void putFileStream(FileInformation dir, String name, InputStream fis) throws IOException
    {
        putFileStream(dir.getFullPath(), name, fis);
    }

    // Lists the given path and describes its first entry, or returns null when the listing is
    // empty; MDTM is queried with the given name, while the result's name comes from the listing
    // entry.
    @Override
    public FileInformation getFileInformation(String name) throws IOException
    {
        FileInformation result = null;
        makeSureConnected();

        m_FileTransferLock.lock();
        try
        {
            FTPFile[] files = m_FTPClient.listFiles(name);
            if (files.length > 0)
            {
                result = createFileInformation(files[0], name);
            }
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
        return result;
    }

    // Builds the entry path by plain concatenation of the parent's full path and the file name,
    // e.g. the root and "a.csv" give "/a.csv"; the parent is set afterwards because the other
    // overload creates the object without one.
    private FileInformation createFileInformation(FTPFile file, FileInformation parent)
            throws IOException
    {
        // A missing parent stands for the root directory
        String parentPath = parent == null ? "/" : parent.getFullPath();
        FileInformation result = createFileInformation(file, parentPath + file.getName());
        if (parent != null)
        {
            result.setParent(parent);
        }
        return result;
    }

    // Prefers the server's MDTM time over the listing timestamp and reports it in nanoseconds;
    // taking the lock again is allowed by the reentrant lock when a caller already holds it.
    private FileInformation createFileInformation(FTPFile file, String filename) throws IOException
    {
        m_FileTransferLock.lock();
        long time = 0;
        try
        {
            m_FTPClient.sendCommand("mdtm " + filename);
            // The time is the reply's second space-separated token, e.g. "213 " followed by 14
            // digits read as yyyyMMddHHmmss in UTC; a token that does not parse falls back to the
            // listing timestamp.
            String date = m_FTPClient.getReplyString().split(" ")[1];

            file.getTimestamp().getTimeInMillis();
            try
            {
                time = m_DateFormat.parse(date).getTime();
            }
            catch (ParseException ex)
            {
                time = file.getTimestamp().getTimeInMillis();
            }
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
        // Milliseconds times 1,000,000 gives nanoseconds, e.g. 1500 ms becomes 1,500,000,000.
        return new FileInformation(this, null, file.getName(), file.isDirectory(), file.getSize(),
                time * 1000000);
    }

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("UL_UNRELEASED_LOCK")
    public InputStream getFileStream(String name) throws IOException
    {
        makeSureConnected();
        Task task = null;
        // Only reads under /data and outside /data/online get a progress task; its size lookup
        // runs before this method takes the lock.
        if (allowTaskBar(name))
        {
            task = new Task(Bundle.Device_DownloadFile(), null);
            task.setAction(name);
            FileInformation fInfo = getFileInformation(name);
            if (fInfo == null)
            {
                task.setWorkload(-1);
            }
            else
            {
                int fileSize = (int) fInfo.getSize();
                // The workload is the file size plus 32, e.g. 1000 bytes give 1032; a file
                // reported with size zero or less gives -1.
                int size = fileSize > 0 ? fileSize + 32 : -1;
                task.setWorkload(size);
            }
            submitTask(task);
        }

        m_FileTransferLock.lock();
        InputStream result = null;
        try
        {
            logMessage(Level.INFO, String.format("Creating File Connection for reading[%s]", name));
            InputStream iStream = m_FTPClient.retrieveFileStream(name);
            // A null stream means the server refused the transfer; its reply text becomes the
            // message and the catch below releases the lock.
            if (iStream == null)
            {
                throw new IOException(m_FTPClient.getReplyString());
            }
            else
            {
                ClosingBufferedInputStream cbis = new ClosingBufferedInputStream(iStream,
                                                                                 m_FTPClient);
                // task is null here when the path gets no progress task.
                result = new TaskUpdateStream(cbis, task);
            }

            // Crypto setup errors thrown here also reach the catch and are wrapped as IOException.
            result = warpAESDecryptStream(result);
            return result;
        }
        catch (Exception ioe)
        {
            m_FileTransferLock.unlock();

            if (task != null)
            {
                task.setWorkDone(task.getWorkload());
            }

            throw new IOException(ioe.getMessage(), ioe);
        }
    }

    @Override
    public void putFileStream(String dir, String name, InputStream fis) throws IOException
    {
        // Makes dir end with one slash unless it is empty: "/data" becomes "/data/", "/data/" is
        // kept, and "" leaves name used as given.
        String slashDir = dir.isEmpty() ? "" : dir.endsWith("/") ? dir : dir + "/";

        makeSureConnected();
        m_FileTransferLock.lock();

        try
        {
            logMessage(Level.INFO,
                       String.format("Creating File Connection for writing[%s%s]", slashDir, name));
            // Without encryption the caller's stream is sent as is; this method does not close
            // fis.
            InputStream cryptIS = fis;
            try
            {
                // Crypto setup errors stop the call before any transfer and are reported as a
                // plain IOException, not a retrievable one.
                cryptIS = warpAESEncryptStream(fis);
            }
            catch (InvalidKeyException | InvalidAlgorithmParameterException
                    | NoSuchPaddingException | NoSuchAlgorithmException ex)
            {
                logMessage(Level.FINE, "Encryption failed");
                throw new IOException("FTP Operation not taken. Encryption failed", ex);
            }

            // A refused store and a transport error both surface as RetrievableIOException; a
            // refusal carries the target path and the server reply.
            try
            {
                if (!m_FTPClient.storeFile(String.format("%s%s", slashDir, name), cryptIS))
                {
                    String errorMsg =
                            String.format("%s%s - %s", slashDir, name, m_FTPClient.getReplyString());
                    logMessage(Level.INFO, errorMsg);
                    throw new RetrievableIOException(errorMsg);
                }
            }
            catch (IOException ioExc)
            {
                throw new RetrievableIOException(ioExc.getMessage(), ioExc);
            }

            logMessage(Level.INFO,
                       String.format("Closing File Connection for writing[%s%s]", slashDir, name));
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
    }

    // Builds the CommunicationLogMessage only when the level is enabled.
    private void logMessage(Level logLevel, String message)
    {
        if (COMM_LOG.isLoggable(logLevel))
        {
            COMM_LOG.log(logLevel, new CommunicationLogMessage(getDevice(), message, null)
                    .toString());
        }
    }

    // Sends USER, then PASS only when the server answers 331 (NEED_PASSWORD), and succeeds only on
    // 230 (USER_LOGGED_IN); the USER reply goes to generatePassword, which takes the challenge
    // from it for encrypted connections.
    protected boolean login(String username, String password) throws IOException
    {
        boolean result = false;
        int userRes = m_FTPClient.user(username);
        String userResponse = m_FTPClient.getReplyString();
        String generatedPasswd = generatePassword(password, userResponse);
        if (userRes == FTPReply.NEED_PASSWORD)
        {
            int passwdRes = m_FTPClient.pass(generatedPasswd);
            result = (passwdRes == FTPReply.USER_LOGGED_IN);
        }
        return result;
    }

    // For an encrypted secure connection, returns the MD5 hex of challenge + password + challenge
    // + "???", the challenge being the last space-separated token of the USER reply, e.g. a reply
    // ending in "x7" hashes "x7", the password, "x7???"; trim drops the reply's line ending.
    // Otherwise the password is returned unchanged.
    protected String generatePassword(String password, String ftpResponse) throws IOException
    {
        String result = password;
        if (getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure)
        {
            IConnectionTypeTCPHostSecure conSec =
                    (IConnectionTypeTCPHostSecure) getDevice().getConnectionType();
            if (conSec.isEncrypted())
            {
                String[] resParts = ftpResponse.split(" ");
                String challenge = resParts[resParts.length - 1].trim();
                String cpc = challenge + password + challenge + "???";
                try
                {
                    MD5Generator md5 = new MD5Generator();
                    md5.update(cpc);
                    result = md5.getHexString();

                }
                catch (NoSuchAlgorithmException ex)
                {
                    throw new IOException("Could not generate md5!", ex);
                }
            }
        }
        return result;
    }

    // Returns 16 bytes, an AES-128 key: for an encrypted secure connection the ISO-8859-1 password
    // bytes are copied in, cut after 16 or followed by zero bytes, e.g. a 5-character password
    // fills bytes 0 to 4; otherwise the array is returned as allocated.
    protected byte[] getAESKey() throws NoSuchAlgorithmException
    {
        byte[] result = new byte[16];
        if (getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure)
        {
            IConnectionTypeTCPHostSecure conSec =
                    (IConnectionTypeTCPHostSecure) getDevice().getConnectionType();
            if (conSec.isEncrypted())
            {
                byte[] pwdBytes = conSec.getPassword().getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(pwdBytes, 0, result, 0, Math.min(16, pwdBytes.length));
            }

        }
        return result;
    }

    /**
     * This method makes sure we are connected. It uses a lock to prevent
     * multiple access to the FTP Service.
     *
     * @throws IOException
     */
    private void makeSureConnected() throws IOException
    {
        // A thread that still holds the lock, for example with a download stream open, is rejected
        // here rather than sending commands in the middle of a transfer.
        if (m_FileTransferLock.isHeldByCurrentThread())
        {
            throw new IllegalStateException("Can not perfom multiple accesses "
                                                    + "to FTP Service at once!");
        }

        m_FileTransferLock.lock();
        boolean tryConnect = true;

        try
        {
            // When the client is closed or NOOP gets a failure reply, one connect is made and its
            // failure propagates; a NOOP that throws IOException gets exactly one reconnect in the
            // catch.
            if (!m_FTPClient.isConnected() || !m_FTPClient.sendNoOp())
            {
                logMessage(Level.INFO, "Connect FTP");
                sendMessage(new Message(MessageType.Debug, "FTP reconnect"));
                // Cleared before connecting so an IOException from connectFTPClient is rethrown
                // instead of retried.
                tryConnect = false;
                connectFTPClient();
            }
        }
        catch (IOException ioe)
        {
            //Retry connect
            if (tryConnect)
            {
                logMessage(Level.INFO, "Reconnect FTP");
                sendMessage(new Message(MessageType.Debug, "FTP reconnect"));
                connectFTPClient();
            }
            else
            {
                throw ioe;
            }
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
    }

    // Fires "ConnectionState" only on a real change, with the previous value, null on the first
    // call, as old value, and stores the new state after notifying, so listeners reading
    // getConnectionState during the event still see the old state.
    private void setConnectionState(final ConnectionState conState)
    {
        if (!conState.equals(m_ConnectionState))
        {
            m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState,
                                                       conState);
            m_ConnectionState = conState;
        }
    }

    public ConnectionState getConnectionState()
    {
        return m_ConnectionState;
    }

    // True only while the last recorded state is Connected.
    public boolean isConnectable()
    {
        boolean result = ConnectionState.Connected.equals(getConnectionState());
        result &= !ConnectionState.NotConnectable.equals(getConnectionState());
        return result;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName,
                                          final PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyName,
                                             final PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void createDirectory(FileInformation dir, String name) throws IOException
    {
        createDirectory(dir.getFullPath(), name);
    }

    @Override
    public void createDirectory(String dir, String name) throws IOException
    {
        makeSureConnected();
        m_FileTransferLock.lock();
        try
        {

            // dir and name are joined without a separator, so a nested dir needs its own trailing
            // slash, e.g. "/data/" and "new/" give "/data/new".
            String completeDir = dir + name;
            if (completeDir.endsWith("/"))
            {
                // cut last "/"
                completeDir = completeDir.substring(0, completeDir.length() - 1);
            }
            m_FTPClient.makeDirectory(completeDir);
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
    }

    // Wraps the stream for AES/CBC/PKCS5 decryption only when the connection is a secure one
    // marked encrypted, otherwise returns it unchanged; key and 16-byte IV are built as in
    // warpAESEncryptStream, so files written by putFileStream read back to their original bytes.
    @org.netbeans.api.annotations.common.SuppressWarnings("java:S5542")
    private InputStream warpAESDecryptStream(final InputStream is)
            throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
                   NoSuchAlgorithmException
    {
        InputStream result = is;
        if (getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure)
        {
            IConnectionTypeTCPHostSecure conSec =
                    (IConnectionTypeTCPHostSecure) getDevice().getConnectionType();
            if (conSec.isEncrypted())
            {
                byte[] key = getAESKey();
                SecretKeySpec specKey = new SecretKeySpec(key, "AES");
                AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[16]);
                Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                encryptCipher.init(Cipher.DECRYPT_MODE, specKey, paramSpec);
                result = new CipherInputStream(is, encryptCipher);
            }
        }
        return result;
    }

    // Wraps the upload source so storeFile reads ciphertext; PKCS5 padding rounds the output up to
    // the next 16-byte block, e.g. 20 bytes become 32 and exactly 16 bytes also become 32.
    @org.netbeans.api.annotations.common.SuppressWarnings("java:S5542")
    private InputStream warpAESEncryptStream(final InputStream is)
            throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
                   NoSuchAlgorithmException
    {
        InputStream result = is;
        if (getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure)
        {
            IConnectionTypeTCPHostSecure conSec =
                    (IConnectionTypeTCPHostSecure) getDevice().getConnectionType();
            if (conSec.isEncrypted())
            {
                byte[] key = getAESKey();
                SecretKeySpec specKey = new SecretKeySpec(key, "AES");
                AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[16]);
                Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                encryptCipher.init(Cipher.ENCRYPT_MODE, specKey, paramSpec);
                result = new CipherInputStream(is, encryptCipher);
            }
        }
        return result;
    }

    // Closes only the control connection and does not take m_FileTransferLock.
    public void close() throws IOException
    {
        closeFTPClient();
    }

    @Override
    public void deleteFile(String filename) throws IOException
    {
        makeSureConnected();
        m_FileTransferLock.lock();
        try
        {
            if(!m_FTPClient.deleteFile(filename))
            {
                String tempErrMsg = m_FTPClient.getReplyString();
                if(!m_FTPClient.removeDirectory(filename))
                {
                    throw new IOException(tempErrMsg);
                }
            }
        }
        finally
        {
            m_FileTransferLock.unlock();
        }
    }

    // Plain prefix checks: "/data/log.csv" passes, while "/data/online/x" and "/cfg/a" do not.
    private boolean allowTaskBar(String name)
    {
        return name.startsWith(DIR_DATA) && !name.startsWith(DIR_ONLINEVALUES);
    }

    //<editor-fold defaultstate="collapsed" desc="inner class ClosingBufferedInputStream">
    /**
     * Completes the pending FTP command and releases the transfer lock when closed.
     */
    private class ClosingBufferedInputStream extends BufferedInputStream
    {
        private final FTPClient m_Client;
        /**
         * Makes close run once, so the lock taken in getFileStream is released only once; a second
         * unlock would throw IllegalMonitorStateException because the thread no longer holds it.
         */
        private boolean m_Closed;

        public ClosingBufferedInputStream(InputStream istream, FTPClient client)
        {
            super(istream);
            m_Client = client;
        }

        @Override
        public void close() throws IOException
        {
            if (m_Closed)
            {
                return;
            }
            m_Closed = true;
            try
            {
                logMessage(Level.INFO, "Closing File Connection");
                super.close();
            }
            finally
            {
                try
                {
                    // Reads the server's end-of-transfer reply, which has to come before the
                    // client can send its next command; the finally releases the lock whatever
                    // this or the buffer close throws.
                    m_Client.completePendingCommand();
                }
                catch(NullPointerException npe)
                {
                    COMM_LOG.log(Level.FINE, "NPE failure complete ftp-command", npe);
                }
                finally
                {
                    m_FileTransferLock.unlock();
                }
            }
        }
    }

    //</editor-fold>
}
