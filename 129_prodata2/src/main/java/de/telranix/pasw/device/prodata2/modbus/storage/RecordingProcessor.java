/*
 * Decodes recording buffers read from the device into stored values. decodeBuffer first reads a
 * leading int that tells where the next read continues. It then parses records while at least a
 * header's worth of bytes remains: start and end times in seconds, a value count, flags and an
 * interval time, followed by value entries whose size depends on the min/max flags. Each entry's
 * Modbus address maps to a known or user-created value type, plus an optional scaled type from the
 * S0 input settings. Values are stored per record, the latest end time is tracked in nanoseconds
 * for setLastSync, and each unknown address is reported once through getProblems.
 */
package de.telranix.pasw.device.prodata2.modbus.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.prodata2.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.prodata2.recordings.RecordingVTypeMapper;
import de.telranix.pasw.device.prodata2.s0inputmapping.S0InParamSettings;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

class RecordingProcessor {
	/**
	 * Key under which the storage keeps the recordings' own last-sync time, separate from the
	 * storage's general last-sync value.
	 */
	private static final String RECORDING_LAST_SYNC_NAME = "recordings";
	/**
	 * Header flag bits: when set, every value entry carries an extra float, the minimum before the
	 * maximum, after its average.
	 */
	private static final int RECFLAG_MIN = 0b0100;
	private static final int RECFLAG_MAX = 0b1000;
	/**
	 * Header bytes per record: start time (4), end time (4), element count (2), flags (2) and
	 * interval time (2), which adds up to 14.
	 */
	private static final int HEADERSIZE = 0x0e;
	/**
	 * User-facing messages gathered while decoding; the caller reads them with getProblems and
	 * clears them with resetProblems.
	 */
	private final List<String> m_Errors;
	/**
	 * Largest stored record end time, in nanoseconds; it stays 0 until a record that has resolved
	 * values is stored.
	 */
	private long m_LastDate;
	private final IStorageValues m_Storage;
	private final IDeviceValueService m_UsrValService;
	/**
	 * Addresses already reported as unknown, so each one produces at most one message per
	 * processor instance.
	 */
	private final Set<Integer> m_UnknownValueIDs;
	private final ReadOutLog m_ReadOutLog;
	private final S0InParamSettings m_S0InParams;

	RecordingProcessor(final IStorageValues storage, final IDeviceValueService usrValService, final S0InParamSettings s0InParams, final ReadOutLog readOutLog) {
		m_Errors = new ArrayList<>();
		m_LastDate = 0;
		m_Storage = storage;
		m_UsrValService = usrValService;
		m_S0InParams = s0InParams;
		m_UnknownValueIDs = new HashSet<>();
		m_ReadOutLog = readOutLog;
	}

	long getLastDate() {
		return m_LastDate;
	}

	List<String> getProblems() {
		return Collections.unmodifiableList(m_Errors);
	}

	void resetProblems() {
		m_Errors.clear();
	}

	/**
	 * Reads the continuation int at the buffer's position, then decodes records until one has zero
	 * values, fewer than 14 bytes remain, or the task is cancelled. The int is returned so the
	 * caller can build its next request.
	 */
	int decodeBuffer(final ByteBuffer buffer, final Task task) throws IOException {
		final int next = buffer.getInt();
		boolean hasElements;
		do {
			if (buffer.remaining() >= HEADERSIZE) {
				hasElements = decodeRecord(buffer);
			} else {
				hasElements = false;
			}
		} while (hasElements && !task.isCanceled());
		return next;
	}

	/**
	 * Returns whether the record declared any values; a record whose values all fail to resolve to
	 * a type still returns true but stores nothing.
	 */
	private boolean decodeRecord(final ByteBuffer buffer) throws IOException {
		int elementcnt;
		int recordSize;
		short intervaltime;
		final List<ValueDouble> valueList = new ArrayList<>(1);
		final int startTime = buffer.getInt();
		final int endTime = buffer.getInt();
		elementcnt = buffer.getShort();
		final short flags = buffer.getShort();
		intervaltime = buffer.getShort();
		// The count is checked against how many entries of this size fit in the remaining bytes
		// before any are read, so a corrupt count raises IOException instead of running out of
		// bytes mid-record. For example, with both flags set entries are 16 bytes, and 40
		// remaining bytes allow at most 2.
		recordSize = calcRecSize(flags);
		checkElementCount(elementcnt, calcMaxRecordsFitting(buffer, recordSize));
		final boolean hasElements = elementcnt > 0;
		for (int i = 0; i < elementcnt; i++) {
			final int addr = buffer.getShort();
			// The status short is read only to advance past it.
			@SuppressWarnings("unused")
			final
			short status = buffer.getShort();
			final float value = buffer.getFloat();
			// Min and max are read in this order and only when flagged, which matches the size
			// that calcRecSize computed.
			final Float min = (flags & RECFLAG_MIN) == 0 ? null : buffer.getFloat();
			final Float max = (flags & RECFLAG_MAX) == 0 ? null : buffer.getFloat();

			final ValueType vType = findValueType(addr);
			// One entry can produce two values: its own type and, if configured, a scaled mapped
			// type.
			saveValue(vType, value, min, max, valueList);

			final MappedValueParams mappedValueParams = findMappedValueType(vType);
			saveMappedValue(mappedValueParams, value, min, max, valueList);

		}
		if (!valueList.isEmpty()) {
			// Times arrive in seconds and are stored in nanoseconds; the long factor makes the int
			// times multiply as long, so the result cannot overflow.
			m_Storage.storeValues(1000000000L * startTime, 1000000000L * endTime,
					intervaltime, valueList);
			m_LastDate = Math.max(m_LastDate, 1000000000L * endTime);
		}
		return hasElements;
	}

	/**
	 * For a negative count or one above what fits, logs the details to the readout log and throws
	 * IOException with the localized text, which ends the readout.
	 */
	private void checkElementCount(int elementCnt, int maxRecords) throws IOException {
		if ((elementCnt < 0) || (elementCnt > maxRecords)) {
			final String logErrMsg = String.format(
					"device returns invalid number for values in record = %d (must be 0...%d) - readout stopped",
					elementCnt, maxRecords);
			logErrorMessage(logErrMsg);
			final String errMsg = Bundle.ProData2_StorageService_ErrorRecordValueCount();
			throw new IOException(errMsg);
		}
	}

	/**
	 * Adds nothing when the type is null, for example for an unknown address when there is no user
	 * value service.
	 */
	private void saveValue(final ValueType vType, final float value, final Float min, final Float max,
			final List<ValueDouble> valueList) {
		if (vType != null) {
			final ValueDouble valuedouble = new ValueDouble(vType);
			valuedouble.setAvg(value);
			if (min != null) {
				valuedouble.setMin(min);
			}
			if (max != null) {
				valuedouble.setMax(max);
			}
			valueList.add(valuedouble);
		}
	}

	private void saveMappedValue(final MappedValueParams valueParamsMapped, final float value, final Float min,
			final Float max, final List<ValueDouble> valueList) {
		if ((valueParamsMapped != null) && (valueParamsMapped.getVTypeMapped() != null)) {
			final ValueType vTypeMapped = valueParamsMapped.getVTypeMapped();
			// The same scaling multiplies avg, min and max, so with scaling 0.5 an avg of 10
			// becomes 5.
			final float valueMapped = value * valueParamsMapped.getScaling();
			final Float minMapped = calcMappedValue(valueParamsMapped, min);
			final Float maxMapped = calcMappedValue(valueParamsMapped, max);
			saveValue(vTypeMapped, valueMapped, minMapped, maxMapped, valueList);
		}
	}

	private Float calcMappedValue(final MappedValueParams valueParamsMapped, final Float value) {
		return (value == null) ? null : Float.valueOf(value.floatValue() * valueParamsMapped.getScaling());
	}

	/**
	 * Checks the fixed address table first. On a miss it reports the address and falls back to a
	 * global user value named after it, which can be null.
	 */
	private ValueType findValueType(final int modbusAddr) {
		ValueType vTypeTemp = RecordingVTypeMapper.modbusAddr2ValueType(modbusAddr);
		ValueType vType;
		if (vTypeTemp == null) {
			createUnknownValueIDWarning(modbusAddr);
			vType = addUserValue(modbusAddr);
		} else {
			vType = vTypeTemp;
		}
		return vType;
	}

	private void createUnknownValueIDWarning(final int modbusAddr) {
		if (!m_UnknownValueIDs.contains(modbusAddr)) {
			final String logErrMsg = String.format("%s : %d", "Error Unknown Value-Id", modbusAddr);
			logErrorMessage(logErrMsg);
			// Joins the two localized lines and the address, in the form "line1 (line2 = 1234)".
			final String errMsg = String.format("%s (%s = %d)",
					Bundle.ProData2_StorageService_ErrorUnknownValueIdLine1(),
					Bundle.ProData2_StorageService_ErrorUnknownValueIdLine2(), modbusAddr);
			m_Errors.add(errMsg);
			m_UnknownValueIDs.add(modbusAddr);
		}
	}

	/**
	 * Global user values never get a mapping; for other types the S0 settings are queried, and the
	 * result is kept only if it names a mapped type.
	 */
	private MappedValueParams findMappedValueType(final ValueType vType) {
		final MappedValueParams result;
		if (vType != null && !Values.GlobalValue.equals(vType.getValue())) {
			final MappedValueParams valueParams = m_S0InParams.getMappedValueParams(vType, m_UsrValService, null);
			result = (valueParams != null) && (valueParams.getVTypeMapped() != null) ? valueParams : null;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Reuses the global value named ModbusAddress_<id> (for example ModbusAddress_1234) or creates
	 * it; returns null when there is no value service.
	 */
	private ValueType addUserValue(final int valueid) {
		final IUserValue usrValue;

		if (m_UsrValService != null) {
			final String usrName = String.format("ModbusAddress_%d", valueid);
			final IUserValue usrValueTemp = m_UsrValService.getGlobalValue(usrName);

			if (usrValueTemp == null) {
				usrValue = m_UsrValService.addGlobalValue(usrName, usrName, "");
			} else {
				usrValue = usrValueTemp;
			}
		} else {
			usrValue = null;
		}
		return usrValue == null ? null : usrValue.getValueType();
	}

	/**
	 * Prefers the recordings-specific last sync; when that is 0, meaning never set, it falls back
	 * to the storage's general last sync.
	 */
	long getLastSync() throws StorageException {
		final long resultTemp = m_Storage.getLastSync(RECORDING_LAST_SYNC_NAME);
		return (resultTemp == 0L) ? m_Storage.getLastSync() : resultTemp;
	}

	/**
	 * Raises each of the two last-sync values to getLastDate only if it is currently lower, so
	 * neither value ever moves backwards.
	 */
	void setLastSync() throws StorageException {
		final String lastSyncKey = RECORDING_LAST_SYNC_NAME;
		if (m_Storage.getLastSync(RECORDING_LAST_SYNC_NAME) < getLastDate()) {
			m_Storage.setLastSync(RECORDING_LAST_SYNC_NAME, getLastDate());
		}
		if (m_Storage.getLastSync() < getLastDate()) {
			m_Storage.setLastSync(getLastDate());
		}
	}

	private void logErrorMessage(String message) {
		m_ReadOutLog.logError(Logger.getLogger(RecordingProcessor.class.getName()), message);
	}

	/**
	 * Integer division, so 33 remaining bytes with 8-byte entries allow 4 entries.
	 */
	private int calcMaxRecordsFitting(ByteBuffer buffer, int recordSize) {
		return buffer.remaining() / recordSize;
	}

	/**
	 * Entry size is address (2), status (2) and average float (4), plus 4 for each flagged min or
	 * max, giving 8, 12 or 16 bytes.
	 */
	private int calcRecSize(short flags) {
		int result = 8;
		if ((flags & RECFLAG_MIN) != 0) {
			result += 4;
		}
		if ((flags & RECFLAG_MAX) != 0) {
			result += 4;
		}
		return result;
	}
}
