/*
 * Holds the nominal frequency choice for the single Overall input and converts it to and from a
 * one-byte code at Modbus address 63. Three ranges are offered: 50 Hz, 60 Hz, and an Auto range
 * spanning 40 to 70 Hz. The default is 50 Hz. The static load and save methods map between the
 * range and the code 1, 2 or any other value. They act only when the configuration holds an
 * INominalFrequency item.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency 
{
    public final static INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(50, 50, "50Hz");
    public final static INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(60, 60, "60Hz");
    public final static INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(40, 70, "Auto");
    private final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));
    /**
     * The LinkedHashSet keeps insertion order, so getRanges lists 50 Hz, 60 Hz, then Auto.
     */
    private final static Set<INominalFrequency.Range> RANGES;
    
    static
    {
        final Set<INominalFrequency.Range> ranges = new LinkedHashSet<>();
        ranges.add(RANGE_50HZ);
        ranges.add(RANGE_60HZ);
        ranges.add(RANGE_AUTO);
        RANGES = Collections.unmodifiableSet(ranges);
    }
    

    public NominalFrequency() 
    {
        // The same default is set again by setDefaults.
        getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
    }
    @Override
    public Element<SingleValue> getUserDefinedFreqInput(Input input) 
    {
        // There is no user-defined frequency input; this returns null for any input.
        return null;
    }
    
    public void setDefaults() 
    {
        getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
    }

    @Override
    public boolean validate(IConfigurationItem confItem) 
    {
        // Accepts every item without any check.
        return true;
    }

    @Override
    public Set<Input> getInputs() 
    {
        return INPUTS;
    }

    @Override
    public Set<Range> getRanges() 
    {
        return RANGES;
    }

    public static void loadNominalFrequency(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException
    {
        if (config.hasConfigurationItem(INominalFrequency.class))
        {
            final INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
            inbuffer.clear();
            // Two bytes are read, and only the second holds the frequency code.
            inbuffer.limit(2);
            modbusService.readData((short) 63, inbuffer, null);
            final byte frequency = inbuffer.get(1);
            // Code 1 gives 50 Hz and code 2 gives 60 Hz; 0 or any other value falls back to Auto.
            INominalFrequency.Range range = RANGE_AUTO;
            if (frequency == 1)
                range = RANGE_50HZ;
            if (frequency == 2)
                range = RANGE_60HZ;
            nominalFrequencyConfig.getNominalFrequency(Input.Overall).setInitialValue(range);
        }

    }

    public static void saveNominalFrequency(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException
    {
        if (config.hasConfigurationItem(INominalFrequency.class))
        {
            final INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
            final INominalFrequency.Range range = nominalFrequencyConfig.getNominalFrequency(Input.Overall).getValue();
            // Auto, or any range other than the two fixed ones, is written as 0, which the load
            // turns back into Auto.
            byte nominalvalue = 0;
            if (RANGE_50HZ.equals(range))
                nominalvalue = 1;
            if (RANGE_60HZ.equals(range))
                nominalvalue = 2;
            
            // A limit of 2 frames the two bytes: byte 0 is written as zero and byte 1 holds the
            // code.
            outbuffer.limit(2);
            outbuffer.put(0, (byte) 0);
            outbuffer.put(1, nominalvalue);
            
            // The absolute puts leave the position unchanged, so rewind sets it back to 0, framing
            // bytes 0 up to the limit.
            outbuffer.rewind();
            modbusService.sendData((short) 63, outbuffer, null);
        }
    }

}
