package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Panel for the internal connection type. That type has no parameters, so validation, listeners
 * and language updates do nothing here.
 */
public class ConnectionInternPanel extends javax.swing.JPanel implements
        ITelranixPanel, IConnectionPanel {

  /**
   * The factory ignores both the device and the connection type it is given.
   */
  private static final IConnPanelCreator PANELFACTORY = (device, connType) -> new ConnectionInternPanel();

  /**
   * Creates new form ConnectionInternPanel
   */
  public ConnectionInternPanel() {
    initComponents();
  }

  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  private void initComponents() {

    jLabel1 = new javax.swing.JLabel();

    setName("Form"); // NOI18N

    // This label text is not taken from a bundle, which is why updateLanguage has nothing to
    // refresh.
    jLabel1.setText("Connection internal for GridVis-embedded");
    jLabel1.setName("jLabel1"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addContainerGap(68, Short.MAX_VALUE))
    );
  }

  @Override
  public void updateLanguage() {
    //nothing to do; just a label
  }

  @Override
  public String getTitle() {
    return "";
  }

  public DialogAction getOKAction() {
    // Unlike the Aartesys panel, this panel supplies no OK action.
    return null;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return null;
  }

  /**
   * Sets the internal connection type on the device
   *
   * As we do not have configurable internal connection parameters, nothing
   * else is set here
   *
   * @param device to set the internal connection type on
   */
  @Override
  public void setupConnectionType(IDevice device) {
    // The type is still set on the device, so choosing this panel replaces any connection type
    // configured before.
    IConnectionType result = device
            .getConnectionType(ConnectionTypes.ConnectionIntern);
    device.setConnectionType(result);
  }

  @Override
  public void setConnectionType(IConnectionType type) {
    //nothing to do
  }

  @Override
  public void getErrorList(List<String> errList) {
    //nothing to do; we don't have parameters
  }

  /**
   * Adds change listener
   *
   * @param listener to track the changes on this panel
   */
  @Override
  public void addChangeListener(ChangeListener listener) {
    //nothing to do; we don't have a changable parameters
  }

  @Override
  public void removeChangeListener(ChangeListener listener) {
    //nothing to do
  }

  // Variables declaration - do not modify                     
  private javax.swing.JLabel jLabel1;
  // End of variables declaration                   
}
