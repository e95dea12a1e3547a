package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder;

import de.telranix.pasw.device.mbusbase.declaration.ValueFunctionType;

/**
 * helper class toparse necessary information out of a MBUs DIF block
 */
public class DIFInformation
{
    /**
     * Never null when built by DIFDecoder, since an unknown function code throws there.
     */
    private final ValueFunctionType m_Functiontype;
    private final int m_DeviceUnit;
    private final int m_Tariff;
    private final int m_StorageNr;
    private final MBusDataFormat m_DataType;

    /**
     * Constructor taking all possible informations
     *
     * @param p_Functiontype
     * @param p_DeviceUnit
     * @param p_Tariff
     * @param p_StorageNr
     * @param p_DataType index of the data format
     */
    public DIFInformation(ValueFunctionType p_Functiontype, 
                          int p_DeviceUnit, 
                          int p_Tariff,
                          int p_StorageNr,
                          int p_DataType)
    {
        m_Functiontype = p_Functiontype;
        m_DeviceUnit = p_DeviceUnit;
        m_Tariff = p_Tariff;
        m_StorageNr = p_StorageNr;
        // The data type is an MBusDataFormat ordinal. DIFDecoder passes the low DIF nibble, 0 to
        // 15, matching the sixteen constants; anything else throws ArrayIndexOutOfBoundsException.
        m_DataType = MBusDataFormat.values()[p_DataType];
    }

    public ValueFunctionType getFunctiontype()
    {
        return m_Functiontype;
    }

    public int getDeviceUnit()
    {
        return m_DeviceUnit;
    }

    public int getTariff()
    {
        return m_Tariff;
    }

    public int getStorageNr()
    {
        return m_StorageNr;
    }

    public MBusDataFormat getDataType()
    {
        return m_DataType;
    }
}
