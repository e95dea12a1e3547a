/*
 * Picks which shared min/max time map a device gets. getMinMaxTimeListForDeviceType asks
 * DeviceModuleTools for the decisive module. If that module supports the RCM extension feature, it
 * returns the RCM-extended singleton; otherwise it returns the base singleton. Both are looked up
 * by the currently activated features, and the firmware release argument plays no part in the
 * choice.
 */
package de.telranix.pasw.device.umg96pql.minmaxtime.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.minmaxtime.basedevice.MinMaxTimeList;
import de.telranix.pasw.device.umg96pql.minmaxtime.modulercm.MinMaxTimeListWithModuleRCM;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxTimeListResolver;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Optional;

public class MinMaxTimeListResolver
  implements IMinMaxTimeListResolver
{

  /**
   * Read again on each call, so the singleton returned follows whatever features the container
   * reports at that moment.
   */
  private final ActivatableFeatureContainer m_ActivatedFeatures;

  public MinMaxTimeListResolver( final ActivatableFeatureContainer activatedFeatures )
  {
    m_ActivatedFeatures = activatedFeatures;
  }

  @Override
  public Optional<AbstractTimeMap> getMinMaxTimeListForDeviceType( final Optional<IDeviceModule> deviceModule,
                                                                   final Optional<Float> fwRelease )
  {
    final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule( deviceModule );
    // RCM support decides between the list with the extra registers 20335 to 20354 and the list
    // without them.
    if( decisiveModule.supportsFeature( ExtensionModuleFeature.RCM ) )
    {
      return Optional.of( MinMaxTimeListWithModuleRCM.getInstance( m_ActivatedFeatures.getActivatedFeatures() ) );
    }
    else
    {
      return Optional.of( MinMaxTimeList.getInstance( m_ActivatedFeatures.getActivatedFeatures() ) );
    }
  }

  @Override
  public AbstractTimeMap getDefaultMap()
  {
    // The default is the RCM variant, so the extra module registers are included even when no
    // module is known.
    return MinMaxTimeListWithModuleRCM.getInstance( m_ActivatedFeatures.getActivatedFeatures() );
  }

}
