/*
 * Configuration panel for the connection type that carries no transport settings. It keeps the
 * device, the type descriptor taken from the configuration and one NoneConnectionComponents
 * instance, and lets that components object read from and write to the device's connection. A
 * shared static PanelFactory builds instances and refreshes their language before handing them
 * out. Unlike the network and serial panels here, it stores no preferences and builds no
 * connection test parameters.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.NoneConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

public class NoneConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeNone>{

   private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
   
   private final IDevice m_Device;
   private final IConnectionTypeDescr m_ConnectionTypeDescr;   
   private final NoneConnectionComponents m_CompFactory;
   
   public NoneConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams) {
      this(device, connParams, new NoneConnectionComponents());
   }
   
   /**
    * The same components object is passed to the base class and kept in m_CompFactory, so both
    * work on one instance.
    */
   private NoneConnectionPanel(IDevice device,
                              ConnectionTypeConfiguration connParams,
                              NoneConnectionComponents compFactory) {
      super(compFactory, device, connParams);
      m_ConnectionTypeDescr = connParams.getConnTypeDescr();
      m_CompFactory = compFactory;
      m_Device = device;
   }
   
   
   /**
    * Connection panel creator.
    * @return Connection panel creator.
    */
   public static IConnPanelCreator getPanelFactory(){
      return PANELFACTORY;
   }
   
   @Override
   protected void setConnectionTypeIntern(IConnectionType type) {
      // The assert runs only when assertions are enabled; without them, a wrong type still fails
      // at the cast below with a ClassCastException.
      assert(type instanceof IConnectionTypeNone);
      m_CompFactory.setConnectionConfig((IConnectionTypeNone) type, m_Device);
   }
   
   @Override
   public void setupConnectionType(IDevice device) {
      // Writes the component values into the device's connection of this panel's type; no
      // preferences are stored afterwards.
      final IConnectionTypeNone result =  getConnection(device, m_ConnectionTypeDescr);
      m_CompFactory.setupConnectionType(result, device);
   }

   @Override
   protected ConnectionTestParam getConnectionTestParam() {
      // No test parameters are built for this connection type, so callers get null.
      return null;
   }
   
   /**
    * Connection panel factory.
    */
   private static class PanelFactory implements IConnPanelCreator{
      
      @Override
      public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType) {
         // Each call builds a new panel, while the factory itself is one shared instance with no
         // state.
         final NoneConnectionPanel t = new NoneConnectionPanel(device , connType);
         t.updateLanguage();
         return t;
      }
   }
   
}
