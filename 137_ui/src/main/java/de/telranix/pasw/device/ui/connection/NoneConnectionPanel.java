/*
 * Placeholder panel for a device without a connection. It shows a two-line hint and, when applied,
 * sets the device's connection to the None type. It has no OK action, collects no errors and
 * ignores listeners.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class NoneConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel {

  /**
   * Ignores both the device and the descriptor and always returns a new panel.
   */
  private static final IConnPanelCreator PANELFACTORY =
      (IDevice device, IConnectionTypeDescr connType) -> new NoneConnectionPanel();
  private JLabel jLabel1;

  public NoneConnectionPanel() {
    initComponents();
    // Replaces the generated label text right after the components exist.
    updateLanguageIntern();
  }

  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  private void initComponents() {

    jLabel1 = new javax.swing.JLabel();

    setName("Form"); // NOI18N

    jLabel1.setText("jLabel1");
    jLabel1.setName("jLabel1"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                    .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addContainerGap(275, Short.MAX_VALUE)));
  }

  @Override
  public void updateLanguage() {
    updateLanguageIntern();
  }

  private void updateLanguageIntern() {
    // The html prefix lets the label render the br tag as a line break between the two hint texts.
    String mytext =
        "<html>"
            + ResourceTool.getResource("NoneConnectionPanel.Hinttext")
            + "<br>"
            + ResourceTool.getResource("NoneConnectionPanel.Hinttext2");
    jLabel1.setText(mytext);
  }

  @Override
  public String getTitle() {
    return "";
  }

  /**
   * Returns null, so this panel supplies no OK action.
   */
  public DialogAction getOKAction() {
    return null;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return null;
  }

  /**
   * Fetches the device's None connection object and sets it as the current connection.
   */
  @Override
  public void setupConnectionType(IDevice device) {
    IConnectionType result = device.getConnectionType(ConnectionTypes.None);
    device.setConnectionType(result);
  }

  /**
   * There are no fields to fill, so any connection type passed in is ignored.
   */
  @Override
  public void setConnectionType(IConnectionType type) {
    // nix machen
  }

  /**
   * Never reports errors; the list is left unchanged.
   */
  @Override
  public void getErrorList(List<String> errList) {
  }

  /**
   * Listeners are neither stored nor notified, because nothing on this panel changes.
   */
  @Override
  public void addChangeListener(ChangeListener listener) {
  }

  @Override
  public void removeChangeListener(ChangeListener listener) {
  }
}
