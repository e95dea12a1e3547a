/*
 * Creates the channel list builders for a device. The base builder gets a numeric value map and a
 * value spec helper, each found through a resolver in the device's Lookup and chosen by module and
 * firmware release, with a default when nothing matches. Subclasses reuse
 * createBaseChannelListBuilder and append further builders, as ChannelListBuilderFactoryRCM does.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.List;
import java.util.Optional;

public class ChannelListBuilderFactory implements IChannelListBuilderFactory {

  @Override
  public List<IIOChannelListBuilder> createChannelListBuilder(IDevice device, Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt,
      IConnUsageHelper connUsageHelper) {

    // The result is an immutable list holding only the base builder.
    return ImmutableList.<IIOChannelListBuilder>builder()
            .add(createBaseChannelListBuilder(device, moduleOpt, fwReleaseOpt, connUsageHelper))
            .build();
  }

  protected IOChannelListBuilder createBaseChannelListBuilder(IDevice device, Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt,
      IConnUsageHelper connUsageHelper) {

    // An empty firmware release becomes null, and IOChannelListBuilder hands that on to its event
    // detection feature check.
    return new IOChannelListBuilder(resolveValueTypes(device, moduleOpt, fwReleaseOpt),
                                    resolveValueSpecHelper(device, moduleOpt, fwReleaseOpt),
                                    connUsageHelper,
                                    fwReleaseOpt.orElse(null),
                                    device);
  }

  protected static INumericValueMap<ValueParams> resolveValueTypes(IDevice device, Optional<IDeviceModule> deviceModuleOpt, Optional<Float> fwReleaseOpt) {
    // If no resolver is registered, lookup yields null and the next call fails with a
    // NullPointerException.
    IValueMapResolver valueMapResolver = device.getLookup().lookup(IValueMapResolver.class);
    // orElseGet fetches the default map only when no map fits the module and release.
    return valueMapResolver.getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
            .orElseGet(valueMapResolver::getDefaultValueMap);
  }

  protected static IValueSpecHelper resolveValueSpecHelper(IDevice device, Optional<IDeviceModule> deviceModuleOpt, Optional<Float> fwReleaseOpt) {
    IValueSpecHelperResolver valueSpecHelperResolver = device.getLookup().lookup(IValueSpecHelperResolver.class);
    // This uses the same fallback as resolveValueTypes: the default helper is fetched only when no
    // helper matches.
    return valueSpecHelperResolver.getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
            .orElseGet(valueSpecHelperResolver::getDefaultValueSpecHelper);
  }
}
