package de.telranix.pasw.device.umg20cm.halfprecision;

/**
 * Basic math operations to work with half precision floating point numbers
 */
public final class HalfPrecisionMath {

    /**
     * The POS_ constants are one past the highest bit of a field. Shifting the sign left by 16
     * moves half bit 15 to float bit 31.
     */
    private static final int BITPATTERN_16BIT_SIGN = 0x8000;       //0b10000000 00000000
    private static final int POS_16BIT_SIGN = 16;

    private static final int BITPATTERN_16BIT_EXP = 0x7C00;        //0b01111100 00000000
    private static final int POS_16BIT_EXP = 11;

    private static final int BITPATTERN_16BIT_MANTISSA = 0x03FF;   //0b00000011 11111111

    private static final int POS_32BIT_SIGN = 32;

    private static final int POS_32BIT_EXP = 24;

    /**
     * 13 moves the half exponent field (bits 10 to 14) to float bit 23, and the 10-bit mantissa to
     * float bits 13 to 22.
     */
    private static final int SHIFT_EXP = POS_32BIT_EXP - POS_16BIT_EXP;
    private static final int SHIFT_SIGN =POS_32BIT_SIGN - POS_16BIT_SIGN;
    
    
    private HalfPrecisionMath() { }
    
    /**
     * Only the low 16 bits of hbits are read; the masks drop any higher bits.
     */
    public static float toFloat(int hbits) {
    
        //The following code does not take endianness into account

        int sign = (hbits & BITPATTERN_16BIT_SIGN) ; //sign-bit
        int mant = (hbits & BITPATTERN_16BIT_MANTISSA); //mantisse
        int exp  = (hbits & BITPATTERN_16BIT_EXP); // exponent

        // The exponent stays at its 16-bit position until the final shift. 0x3FC00 is 0xFF << 10,
        // which becomes all eight float exponent bits.
        if (exp == BITPATTERN_16BIT_EXP) { //exponent only contains 1's
            //So this is either INF or NaN. If mantisse is != 0 its NaN
            // => set all 32 bit exponent bits to 1 (still aligned to the 16 bit mantissa)
            exp = 0x3FC00;
        }
        else if (exp != 0) { //normal numbers
            // Float representation has a bias of 127, half-float has a bias of 15
            // => add the difference of the biases to the exponent
            exp += (127 - 15) << 10;

            if ((mant == 0) && (exp > 0x1C400)) {
                //Mantisse is zero: build the float directly
                //with a zero mantissa as well
                int res = sign << SHIFT_SIGN;
                res |= (exp << SHIFT_EXP); //Set exponent
                return Float.intBitsToFloat(res);
            }
        } else if (mant != 0) { //denormals
            //Normalize the mantisse: shift it until the implicit leading 1
            //is reached and reduce the exponent by one for every shift
            exp = 0x1C400;

            // Terminates because mant is non-zero; it takes at most 10 shifts. Example: mant 1
            // needs 10 shifts, leaving exp at (113 - 10) << 10. 0x1C400 is 113 << 10.
            do {
                mant <<= 1;
                exp -= (1 << 10);
            } while((mant & 1<<10) == 0);

            //Set mantisse
            mant &= BITPATTERN_16BIT_MANTISSA;
        }
        // Zero input (exp 0, mant 0) yields a signed 0.0. Example: 0x3E00 gives exp 127 << 10 and
        // mant 0x200, so res is 0x3FC00000, which is 1.5f.
        int res = ((sign << SHIFT_SIGN) | ((exp | mant) << SHIFT_EXP));
        return Float.intBitsToFloat(res);
    
    }
}
