/*
 * Configuration panel for Modbus RTU connections over a serial line. setConnectionTypeIntern
 * copies a connection into the ModbusRTUComponents, and setupConnectionType writes the component
 * values back into the device's connection of the configured type. No preferences are loaded or
 * stored here, unlike the IP-based panels. The connection test is identified by the comm port name
 * and runs in a serial line worker that also receives a localized failure text. Instances come
 * from the shared static PanelFactory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCommport;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.ModbusRTUComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

public class RS485ConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeModbusRTU>{

   /** Generated serial id */
   private static final long serialVersionUID = 1L;

   /**
    * Shared, stateless factory returned to every caller of getPanelFactory.
    */
   private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
   
   private final IDevice m_Device;
   private final IConnectionTypeDescr m_ConnTypeDescr;
   /**
    * The same instance the base class received in the constructor.
    */
   private final ModbusRTUComponents m_CompFactory;

   /**
    * Constructor.
    *
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    */
   public RS485ConnectionPanel(final IDevice device,
                              final ConnectionTypeConfiguration connParams) {
      this(device, connParams, new ModbusRTUComponents());
   }

   /**
    * Constructor.
    *
    * @param device The current {@link IDevice}
    * @param connParams Connection parameters
    * @param compFactory The component factory
    */
   private RS485ConnectionPanel(final IDevice device,
                               final ConnectionTypeConfiguration connParams,
                               final ModbusRTUComponents compFactory) {
      // The components object is passed up and kept here, so the base class and this panel operate
      // on one instance.
      super(compFactory, device, connParams);
      m_CompFactory = compFactory;
      m_Device = device;
      m_ConnTypeDescr = connParams.getConnTypeDescr();
   }
   /**
    * Returns the connection type panel plugin creator.
    *
    * @return Creator for the RS485ConnectionPanel.
    */
   public static IConnPanelCreator getPanelFactory(){
      return PANELFACTORY;
   }
   
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void setupConnectionType(final IDevice device) {
      // Only applies the component values; nothing is saved as a preference afterwards.
      final IConnectionTypeModbusRTU conType = getConnection(device, m_ConnTypeDescr);
               m_CompFactory.setupConnectionType(conType, device);
   }
   
   @Override
   protected void setConnectionTypeIntern(IConnectionType type) {
      // A connection of any other type fails here with a ClassCastException.
      final IConnectionTypeModbusRTU conType = (IConnectionTypeModbusRTU) type;
      m_CompFactory.setConnectionConfig(conType, m_Device);
   }
   
   @Override
   protected ConnectionTestParam getConnectionTestParam() {
      // The diamond infers the connection type from the connection the device returns. The comm
      // port name getter identifies what is tested, and the connection is fetched anew on every
      // call.
      return new ConnectionTestParam<>(
            getConnection(m_Device, m_ConnTypeDescr),
            IConnectionTypeCommport::getCommportName, 
            (conn, finishRunner)-> {
               // The failure text is looked up each time a worker is created, so it follows the
               // language active at test time.
               return new ConnTestWorkerSerialLine(m_Device, conn, finishRunner,
                     ResourceTool.getResource("RS485ConnectionPanel.TestNotOK"));
            });
   }   

   /**
   * Connection panel factory.
   */
   private static class PanelFactory implements IConnPanelCreator{
      @Override
      public IConnectionPanel createPanel(final IDevice device, final ConnectionTypeConfiguration connType) {
         // A new panel per call, with its language updated before it is returned.
         final RS485ConnectionPanel t = new RS485ConnectionPanel(device , connType);
         t.updateLanguage();
         return t;
      }
   }
}
