/*
 * Configuration panel for OPC UA connections that carry a user name and password in addition to
 * the host settings. setConnectionTypeIntern copies a connection into the
 * OpcUAUsernamePasswordConnectionComponents and then loads preferences for its host name, or with
 * null when that name is empty. setupConnectionType writes the component values back into the
 * device's connection and then stores the preferences. The connection test gets the connection and
 * reads only its host name through IIPConnectionSettings, using the same IP test worker as the
 * plain OPC UA panel. Instances come from the shared static PanelFactory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.OpcUAUsernamePasswordConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

public class OpcUAUsernamePasswordConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeOpcUAUserPassword>
      implements IPrefLoadStore {

   /** Generated serial id */
   private static final long serialVersionUID = 1L;

   /**
    * One stateless factory instance, returned by getPanelFactory to every caller.
    */
   private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

   /** Used to check wether connection type is correct */
   private final IConnectionTypeDescr m_ConnTypeDescr;
   /**
    * The device whose connection is edited, tested and passed to the components.
    */
   private final IDevice m_Device;

   /** The component factory */
   private final OpcUAUsernamePasswordConnectionComponents m_CompFactory;

   /**
    * Constructor.
    * 
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    */
   public OpcUAUsernamePasswordConnectionPanel(final IDevice device,
         final ConnectionTypeConfiguration connParams) {
      this(device, connParams, new OpcUAUsernamePasswordConnectionComponents());
   }

   /**
    * Constructor.
    * 
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    * @param compFactory The component factory
    */
   private OpcUAUsernamePasswordConnectionPanel(final IDevice device,
                                  final ConnectionTypeConfiguration connParams,
                                  final OpcUAUsernamePasswordConnectionComponents compFactory) {
      // The same components instance goes to the base class and into m_CompFactory, so both share
      // one set of components.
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
      // The values are applied to the connection before storePref runs, so the saved preferences
      // reflect the state just written, including the credential fields the components hold.
      final IConnectionTypeOpcUAUserPassword conType = getConnection(device, m_ConnTypeDescr);
      m_CompFactory.setupConnectionType(conType, device);
      storePref();
   }

   @Override
   protected void setConnectionTypeIntern(IConnectionType type) {
      // Any connection that is not the user/password OPC UA type fails here with a
      // ClassCastException.
      final IConnectionTypeOpcUAUserPassword conType = (IConnectionTypeOpcUAUserPassword) type;
      m_CompFactory.setConnectionConfig(conType, m_Device);
      // A null host name would fail at isEmpty, so the connection must return at least an empty
      // string.
      final String ip = conType.getHostName();
      // Example: "" leads to loadPref(null), while "server1" leads to loadPref("server1"), giving
      // the components the host to load preferences for.
      if (ip.isEmpty()) {
         loadPref();
      }
      else {
         loadPref(ip);
      }
   }

   @Override
   public void loadPref() {
      // Delegates with null, which the components receive as the no-host case.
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
      // The connection object is looked up anew on each call and handed to the worker as a whole.
      // Only the host name is extracted through the IIPConnectionSettings getter.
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
         // Each call returns a new panel whose language has already been updated.
         final OpcUAUsernamePasswordConnectionPanel t = new OpcUAUsernamePasswordConnectionPanel(device, connParams);
         t.updateLanguage();
         return t;
      }
   }
}
