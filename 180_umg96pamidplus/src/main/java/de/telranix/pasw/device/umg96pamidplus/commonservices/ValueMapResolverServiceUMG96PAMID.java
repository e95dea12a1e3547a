/*
 * Supplies the numeric, bit and min/max value maps and the min/max time map for a device, chosen
 * by the connected extension module and the firmware release. Each method only forwards both
 * optionals to a resolver and keeps no state of its own. The numeric map comes from this package's
 * ValueMapResolver. The bit, min/max and time maps come from resolvers in the umg96pamid packages.
 */
package de.telranix.pasw.device.umg96pamidplus.commonservices;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pamid.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pamid.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class ValueMapResolverServiceUMG96PAMID extends BaseService implements IValueMapResolverService {

  public ValueMapResolverServiceUMG96PAMID(IDevice device) {
    super(device);
  }

  @Override
  public INumericValueMap<ValueParams> getValueMapForDeviceType(Optional<IDeviceModule> connectedDevModule,
    Optional<Float> firmwareRelease) {

    // orElseGet asks for the default map only when no map matched the module and release, so
    // callers always receive a map from this resolver and never an empty optional.
    return ValueMapResolver.getInstance().getValueMapForDeviceType(connectedDevModule, firmwareRelease)
      .orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
  }

  @Override
  public IBitValueMap<BitValueParams> getBitValueMap(Optional<IDeviceModule> connectedDevModule,
    Optional<Float> firmwareRelease) {

    // The firmware release is ignored here; only the connected module decides which bit map
    // instance is returned.
    return BitValueMapUMG96PA.getInstance(connectedDevModule);
  }

  @Override
  public INumericValueMap<ValueParams> getMinMaxValueMapForDeviceType(Optional<IDeviceModule> connectedDevModule, Optional<Float> firmwareRelease) {
    // Unlike the numeric map, this call has no default fallback, so whatever the resolver returns
    // is passed through unchanged.
    return MinMaxValueMapResolver.getValueMapForDeviceType(connectedDevModule, firmwareRelease);
  }

  @Override
  public AbstractTimeMap getMinMaxTimeMapForDeviceType(Optional<IDeviceModule> connectedDevModule, Optional<Float> firmwareRelease) {
    return MinMaxTimeListResolver.getMinMaxTimeListForDeviceType(connectedDevModule, firmwareRelease);
  }

}
