/*
 * Moves the current and voltage transformer values between the ITransformer item and four floats
 * in block 0x55A of a ConfigReader, at offsets 8, 12, 16 and 20 for current primary, current
 * secondary, voltage primary and voltage secondary. Loading always clears the send-allow flag, so
 * a save writes nothing until that flag is set true again. When a save reports any changed float,
 * byte 1 of block 0x1388 is set to 1.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.shared_503_505.configuration.Transformer_503_505;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Primary and secondary values of transformer.
 */
public class Transformer extends Transformer_503_505 {

  /**
   * Transform warning shown for sending transformer settings.
   * 
   * @return the transform warning text
   */
  @Override
  public String getTransformSendAllowText(final IType input) {
    // The same warning text is returned for every input type.
    return Bundle.Configuration_UMG503_TransformWarn();
  }

  /**
   * @param config configuration
   * @param configreader configreader
   */
  public static void loadTransformer(IConfiguration config, final ConfigReader configreader) {
    if (config.hasConfigurationItem(ITransformer.class)) {
      final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
      // Load
      final IType itype = getMeasIType();
      final Input in = getMeasInput();
      transConfig.getCurrentPrimary(itype).setInitialValue(readCurrentSV(configreader, 8, in));
      transConfig.getCurrentSecondary(itype).setInitialValue(readCurrentSV(configreader, 12, in));
      transConfig.getVoltagePrimary(itype).setInitialValue(readVoltageSV(configreader, 16, in));
      transConfig.getVoltageSecondary(itype).setInitialValue(readVoltageSV(configreader, 20, in));

      transConfig.getTransformSendAllow(itype).setInitialValue(Boolean.FALSE);
    }
  }

  private static ISingleValue readCurrentSV(final ConfigReader configreader, int adress, final Input in) {
    // Reads the little-endian float at the given offset in block 0x55A and widens it to double
    // before wrapping it as a current value with the given input.
    return SingleValueFactory.createCurrentSV((double) configreader.getFloat(0x55A, adress, ByteOrder.LITTLE_ENDIAN), in);
  }

  private static ISingleValue readVoltageSV(final ConfigReader configreader, int adress, final Input in) {
    return SingleValueFactory.createVoltageSV((double) configreader.getFloat(0x55A, adress, ByteOrder.LITTLE_ENDIAN), in);
  }

  /**
   * @param config configuration
   * @param configreader configreader
   */
  public static void saveTransformer(IConfiguration config, final ConfigReader configreader) {
    if (config.hasConfigurationItem(ITransformer.class)) {
      final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
      // Save
      final IType itype = getMeasIType();
      // A missing send-allow element or a null value both count as allowed, because the empty
      // Optional falls back to TRUE.
      boolean canSend = Optional.ofNullable(transConfig.getTransformSendAllow(itype))
          .map(ele -> ele.getValue())
          .orElse(Boolean.TRUE).booleanValue();
      if (canSend) {
        boolean changed = false;
        // changed is passed through each call, so it ends true if any of the four writes reported
        // a change.
        changed = putFloat(transConfig.getCurrentPrimary(itype), configreader, 8, changed);
        changed = putFloat(transConfig.getCurrentSecondary(itype), configreader, 12, changed);
        changed = putFloat(transConfig.getVoltagePrimary(itype), configreader, 16, changed);
        changed = putFloat(transConfig.getVoltageSecondary(itype), configreader, 20, changed);
        if (changed) {
          configreader.putByte(0x1388, 1, (byte) 1);
        }
      }
    }
  }

  private static boolean putFloat(Element<ISingleValue> element, final ConfigReader configreader, final int adress,
      boolean changed) {
    Double transfValue = getTransfSetting(element);
    if (transfValue != null) {
      // The reader's putFloat is evaluated before the OR, so the write happens even when an
      // earlier value already changed.
      return configreader.putFloat(0x55A, adress, transfValue.floatValue()) || changed;
    }
    else {
      return changed;
    }
  }

  /**
   * Returns null when the element, its ISingleValue or that value's number is null; the caller
   * then skips the offset and keeps the flag as it was.
   */
  private static Double getTransfSetting(final Element<ISingleValue> ele) {
    return Optional.ofNullable(ele)
        .map(Element::getValue)
        .map(ISingleValue::getValue)
        .orElse((Double) null);
  }
}
