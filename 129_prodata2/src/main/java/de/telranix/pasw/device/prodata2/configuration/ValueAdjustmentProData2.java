/*
 * Exposes adjustable counter and S0 energy readings for the device's digital inputs and moves them
 * to and from the device over Modbus. A static table gives every input the same eighteen values: a
 * plain counter, a plain energy value, and eight tariff values of each. Value descriptions and
 * per-input S0 settings for the base class are built from that table. loadConfig reads one
 * 120-byte block per value kind, as fifteen 8-byte slots in the order of
 * S0InputTools.getS0Inputs(), with counters as longs and energies as doubles. saveConfig walks the
 * same layout but sends only changed elements, one 8-byte value per call.
 */
package de.telranix.pasw.device.prodata2.configuration;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.prodata2.configuration.counteradjust.TypesConverter;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.tools.InOutHelper;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ValueAdjustmentProData2 extends BaseValueAdjustment
        implements IConfigModbus, IConfigProData2
{
    /**
     * The tariffs are listed in tariff order; the array index picks the block address in load and
     * save, so this order must match the device layout.
     */
    private static final Values[] CTRVALUES_TARIFF =
    {
        Values.BinInp_Counter_Tariff1, 
        Values.BinInp_Counter_Tariff2, 
        Values.BinInp_Counter_Tariff3, 
        Values.BinInp_Counter_Tariff4, 
        Values.BinInp_Counter_Tariff5, 
        Values.BinInp_Counter_Tariff6, 
        Values.BinInp_Counter_Tariff7, 
        Values.BinInp_Counter_Tariff8
    };
    
    private static final Values[] S0ENRGVALUES_TARIFF =
    {
        Values.BinInp_S0Energy_Tariff1,         
        Values.BinInp_S0Energy_Tariff2,
        Values.BinInp_S0Energy_Tariff3,
        Values.BinInp_S0Energy_Tariff4,
        Values.BinInp_S0Energy_Tariff5,
        Values.BinInp_S0Energy_Tariff6,
        Values.BinInp_S0Energy_Tariff7,
        Values.BinInp_S0Energy_Tariff8
    };
    
    private static final Set<Values> S0ENRGVALUES_TARIFF_SET = Sets.newHashSet(S0ENRGVALUES_TARIFF);
    
    /**
     * Holds all nine energy values, the plain one plus eight tariffs, and decides which values may
     * carry decimal places.
     */
    private static final Set<Values> S0ENRGVALUES_SET =
            Sets.union(Collections.singleton(Values.BinInp_S0Energy), S0ENRGVALUES_TARIFF_SET);

    private static final Map<Types, Set<Values>> INPUTS;
    static
    {
        // The TreeSet keeps the inputs in enum order; constants declared between DigitalIn10 and
        // DigitalIn11, if there are any, are not included.
        Set<Types> myset = new TreeSet<Types>();
        myset.addAll(EnumSet.range(Types.DigitalIn1, Types.DigitalIn10));
        myset.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn15));

        //Set of possible ValuesPool-values
        Set<Values> counters = new LinkedHashSet<Values>(18);
        // Insertion order pairs each counter with its energy value; all inputs share this one set
        // through an unmodifiable view.
        counters.add(Values.BinInp_Counter);
        counters.add(Values.BinInp_S0Energy);
        counters.add(Values.BinInp_Counter_Tariff1);
        counters.add(Values.BinInp_S0Energy_Tariff1);
        counters.add(Values.BinInp_Counter_Tariff2);
        counters.add(Values.BinInp_S0Energy_Tariff2);
        counters.add(Values.BinInp_Counter_Tariff3);
        counters.add(Values.BinInp_S0Energy_Tariff3);
        counters.add(Values.BinInp_Counter_Tariff4);
        counters.add(Values.BinInp_S0Energy_Tariff4);
        counters.add(Values.BinInp_Counter_Tariff5);
        counters.add(Values.BinInp_S0Energy_Tariff5);
        counters.add(Values.BinInp_Counter_Tariff6);
        counters.add(Values.BinInp_S0Energy_Tariff6);
        counters.add(Values.BinInp_Counter_Tariff7);
        counters.add(Values.BinInp_S0Energy_Tariff7);
        counters.add(Values.BinInp_Counter_Tariff8);
        counters.add(Values.BinInp_S0Energy_Tariff8);

        Map<Types, Set<Values>> inputs = new EnumMap<Types, Set<Values>>(Types.class);
        for(Types conn : myset)
        {
            inputs.put(conn, Collections.unmodifiableSet(counters));
        }
        INPUTS = Collections.unmodifiableMap(inputs);
    }
    
    /**
     * This must stay after the static block: static initializers run in textual order, and
     * createValueDescriptionMap reads INPUTS, which would still be null if this came first.
     */
    private static final Map<Types, Collection<AdjustValueDescription>> VALUEDESCRIPTIONS =
            createValueDescriptionMap();
    
    public ValueAdjustmentProData2(IInOutConfig2 inOutConfig)
    {
        // The S0 settings are resolved once here from the given in/out configuration.
        super(VALUEDESCRIPTIONS, createS0InSettingsMap(inOutConfig));
    }
    
    private static Map<Types, Collection<AdjustValueDescription>> createValueDescriptionMap()
    {
        // HashMultimap does not keep the insertion order of the counter set, so the order of
        // descriptions per input is not fixed.
        Multimap<Types, AdjustValueDescription> multimap = HashMultimap.create();

        for(final Map.Entry<Types, Set<Values>> entry : INPUTS.entrySet())
        {
            final Types conn = entry.getKey();
            for(final Values value : entry.getValue())
            {
                final AdjustValueDescription valueAdjust;
                // Only the plain S0 energy value gets true as the second flag; the tariff energy
                // values and all counters get false.
                if(Values.BinInp_S0Energy.equals(value))
                {
                    valueAdjust = new AdjustValueDescription(value, true, false);
                }
                else
                {
                    valueAdjust = new AdjustValueDescription(value, false, false);
                }
                multimap.put(conn, valueAdjust);
            }
        }

        // asMap yields a map view keyed by input, with each input's descriptions as a collection.
        return multimap.asMap();
    }
    
    private static Map<Types, IS0InSettings> createS0InSettingsMap(IInOutConfig2 ioConfig)
    {
        Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<Types, IS0InSettings>(Types.class);

        for(Types conn : INPUTS.keySet())
        {
            // Each input is mapped through the legacy Input type to a channel index to look up its
            // channel configuration.
            final Input input = TypesConverter.convertType(conn); 
            final IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(input);
            final IInOut2ConfigChannel ioChannel = ioConfig.getIOConfig(channelIndex);
            // When no channel exists for the index, null is stored, so every input in INPUTS has a
            // key but its settings may be null.
            final IS0InSettings s0InSettings = ioChannel == null ? null : ioChannel.getS0InSettings(channelIndex);
            s0InSettingsMap.put(conn, s0InSettings);
        }

        return s0InSettingsMap;
    }

    public Set<Types> getInputs()
    {
        return Collections.unmodifiableSet(INPUTS.keySet());
    }

    public Set<Values> getInputsValues(Types type)
    {
        // The argument should be one of getInputs(); for any other type the lookup yields null,
        // which Collections.unmodifiableSet rejects with a NullPointerException.
        return Collections.unmodifiableSet(INPUTS.get(type));
    }

    protected long getMinValue(Types conn, Values value)
    {
        // No bound is imposed beyond the range of long, here or in getMaxValue.
        return Long.MIN_VALUE;
    }

    protected long getMaxValue(Types conn, Values value)
    {
        return Long.MAX_VALUE;
    }

    public boolean allowsDecimalPlaces(Types conn, Values value)
    {
        // The input is ignored; only the nine S0 energy values allow decimals, so counters stay
        // whole numbers.
        return S0ENRGVALUES_SET.contains(value);
    }

    
    
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        List<Types> typesinputs = S0InputTools.getS0Inputs();
        // The list order fixes which slot of each block belongs to which input.
        Types[] typesinputsarray = typesinputs.toArray(new Types[15]);

        // Plain counters start at 2000 and plain energies at 2090; each tariff block follows 60
        // registers after the previous one, so counter tariff 3 (index 2) is at 2240 + 2*60 = 2360
        // and energy tariff 1 is at 2960.
        loadCounterValues(2000, Values.BinInp_Counter, modbusService, inbuffer, typesinputsarray);
        loadS0EnergyValues(2090, Values.BinInp_S0Energy, modbusService, inbuffer, typesinputsarray);
        
        Values[] ctrValues = CTRVALUES_TARIFF;
        Values[] energyValues = S0ENRGVALUES_TARIFF;

        for(int tariffNr = 0; tariffNr < ctrValues.length; tariffNr++)
        {
            loadCounterValues(2240 + tariffNr * 60, ctrValues[tariffNr], modbusService, inbuffer, typesinputsarray);
        }

        for(int tariffNr = 0; tariffNr < energyValues.length; tariffNr++)
        {
            loadS0EnergyValues(2960 + tariffNr * 60, energyValues[tariffNr], modbusService, inbuffer, typesinputsarray);
        }
    }
    
    private void loadCounterValues(int startAddress, Values value, IModbusService modbusService, ByteBuffer inbuffer, Types[] typesinputsarray)
            throws IOException
    {
        inbuffer.clear();
        // 120 bytes is fifteen 8-byte slots, or 60 sixteen-bit registers, which matches the
        // 60-register step between tariff blocks.
        inbuffer.limit(120);

        modbusService.readData((short) startAddress, inbuffer, null);

        for(Types type : typesinputsarray)
        {
            // Counters arrive as 8-byte integers and are widened to double for the element.
            double counterValue = inbuffer.getLong();
            getMeasValue(type, value).setInitialValue(counterValue);
        }
    }

    private void loadS0EnergyValues(int startAddress, Values value, IModbusService modbusService, ByteBuffer inbuffer, Types[] typesinputsarray)
            throws IOException
    {

        inbuffer.clear();
        inbuffer.limit(120);

        modbusService.readData((short) startAddress, inbuffer, null);

        for(Types type : typesinputsarray)
        {
            // Energies arrive as 8-byte floating-point values, read in the same slot order as
            // counters.
            double energyValue = inbuffer.getDouble();
            getMeasValue(type, value).setInitialValue(energyValue);
        }
    }
    
    
    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        List<Types> typesinputs = S0InputTools.getS0Inputs();
        Types[] typesinputsarray = typesinputs.toArray(new Types[15]);
        
        // These are the same addresses and order as in loadConfig, so each loaded value is written
        // back to the slot it came from.
        saveCounterValues(2000, Values.BinInp_Counter, modbusService, outbuffer, typesinputsarray);
        saveS0EnergyValues(2090, Values.BinInp_S0Energy, modbusService, outbuffer, typesinputsarray);
        
        Values[] ctrValues = CTRVALUES_TARIFF;
        for(int tariffNr = 0; tariffNr < ctrValues.length; tariffNr++)
        {
            saveCounterValues(2240 + tariffNr * 60, ctrValues[tariffNr], modbusService, outbuffer, typesinputsarray);
        }
        
        Values[] energyValues = S0ENRGVALUES_TARIFF;
        for(int tariffNr = 0; tariffNr < energyValues.length; tariffNr++)
        {
            saveS0EnergyValues(2960 + tariffNr * 60, energyValues[tariffNr], modbusService, outbuffer, typesinputsarray);
        }
    }
    
    private void saveCounterValues(int startAddress, Values value, IModbusService modbusService, ByteBuffer outbuffer, Types[] typesInputsArray)
            throws IOException
    {
        for(int index = 0; index < typesInputsArray.length; index++)
        {
            Types input = typesInputsArray[index]; 
            // The element is treated as holding Double, matching the doubles stored by
            // loadCounterValues.
            @SuppressWarnings("unchecked")
            Element<Double> valueEle = (Element<Double>) getMeasValue(input, value);
            
            // Unchanged elements are skipped, so a save with no edits sends nothing to the device.
            if (valueEle.hasChanged())
            {
                outbuffer.clear();
                // The double is rounded to the nearest long and written as 8 bytes; the flip then
                // limits the send to those 8 bytes.
                outbuffer.putLong(Math.round(valueEle.getValue()));
                outbuffer.flip();

                // Each slot spans four 16-bit registers, so input index 2 in the block at 2000 is
                // written at 2008; with fifteen slots the largest address, 2960 + 7*60 + 14*4 =
                // 3436, still fits in a short.
                modbusService.sendData((short) (startAddress + index * 4), outbuffer, null);
            }
        }
    }
    
    private void saveS0EnergyValues(int startAddress, Values value, IModbusService modbusService, ByteBuffer outbuffer, Types[] typesinputsarray)
            throws IOException
    {
        for(int index = 0; index < typesinputsarray.length; index++)
        {
            Types input = typesinputsarray[index];
            @SuppressWarnings("unchecked")
            Element<Double> valueEle = (Element<Double>) getMeasValue(input, value);
            
            if (valueEle.hasChanged())
            {
                outbuffer.clear();
                // Energies are written unrounded as 8-byte doubles, using the same four-register
                // step per slot as counters.
                outbuffer.putDouble(valueEle.getValue());
                outbuffer.flip();
            
                modbusService.sendData((short) (startAddress + index * 4), outbuffer, null);
            }
        }
    }

}
