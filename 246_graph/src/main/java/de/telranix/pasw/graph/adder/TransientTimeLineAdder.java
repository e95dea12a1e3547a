/*
 * Supplies a graph with a red line painter for one transient, an X axis configured from the
 * transient's value and a time Y axis. The transient comes from the constructor or from
 * loadFromConfig, and it must be present before the axis or painter getters run, since each of
 * them dereferences it. getConfigurationNode writes the transient's device, value type, type, time
 * range and optional energy and max as attributes, and loadFromConfig reads the same attribute
 * names back, so the two must change together. The project lookup set through setProjectLookup is
 * passed to both the X axis config and the painter.
 */
package de.telranix.pasw.graph.adder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.TransientTimeLinePainter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.awt.Color;

import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class TransientTimeLineAdder implements IPainterAdder
{
     /**
      * Starts as the empty lookup, so the axis config and the painter get a non-null lookup unless
      * setProjectLookup is given null.
      */
     private Lookup                m_Lookup     = Lookup.EMPTY;
     /**
      * Null after the no-argument constructor until loadFromConfig reads a device id of zero or
      * more.
      */
     private Transient             m_Transient;

     public TransientTimeLineAdder()
     {

     }

     public TransientTimeLineAdder(Transient trnsnt)
     {
          m_Transient = trnsnt;
     }

     @Override
     public void setProjectLookup(Lookup lkpup)
     {
          m_Lookup = lkpup;
     }

     @Override
     public IAxisConfig getXAxisConfig()
     {
          // The X axis config is derived from the transient's value together with the project
          // lookup.
          final IValue value = m_Transient.getValue();
          return AxisConfigFactory.createConfigForValueAxis(value, m_Lookup);
     }

     @Override
     public IAxisConfig getYAxisConfig()
     {
          return AxisConfigFactory.createConfigForTimeAxis();
     }

     @Override
     public IPainter getPainter()
     {
          // Each call builds a new painter that carries this class name and a snapshot of the
          // transient's attributes, taken from getConfigurationNode at call time.
          final TransientTimeLinePainter painter = new TransientTimeLinePainter(m_Transient, m_Lookup);
          painter.setColor(Color.RED);
          painter.setLoaderClass(this.getClass().getName());
          painter.setConfigurationNode(getConfigurationNode());
          return painter;
     }

     @Override
     public boolean isDoubleColorAllowed()
     {
          return true;
     }

     /**
      * Builds a detached node whose attribute keys are exactly the ones loadFromConfig reads.
      */
     @SuppressWarnings("deprecation")
     protected ConfigurationNode getConfigurationNode()
     {
          final ConfigurationNode result = new Node();
          result.addAttribute(new Node("DeviceID", m_Transient
               .getDeviceInformation().getDeviceId()));
          result.addAttribute(new Node("VType.Value", m_Transient
               .getValueType().getValue().name()));
          result.addAttribute(new Node("VType.Type", m_Transient
               .getValueType().getType().name()));
          result.addAttribute(new Node("TransientType", m_Transient
               .getType().name()));
          result.addAttribute(new Node("StartTime", m_Transient
               .getStartTime()));
          result.addAttribute(new Node("EndTime", m_Transient
               .getEndTime()));
          // A NaN energy or max is left out, and loadFromConfig then falls back to NaN for the
          // missing attribute, so the value stays unset across the round trip.
          if (!Float.isNaN(m_Transient.getEnergy()))
          {
               result.addAttribute(new Node("Energy", m_Transient
                    .getEnergy()));
          }
          if (!Float.isNaN(m_Transient.getMax()))
          {
               result.addAttribute(new Node("Max", m_Transient.getMax()));
          }
          return result;
     }

     @Override
     public void loadFromConfig(
          IDBDeviceManager devMgr,
          IOnlineDataServiceManager onlineMgr,
          ConfigurationNode confignode)
     {
          DeviceInformation devInfo = null;
          // Because -1 is passed as the default, a node without DeviceID skips the whole block and
          // leaves the current transient as it was.
          final int deviceId =
               ConfigurationTools.getInteger(confignode, "DeviceID", -1);
          if (deviceId >= 0)
          {
               devInfo = devMgr.getDevice(deviceId);
               final Transient trnsnt = new Transient(devInfo, devInfo.getValueFetcher());
               final Values value =
                    ConfigurationTools.getEnumValue(
                         confignode,
                         "VType.Value",
                         Values.class);
               final Types type =
                    ConfigurationTools.getEnumValue(
                         confignode,
                         "VType.Type",
                         Types.class);
               ValueType vType = null;
               // Both enum attributes must be present to form a value type; otherwise vType stays
               // null and is stored as null below.
               if (value != null && type != null)
               {
                    vType = ValueType.valueOf(value, type);
               }
               final IDevice device = devInfo.getDevice();
               // When the stored value is PowerReactive but the device's values service does not
               // list it, the value is swapped for PowerReactivefund while the Types part is kept.
               if (device != null && Values.PowerReactive.equals(value))
               {
                    final IValuesService valuesService =
                         device.getService(IValuesService.class);
                    if (valuesService != null)
                    {
                         // The finally block closes the service even if getValues throws.
                         try
                         {
                              if (!valuesService.getValues().contains(value))
                              {
                                   vType =
                                        ValueType.valueOf(Values.PowerReactivefund, vType.getType());
                              }
                         }
                         finally
                         {
                              valuesService.closeService();
                         }
                    }
               }
               trnsnt.setValueType(vType);
               trnsnt.setType(ConfigurationTools.getEnumValue(
                    confignode,
                    "TransientType",
                    TransientType.class));
               // Missing start and end times fall back to 0 and Long.MAX_VALUE.
               trnsnt.setStartTime(ConfigurationTools.getLong(
                    confignode,
                    "StartTime",
                    0));
               trnsnt.setEndTime(ConfigurationTools.getLong(
                    confignode,
                    "EndTime",
                    Long.MAX_VALUE));
               // The NaN defaults mirror getConfigurationNode, which omits these attributes when
               // they are NaN.
               trnsnt.setEnergy(ConfigurationTools.getFloat(
                    confignode,
                    "Energy",
                    Float.NaN));
               trnsnt.setMax(ConfigurationTools.getFloat(
                    confignode,
                    "Max",
                    Float.NaN));
               // The old transient is replaced only after every field of the new one has been set.
               m_Transient = trnsnt;
          }
     }

}
