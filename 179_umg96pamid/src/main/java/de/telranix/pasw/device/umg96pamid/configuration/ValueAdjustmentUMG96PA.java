/*
 * Describes which inputs can be value-adjusted on this device and where each input's limits come
 * from. A class-wide table is built once: it maps three digital input types to their channel
 * indexes, then to adjust descriptions, and then to a set of values per input type. Each instance
 * passes the descriptions and the S0 input settings found in a peripherals configuration to
 * BaseValueAdjustment. Minimum, maximum and decimal-place rules are handed to the shared helper
 * and depend only on the value, never on the connection.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg103plusbase.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plusbase.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.valueadjust.ValueAdjustHelperUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Hält Liste der verfügbaren Ein- und Ausgänge, sowie deren
 * min-/maxwerte, Zusatz-DP und die Informationen ob der Gain in Prozent und/oder
 * Wert verfügbar ist.
 */
public class ValueAdjustmentUMG96PA extends BaseValueAdjustment
        implements IConfigItemDefaultSetter, IConfigItemFactory<IValueAdjustment>{
    
    private static final SetMultimap<Types, AdjustValueDescription> VALDESCRMAP;
    private static final SetMultimap<Types, Values> INPUTVALUES;
    private static final Map<Types, IInOutChannelIndex> CHANNELCONVERT;

    static {
        // EnumMap iterates in the declaration order of Types, so both the description map and the
        // S0 settings map are built in the same fixed order each time.
        Map<Types, IInOutChannelIndex> channelConvert = new EnumMap<>(Types.class);
        channelConvert.put(Types.DigitalIn1, InOutHelper.getIndexDigitalInput1());
        channelConvert.put(Types.DigitalIn2, InOutHelper.getIndexDigitalInput2());
        channelConvert.put(Types.DigitalIn3, InOutHelper.getIndexDigitalInput3());
        CHANNELCONVERT = channelConvert;
        
        // Passing the key set limits the generated descriptions to these three digital inputs; the
        // map must therefore be filled before this call.
        VALDESCRMAP = ValueAdjustHelperUMG103Plus.createValueDescriptionMap(true,
        		ValueMapUMG96PA.getInstance(), CHANNELCONVERT.keySet());
        
        // A LinkedHashMultimap keeps insertion order and stores each value only once per type, so
        // two descriptions of the same type with the same value collapse into one entry.
        SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
        VALDESCRMAP.entries().stream().forEach(entry -> { 
        	inputsValues.put(entry.getKey(), entry.getValue().getValue());
        });
        INPUTVALUES = Multimaps.unmodifiableSetMultimap(inputsValues);
    }

    public ValueAdjustmentUMG96PA(IPeripheralsConfig ioConfig) {
        // The static tables already exist when any instance is created; only the S0 settings
        // depend on the configuration passed in.
        super(VALDESCRMAP.asMap(), createS0InSettingsMap(ioConfig));
    }
    
    private static Map<Types, IS0InSettings> createS0InSettingsMap(IPeripheralsConfig ioConfig) {
        Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<>(Types.class);
        CHANNELCONVERT.entrySet().stream()
        .forEach(entry -> { 
            // Each of the three types gets an entry, and that entry is null when no S0 input
            // settings exist for its channel.
            IS0InSettings settings = s0InSettingsMap.put(entry.getKey(), getS0InSettings(ioConfig, entry.getValue()));
        });
        return s0InSettingsMap;
    }

    private static IS0InSettings getS0InSettings(IPeripheralsConfig ioConfig, IInOutChannelIndex channelIndex) {
        IInOutChannelIndex subChannel = channelIndex;
        // A channel that the peripherals configuration does not know gives null instead of
        // throwing; a known channel is asked for the settings of the same index it is stored
        // under.
        return Optional.ofNullable(ioConfig.getIOConfig(channelIndex))
        .map(chnl -> chnl.getS0InSettings(subChannel))
        .orElse(null);
    }
        
    @Override
    public Class<IValueAdjustment> getConfigClass() {
        return IValueAdjustment.class;
    }

    @Override
    public IValueAdjustment getItem() {
        // The adjustment object acts as its own configuration item.
        return this;
    }

    public Set<Types> getInputs() {
        return Collections.unmodifiableSet(INPUTVALUES.keySet());
    }

    public Set<Values> getInputsValues(Types type) {
        // For a type with no descriptions the multimap returns an empty set, never null, so
        // callers get an empty read-only set.
        return Collections.unmodifiableSet(INPUTVALUES.get(type));
    }
    
    @Override
    protected long getMinValue(Types conn, Values value) {
        // The connection argument is ignored, so the same value has the same limits on every
        // input.
        return ValueAdjustHelperUMG103Plus.getMinValue(value);
    }

    @Override
    protected long getMaxValue(Types conn, Values value) {
        return ValueAdjustHelperUMG103Plus.getMaxValue(value);
    }

    @Override
    public boolean allowsDecimalPlaces(Types conn, Values value) {
        return ValueAdjustHelperUMG103Plus.allowsDecimalPlaces(value);
    }
}
