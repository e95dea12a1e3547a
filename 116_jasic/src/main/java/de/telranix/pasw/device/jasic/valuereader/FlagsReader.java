package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.valuereader.api.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.device.jasic.valuereader.flags.FlagsHelper;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Helper class to read flags from an input file stream.
 */
public class FlagsReader implements IValueReader {

	/**
	 * This is the key of the flag time in the last-sync map of IStorageValues.
	 */
	private static final String FLAGS_LAST_SYNC_NAME = "flags";

	private final IFileService m_FileService;

	private final IStorageValues m_Storage;

	private final ByteBuffer m_FlagData;

	private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);

	private String m_FileName;

	/**
	 * @param lookup The Lookup containing the module system service.
	 */
	public FlagsReader(final Lookup lookup) {

		// Each record is 20 bytes: start time (long), end time (long) and the flag bits (int), all
		// little-endian.
		this.m_FlagData = ByteBuffer.allocate(20);
		this.m_FlagData.order(ByteOrder.LITTLE_ENDIAN);

		this.m_FileService = lookup.lookup(IFileService.class);
		this.m_Storage = lookup.lookup(IStorageValues.class);
	}

	@Override
	public void setFileName(final String filename) {
		this.m_FileName = filename;
	}

	/**
	 * Gets the last synced flag time from the IStorageValues flag map.
	 * <p>
	 * Gets the file to read the flags from as a byte stream.
	 * Reads all flags from the file channel.
	 * <p>
	 * Then iterates over all flag records in the data file and for every
	 * Flag with a start time greater than the last sync time, the method
	 * will save this flag as a new Flag. After every save, a new maxFlagTime
	 * is calculated.
	 * <p>
	 * Sets the new maxFlagTime as last sync flag time in the IStorageValues
	 * flag map.
	 *
	 * @throws IOException
	 */
	@Override
	public void readData() throws IOException {

		// The file name must be set before this call. Closing the channel in the try block also
		// closes inStream.
		final InputStream inStream = this.m_FileService.getFileStream(this.m_FileName);
		try (final ReadableByteChannel inChannel = Channels.newChannel(inStream)) {
			this.readDataIntern(inChannel);
		}
	}

	/**
	 * @param inChannel the used channel to read the data.
	 * @throws IOException
	 */
	private void readDataIntern(ReadableByteChannel inChannel) throws IOException {

		final long lastFlag = this.m_Storage.getLastSync(FLAGS_LAST_SYNC_NAME);
		// maxFlagTime starts at the stored value, so the last sync time never moves backwards.
		long maxFlagTime = lastFlag;
		int readResult = 0;

		while (readResult >= 0) {
			this.m_FlagData.clear();
			// The inner loop fills one whole record, and readResult becomes -1 at the end of the
			// data, which also ends the outer loop.
			while (this.m_FlagData.hasRemaining() && readResult >= 0) {
				readResult = inChannel.read(this.m_FlagData);
			}

			// Only complete 20-byte records are decoded. A trailing partial record is dropped
			// without a problem being recorded.
			if (!this.m_FlagData.hasRemaining()) {
				this.m_FlagData.flip();
				final Flag flag = new Flag();
				// Raw times are doubled, so a raw value of 500 becomes 1000.
				flag.setStartTime(this.m_FlagData.getLong() * 2);
				flag.setEndTime(this.m_FlagData.getLong() * 2);

				final int intFlag = this.m_FlagData.getInt();
				this.addFlags(flag, intFlag);

				// A strict comparison skips the flag whose start time equals the last sync, since
				// it was already stored.
				if (flag.getStartTime() > lastFlag) {
					try {
						this.m_Storage.storeFlag(flag);
						maxFlagTime = Math.max(maxFlagTime, flag.getStartTime());
					} catch (TimeInFutureException timeInFutureException) {
						Logger.getLogger(FlagsReader.class.getName()).log(Level.FINE, "Error computing maxFlagTime.", timeInFutureException);
						this.m_Problems.add(Problems.TimesInFuture);
					}
				}
			}
		}
		// This is written even when nothing new was stored, which leaves the value unchanged.
		this.m_Storage.setLastSync(FLAGS_LAST_SYNC_NAME, maxFlagTime);
	}

	/**
	 * Helper method for adding flags.
	 *
	 * @param flag The flag in which the new flags will be inserted.
	 * @param intFlag The flag byte information.
	 */
	private void addFlags(final Flag flag, final int intFlag) {

		final Set<FlagType> flagTypes = FlagsHelper.findFlags(intFlag);
		Iterator<FlagType> iter = flagTypes.iterator();
		while (iter.hasNext()) {
			flag.addFlag(iter.next());
		}
	}

	@Override
	public Set<Problems> getProblems() {
		// This returns the live set, which resetProblems clears.
		return this.m_Problems;
	}

	@Override
	public void resetProblems() {
		this.m_Problems.clear();
	}

	/**
	 * @param lastSyncMap the last synchronised times by name.
	 * @return the last synchronised flag time, 0 if there is none.
	 */
	public static long getLastSync(final Map<String, Long> lastSyncMap) {
		// A missing entry yields 0.
		return Optional.ofNullable(lastSyncMap.get(FLAGS_LAST_SYNC_NAME)).orElse(0L);
	}

	/**
	 * @param storage the current value storage.
	 * @return the last synchronised measure time.
	 * @throws StorageException
	 */
	public static Long getLastSync(final IStorageValues storage) throws StorageException {
		return storage.getLastSync(FLAGS_LAST_SYNC_NAME);
	}

	/**
	 * @param storage      the current value storage.
	 * @param newLastSyncd the new time timestamp of the last flag.
	 * @throws StorageException
	 */
	public static void setLastSync(final IStorageValues storage, final long newLastSyncd) throws StorageException {
		// The value is only moved forward, so an equal or older time leaves it unchanged.
		final var currentLastSync = storage.getLastSync();
		if (currentLastSync < newLastSyncd) {
			storage.setLastSync(newLastSyncd);
		}
	}
}
