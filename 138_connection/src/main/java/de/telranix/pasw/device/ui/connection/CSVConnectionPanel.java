/*
 * Links a CSV connection settings form to CSVConnectionComponents, which the base panel shares.
 * setConnectionTypeIntern copies an existing connection type into the components, and
 * setupConnectionType writes the form back into the device's connection type. Unlike the IP
 * panels, it keeps no presets and offers no connection test.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCSV;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.CSVConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

/**
 * Panel for configuring a CSV-connection to devices.
 */
public class CSVConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeCSV> {
  /** Returns a creator of the fixed panel */
  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  /**
   * Shared creator, returned by every call to getPanelFactory.
   */
  private static final IConnPanelCreator PANELFACTORY = new PanelFactory();

  private static final long serialVersionUID = 1L;

  private final IConnectionTypeDescr m_ConnTypeDescr;

  private final IDevice m_Device;

  /**
   * One components instance, also handed to the superclass.
   */
  private final CSVConnectionComponents m_CompFactory;

  public CSVConnectionPanel(final IDevice device, final ConnectionTypeConfiguration connParams) {
    this(device, connParams, new CSVConnectionComponents());
  }

  /**
   * Lets the public constructor create the components once and pass them to both super and the
   * field.
   */
  private CSVConnectionPanel(final IDevice device, final ConnectionTypeConfiguration connParams,
      final CSVConnectionComponents compFactory) {
    super(compFactory, device, connParams);
    m_Device = device;
    m_CompFactory = compFactory;
    m_ConnTypeDescr = connParams.getConnTypeDescr();
  }

  @Override
  public void setupConnectionType(final IDevice device) {
    // The descriptor fixed at construction picks the CSV connection type on the given device.
    final IConnectionTypeCSV conType = getConnection(device, m_ConnTypeDescr);

    // Nothing is stored afterwards, as this panel has no preset handling.
    m_CompFactory.setupConnectionType(conType, device);
  }

  @Override
  protected void setConnectionTypeIntern(final IConnectionType type) {
    // A non-CSV type throws ClassCastException here.
    final IConnectionTypeCSV conType = (IConnectionTypeCSV)type;

    m_CompFactory.setConnectionConfig(conType, m_Device);
  }

  /**
   * Callers always get null here, whereas the IP panels always build a test parameter.
   */
  @Override
  protected ConnectionTestParam getConnectionTestParam() {
    // There is no ConTest for CSV
    return null;
  }

  private static class PanelFactory implements IConnPanelCreator {
    @Override
    public IConnectionPanel createPanel(final IDevice device, final ConnectionTypeConfiguration connParams) {
      final CSVConnectionPanel panel = new CSVConnectionPanel(device, connParams);
      // Language texts are applied before the panel is returned.
      panel.updateLanguage();
      return panel;
    }
  }

}
