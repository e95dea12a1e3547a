package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.ValueFile;
import de.telranix.pasw.device.umg510.ValueFile.Problems;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Downloads recorded storage files from the device through the file service and parses them into
 * the value storage set by setValueStorage, which must be called before downloadStorage. Only one
 * download can run at a time.
 */
public class StorageService extends BaseService implements IStorageService 
{
	private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");

	/** The storage types supported by this device. */
	private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values, StorageTypes.Events, StorageTypes.Transients));

	/** Size of file header. */
	public static final int HEADER_SIZE = 0x478;
	
	/** File service to download the storage data. */
	private final IFileService m_FileService;
	
	/** Flag to check if downloading is already in progress. */
	private final AtomicBoolean m_DownloadInProgress;
	
	/** Storage to write measured values. */
	private IStorageValues m_Storage;

	
	/**
	 * Creates a new storage service.
	 * @param device other device object.
	 */
	public StorageService(final IDevice device) 
	{
		super(device);
		
		m_DownloadInProgress = new AtomicBoolean(false);
		
		// get service for file access
		m_FileService = getDevice().getService(IFileService.class);
	}
	
	/**
	 * Release all services.
	 */
	@Override
	public void closeService()
	{
		super.closeService();
		
		// The file service is closed only when isValid reports false after the base service has
		// been closed.
		if (!isValid())
		{
			m_FileService.closeService();
		}
	}
	
	/**
	 * Get all supported storage types.
	 * @return all supported storage types.
	 */
	public Set<StorageTypes> getSupportedStorageTypes()
	{
		return TYPES;
	}
	
	/**
	 * Looks for files, which can contain new values.
	 * @return list of files with new values, sorted by file time.
	 * @throws IOException exception during file listing.
	 */
	private List<FileInformation> getFileList() throws IOException
	{
		final String actionText = ResourceTool.getResource("StorageService.ReadDirs");
		final Task sizeCalc = new Task(actionText, null);
        sizeCalc.setWorkload(1); 
        submitTask(sizeCalc);
        
		try
		{
			final List<FileInformation> onDeviceRecording = new LinkedList<FileInformation>();
			final long lastSync = m_Storage.getLastSync();
			final FileInformation[] files = m_FileService.getFileList();

			// sort files by date
			Arrays.sort(files, new FileInformation.FileDateComparator());
			
			for (FileInformation file: files)
			{
				// Files no larger than the header hold no records. A file dated exactly at the
				// last sync time is skipped.
				if (file.getSize() > HEADER_SIZE && file.getDate() > lastSync)
				{
					onDeviceRecording.add(file);
				}
			}
			sizeCalc.setWorkDone(1);
			return onDeviceRecording;
		}
		finally
		{
			// This also completes the directory task when listing throws.
			sizeCalc.setWorkDone(sizeCalc.getWorkload());
		}
	}
		
	
	public void downloadStorage(final Set<StorageTypes> types) throws DownloadInProgressException, IOException 
	{
		// Only the caller that switches the flag from false to true may proceed. Concurrent
		// callers get DownloadInProgressException.
		if (!m_DownloadInProgress.compareAndSet(false, true))
		{
			throw new DownloadInProgressException();
		}
		
		// the loadlist is a complete list of files that contain new data
		final List<FileInformation> loadList;
		try
		{
			loadList = fillLoadList(types, getFileList());
		}
		catch (IOException e)
		{
			// The flag is reset here because the try/finally below has not been entered yet.
			// Without this, one failed listing would block every later download.
			m_DownloadInProgress.set(false);
			throw e;
		}
		catch (RuntimeException e)
		{
			m_DownloadInProgress.set(false);
			throw e;
		}
		
		final String actionText = ResourceTool.getResource("StorageService.TaskTitle");		
		
		final Task task = new Task(actionText, new DefaultCancelRunner());
		task.setWorkload(loadList.size());
		try
		{
			final int workloadMax = loadList.size();
			// With an empty load list the task is not shown, but startStoring and finishStoring
			// still run.
			if (workloadMax > 0)
			{
				// if workloadMax is zero, task doesn't need to run
				submitTask(task);
			}
			int index = 0;
			m_Storage.startStoring();
			long maxTime = 0;
			String message = ResourceTool.getResource("StorageService.FileProgress");
			for (FileInformation file: loadList)
			{
				InputStream inputStream = null;
				final String filename = "/data/data" + file.getFullPath();
				task.setAction(String.format(message, index + 1, workloadMax));
				try
				{
					inputStream = m_FileService.getFileStream(filename);
					final ValueFile updater = new ValueFile(inputStream, m_Storage, getDevice());
					updater.parseFile();
					if (updater.getProblems().contains(Problems.WrongHeaderChecksum))
					{
						sendFileMessage(MessageType.SoftError, "StorageService.FileWrongHeaderChecksum", file);
					}
					if (updater.getProblems().contains(Problems.WrongChecksum))
					{
						sendFileMessage(MessageType.SoftError, "StorageService.FileWrongItemChecksum", file);
					}
					if (updater.getProblems().contains(Problems.WrongFileSize))
					{
						sendFileMessage(MessageType.SoftError, "StorageService.FileWrongFileSize", file);
					}
					if (updater.getProblems().contains(Problems.HistogrammFileOnDevice))
					{
						sendFileMessage(MessageType.SoftError, "StorageService.HistogramFileOnDevice", file);
					}
					if (updater.getProblems().contains(Problems.InconsistentTimeInformation))
					{
						sendFileMessage(MessageType.SoftError, "StorageService.InconsistentTimeInformation", file);
					}
					// Latest end time over all files parsed so far.
					maxTime = Math.max(maxTime, updater.getEndTime());
				}
				catch(IOException e)
				{
					final String msg = String.format("Error while fetching '%s/%s'", file.getFullPath(), file.getName());
					COMM_LOG.error(new CommunicationLogMessage(getDevice(), msg, null), e);
					sendMessage(new Message(MessageType.Error, "Error downloading data", e));
					// One failed file aborts the whole download, and later files are not
					// attempted.
					throw e;
				}
				finally
				{
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
				// update last sync time only if max time has become more recent
				if (m_Storage.getLastSync() < maxTime)
				{
					m_Storage.setLastSync(maxTime);
				}
				m_Storage.flush();
				
				task.setWorkDone(task.getWorkDone()+1);
				index++;
				// Cancellation is checked only between files, so a file in progress is always
				// finished.
				if (task.isCanceled())
				{
					break;
				}
			}			
		}
		finally
		{
			// This runs on success, error and cancel alike, so the flag is always cleared.
			m_DownloadInProgress.set(false);
			task.setWorkDone(task.getWorkload());
			m_Storage.finishStoring();
		}
	}
	
	/**
	 * Keeps the files of the requested types in their input order. The prefixes exclude each
	 * other, so each file is added at most once. An empty type set gives an empty list.
	 */
	private static List<FileInformation> fillLoadList(final Set<StorageTypes> types, final List<FileInformation> onDeviceRecording)
	{
		final List<FileInformation> loadlist = new ArrayList<FileInformation>(onDeviceRecording.size());
		for (FileInformation file: onDeviceRecording)
		{
			// marks important file locations of the umg device 
			if (types.contains(StorageTypes.Values) && file.getFullPath().startsWith("/rec/"))
			{
				loadlist.add(file);
			}
			if (types.contains(StorageTypes.Transients) && file.getFullPath().startsWith("/trg/"))
			{
				loadlist.add(file);
			}
			if (types.contains(StorageTypes.Events) && file.getFullPath().startsWith("/evt/"))
			{
				loadlist.add(file);
			}
		}
		return loadlist;
	}

    /**
     * Sets the storage the downloaded values are written to.
     * @param valueStore storage to write measured values.
     */
	public void setValueStorage(final IStorageValues valueStore) 
	{
		m_Storage = valueStore;
	}

	/**
     * Checks if a download is already in progress.
     * @return <code>true</code> if a download is already in progress.
     */
    public boolean isDownloadInProgress()
    {
    	return m_DownloadInProgress.get();
    }
    
    /**
     * Send a file specific message to connected listeners.
     * @param type type of the message.
     * @param text resource key of the message text.
     * @param info information about the file, this message is about.
     */
	private void sendFileMessage(final MessageType type, final String text, final FileInformation info)
	{		
		// The resource text must hold one %s for the file path.
		final String resourceName = String.format(ResourceTool.getResource(text), info.getFullPath());
		
		sendMessage(new Message(type, resourceName));
	}
}
