package de.telranix.pasw.device.jasic.valuereader.common;

import de.telranix.pasw.tools.crc16.ContinuationCRC16;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Kleine Helferklasse, um mit Prüfsummen von Janitzadateien einfach arbeiten zu
 * können.
 * 
 *
 */
public final class CRC16CheckSumTools {

	/**
	 * A checksum always takes two bytes and sits at the very end of the block it covers.
	 */
	private static final int BYTES_PER_CHECKSUM = 2;

	private CRC16CheckSumTools() {
	}

	public static int getBytesCheckSum() {
		return BYTES_PER_CHECKSUM;
	}

	/**
	 * Prüft, ob die Prüfsumme des Headers korrekt ist.
	 * 
	 * @param buffer
	 *            Faktischer Datenblock
	 * @param storFormat
	 *            {@link StorageFormatDescriptor}
	 * @return Ergebnis der Prüfung.
	 */
	public static boolean proofCheckSumTotal(ByteBuffer buffer, StorageFormatDescriptor storFormat) {
		boolean result = true;
		Optional<ContinuationCRC16> checkSumCalcOpt = storFormat.getCheckSumCalc();
		// A format without a checksum calculator has no checksum, so the check passes.
		if (checkSumCalcOpt.isPresent()) {
			ContinuationCRC16 checkSumCalc = checkSumCalcOpt.get();
			// Switches the buffer from filling to reading: the limit becomes the fill position and
			// reading starts at 0. The buffer is therefore expected to have just been written.
			buffer.flip();
			checkSumCalc.addBufferToCRC(buffer, BYTES_PER_CHECKSUM);
			int headerCheckSum = checkSumCalc.getCRC();
			// The relative getShort reads at the buffer's current position, so the stored checksum
			// must be there after the CRC call. Its bytes are swapped against the buffer's byte
			// order and masked to 0..65535 to compare with the CRC. Example: bytes 0x34 0x12 on a
			// big-endian buffer give 0x3412, swapped 0x1234 = 4660.
			int crcOriginal = (Short.reverseBytes(buffer.getShort()) & 0xFFFF);
			result = (crcOriginal == headerCheckSum);
		}
		return result;
	}

	/**
	 * Prüft bei einem Datenblock, in dem mehrere abgeschlossene Datensätze stehen,
	 * ob jeder Datensatz die Prüfsumme richtig berechnet hat.
	 * 
	 * @param data
	 *            Faktischer Datenblock
	 * @param dataCount
	 *            Anzahl der Datensätze (direkt hintereinander).
	 * @param lengthDataSet
	 *            Größe jedes Datensatzes in Byte
	 * @param storFormat
	 *            {@link StorageFormatDescriptor}
	 * @return Ergebnis der Prüfung.
	 */
	public static boolean proofCheckSumDatasetWise(ByteBuffer data, int dataCount, int lengthDataSet,
			StorageFormatDescriptor storFormat) {
		boolean result = true;
		Optional<ContinuationCRC16> checkSumCalcOpt = storFormat.getCheckSumCalc();
		if (checkSumCalcOpt.isPresent()) {
			ContinuationCRC16 crcCalc = checkSumCalcOpt.get();
			for (int dataSetNr = 0; dataSetNr < dataCount; ++dataSetNr) {
				// Each record is checked on its own, so the calculator is reset before every
				// record.
				crcCalc.clear();
				// Records lie back to back with no gap. Example with 20-byte records: record 2
				// spans bytes 40..59, the CRC call gets 40 and 57, and the checksum is read from
				// 58..59.
				int startIndexDataBlock = dataSetNr * lengthDataSet;
				int endIndexDataBlock = startIndexDataBlock + lengthDataSet;
				crcCalc.addBufferToCRC(data, startIndexDataBlock, endIndexDataBlock - 1 - BYTES_PER_CHECKSUM);
				int crcData = crcCalc.getCRC();
				int checkSumPos = endIndexDataBlock - BYTES_PER_CHECKSUM;
				// The absolute getShort leaves the buffer position unchanged.
				int crcOriginal = (Short.reverseBytes(data.getShort(checkSumPos)) & 0xFFFF);
				// &= keeps checking the remaining records after a mismatch. The result is true
				// only if every record matches, and true when dataCount is 0.
				result &= (crcOriginal == crcData);
			}
		}
		return result;
	}
}
