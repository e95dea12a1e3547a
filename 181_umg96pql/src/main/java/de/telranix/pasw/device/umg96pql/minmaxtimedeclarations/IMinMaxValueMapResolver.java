/*
 * Contract for choosing a numeric min/max value map from an optional device module and an optional
 * firmware release. getDefaultMap returns a fallback map directly, not wrapped in an Optional.
 */
package de.telranix.pasw.device.umg96pql.minmaxtimedeclarations;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public interface IMinMaxValueMapResolver
{

  Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType( Optional<IDeviceModule> deviceModule, Optional<Float> fwRelease );

  INumericValueMap<ValueParams> getDefaultMap();

}
