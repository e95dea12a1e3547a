package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg505.configuration.ConfigReader;
import de.telranix.pasw.device.umg505.configuration.DisplayConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is able to write the displaysettings back into the configfile of the device.
 * 
 */
public class DisplayWriter {
	/** Inner class for storing the picture id */
	private class SendSettings {
		/**
		 * One 12-byte record for the device. The picture number is not written into the record; it
		 * only selects the start address.
		 */
		private final int m_PictureNumber, m_NextPicX, m_NextPicY;
		private final short m_EntryAID, m_EntryBID, m_EntryCID, m_EntryPlusID;

		public SendSettings(final int pictureNumber, final int nextPicX, final int nextPicY, final short entryAID, final short entryBID, final short entryCID, final short entryPlusID) {
			m_PictureNumber = pictureNumber;
			m_NextPicX = nextPicX;
			m_NextPicY = nextPicY;
			m_EntryAID = entryAID;
			m_EntryBID = entryBID;
			m_EntryCID = entryCID;
			m_EntryPlusID = entryPlusID;

		}

		/** Current picture number */
		public int getPictureNumber() {
			return m_PictureNumber;
		}

		public short getEntryAID() {
			return m_EntryAID;
		}

		public short getEntryBID() {
			return m_EntryBID;
		}

		public short getEntryCID() {
			return m_EntryCID;
		}

		public short getEntryPlusID() {
			return m_EntryPlusID;
		}

		/** Number of the next picture for the X-Button */
		public int getNextPicX() {
			return m_NextPicX;
		}

		/** Number of the next picture for the Y-Button */
		public int getNextPicY() {
			return m_NextPicY;
		}
	}

	private final IModbusService m_ModbusService;

	private final DisplayConfiguration m_DisplayConfig;

	/**
	 * Create a new object.
	 * 
	 * @param displayConfig
	 *            Display configuration.
	 * @param modbusService
	 *            Service to write into device.
	 */
	public DisplayWriter(final DisplayConfiguration displayConfig, final IModbusService modbusService) {
		m_DisplayConfig = displayConfig;
		m_ModbusService = modbusService;
	}

	/**
	 * Write display configuration back into device.
	 * 
	 * @param buf
	 *            Buffer to write from or to device.
	 * @param loadedConfig
	 *            Configuration to write.
	 * @throws IOException
	 *             On error.
	 * @throws InterruptedException
	 *             On error.
	 */
	public void saveDisplayConfig(final ByteBuffer buf, final ConfigReader loadedConfig) throws IOException, InterruptedException {
		// max index: pageid * 100 + row id
		final Map<Integer, Integer> pictureNumbers = new HashMap<Integer, Integer>();

		// calc a picture number for all display types
		this.initPictureNumbers(pictureNumbers);

		// write display configuration
		sendDisplayValues(buf, pictureNumbers);

		// write change over settings
		sendAutoRotSettings(buf, pictureNumbers);

		// Write display contrast
		sendDisplayContrast(loadedConfig);
	}

	/**
	 * Will init the map for all picture numbers.
	 * 
	 * @param pictureNumbers
	 *            Map of stored picture numbers for modbus addresses.
	 */
	private void initPictureNumbers(final Map<Integer, Integer> pictureNumbers) {

		// Keys are row * 100 + column, so column counts must stay below 100 or keys of different
		// rows collide.
		final int maxRowCount = m_DisplayConfig.getMaxRowCount();
		final int maxColumnCount = m_DisplayConfig.getMaxColumnCount();
		// picture number for page 0 is 1
		int pictureNr = 1;

		// init list of picture numbers
		for (int row = 0; row < maxRowCount; ++row) {
			for (int column = 0; column < maxColumnCount; ++column) {
				// max index pageid * 100 + row -id
				final DisplaySettings settings = m_DisplayConfig.getDisplaySetting2(row, column);

				// just add button settings for standard types
				if (IDisplaySettings2.DisplayType.STANDARD.equals(settings.getDisplayType().getValue())) {
					// Picture numbers are 1-based and consecutive in row-major order over STANDARD
					// cells only. Example: STANDARD cells (0,0), (0,2), (1,1) give keys 0→1, 2→2,
					// 101→3.
					pictureNumbers.put(row * 100 + column, pictureNr);
					pictureNr++;
				}
			}
		}
	}

	/**
	 * Will send all display values to the device.
	 * 
	 * @param buf
	 *            Buffer to use.
	 * @param pictureNumbers
	 *            Displaying page and row id for modbus index mapping.
	 * @throws IOException
	 *             On communication error.
	 * @throws InterruptedException
	 *             On error.
	 */
	private void sendDisplayValues(final ByteBuffer buf, final Map<Integer, Integer> pictureNumbers) throws IOException, InterruptedException {
		final int maxRowCount = m_DisplayConfig.getMaxRowCount();
		final int maxColumnCount = m_DisplayConfig.getMaxColumnCount();

		// Set the values per picture
		// map[page_id * 100 + row] -> picture
		final Map<Integer, SendSettings> sendSettings = new HashMap<Integer, SendSettings>();

		// send start and end X-pos of each row
		initSendValues(maxRowCount, maxColumnCount, pictureNumbers, sendSettings);

		// calculate the last used column of each row
		final Map<Integer, Integer> lastUsedOfEveryRow = new HashMap<Integer, Integer>();
		// After initSendValues, sendSettings holds exactly the cells that have a picture number. A
		// row with none maps to null.
		for (int row = 0; row < maxRowCount; ++row) {
			Integer lastUsedInRow = null;
			for (int column = 0; column < maxColumnCount; ++column) {
				final SendSettings setting = sendSettings.get(row * 100 + column);
				if (setting != null) {
					lastUsedInRow = column;
				}
			}
			lastUsedOfEveryRow.put(row, lastUsedInRow);
		}

		transmitDisplays(maxRowCount, maxColumnCount, sendSettings, pictureNumbers, lastUsedOfEveryRow, buf);
	}

	/**
	 * Will send all initialized values to the device.
	 * 
	 * @param maxRowCount
	 *            Max rows of display matrix.
	 * @param maxColumnCount
	 *            Max columns of display matrix.
	 * @param sendSettings
	 *            Initialized values of display.
	 * @param pictureNumbers
	 *            Picture numbers of screens.
	 * @param lastUsedOfEveryRow
	 *            Last used column of the pixel matrix in every row.
	 * @param buf
	 *            Buffer to use.
	 * @throws IOException
	 *             On communication error.
	 * @throws InterruptedException
	 *             On error.
	 */
	private void transmitDisplays(final int maxRowCount, final int maxColumnCount, final Map<Integer, SendSettings> sendSettings, final Map<Integer, Integer> pictureNumbers,
			final Map<Integer, Integer> lastUsedOfEveryRow, final ByteBuffer buf) throws IOException, InterruptedException {

		// memory address, where to start writing to in the device buffer
		int memoryAddress = 10000;
		// Records are packed into one write while picture numbers run on without a gap. A write
		// holds at most 10 records, 120 bytes, so buf needs at least that capacity.
		int currentPicture = 0;

		// number of displays sent in one transmit
		int currentSendSettingsIndex = 0;

		for (int row = 0; row < maxRowCount; ++row) {
			for (int column = 0; column < maxColumnCount; ++column) {
				final SendSettings setting = sendSettings.get(row * 100 + column);
				if (setting != null) {
					// get next picture number
					currentPicture = setting.getPictureNumber();
					// memory address of the first picture of this transmission (starts at 10000)
					if (currentSendSettingsIndex == 0) {
						// The start address is 10000 plus the first buffered picture's zero-based
						// number. Example: a batch starting at picture 4 goes to 10003.
						memoryAddress = 10000 + currentPicture - 1;
					}
					// calculate current buffer position and write data into buffer
					buf.limit((currentSendSettingsIndex + 1) * 12);
					// The limit grows by 12 per record, so only the filled records are sent. The
					// absolute puts leave the position untouched.
					final int index = currentSendSettingsIndex * 12;
					// Write picture number to buffer
					buf.putShort(index + 0, (short) setting.getNextPicY());
					buf.putShort(index + 2, (short) setting.getNextPicX());
					buf.putShort(index + 4, setting.getEntryAID());
					buf.putShort(index + 6, setting.getEntryBID());
					buf.putShort(index + 8, setting.getEntryCID());
					buf.putShort(index + 10, setting.getEntryPlusID());

					currentSendSettingsIndex += 1;
				}

				// This is checked on every cell, empty ones too, so a pending batch is flushed
				// once no direct successor follows.
				if (currentSendSettingsIndex > 0) {

					// send data if the next picture is not a successor
					boolean send = true;

					// No successor is looked for once 10 records are buffered, or on the last row
					// past its last used column. The batch is always sent then.
					int maxColumnOfRow = -1;
					if (lastUsedOfEveryRow.containsKey(row)) {
						maxColumnOfRow = lastUsedOfEveryRow.get(row);
					}

					// only while fewer than 10 pictures are buffered we are checking for a successor
						if ((currentSendSettingsIndex < 10 && ((row < maxRowCount - 1) || (column < maxColumnOfRow)))) {
						// Only the next column in the same row, or else column 0 of the next row,
						// is tried. An empty cell in between ends the batch even if a later cell
						// holds the next picture.
						if (column < maxColumnOfRow) {
							// if the next pixel is enabled
							// get picture number for next column
							final int nextPixelIndex = (row * 100 + column + 1);
							if (pictureNumbers.containsKey(nextPixelIndex)) {
								// check if that is a successor
								final int nextPicture = pictureNumbers.get(nextPixelIndex);
								if (nextPicture == currentPicture + 1) {
									// pictures are succeeding, so continue
									send = false;
								}
							}
						} else {
							// get picture number for next row
							final int nexRowFirstColumn = ((row + 1) * 100 + 0);
							if (row < maxRowCount - 1 && pictureNumbers.containsKey(nexRowFirstColumn)) {
								// check if that is a successor
								final int nextPicture = pictureNumbers.get(nexRowFirstColumn);
								if (nextPicture == currentPicture + 1) {
									// pictures are succeeding, so continue
									send = false;
								}
							}
						}
					}

					if (send) {
						buf.position(0);
						m_ModbusService.sendData((short) memoryAddress, buf, 1000, null);
						// Pause of 150 ms after every write before the next device access.
						Thread.sleep(150);
						// The next record starts again at offset 0 and sets a new start address.
						currentSendSettingsIndex = 0;
					}
				}
			}
		}
	}

	/**
	 * Calculate for an index in the sendSettings list what is the next successful picture number. In the way we first
	 * using the X-Key and then the Y-Key to wander over the displays. The next picture after the last one is always the
	 * first one.
	 * 
	 * @param maxRowCount
	 *            Number of row.
	 * @param maxColumnCount
	 *            Number of columns.
	 * @param pictureNumbers
	 *            Display and row numbers of max row
	 * @param sendSettings
	 *            List of initilized send settings.
	 */
	private void initSendValues(final int maxRowCount, final int maxColumnCount, final Map<Integer, Integer> pictureNumbers, final Map<Integer, SendSettings> sendSettings) {
		// determine last index for each row and column
		final int[] lastUsedColumnInRow = new int[maxRowCount];
		// The arrays are indexed by row or column and hold grid positions, not picture numbers.
		final int[] first_X_InRow = new int[maxRowCount];
		final int[] last_Y_InColumn = new int[maxColumnCount];// last row in each column
		final int[] first_Y_InColumn = new int[maxColumnCount];

		for (int row = 0; row < maxRowCount; ++row) {
			first_X_InRow[row] = -1;
			// -2 marks a row without pictures, so the loop at the bottom skips it through the >= 0
			// check.
			lastUsedColumnInRow[row] = -2;

			for (int column = 0; column < maxColumnCount; ++column) {
				if (pictureNumbers.containsKey(row * 100 + column)) {
					lastUsedColumnInRow[row] = column;

					if (first_X_InRow[row] == -1) {
						first_X_InRow[row] = column;
					}
				}
			}
		}

		for (int column = 0; column < maxColumnCount; ++column) {
			first_Y_InColumn[column] = -1;
			// Empty columns keep first -1 and last 0. They are never read, because initSettings is
			// called only for occupied cells.
			last_Y_InColumn[column] = 0;

			for (int row = 0; row < maxRowCount; ++row) {
				if (pictureNumbers.containsKey(row * 100 + column)) {
					last_Y_InColumn[column] = row;
					if (first_Y_InColumn[column] == -1) {
						first_Y_InColumn[column] = row;
					}
				}
			}
		}

		// send start and end X-pos of each row
		for (int row = 0; row < maxRowCount; ++row) {
			if (lastUsedColumnInRow[row] >= 0) {
				// Gaps inside the row are skipped, so settings are created exactly for the keys in
				// pictureNumbers.
				for (int column = first_X_InRow[row]; column <= lastUsedColumnInRow[row]; ++column) {
					if (pictureNumbers.containsKey(row * 100 + column)) {
						initSettings(row, column, first_X_InRow, lastUsedColumnInRow, last_Y_InColumn, first_Y_InColumn, pictureNumbers, sendSettings);
					}
				}
			}
		}
	}

	/**
	 * Will create an {@link SendSettings} objects for the for the display as it mus be transmit to the device.
	 * 
	 * @param row
	 *            Row of display.
	 * @param column
	 *            Column of display.
	 * @param first_X_InRow
	 *            First column to set in each row.
	 * @param lastUsedColumnInRow
	 *            Last column in a row to set.
	 * @param last_Y_InColumn
	 *            Last row in a column to set.
	 * @param first_Y_InColumn
	 *            First row in colimn to set.
	 * @param pictureNumbers
	 *            Displayed picture number of displays.
	 * @param sendSettings
	 *            Store settings in this map.
	 */
	private void initSettings(final int row, final int column, final int[] first_X_InRow, final int[] lastUsedColumnInRow, final int[] last_Y_InColumn, final int[] first_Y_InColumn,
			final Map<Integer, Integer> pictureNumbers, final Map<Integer, SendSettings> sendSettings) {
		// X and Y targets are sent as zero-based picture numbers (picture number minus 1).
		final DisplaySettings settings = m_DisplayConfig.getDisplaySetting2(row, column);
		final int pictureNumber = pictureNumbers.get(row * 100 + column);
		int nextPicY, nextPicX;

		// top to the last Y picture or last row
		if (row != last_Y_InColumn[column]) {
			// Y steps down to the next occupied row in this column and wraps to the topmost
			// occupied row after the last. A column with one picture points to itself.
			nextPicY = pictureNumbers.get(row * 100 + column) - 1;

			for (int row_plus = row + 1; row_plus <= last_Y_InColumn[column]; ++row_plus) {
				if (pictureNumbers.containsKey(row_plus * 100 + column)) {
					nextPicY = pictureNumbers.get(row_plus * 100 + column) - 1;
					break;
				}
			}
		} else {
			nextPicY = pictureNumbers.get(first_Y_InColumn[column] * 100 + column) - 1;
		}

		// top to the last X picture or last column
		if (column != lastUsedColumnInRow[row]) {
			// X steps right to the next occupied column in this row and wraps to the first one.
			// Example: pictures 1 at (0,0) and 2 at (0,2) give X targets 1 and 0.
			nextPicX = pictureNumbers.get(row * 100 + column) - 1;

			for (int column_plus = column + 1; column_plus <= lastUsedColumnInRow[row]; ++column_plus) {
				if (pictureNumbers.containsKey(row * 100 + column_plus)) {
					nextPicX = pictureNumbers.get(row * 100 + column_plus) - 1;
					break;
				}
			}
		} else {
			nextPicX = pictureNumbers.get(row * 100 + first_X_InRow[row]) - 1;
		}

		final SendSettings settingNew = new SendSettings(pictureNumber, nextPicX, nextPicY, settings.getEntryAID(), settings.getEntryBID(), settings.getEntryCID(),
				settings.getEntryPlusID());
		sendSettings.put(row * 100 + column, settingNew);
	}

	/**
	 * sending and writing the autorotation parameters from the current DisplayConfiguration to the device with
	 * Modbus
	 * 
	 * @param buf
	 *            The ByteBuffer which handles the incoming an outgoing data
	 * @param pictureNumbers
	 *            displaying page and row id for modbus index mapping
	 * @throws IOException
	 *             On communication error.
	 * @throws InterruptedException
	 *             On error.
	 */
	private void sendAutoRotSettings(final ByteBuffer buf, final Map<Integer, Integer> pictureNumbers) throws IOException, InterruptedException {

		final int rows = m_DisplayConfig.getMaxRowCount();
		final int columns = m_DisplayConfig.getMaxColumnCount();

		// save the AutoRot Items in the buffer
		buf.clear();
		// the AutoRot list is sent as 141 bytes
		buf.limit(141);

		// clear the ByteBuffer by setting all values to 0
		for (int j = 0; j < 141; ++j) {
			// clear() only resets position and limit. Without this loop, bytes from the display
			// records would stay in the AutoRot list.
			buf.put(j, (byte) 0);
		}

		for (int currentRow = 0; currentRow < rows; ++currentRow) {
			for (int currentColumn = 0; currentColumn < columns; ++currentColumn) {
				final Integer picNumbers = pictureNumbers.get(currentRow * 100 + currentColumn);
				if (picNumbers != null) {
					if (m_DisplayConfig.getDisplaySetting(currentRow, currentColumn).getChangeOverActivationState().getValue()) {
						// Byte n holds n + 1 when picture n + 1 is in the AutoRot list and 0
						// otherwise. Example: picture 3 sets byte 2 to 3. A picture number above
						// 141 is past the limit and makes put throw IndexOutOfBoundsException.
						final int position = picNumbers - 1;
						// the byte at index n holds n + 1 if that picture is part of the AutoRot list
						buf.put(position, (byte) (position + 1));
					}
				}
			}
		}

		// sending the new AutoRot Settings to the device on address 9300
		m_ModbusService.sendData((short) 9300, buf, null);
		// Same 150 ms pause as after the display writes.
		Thread.sleep(150);
		// changeovertime
		buf.clear();
		// The change-over time is one 16-bit value. 0 is written when change-over is not
		// activated.
		buf.limit(2);

		if (IDisplayConfiguration2.ChangeOverSetting.ACTIVATED.equals(m_DisplayConfig.getChangeOverSetting().getValue())) {
			// shortValue() keeps only the low 16 bits of larger values.
			buf.putShort(0, m_DisplayConfig.getChangeOverTime().getValue().shortValue());
		} else {
			buf.putShort(0, (short) 0);
		}
		m_ModbusService.sendData((short) 9200, buf, null);
		Thread.sleep(150);
	}

	/**
	 * Store contrast value in config buffer for sending all values to modbus.
	 * 
	 * @param loadedConfig
	 *            Config buffer.
	 */
	private void sendDisplayContrast(final ConfigReader loadedConfig) {
		// Write display contrast
		loadedConfig.putByte(5000, 13, m_DisplayConfig.getDisplayContrast().getValue().byteValue());
	}
}
