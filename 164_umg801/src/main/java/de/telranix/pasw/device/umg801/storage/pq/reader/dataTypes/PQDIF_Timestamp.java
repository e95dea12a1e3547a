package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.nio.ByteBuffer;

public class PQDIF_Timestamp {

	private final int m_days;
	private final double m_seconds;

	public PQDIF_Timestamp(int days, double seconds) {
		m_days = days;
		m_seconds = seconds;
	}

	public int getDays() {
		return m_days;
	}

	public double getSeconds() {
		return m_seconds;
	}

	/**
	 * Converts the timestamp into UTC nanoseconds.
	 * We have to substract the number of days until 1.1.1970 
	 * and add the nanoseconds of the given day.
	 * @return nanoseconds since 1.1.1970
	 */
	public long getUTC() {
		int daysUntilUTC = 25569;
		int secondsInADay = 86400;
		long retVal=0;
		double nanosec= 1E9;
		
		
		// Example: 25570 days and 1.5 seconds give 1 × 86400 × 1e9 + 1.5e9 = 86,401,500,000,000
		// ns.
		retVal += (m_days-daysUntilUTC)*(double)secondsInADay*nanosec;
		retVal += (m_seconds * nanosec);
		
		return retVal;
	}

	public static PQDIF_Timestamp read(PQDIFStream stream) {
		ByteBuffer buffer = stream.getBuffer();
		// Java evaluates the arguments left to right, so the 4-byte day count is read before the
		// 8-byte seconds.
		return new PQDIF_Timestamp(buffer.getInt(), buffer.getDouble());
	}

	/**
	 * Returns nanoseconds, the same value as getUTC().
	 */
	public static long readSeconds(PQDIFStream stream) {
		return read(stream).getUTC();
	}
}
