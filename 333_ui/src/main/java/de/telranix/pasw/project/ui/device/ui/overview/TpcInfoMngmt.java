/*
 * Decides which information panes a device overview shows, based on the services and data the
 * given device offers, and then builds those panes. updateTpcInfoFeatures has to run first:
 * createTpcInfoPanes only reads the feature set stored by the latest update, so before any update
 * it returns an empty list. The panes are built in a fixed order: basic, app, transients, events,
 * alarm, clock, statistic. This order differs from the enum's order.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;
import de.telranix.pasw.device.core.status.api.IAlarmStateService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jdesktop.swingx.JXTaskPane;

public class TpcInfoMngmt {

   public static enum TpcInfoFeature {
      BASIC_SERVICE,
      APP_MANAGER,
      EVENTS,
      TRANSIENTS,
      STATISTIC,
      ALARM_STATE,
      CLOCK_STATE;
   }

   /**
    * Starts as an immutable empty set. It is only ever replaced as a whole, never changed in
    * place, so a set returned by getActiveTpcInfoFeature cannot be modified.
    */
   private Set<TpcInfoFeature> m_TpcInfoFeature = Collections.emptySet();

   public Set<TpcInfoFeature> getActiveTpcInfoFeature() {
      return m_TpcInfoFeature;
   }

   public void updateTpcInfoFeatures(IDevice device) {
      final Set<TpcInfoFeature> tpcInfoFeaturesNew = EnumSet.noneOf(TpcInfoFeature.class);

      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.BASIC_SERVICE, device.hasService(IBasicService.class));

      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.APP_MANAGER, device.hasService(IAppManagerService.class));

      final IDeviceInformation idevInfo = device.getDeviceInformation();
      // TRANSIENTS is set when the device information lists at least one transient detection
      // value.
      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.TRANSIENTS, !idevInfo.getTransientDetectionValues().isEmpty());

      // The || short-circuits, so the reset service is only opened when the device reports no
      // event types. A device with RCM reset items but no event types still gets the events pane.
      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.EVENTS, !idevInfo.getEventTypes().isEmpty() || hasResetRCMFeature(device));

      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.STATISTIC, device.hasService(IStatusService.class));

      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.ALARM_STATE, device.hasService(IAlarmStateService.class));

      addConditionalTpcFeature(tpcInfoFeaturesNew, TpcInfoFeature.CLOCK_STATE, device.hasService(IClockCheckService.class));

      // Set equality compares contents, so an update that finds the same features keeps the old
      // instance. A new set is wrapped as unmodifiable before it is stored.
      if (!Objects.equals(m_TpcInfoFeature, tpcInfoFeaturesNew)) {
         m_TpcInfoFeature = Collections.unmodifiableSet(tpcInfoFeaturesNew);
      }
   }

   /**
    * Returns true only when the device has the reset values service and at least one of its reset
    * items belongs to the RCM event subgroup. If getResetItems throws, the finally block still
    * closes the service, and the exception propagates out of updateTpcInfoFeatures.
    */
   private boolean hasResetRCMFeature(IDevice device) {
      if (!device.hasService(IResetValuesService.class)) return false;
      final IResetValuesService resetValuesService = device.getService(IResetValuesService.class);
      try {
         final Set<IResetItem> resetItems = resetValuesService.getResetItems();
         return resetItems.stream().anyMatch(item -> ResetItemSubGroup.RESETITEM_EVENT_RCM.equals(item.getItemSubGroup()));
      } finally {
         resetValuesService.closeService();
      }
   }

   private void addConditionalTpcFeature(Set<TpcInfoFeature> targetSet, TpcInfoFeature feature, boolean condition) {
      if (condition) {
         targetSet.add(feature);
      }
   }

   /**
    * Builds one closeable pane per active feature, each bound to ddObj. The first four panes take
    * their titles from resource keys, while the alarm, clock and statistics panes supply their own
    * preferred titles.
    */
   public List<ITpcInfoWrapper> createTpcInfoPanes(DeviceDataObject ddObj) {
      final List<ITpcInfoWrapper> result = new ArrayList<>();
      if (m_TpcInfoFeature.contains(TpcInfoFeature.BASIC_SERVICE)) {
         result.add(addTaskPane(new JasicOverviewPane(ddObj), ResourceTool.getResource("DeviceOverview.JasicInformation")));
      }
      if (m_TpcInfoFeature.contains(TpcInfoFeature.APP_MANAGER)) {
         result.add(addTaskPane(new AppOverviewPane(ddObj), ResourceTool.getResource("DeviceOverview.AppInformation")));
      }
      if (m_TpcInfoFeature.contains(TpcInfoFeature.TRANSIENTS)) {
         result.add(addTaskPane(new TransientOverviewPane(ddObj), ResourceTool.getResource("DeviceOverview.TransientInformation")));

      }
      if (m_TpcInfoFeature.contains(TpcInfoFeature.EVENTS)) {
         result.add(addTaskPane(new EventOverviewPane(ddObj), ResourceTool.getResource("DeviceOverview.EventInformation")));
      }

      if (m_TpcInfoFeature.contains(TpcInfoFeature.ALARM_STATE)) {
         result.add(addTaskPane(new AlarmOverviewPane(ddObj), AlarmOverviewPane.getPreferredTitle()));
      }
      if (m_TpcInfoFeature.contains(TpcInfoFeature.CLOCK_STATE)) {
         result.add(addTaskPane(new ClockStateOverviewPane(ddObj), ClockStateOverviewPane.getPreferredTitle()));
      }
      if (m_TpcInfoFeature.contains(TpcInfoFeature.STATISTIC)) {
         result.add(addTaskPane(new StatisticsOverviewPane(ddObj), StatisticsOverviewPane.getPreferredTitle()));
      }

      return result;
   }

   /**
    * Sets the title on the pane's task pane and wraps the pane as closeable. It does not add the
    * pane to any container; the caller collects the returned wrapper.
    */
   private ITpcInfoWrapper addTaskPane(ICloseablePane pane, String title) {
      final JXTaskPane taskPane = pane.getTaskPane();
      taskPane.setTitle(title);
      return ImmutableITpcInfoWrapper.builder().pane(pane).shallBeCloseable(true).build();
   }
}
