/*
 * Reads a record header from the stream: a fixed tag Guid, a record-type Guid and three sizes or
 * links, then moves the buffer to the end of the header so the next read starts at the record's
 * data.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.nio.ByteBuffer;

public class PQDifRecord {

	/**
	 * Every record must begin with this tag; the three type Guids below are used only for naming
	 * in toString.
	 */
	private final static Guid PQDIF_RECORD_GUID = new Guid(1242633280, (short) -7009, (short) 4559,
			19783806140547225L);
	private final static Guid CONTAINER_GUID = new Guid(-1988917754, (short) -3645);
	private final static Guid DATASOURCE_GUID = new Guid(-1988917735, (short) -3645);
	private final static Guid OBSERVATION_GUID = new Guid(-1988917734, (short) -3645);
	
	private final Guid m_recordType;
	private final int m_sizeHeader;
	private final int m_sizeData;
	private final int m_linkNextRecord;

	private PQDifRecord( Guid type, int sizeHeader, int sizeData, int linkNextRecord ) {
		m_recordType = type;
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

	public static PQDifRecord readRecord( PQDIFStream stream ) {
		/* Tag GUID
		 * RecType UniqueGUID
		 * Header
		 * Data 
		 * M_7 Total size of all information = sizeof( RecTag ) + sizeof( RecType ) +  f_header + f_data
		 * M_8 Size of header = sizeof( M_7 ) + sizeof( f_header ) + sizeof( f_data ) 
		 * M_9 Size of data
		 */
		int startAddr = stream.getBuffer().position();
		Guid recordTag = Guid.readGuid(stream);

		// An all-zero tag, as readGuid returns when the buffer is exhausted, also fails here.
		if ( recordTag.isZero() || recordTag.compareTo(PQDIF_RECORD_GUID)!=0) {
			throw new IllegalStateException("No Record found");
		}
		ByteBuffer buffer = stream.getBuffer();
		Guid recordType = Guid.readGuid(stream);

		// The fields read so far take 44 bytes (16+16+4+4+4); the header size counts from the
		// tag's start, so a size of 64 moves the position past 20 further header bytes.
		int sizeHeader = buffer.getInt();
		int sizeData = buffer.getInt();
		int linkNextRecord = buffer.getInt();
		
		//lets skip custom header
		buffer.position(startAddr+sizeHeader);

		return new PQDifRecord(recordType, sizeHeader, sizeData, linkNextRecord);
	}

	@Override
	public String toString() {
		
		String recordTypeName="Unknown";
		
		
		// The checks run in turn, and a later match overwrites the name; an unmatched type stays
		// Unknown.
		if(m_recordType.compareTo(CONTAINER_GUID) ==0){
			recordTypeName="Container";
		}
		
		if(m_recordType.compareTo(DATASOURCE_GUID) ==0){
			recordTypeName="DataSource";
		}
		
		if(m_recordType.compareTo(OBSERVATION_GUID) ==0){
			recordTypeName="Observation";
		}
    	
    	
        return "Record{" + "recordType=" + recordTypeName + ", sizeHeader=" + m_sizeHeader + ", sizeData=" + m_sizeData + ", linkNextRecord=" + m_linkNextRecord + '}';
    }
}
