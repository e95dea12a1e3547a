package de.telranix.pasw.device.umg96pa.commonservices;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pa.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pa.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Service to get value maps for the UMG96PA
 */

public class ValueMapResolverServiceUMG96PA extends BaseService implements IValueMapResolverService
{


  /**
   * Constructor
   * @param iDevice, the device
   */
  public ValueMapResolverServiceUMG96PA(final IDevice iDevice)
  {
    super(iDevice);
  }
  
  /**
   * This method will return the correct bit value map
   *
   * @param moduleOpt, Optional device module, can be empty
   * @param fwReleaseOpt, Optional devicetype firmware version, can be empty
   * @return Map that contains the appropriate bit value map
   */
  @Override
  public IBitValueMap<BitValueParams> getBitValueMap(final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt)
  {
    // An empty release is handed on as null, because this lookup takes the release as a plain
    // Float rather than an Optional.
    return BitValueMapUMG96PA.getInstance(moduleOpt, fwReleaseOpt.orElse(null));
  }

  /**
   * Delivers the correct ValueMap for the given device type.
   *
   * @param moduleOpt, Optional device module, can be empty
   * @param fwReleaseOpt, Optional devicetype firmware version, can be empty
   * @return INumericValueMap, the matching Value Map
   */
  @Override
  public INumericValueMap<ValueParams> getValueMapForDeviceType(final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt)
  {
    // Falls back to the resolver's default map when no map matches the module and release, so
    // callers never get an empty Optional. getInstance() runs at once for the method reference,
    // but getDefaultValueMap runs only when no match is found.
    return ValueMapResolver.getInstance().getValueMapForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
  }

  /**
   * Delivers the correct MinMax-ValueMap for the given device type.
   *
   * @param moduleOpt, Optional device module, can be empty
   * @param fwReleaseOpt, Optional devicetype firmware version, can be empty
   * @return INumericValueMap, the matching MinMaxValueMap
   */
  @Override
  public INumericValueMap<ValueParams> getMinMaxValueMapForDeviceType(final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt)
  {
    // Same fallback rule as above: the default min/max map is only fetched when no specific map
    // matches.
    return MinMaxValueMapResolver.getValueMapForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(MinMaxValueMapResolver::getDefaultMap);
  }

  /**
   * Delivers the correct AbstractTimeMap for the given device type.
   *
   * @param moduleOpt, Optional device module, can be empty
   * @param fwReleaseOpt, Optional devicetype firmware version, can be empty
   * @return AbstractTimeMap, the matching MinMaxTimeValueMap
   */
  @Override
  public AbstractTimeMap getMinMaxTimeMapForDeviceType(final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt)
  {
    // Same fallback rule: the default time map is only built when module and release give no
    // match.
    return MinMaxTimeListResolver.getMinMaxTimeListForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(MinMaxTimeListResolver::getDefaultMap);
  }
}
