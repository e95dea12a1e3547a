package de.telranix.pasw.device.jasic.configuration;

import java.nio.ByteBuffer;

/**
 * Binary configuration data together with the time of its creation
 */

public class BinaryConfigurationData {

	/**
	 * Binary configuration data
	 */
	private final ByteBuffer m_BinaryData;
	/**
	 * Timestamp of creation
	 */
	private final long m_Timestamp;

	/**
	 * Creates an entry
	 *
	 * @param binarydata the binary configuration data
	 * @param timestamp of creation
	 */
	public BinaryConfigurationData(ByteBuffer binarydata, long timestamp) {
		// The buffer is stored as given, so later changes to it, or to its position, are visible
		// here.
		this.m_BinaryData = binarydata;
		this.m_Timestamp = timestamp;
	}

	ByteBuffer getBinaryData() {
		return m_BinaryData;
	}

	long getTimeStamp() {
		return m_Timestamp;
	}
}
