/*
 * Supplies the RMP variant's display declaration and its static and cyclic profile collections to
 * the shared display configuration, each taken from getInstance on the RMP classes. It also gives
 * seconds as the unit text for the display change-over time, read from the resource bundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration.CyclicDisplayProfilesUMG96RMP;
import de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration.DisplayDeclarationUMG96RMP;
import de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration.StaticDisplayProfilesUMG96RMP;
import de.telranix.pasw.device.umg96rmbase.configuration.AbstractDisplayConfiguration;

public class DisplayConfigUMG96RMP extends AbstractDisplayConfiguration {


  protected IDisplayDeclaration getDisplayDeclaration() {
    return DisplayDeclarationUMG96RMP.getInstance();
  }


  protected BaseProfileCollection getStaticProfiles() {
    return StaticDisplayProfilesUMG96RMP.getInstance();
  }


  protected BaseProfileCollection getCyclicProfiles() {
    return CyclicDisplayProfilesUMG96RMP.getInstance();
  }

  
  public String getChangeOverTimeUnit() {
    return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
  }

}
