package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Keeps the last assigned device id in "last_device_id.entry" inside the devices folder.
 */
public class DeviceIdManager {
	private final Path m_DevicesPath;

	/**
	 * Creates the last device id file from the existing device folders if it is missing.
	 *
	 * @param devicesPath
	 * @throws StorageException
	 * @throws IOException
	 */
	public DeviceIdManager(final Path devicesPath) throws StorageException, IOException {
		m_DevicesPath = devicesPath;
		init();
	}

	private void init() throws StorageException, IOException {
		Path pathLastDeviceIdEntry = getPathLastDeviceIdEntry();
		// The file is created only when missing, so an existing counter is never reset to the
		// current folder maximum.
		if( !Files.exists(pathLastDeviceIdEntry) ) {
			int maxDeviceId = getMaxDeviceIdBeforeCounterFile();
			saveEntryLastDeviceID( maxDeviceId );
		}
	}

	/**
	 * SUPPOSED to be called via lock only!!!
	 *
	 * @throws StorageException
	 */
	public void saveEntryLastDeviceID( final int deviceId ) throws StorageException {
		try {
			Path p = getPathLastDeviceIdEntry();
			FileOperationHelper.lockAndWriteFile(p, String.valueOf(deviceId));
		} catch (IOException ex) {
			throw new StorageException("creating last_device_id.entry failed", ex);
		}
	}

	/**
	 * SUPPOSED to be called via lock only!!! 
	 * 
	 * @throws StorageException
	 */
	public int getEntryLastDeviceID() throws StorageException {
		// A missing or unreadable file throws StorageException, and non-numeric content throws
		// NumberFormatException from parseInt.
		int lastDevId = -1;
		try {
			Path p = getPathLastDeviceIdEntry();
			String content = FileOperationHelper.lockAndReadFile(p);
			lastDevId = Integer.parseInt(content);
		} catch (IOException ex) {
			throw new StorageException("reading last_device_id.entry failed", ex);
		}
		return lastDevId;
	}

	/**
	 * Will find the max ID in between all devices.
	 * Only folders whose names are numeric are taken into account.
	 *
	 * @return
	 * @throws IOException
	 */
	private int getMaxDeviceIdBeforeCounterFile() throws IOException {
		// Starts at 0, so an empty devices folder records 0 as the last id.
		int maxDevID = 0;
		// Only folder names made entirely of digits count, e.g. "12" but not "12a" or
		// "last_device_id.entry".
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_DevicesPath, (path) -> path.getFileName().toString().matches("\\d+"))) {
			for (Path entry : stream) {
				maxDevID = Math.max(maxDevID, Integer.parseInt(entry.getFileName().toString()));
			}
		}
		return maxDevID;
	}

    public Path getPathLastDeviceIdEntry() {
        return m_DevicesPath.resolve("last_device_id.entry");
    }

}
