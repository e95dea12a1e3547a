/*
 * Shows one localised info label and, when applied, switches the device to its None connection
 * type; it offers no OK action and ignores any stored connection passed in.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of the connection type "None": a device without a connection has nothing to set.
 */
public class NoneConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel
{
  private final JLabel lbInfo = new JLabel();

  public NoneConnectionPanel()
  {
    setLayout(new BorderLayout());
    // NORTH keeps the label at the top at its preferred height, however tall the dialog is.
    add(lbInfo, BorderLayout.NORTH);
    updateLanguage();
  }

  @Override
  public void updateLanguage()
  {
    lbInfo.setText(ResourceTool.getResource("NoneConnectionPanel.Info"));
  }

  @Override
  public String getTitle()
  {
    return "";
  }

  @Override
  public DialogAction getOKAction()
  {
    return null;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    return null;
  }

  /**
   * Sets the device's "None" connection type.
   */
  @Override
  public void setupConnectionType(IDevice aDevice)
  {
    // The device supplies its own None connection object and the panel only passes it back.
    aDevice.setConnectionType(aDevice.getConnectionType(ConnectionTypes.None));
  }

  @Override
  public void setConnectionType(IConnectionType aCon)
  {
    // Nothing to show.
  }
}
