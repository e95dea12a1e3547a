package de.telranix.pasw.device.shared_esa_grimma.halfprecision;

/**
 * Half float conversion methods.
 */
public final class HalfPrecisionMath {

    /**
     * Masks for the three binary16 fields; bits of hbits above bit 15 are dropped by them.
     */
    private static final int BITPATTERN_16BIT_EXP = 0x7C00;

    private static final int BITPATTERN_16BIT_MANTISSA = 0x03FF;

    private static final int BITPATTERN_16BIT_SIGN = 0x8000;
    private static final int POS_16BIT_EXP = 10 + 1;

    private static final int POS_16BIT_SIGN = 15 + 1;
    private static final int POS_32BIT_EXP = 23 + 1;
    private static final int POS_32BIT_SIGN = 31 + 1;

    private static final int SHIFT_EXP = 13;
    private static final int SHIFT_SIGN = 16;

    private HalfPrecisionMath() {
        // Don't instantiate me.
    }

    /**
     * Converts a "half float" (binary16 according to IEEE-754) into a float
     *
     * @param hbits The "half float"
     *
     * @return the float data of the bitpattern
     *
     */
    public static float toFloat(int hbits) {
        // The 10-bit half mantissa maps onto the top of the 23-bit float mantissa through the
        // final shift by 13, so only the exponent needs rebiasing.
        int mant = hbits & BITPATTERN_16BIT_MANTISSA; // 10 bits mantissa
        int exp = hbits & BITPATTERN_16BIT_EXP; // 5 bits exponent

        if (exp != BITPATTERN_16BIT_EXP) {
            if (exp != 0) {
                // Rebias from 15 to 127 while still in half layout: 112 << 10 = 0x1C000. Example
                // 0x3E00 (1.5): 0x3C00 + 0x1C000 = 0x1FC00, (0x1FC00 | 0x200) << 13 = 0x3FC00000 =
                // 1.5f.
                exp += 0x1C000; // (BIAS32-BIAS16)<<10
                if ((mant == 0) && (exp > 0x1C400)) {
                    // Zero mantissa: the result has a zero mantissa as well
                    return Float.intBitsToFloat(
                            (hbits & BITPATTERN_16BIT_SIGN) << SHIFT_SIGN
                                    | exp << SHIFT_EXP | mant);
                }
            } else if (mant != 0) {
                // Subnormal half float: normalize the mantissa
                exp = 0x1C400; // (BIAS32-BIAS16+1)<<10
                // Entered only with a non-zero mantissa, so the loop ends once the leading bit
                // reaches bit 10; each shift lowers the exponent by one.
                do {
                    mant <<= 1;
                    exp -= 0x400; // 1<<10
                } while ((mant & 0x400) == 0); // 1<<10
                // Drop the now implicit leading bit.
                mant &= 0x03FF; // BITPATTERN_16BIT_MANTISSA
            }
        } else {
            // All-ones half exponent becomes all-ones float exponent; the mantissa is kept, so
            // infinity stays infinity and NaN stays NaN.
            exp = 0x3FC00; // 0xFF<<10
        }

        // Half zero (exponent and mantissa 0) reaches here unchanged and gives a signed zero.
        return Float.intBitsToFloat(
                (hbits & BITPATTERN_16BIT_SIGN) << SHIFT_SIGN |
                        (exp | mant) << SHIFT_EXP);
    }
}
