/*
 * Deletes stored data from the jandb folder tree: a whole device, the recorded values of a device
 * or of one value in a time range, or chosen kinds of scattered data in a time range. Each delete
 * method first creates a task and submits it to the task service when one is present. It then
 * takes an exclusive file lock, deletes, and unlocks in a finally block, so a failed unlock is
 * only logged. Lock and I/O failures become a StorageException. In every case the task's work done
 * is set to its workload at the end, whether the delete worked or not.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.base.AbstractDataManager;
import de.telranix.pasw.database.jandb.events.EventDir;
import de.telranix.pasw.database.jandb.flags.FlagDir;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.sequences.SequenceDir;
import de.telranix.pasw.database.jandb.transients.TransientDir;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * This class is responsible for deleting data from database folders and files.
 */
public class DataManager extends AbstractDataManager {
	/**
	 * Message shared by every StorageException that the time-range deletes throw.
	 */
	private final static String ERROR_DELETING_VALUES="Error deleting values";
	private static final Logger LOG = Logger.getLogger(DataManager.class.getName());

	/**
	 * Supplies the device directories and the lock file for the devices directory; the constructor
	 * stores it without checks.
	 */
	private final Database m_Database;
	/**
	 * May be null; the task is then still created and updated but never submitted.
	 */
	private final ITaskService m_TaskService;
	private final IDBDeviceManager m_DeviceManager;
	
	/**
	 * Tolerance added around the rim of a value time range when deleting values.
	 */
	private static final long JITTER = 200000000L;
	
	public DataManager(ITaskService taskService, final Database database, IDBDeviceManager devManager) {
		m_Database = database;
		m_TaskService = taskService;
		m_DeviceManager = devManager;
	}

	/**
	 * Unlike the other deletes, this one locks the devices directory lock rather than the device's
	 * own dir.lock, because it removes the whole device directory.
	 */
	@Override
	public void deleteDevice(final DeviceInformation deviceInfo) throws StorageException {
		// A failure in the before-delete hook is logged as a warning and does not stop the
		// deletion.
		try {
			beforeDeviceDeleted(m_Database, deviceInfo);
		} 
		catch(Exception ex) {
			LOG.log(Level.WARNING, "Error before deleting device " + deviceInfo.getDeviceId(), ex);
		}
		
		final Path devicePath = m_Database.getDeviceDir(deviceInfo.getDeviceId());
		final Path deviceDirLock = m_Database.getDevicesDirLock();

		// Workload -1 is set here, and the finally block later sets work done to getWorkload(),
		// which is -1, on both success and failure.
		Task task = new Task(Bundle.DataManager_DeleteDevice(), null); 
		task.setWorkload(-1);
		if(m_TaskService != null) {
			m_TaskService.submitTask(task);
		}
		
		
		try {
			// The lock file is created if it is missing, so the first delete on a fresh database
			// does not fail for want of it.
			FileLockHelper lock = FileLockHelper.getExclusiveInstance(deviceDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
			lock.lock();
			try {
				// Runs while the lock is held, so other users of the devices lock cannot see a
				// half-deleted directory.
				FileUtils.deleteDirectory(devicePath.toFile());
				try {
					// The after-delete hook runs only if the directory delete did not throw; its
					// own exceptions are logged and swallowed.
					afterDeviceDeleted(m_Database, deviceInfo);
				}
				catch(Exception ex) {
					LOG.log(Level.WARNING, "Error after deleting device " + deviceInfo.getDeviceId(), ex);
				}
			} finally {
				try {
					lock.unlock();
				}catch(IOException e) {
					FileLockHelper.logExceptionUnlock(e);
				}
			}
		} catch(IOException ex) {
			// Any IOException from locking or deleting is wrapped, naming the device path; unlock
			// errors never reach here because they are caught inside.
			String msg = String.format("Could not delete dir '%s'", devicePath);
			throw new StorageException(msg, ex);
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

	@Override
	public void deleteDeviceTimeRange(final DeviceInformation deviceInfo, final TimeRange timeRange) throws StorageException {
		Task task = new Task(Bundle.DataManager_DeleteData(), null); 
		task.setWorkload(-1);
		if(m_TaskService != null) {
			m_TaskService.submitTask(task);
		}
		
		final Path devicePath = m_Database.getDeviceDir(deviceInfo.getDeviceId());
		final Path recordingsDir = ValueDir.getRecordingsDir(devicePath);
		// Widens the range by JITTER on both sides; for example, a range from 1000000000 to
		// 2000000000 deletes from 800000000 to 2200000000.
		final long startTime = timeRange.getStartTime() - JITTER;
		final long endTime = timeRange.getEndTime() + JITTER;

		// Per-device lock, shared with the other time-range deletes in this class.
		Path lockFile = devicePath.resolve("dir.lock");
		try {
			FileLockHelper lockHelper = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
			lockHelper.lock();
			try {
				// Only directory entries pass DIRFILTER; each one is treated as one value's
				// folder, and the same widened range is cleared from it.
				try(DirectoryStream<Path> stream = Files.newDirectoryStream(recordingsDir,
																  FileOperationHelper.DIRFILTER);) {
					for(Path entry : stream) {
						ValueDir valueDir = ValueDir.extractValueDir(deviceInfo, entry);
						valueDir.deleteValues(startTime, endTime);
					}
				}

				// invalidate the description cache
				deviceInfo.getValueDescCache().invalidateDescriptionCache();
			}
			finally {
				try {
					lockHelper.unlock();
				}catch(IOException e) {
					FileLockHelper.logExceptionUnlock(e);
				}
			}
		}
		catch(IOException | OverlappingFileLockException ex) {
			// OverlappingFileLockException is caught as well, so a lock this JVM already holds on
			// the file also surfaces as a StorageException.
			throw new StorageException(ERROR_DELETING_VALUES, ex);
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Targets a single value folder, found by recomputing its key from register number, time base
	 * and online flag instead of scanning the recordings directory.
	 */
	@Override
	public void deleteValueTimeRange(final DeviceInformation deviceInfo, final ValueDescription valueDesc, final TimeRange timeRange) throws
		StorageException {
		Task task = new Task(Bundle.DataManager_DeleteDevice(), null); 
		task.setWorkload(-1);
		if(m_TaskService != null) {
			m_TaskService.submitTask(task);
		}
		
		
		final Path devicePath = m_Database.getDeviceDir(deviceInfo.getDeviceId());
		final ValueType valueType = valueDesc.getValueType();
		final long valueKey = ValueDir.calculateValueKey(valueType.getRegisterNumber(),
														 valueDesc.getTimeBase(),
														 valueDesc.isOnline());
		final int valueID = valueDesc.getValueID();

		// The ValueDir is built before the lock is taken; only the deletion itself runs under the
		// lock.
		ValueDir vDir = ValueDir.createValueDir(devicePath, deviceInfo, valueID, valueKey);

		Path lockFile = devicePath.resolve("dir.lock");
		try {
			FileLockHelper lockHelper = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
			lockHelper.lock();
			try {
				// Same JITTER widening as the device-wide delete, and likewise the description
				// cache is cleared after the values are removed.
				vDir.deleteValues(timeRange.getStartTime() - JITTER, timeRange.getEndTime() + JITTER);

				// invalidate the description cache
				deviceInfo.getValueDescCache().invalidateDescriptionCache();
			}
			finally {
				try {
					lockHelper.unlock();
				}catch(IOException e) {
					FileLockHelper.logExceptionUnlock(e);
				}
			}
		}
		catch(IOException | OverlappingFileLockException ex) {
			throw new StorageException(ERROR_DELETING_VALUES, ex);
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Always throws, whatever the range, so callers must use the device-scoped deletes.
	 */
	@Override
	public void deleteTimeRange(final TimeRange timeRange) throws StorageException {
		//TODO: das ist deprecated und sollte nicht mehr benutzt werden
		throw new IllegalStateException("Deprecated! Should not be used anymore.");
	}

	/*
	 * Does nothing.
	 */
	public void deleteTooLongData(final long tolerance) throws StorageException {
		
	}

	/**
	 * Unlike the value deletes, this uses the exact range with no JITTER added.
	 */
	@Override
	public void deleteScatteredDataTimeRange(DeviceInformation deviceInfo, TimeRange timeRange, EnumSet<EScatteredData> dataToDelete) throws StorageException {
		Task task = new Task(Bundle.DataManager_DeleteScatteredData(), null); 
		task.setWorkload(-1);
		if(m_TaskService != null) {
			m_TaskService.submitTask(task);
		}
		
		final Path devicePath = m_Database.getDeviceDir(deviceInfo.getDeviceId());
		final long startTime = timeRange.getStartTime();
		final long endTime = timeRange.getEndTime();

		// The lock is taken even when dataToDelete is empty; in that case nothing is deleted and
		// the lock is simply released.
		Path lockFile = devicePath.resolve("dir.lock");
		try {
			FileLockHelper lockHelper = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
			lockHelper.lock();
			try {
				// Each selected kind is deleted through its own directory class in the order
				// transients, events, sequences, flags; an exception in one kind skips the kinds
				// after it.
				if(dataToDelete.contains(EScatteredData.Transients)) {
					(new TransientDir(devicePath)).deleteValues(startTime, endTime);
				}
				
				if(dataToDelete.contains(EScatteredData.Events)) {
					(new EventDir(devicePath)).deleteValues(startTime, endTime);
				}
				
				if(dataToDelete.contains(EScatteredData.Sequences)) {
					(new SequenceDir(devicePath)).deleteValues(startTime, endTime);
				}
				
				if(dataToDelete.contains(EScatteredData.Flags)) {
					(new FlagDir(devicePath)).deleteValues(startTime, endTime);
				}
			}
			finally {
				try {
					lockHelper.unlock();
				}catch(IOException e) {
					FileLockHelper.logExceptionUnlock(e);
				}
			}
		}
		catch(IOException | OverlappingFileLockException ex) {
			throw new StorageException(ERROR_DELETING_VALUES, ex);
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

}
