/*
 * Converts each device's user-value file from a narrow fixed-width record layout to a wider one.
 * For every device directory the stream yields, upgrade() builds a DeviceValueServiceConverter.
 * The converter reads device_value.data into the inherited user and global value lists, writes
 * those lists to device_value2.data under an exclusive file lock, and then deletes the old file.
 * Records keep the same field order: register number, device name, unit, user name. Only the
 * widths grow, from 32, 16 and 64 bytes to 512, 32 and 512.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.base.AbstractDeviceValueService;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * User values are converted into a new file with larger fields:
 * device name and user name get 512 bytes, the unit gets 32 bytes.
 *
 */
public class Upgrade9To10 extends AbstractUpgrade
{
	/**
	 * All devices
	 */
	private final Path m_DevicesPath;

	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade9To10(Path pathDb)
	{
		super(10, pathDb.resolve("globals.entry"));
		m_DevicesPath = pathDb.resolve("devices");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void upgrade() throws StorageException
	{
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_DevicesPath, FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
			for (Path devicePath : stream) {
				final DeviceValueServiceConverter dvsc = new DeviceValueServiceConverter(devicePath);
				dvsc.loadUserValues();
				// Saving comes before deleting, so if the save throws, the old file of that device
				// is still on disk.
				dvsc.saveUserValues();
				dvsc.deleteOldData();
			}

		} catch (IOException ex) {
			throw new StorageException("Converting user defined values to 512 bytes failed", ex);
		}
	}

	/**
	 * {@inheritDoc }
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	public String getDescription()
	{
		return Bundle.Upgrade9To10_Description();
	}

	static class DeviceValueServiceConverter extends AbstractDeviceValueService
	{
		/**
		 * Each new record is 4 + 512 + 32 + 512 = 1060 bytes, so two values need a 2120-byte
		 * buffer.
		 */
		private static final int FRAME_SIZE = 4 // int for value register number
			+ 512 // device name
			+ 32 // unit
			+ 512 // user name
			;

		private static final String DEVICE_VALUES_NAME = "device_value.data";

		private static final String DEVICE_VALUES_NAME_NEW = "device_value2.data";

		private final Path m_DeviceDir;

		public DeviceValueServiceConverter(Path deviceDir)
		{
			m_DeviceDir = deviceDir;
		}

		/**
		 * upgrade() calls only loadUserValues, saveUserValues and deleteOldData; tryAdd and
		 * readAll throw on any call.
		 */
		@Override
		protected boolean tryAdd(UserValue v) throws IOException
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}

		@Override
		protected List<UserValue> readAll() throws StorageException
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}

		protected void deleteOldData() throws IOException
		{
			Files.deleteIfExists(m_DeviceDir.resolve(DEVICE_VALUES_NAME));
		}

		protected void checkFieldLength(Field field, String value) throws IllegalArgumentException
		{
			//nothing here
		}

		protected void loadUserValues() throws StorageException
		{
			// compareAndSet lets the file be read at most once per converter; a second call leaves
			// the lists unchanged.
			if (m_AreValuesLoaded.compareAndSet(false, true)) {
				final Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME);

				try {

					// A missing old file is caught below and leaves both lists empty; the save
					// then writes nothing, and deleteIfExists does nothing.
					try (final SeekableByteChannel channel = Files.newByteChannel(file)) {
						final ByteBuffer readBuffer = ByteBuffer.allocate((int) Files.size(file));
						int readResult = 0;
						// Reads until the buffer is full or read returns -1 at end of stream.
						while (readResult >= 0 && readBuffer.hasRemaining()) {
							readResult = channel.read(readBuffer);
						}
						readBuffer.flip();

						// field sizes of the old format
						byte[] devName = new byte[32];
						byte[] devUnit = new byte[16];
						byte[] usrName = new byte[64];

						final Charset cSet = StandardCharsets.UTF_8;

						// Each pass takes one old record of 4 + 32 + 16 + 64 = 116 bytes, so a
						// 232-byte file gives two values; the loop assumes the file holds only
						// whole records.
						while (readBuffer.hasRemaining()) {
							int regNr = readBuffer.getInt();

							readBuffer.get(devName);
							readBuffer.get(devUnit);
							readBuffer.get(usrName);

							final ValueType vType = ValueType.valueOf(regNr);
							// trim() drops every char up to U+0020, which removes the NUL padding
							// of each field; the constructor takes the user name before the unit,
							// unlike the file order.
							final UserValue uValue = new UserValue(
								cSet.decode(ByteBuffer.wrap(devName)).toString().trim(),
								cSet.decode(ByteBuffer.wrap(usrName)).toString().trim(),
								cSet.decode(ByteBuffer.wrap(devUnit)).toString().trim(),
								vType);
							uValue.saved();

							vType.setName(uValue.getUserName());
							vType.setUnit(uValue.getUnit());
							// Values that are neither UserDefined nor GlobalValue are not put in
							// the lists, so they are not written to the new file.
							if (Values.UserDefined.equals(vType.getValue())) {
								m_ListUserValues.add(uValue);
							}
							if (Values.GlobalValue.equals(vType.getValue())) {
								m_ListGlobalValues.add(uValue);
							}
						}
					} catch (NoSuchFileException | FileNotFoundException e) {
						//partial loading, we do nothing
					} catch (IOException ex) {
						throw new StorageException("Could not load User Values", ex);
					}

				} catch (IOException ex) {
					throw new StorageException("Could not load User Values, FileLock failure", ex);
				}
			}
		}

		public void saveUserValues() throws StorageException
		{
			try {

				int allCount = m_ListUserValues.size() + m_ListGlobalValues.size();
				// With no values, no new file is created.
				if (allCount > 0) {
					ByteBuffer saveBuffer = ByteBuffer.allocate(allCount * FRAME_SIZE);
					putValues(m_ListUserValues, saveBuffer);
					putValues(m_ListGlobalValues, saveBuffer);
					saveBuffer.flip();

					final Path file = m_DeviceDir.resolve(DEVICE_VALUES_NAME_NEW);
					// The exclusive lock is held for the whole write and is created with the file
					// if it does not exist yet.
					final FileLockHelper lock = FileLockHelper.getExclusiveInstance(file, FileLockHelper.OPTIONS.createFileIfNotExists);
					lock.lock();
					try {
						final SeekableByteChannel channel = lock.getChannel();
						int writeResult = 0;
						while (writeResult >= 0 && saveBuffer.hasRemaining()) {
							writeResult = channel.write(saveBuffer);
						}
					} finally {
						// An unlock failure is logged instead of thrown, so it never replaces an
						// exception from the write.
						try {
							lock.unlock();
						} catch (IOException unlockException) {
							FileLockHelper.logExceptionUnlock(unlockException);
						}
					}
				}
			} catch (IOException ex) {
				throw new StorageException("Could not save User Values", ex);
			}
		}

		private void putValues(final Collection<UserValue> values, final ByteBuffer saveBuffer)
		{
			// The scratch buffers are reused for every value; zeroBytes has 512 bytes, which
			// covers the widest field.
			ByteBuffer devName = ByteBuffer.allocate(512);
			ByteBuffer devUnit = ByteBuffer.allocate(32);
			ByteBuffer usrName = ByteBuffer.allocate(512);

			byte[] zeroBytes = new byte[512];

			final Charset cSet = StandardCharsets.UTF_8;

			for (final UserValue uValue : values) {
				saveBuffer.putInt(uValue.getValueType().getRegisterNumber());

				devName.clear();
				try {
					// An encoded name longer than the field overflows the buffer and becomes an
					// IllegalStateException that names the limit.
					devName.put(cSet.encode(uValue.getDeviceName()));
				} catch (java.nio.BufferOverflowException e) {
					throw new IllegalStateException("Device name is too long. Limit " + devName.limit() + " value: " + uValue.getDeviceName(), e);
				}
				// Pads the rest of the field with zeros; for a unit "kWh", 3 encoded bytes are
				// followed by 29 zeros to fill the 32 bytes.
				devName.put(zeroBytes, 0, devName.remaining());
				devName.flip();
				saveBuffer.put(devName);

				devUnit.clear();
				try {
					devUnit.put(cSet.encode(uValue.getUnit()));
				} catch (java.nio.BufferOverflowException e) {
					throw new IllegalStateException("unit is too long. Limit " + devUnit.limit() + " value: " + uValue.getUnit(), e);
				}
				devUnit.put(zeroBytes, 0, devUnit.remaining());
				devUnit.flip();
				saveBuffer.put(devUnit);

				usrName.clear();
				try {
					usrName.put(cSet.encode(uValue.getUserName()));
				} catch (java.nio.BufferOverflowException e) {
					throw new IllegalStateException("user name is too long. Limit " + usrName.limit() + " value: " + uValue.getUserName(), e);
				}
				usrName.put(zeroBytes, 0, usrName.remaining());
				usrName.flip();
				saveBuffer.put(usrName);

				uValue.saved();
			}
		}

	}
}
