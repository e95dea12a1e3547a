/*
 * Reads one event sequence from the device flash over Modbus and stores it as one Sequence per
 * selected value type. readSingleSequence skips any header whose trigger time is not newer than
 * the stored last-sync stamp. It then pulls raw bytes in chunks, where each reply names the flash
 * address for the next request, and decodes unsigned 16-bit values scaled per value type. After a
 * successful store it advances the last-sync stamp and flushes. Subclasses supply the sample rate,
 * the pre/post counts, the value types, the scale factors, the register, the chunk size and the
 * start address. A TimeInFutureException is swallowed only when a system property allows it; in
 * that case a soft error is sent to the parent service.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.TimestampFormatter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceRunStateCheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * Liest einzelne Sequenzen direkt über Modbus aus dem Gerät und speichert sie.
 */
@SuppressWarnings("PMD.AccessorClassGeneration")
public abstract class AbstractSingleSequenceReader {
	
	/**
	 * Name of the system property that enables dropping sequences whose timestamp lies in the
	 * future; only the value "true" enables it.
	 */
	private static final String TOGGLE_IGNORE_TIME_IN_FUTURE = "pasw-feature-device-timeinfuture-ignore";

	private final StorageParameters m_StorageParameters;
	
	private final IStorageValues m_StorageValues;
	
	private final String m_LastSyncID;
	
	/**
	 * Queued error texts, which signalErrors sends and then clears.
	 */
	private final List<String> m_Errors = new ArrayList<>();
	
	/**
	 * -1 and -3 are end markers that the device returns as the next address; -2 only marks that no
	 * reply has arrived yet, so the first request uses the start address.
	 */
	private static final int NO_MORE_DATA				  = -1;
	private static final int NO_DATA_FOR_REQUESTED_INTERVAL = -3;
	private static final int NEXTBYTE_UNUSED 			  = -2;
	
	protected AbstractSingleSequenceReader(final StorageParameters storageParameters, final String lastSyncID) {
		m_StorageParameters = storageParameters;
		m_StorageValues = storageParameters.getStorageValues();
		m_LastSyncID = lastSyncID;
	}
	
	private static boolean mayIgnoreTimeInFuture() {
		// system property is checked on every call
		return Boolean.parseBoolean(System.getProperty(
				TOGGLE_IGNORE_TIME_IN_FUTURE, 
				"false"));
	}
	
	/*
	 * liest die Sequenz zu <code>seqHeader</code>, sofern sie nach dem letzten Sync-Zeitpunkt liegt,
	 * und speichert sie
	 */
	boolean readSingleSequence(final ISequenceHeader seqHeader,
			                   final IModbusService modbusService, 
			                   final StorageRecordIDErrorChecker strgReadErrCheck, 
			                   final CancelState cancelStatePoll) throws IOException {	
		
		// Equal timestamps count as old: with a last sync of 5000 and a trigger time of 5000 the
		// method returns false without any Modbus traffic.
		if (m_StorageValues.getLastSync(m_LastSyncID) >= seqHeader.triggerTimeInNanoSec()) {
			return false; // skip old data with no error
		}
		
		final ByteBuffer sequenceData = readSingleSequenceIntern(seqHeader, modbusService, strgReadErrCheck, cancelStatePoll); 
		boolean hasStoredSequence = false;
		
		// Remaining space means the readout stopped early (end marker or cancel) before the
		// expected byte count arrived; the partial sequence is only logged, and last sync is not
		// advanced.
		if (sequenceData.hasRemaining()) {
			m_StorageParameters.getReadOutLog().logWarning(getLogger(), () -> String.format(
					"sequence for time stamp=%s discarded , could only read %d of %d bytes", formatDateTimeForSequence(seqHeader), 
					sequenceData.position(), sequenceData.limit()));
		} else {
			// The buffer is full here, so flip keeps the limit at the full size and resets the
			// position to 0 for decoding.
			sequenceData.flip();
			try {
				decodeAndStoreSequence(seqHeader, sequenceData);
				
				// The stamp only ever moves forward, never back.
				if (m_StorageValues.getLastSync(m_LastSyncID) < seqHeader.triggerTimeInNanoSec()) {
					m_StorageValues.setLastSync(m_LastSyncID, seqHeader.triggerTimeInNanoSec());
				}
				
				m_StorageValues.flush();
				hasStoredSequence = true;
			} catch (TimeInFutureException timeInFutureException) {
				// When the exception is ignored, nothing is stored for this header, last sync
				// stays unchanged and the method returns false.
				if (!handleTimeInFutureException(seqHeader, timeInFutureException)) {
					// only ignore when enabled, otherwise re-throw
					throw timeInFutureException; // NOPMD AvoidThrowingRawExceptionTypes
				}
			}
		}
		
		return hasStoredSequence;
	}

	private boolean handleTimeInFutureException(final ISequenceHeader seqHeader, final TimeInFutureException timeInFutureException) {
		// Returns true only when the property allows ignoring; the caller rethrows on false.
		if (mayIgnoreTimeInFuture()) {
			final Supplier <String> errLogMsg = () -> String.format("sequence for time %s discarded: timestamp for sequence is in Future", formatDateTimeForSequence(seqHeader));
			m_StorageParameters.getReadOutLog().logWarning(getLogger(), () -> errLogMsg.get() + " (" + timeInFutureException.getMessage() + ")");
			m_Errors.add(Bundle.UMG96PQL_StorageService_Sequence_TimestampInFuture());	
			signalErrors();
			return true;
		} else{
			return false;
		}
	}
	
	private static String formatDateTimeForSequence(final ISequenceHeader seqHeader) {
		// Integer division turns nanoseconds into milliseconds, e.g. 1_500_000 ns becomes 1 ms.
		return TimestampFormatter.formatDateTimeStampMilliSeconds(seqHeader.triggerTimeInNanoSec() / 1_000_000L);
	}

	private static Logger getLogger() {
		return Logger.getLogger(AbstractSingleSequenceReader.class.getName());
	}
	
	private void signalErrors() {
		// Each queued text is sent as a SoftError message to the parent service, and the list is
		// then cleared so no message is sent twice.
		if (!m_Errors.isEmpty()) {
			final IService parentService = m_StorageParameters.getParentService();
			m_Errors.stream().map(msg -> new Message(MessageType.SoftError, msg)).forEach(parentService::sendMessage);
			m_Errors.clear();
		}
	}	

	protected abstract double getSampleRate(final ISequenceHeader seqHeader);
	protected abstract int getPreCount(final ISequenceHeader seqHeader);
	protected abstract int getPostCount(final ISequenceHeader seqHeader);
	protected abstract List<ISequenceValueType> getSeqValueTypes();
	protected abstract boolean hasToStoreSequence(final ValueType vType, final ISequenceHeader seqHeader);

	private void decodeAndStoreSequence(final ISequenceHeader seqHeader,
								   		final ByteBuffer sequenceData) throws StorageException {
		// The three-wire flag comes only from version-2 header info; without it the flag is false
		// and the standard value types are used.
		final boolean isLL = seqHeader.additionalInfoForVersion2().map(ISequenceHeaderAdditionVersion2::isThreewire).orElse(Boolean.FALSE);
		
		// Scale factors are resolved for every value type, including those that hasToStoreSequence
		// then skips.
		final List<ISequenceSpecifications> vTypeWithScalings = getSeqValueTypes().stream()
				.map(seqValType -> buildSeqSpecs(seqValType, isLL, seqHeader, this::retrieveScaleFactor))
				.collect(Collectors.toList());
		
		for (int i = 0; i < vTypeWithScalings.size(); i++) {
			final ISequenceSpecifications vTypeWithScaling = vTypeWithScalings.get(i);
			// The subclass decides per value type whether that column is stored; each stored
			// column becomes its own Sequence.
			if (hasToStoreSequence(vTypeWithScaling.getVType().getValueType(), seqHeader)) {
				decodeAndStoreSequence(seqHeader, sequenceData, vTypeWithScaling);
			}
		}
	}
	
	protected abstract float retrieveScaleFactor(final ISequenceHeader seqHeader, int indexInDataPoint);

	private void decodeAndStoreSequence(final ISequenceHeader seqHeader,
										final ByteBuffer sequenceData,
										final ISequenceSpecifications vTypeWithScaling) throws StorageException {
		final Sequence sequence = new Sequence();
		sequence.setReason(SequenceReason.Event);
		sequence.setType(SequenceType.EffectiveValues);
		
		/*
		 * set Pre
		 */
		final int preCount = getPreCount(seqHeader);		
		final int postCount = getPostCount(seqHeader);
		
		sequence.setPretrigger(preCount);
		
		/*
		 * set triggertime based on the given sample rate
		 */
		final double sampleRate = getSampleRate(seqHeader);
		sequence.setSampleRate(sampleRate);
		
		final double preInSec = preCount  / sampleRate;
		final double postInSec = postCount / sampleRate;
		
		// Example: 100 pretrigger points at 50 Hz give 2 s, so the start lies 2_000_000_000 ns
		// before the trigger; the end is computed the same way from the post count.
		final long seqStartInNanoSec = seqHeader.triggerTimeInNanoSec() - Math.round(preInSec * 1_000_000_000L);
		final long seqEndInNanoSec = seqHeader.triggerTimeInNanoSec() + Math.round(postInSec * 1_000_000_000L);
		
		sequence.setStartTime(seqStartInNanoSec);
		sequence.setEndTime(seqEndInNanoSec);
				
		// setzten der Werte
		sequence.setIValue(vTypeWithScaling.getVType().getIValue());
		sequence.setValueType(vTypeWithScaling.getVType().getValueType());
		
		/*
		 * store data
		 */
		final float[] seqValues = new float[Math.min(preCount + postCount, sequenceData.limit() / getBytesPerSequencePoint())];
		final int indexInDataPoint = vTypeWithScaling.getIndexInDataPoint();
		
		for (int dataSetNr = 0; dataSetNr < seqValues.length; dataSetNr++) {
			final int  indexStartSeqPoint = dataSetNr * getBytesPerSequencePoint();
			// Absolute little-endian read at the point start plus 2 bytes per value index, e.g.
			// point 2, 3 values per point, index 1 gives offset 12 + 2 = 14.
			final short shortValue = sequenceData.getShort(indexStartSeqPoint+indexInDataPoint*2);
			// Values are treated as unsigned, so raw 0xFFFF is 65535; with a scale factor of 100
			// this becomes 655.35.
			seqValues[dataSetNr] = Short.toUnsignedInt(shortValue) / vTypeWithScaling.getScaleFactor();
		}
				
		sequence.setValues(seqValues);
		m_StorageValues.storeSequence(sequence);
	}
	
	/**
	 * @return the number of bytes for one dataSet, this depends on the number of values per data point
	 */
	private int getBytesPerSequencePoint() {
		// Every value in a data point occupies 2 bytes.
		return getNumberValuesPerDataPoint() * 2;
	}
	protected abstract int getNumberValuesPerDataPoint();
	protected abstract int getMaxBytesPerModbusPaketSequenceRead();
	protected abstract int getModbusRegisterForSequences();
	protected abstract int getFlashAddrSeqStart(ISequenceHeader seqHeader);

	/**
	 * Liest die Daten von der Flashadresse bis es keine Daten mehr gibt
	 * @return <code>ByteBuffer</code> gefuellt mit den Daten der Flashbytes
	 * @throws IOException
	 */
	private ByteBuffer readSingleSequenceIntern(final ISequenceHeader seqHeader,
										final IModbusService modbusService, final StorageRecordIDErrorChecker strgReadErrCheck, 
										final CancelState cancelStatePoll) throws IOException {
		
		// Requests and replies use fixed 300-byte buffers, so the chunk size plus the 4 header
		// bytes must not exceed 300, or setting the receive limit fails.
		final ByteBuffer sendbuffer = ByteBuffer.allocate(300);
		final ByteBuffer recvbuffer = ByteBuffer.allocate(300);
		// Replies are decoded little-endian, while the address written in requests is big-endian.
		recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
		sendbuffer.order(ByteOrder.BIG_ENDIAN);
		int nextbyte = NEXTBYTE_UNUSED;

		// [#pretrigger + #posttrigger] * Bytes pro Datenpunkt
		final ByteBuffer sequenceData = ByteBuffer.allocate((getPreCount(seqHeader) + getPostCount(seqHeader)) * getBytesPerSequencePoint());
		sequenceData.order(ByteOrder.LITTLE_ENDIAN);
		
		// setzte Flashadresse der Sequenz  in den sendBuffer
		setupInitialSendBufferWithFlashAddr(sendbuffer, getFlashAddrSeqStart(seqHeader));
	
		// einlesen der Daten
		boolean isReadOutDone = false;
		do {		
			// ab der zweiten Iteration die Flashadresse, ab der gelesen werden soll, auf pos 4 setzen
			if (!isStartReading(nextbyte)) {
				sendbuffer.clear();
				sendbuffer.putInt(0);
				sendbuffer.putInt(nextbyte);
			}
			
			// The request adds 4 bytes for the next-address field ahead of the payload and caps
			// the payload at the space left. For example, a 200-byte maximum with 150 bytes
			// remaining asks for 154 bytes, so the copied payload always fits.
			final int bytesToRead = 2 + 2 + Math.min(getMaxBytesPerModbusPaketSequenceRead(), sequenceData.remaining());	
			readBufferFromDevice(modbusService, getModbusRegisterForSequences(), bytesToRead, recvbuffer, sendbuffer);

			// The device state is checked on each reply before its contents are used.
			DeviceRunStateCheckTools.checkForDeviceIrregularity(recvbuffer, modbusService);

			// The next address is taken from the reply first, and the bytes after it are appended
			// to the sequence data.
			nextbyte = recvbuffer.getInt();
			sequenceData.put(recvbuffer);
			
			// Each returned address is passed to the record-ID checker.
			strgReadErrCheck.checkRecordID(nextbyte);
			// Reading ends on either end marker or a full buffer; the loop condition also stops
			// when a cancel is polled.
			isReadOutDone = isLastReading(nextbyte) || !sequenceData.hasRemaining();
		} while (!isReadOutDone && !cancelStatePoll.isCanceled());

		return sequenceData;
	}
	
	/**
	 * Methode welche in den <code>sendBuffer</code> ab Stelle 0 vier Null-Bytes
	 * und danach die Anfangsflashadresse schreibt.
	 * @param sendbuffer contains the data which have to be send to the Modbus server via a MASTER
	 * @param nextByte the next byte which is the start flashadress
	 */
	private void setupInitialSendBufferWithFlashAddr(final ByteBuffer sendbuffer, final int nextByte) {
		// Clears the buffer and writes 4 zero bytes followed by the start address, the same layout
		// used for later requests.
		sendbuffer.clear();
		sendbuffer.putInt(0);
		sendbuffer.putInt(nextByte);
	}
	
	/**
	 * Allows to read the data from the Modbus
	 * @param modbusService  the current established Modbus connection
	 * @param modbusRegister the register from where to read
	 * @param bytesToRead the amount of bytes which is read in one Modbus readwriteData call
	 * @param recvbuffer The resulting buffer of the request from the slave to master 
	 * @param sendbuffer the buffer which is used to send the data to the slave from master
	 * @throws IOException
	 */
	private void readBufferFromDevice(final IModbusService modbusService, final int modbusRegister, 
									  final int bytesToRead, final ByteBuffer recvbuffer, final ByteBuffer sendbuffer) throws IOException {
		// flip turns the 8 bytes just written into the request payload, and the receive limit
		// tells the service how many bytes to fetch.
		sendbuffer.flip();	
		recvbuffer.clear();
		recvbuffer.limit(bytesToRead);
		// The same register is used for both the write and the read part of the combined call.
		modbusService.readwriteData((short) modbusRegister, sendbuffer, (short) modbusRegister, recvbuffer, null);
	}
		
	private boolean isStartReading(final int nextbyte) {
		return nextbyte == NEXTBYTE_UNUSED;
	}

	private boolean isLastReading(final int nextbyte) {
		return nextbyte == NO_MORE_DATA || nextbyte == NO_DATA_FOR_REQUESTED_INTERVAL;
	}

	private static ISequenceSpecifications buildSeqSpecs(final ISequenceValueType seqValueType, 
														 final boolean isLL,
														 final ISequenceHeader seqHeader,
														 final BiFunction<ISequenceHeader, Integer, Float> scaleFactorSupplier) {
		// For three-wire headers the ULL value type is used when present, otherwise it falls back
		// to the regular value type; the scale factor is looked up by the column index.
		return SequenceSpecifications.builder()
				.vType(isLL ? seqValueType.getVTypeULL().orElseGet(seqValueType::getVType) : seqValueType.getVType())
				.indexInDataPoint(seqValueType.getIndexInDataPoint())
				.scaleFactor(scaleFactorSupplier.apply(seqHeader, seqValueType.getIndexInDataPoint()))
				.build();
	}

	/**
	 * Immutables generates SequenceSpecifications and its builder from this interface;
	 * buildSeqSpecs uses them to pair a value type with its column index and scale factor.
	 */
	@Value.Immutable
	@TelranixStyle
	@SuppressWarnings({"PMD.ShortMethodName"})
	interface ISequenceSpecifications {
		int getIndexInDataPoint();
		IVTypeWrapper getVType();
		float getScaleFactor();
	}
}
