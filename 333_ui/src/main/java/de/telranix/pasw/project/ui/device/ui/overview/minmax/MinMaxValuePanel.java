/*
 * Shows a device's min/max values in a table and loads them on a background SwingWorker. A load
 * starts each time the panel is made visible, or when it gets a new device while visible. During a
 * load an indeterminate progress bar is shown. On success the table gets the loaded model. On
 * failure, or for a disabled device, the table is cleared and a label shows the message. A device
 * must be set before the panel is made visible, because updateTable reads it without a null check.
 */
package de.telranix.pasw.project.ui.device.ui.overview.minmax;

import de.telranix.pasw.annotations.SafeFromOutsideEDT;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.concurrent.ExecutionException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Ein Panel, welches für ein bestimmtes Device im Hintergrund alle Min Max Werte in einem JTable
 * darstellt
 */
public final class MinMaxValuePanel extends JPanel implements ITelranixPanel {

  /** Speichert den DeviceInformation, dessen Min-Max Werte angezeigt werden */
  private DeviceInformation m_Device = null;

  /**
   * Creates new form MinMaxValuePanel
   */
  public MinMaxValuePanel() {
    initComponents();
    // The progress bar starts hidden and appears only when a load worker is created.
    pbProgress.setVisible(false);
    // Sets the progress bar's loading text; this needs initComponents to have created pbProgress
    // first.
    updateLanguage();
  }//end of Constructor

  @Override
  public void setVisible(boolean nowVisible) {
    // Every call with true reloads, including repeated ones, so each showing refreshes the values.
    super.setVisible(nowVisible);
    if (nowVisible) {
      updateTable();
    }

  }//end of method setVisible

  /**
   * Speichert das Device, von dem die Min Max Werte ausgelesen werden sollen
   */
  public void setDevice(final DeviceInformation deviceInfo) {
    m_Device = deviceInfo;
    // A device set while the panel is hidden is loaded later, when setVisible(true) is called.
    if (isVisible()) {
      updateTable();
    }
  }//end of method setDevice

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    JScrollPane jScrollPane1 = new JScrollPane();
    tblMinMax = new JTable();
    pbProgress = new JProgressBar();
    lbException = new JLabel();

    setName("Form"); // NOI18N

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // This one-empty-row placeholder model is replaced by the loaded model, or by an empty one
    // once a load ends or the device is offline.
    tblMinMax.setModel(new DefaultTableModel(
        new Object[][]{
            {null, null, null, null}
        },
        new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
        }
    ));
    tblMinMax.setName("tblMinMax"); // NOI18N
    jScrollPane1.setViewportView(tblMinMax);

    pbProgress.setIndeterminate(true);
    pbProgress.setName("pbProgress"); // NOI18N
    pbProgress.setStringPainted(true);

    lbException.setAlignmentX(0.5F);
    lbException.setName("lbException"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE, 818,
                        Short.MAX_VALUE).addComponent(pbProgress,
                        GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 818,
                        Short.MAX_VALUE).addComponent(lbException,
                        GroupLayout.DEFAULT_SIZE, 818,
                        Short.MAX_VALUE))
                .addContainerGap()
            )
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pbProgress, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbException, GroupLayout.PREFERRED_SIZE, 22,
                    GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1,
                    GroupLayout.DEFAULT_SIZE, 484,
                    Short.MAX_VALUE)
                .addContainerGap()
            )
    );
  }// </editor-fold>//GEN-END:initComponents

  public void updateLanguage() {
    pbProgress.setString(ResourceTool.getResource("MinMaxValuePanel.Loading"));
  }

  @Override
  public String getTitle() {
    return ResourceTool.getResource("MinMaxValuePanel.Title");
  }

  public DialogAction getOKAction() {
    return null;
  }

  public DialogAction getCancelAction() {
    return ITelranixPanel.REMOVE_BUTTON_ACTION;
  }

  public String getHelpID() {
    return null;
  }

  @SafeFromOutsideEDT
  private void updateTable() {
    // A disabled device is not queried and the offline text is shown instead. The error update is
    // sent to the event dispatch thread because this method may run off it.
    if (m_Device.isEnabled()) {
      UpdateTableWorker worker = new UpdateTableWorker();
      worker.execute();
    }
    else {
      runInEDT(() -> {
        setErrorText(Bundle.Device_MinMax_DeviceIsOffline());
      });
    }
  }

  private void runInEDT(final Runnable guiRunner) {
    // On the event dispatch thread the task runs at once, before this method returns; from any
    // other thread it is queued with invokeLater.
    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    }
    else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

  private void setErrorText(final String msg) {
    pbProgress.setVisible(false);
    lbException.setVisible(true);
    lbException.setText(msg);
    // An empty DefaultTableModel clears any values left from an earlier device or load.
    tblMinMax.setModel(new DefaultTableModel());
  }

  private class UpdateTableWorker extends SwingWorker<Object, Object> {

    public UpdateTableWorker() {
      // The bar is shown when the worker is created, before execute starts the background load.
      pbProgress.setVisible(true);
    }

    @Override
    protected Object doInBackground() throws Exception {
      // The factory closes the device's min/max service itself; an IOException thrown here reaches
      // done wrapped in an ExecutionException.
      return new MinMaxTableModelFactory().createTableForDevice(m_Device);
    }

    @Override
    protected void done() {
      Object result;

      try {
        // On success, get returns the TableModel. Each failure is turned into a String message, so
        // a String result always means an error.
        result = get();
      }
      catch (InterruptedException ex) {
        result = ex.getLocalizedMessage();
      }
      catch (ExecutionException ex) {
        // The cause's message is preferred, for example the text of an IOException from reading
        // the device; the wrapper's own message is used only when there is no cause.
        var cause = ex.getCause();
        result = (cause == null
            ? ex.getLocalizedMessage()
            : cause.getLocalizedMessage()
        );
      }

      // done runs on the event dispatch thread, so the components can be changed directly here.
      if (result instanceof String) {
        setErrorText((String)result);
      }
      else if (result instanceof TableModel) {
        pbProgress.setVisible(false);
        lbException.setVisible(false);
        tblMinMax.setModel((TableModel)result);
      }
      else if (result != null) {
        throw new IllegalStateException("SwingWorker must return String or TableModel, not "
            + result.getClass().getCanonicalName());
      }
    }//end of method done

  }//end of private class UpdateTableWorker

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JLabel lbException;
  private JProgressBar pbProgress;
  private JTable tblMinMax;
  // End of variables declaration//GEN-END:variables

}//end of class MinMaxValuePanel
