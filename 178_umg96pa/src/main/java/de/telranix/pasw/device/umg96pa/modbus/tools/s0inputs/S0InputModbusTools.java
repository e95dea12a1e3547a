package de.telranix.pasw.device.umg96pa.modbus.tools.s0inputs;

import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;

/**
 * Shortcuts for modbus usage within the S0 input stuff handling.
 *
 */
public final class S0InputModbusTools {

	// Gültiger Indexbereich der S0-Eingänge
	private static final int MININDEX_S0INPUT = S0InputTools.getMinIndex();
	/**
	 * Both bounds come from S0InputTools and are checked inclusively by checkInputIndex.
	 */
	private static final int MAXINDEX_S0INPUT = S0InputTools.getMaxIndex();
	
	// Längen der repräsentierenden Strings
	private static final int MAXLGTH_S0INTYPENAME = S0InputTools.getMaxLengthS0InTypeName();
	private static final int MAXLGTH_S0INTYPEUNIT = S0InputTools.getMaxLengthS0InTypeUnit();
	
	// Start-Register für die Strings
	private static final int STRTADDR_S0INTYPENAME = 30810;
	/**
	 * With 16 registers per input, three name blocks occupy 30810 through 30857, directly before
	 * the unit block at 30858.
	 */
	private static final int STRTADDR_S0INTYPEUNIT = 30858;

	// Incremente zwischen den Adressen
	private static final int ADDRINCR_S0INTYPENAME = 16;
	private static final int ADDRINCR_S0INTYPEUNIT = 16;
	

	private S0InputModbusTools() {
		
	}
	
	/**
	 * Get maximum length of S0 input type name string
	 * @return maximum length of S0 input type name string
	 */
	public static int getMaxLengthS0InTypeName() {
		return MAXLGTH_S0INTYPENAME;
	}
	
	/**
	 * Get maximum length of S0 input type unit string
	 * @return maximum length of S0 input type unit string
	 */
	public static int getMaxLengthS0InTypeUnit() {
		return MAXLGTH_S0INTYPEUNIT;
	}
	
	/**
	 * Get modbus register address of s0 input type name for the given input index
	 * @param inputIdx s0 input index
	 * @return modbus register address
	 */
	public static int getAddrS0InTypeName(final int inputIdx) {
		checkInputIndex(inputIdx);
		// Example: index 2 gives 30810 + 2*16 = 30842. The unit address for index 2 is 30858 + 32
		// = 30890.
		return STRTADDR_S0INTYPENAME +(inputIdx*ADDRINCR_S0INTYPENAME);
	}

	/**
	 * Get modbus register address of s0 input type unit for the given input index
	 * @param inputIdx s0 input index
	 * @return modbus register address
	 */
	public static int getAddrS0InTypeUnit(final int inputIdx) {
		checkInputIndex(inputIdx);
		return STRTADDR_S0INTYPEUNIT +(inputIdx*ADDRINCR_S0INTYPEUNIT);
	}
	
	private static void checkInputIndex(final int inputIndex) {
		// Anything outside the inclusive range throws IllegalArgumentException before an address
		// is computed.
		if(inputIndex >= MININDEX_S0INPUT && inputIndex <= MAXINDEX_S0INPUT ) {
			return;
		}else {
			throw new IllegalArgumentException(String.format("Index for input out of valid range (%d..%d)", MININDEX_S0INPUT,MAXINDEX_S0INPUT));
		}
	}

}
