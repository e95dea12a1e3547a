package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

/**
 * base class for modbus filetransfers services
 *
 *
 */
public abstract class AbstractBaseModbusFileService  extends BaseService
                                                     implements IFileService, IConnectionMetaService
  {
    private static final String       DIR_ONLINEVALUES = "/data/online";

    private IModbus                   m_Modbus = null;
    private AbstractModbusFiletransfer m_ModbusFiletransfer = null;
    private ConnectionState           m_ConnectionState;
    private static final String         DIR_DATA          = "/data";
    /**
     * Credentials handed to the file transfer through the getters below.
     */
    private final String              m_UserName = "ADMIN";
    private final String              m_Password = "<password>";
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    public AbstractBaseModbusFileService(final IDevice device)
      {
        super(device);
        setConnectionState(ConnectionState.ConnectionUnknown);
      }

    @Override
    public IDevice getDevice()
    {
      return super.getDevice();
    }

    /**
     *  metodh to override for initiate new modbus connection
     *
     * @throws IOException
     */
    protected abstract IModbus getModbusConnection() throws IOException;

    /**
     * metoh to override for close modbus connection
     */
    protected abstract void closeModbusConnection();
    
    
    /**
     * @return device unique slave address in modbus connection
     */
    protected abstract short getSlaveAddress();

    
    public abstract int getTimeOut();
    public abstract int getMaxRetryCount();
    
    /**
     * Opens a connection only when none is held, and creates the file transfer object lazily. On
     * failure the state becomes ConnectionFailed and m_Modbus stays null, so the next call tries
     * again.
     */
    private void makeSureConnected() throws IOException
      {
        try 
          {
            // if Modbus not initiated, get an modbusIP
            if (m_Modbus == null)
              {
                // close old Filetransfer object
                Optional.ofNullable(m_ModbusFiletransfer).ifPresent(AbstractModbusFiletransfer::close);
                // The old transfer object belonged to the previous connection, so a new one is
                // built below.
                m_ModbusFiletransfer = null;

                // new ModbusIPConnection
                setConnectionState(ConnectionState.ConnectionTest);
                // new Modbus connection 
                m_Modbus = getModbusConnection();
                
                // Reached only if getModbusConnection returned without throwing.
                setConnectionState(ConnectionState.Connected);
              }

            // initialize modbusFiletransfer Object with modbus connection
            if (m_ModbusFiletransfer == null)
              {
                m_ModbusFiletransfer = new AbstractModbusFiletransfer(this);
              }
            
          }// connection failed
        catch (IOException ioex)
          {
            setConnectionState (ConnectionState.ConnectionFailed);
            throw ioex;
          }
      }

    /**
     * Get a list of root directories for filesystem. (usually just one such
     * dir)
     *
     * @return List of directories
     * @throws IOException
     */
    public FileInformation[] getFileList() throws IOException
      {
        // A null parent lists the root directory "/".
        return getFileList(null);
      }

    @Override
    public FileInformation[] getFileList(final FileInformation fileInfo) throws IOException
      {
        // reconnect, if not connected
        this.makeSureConnected();

        // get absolute path of parent filedir
        String dir = "/";
        if (fileInfo != null)
          {
            dir = fileInfo.getFullPath();
          }
        // Drops one trailing slash but keeps the root. For example, "/data/" becomes "/data", and
        // "/" stays "/".
        if (dir.length() > 1 && dir.endsWith("/"))
          {
            dir = dir.substring(0, dir.length() - 1);
          }

        // TaskBar for longer causing LoadDirList operation (no display for
        // device internal tasks, e.g. logfiles, image files etc. )
        Task loadtask = null;
        if (allowTaskBar(dir))
          {
            final String resString = Bundle.ModbusFileService_LoadDirList();
            final String msg = String.format("%s %s", resString, dir);
            loadtask = new Task(msg, null);
            // A workload of -1 shows the task without a known size.
            loadtask.setWorkload(-1);
            this.submitTask(loadtask);
          }

        String[] dirfiles;
        try
          {
            dirfiles = m_ModbusFiletransfer.listFiles(dir, loadtask);
          }// connection failed
        catch (IOException ioex)
          {
            setConnectionState (ConnectionState.ConnectionFailed);
            throw ioex;
          }
        finally
          {
            // The task is always finished, on success or failure, so it never stays open in the
            // task bar.
            if (loadtask != null)
              {
                loadtask.setWorkDone(loadtask.getWorkload());
              }
          }

        // delivers an empty FileInformation object array if no file are included in dir
        return dirlistToFileInfo(fileInfo, dirfiles);
      }

    /**
     * convert an filelist to an FileInformation array
     *
     * @param parent
     * @param dirfiles
     * @return
     */
    private FileInformation[] dirlistToFileInfo(final FileInformation parent,
                                                final String[] dirfiles)
      {
        // Sized for the worst case. Skipped tokens leave slots unused, and these are trimmed by
        // the copy below.
        FileInformation[] result = new FileInformation[dirfiles.length];
        int count = 0;
        // result InformationObj
        FileInformation fi = null;
        for (int i = 0; i < dirfiles.length; i++)
          {
            // skip invalide files
            if (dirfiles[i].endsWith(",-1"))
              {
                /**
                 * ignore Token which is documented as follows: if available
                 * data for a field is not possible, it returns the whole Token
                 * with a -1 filled in all of its values
                 */
              }
            else
              {
                // Fields are separated by whitespace. Index 0 holds the type flags, index 4 and
                // index 5 are numeric, and the last field is the name. A token with fewer than six
                // fields, or with non-numeric fields there, throws.
                final String[] fileDates = dirfiles[i].split("\\s+");
                
                fi = new FileInformation(this,
                                         null, 
                                         fileDates[fileDates.length - 1],
                                         fileDates[0].startsWith("d"),// set
                                                                      // isDirectory
                                         Integer.parseInt(fileDates[4]) ,
                                         Integer.parseInt(fileDates[5]) * 1000000000L);
                fi.setParent(parent);

                result[count] = fi;
              }
            // count only valid files
            if (result[count] != null)
              {
                count++;
              }
          }
        // copy temp result to final result without empty position
        FileInformation[] resultTemp = new FileInformation[count];
        // For example, five tokens with two marked ",-1" give a three-element array.
        System.arraycopy(result, 0, resultTemp, 0, count);

        return resultTemp;
      }

    /**
     * get the single FileInformation Object for an existing file
     *
     * @return FileInformation object
     * @throws IOException
     */
    @Override
    public FileInformation getFileInformation(final String name) throws IOException
      {
        FileInformation result = null;
        // reconnect, if not connected
        this.makeSureConnected();

        // Returns the first valid token only, with no parent. It is null when the listing is empty
        // or every token ends in ",-1".
        String[] dirfiles = null;

        // TaskBar for longer causing LoadDirList operation (no display for
        // device internal tasks, e.g. logfiles, image files etc. )
        Task loadtask = null;
        if (allowTaskBar(name))
          {
            final String resString = Bundle.ModbusFileService_ReadFileInformation();
            final String msg = String.format("%s %s", resString, name);
            loadtask = new Task(msg, null);
            loadtask.setWorkload(-1);
            this.submitTask(loadtask);
          }

        try
          {
            // get file information
            dirfiles = m_ModbusFiletransfer.listFiles(name, null);
            
          }// connection failed
        catch (IOException ioex)
          {
            setConnectionState (ConnectionState.ConnectionFailed);
            throw ioex;
          }
        finally
          {
            if (loadtask != null)
              {
                loadtask.setWorkDone(loadtask.getWorkload());
              }
          }

        // get single parsefileinfo token to creat FileInformation
        if (dirfiles != null && dirfiles.length > 0)
          {
            for (int i = 0; i < dirfiles.length; i++)
              {
                // skip invalide files
                if (dirfiles[i].endsWith(",-1"))
                  {
                    /**
                     * ignore Token which is documented as follows: if available
                     * data for a field is not possible, it returns the whole
                     * Token with a -1 filled in all of its values
                     */
                  }
                else
                  {
                    // get the filename and the attributes
                    final String[] fileinfos = dirfiles[i].split("\\s+");
                    
                    result = new FileInformation(this,
                                                 null, 
                                                 fileinfos[fileinfos.length - 1],
                                                 fileinfos[0].startsWith("d"),// set
                                                                              // isDirectory
                                                 Integer.parseInt(fileinfos[4]),
                                                 Integer.parseInt(fileinfos[5]) * 1000000000L);
                    result.setParent(null);
                    return result;
                  }
              }
          }
        return result;
      }

    /**
     * Return the content of a file as a stream.
     *
     * @param fileInfo
     *          FileInformation object of the file to read
     * @return InputStream to be used to read the file content.
     * @throws IOException
     */
    @Override
    public InputStream getFileStream(final FileInformation fileInfo) throws IOException
      {
        return getFileStream(fileInfo.getFullPath());
      }

    /**
     * Return the content of a file as a stream.
     *
     * @param name
     *          name  of file or directory
     * @return InputStream to be used to read the file content.
     * @throws IOException
     */
    @Override
    public InputStream getFileStream(final String name) throws IOException
      {
        TaskUpdateStream result = null;
        // reconnect, if not connected
        makeSureConnected();


        Task task = null;

        // raw inputStream
        InputStream iStream = null;

        // TaskBar for longer causing LoadDirList operation (no display for
        // device internal tasks, e.g. logfiles, image files etc. )
        Task loadtask = null;
        if (allowTaskBar(name))
          {
            loadtask = new Task(Bundle.Device_DownloadFile() + " " + name, null);
            loadtask.setAction(name);
            loadtask.setWorkload(-1);
            submitTask(loadtask);
          }

        // A FileNotFoundException is rethrown before the general IOException handler, so a missing
        // file does not mark the connection as failed.
        try
          {
            iStream = m_ModbusFiletransfer.readFilecontent(name, loadtask);

          }// FileNotFoundException should be rethrown as this and not a
            // ConnectionFailure, no need to throw
        catch (FileNotFoundException fnfExc)
          {
            throw fnfExc;
          }// connection failed
        catch (IOException ioex)
          {
            setConnectionState (ConnectionState.ConnectionFailed);
            throw ioex;
          }
        finally
          {
            if (loadtask != null)
              {
                loadtask.setWorkDone(loadtask.getWorkload());
              }
          }

        // add an task bar task
        if (allowTaskBar(name))
          {
            task = new Task(Bundle.Device_DownloadFile(), null);
            task.setAction(name);
            if (iStream != null)
              {
                int size = iStream.available();
                // If available() reports 0 or less, the workload stays unknown (-1). A null stream
                // gets workload 0.
                if (size > 0)
                  {
                    task.setWorkload(size);
                  }
                else
                  {
                    task.setWorkload(-1);
                  }
              }
            else
              {
                task.setWorkload(0);
              }
            this.submitTask(task);
          }

        // Wraps the stream so that reading it advances the task. The task is null for paths
        // without a task bar.
        result = new TaskUpdateStream(iStream, task);
        return result;
      }

    /**
     * Store a file on the device.
     *
     * @param dir
     *          Directory name on device
     * @param name
     *          Name of the file on the device
     * @param fis
     *          InputStream containing the file content
     * @throws IOException
     *           if the operation failes
     * @throws IOException
     *           if the operation failes for example if the server has not enough rights for access this location
     */
    @Override
    public void putFileStream(final String dir, final String name, final InputStream fis) throws IOException
      {
        // reconnect, if not connected
        this.makeSureConnected();
        // Adds a separator only when needed. For example, "/data" becomes "/data/", "/data/" is
        // unchanged and "" stays "".
        final String slashDir = dir.isEmpty() ? "" : dir.endsWith("/") ? dir : dir
                                                                          + "/";

        final String resString = Bundle.ModbusFileService_SendFile();
        final String msg = String.format("%s %s", resString, name);
        // Uploads always show a task, whatever the path.
        final Task loadtask = new Task(msg, null);
        loadtask.setAction(name);
        loadtask.setWorkload(-1);
        this.submitTask(loadtask);

        try
          {
            m_ModbusFiletransfer.writeFilecontent(slashDir + name, fis, loadtask);

          }// connection failed
        catch (IOException ioex)
          {
            setConnectionState (ConnectionState.ConnectionFailed);
            throw ioex;
          }
        finally
          {
            loadtask.setWorkDone(loadtask.getWorkload());
          }
      }

    /**
     * Setter for s the state of the communication (connected/disconnected).
     *
     * This method will inform all registered {@link PropertyChangeListener}
     * with the property name "ConnectionState".
     *
     * @param conState
     *          current state of the connection
     */
    public void setConnectionState(final ConnectionState conState)
      {
        // Listeners are notified only on a real change. The event fires before the field is
        // updated, so a listener reading getConnectionState still sees the old state. A null
        // conState throws.
        if (!conState.equals(m_ConnectionState))
          {
            final ConnectionState oldState = m_ConnectionState;
            m_PropertyChangeSupport.firePropertyChange("ConnectionState", oldState, conState);
            m_ConnectionState = conState;
          }
      }

    public ConnectionState getConnectionState()
      {
        return m_ConnectionState;
      }

    public boolean isConnectable()
      {
        // True only in the Connected state.
        boolean result = ConnectionState.Connected.equals(getConnectionState());
        result &= !ConnectionState.NotConnectable.equals(getConnectionState()); // // are
                                                                                // services
                                                                                // connectable
                                                                                // (for
                                                                                // disabling
                                                                                // problemelementes
                                                                                // in
                                                                                // device
                                                                                // explorer)
        return result;
      }

    public void addPropertyChangeListener(final PropertyChangeListener listener)
      {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
      }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
      {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
      }

    public void removePropertyChangeListener(final PropertyChangeListener listener)
      {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
      }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
      {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
      }

    /**
     * close the modbusFiletransferobject
     */
    public void close()
      {
        // Only a Connected state becomes Disconnected. A failed or unknown state is kept.
        if (ConnectionState.Connected.equals(getConnectionState()))
          {
            setConnectionState(ConnectionState.Disconnected);
          }
        
        Optional.ofNullable(m_ModbusFiletransfer).ifPresent(AbstractModbusFiletransfer::close);
        m_ModbusFiletransfer = null;

        // close Modbus Connection
        if (m_Modbus != null)
          {
            // Cleared before closing, so the next operation opens a new connection even if closing
            // fails.
            m_Modbus = null;
            closeModbusConnection();
          }
      }

    public String getUsername()
      {
        return this.m_UserName;
      }

    public String getPassword()
      {
        return this.m_Password;
      }

    /**
     * A device-side delete refusal, thrown directly or as the cause, leaves the connection state
     * unchanged. Any other IOException marks it as failed.
     */
    @Override
    public void deleteFile(final String filename) throws IOException
      {
        // reconnect, if not connected
        this.makeSureConnected();

        try
          {
            m_ModbusFiletransfer.deleteFile(filename);
          }
        catch (ModbusDeleteFileException exc)
          {
            throw exc;
          }
       catch (IOException ioexc)
          {
            if (!(ioexc.getCause() instanceof ModbusDeleteFileException))
              {
                setConnectionState (ConnectionState.ConnectionFailed);
              }
            throw ioexc;
          }
      }
    /**
     * Creates a directory on device.
     *
     * @param dir
     *          Directory to create on device
     * @param name
     *           or full path of Directory
     * @throws IOException
     */
    public void createDirectory(final FileInformation dir, final String name) throws IOException
    {
      createDirectory(dir.getFullPath(), name);
    }
      
    /**
     * Creates a directory on device.
     *
     * @param dir
     *          Directory to create on device
     * @param name
     *           or full path of Directory
     * @throws IOException
     */
    @Override
    public void createDirectory(final String dir, final String name) throws IOException
      {
        // reconnect, if not connected
        this.makeSureConnected();
        final String slashDir = dir.isEmpty() ? "" : dir.endsWith("/") ? dir : dir
                                                                          + "/";
        // regard full path
        String completeDir = name.startsWith("/") ? name : dir + name;
        if (!name.isEmpty() && !name.startsWith("/"))
          {
            completeDir = slashDir + name;
          }

        // One trailing slash is removed before sending, so "/data/logs/" becomes "/data/logs".
        if (completeDir.endsWith("/"))
          {
            completeDir = completeDir.substring(0, completeDir.length() - 1);
          }


        final String resString = Bundle.ModbusFileService_CreateDirectory();
        final String msg = String.format("%s %s", resString, completeDir);
        final Task loadtask = new Task(msg, null);
        loadtask.setAction(name);
        loadtask.setWorkload(-1);
        this.submitTask(loadtask);

        try
          {
            m_ModbusFiletransfer.createDirectory(completeDir, loadtask);
          }
        catch (ModbusCreateDirException exc)
          {
            throw exc;
          }
        catch (IOException ioexc)
          {
            if (!(ioexc.getCause() instanceof ModbusCreateDirException))
              {
                setConnectionState (ConnectionState.ConnectionFailed);
              }
            throw ioexc;
          }
        finally
          {
            loadtask.setWorkDone(loadtask.getWorkload());
          }
      }

    /**
     * Shows tasks only under "/data" and not under "/data/online". For example, "/data/logs" gives
     * true, while "/data/online/x" and "/" give false.
     */
    private boolean allowTaskBar(final String name)
      {
        return (name.startsWith(DIR_DATA) && !name.startsWith(DIR_ONLINEVALUES));
      }
  }
