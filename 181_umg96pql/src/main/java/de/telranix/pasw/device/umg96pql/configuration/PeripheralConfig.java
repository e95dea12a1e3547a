/*
 * Peripheral input/output configuration. It hands a list of channel builders and the single S0
 * output pulse-width channel to the base class. It answers which connectors belong to each I/O
 * type from a map supplied at construction. The first constructor assembles both pieces from the
 * device, the optional module and the optional firmware release; the second accepts them directly,
 * which lets a subclass swap in other builders and maps.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeripheralConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypes;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.S0OutSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.PulseWidthValidator;
import de.telranix.pasw.device.umg96pql.configuration.peripherals.ConnUsageHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PeripheralConfig
        extends BasePeripheralConfig
        implements IConfigItemFactory<IPeripheralsConfig> {

    /**
     * Looked up once per class. The same index goes to the base class, is returned as the only
     * pulse-width connector, and is used when setting the default.
     */
    private static final IInOutChannelIndex INDEX_FOR_S0OUT = InOutHelper.getIndexS0OutPulseWidth();
    private static final int DEFAULT_S0OUT_PULSEWIDTH_MSEK = S0OutSettings.getDefaultPulseWidthS0OutMilliSek();

    private final Map<String, Set<IInOutChannelIndex>> m_ChannelsForIOTypes;

    public PeripheralConfig(final IDevice imoNewDevice,
            final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt) {
        // An empty firmware release reaches ConnUsageHelper as null.
        this(new ChannelListBuilderFactory().createChannelListBuilder(imoNewDevice, moduleOpt, fwReleaseOpt,
                ConnUsageHelper.getInstance(fwReleaseOpt.orElse(null))), ChannelsForIOTypes.getChannelsForIOTypes());
    }

    public PeripheralConfig(final List<IIOChannelListBuilder> channelListBuilder,
            final Map<String, Set<IInOutChannelIndex>> channelsForIOTypes) {
        super(channelListBuilder, INDEX_FOR_S0OUT);
        // The map is stored as given, not copied; the getters below expose it only through
        // read-only views or copies.
        m_ChannelsForIOTypes = channelsForIOTypes;
    }

    @Override
    public Class<IPeripheralsConfig> getConfigClass() {
        return IPeripheralsConfig.class;
    }

    @Override
    public IPeripheralsConfig getItem() {
        return this;
    }

    @Override
    public Set<String> getConnectorTypes() {
        // Read-only view of the key set: callers cannot change the map through it, but later
        // changes to the map do show through.
        return Collections.unmodifiableSet(m_ChannelsForIOTypes.keySet());
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForIOType(final String ioType) {
        // Copies the set before wrapping it, so callers get a snapshot. An ioType missing from the
        // map gives a null lookup, which Sets.newHashSet rejects with a NullPointerException.
        return Collections.unmodifiableSet(Sets.newHashSet(m_ChannelsForIOTypes.get(ioType)));
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
        return Collections.singleton(INDEX_FOR_S0OUT);
    }

    @Override
    protected boolean validatePulseWidth(final IPeripheralsConfig ioConfig) {
        // Delegates to the shared validator with the configuration the base class supplies.
        return PulseWidthValidator.validatePulseWidth(ioConfig);
    }

    @Override
    protected void setDefaultS0OutPulseWidth() {
        // Only the S0 output channel gets a default pulse width, and that value is read once per
        // class from S0OutSettings.
        getS0PulseWidth(INDEX_FOR_S0OUT).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH_MSEK);
    }

}
