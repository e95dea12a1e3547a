/*
 * Pairs a ByteBuffer of configuration bytes with a long timestamp, both fixed at construction and
 * readable only from within this package.
 */
package de.telranix.pasw.device.jasic.configuration;

import java.nio.ByteBuffer;

public class BinaryConfigurationData {
    private final ByteBuffer m_BinaryData;
    private final long m_Timestamp;

    public BinaryConfigurationData(ByteBuffer binaryData, long timestamp) {
        m_BinaryData = binaryData;
        m_Timestamp = timestamp;
    }

    ByteBuffer getBinaryData() {
        return m_BinaryData;
    }

    long getTimeStamp() {
        return m_Timestamp;
    }
}
