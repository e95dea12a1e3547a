/*
 * Holds a report schedule setup made of a schedule or timeplan item, an executing-server selector
 * and an optional email item, and adds or removes the last two as selections change. The
 * constructor picks a time-management detail item or a plain ConfigurationItemSchedule, depending
 * on whether time management is active, and wraps it in an IScheduleConfigInfo. It then attaches
 * weakly referenced listeners to the schedule element and to the server selection. init injects
 * only the schedule item. A schedule change removes the server and email items and re-adds the
 * server list when a timeplan is set. A server change rebuilds only the email item. The email item
 * is injected only when a timeplan is set and the selected server is of type GridVisServer or
 * GridVisService.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationSchedulable;
import de.telranix.pasw.configurationitems.ConfigurationItemEmail;
import de.telranix.pasw.configurationitems.ConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.ConfigurationItemServerDataList;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.ServerDataListItem;
import de.telranix.pasw.database.server.IExecutingInstance;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ScheduleConfiguration extends AbstractConfiguration implements IConfiguration, IConfigurationSchedulable, IExecutingInstance {

   /**
    * Both listeners are kept in fields because WeakListeners holds them only weakly. Without these
    * strong references they could be collected and the rebuilds would silently stop.
    */
   private final ExecutingServerChangeListenerImpl m_ExecutingServerChangeListenerImpl
           = new ExecutingServerChangeListenerImpl();
   private final ScheduleChangeListenerImpl m_ScheduleChangeListenerImpl
           = new ScheduleChangeListenerImpl();

   private final ConfigurationItemServerDataList m_ConfigItemServerDataList;
   private final IConfigurationItemEmail m_ConfigurationItemEmail;
   private final IScheduleConfigInfo m_ConfigInfo;

   /**
    * project supplies either the time management lookup or the ConfigurationItemSchedule, and
    * servers fills the executing-server list.
    */
   public ScheduleConfiguration(Project project, List<ServerData> servers) {
      final IScheduleConfigInfo.Factory schedCfgInfoFac = Lookup.getDefault().lookup(IScheduleConfigInfo.Factory.class);
      final Element<String> schedule;
      // With time management active, the schedule element comes from an Instant-kind detail item
      // created with "REPORT". The recorded interface class is what injectConfigItems later
      // injects under.
      if (schedCfgInfoFac.isTimeManagementActive()) {
         final ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
         final ITMDetailsListConfigSubItemSingle.Factory cfgItemSingleFac = Lookup.
                 getDefault().lookup(ITMDetailsListConfigSubItemSingle.Factory.class);
         final ITMDetailsListConfigSubItemSingle cfgItemTMDetails = cfgItemSingleFac.create(tm, TMDetailsKind.Instant, "REPORT");
         schedule = cfgItemTMDetails.getSchedule();
         m_ConfigInfo = schedCfgInfoFac.create(ITMDetailsListConfigSubItemSingle.class, cfgItemTMDetails, schedule);
      }
      else {
         final ConfigurationItemSchedule cfgItemSchedule = new ConfigurationItemSchedule(project);
         schedule = cfgItemSchedule.getSchedule();
         m_ConfigInfo = schedCfgInfoFac.create(IConfigurationItemSchedule.class, cfgItemSchedule, schedule);
      }
      /**
       * listens to any timeplan selection change for same ConfigurationItem.
       */
      schedule.addPropertyChangeListener(WeakListeners.propertyChange(m_ScheduleChangeListenerImpl, schedule));

      m_ConfigItemServerDataList = new ConfigurationItemServerDataList(
              servers, Bundle.Desc_ExecutingServer());

      // Marks choosing an executing server as required rather than optional.
      m_ConfigItemServerDataList.setIsSelectionOptional(Boolean.FALSE);

      // listens to changes of the executing server selection
      final Element<List<ServerDataListItem>> selectedElementsList
              = m_ConfigItemServerDataList.getSelectedElementsList();
      selectedElementsList.addPropertyChangeListener(
              WeakListeners.propertyChange(m_ExecutingServerChangeListenerImpl, selectedElementsList));

      m_ConfigurationItemEmail = new ConfigurationItemEmail();
      // The email item is optional and appears only through injectConfigurationItemEmail.
      m_ConfigurationItemEmail.setIsOptional(Boolean.TRUE);
   }

   public IScheduleConfigInfo getConfigInfo() {
      return m_ConfigInfo;
   }

   /**
    * super.init runs first, then the schedule item is added. The server list and email item appear
    * only once the listeners fire.
    */
   @Override
   public void init() {
      super.init();
      injectConfigItems();
   }

   private void injectConfigItems() {
      injectConfigurationItem(m_ConfigInfo.getCfgItemClass(), m_ConfigInfo.getConfigItem());
   }

   public String getTimeplanName() {
      return m_ConfigInfo.getTimeplanElement().getValue();
   }

   /**
    * May be null when no server is selected, which injectConfigurationItemEmail checks for.
    */
   public ServerData getExecutingInstance() {
      return m_ConfigItemServerDataList.getSelectedServer();
   }

   private void injectConfigurationItemEmail() {
// timeplan exists AND executing instance selected
// grid vis server or grid vis remote service connection
      final ServerData selectedServer = m_ConfigItemServerDataList.getSelectedServer();
      // All three conditions are needed: a timeplan set with a server of any other type, or with
      // no server, adds no email item.
      if ((m_ConfigInfo.getTimeplanElement().getValue() != null)
              && (selectedServer != null)
              && ((selectedServer.getType() == ServerTypeEnum.GridVisServer)
              || (selectedServer.getType() == ServerTypeEnum.GridVisService))) {

         injectConfigurationItem(IConfigurationItemEmail.class, m_ConfigurationItemEmail);
      }
   }

   /**
    * Removes the email item from both the lookup content and m_ConfigItemList before possibly
    * injecting it again, so repeated selection changes never leave two email items.
    */
   private class ExecutingServerChangeListenerImpl implements PropertyChangeListener {

      public ExecutingServerChangeListenerImpl() {
      }

      @Override
      public void propertyChange(final PropertyChangeEvent evt) {
         // Groups the removal and the re-injection into one bulk change. The finally block ends it
         // even if the injection throws.
         startBulkChange();
         try {
            // remove existing Email configuration
            m_Lookup.lookupAll(IConfigurationItemEmail.class).stream().forEach(m_Content::remove);
            m_ConfigItemList.remove(IConfigurationItemEmail.class);

            injectConfigurationItemEmail();
         }
         finally {
            endBulkChange();
         }
      }
   }

   /**
    * A timeplan change can invalidate both dependent items, so both are removed before being
    * rebuilt from the new value.
    */
   private class ScheduleChangeListenerImpl implements PropertyChangeListener {

      public ScheduleChangeListenerImpl() {
      }

      @Override
      public void propertyChange(final PropertyChangeEvent evt) {
         // change of timeplan selection update email and remove executing server (if any)
         startBulkChange();
         try {
            // remove existing Email configuration
            m_Lookup.lookupAll(IConfigurationItemEmail.class).stream().forEach(m_Content::remove);
            m_ConfigItemList.remove(IConfigurationItemEmail.class);
            // reset selected executing server information
            m_Lookup.lookupAll(ConfigurationItemServerDataList.class).stream().forEach(m_Content::remove);
            m_ConfigItemList.remove(ConfigurationItemServerDataList.class);
            // apply
            String schedule = m_ConfigInfo.getTimeplanElement().getValue();
            // With a null timeplan neither the server list nor, because
            // injectConfigurationItemEmail also checks the timeplan, the email item is added back.
            if (schedule != null) {
               injectConfigurationItem(ConfigurationItemServerDataList.class, m_ConfigItemServerDataList);
            }

            injectConfigurationItemEmail();

         }
         finally {
            endBulkChange();
         }
      }
   }
}
