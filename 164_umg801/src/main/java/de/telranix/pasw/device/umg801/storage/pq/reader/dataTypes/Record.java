/*
 * Parses one record header at the stream's current position: a tag Guid is checked against a fixed
 * constant, then a type Guid and three ints are read. The buffer is left just past the header, so
 * the next read starts at the record's body. toString maps three known type Guids to names.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.nio.ByteBuffer;

public class Record {
	private final static Guid PQDIF_RECORD_GUID = new Guid(0x4A111440, (short) 0xE49F, (short) 0x11CF,
			0x0046494451500099L);
	private final static Guid CONTAINER_GUID = new Guid(0x89738606, (short) 0xF1C3);
	private final static Guid DATASOURCE_GUID = new Guid(0x89738619, (short) 0xF1C3);
	private final static Guid OBSERVATION_GUID = new Guid(0x8973861A, (short) 0xF1C3);
	private final Guid m_recordType;
	private final int m_sizeHeader;
	private final int m_sizeData;
	private final int m_linkNextRecord;

	private Record(final Guid recordType, final int sizeHeader, final int sizeData, final int linkNextRecord) {
		m_recordType = recordType;
		m_sizeHeader = sizeHeader;
		m_sizeData = sizeData;
		m_linkNextRecord = linkNextRecord;
	}

	public Guid getRecordType() {
		return m_recordType;
	}

	public int getSizeHeader() {
		return m_sizeHeader;
	}

	public int getSizeData() {
		return m_sizeData;
	}

	public int getLinkNextRecord() {
		return m_linkNextRecord;
	}

	/**
	 * Reads from the buffer's current position and moves it forward. Throws IllegalStateException
	 * when the tag is zero or differs from PQDIF_RECORD_GUID.
	 */
	public static Record readRecord(PQDIFStream stream) {
		final int startAddr = stream.getBuffer().position();
		final Guid recordTag = Guid.readGuid(stream);

		if (recordTag.isZero() || (recordTag.compareTo(PQDIF_RECORD_GUID) != 0)) {
			throw new IllegalStateException("No Record found");
		} else {
			final ByteBuffer buffer = stream.getBuffer();
			final Guid recordType = Guid.readGuid(stream);
			final int sizeHeader = buffer.getInt();
			final int sizeData = buffer.getInt();
			final int linkNextRecord = buffer.getInt();

			// Seeks from the record start, not from the current position, so any header bytes
			// beyond the fields read here are skipped. For example, start 100 with sizeHeader 64
			// leaves the position at 164.
			buffer.position(startAddr + sizeHeader);
			return new Record(recordType, sizeHeader, sizeData, linkNextRecord);
		}
	}

	@Override
	public String toString() {
		// A type matching none of the three Guids stays Unknown.
		String recordTypeName = "Unknown";
		if (m_recordType.compareTo(CONTAINER_GUID) == 0) {
			recordTypeName = "Container";
		}

		if (m_recordType.compareTo(DATASOURCE_GUID) == 0) {
			recordTypeName = "DataSource";
		}

		if (m_recordType.compareTo(OBSERVATION_GUID) == 0) {
			recordTypeName = "Observation";
		}

		return "Record{" +
				"recordType=" + recordTypeName +
				", sizeHeader=" + m_sizeHeader +
				", sizeData=" + m_sizeData +
				", linkNextRecord=" + m_linkNextRecord +
				'}';
	}
}
