package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.ModbusEthernetComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerModbusEthernet;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Connection configuration panel for ModBus via ethernet.
 * This is supposed to be used as a connection panel plugin.
 *
 */
public class ModbusEthernetConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeModbusEthernet>
                                                  implements IPrefLoadStore{

   /** Generated serial id */
   private static final long serialVersionUID = 1L;

   /**
    * One stateless creator is shared by all panels of this type, so getPanelFactory always returns
    * the same instance.
    */
   private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

   /** Used to check whether connection type is correct */
   private final IConnectionTypeDescr m_ConnTypeDescr;
   /** Device */
   private final IDevice m_Device;

   /** The component factory */
   private final ModbusEthernetComponents m_CompFactory;

   /**
    * Constructor.
    *
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    */
   public ModbusEthernetConnectionPanel(final IDevice device,
                                   final ConnectionTypeConfiguration connParams) {
      // Each panel gets its own component factory. The private constructor lets the base class and
      // m_CompFactory hold that same instance.
      this(device, connParams, new ModbusEthernetComponents());
   }

   /**
    * Constructor.
    *
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    * @param compFactory The component factory
    */
   private ModbusEthernetConnectionPanel(final IDevice device,
                                         final ConnectionTypeConfiguration connParams,
                                         final ModbusEthernetComponents compFactory) {
      // The base class receives the component factory before the final fields below are assigned.
      super(compFactory, device, connParams);
      m_CompFactory = compFactory;
      m_Device = device;
      // The descriptor is read once here. getConnection uses it to pick this panel's connection
      // type from a device.
      m_ConnTypeDescr = connParams.getConnTypeDescr();
   }

   /**
    * Connection panel creator.
    * @return Connection panel creator.
    */
   public static IConnPanelCreator getPanelFactory(){
      return PANELFACTORY;
   }

   /**
    * Sets up the connection type of the device and stores the preferences.
    * @param device The device.
    */
   @Override
   public void setupConnectionType(final IDevice device) {
      // The components write their settings into the device's connection first. Preferences are
      // stored only after that, so they reflect what was applied.
      final IConnectionTypeModbusEthernet conType = getConnection(device, m_ConnTypeDescr);
      m_CompFactory.setupConnectionType(conType, device);
      storePref();
   }
   
   @Override
   public void loadPref(){
      // A null key loads preferences that are not tied to a host.
      loadPref(null);
   }
   
   private void loadPref(String value){
      m_CompFactory.loadPref(value);
   }
   
   @Override
   public void storePref(){
      m_CompFactory.storePref();
   }
   
   @Override
   protected void setConnectionTypeIntern(IConnectionType type) {
      // Throws ClassCastException if a connection type other than Modbus Ethernet is passed in.
      final IConnectionTypeModbusEthernet conType = (IConnectionTypeModbusEthernet) type;
      m_CompFactory.setConnectionConfig(conType, m_Device);
      final String ip = conType.getHostName();
      // The host name must not be null. An empty host falls back to host-independent preferences;
      // otherwise preferences are loaded for that host.
      if(ip.isEmpty()){
         loadPref();
      }
      else{
         loadPref(ip);
      }
   }

   @Override
   protected ConnectionTestParam getConnectionTestParam(){
      // The test parameters are rebuilt on each call from the device's current connection. A new
      // worker is created per test and runs finishRunner when done.
      return new ConnectionTestParam<IConnectionTypeModbusEthernet>(
            getConnection(m_Device, m_ConnTypeDescr),
            IConnectionTypeModbusBaseTCP::getHostName,
            (conn, finishRunner) ->
                        new ConnTestWorkerModbusEthernet(m_Device, conn, finishRunner));
   }

   /**
    * Connection panel factory.
    */
   private static class PanelFactory implements IConnPanelCreator{
      @Override
      public IConnectionPanel createPanel(final IDevice device,
                                          final ConnectionTypeConfiguration connType) {
         final ModbusEthernetConnectionPanel panel =
                               new ModbusEthernetConnectionPanel(device, connType);
         // Texts are set before the panel is handed out, so a new panel never shows without
         // labels.
         panel.updateLanguage();
         return panel;
      }
   }

   
}
