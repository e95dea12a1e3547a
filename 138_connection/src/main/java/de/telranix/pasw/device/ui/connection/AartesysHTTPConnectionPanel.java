/*
 * Joins a connection settings form for one device to an AartesysHttpConnectionComponents instance
 * that holds its input fields and presets. setConnectionTypeIntern pushes an existing connection
 * type into the components and then loads presets chosen by its host name. setupConnectionType
 * goes the other way: it writes the form values into the device's connection type and then stores
 * presets. getConnectionTestParam bundles the current connection, a host-name reader and a factory
 * for an IP test worker.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.AartesysHttpConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Panel for configuring a HTTP connection to a
 * Aartesys device.
 */
public class AartesysHTTPConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeAartesys> implements
    IPrefLoadStore {
  /** Returns a creator of the fixed panel */
  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  /**
   * One stateless creator, shared by every caller of getPanelFactory.
   */
  private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

  private static final long serialVersionUID = 1L;

  private final IConnectionTypeDescr m_ConnTypeDescr;

  private final IDevice m_Device;

  /**
   * The same object is passed to the superclass constructor, so the base panel and this class work
   * on one set of components.
   */
  private final AartesysHttpConnectionComponents m_CompFactory;

  public AartesysHTTPConnectionPanel(final IDevice device, final ConnectionTypeConfiguration connType) {
    this(device, connType, new AartesysHttpConnectionComponents());
  }

  /**
   * Private so that the components are created once and the same instance reaches both super and
   * the field.
   */
  private AartesysHTTPConnectionPanel(final IDevice device, final ConnectionTypeConfiguration connType,
      final AartesysHttpConnectionComponents compFactory) {
    super(compFactory, device, connType);
    m_Device = device;
    m_CompFactory = compFactory;
    m_ConnTypeDescr = connType.getConnTypeDescr();
  }

  @Override
  public void setupConnectionType(final IDevice device) {
    final IConnectionTypeAartesys conType = getConnection(device, m_ConnTypeDescr);

    m_CompFactory.setupConnectionType(conType, device);

    // Runs after the components have written the connection type, so presets are saved from the
    // values just applied.
    storePref();
  }

  @Override
  protected void setConnectionTypeIntern(final IConnectionType type) {
    // Any type other than IConnectionTypeAartesys fails here with ClassCastException.
    final IConnectionTypeAartesys conType = (IConnectionTypeAartesys)type;

    m_CompFactory.setConnectionConfig(conType, m_Device);

    final String ip = conType.getHostName();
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
   * Both the public no-argument load and the host-specific load go through this one call into the
   * components.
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
    // The connection is looked up on each call, so the test sees the device's current connection
    // type. The host name is read through IIPConnectionSettings, and every worker is bound to this
    // panel's device.
    return new ConnectionTestParam<IConnectionTypeAartesys>(
        getConnection(m_Device, m_ConnTypeDescr),
        x -> ((IIPConnectionSettings)x).getHostName(),
        (connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner));

  }

  private static class PanelFactory implements IConnPanelCreator {
    @Override
    public IConnectionPanel createPanel(final IDevice device, final ConnectionTypeConfiguration connParams) {
      final AartesysHTTPConnectionPanel panel = new AartesysHTTPConnectionPanel(device, connParams);
      // Language texts are applied right after construction, before the panel is returned.
      panel.updateLanguage();
      return panel;
    }
  }

}
