package de.telranix.pasw.device.umg96pa.devicemodule;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Declaration order is part of the contract. getByInteger maps module code n to values()[n + 1],
 * so AUTOMATIC must stay first and the coded modules must follow in code order.
 */
public enum DeviceModule implements IDeviceModule, IElementContentDisplayer {

  /**
   * {@code DeviceModule} representing automatic identification of a connected module.
   * It has no module code of its own and is the default selection.
   */
  AUTOMATIC(Bundle::DeviceType_UMG96PA_ModuleAutomatic),

  /**
   * {@code DeviceModule} representing a device without extension module (module code 0).
   */
  MODULE_NONE(Bundle::DeviceType_UMG96PA_NoExtensionModule),

  /** {@code DeviceModule} with an <b>electrical</b> Remote Control Module (RCM) (module code 1).
   */
  MODULE_RCM_EL(Bundle::DeviceType_UMG96PA_RCM_EL),

  /**
   * {@code DeviceModule} with a Remote Control Module (RCM) (module code 2).
   */
  MODULE_RCM(Bundle::DeviceType_UMG96PA_RCM);

  private final Supplier<String> m_Translator;

  private DeviceModule(Supplier<String> translater) {
    m_Translator = translater;
  }

  @Override
  public String getIDString() {
    // Produces e.g. "DeviceModule.MODULE_RCM". decodeDeviceModule matches on this string, so
    // renaming a constant changes its ID.
    return String.format("DeviceModule.%s", name());
  }

  /**
   * @return the translated display text of this module
   */
  @Override
  public String getDisplayString() {
    return m_Translator.get();
  }

  /**
   * If the module code is legal, a corresponding {@code Optional<IDeviceModule>} containing the {@code DeviceModule}
   * following {@link #AUTOMATIC} at that offset is returned; otherwise a warning is logged and an empty
   * {@code Optional} is returned.
   * @param value module code reported by the device
   * @return the matching module or empty
   */
  public static Optional<IDeviceModule> getByInteger(int value) {
    // Example: code 1 gives values()[2], which is MODULE_RCM_EL.
    return isLegalModuleCode(value) ? Optional.of(values()[value + 1]) : Optional.empty();
  }

  private static boolean isLegalModuleCode(int code) {
    // With four constants the legal codes are 0 to 2. AUTOMATIC has no code of its own.
    final boolean isLegalCode = (code >= 0) && (code < values().length - 1);
    if (!isLegalCode) {
      Logger.getLogger(DeviceModule.class.getName()).log(
          Level.WARNING, String.format("illegal module code : %d", code));
    }
    return isLegalCode;
  }
}
