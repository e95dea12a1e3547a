/*
 * Sets up value adjustment for the RME module's digital inputs 3 to 5. Each input type is mapped
 * to an in/out channel index, value descriptions are built for those types, and each channel's S0
 * input settings are collected from the given IO configuration for the superclass. Minimum,
 * maximum and decimal-place rules are delegated to ValueAdjustHelperUMG96RM and depend only on the
 * value. Value specs come from the RME module helper.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.AbstractValueAdjustmentUMG96RM;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.InOutHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.valueadjust.ValueAdjustHelperUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

public class ValueAdjustmentUMG96RME extends AbstractValueAdjustmentUMG96RM {
    /**
     * The key set of this map decides both which types get value descriptions and which S0
     * settings are looked up, so one new entry extends both; EnumMap iterates in enum declaration
     * order.
     */
    private static final Map<Types, IInOutChannelIndex> CHANNELCONVERT;

    static {
        final Map<Types, IInOutChannelIndex> channelConvert = new EnumMap<>(Types.class);
        channelConvert.put(Types.DigitalIn3, InOutHelper.inputToIndex(Input.InOut3));
        channelConvert.put(Types.DigitalIn4, InOutHelper.inputToIndex(Input.InOut4));
        channelConvert.put(Types.DigitalIn5, InOutHelper.inputToIndex(Input.InOut5));
        CHANNELCONVERT = channelConvert;
    }

    public ValueAdjustmentUMG96RME(final IInOutConfig2 ioConfig) {
        // Built by static helpers because nothing can run before the super call; CHANNELCONVERT is
        // already filled by the static block by then.
        super(ValueAdjustHelperUMG96RM.createValueDescriptionMap(CHANNELCONVERT.keySet(), true), createS0InSettingsMap(ioConfig));
    }

    private static Map<Types, IS0InSettings> createS0InSettingsMap(final IInOutConfig2 ioConfig) {
        final Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<>(Types.class);
        // One entry per mapped type; the value is null when the IO configuration has no channel at
        // that index, which EnumMap accepts.
        CHANNELCONVERT.entrySet().stream().forEach(entry -> s0InSettingsMap.put(entry.getKey(), getS0InSettings(ioConfig, entry.getValue())));
        return s0InSettingsMap;
    }

    private static IS0InSettings getS0InSettings(final IInOutConfig2 ioConfig, final IInOutChannelIndex channelIndex) {
        final IInOutChannelIndex subChannel = channelIndex;
        // Yields null if getIOConfig returns null or getS0InSettings returns null; the same index
        // serves both to find the channel and as the sub-channel.
        return Optional.ofNullable(ioConfig.getIOConfig(channelIndex)).map(chnl -> chnl.getS0InSettings(subChannel)).orElse(null);
    }

    /**
     * The type is ignored, so all three inputs share the same bounds for a given value.
     */
    protected long getMinValue(final Types type, final Values value) {
        return ValueAdjustHelperUMG96RM.getMinValue(value);
    }

    protected long getMaxValue(final Types type, final Values value) {
        return ValueAdjustHelperUMG96RM.getMaxValue(value);
    }

    public boolean allowsDecimalPlaces(final Types type, final Values value) {
        return ValueAdjustHelperUMG96RM.allowsDecimalPlaces(value);
    }

    @Override
    protected IValueSpecHelper getValueSpecHelper() {
        return getModuleHelper().getValueSpecHelper();
    }

    private IModuleHelper getModuleHelper() {
        return Modules.MODULE_RME.getModuleHelper();
    }
}
