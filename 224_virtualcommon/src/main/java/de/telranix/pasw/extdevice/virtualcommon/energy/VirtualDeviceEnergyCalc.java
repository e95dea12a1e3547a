package de.telranix.pasw.extdevice.virtualcommon.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Map;

/**
 * The EnergyCalc is used for calculation of virtual device energy values from the energy values
 * of the devices it requires.
 * 
 */
public class VirtualDeviceEnergyCalc implements IEnergyCalc, IEnergyCalcWithTime
{
    /**
     * Reference to description object.
     */
    private final VirtualDeviceDescription m_VirtualDeviceDescription;

    /**
     * The value to be calculated.
     */
    private final IValue m_Value;

    /**
     * The start time for the calculation.
     */
    private final long m_StartTime;

    /**
     * The end time for the calculation.
     */
    private final long m_EndTime;
    
    /**
     * Constructor.
     *
     * @param vdd the virtual device description
     * @param val the value to be calculated
     * @param startTime the start time for the calculation
     * @param endTime the end time for the calculation
     */
    @SuppressWarnings( "LeakingThisInConstructor" )
    public VirtualDeviceEnergyCalc( VirtualDeviceDescription vdd,
                                    IValue val,
                                    long startTime,
                                    long endTime )
    {
        m_VirtualDeviceDescription = vdd;
        m_Value = val;
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    @Override
    public double calc() throws StorageException
    {
        // Returns only the value part of calcWithTime, including the NaN case.
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException
    {
        // Without a description the result is NaN with a full time fraction of 1.0.
        if (m_VirtualDeviceDescription == null)
        {
            return ValueTimeFraction.builder()
                    .value( Double.NaN )
                    .timeFraction( 1.0F )
                    .build();
        }

        // Prepare the required values...
        List<Map.Entry<DeviceInformation, IValue>> reqedValues = m_VirtualDeviceDescription.getRequiredValues( m_Value );
        // Each required input is computed over the same start and end window by the fetcher of its
        // own device. It is pushed into the description before calcValue runs, because calcValue
        // reads these pushed inputs. A failure on any input throws before the mode is switched.
        for (Map.Entry<DeviceInformation, IValue> entry : reqedValues)
        {
            DeviceInformation devInfo = entry.getKey();
            IValue ival = entry.getValue();
            // Fetch them and store them in the object, the required values have to align with the actually
            // calculated value, which is expressed through the m_Value member of this class
            IEnergyCalcBuilder createEnergyCalcBuilder = entry.getKey().getValueFetcher().createEnergyCalcBuilder();
            createEnergyCalcBuilder.setStartTime( m_StartTime );
            createEnergyCalcBuilder.setEndTime( m_EndTime );
            createEnergyCalcBuilder.setValue( ival );
            IEnergyCalcWithTime calculator = createEnergyCalcBuilder.createWithTime();
            IValueTimeFraction value = calculator.calcWithTime();
            // Only the value is passed on, and the time fraction of the input is dropped.
            m_VirtualDeviceDescription.pushValue( devInfo, ival, value.value() );
        }
        // Calculate the original value
        try
        {
            // Energy-calc mode is on only around calcValue. The finally block resets it even when
            // calcValue throws, so later uses of the shared description run in normal mode.
            m_VirtualDeviceDescription.setEnergyCalcMode( true );
            // There is no time fraction for the calculated value, so it is marked as unknown.
            return ValueTimeFraction.builder()
                    .value( m_VirtualDeviceDescription.calcValue( m_Value ) )
                    .timeFraction( Float.NaN )
                    .build();
        }
        finally
        {
            m_VirtualDeviceDescription.setEnergyCalcMode( false );
        }
    }
}
