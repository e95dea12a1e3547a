/*
 * Supplies the shared display configuration with this device's display declaration and its static
 * and cyclic profile collections. It reports the change-over time unit as seconds.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicDisplayProfiles;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticDisplayProfiles;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.AbstractDisplayConfiguration;
import de.telranix.pasw.device.umg96rmel.configuration.displayconfiguration.DisplayArrayBuilderUMG96RMEL;

public class DisplayConfigurationUMG96RMEL extends AbstractDisplayConfiguration
{
  /**
   * Static fields initialise top to bottom, so this declaration exists before both profile
   * collections below are built from it. All three are created once and shared by every instance.
   */
  private static final DisplayDeclaration DISPLAYDECLARATION = new DisplayDeclaration(new DisplayArrayBuilderUMG96RMEL().createDisplayList());
  private static final BaseProfileCollection STATICPROFILES = new StaticDisplayProfiles(DISPLAYDECLARATION);
  private static final BaseProfileCollection CYCLICPROFILES = new CyclicDisplayProfiles(DISPLAYDECLARATION);

  @Override
  protected IDisplayDeclaration getDisplayDeclaration()
  {
    return DISPLAYDECLARATION;
  }

  @Override
  protected BaseProfileCollection getStaticProfiles()
  {
	return STATICPROFILES;
  }

  @Override
  protected BaseProfileCollection getCyclicProfiles()
  {
	return CYCLICPROFILES;
  }

  @Override
  public String getChangeOverTimeUnit()
  {
	// The unit is returned as localized text for seconds, not as a number.
	return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
  }
}
