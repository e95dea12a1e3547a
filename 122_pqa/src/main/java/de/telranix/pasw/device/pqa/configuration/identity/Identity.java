/*
 * Limits the device name and the device description to 255 bytes each when encoded as UTF-8.
 * Failures are reported through the inherited checkStringElement, together with a too-long message
 * and a restrictions text.
 */
package de.telranix.pasw.device.pqa.configuration.identity;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;

import java.nio.charset.StandardCharsets;

public class Identity extends BaseIdentity {

  // max. size in bytes of the UTF-8 encoded string
  private static final int MAX_LENGTH_DEVICE_NAME = 255;
  private static final int MAX_LENGTH_DEVICE_DESCRIPTION = 255;

  public Identity(IDevice device) {
    super(device);
  }

  /**
   * Counts encoded bytes, not characters: "ä" takes two bytes, so 128 of them give 256 bytes and
   * fail the 255 limit.
   */
  private static int getStringLengthInBytes(String string) {
    return string.getBytes(StandardCharsets.UTF_8).length;
  }

  @Override
  public boolean validate() {

    // Both checks run before the && combines them, so each element is validated.
    boolean isNameValid = checkStringElement(getName(),
            name -> getStringLengthInBytes(name) > MAX_LENGTH_DEVICE_NAME,
            Bundle.Configuration_Identity_NameTooLong(),
            String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAX_LENGTH_DEVICE_NAME));

    boolean isDescriptionValid = checkStringElement(getDescription(), 
            description -> getStringLengthInBytes(description) > MAX_LENGTH_DEVICE_DESCRIPTION,
            Bundle.Configuration_Identity_DescriptionTooLong(),
            String.format(Bundle.Configuration_Identity_DevDescrRstrctns(),MAX_LENGTH_DEVICE_DESCRIPTION));

    return isNameValid && isDescriptionValid;
  }
}
