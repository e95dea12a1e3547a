package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;

/**
 * Maps an S0 input index (0..2, bounds taken from S0InputTools) to the Modbus start address of its
 * type name or type unit string.
 */
public final class S0InputModbusTools {

    private S0InputModbusTools() {
    }

    private static final int MININDEX_S0INPUT = S0InputTools.getMinIndex();
    private static final int MAXINDEX_S0INPUT = S0InputTools.getMaxIndex();

    //
    // Digital input type name and type unit
    //
    private static final int MAXLGTH_S0INTYPENAME = S0InputTools.getMaxLengthS0InTypeName();
    private static final int MAXLGTH_S0INTYPEUNIT = S0InputTools.getMaxLengthS0InTypeUnit();

    /**
     * The name strings of the three inputs fill 30810..30857 (3 × 16), so the unit block starts
     * directly after them at 30858.
     */
    private static final int STRTADDR_S0INTYPENAME = 0x785a; // 30810
    private static final int STRTADDR_S0INTYPEUNIT = 0x788a; // 30858
    private static final int ADDRINCR_S0INTYPENAME = 16;
    private static final int ADDRINCR_S0INTYPEUNIT = 16;

    public static int getMaxLengthS0InTypeName() {
        return MAXLGTH_S0INTYPENAME;
    }

    public static int getMaxLengthS0InTypeUnit() {
        return MAXLGTH_S0INTYPEUNIT;
    }

    /**
     * Return start address of type name string for given input.
     *
     * <p>
     * <em>Note.</em> The digital inputs are counted with 0..n-1,
     *  therefore the last input is number 2.</p>
     *
     * @param nrInputIdx number of input, counting starts from 0!
     * @return start address of the type name string
     */
    public static int getAddrS0InTypeName(final int nrInputIdx) {
        checkInputIndex(nrInputIdx);
        // Example: input 1 gives 30810 + 1 × 16 = 30826, and input 2 gives 30842.
        return STRTADDR_S0INTYPENAME + nrInputIdx * ADDRINCR_S0INTYPENAME;
    }

    /**
     * Return start address of type unit string for given input.
     *
     * <p>
     * <em>Note.</em> The digital inputs are counted with 0..n-1,
     *  therefore the last input is number 2.</p>
     *
     * @param nrInputIdx number of input, counting starts from 0!
     * @return start address of the type unit string
     */
    public static int getAddrS0InTypeUnit(final int nrInputIdx) {

        checkInputIndex(nrInputIdx);

        // Example: input 2 gives 30858 + 2 × 16 = 30890.
        return STRTADDR_S0INTYPEUNIT + nrInputIdx * ADDRINCR_S0INTYPEUNIT;
    }

    private static void checkInputIndex(final int inputIndex) {
        // Rejects any index outside MININDEX..MAXINDEX before an address is computed, so no
        // address outside the two blocks is ever returned.
        if ((inputIndex < MININDEX_S0INPUT) || (inputIndex > MAXINDEX_S0INPUT)) {
            throw new IllegalArgumentException(
                String.format("Index for input out of valid range (%d..%d)", MININDEX_S0INPUT, MAXINDEX_S0INPUT)
            );
        }
    }
}
