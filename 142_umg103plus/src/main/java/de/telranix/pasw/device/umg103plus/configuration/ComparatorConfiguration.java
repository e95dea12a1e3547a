/*
 * Comparator configuration item for one firmware release: the release, wrapped in an Optional,
 * selects both the value specs and the value map given to the base class, and digital output port
 * details are never added to the configuration.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;

import java.util.Optional;

public class ComparatorConfiguration extends BaseComparatorConfigurationUMG103Plus
{
   /** --------------------------------------------------------------------
    * @param fwRelease Firmware has influence to availability of ValueSpecs
    * and ValueMaps 
    */
   public ComparatorConfiguration(float fwRelease)
   {
      // A primitive float cannot be null, so both helpers always receive a present Optional; a
      // caller with an unknown release must pass a number, as Configuration does with
      // Float.MAX_VALUE.
      super(ValueSpecHelper.getInstance(Optional.of(fwRelease))
            , ValueMapUMG103Plus.getInstance(Optional.of(fwRelease))
            );
   }

   @Override
   public Boolean getExtendsConfigWithDigitalOutputPortDetails() {
       return false;
   }
}
