/*
 * FTP-backed file service for a device: it lists, reads, writes, deletes and creates directories
 * on the device over one shared FTPClient, optionally encrypting file contents with AES. Every
 * public operation first calls makeSureConnected, which sends NOOP and reconnects through
 * connectFTPClient and login when needed, then uses the client while holding m_FileTransferLock.
 * Reads keep that lock after returning, and ClosingBufferedInputStream releases it when the caller
 * closes the stream. Connection changes are published through setConnectionState to
 * PropertyChangeListeners under the property name "ConnectionState".
 */
package de.telranix.pasw.device.ftp;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.MD5Generator;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FileService extends BaseService implements IFileService, IConnectionMetaService {
	/**
	 * Shared communication logger, used for both connection and transfer events.
	 */
	private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");

	private final FTPClient m_FTPClient;
	/**
	 * Parses the timestamp token of MDTM replies in UTC; SimpleDateFormat is not thread-safe, so
	 * it is only used while m_FileTransferLock is held.
	 */
	private final SimpleDateFormat m_DateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
	/**
	 * Serializes all use of the single FTPClient; it is reentrant because makeSureConnected and
	 * createFileInformation lock again inside methods that already hold it.
	 */
	private final Lock m_FileTransferLock = new ReentrantLock();

	private ConnectionState m_ConnectionState;
	private final PropertyChangeSupport m_PropertyChangeSupport;

	public FileService(final IDevice device) {
		super(device);

		m_FTPClient = new FTPClient();
		// Lets the server open data connections from an address other than the control
		// connection's host.
		m_FTPClient.setRemoteVerificationEnabled(false);
		m_DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		m_PropertyChangeSupport = new PropertyChangeSupport(this);
		// m_ConnectionState is still null here, so this first call always fires a change event
		// from null.
		setConnectionState(ConnectionState.ConnectionUnknown);
	}

	private void connectFTPClient() throws SocketException, IOException {
		try {
			if (COMM_LOG.isInfoEnabled()) {
				COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Create FTP Connection", null));
			}

			// Throws ClassCastException, which the IOException handler below does not catch, if
			// the device's connection type is not a TCP host.
			final IConnectionTypeTCPHost connectionType = (IConnectionTypeTCPHost)this.getDevice().getConnectionType();

			String userName = "admin";
			String password = "PLACEHOLDER_PASSWORD";

			if(connectionType instanceof IConnectionTypeTCPHostSecure ) {
				final IConnectionTypeTCPHostSecure connectionTypeSecure = (IConnectionTypeTCPHostSecure) connectionType;

				userName = connectionTypeSecure.getUserName();
				password = connectionTypeSecure.getPassword();
			}

			// Drops any stale session first; a failure here only marks the state and does not stop
			// the new connection attempt.
			try {
				if (m_FTPClient.isConnected()) {
					m_FTPClient.disconnect();
				}
			} catch (final IOException e) {
				setConnectionState(ConnectionState.ConnectionFailed);
			}

			// Timeouts must be set before connect so they apply to opening the socket; the socket
			// timeout below can only be set once the socket exists.
			m_FTPClient.setDefaultTimeout(connectionType.getTimeout());
			m_FTPClient.setDataTimeout(connectionType.getTimeout());
			m_FTPClient.setConnectTimeout(connectionType.getTimeout());

			setConnectionState(ConnectionState.ConnectionTest);
			m_FTPClient.connect(connectionType.getHostName());
			m_FTPClient.setSoTimeout(connectionType.getTimeout());

			// On a rejected login the session is closed so the next makeSureConnected starts from
			// a disconnected client.
			if (login(userName, password) == false) {
				if (COMM_LOG.isErrorEnabled()) {
					COMM_LOG.error(new CommunicationLogMessage(getDevice(), "Login failed", null));
				}

				closeFTPClient();
				throw new IOException("Login failed!");
			}

			// Passive mode and binary type are set per session, so they must be reapplied after
			// every reconnect.
			m_FTPClient.enterLocalPassiveMode();
			m_FTPClient.setFileType(FTP.BINARY_FILE_TYPE);

			setConnectionState(ConnectionState.Connected);
		} catch (final IOException e) {
			setConnectionState(ConnectionState.ConnectionFailed);
			COMM_LOG.error(e.getMessage(), e);

			throw e;
		}
	}

	/**
	 * Does nothing when not connected; the Disconnected state is published before the socket is
	 * actually closed.
	 */
	public void closeFTPClient() throws IOException {
		if ((m_FTPClient != null) && m_FTPClient.isConnected()) {
			if (COMM_LOG.isInfoEnabled()) {
				COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Close FTP Connection", null));
			}

			sendMessage(new Message(MessageType.Debug, "Verbindungsabbau FTP"));
			setConnectionState(ConnectionState.Disconnected);

			m_FTPClient.disconnect();
		}
	}

	@Override
	public FileInformation[] getFileList() throws IOException {
		return getFileList(null);
	}

	@Override
	public FileInformation[] getFileList(final FileInformation parent) throws IOException {
		//eine leere File List als default
		FileInformation[] files = new FileInformation[0];

		//Sicherstellen, dass noch eine Verbindung besteht
		makeSureConnected();
		// A null parent means the root; "/a/b/" becomes "/a/b" below, while "/" itself is kept
		// because of the length check.
		String parentPath = "/";
		if(parent != null) {
			parentPath = parent.getFullPath();
		}

		//remove the ending /
		if (parentPath.length() > 1 && parentPath.endsWith("/")) {
			parentPath = parentPath.substring(0, parentPath.length() - 1);
		}

		m_FileTransferLock.lock();
		try {
			// Each entry triggers an MDTM request in createFileInformation, so listing n files
			// costs n extra round trips.
			final FTPFile[] ftpFiles = m_FTPClient.listFiles(parentPath);
			files = new FileInformation[ftpFiles.length];
			for (int i = 0; i < ftpFiles.length; i++) {
				files[i] = createFileInformation(ftpFiles[i], parent);
			}
		} finally {
			m_FileTransferLock.unlock();
		}

		return files;
	}

	@Override
	public InputStream getFileStream(final FileInformation file) throws IOException {
		return getFileStream(file.getFullPath());
	}

	@Override
	public void putFileStream(final FileInformation path, final String fileName, final InputStream fileData) throws IOException {
		putFileStream(path.getFullPath(), fileName, fileData);
	}

	@Override
	public FileInformation getFileInformation(final String fileName) throws IOException {
		// Returns null when the listing for the name is empty; otherwise only the first entry is
		// used, with no parent set.
		FileInformation fileInformation = null;

		//Sicherstellen, dass noch eine Verbindung besteht
		makeSureConnected();

		m_FileTransferLock.lock();
		try {
			final FTPFile[] files = m_FTPClient.listFiles(fileName);
			if(files.length > 0)
				fileInformation = createFileInformation(files[0], null);

		} finally {
			m_FileTransferLock.unlock();
		}

		return fileInformation;
	}

	@SuppressWarnings("null")
	private FileInformation createFileInformation(final FTPFile ftpFile, FileInformation parent) throws IOException {
		long timestamp;

		String parentPath = "";
		if(parent != null) {
			parentPath = parent.getFullPath();
		}

	    //Get the file date
		m_FileTransferLock.lock();
		try {
		   // With a null parent the MDTM argument is the bare entry name, since parentPath stays
		   // empty.
		   m_FTPClient.sendCommand("mdtm " + parentPath + ftpFile.getName());

			// The reply is expected as code, space, then a yyyyMMddHHmmss value, so token index 1
			// holds the time.
			final String[] tmpSplit = m_FTPClient.getReplyString().split(" ");
			timestamp = ftpFile.getTimestamp().getTimeInMillis();
			try {
				timestamp = m_DateFormat.parse(tmpSplit[1]).getTime();
			} catch (final ParseException e) {}
		} finally {
			m_FileTransferLock.unlock();
		}

		// Multiplying milliseconds by 1,000,000 gives nanoseconds, e.g. 1,500 ms becomes
		// 1,500,000,000 ns.
		final FileInformation fileInformation = new FileInformation(this, null, ftpFile.getName(), ftpFile.isDirectory(), ftpFile.getSize(), timestamp * 1000000); //Wir bekommen die Millisekunden, wir brauchen aber Nanosekunden

		fileInformation.setParent(parent);
		return fileInformation;
	}

	@Override
	public InputStream getFileStream(final String fileName) throws IOException {
		//Sicherstellen, dass noch eine Verbindung besteht

		makeSureConnected();

		Task task = null;
	   // Paths under /data/online and /html get no progress task; for all other paths the task's
	   // workload is the file size, or -1 when the size is unknown or not positive.
	   if(!(fileName.startsWith("/data/online") || fileName.startsWith("/html"))) {

	      task = new Task(ResourceTool.getResource("Device.DownloadFile"), null);
	      task.setAction(fileName);

	      final FileInformation fileInformation = getFileInformation(fileName);
	      if(fileInformation == null) {
	         //Größe nicht bekannt, also... keine Anzeige von Prozent/etc.
	         task.setWorkload(-1);
	      } else {
	         // The size is looked up before this method takes the lock, through a separate listing
	         // and MDTM exchange.
	         final int length = (int) fileInformation.getSize();
	         task.setWorkload(length > 0 ? length : -1);
	      }

	      //Task laden
	      submitTask(task);
	   }


		//Lautet die Aktion "laden" sperren Lesvorgang mit einer ReentrantLock
		m_FileTransferLock.lock();
		// On success the lock stays held after return and is released only by
		// ClosingBufferedInputStream.close, so callers must close the stream, and on the same
		// thread, since ReentrantLock.unlock fails for non-owners.
		InputStream s = null;
		try {
			if (COMM_LOG.isInfoEnabled()) {
				final String message = String.format("Creating File Connection for reading[%s]", fileName);
				COMM_LOG.info(new CommunicationLogMessage(getDevice(), message, null));
			}

			 //daten ziehen
         final InputStream dataStream = m_FTPClient.retrieveFileStream(fileName);
         // retrieveFileStream returns null when the server refuses the transfer; the reply text
         // becomes the exception message.
         if (dataStream == null) {
            throw new IOException(m_FTPClient.getReplyString());
         }

         s = new ClosingBufferedInputStream(dataStream, m_FTPClient);
         // Progress is counted on the raw bytes from the server before decryption, so for
         // encrypted files it tracks ciphertext length.
         return warpAESDecryptStream(new TaskUpdateStream(s, task));
		} catch (final Exception e) {
			m_FileTransferLock.unlock();
			if(task !=null) {
				task.setWorkDone(task.getWorkload());
			}
			throw new IOException(e.getMessage(), e);
		}
	}

	@Override
	public void putFileStream(final String path, final String fileName, final InputStream fileData) throws IOException {
		try {
			// Normalizes the directory prefix: "" stays "", "/data" becomes "/data/", and "/data/"
			// is kept.
			String tmpPath = path.isEmpty() ? "" : path.endsWith("/") ? path : path + '/';

			//setzt einen lock um den noop in der makeSureConnected zu blockieren
			m_FileTransferLock.lock();
			//Sicherstellen, dass noch eine Verbindung besteht
			makeSureConnected();
			if (COMM_LOG.isInfoEnabled()) {
				final String message = String.format("Creating File Connection for writing[%s%s]", tmpPath, fileName);
				COMM_LOG.info(new CommunicationLogMessage(getDevice(), message, null));
			}

			//Stream warpen&Datei auf das Device schreiben
			final InputStream tmpData = fileData;
			// With encryption on, PKCS5 padding makes the stored file a multiple of 16 bytes, e.g.
			// 20 input bytes are stored as 32.
			InputStream inputStream;
			try {
				//Stream warpen&Datei auf das Device schreiben
				inputStream = warpAESEncryptStream( tmpData );
			} catch(final Exception e) {
				COMM_LOG.error(new CommunicationLogMessage(getDevice(), "Encryption failed", null), e);
				throw new IOException("FTP Operation not taken. Encryption failed", e);
			}

			// The lock is held for the whole upload, so no listing, read or NOOP can interleave
			// with the transfer on the shared client.
			if (m_FTPClient.storeFile(String.format("%s%s", tmpPath, fileName), inputStream) == false) {
				final String message = String.format("%s%s - %s", tmpPath, fileName, m_FTPClient.getReplyString());
				COMM_LOG.error(new CommunicationLogMessage(getDevice(), message, null));
				throw new IOException(message);
			}
			if (COMM_LOG.isInfoEnabled()) {
				final String message = String.format("Closing File Connection for writing[%s%s]", tmpPath, fileName);
				COMM_LOG.info(new CommunicationLogMessage(getDevice(), message, null));
			}
		}
		finally{
			//Freigeben des Ausführungslocks
			m_FileTransferLock.unlock();
		}
	}

	/**
	 * PASS is sent only when USER answers 331; login succeeds only when PASS answers 230.
	 */
	protected boolean login(final String userName, final String password) throws IOException {
		boolean retVal = false;

		final int returnCode = m_FTPClient.user(userName);
		// The password is derived from the USER reply, because in encrypted mode that reply
		// carries the salt.
		final String pw = generatePassword(password, m_FTPClient.getReplyString());
		if (returnCode == 331) {
			retVal = m_FTPClient.pass(pw) == 230;
		}

		return retVal;
	}

	/**
	 * Without encryption the configured password is returned unchanged; with it, the last
	 * space-separated token of the reply is used as salt around the password and the MD5 hex
	 * digest is sent instead.
	 */
	protected String generatePassword(final String password, final String replyString) throws IOException {
		String retVal = password;
		if(getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure && ((IConnectionTypeTCPHostSecure)getDevice().getConnectionType()).isEncrypted()) {
			final String[] split = replyString.split(" ");
			final String salt = split[split.length - 1].trim();
			final String tmp = salt+password+salt+"???";

			try {
				final MD5Generator md5 = new MD5Generator();
				md5.update(tmp);

				retVal = md5.getHexString();
			} catch (final NoSuchAlgorithmException e) {
				throw new IOException("Could not generate md5!", e);
			}
		}

		return retVal;
	}

	/**
	 * Builds a 16-byte AES-128 key from the password's ISO-8859-1 bytes: the first 16 bytes are
	 * copied and any shorter password leaves the trailing bytes zero, e.g. a 10-character password
	 * fills bytes 0 to 9.
	 */
	protected byte[] getAESKey() throws NoSuchAlgorithmException {
		final byte[] key = new byte[16];

		if (getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure) {
			final IConnectionTypeTCPHostSecure cipherType = (IConnectionTypeTCPHostSecure) getDevice().getConnectionType();
			if(cipherType.isEncrypted()) {
				final byte[] pwBytes = cipherType.getPassword().getBytes(StandardCharsets.ISO_8859_1);
				System.arraycopy(pwBytes, 0, key, 0, Math.min(16, pwBytes.length) );
			}
		}

		return key;
	}

	/**
	 * Wenn wir noch eine Verbindung zum FileSystem haben und diese auf
	 * ein noop antwortet, ist alles ok. Bei einer Exception versuchen wir es noch
	 * einmal, denn vielleicht wurde einfach nur ein Socket geschlossen.
	 *
	 * @throws IOException
	 */
	private void makeSureConnected() throws IOException {
		m_FileTransferLock.lock();
		// firstRound turns false once a reconnect has been started from the NOOP check, so an
		// exception from that reconnect is rethrown instead of retried.
		boolean firstRound = true;
		try {
		   //Im Grunde ist noop nicht das passende Kriterium
			if(!m_FTPClient.isConnected() || !m_FTPClient.sendNoOp()) {
				if (COMM_LOG.isInfoEnabled()) {
					COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Connect FTP", null));
				}
				sendMessage(new Message(MessageType.Debug, "FTP reconnect"));
				firstRound = false;
				connectFTPClient();
			}
		} catch (final IOException e) {
			// An exception from the NOOP check itself, such as a closed socket, gets exactly one
			// reconnect attempt; if that attempt fails its exception propagates.
			if(firstRound == true) {
				if (COMM_LOG.isInfoEnabled()) {
					COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Reconnect FTP", null), e);
				}
				sendMessage(new Message(MessageType.Debug, "FTP reconnect"));
				connectFTPClient();
			} else {
				throw e;
			}
		} finally {
			m_FileTransferLock.unlock();
		}
	}

	private void setConnectionState(final ConnectionState connectionState) {
		// Events fire only on an actual change, and before the field is updated, so a listener
		// calling getConnectionState during the event still sees the old value.
		if(connectionState.equals(m_ConnectionState) == false) {
			m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, connectionState);

			m_ConnectionState = connectionState;
		}
	}

	@Override
	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	/**
	 * Nur im Zustand Connected gilt das Gerät als erreichbar.
	 */
	public boolean isConnectable() {
		// True only in the Connected state; the second operand cannot change the result.
		return ConnectionState.Connected.equals(getConnectionState()) & (!ConnectionState.NotConnectable.equals(getConnectionState()));
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.telranix.pasw.device.services.IFileService#createDirectory(de.telranix.pasw.device.services
	 * .FileInformation, java.lang.String)
	 */
	@Override
	public void createDirectory(final FileInformation parent, final String directoryName) throws IOException {
		createDirectory(parent.getFullPath(), directoryName);
	}

	@Override
	public void createDirectory(final String path, final String directoryName) throws IOException {
		 // Sicherstellen, dass noch eine Verbindung besteht
	    makeSureConnected();

	    // The path must already end with a separator, because the two strings are joined directly;
	    // "/data/" plus "new/" becomes "/data/new".
	    String directoryNameString = path + directoryName;


		//remove the ending /
		if (directoryNameString.endsWith("/")) {
			directoryNameString = directoryNameString.substring(0, directoryNameString.length() - 1);
		}

		m_FileTransferLock.lock();
		try {
			// The boolean result of makeDirectory is ignored, so a refused directory creation
			// raises no error here.
			m_FTPClient.makeDirectory(directoryNameString);
		} finally {
			m_FileTransferLock.unlock();
		}
	}

	/**
	 * Returns the stream unchanged unless the connection type is secure and encrypted; otherwise
	 * it decrypts AES/CBC with the password-derived key and a 16-byte IV of zero bytes, which must
	 * match the device's encryption.
	 */
	private InputStream warpAESDecryptStream(final InputStream in) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException {
		InputStream ret = in;

		if(getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure && ((IConnectionTypeTCPHostSecure)getDevice().getConnectionType()).isEncrypted()) {
			final byte[] aesKey = getAESKey();
			final SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
			final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKeySpec, iv);

			ret = new CipherInputStream(in, cipher);
		}

		return ret;
	}

	/**
	 * Mirror of warpAESDecryptStream with the same key and IV, so files written here can be read
	 * back by getFileStream.
	 */
	private InputStream warpAESEncryptStream(final InputStream in) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException {
		InputStream ret = in;

		if(getDevice().getConnectionType() instanceof IConnectionTypeTCPHostSecure && ((IConnectionTypeTCPHostSecure)getDevice().getConnectionType()).isEncrypted()) {
			final byte[] aesKey = getAESKey();
			final SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
			final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, iv);

			ret = new CipherInputStream(in, cipher);
		}

		return ret;
	}

	@Override
	public void close() throws IOException {
		closeFTPClient();
	}


	/**
	 * Wraps a retrieved data stream so that closing it also finishes the FTP transfer and releases
	 * the lock taken in getFileStream.
	 */
	private class ClosingBufferedInputStream extends BufferedInputStream {
		private final FTPClient m_Client;

		public ClosingBufferedInputStream(final InputStream in, final FTPClient client) {
			super(in);
			m_Client = client;
		}

		@Override
		public void close() throws IOException {
			try {
				if (COMM_LOG.isInfoEnabled()) {
					COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Closing File Connection", null));
				}

				super.close();
			} finally {
				try {
					// completePendingCommand reads the server's final transfer reply; without it
					// the next command on the client would read that stale reply.
					m_Client.completePendingCommand();
				} finally {
					// Nested finally blocks ensure the lock is released even if closing the stream
					// or completing the command throws.
					m_FileTransferLock.unlock();
				}
			}
		}
	}

   @Override
   public void deleteFile(String absolutePath) throws IOException {
      //Sicherstellen, dass noch eine Verbindung besteht
      makeSureConnected();

      m_FileTransferLock.lock();
      try {
         // A refused deletion is turned into an IOException carrying the server's reply text.
         if(m_FTPClient.deleteFile(absolutePath) == false){
            throw new IOException(m_FTPClient.getReplyString());
         }
      } finally {
         m_FileTransferLock.unlock();
      }
   }
}
