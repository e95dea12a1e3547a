/*
 * Offers file listing, download, upload, delete and directory creation over a Modbus link, opening
 * the connection lazily and keeping a connection state that listeners can observe. Each public
 * operation first calls makeSureConnected, which opens the link through the subclass hook and
 * builds an AbstractModbusFiletransfer bound to this service, then hands the request to that
 * transfer object. Operations outside the online-value and html prefixes submit a progress Task
 * and mark it done in a finally block. Transfer IOExceptions set ConnectionFailed before being
 * rethrown, except the dedicated delete and create-directory failures; close drops transfer and
 * connection so the next call reopens them.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractBaseModbusFileService extends BaseService implements IFileService, IConnectionMetaService {

	/**
	 * Paths starting with either prefix run without a submitted progress Task; the checks use
	 * startsWith, so "/html" also matches "/htmlx".
	 */
	private final static String DIR_ONLINEVALUES = "/data/online";
	private final static String DIR_HTMLFILES = "/html";

	/**
	 * Abstract method to open a modbus-connection
	 *
	 * @return IModbus
	 * @throws IOException
	 */
	protected abstract IModbus getModbusConnection() throws IOException;

	/**
	 * Absract method to close the modbus-connection
	 */
	protected abstract void closeModbusConnection();

	/**
	 * Abstract Method to get slaveaddress
	 *
	 * @return short
	 */
	protected abstract short getSlaveAddress();

	/**
	 * Blockation maximum time
	 *
	 * @return int
	 */
	public abstract int getTimeOut();

	/**
	 * Max retry count
	 *
	 * @return int
	 */
	public abstract int getMaxRetryCount();

	/**
	 * device connected by connection-state
	 */
	private ConnectionState m_ConnectionState;
	/**
	 * modbus connection
	 */
	private IModbus m_Modbus = null;
	/**
	 * username
	 */
	private final String m_UserName = "ADMIN";
	/**
	 * password
	 */
	private final String m_Password = "PASSWORD_PLACEHOLDER";
	/**
	 * a PropertyChangeSupport
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport( this );
	/**
	 * A AbstractModbusFiletransfer
	 */
	private AbstractModbusFiletransfer m_ModbusFiletransfer = null;

	/**
	 * Constructor
	 *
	 * @param device {@link IDevice}
	 */
	public AbstractBaseModbusFileService( final IDevice device ) {

		super( device );

		// The field starts null, so this call always fires a change from null to
		// ConnectionUnknown, though no listener can be registered yet.
		this.setConnectionState( ConnectionState.ConnectionUnknown );
	}

	@Override
	public IDevice getDevice() {

		return super.getDevice();
	}

	/**
	 * Opens the connection only when none is held, moving the state through ConnectionTest to
	 * Connected. A new connection always gets a new transfer object, because the old one is
	 * cleared first. If opening fails, m_Modbus stays null so the next call tries again, and the
	 * state becomes ConnectionFailed before the exception is rethrown.
	 */
	private void makeSureConnected() throws IOException {

		try {

			if ( this.m_Modbus == null ) {

				this.m_ModbusFiletransfer = null;
				this.setConnectionState( ConnectionState.ConnectionTest );
				this.m_Modbus = this.getModbusConnection();
				this.setConnectionState( ConnectionState.Connected );
			}
			if ( this.m_ModbusFiletransfer == null ) {

				// The transfer keeps this service as its owner, so its worker can report state
				// changes back through setConnectionState.
				this.m_ModbusFiletransfer = new AbstractModbusFiletransfer( this );
			}
		}
		catch ( IOException ioex ) {

			this.setConnectionState( ConnectionState.ConnectionFailed );
			throw ioex;
		}
	}

	/* interface IFileService */

	@Override
	public FileInformation[] getFileList() throws IOException {

		return this.getFileList( null );
	}

	@Override
	public FileInformation[] getFileList( final FileInformation directory ) throws IOException {

		String fullName = "/";
		String[] filenames;

		this.makeSureConnected();

		if ( directory != null ) {

			fullName = directory.getFullPath();
		}

		// Strips one trailing slash except from the root: "/data/" becomes "/data", while "/"
		// stays because its length is 1.
		if ( fullName.length() > 1 && fullName.endsWith( "/" ) ) {

			fullName = fullName.substring( 0, fullName.length() - 1 );
		}
		Task loaddirlist = null;
		filenames = new String[0];
		// Online-value and html listings get no task, so loaddirlist stays null and is passed as
		// null to listFiles.
		if ( fullName.startsWith( DIR_ONLINEVALUES ) || fullName.startsWith( DIR_HTMLFILES ) ) {

			// Dialog soll nicht angezeigt werden!
		}
		else {

			String resource = ResourceTool.getResource( "ModbusFileService.LoadDirList" );
			final String action = String.format( "%s %s", resource, fullName );
			loaddirlist = new Task( action, null );
			loaddirlist.setWorkload( -1 ); // -1 => null
			this.submitTask( loaddirlist );
		}
		try {

			filenames = this.m_ModbusFiletransfer.listFiles( fullName, loaddirlist );
		}
		catch ( final IOException ioex ) {

			// Any transfer failure marks the connection failed; the finally block still finishes
			// the task.
			this.setConnectionState( ConnectionState.ConnectionFailed );
			throw ioex;
		}
		finally {

			if ( loaddirlist != null ) {

				// Setting work done equal to the workload finishes the task whether the listing
				// succeeded or threw.
				loaddirlist.setWorkDone( loaddirlist.getWorkload() );
			}
		}
		// The caller's directory, not the trimmed name, becomes each entry's parent; it is null
		// for the root listing.
		return this.dirlistToFileInfo( directory, filenames );
	}

	/**
	 * Turns raw listing lines into FileInformation entries. Each line is split on whitespace; the
	 * last token is the name, token 4 the size, and token 5 is multiplied by 1000000000L into a
	 * long, so 5 becomes 5000000000 without int overflow. Lines ending in ",-1" and lines whose
	 * first token starts with "d" are dropped, so the directory flag passed is always false. A
	 * line with fewer than six tokens or non-numeric fields throws an unchecked exception.
	 */
	private FileInformation[] dirlistToFileInfo( final FileInformation directory, final String[] dirlist ) {

		final FileInformation[] files = new FileInformation[dirlist.length];
		int filecount = 0;
		for ( int i = 0; i < dirlist.length; i++ ) {

			// if size == -1, order was cancelled
			if ( dirlist[i].endsWith( ",-1" ) ) {
				continue;
			}
			final String[] scanned = dirlist[i].split( "\\s+" );
			if ( scanned[0].startsWith( "d" ) ) continue;

			files[filecount] = new FileInformation( this, null, scanned[scanned.length - 1], scanned[0].startsWith( "d" ), Integer.parseInt( scanned[4] ),
				Integer.parseInt( scanned[5] ) * 1000000000L );
			files[filecount].setParent( directory );

			if ( files[filecount] != null ) {
				filecount++;
			}
		}
		// Copies only the kept entries, so the result is shorter than the input when lines were
		// skipped; an empty listing gives an empty array.
		final FileInformation[] fileinfo = new FileInformation[filecount];
		System.arraycopy( files, 0, fileinfo, 0, filecount );
		return fileinfo;
	}

	@Override
	public FileInformation getFileInformation( final String fullPath ) throws IOException {

		String[] filenames;
		FileInformation fileinfo = null;

		this.makeSureConnected();

		Task fileinformationTask = null;
		filenames = null;
		if ( fullPath.startsWith( DIR_ONLINEVALUES ) || fullPath.startsWith( DIR_HTMLFILES ) ) {

			// Dialog soll nicht angezeigt werden!
		}
		else {

			String resource = ResourceTool.getResource( "ModbusFileService.ReadFileInformation" );
			final String action = String.format( "%s %s", resource, fullPath );
			fileinformationTask = new Task( action, null );
			fileinformationTask.setWorkload( -1 ); // -1 => null
			this.submitTask( fileinformationTask );
		}
		try {

			// Lists the path itself and passes no task, so progress is shown only by the task
			// submitted above.
			filenames = this.m_ModbusFiletransfer.listFiles( fullPath, null );
		}
		catch ( final IOException ioex ) {

			this.setConnectionState( ConnectionState.ConnectionFailed );
			throw ioex;
		}
		finally {

			if ( fileinformationTask != null ) {

				fileinformationTask.setWorkDone( fileinformationTask.getWorkload() );
			}
		}
		// Takes the first line not ending in ",-1", directory or not, and parses it like
		// dirlistToFileInfo; returns null when the listing is null, empty or all cancelled.
		if ( filenames != null && filenames.length > 0 ) {

			for ( int i = 0; i < filenames.length; i++ ) {

				// if size == -1, order was cancelled
				if ( filenames[i].endsWith( ",-1" ) ) {
					continue;
				}
				final String[] scanned = filenames[i].split( "\\s+" );

				fileinfo = new FileInformation( this, null, scanned[scanned.length - 1], scanned[0].startsWith( "d" ), Integer.parseInt( scanned[4] ),
					Integer.parseInt( scanned[5] ) * 1000000000L );
				// The entry gets no parent even though its path has a directory part.
				fileinfo.setParent( null );
				break;
			}
		}
		return fileinfo;
	}

	@Override
	public InputStream getFileStream( final FileInformation fileinfo ) throws IOException {

		return this.getFileStream( fileinfo.getFullPath() );
	}

	/**
	 * Reads the whole file first under one task. Then, for paths outside the two prefixes, it
	 * submits a second task sized by the bytes available from the returned stream and wraps the
	 * stream in TaskUpdateStream with it; for prefixed paths the wrapping task is null.
	 */
	@Override
	public InputStream getFileStream( final String fullPath ) throws IOException {

		InputStream in = null;

		this.makeSureConnected();

		Task transferTaskOnline = null;
		Task transferTask = null;
		if ( !fullPath.startsWith( DIR_ONLINEVALUES ) && !fullPath.startsWith( DIR_HTMLFILES ) ) {

			transferTaskOnline = new Task( ResourceTool.getResource( "Device.DownloadFile" ) + " " + fullPath, null );
			transferTaskOnline.setAction( fullPath );
			transferTaskOnline.setWorkload( -1 ); // -1 => null
			this.submitTask( transferTaskOnline );
		}
		try {

			in = this.m_ModbusFiletransfer.readFilecontent( fullPath, transferTaskOnline );
		}
		catch ( final IOException ioex ) {

			this.setConnectionState( ConnectionState.ConnectionFailed );
			throw ioex;
		}
		finally {

			if ( transferTaskOnline != null ) {

				transferTaskOnline.setWorkDone( transferTaskOnline.getWorkload() );
			}
		}
		if ( fullPath.startsWith( DIR_ONLINEVALUES ) || fullPath.startsWith( DIR_HTMLFILES ) ) {
			// no transfer task for online values and html files
		}
		else {

			transferTask = new Task( ResourceTool.getResource( "Device.DownloadFile" ), null );
			transferTask.setAction( fullPath );
			if ( in != null ) {

				// A 1200-byte read gives workload 1200; available() of 0 or less gives -1, and a
				// null stream gives 0.
				final int availableBytes = in.available();
				transferTask.setWorkload( availableBytes > 0 ? availableBytes : -1 ); // -1
																						// =
																						// null
			}
			else {
				transferTask.setWorkload( 0 );
			}
			this.submitTask( transferTask );
		}
		return new TaskUpdateStream( in, transferTask );
	}

	@Override
	public void putFileStream( final String fullPath, final String filename, final InputStream inputstream ) throws IOException {

		this.makeSureConnected();

		String resource = ResourceTool.getResource( "ModbusFileService.SendFile" );
		final String action = String.format( "%s %s", resource, filename );
		final Task transferTask = new Task( action, null );
		transferTask.setAction( filename );
		transferTask.setWorkload( -1 ); // -1 => null
		this.submitTask( transferTask );
		try {

			// Path and name are joined directly, so fullPath must end with a slash: "/data/" and
			// "a.txt" give "/data/a.txt".
			this.m_ModbusFiletransfer.writeFilecontent( fullPath + filename, inputstream, transferTask );
		}
		catch ( final IOException ioex ) {

			this.setConnectionState( ConnectionState.ConnectionFailed );
			throw ioex;
		}
		finally {

			transferTask.setWorkDone( transferTask.getWorkload() );
		}
	}

	/**
	 * Fires the event before storing the new value, so listeners receive old and new state while
	 * the field still holds the old one. An equal state fires nothing, and a null state throws
	 * NullPointerException.
	 */
	public void setConnectionState( final ConnectionState state ) {
		if ( !state.equals( this.m_ConnectionState ) ) {
			this.m_PropertyChangeSupport.firePropertyChange( "ConnectionState", this.m_ConnectionState, state );
			this.m_ConnectionState = state;
		}

	}

	/* interface IMetaService */

	@Override
	public ConnectionState getConnectionState() {

		return this.m_ConnectionState;
	}

	public boolean isConnectable() {
		// True exactly when the state is Connected, which already rules out NotConnectable; both
		// checks run because & does not short-circuit.
		boolean isConnectable = ConnectionState.Connected.equals( this.getConnectionState() )
			&
			!ConnectionState.NotConnectable.equals( this.getConnectionState() );

		return isConnectable;
	}

	@Override
	public void addPropertyChangeListener( final PropertyChangeListener propertyChangeListener ) {

		this.m_PropertyChangeSupport.addPropertyChangeListener( propertyChangeListener );
	}

	@Override
	public void addPropertyChangeListener(
		final String property,
		final PropertyChangeListener propertyChangeListener ) {

		this.m_PropertyChangeSupport.addPropertyChangeListener( property, propertyChangeListener );
	}

	@Override
	public void removePropertyChangeListener(
		final PropertyChangeListener propertyChangeListener ) {

		this.m_PropertyChangeSupport.removePropertyChangeListener( propertyChangeListener );
	}

	@Override
	public void removePropertyChangeListener(
		final String property,
		final PropertyChangeListener propertyChangeListener ) {

		this.m_PropertyChangeSupport.removePropertyChangeListener( property, propertyChangeListener );
	}

	@Override
	public void close() {
		// Only a Connected state turns into Disconnected; ConnectionFailed or ConnectionUnknown
		// stays as it is.
		if ( ConnectionState.Connected.equals( this.getConnectionState() ) ) {

			this.setConnectionState( ConnectionState.Disconnected );
		}

		this.m_ModbusFiletransfer = null;

		// The field is cleared before the subclass hook runs, and the hook runs only if a
		// connection was opened; the next operation reopens through makeSureConnected.
		if ( this.m_Modbus != null ) {

			this.m_Modbus = null;

			this.closeModbusConnection();
		}
	}

	public String getUsername() {

		return this.m_UserName;
	}

	public String getPassword() {

		return this.m_Password;
	}

	@Override
	public void deleteFile( final String fullPath ) throws IOException {

		this.makeSureConnected();

		// A dedicated delete failure is passed on unchanged and leaves the state alone, as does an
		// IOException caused by one; any other IOException marks the connection failed.
		try {

			this.m_ModbusFiletransfer.deleteFile( fullPath );
		}
		catch ( final ModbusDeleteFileException modbus ) {

			throw modbus;
		}
		catch ( final IOException ioex ) {

			if ( !( ioex.getCause() instanceof ModbusDeleteFileException ) ) this.setConnectionState( ConnectionState.ConnectionFailed );

			throw ioex;
		}
	}

	@Override
	public void createDirectory( final FileInformation directory, final String directoryname )
		throws IOException {

		this.createDirectory( directory.getFullPath(), directoryname );
	}

	@Override
	public void createDirectory( final String directory, final String directoryname )
		throws IOException {

		this.makeSureConnected();

		// Joins directory and name directly and drops one trailing slash: "/data/" and "logs/"
		// give "/data/logs".
		String targetdir = directory + directoryname;
		if ( targetdir.endsWith( "/" ) ) {

			targetdir = targetdir.substring( 0, targetdir.length() - 1 );
		}
		String resource = ResourceTool.getResource( "ModbusFileService.CreateDirectory" );
		final String action = String.format( "%s %s", resource, targetdir );
		final Task transferTask = new Task( action, null );
		transferTask.setAction( directoryname );
		transferTask.setWorkload( -1 ); // -1 => null
		this.submitTask( transferTask );
		// Same error handling as deleteFile with the create-directory exception in its place; the
		// finally block finishes the task either way.
		try {

			this.m_ModbusFiletransfer.createDirectory( targetdir, transferTask );
		}
		catch ( final ModbusCreateDirException modbus ) {

			throw modbus;
		}
		catch ( final IOException ioex ) {

			if ( !( ioex.getCause() instanceof ModbusCreateDirException ) ) this.setConnectionState( ConnectionState.ConnectionFailed );

			throw ioex;
		}
		finally {

			transferTask.setWorkDone( transferTask.getWorkload() );
		}
	}
}
