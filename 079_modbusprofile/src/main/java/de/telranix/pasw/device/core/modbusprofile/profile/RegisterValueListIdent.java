/*
 * Builds an identifying text for a RegisterValueList from its function code, start address and
 * data point count.
 */
package de.telranix.pasw.device.core.modbusprofile.profile;

public class RegisterValueListIdent implements IValuePacketIdent<RegisterValueList>
{
    @Override
    public String getIDString(RegisterValueList regValList)
    {
        // For ReadCoilStatus or ReadInputStatus the count is the number of values, for example
        // three coils give count=3; for other functions it is the total register count.
        return String.format("[fc=%d , reg=%d , count=%d]",
                            regValList.getModbusFunction().getFunctionCode(),
                            regValList.getStartAddress(),
                            regValList.getValueListNrDataPoints());
    }
    
}
