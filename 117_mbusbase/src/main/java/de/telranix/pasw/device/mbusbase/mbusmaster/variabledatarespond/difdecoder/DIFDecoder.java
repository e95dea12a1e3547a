package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder;

import de.telranix.pasw.device.mbusbase.declaration.InvalidMBusDataException;
import de.telranix.pasw.device.mbusbase.declaration.ValueFunctionType;

import java.nio.ByteBuffer;

/**
 * Static helpers that decode a DIF and its following DIFE bytes from the current buffer position.
 */
public final class DIFDecoder
{
    private static final int DIF_EXTENSION_MASK = 0x0080;
    private static final int DIF_STORAGENR_MASK = 0x0040;
    private static final int DIF_FUNCTION_MASK = 0x0030;
    private static final int DIF_FUNCTION_BITSOFFSET = 4;
    private static final int DIF_DATATYPE_MASK = 0x000F;
    private static final int DIFE_EXTENSION_MASK = 0x0080;
    private static final int DIFE_STORAGENUMBER_MASK = 0x000F;
    private static final int DIFE_STORAGENUMBER_BITSOFFSET = 0;
    private static final int DIFE_STORAGENUMBER_SHIFTINCR = 4;
    private static final int DIFE_DEVICEUNIT_MASK = 0x0040;
    private static final int DIFE_DEVICEUNIT_BITSOFFSET = 6;
    private static final int DIFE_DEVICEUNIT_SHIFTINCR = 1;
    private static final int DIFE_TARIFF_MASK = 0x0030;
    private static final int DIFE_TARIFF_BITSOFFSET = 4;
    private static final int DIFE_TARIFF_SHIFTINCR = 2;

    /**
     * private constructor as this class is a "everything is static" class and
     * should never be instanciated
     */
    private DIFDecoder()
    {

    }

    /**
     * extract the DIF information
     *
     * @param dataBuffer MBus databuffer
     * @return the extracted DIF information, or null if not enough data
     * remains after the DIF byte
     * @throws InvalidMBusDataException
     */
    public static DIFInformation decodeDIFBlock(ByteBuffer dataBuffer) throws InvalidMBusDataException
    {
        // The DIF byte is consumed even when null is returned. get() sign-extends, but every mask
        // applied later lies within the low eight bits.
        int dif = dataBuffer.get();
        return (dataBuffer.remaining() > 2) ? decodeDIFBlockInt(dataBuffer, dif) : null;
    }

    /**
     * Internal helper method to decode Difblock
     *
     * @param dataBuffer MBus databuffer
     * @param dif value of the DIF byte of the MBus message
     *
     * @return DIFInformation with all the extracted information of the DIF
     * block.
     *
     * @throws InvalidMBusDataException
     */
    private static DIFInformation decodeDIFBlockInt(final ByteBuffer dataBuffer,
                                                    final int dif) throws InvalidMBusDataException
    {
        // Two bits give function codes 0 to 3; a code beyond the constants of ValueFunctionType
        // throws.
        int function = (dif & DIF_FUNCTION_MASK) >> DIF_FUNCTION_BITSOFFSET;
        ValueFunctionType functiontype =
            (function >= 0 && function < ValueFunctionType.values().length) ?
            ValueFunctionType.values()[function] :
            null;
        if (functiontype == null)
        {
            throw new InvalidMBusDataException(String.format("Invalid function code %d", function));
        }
        int datatype = dif & DIF_DATATYPE_MASK;
        // DIF bit 6 is the lowest bit of the storage number, so DIFE storage bits are placed above
        // it starting at shift 1.
        int storagenumber = ((dif & DIF_STORAGENR_MASK) == 0) ? 0 : 1;
        int dife = 0;
        int extFollows = dif & DIF_EXTENSION_MASK;
        // Example: a DIF with bit 6 set and one DIFE 0x03 gives storage number 1 + (3 << 1) = 7. A
        // second DIFE's storage bits would start at shift 5.
        ValueParamDecoder strgnrDecoder =
            new ValueParamDecoder(DIFE_STORAGENUMBER_MASK,
                                  DIFE_STORAGENUMBER_BITSOFFSET,
                                  DIFE_STORAGENUMBER_SHIFTINCR,
                                  storagenumber,
                                  DIFE_DEVICEUNIT_SHIFTINCR);
        ValueParamDecoder deviceunitDecoder =
            new ValueParamDecoder(DIFE_DEVICEUNIT_MASK,
                                  DIFE_DEVICEUNIT_BITSOFFSET,
                                  DIFE_DEVICEUNIT_SHIFTINCR);
        // Per DIFE, the tariff gains 2 bits and the device unit 1 bit, both starting at bit 0.
        ValueParamDecoder tariffDecoder =
            new ValueParamDecoder(DIFE_TARIFF_MASK,
                                  DIFE_TARIFF_BITSOFFSET,
                                  DIFE_TARIFF_SHIFTINCR);
        // DIFEs are read until one has bit 7 clear. Running past the limit throws
        // BufferUnderflowException.
        while (extFollows != 0)
        {
            dife = dataBuffer.get() & 0x0FF;
            extFollows = dife & DIFE_EXTENSION_MASK;
            deviceunitDecoder.decodeDifE(dife);
            tariffDecoder.decodeDifE(dife);
            strgnrDecoder.decodeDifE(dife);
        } // while (extFollows != 0)
        return new DIFInformation(functiontype,
                                  deviceunitDecoder.getValue(),
                                  tariffDecoder.getValue(),
                                  strgnrDecoder.getValue(),
                                  datatype);
    }

    /**
     * class to extract a value from a MBus DIF or DIFE field
     */
    private static class ValueParamDecoder
    {
        /**
         * Accumulates one field spread over successive DIFE bytes; m_ValueShift is where the next
         * byte's bits go.
         */
        private int m_Value;
        private int m_ValueShift;

        private final int m_BitsMask;
        private final int m_BitsOffset;
        private final int m_ValueShiftIncr;

        /**
         * @param itemBitsMask &to identify the bits which contain the
         * information
         * @param itemBitsOffset offset to apply after mask to get the bits
         * containing the information
         * @param itemValueShiftIncr the increment to apply to the calculated
         * value to avoid overwriting the values already present.
         */
        ValueParamDecoder(int itemBitsMask,
                          int itemBitsOffset,
                          int itemValueShiftIncr)
        {
            this(itemBitsMask, itemBitsOffset, itemValueShiftIncr, 0, 0);
        } // ValueParamDecoder(int itemBitsMask,int itemBitsOffset,int itemValueShiftIncr)

        /**
         * extended constructor
         *
         * @param itemBitsMask &to identify the bits which contain the
         * information
         * @param itemBitsOffset offset to apply after mask to get the bits
         * contsining the information
         * @param itemValueShiftIncr value to increment the value shift
         * @param startValue Startvalue
         * @param startShift initial Shiftvalue
         */
        ValueParamDecoder(final int itemBitsMask,
                          final int itemBitsOffset,
                          final int itemValueShiftIncr,
                          final int startValue,
                          final int startShift)
        {
            m_Value = 0;
            m_ValueShift = 0;
            m_BitsMask = itemBitsMask;
            m_BitsOffset = itemBitsOffset;
            m_ValueShiftIncr = itemValueShiftIncr;
            m_Value = startValue;
            m_ValueShift = startShift;
        }// ValueParamDecoder(int itemBitsMask,int itemBitsOffset,int itemValueShiftIncr,int startValue,int startShift)

        /**
         * decode a single DifE byte
         *
         * @param dife value of the DIFE byte
         */
        void decodeDifE(int dife)
        {
            int bitvalue = dife & m_BitsMask;
            if (bitvalue != 0)
            {
                // shift value in place to get rid of the none value
                // containing bits
                int tempvalue = bitvalue >> m_BitsOffset;
                // shift value in place to get one value item out of several as
                // a value can be a part out of several bytes
                // and existing values should not be overwritten
                m_Value = m_Value + (tempvalue << m_ValueShift);
            } // if (bitvalue != 0)
            // The shift grows even when this byte's bits are zero, which keeps each DIFE at its
            // own bit position.
            m_ValueShift = m_ValueShift + m_ValueShiftIncr;
        } // decodeDifE(int dife)

        /**
         * @return the accumulated value
         */
        int getValue()
        {
            return m_Value;
        }// int getValue()
    }// private static class ValueParamDecoder
}
