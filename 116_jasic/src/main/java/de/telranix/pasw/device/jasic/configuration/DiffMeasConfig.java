/*
 * Keeps one differential-measurement channel configuration for each input supplied by
 * DiffMeasHelper. The static CHANNELS map fixes the set of channels and each one's value type, and
 * it is handed to the base class. The constructor creates one DiffMeasConfigChannel per channel,
 * and setDefaults fills every element of each channel with zero, off or AC defaults built for that
 * channel's type. Reading and writing the device text configuration are delegated to
 * DiffMeasConfigLoader and DiffMeasConfigSaver, which both work on this object.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDiffMeasConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.SingleValueRCMFactory;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.diffmeasconfig.DiffMeasConfigChannel;
import de.telranix.pasw.device.jasic.configuration.diffmeasconfig.DiffMeasConfigLoader;
import de.telranix.pasw.device.jasic.configuration.diffmeasconfig.DiffMeasConfigSaver;
import de.telranix.pasw.device.jasic.configuration.diffmeasconfig.DiffMeasHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiffMeasConfig extends BaseDiffMeasConfig implements IConfigItemJasicDevice, IConfigDeviceFile {
    /**
     * The reference value type given to every channel by setChannelDefault: active power with the
     * SUM13 type.
     */
    private static final ValueType DEFAULT_REFVALUETYPE = ValueType.valueOf(Values.PowerActive, Types.SUM13);
    // channels supporting DiffMeas, with their value types
    private static final Map<IInOutChannelIndex, Types> CHANNELS;
    // Register supported channels in a static initializer
    static {
        // The LinkedHashMap keeps the order of DiffMeasHelper.getInputs(), so getConnections and
        // setDefaults visit channels in that order. An input listed twice keeps a single entry.
        Map<IInOutChannelIndex, Types> channels = new LinkedHashMap<>();
        DiffMeasHelper.getInputs().stream()
                .forEach(input -> channels.put(input, input.getType()));
        CHANNELS = channels;
    }

    /**
     * Per-instance channel objects keyed like CHANNELS. This field is initialized after the super
     * call returns, so it is filled in the constructor body.
     */
    private final Map<IInOutChannelIndex, IDiffMeasConfigChannel> m_Channels = new HashMap<>();

    public DiffMeasConfig() {
        // Every key of CHANNELS gets its own DiffMeasConfigChannel, so getConfigChannel returns
        // null only for an index outside CHANNELS.
        super(CHANNELS);
        // Register all channels using their default configuration
        CHANNELS.keySet().stream().forEach(index -> m_Channels.put(index, new DiffMeasConfigChannel(index)));
    }

    @Override
    public void setDefaults() {
        // Set default configuration for all channels
        getConnections().stream().forEach(this::setChannelDefault);
    }

    /**
     * The channel's Types value shapes the current, warning-level and time defaults. One zero
     * current value object is used as the default for per-device current, per-unit current,
     * offset, every step threshold and the current threshold.
     */
    private void setChannelDefault(IInOutChannelIndex typeIdx) {
        final Types type = CHANNELS.get(typeIdx);
        final IDiffMeasConfigChannel channel = getConfigChannel(typeIdx);
        setEleDefault(channel.getMeasMode(), MeasMode.MODE_AC.getIMeasMode());
        setEleDefault(channel.getTransformerConnCheckEnabled(), Boolean.TRUE);

        setEleDefault(channel.getDiffCompMode(), DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode());
        // The note defaults to null. setEleDefault only skips null elements, not null values, so
        // the default value itself is set to null.
        setEleDefault(channel.getDiffCompModeNote(), null);
        setEleDefault(channel.getRefValueType(), DEFAULT_REFVALUETYPE);
        final ISingleValue singleValueDefault = SingleValueFactory.createCurrentSV(0d, type);
        setEleDefault(channel.getCurrPerDev(), singleValueDefault);
        setEleDefault(channel.getDevCount(), Integer.valueOf(0));
        setEleDefault(channel.getCurrPerUnit(), singleValueDefault);
        setEleDefault(channel.getCurrOffset(), singleValueDefault);
        setEleDefault(channel.getWarnLevel(), Double.valueOf(0));
        setEleDefault(channel.getWarningLevel(), SingleValueRCMFactory.warningLevelValue(0d, type));
        // Each of the channel's getCountSteps() steps gets a zero threshold, a value of 0 and is
        // disabled. With zero steps the loop does nothing.
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            setEleDefault(channel.getStepThreshold(stepNr), singleValueDefault);
            setEleDefault(channel.getStepValue(stepNr), Double.valueOf(0));
            setEleDefault(channel.getStepEnabled(stepNr), Boolean.FALSE);
        }
        setEleDefault(channel.getCurrThreshold(), singleValueDefault);
        setEleDefault(channel.getMinTime(), Double.valueOf(0));
        setEleDefault(channel.getMinimalThresholdExceedingTime(), SingleValueRCMFactory.minThresholdExceedingTimeValue(0.0, type));
    }

    private <T> void setEleDefault(final Element<T> ele, final T defaultValue) {
        if (ele != null) {
            ele.setDefaultValue(defaultValue);
        }
    }

    /**
     * provide the IDs of all channels supported by this configuration
     *
     * @return IDs of all channels supported by this configuration
     */
    public Set<IInOutChannelIndex> getConnections() {
        // A read-only view of the static key set, in registration order.
        return Collections.unmodifiableSet(CHANNELS.keySet());
    }

    @Override
    public IDiffMeasConfigChannel getConfigChannel(final IInOutChannelIndex conn) {
        // A plain map lookup, which returns null for an index not registered in the constructor.
        return m_Channels.get(conn);
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages) {
        // Parsing is done by a new loader built from this config and the text. The device
        // information, resolver and message list are not passed to it.
        new DiffMeasConfigLoader(this, configText).loadConfig();
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver) {
        // Writing is done by a new saver built from this config and the output text. The device
        // information and resolver are not passed to it.
        new DiffMeasConfigSaver(this, configText).saveConfig();

    }

}
