package de.telranix.pasw.extdevice.virtualcommon.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * The EnergyCalcBuilder is used to prepare the process of calculating the energy value of a virtual device.
 */
public class VirtualDeviceEnergyCalcBuilder implements IEnergyCalcBuilder
{
    /**
     * IBridgeValueTypeToIValue to create IValue instances from a ValueType.
     */
    private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE = Lookup.getDefault().lookup( IBridgeValueTypeToIValue.class );

    /**
     * Reference to description object.
     */
    private final VirtualDeviceDescription m_VirtualDeviceDescription;

    /**
     * The device information of the virtual device.
     */
    private final DeviceInformation m_DeviceInformation;

    /**
     * The value to be calculated.
     */
    protected IValue m_Value;

    /**
     * The start time for the calculation.
     */
    private long m_StartTime = 0;

    /**
     * The end time for the calculation.
     */
    private long m_EndTime = Long.MAX_VALUE;

    /**
     * Constructor.
     *
     * @param vdd the virtual device description
     * @param devInfo the device information of the virtual device
     */
    @SuppressWarnings( "LeakingThisInConstructor" )
    public VirtualDeviceEnergyCalcBuilder( VirtualDeviceDescription vdd,
                                           DeviceInformation devInfo )
    {
        m_VirtualDeviceDescription = vdd;
        m_DeviceInformation = devInfo;
    }

    /**
     * Start defaults to 0 and end to Long.MAX_VALUE, so without the setters the calculation spans
     * the whole time range.
     */
    @Override
    public void setStartTime( long start )
    {
        m_StartTime = start;
    }

    @Override
    public void setEndTime( long end )
    {
        m_EndTime = end;
    }

    @Override
    @Deprecated
    public void setValueType( ValueType valueType )
    {
        // Device references inside the value type are replaced by this virtual device. When
        // getDevice returns null, an empty Optional is passed instead. The result is then bridged
        // to an IValue.
        ValueType valueOfWithContentReplace = ValueType.valueOfWithContentReplace( valueType, IDevice.class,
                Optional.ofNullable( m_DeviceInformation.getDevice() ) );
        m_Value = BRIDGE_VTYPE_TO_IVALUE.importByValueType( valueOfWithContentReplace );
    }

    @Override
    public void setValue( IValue ival )
    {
        m_Value = ival;
    }

    /**
     * Each call copies the current settings into a new calc, so later setter calls do not change
     * calcs already created. m_Value is null if neither setValue nor setValueType was called.
     */
    @Override
    public IEnergyCalc create()
    {
        return new VirtualDeviceEnergyCalc( m_VirtualDeviceDescription, m_Value, m_StartTime, m_EndTime );
    }

    @Override
    public IEnergyCalcWithTime createWithTime()
    {
        return new VirtualDeviceEnergyCalc( m_VirtualDeviceDescription, m_Value, m_StartTime, m_EndTime );
    }
}
