/*
 * Restores a statistic panel from a saved configuration node in a background worker.
 * doInBackground reads the statistic and variant settings, then the device, value, timebase,
 * online flag and time range under the "Data" child, and builds the value range into m_VDTR.
 * done() applies these results to the panel. The three result fields are written in the background
 * and read in done() only after get() has returned, so done() sees the finished values.
 */
package de.telranix.pasw.project.graph.ui.statistic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.statistic.StatisticType;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;

/**
 * Loads the Data for the StatisticPanel for saved Graph Settings. Takes a
 * ConfigurationNode and loads all relevant Data.
 *
 * @see StatisticPanel
 */
public class StatisticPanelLoader extends SwingWorker< Void, Void > {

   private final StatisticPanel      m_Panel;
   private final ConfigurationNode   m_Node;
   private final Project             m_Project;

   /**
    * Assigned only in doInBackground when a device ID and a value type are found; otherwise it
    * keeps its initial null.
    */
   private ValueDescTimeRange        m_VDTR                = null;
   private StatisticType             m_StatisticSetting    = null;
   private StatisticValueList.Variant m_VariantSetting     = null;

   public StatisticPanelLoader( StatisticPanel panel, ConfigurationNode node, Project project ) {

      m_Panel = panel;
      m_Node = node;
      m_Project = project;

   }

   @Override
   protected Void doInBackground() throws Exception {

      // done() applies each of these settings only when it is non-null.
      m_StatisticSetting = ConfigurationTools.getEnumValue( m_Node, "StatisticSetting",
            StatisticType.class );
      m_VariantSetting = ConfigurationTools.getEnumValue( m_Node, "VariantSetting",
            StatisticValueList.Variant.class );

      ConfigurationNode dataNode = ConfigurationTools.getChildrenNode( m_Node, "Data" );

      // A missing key yields -1, so a stored negative ID or no ID at all skips the whole data
      // block and leaves m_VDTR unset.
      int deviceID = ConfigurationTools.getInteger( dataNode, "DeviceID", -1 );

      if ( deviceID >= 0 ) {

         // If devInfo is null, calcValueType returns null through its Optional chain, so no range
         // is built below.
         IDBDeviceManager devMgr = m_Project.getLookup().lookup( IDBDeviceManager.class );
         DeviceInformation devInfo = devMgr.getDevice( deviceID );

         int valueID = ConfigurationTools.getInteger( dataNode, "ValueID", -1 );

         Values value = ConfigurationTools.getEnumValue( dataNode, "VType.Value", Values.class );
         Types type = ConfigurationTools.getEnumValue( dataNode, "VType.Type", Types.class );
         ValueType vType = calcValueType(value, type, devInfo);

         int timebase = ConfigurationTools.getInteger( dataNode, "Timebase", -1 );

         boolean isOnline = ConfigurationTools.getBoolean( dataNode, "IsOnline", false );

         long startTimeTemp = ConfigurationTools.getLong( dataNode, "StartTime", 0L );
         // The defaults 0 and Long.MAX_VALUE cover the whole time axis when no times were stored.
         long endTimeTemp = ConfigurationTools.getLong( dataNode, "EndTime", Long.MAX_VALUE );

         // The reload type is searched recursively from dataNode. Any type other than NO_RELOAD
         // supplies its own start and end times, and the stored StartTime and EndTime are then
         // ignored.
         GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive( dataNode );
         long startTime;
         long endTime;

         if( reload != GraphSetReloadType.NO_RELOAD ) {
            startTime = reload.getStartTime();
            endTime = reload.getEndTime();
         } else {
            startTime = startTimeTemp;
            endTime = endTimeTemp;
         }

         ValueDescription valDesc = new ValueDescription();

         valDesc.setValueType( vType );
         valDesc.setValueID( valueID );
         valDesc.setTimeBase( timebase );
         valDesc.isOnline( isOnline );

         // Without a value type the range can be neither loaded nor saved, so none is set.
         if ( vType != null ) {
            m_VDTR = new ValueDescTimeRange( devInfo, valDesc, startTime, endTime );
         }
      }

      return null;
   }

   /**
    * Builds a ValueType only when both enums were read; otherwise null is passed on. A null
    * devInfo, or one whose getDevice returns null, makes the result null whatever the enums are.
    */
   private ValueType calcValueType(final Values value, final Types type, final DeviceInformation devInfo) {

      final ValueType vType;
      final ValueType vTypeTemp;

      if (value != null && type != null) {
         vTypeTemp = ValueType.valueOf(value, type);
      } else {
         vTypeTemp = null;
      }

      vType = Optional.ofNullable(devInfo).map(DeviceInformation::getDevice).map(device -> convertValueType(device, vTypeTemp)).orElse(null);

      return vType;
   }

   /**
    * Only PowerReactive is changed. If the device's values service exists and does not list it,
    * the value becomes PowerReactivefund with the same Types. Any other value, a null input or a
    * missing service returns the input unchanged. The service is closed in finally even when
    * getValues throws.
    */
   private ValueType convertValueType(final IDevice device, final ValueType vType) {

      ValueType result = vType;
      final Values value = vType != null ? vType.getValue() : null;

      if (Values.PowerReactive.equals(value)) {
         final IValuesService valuesService = device.getService(IValuesService.class);
         if (valuesService != null) {
            try {
               if (!valuesService.getValues().contains(value)) {
                  result = ValueType.valueOf(Values.PowerReactivefund, vType.getType());
               }
            } finally {
               valuesService.closeService();
            }
         }
      }

      return result;
   }

   @Override
   protected void done() {

      super.done();

      try {
         // get() rethrows a background failure as ExecutionException, so the panel is left
         // untouched and the error is only logged.
         this.get();

         if ( m_StatisticSetting != null ) {
            m_Panel.setStatisticSetting( m_StatisticSetting );
         }

         if ( m_VariantSetting != null ) {
            m_Panel.setVariantSetting( m_VariantSetting );
         }

         // addOffline takes a list, so the single range is wrapped in a one-element list.
         List<ValueDescTimeRange> desctimeranges = new ArrayList<>(1);
         desctimeranges.add(m_VDTR);
         m_Panel.addOffline(desctimeranges);

      } catch ( InterruptedException | ExecutionException ex ) {
         Logger.getLogger( StatisticPanelLoader.class.getName() ).log( Level.SEVERE, "error loading graph settings",
               ex );
      }
   }
}
