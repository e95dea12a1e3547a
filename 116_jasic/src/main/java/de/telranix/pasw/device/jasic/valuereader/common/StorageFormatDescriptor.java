/*
 * Holds the type and version of a stored file format along with an optional CRC16 calculator;
 * hasCheckSum reports whether one is present, and so whether a checksum is to be checked.
 */
package de.telranix.pasw.device.jasic.valuereader.common;

import de.telranix.pasw.tools.crc16.ContinuationCRC16;

import java.util.Optional;

/**
 * Diese Klasse bietet Metadaten über das Dateiformat.
 * 
 *
 */
public class StorageFormatDescriptor {

	private final int m_FileType;

	private final int m_FileVersion;

	final Optional<ContinuationCRC16> m_CheckSumCalc;

	public StorageFormatDescriptor(int fileType, int fileVersion, Optional<ContinuationCRC16> checkSumCalc) {
		super();
		m_FileType = fileType;
		m_FileVersion = fileVersion;
		m_CheckSumCalc = checkSumCalc;
	}

	/**
	 * @return the m_FileType
	 */
	public int getFileType() {
		return m_FileType;
	}

	/**
	 * @return the m_FileVersion
	 */
	public int getFileVersion() {
		return m_FileVersion;
	}

	public boolean hasCheckSum() {
		return m_CheckSumCalc.isPresent();
	}

	/**
	 * Returns the stored Optional itself, so every caller gets the same calculator and shares its
	 * running CRC state, as the checks in CRC16CheckSumTools do.
	 */
	public Optional<ContinuationCRC16> getCheckSumCalc() {
		return m_CheckSumCalc;
	}
}
