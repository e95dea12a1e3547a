/*
 * Names the recording versions: STANDARD without the V2 flag and with an empty ID, and two V2
 * partitions with IDs "A" and "B", read through isRecordV2 and getID.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

/**
 *
 * Recording-Version mit Partitionskennung
 */
public enum RecordingVersion {
    STANDARD(false,""),
    RECORDS_V2_PARTITION_A(true,"A"),
    RECORDS_V2_PARTITION_B(true,"B");
    
    private final boolean m_IsRecordV2;
    private final String m_ID;

    private RecordingVersion(boolean isRecordV2, String id) {
        m_IsRecordV2 = isRecordV2;
        m_ID = id;
    }

    public boolean isRecordV2() {
        return m_IsRecordV2;
    }
    
    public String getID() {
        return m_ID;
    }
}
