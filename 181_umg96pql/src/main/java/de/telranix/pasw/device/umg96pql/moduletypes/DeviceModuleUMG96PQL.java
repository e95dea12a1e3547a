/*
 * Defines the device's module types as an enum, each constant pairing a translator for its display
 * name with the set of extension features it provides. Feature queries answer from that set,
 * display strings come from the translator, and IDs are built from the constant name.
 */
package de.telranix.pasw.device.umg96pql.moduletypes;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Module des UMG96PQL
 */
public enum DeviceModuleUMG96PQL implements IDeviceModule, IElementContentDisplayer {
  MODULE_RCM_EL(Bundle::DeviceType_UMG96PQL_RCM_EL, Sets.newHashSet(
    ExtensionModuleFeature.RCM,
    ExtensionModuleFeature.ETHERNET,
    ExtensionModuleFeature.MODBUS_GATEWAY,
    ExtensionModuleFeature.NTP)),
  /**
   * Nur RCM Funktionalität
   */
  MODULE_RCM(Bundle::DeviceType_UMG96PQL_RCM, Sets.newHashSet(
    ExtensionModuleFeature.RCM)),
  /**
   * An empty feature set makes supportsFeature return false for every feature; this is also the
   * only constant that reports no extension.
   */
  MODULE_PTS(Bundle::DeviceType_UMG96PQL_PTS_60, Collections.emptySet()
  );
  private final Supplier<String> m_Translator;
  private final Set<ExtensionModuleFeature> m_SupportedFeatures;

  private DeviceModuleUMG96PQL(final Supplier<String> translator, final Set<ExtensionModuleFeature> supportedFeatures) {
    m_Translator = translator;
    m_SupportedFeatures = supportedFeatures;
  }

  @Override
  public boolean supportsFeature(final ExtensionModuleFeature feature) {
    return m_SupportedFeatures != null && m_SupportedFeatures.contains(feature);
  }

  @Override
  public String getIDString() {
    // Example: MODULE_RCM yields "DeviceModule.MODULE_RCM", so renaming a constant changes its ID
    // string.
    return String.format("DeviceModule.%s", name());
  }

  public String getDisplayString() {
    // Resolved through the supplier on every call rather than cached in the constant.
    return m_Translator.get();
  }

  @Override
  public boolean hasExtension() {
    //PTS-60 doesn't have any extension
    return !MODULE_PTS.equals(this);
  }
}
