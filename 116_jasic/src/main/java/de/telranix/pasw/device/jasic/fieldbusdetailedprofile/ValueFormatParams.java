package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;

/**
 * parameters necessary to construct a valid value format string for an AupPB type profile
 */
public class ValueFormatParams {
    
    private final String m_ValueFormatString;
    private final FieldBusValueFormat m_ValueFormat;
    /**
     * Holds 1, -1 or 0 as given. The constructor does not check the range, and 0 matches either
     * endianness in FieldBusProfileValueHelper.
     */
    private final int m_ByteOrder;
    
    /**
     * Stores the arguments unchanged. Instances have no setters, so they can be shared from a
     * static map.
     */
    public ValueFormatParams(String valueFormatString, FieldBusValueFormat valueFormat, int byteOrder) {
        m_ValueFormatString=valueFormatString;
        m_ValueFormat=valueFormat;
        m_ByteOrder=byteOrder;
    }
    
    public String getValueFormatString() {
        return m_ValueFormatString;
    }
    
    public FieldBusValueFormat getValueFormat() {
        return m_ValueFormat;
    }
    
    /**
     * get the value for the byte order necessary in the AupPB
     * 1=Little Endian (format name without 'H' prefix)
     * -1=Big Endian (format name with 'H' prefix)
     * 0=no BO at all
     * @return the determined value for the byte order
     */
    public int getByteOrder() {
        return m_ByteOrder;
    }
    
    
}
