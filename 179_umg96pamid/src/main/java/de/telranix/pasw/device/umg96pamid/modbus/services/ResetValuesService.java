/*
 * Declares which reset operations the device offers and adapts two base-class checks to this
 * device family. getResetItems picks one of two fixed sets according to
 * allowsSeparateResetDragIndicator, which reads the MID type from the device lookup. supportsRCM
 * asks the device module provider whether the attached module has the RCM feature.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractResetValuesService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;

import java.io.IOException;
import java.util.Set;

/**
 *
 * Service for clearing some items on a device.
 *
 */
public class ResetValuesService extends AbstractResetValuesService {
  private static final Set<IResetItem> RESETITEMS = ImmutableSet.<IResetItem>builder().add(
          ResetItems.RESET_MINIMA_MAXIMA)
          .add(ResetItems.RESET_ENERGY)
          .add(ResetItems.RESET_RUNTIMESCOMP)
          .add(ResetItems.RESET_HISTORICALDATA)
          .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
          .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
          .build();

  /**
   * Holds the same items as RESETITEMS plus RESET_DRAG_INDICATORS, for devices that can reset drag
   * indicators apart from the minima and maxima.
   */
  private static final Set<IResetItem> RESETITEMS_WITH_SEPARATE_DRAG_INDICATORS = ImmutableSet.<IResetItem>builder().add(
          ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_DRAG_INDICATORS)
          .add(ResetItems.RESET_ENERGY)
          .add(ResetItems.RESET_RUNTIMESCOMP)
          .add(ResetItems.RESET_HISTORICALDATA)
          .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
          .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
          .build();

  /**
   * Standard constructor.
   *
   * @param device The device to which this service belongs.
   */
  public ResetValuesService(IDevice device) {
    super(device);
  }


  @Override
  public Set<IResetItem> getResetItems() {
    if (allowsSeparateResetDragIndicator()) {
      return RESETITEMS_WITH_SEPARATE_DRAG_INDICATORS;
    } else {
      return RESETITEMS;
    }
  }

  @Override
  protected boolean allowsSeparateResetDragIndicator() {
    // A plain UMG96PAMID always answers false; any other MID type, or no MID type in the lookup,
    // falls through to the base rule.
    if (MIDType.UMG96PAMID.equals(getDevice().getLookup().lookup(MIDType.class))) {
      return false;
    }
    return super.allowsSeparateResetDragIndicator();
  }

  @Override
  protected boolean supportsRCM() throws IOException {
    final IDeviceModuleProviderService moduleService = getDevice().getService(IDeviceModuleProviderService.class);
    try {
      // With no module attached the Optional is empty and the result is false; the provider
      // service is closed in the finally block even if the read throws.
      return moduleService.retrieveDeviceModule().map((module) -> module.supportsFeature(ExtensionModuleFeature.RCM)).orElse(false);
    } finally {
      moduleService.closeService();
    }
  }
}
