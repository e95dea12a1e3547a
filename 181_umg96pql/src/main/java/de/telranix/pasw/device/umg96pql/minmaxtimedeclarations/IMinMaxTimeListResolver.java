/*
 * Contract for choosing a min/max time map from an optional device module and an optional firmware
 * release, with a fallback map.
 */
package de.telranix.pasw.device.umg96pql.minmaxtimedeclarations;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Optional;

public interface IMinMaxTimeListResolver
{

  Optional<AbstractTimeMap> getMinMaxTimeListForDeviceType( Optional<IDeviceModule> deviceModule, Optional<Float> fwRelease );

  AbstractTimeMap getDefaultMap();
}
