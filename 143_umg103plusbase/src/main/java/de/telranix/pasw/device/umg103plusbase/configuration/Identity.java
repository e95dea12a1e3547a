/*
 * Configuration item for the device's identity, built on BaseIdentity with the owning device,
 * returning itself as the IIdentity item and validating the lengths of the name and the
 * description. validate checks both strings against limits read from IdentityTools. Each check
 * gets a too-long message and a restriction text whose placeholder is filled with the limit.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg103plusbase.configuration.identity.IdentityTools;

/**
 * Identity Implementation
 */
public class Identity extends BaseIdentity implements IConfigItemDefaultSetter, IConfigItemFactory<IIdentity> {

  /**
   * Both limits are read once, when the class is initialised, and are shared by every instance.
   */
  private static final int MAXLENGTH_DEVICENAME = IdentityTools.getMaxLengthDeviceName();
  private static final int MAXLENGTH_DEVICEDESCRIPTION = IdentityTools.getMaxLengthDeviceDescription();

  public Identity(IDevice device) {
    super(device);
  }

  @Override
  public Class<IIdentity> getConfigClass() {
    return IIdentity.class;
  }

  @Override
  public IIdentity getItem() {
    return this;
  }

  /**
   * @see IdentityTools#getMaxLengthDeviceName()
   * @see Bundle#Configuration_Identity_DevNameRstrctns()
   * @see Bundle#Configuration_Identity_NameTooLong()
   * @see IdentityTools#getMaxLengthDeviceDescription()
   * @see Bundle#Configuration_Identity_DevDescrRstrctns()
   * @see Bundle#Configuration_Identity_DescriptionTooLong()
   */
  @Override
  public boolean validate() {
    // The restriction text is formatted with the same limit used for the check, so the message
    // shows the number actually enforced.
    boolean result = checkStringElement(getName(), MAXLENGTH_DEVICENAME, Bundle.Configuration_Identity_NameTooLong(),
            String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAXLENGTH_DEVICENAME));
    // The non-short-circuit &= runs the description check even when the name check has failed, and
    // the result is true only if both pass.
    result &= checkStringElement(getDescription(), MAXLENGTH_DEVICEDESCRIPTION,
            Bundle.Configuration_Identity_DescriptionTooLong(),
            String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAXLENGTH_DEVICEDESCRIPTION));
    return result;
  }

}
