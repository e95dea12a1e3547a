package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.TimestampFormatter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IHistoricalMeasurePointFlag;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.immutables.value.Value;

/**
 * Recording Processor for UMG96PAMID
 */
class RecordingProcessorMID {

	// -- fields --------------------------------------------------------------

	/**
	 * Bytes per record of the profile list.
	 */
	private final static int NUMBER_BYTES_RECORD = 22;

	// ValueType value, saving this value
	private static final ValueType VALUETYPE_ENERGY_CONSUMED;
	private static final ValueType VALUETYPE_FLAG;
	private static final ValueType VALUETYPE_ENERGY_SUPPLIED;

    public static final Logger LOGGER = Logger.getLogger(RecordingProcessorMID.class.getName());
	// holds the errors
    private final List<String> m_Errors = new ArrayList<>();
	private final TimeStampHolder m_TimeStampHolder;
	private final StorageParameters m_StorageParameters;
	private final int m_IntervalLength;
	private Optional<Long> m_EndLastIntervalNanoSecs = Optional.empty();
	private final IDevice m_Device;

	private final TimestampLogger m_TimestampLogger;
	private final FilterOptions m_FilterOptions;
	private boolean m_FirstValidRecordAlreadyRead = false;
	/** a determined time delta between device and PC time in secs */
	private final int m_OffsetDeviceTimeInSec;
	private boolean m_HasPersistedData = false;
	private boolean m_HasUnpersistedData = false;


	// -- methods -------------------------------------------------------------
	// ------------------------------------------------------------------------

	static {
		VALUETYPE_ENERGY_CONSUMED = ValueType.valueOf(Values.ActiveEnergyConsumedMID, Types.SUM13);
		VALUETYPE_FLAG = ValueType.valueOf(Values.FlagMID, Types.SUM13);
		VALUETYPE_ENERGY_SUPPLIED = ValueType.valueOf(Values.ActiveEnergySuppliedMID, Types.SUM13);
	}

	RecordingProcessorMID(
			final StorageParameters storageParameters,
			final int intervalLengthSeconds,
			final TimeStampHolder timeStampHolder,
			final IDevice device,
			final TimestampLogger timestampLogger,
			final FilterOptions filterOptions,
			int offsetDeviceTimeInSec
			) {
		this.m_StorageParameters = storageParameters;
		this.m_IntervalLength = intervalLengthSeconds;
		this.m_TimeStampHolder = timeStampHolder;
		this.m_Device = device;
		this.m_TimestampLogger = timestampLogger;
		this.m_FilterOptions = filterOptions;
		this.m_OffsetDeviceTimeInSec = offsetDeviceTimeInSec;
	}

	/**
	 * A record is 4 bytes end time, 8 bytes energy supplied, 8 bytes energy consumed and 2 bytes
	 * flag: 4 + 8 + 8 + 2 = 22.
	 */
	static int getRecordSize() {
		return NUMBER_BYTES_RECORD;
	}


	void initialize() throws StorageException {
		// An empty last sync leaves no previous interval end, so the first stored record starts at
		// its end time minus the interval length.
		m_EndLastIntervalNanoSecs = m_TimeStampHolder.getLastSync();
	}


	/**
	 * @return unmodifiable List of Errors since last reset of the errorlist
	 */
	List<String> getProblems() {
		// This is a read-only view of the live list, so it shows errors added later and is emptied
		// by resetProblems.
		return Collections.unmodifiableList(m_Errors);
	}


	/**
	 * reset the errorLis
	 */
	void resetProblems() {
		m_Errors.clear();
	}


	public boolean hasPersistedData() {
		return m_HasPersistedData;
	}


	public boolean hasUnpersistedData() {
		return m_HasUnpersistedData;
	}


	private void checkStorageParameters() {
		// This is checked only when assertions are enabled; otherwise a null field fails at the
		// following call.
		assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
	}


	private IStorageValues getStorageValues() {
		checkStorageParameters();
		return m_StorageParameters.getStorageValues();
	}


	private ReadOutLog getReadOutLog() {
		checkStorageParameters();
		return m_StorageParameters.getReadOutLog();
	}


	/**
	 * Reads the next pointer and the end time from the head of the buffer.
	 */
	INextAndEndTime findStartTime(final ByteBuffer buffer) {
		// Reading both ints moves the buffer position forward by 8 bytes.
		int next = buffer.getInt();
		int endTimeSeconds = buffer.getInt();
		return NextAndEndTime.builder().next(next).endTime(endTimeSeconds).build();
	}


	/**
	 * Decodes the records of the buffer and stores their values.
	 *
	 * @param buffer Buffer, der die Daten enthält
	 * @param cancelStatePoll Polling-object, das geprueft wird, ob der Auftrag abgebrochen wurde
	 * @param progressBar progress bar to update
	 * @return the next pointer if the last decoded record was accepted, otherwise empty
	 * @throws IOException
	 */
	Optional<Integer> decodeBuffer(
			final ByteBuffer buffer,
			final CancelState cancelStatePoll,
			ProgressbarLogic progressBar) throws IOException {

		// Starting at false means a -2 list or a buffer shorter than one record returns empty.
		boolean hasMoreElements = false;

		// The next pointer comes before the records, so it must be read first to align the buffer
		// on record boundaries.
		int next = buffer.getInt();

		// wenn next gleich 0xFFFFFFFE ist, wird die liste nicht weiter gefüllt
		if (next != -2) {

			boolean breakCond = false;
			while (!breakCond) {
				// The loop stops when fewer than 22 bytes remain, on cancel, or when a record is
				// rejected.
				breakCond = buffer.remaining() < getRecordSize(); // mindere buffer-size needed
				breakCond |= cancelStatePoll.isCanceled();

				if (!breakCond) {
					hasMoreElements = decodeRecord(buffer, progressBar);
				}
				breakCond |= !hasMoreElements;
			}
		}
		return hasMoreElements ? Optional.of(next) : Optional.empty();
	}


	private boolean decodeRecord(final ByteBuffer buffer, ProgressbarLogic progressBar) throws IOException {
		// These reads must follow the record layout exactly; a rejected record still consumes its
		// 22 bytes.
		int endTimeSeconds = buffer.getInt();

		double energySupplied = buffer.getDouble();
		double energyConsumed = buffer.getDouble();
		// Masking makes the flag unsigned, so a raw short of -1 becomes 65535.
		int flag = (buffer.getShort() & 0xFFFF);

		// check if endTime is zero
		final boolean isTimeZero = (endTimeSeconds == 0);

		// check correctness of the time
		if (FlagSupport.hasDeviceTimeBeenChanged(flag)) {
			getLogger().log(Level.WARNING, "time was set in device during interval (interval end={0} {1})",
					new Object[] { endTimeSeconds, TimestampFormatter.formatDateTimeStampSeconds(endTimeSeconds) });
		}

		// check descending values
		boolean isTimeDescending = !isTimeZero
			&& (m_TimeStampHolder.isBeforeActualStoredTime(endTimeSeconds) && (!FlagSupport.hasDeviceTimeBeenChanged(flag)));

		// A record within 10 s of device time with an invalid flag and both energies exactly zero
		// is treated as still being written.
		boolean wasRecordNotReadyToRead = !FlagSupport.isValidRecord(flag)
				&& (energySupplied == 0) && (energyConsumed == 0)
				&& (checkIfItIsActualStoredRecord(endTimeSeconds));

		final boolean breakCond = isTimeZero || isTimeDescending || wasRecordNotReadyToRead;
		if (!breakCond) {

			// Only accepted records update the timestamp log, the last interval end and the stored
			// time stamp.
			m_TimestampLogger.checkAndLogTimestamp(endTimeSeconds);
			m_TimestampLogger.actualizeTimestampLastRead(endTimeSeconds);

			try {
				storeRecordIfValld(endTimeSeconds, energyConsumed, energySupplied, flag, progressBar);

			    // Multiplying by a long literal widens before multiplying; 2,000,000,000 s gives
			    // 2e18 ns without int overflow.
			    long endTimeNanosecs = endTimeSeconds * 1000000000l;
			    // This must run after storing, because the start of this record is computed from
			    // the previous interval end.
			    m_EndLastIntervalNanoSecs = Optional.of(endTimeNanosecs);

				m_TimeStampHolder.actualizeTimeStamp( endTimeSeconds );
			} catch (TimeInFutureException timeInFutureException) {
				// When the toggle allows it, the record is dropped but still counts as accepted,
				// so decoding continues. The last interval end and stored time stamp are not
				// advanced.
				if (!handleTimeInFutureException(endTimeSeconds, timeInFutureException)) {
					throw timeInFutureException;
				}
			}
		}

		return !breakCond;
	}


	private static final String TOGGLE_IGNORE_TIME_IN_FUTURE = "pasw-feature-device-timeinfuture-ignore";


	private static boolean mayIgnoreTimeInFuture() {
		// The system property is read on every call and defaults to false.
		return Boolean.parseBoolean(System.getProperty(TOGGLE_IGNORE_TIME_IN_FUTURE, "false"));
	}


	private boolean handleTimeInFutureException(final int timeStampSecs, final TimeInFutureException timeInFutureException) {
		if (mayIgnoreTimeInFuture()) {
			final Supplier<String> errLogMsg = () -> String.format(
					"values for time %s discarded: timestamp is in Future", //$NON-NLS-1$
					TimestampFormatter.formatDateTimeStampSeconds(timeStampSecs));
			m_StorageParameters.getReadOutLog().logWarning(getLogger(), () -> errLogMsg.get() + " (" + timeInFutureException.getMessage() + ")");
			m_Errors.add(Bundle.UMG96PAMID_StorageService_TimestampInFuture());

			return true;
		} else {
			return false;
		}
	}


	/**
	 * The last sync is stored before the values are flushed, and only when records were stored
	 * since the last persist.
	 */
	public void persistCollectedData() throws StorageException {
		if (hasUnpersistedData()) {
			m_TimeStampHolder.storeLastSync();
			getStorageValues().flush();
			m_HasPersistedData = true;
			m_HasUnpersistedData = false;
		}
	}


	private boolean checkIfItIsActualStoredRecord(final int timeStamp) {
		// current device time
		long actualPCTime = new Date( System.currentTimeMillis() ).toInstant().getEpochSecond();
		// Adding the offset turns PC time into an estimate of device time. For example, device
		// time 1000 and record time 995 give 5 < 10, so the record counts as current.
		long actualDeviceTime = this.m_OffsetDeviceTimeInSec + actualPCTime;

		// The 'actual stored record' may not be ready yet (invalid/0 values in the record);
		// such a record has a timestamp less than 10 seconds before the current device time
		return ((actualDeviceTime - timeStamp) < 10);
	}


	private void storeRecordIfValld(
			final int endTimeSeconds,
			final double energyConsumed, final double energySupplied,
			final int flag, ProgressbarLogic progressBar
	) throws StorageException {

		if (!isRecordForStorage(flag)) {
			return;
		}

		// while leading invalid records are filtered, a valid record is the first valid one
		if (isFilteringForLeadingInvalidRecordsOn() && FlagSupport.isValidRecord(flag)) {
			m_TimestampLogger.logInfo(() -> "first valid record ", endTimeSeconds);
		}

		// Once a valid record is seen, leading-record filtering stays off for the rest of this
		// processor.
		m_FirstValidRecordAlreadyRead = m_FirstValidRecordAlreadyRead || FlagSupport.isValidRecord(flag);

		// setze den ProgressBar-Wert.
		if (!progressBar.hasStartValueSet()) {
			// The progress start comes from the first stored record; skipped records never move
			// the progress bar.
			progressBar.setStartValue(endTimeSeconds );
		}
		progressBar.setValue(endTimeSeconds );

		// handle energy
		final Set<IHistoricalMeasurePointFlag> flags = FlagSupport.decodeFlags(flag);
		final List<ValueDouble> valueList = new ArrayList<>(2);
		{
	        saveValue(VALUETYPE_ENERGY_SUPPLIED, energySupplied, flags, valueList);
	        LOGGER.fine(() -> "Saving energy supplied: " + energySupplied + ", " + FlagSupport.decodeFlags(flag));

			saveValue(VALUETYPE_ENERGY_CONSUMED, energyConsumed, flags, valueList);
	        LOGGER.fine(() -> "Saving energy consumed: " + energyConsumed + ", " + FlagSupport.decodeFlags(flag));

	        // store Flag MID only for MID-Plus
	        if( isDeviceMIDPlus() ) {
				// The flag is widened from int to double for storage.
				saveFlag(VALUETYPE_FLAG, flag, flags, valueList);
		        LOGGER.fine(() -> "Saving Flag MID: " + flag + ", " + FlagSupport.decodeFlags(flag));
			}
		}

		// For example, with interval 900 and end 10000, the assumed start is 9100. A previous end
		// of 9200 gives a start of 9200, and a previous end of 9000 gives 9100.
		long startTimeNanosecs = calculateIntervalStartNanoSecs(endTimeSeconds, flag);
	    long endTimeNanosecs = endTimeSeconds * 1000000000l;
		getStorageValues().storeValues(startTimeNanosecs, endTimeNanosecs, m_IntervalLength, valueList);
		m_HasUnpersistedData = true;
	}


	private boolean isRecordForStorage(final int flag) {
		if (!isFilteringForLeadingInvalidRecordsOn()) {
			// all records are ok for storage
			return true;
		} else {
			// for further filtering records to store - is the record valid?
			return FlagSupport.isValidRecord(flag);
		}
	}


	/**
	 * Should leading invalid records be filtered out? Checks if filtering is on
	 * and only accept the first valid record and thereafter only accept valid
	 * records.
	 */
	private boolean isFilteringForLeadingInvalidRecordsOn() {
		// After the first valid record, this always returns false, whatever the filter option.
		if (m_FirstValidRecordAlreadyRead) {
			return false;
		} else {
			return FilterOptions.TRIM_LEADING_INVALID_RECORDS.equals(m_FilterOptions);
		}
	}


	private boolean isDeviceMIDPlus() {
		// If the lookup finds no MIDType, the device is treated as not MID-Plus.
		MIDType midType = m_Device.getLookup().lookup(MIDType.class);
		return MIDType.UMG96PAMIDPlus.equals(midType);
	}


	/**
	 * calculate interval start time
	 * <br>
	 *
	 * @param endTimeSeconds interval end time [s] from device
	 * @param flag flag from device
	 * @return interval start time [ns]
	 */
	private long calculateIntervalStartNanoSecs(final int endTimeSeconds, final int flag) {
		// assume the interval has the full interval length
		long assumedStartTimeNanoSeconds = (endTimeSeconds - m_IntervalLength) * 1000000000l;

		// time set in device caused a gap: use interval start time from device (might be corrupted)
		return FlagSupport.hasDeviceTimeBeenChanged(flag)
				? assumedStartTimeNanoSeconds
				// normal case: use end of last interval as start
				: calcWithLastIntervalEnd(assumedStartTimeNanoSeconds)
				;
	}


	/**
	 * Using the maximum keeps intervals from overlapping; a gap before the assumed start is not
	 * filled.
	 */
	private long calcWithLastIntervalEnd(final long assumedStartTimeNanoSeconds) {
		// take last interval end only if it's after the calculated interval start
		return Math.max(
				m_EndLastIntervalNanoSecs.orElse( assumedStartTimeNanoSeconds),
				assumedStartTimeNanoSeconds
				);
	}


	private static Logger getLogger() {
		return LOGGER;
	}


	private void saveValue(ValueType vType, double value, Set<IHistoricalMeasurePointFlag> flags,
			List<ValueDouble> valueList)
	{
		// A null value type is skipped, and nothing is added to the list.
		if (vType != null) {
			final ValueDoubleReal valuedouble = new ValueDoubleReal(vType);
			valuedouble.setAverage(value);
			valuedouble.setFlags(flags);
			valueList.add(valuedouble);
		}
	}


	private void saveFlag(ValueType vType, final double value, final Set<IHistoricalMeasurePointFlag> flags,
			final List<ValueDouble> valueList)
	{
		if (vType != null) {
			final ValueDouble valuedouble = new ValueDouble(vType);
			valuedouble.setAvg(value);
			valuedouble.setFlags(flags);
			valueList.add(valuedouble);
		}
	}

	// -- data
	// ------------------------------------------------------------------

	/**
	 * Next pointer of the list and the end time of the block.
	 */
	@Value.Immutable
	@TelranixStyle
	interface INextAndEndTime {
		int next();
		int endTime();
	}

	static enum FilterOptions {
		/**
		 * filter out any invalid record as long no valid record has been read.
		 */
		TRIM_LEADING_INVALID_RECORDS,
		/**
		 * accept all records.
		 */
		ACCEPT_LEADING_INVALID_RECORD,
	}

}
