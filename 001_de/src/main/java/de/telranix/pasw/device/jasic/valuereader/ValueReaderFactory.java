/*
 * Picks a reader for a device file by its path prefix, and keeps one reader per file kind or per
 * recording name for later calls. Each call returns the same cached instance for files of one kind
 * and points it at the new file, so those files share that reader's state.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.storage.IStorageValues;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates and caches the {@link IValueReader}s for the device files
 * 
 */
public class ValueReaderFactory
{
	/**
	 * Keys are fixed path prefixes, or for recordings the file name before its last underscore.
	 */
	private final Map<String, IValueReader> m_ValueReaderMap = new HashMap<>();

	public IValueReader createValueReader(FileInformation fileInformation,
			IFileService fileService, IStorageValues storage,
			IValueNameResolverService valueNameResolverService, IDevice device) throws IOException
	{
		IValueReader valueReader = null;
		String fullPath = fileInformation.getFullPath();
		// The first matching prefix wins. For example, "/data/hww/hww_7" goes to the half-wave
		// reader.
		if (fullPath.startsWith("/data/trans/tr_"))
		{
			valueReader = getTransientReader(fileService, storage, device);
		}
		else if (fullPath.startsWith("/data/hww/hww_"))
		{
			valueReader = getHalfWaveValueReader(fileService, storage);
		}
		else if (fullPath.startsWith("/data/evt/evt_"))
		{
			valueReader = getEventReader(fileService, storage);
		}
		else if (fullPath.startsWith("/data/rec/"))
		{
			valueReader =
				getRecordingReader(fileInformation, fileService, storage, valueNameResolverService);
		}
		else if (fullPath.startsWith("/data/flags/"))
		{
			valueReader = getFlagsReader(fileService, storage);
		}

		// Paths that match no prefix give null, so callers must check the result.
		if (valueReader != null)
		{
			// This is set on every call because the reader may be cached. The most recent call
			// decides which file readData opens.
			valueReader.setFileName(fileInformation.getFullPath());
		}
		return valueReader;
	}

	private IValueReader getTransientReader(IFileService fileService, IStorageValues storage,
			IDevice device)
	{
		IValueReader transientReader = this.m_ValueReaderMap.get("/data/trans/tr_");
		if (transientReader == null)
		{
			IModeDecoder modeDecoder;
			// The device is read only when the reader is first built. Later calls reuse the
			// decoder chosen then, and the cast fails unless the information is an
			// IJasicDeviceInformation.
			if (((IJasicDeviceInformation) device.getDeviceInformation()).isQualityDevice())
			{
				modeDecoder = new QualityModeDecoder();
			}
			else
			{
				modeDecoder = new DefaultModeDecoder();
			}
			transientReader = new TransientReader(fileService, storage, modeDecoder);
			this.m_ValueReaderMap.put("/data/trans/tr_", transientReader);
		}
		return transientReader;
	}

	private IValueReader getHalfWaveValueReader(IFileService fileService, IStorageValues storage)
	{
		IValueReader halfWaveValueReader = this.m_ValueReaderMap.get("/data/hww/hww_");
		if (halfWaveValueReader == null)
		{
			halfWaveValueReader = new HalfWaveValueReader(fileService, storage);
			this.m_ValueReaderMap.put("/data/hww/hww_", halfWaveValueReader);
		}
		return halfWaveValueReader;
	}

	private IValueReader getEventReader(IFileService fileService, IStorageValues storage)
	{
		IValueReader eventReader = this.m_ValueReaderMap.get("/data/evt/evt_");
		if (eventReader == null)
		{
			eventReader = new EventReader(fileService, storage);
			this.m_ValueReaderMap.put("/data/evt/evt_", eventReader);
		}
		return eventReader;
	}

	private IValueReader getRecordingReader(FileInformation fileInformation,
			IFileService fileService, IStorageValues storage,
			IValueNameResolverService valueNameResolverService) throws IOException
	{
		// Works on the bare file name, not the full path. For example, "rec_a_12" gives the key
		// "rec_a", so all parts of one recording share a reader.
		String recordingName = parseRecordingName(fileInformation.getName());
		IValueReader recordingReader = this.m_ValueReaderMap.get(recordingName);
		if (recordingReader == null)
		{
			recordingReader =
				new DoubleReader(recordingName, fileService, storage, valueNameResolverService);
			this.m_ValueReaderMap.put(recordingName, recordingReader);
		}
		return recordingReader;
	}

	private String parseRecordingName(String fileName)
	{
		String recordingName = "";
		int startIndex = fileName.lastIndexOf('_');
		// A name with no underscore, or with only a leading one, yields "", so all such files
		// share the reader stored under "".
		if (startIndex > 0)
		{
			recordingName = fileName.substring(0, startIndex);
		}
		return recordingName;
	}

	private IValueReader getFlagsReader(IFileService fileService, IStorageValues storage)
	{
		// This key is only a cache key; it is longer than the "/data/flags/" prefix matched above.
		IValueReader flagsReader = this.m_ValueReaderMap.get("/data/flags/fl_");
		if (flagsReader == null)
		{
			flagsReader = new FlagsReader(fileService, storage);
			this.m_ValueReaderMap.put("/data/flags/fl_", flagsReader);
		}
		return flagsReader;
	}
}
