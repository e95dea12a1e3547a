/*
 * Handles the secure HTTP variant of the Aartesys connection settings with the same flow as the
 * plain HTTP panel, but uses AartesysHttpSecureConnectionComponents and
 * IConnectionTypeAartesysSecure. Showing an existing type fills the components and then loads
 * presets picked by host name. Applying the form writes the connection type and then stores
 * presets. A connection test runs through an IP worker on the host name.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.AartesysHttpSecureConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Settings panel for a secure HTTP connection, with presets that are loaded and stored through the
 * components.
 */
public class AartesysHTTPConnectionSecurePanel extends
    ConnectionConfigBasePanel<IConnectionTypeAartesysSecure> implements IPrefLoadStore {

  /** Returns a creator of the fixed panel */
  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  /**
   * Built once at class initialisation and returned by getPanelFactory.
   */
  private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

  private static final long serialVersionUID = 1L;

  private final IConnectionTypeDescr m_ConnectionTypeDescr;

  private final IDevice m_Device;

  /**
   * Also handed to super, so this reference and the base panel share one components instance.
   */
  private final AartesysHttpSecureConnectionComponents m_CompFactory;

  public AartesysHTTPConnectionSecurePanel(final IDevice device, final ConnectionTypeConfiguration connType) {
    this(device, connType, new AartesysHttpSecureConnectionComponents());
  }

  /**
   * The public constructor delegates here so that one new components object feeds both super and
   * m_CompFactory.
   */
  private AartesysHTTPConnectionSecurePanel(final IDevice device, final ConnectionTypeConfiguration connType,
      final AartesysHttpSecureConnectionComponents compFactory) {
    super(compFactory, device, connType);
    m_Device = device;
    m_CompFactory = compFactory;
    m_ConnectionTypeDescr = connType.getConnTypeDescr();
  }

  @Override
  public void setupConnectionType(final IDevice device) {
    // Resolves the connection type that belongs to the stored descriptor on the given device,
    // which may differ from m_Device.
    final IConnectionTypeAartesysSecure conType = getConnection(device, m_ConnectionTypeDescr);

    m_CompFactory.setupConnectionType(conType, device);

    // Ordered after setup so the stored presets match what was just written into the connection
    // type.
    storePref();
  }

  @Override
  protected void setConnectionTypeIntern(final IConnectionType type) {
    // A type of any other kind throws ClassCastException.
    final IConnectionTypeAartesysSecure conType = (IConnectionTypeAartesysSecure)type;

    m_CompFactory.setConnectionConfig(conType, m_Device);

    final String ip = conType.getHostName();
    // An empty host name loads presets with a null argument, and a non-empty one passes the name
    // itself. A null host name would make isEmpty throw.
    if (ip.isEmpty()) {
      loadPref();
    }
    else {
      loadPref(ip);
    }
  }

  @Override
  public void loadPref() {
    loadPref(null);
  }

  /**
   * Shared path for both preset loads, with null standing for no host name.
   */
  private void loadPref(final String value) {
    m_CompFactory.loadPref(value);
  }

  @Override
  public void storePref() {
    m_CompFactory.storePref();
  }

  @Override
  protected ConnectionTestParam getConnectionTestParam() {
    // Built fresh on each call from the device's current connection. The test target is read as
    // the host name via IIPConnectionSettings, and a ConnTestWorkerIP for m_Device is made per
    // test run.
    return new ConnectionTestParam<IConnectionTypeAartesysSecure>(
        getConnection(m_Device, m_ConnectionTypeDescr),
        x -> ((IIPConnectionSettings)x).getHostName(),
        (connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner));
  }

  private static class PanelFactory implements IConnPanelCreator {
    @Override
    public IConnectionPanel createPanel(final IDevice device, final ConnectionTypeConfiguration connParams) {
      final AartesysHTTPConnectionSecurePanel panel = new AartesysHTTPConnectionSecurePanel(device,
          connParams);
      // Sets the language texts before the new panel leaves the creator.
      panel.updateLanguage();
      return panel;
    }
  }

}
