/*
 * Configuration panel for OPC UA connections addressed by host name. Reading a connection into the
 * panel goes through setConnectionTypeIntern, which fills the OpcUAConnectionComponents and then
 * has them load preferences, passing the host name, or null when the host name is empty. Writing
 * back goes through setupConnectionType, which applies the component values to the device's
 * connection and then stores the preferences. getConnectionTestParam bundles the current
 * connection, a host name getter and a factory for an IP test worker. Instances come from the
 * shared static PanelFactory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.OpcUAConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

public class OpcUAConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeOpcUA>
      implements IPrefLoadStore {

   /** Generated serial id */
   private static final long serialVersionUID = 1L;

   /**
    * One factory instance is shared by every caller, and it keeps no state.
    */
   private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

   /** Used to check wether connection type is correct */
   private final IConnectionTypeDescr m_ConnTypeDescr;
   /**
    * The device that is handed to the components and to the connection test worker.
    */
   private final IDevice m_Device;

   /** The component factory */
   private final OpcUAConnectionComponents m_CompFactory;

   /**
    * Constructor.
    * 
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    */
   public OpcUAConnectionPanel(final IDevice device,
         final ConnectionTypeConfiguration connParams) {
      this(device, connParams, new OpcUAConnectionComponents());
   }

   /**
    * Constructor.
    * 
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    * @param compFactory The component factory
    */
   private OpcUAConnectionPanel(final IDevice device, final ConnectionTypeConfiguration connParams,
                                final OpcUAConnectionComponents compFactory) {
      // The components object goes to the base class and is also kept here, so the base class and
      // this panel use the same instance.
      super(compFactory, device, connParams);
      m_Device = device;
      m_CompFactory = compFactory;
      m_ConnTypeDescr = connParams.getConnTypeDescr();
   }

   /**
    * Connection panel creator.
    * 
    * @return Connection panel creator.
    */
   public static IConnPanelCreator getPanelFactory() {
      return PANELFACTORY;
   }

   /**
    * Sets up the connection type of the device and stores the preferences.
    * 
    * @param device The device.
    */
   @Override
   public void setupConnectionType(final IDevice device) {
      // The order matters: values are written to the connection first, and storePref then saves
      // the component state, so the stored preferences match what was just applied.
      final IConnectionTypeOpcUA conType = getConnection(device, m_ConnTypeDescr);
      m_CompFactory.setupConnectionType(conType, device);
      storePref();
   }

   @Override
   protected void setConnectionTypeIntern(IConnectionType type) {
      // The cast fails with a ClassCastException for any other connection type.
      final IConnectionTypeOpcUA conType = (IConnectionTypeOpcUA) type;
      m_CompFactory.setConnectionConfig(conType, m_Device);
      // getHostName must not return null here, because isEmpty is called on it directly.
      final String ip = conType.getHostName();
      // Example: an empty host name leads to loadPref(null), while host name "plc1" leads to
      // loadPref("plc1").
      if (ip.isEmpty()) {
         loadPref();
      }
      else {
         loadPref(ip);
      }
   }
   
   @Override
   public void loadPref() {
      // null is the value that stands for no particular host; the public IPrefLoadStore method
      // maps onto it.
      loadPref(null);
   }

   private void loadPref(String value) {
      m_CompFactory.loadPref(value);
   }

   @Override
   public void storePref() {
      m_CompFactory.storePref();
   }

   @Override
   protected ConnectionTestParam getConnectionTestParam() {
      // The connection is fetched from the device again on every call. The host name getter and
      // the worker factory are typed on IIPConnectionSettings, and each ConnTestWorkerIP gets the
      // device, the connection and the finish callback it is given.
      return new ConnectionTestParam<IIPConnectionSettings>(getConnection(m_Device,
            m_ConnTypeDescr), IIPConnectionSettings::getHostName, (conn,
            finishRunner) -> new ConnTestWorkerIP(m_Device, conn, finishRunner));
   }

   /**
    * Connection panel factory.
    */
   private static class PanelFactory implements IConnPanelCreator {
      @Override
      public IConnectionPanel createPanel(final IDevice device,
            final ConnectionTypeConfiguration connParams) {
         // The language is updated right after construction, before the panel reaches the caller.
         final OpcUAConnectionPanel t = new OpcUAConnectionPanel(device, connParams);
         t.updateLanguage();
         return t;
      }
   }
}
