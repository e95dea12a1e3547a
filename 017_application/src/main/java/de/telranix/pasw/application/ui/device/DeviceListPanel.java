/*
 * Shows a project's devices in a sortable table with a column of action buttons on the right, and
 * hands the current selection to device actions. The constructor only builds the widgets; the
 * panel becomes usable after setProject, which wraps the project's device list in a
 * DeviceTableModel, then in a PluginDeviceListModel that appends one column per plugin device
 * status, attaches the selection-sensitive actions and restores saved column widths. Table
 * selection changes flow through DLSelectionListener to every action in m_SensitiveActions.
 * Changes to the device list run checkDeviceCount, which shows or hides the device-limit warning.
 * saveConfiguration writes the column widths back under the same keys that setProject reads.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.IActionPanel;
import de.telranix.pasw.application.ui.device.action.ConnectionTestAction;
import de.telranix.pasw.application.ui.device.action.DeleteDeviceAction;
import de.telranix.pasw.application.ui.device.action.DeviceInfoAction;
import de.telranix.pasw.application.ui.device.action.DownloadAction;
import de.telranix.pasw.application.ui.device.action.ISelectionSensitiveAction;
import de.telranix.pasw.application.ui.device.action.ReconfigureConnectionAction;
import de.telranix.pasw.application.ui.help.HelpPopupAction;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.configuration.Configuration;
import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;

public class DeviceListPanel extends JPanel implements ITelranixPanel, IActionPanel, IDeviceSelectionPanel {
   private static final String PROPERTIE_PANEL_ROW_WIDTH = "DeviceListPanel.PanelRowWidth_%d";
   /**
    * Five project actions, filled in setProject in the order add, import, export, event browser,
    * transient browser; every slot stays null until then.
    */
   private final Action[] m_Action = new Action[]{null, null, null, null, null};
   /**
    * Filled once by createActions with five actions, each of which is told the selected devices on
    * every table selection change.
    */
   private final List<ISelectionSensitiveAction> m_SensitiveActions = new ArrayList<ISelectionSensitiveAction>(5);
   private final HelpPopupAction m_HelpPopupAction;
   /**
    * Set only by setProject; checkDeviceCount skips its work while this is null.
    */
   private Project m_Project;
   private JButton btnChangeConnection;
   private JButton btnConfigureDevices;
   private JButton btnConnectionTest;
   private JButton btnDeleteDevice;
   private JButton btnDeviceInfo;
   private JButton btnNewDevice;
   private JButton btnProgramm;
   private JButton btnSyncDevices;
   private PluginDeviceTable deviceTable;
   private JXHeader headTooMany;
   private JXHyperlink jXHyperlink1;

   /**
    * initComponents must run first because it creates the hyperlink, header and table used below.
    * The warning header and link start hidden and only checkDeviceCount shows them. Renderers are
    * registered by column class, so they apply to any column whose model reports
    * IDeviceInformation, ConnectionState or Date.
    */
   public DeviceListPanel() {
      this.initComponents();
      this.m_HelpPopupAction = new HelpPopupAction("GridVis_database_Datenbanken", "PASW.FurtherInformation", this.jXHyperlink1);
      this.jXHyperlink1.setAction(this.m_HelpPopupAction);
      this.headTooMany.setVisible(false);
      this.jXHyperlink1.setVisible(false);
      this.deviceTable.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
      this.deviceTable.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());
      this.deviceTable.setDefaultRenderer(Date.class, new LastSyncedCellRenderer());
   }

   /**
    * Each call registers a new data listener on the device list and a new selection listener on
    * the table.
    */
   public void setProject(Project project) {
      this.m_Project = project;
      this.m_Project.getDeviceList().addListDataListener(new DeviceListPanel.DListDataListener());
      // Evaluates the warning for the devices already in the list, since the listener added above
      // only reacts to later changes.
      this.checkDeviceCount();
      this.btnNewDevice.setAction(this.m_Project.getAction(ProjectAction.AddDevice));
      this.m_Action[0] = this.m_Project.getAction(ProjectAction.AddDevice);
      this.m_Action[1] = this.m_Project.getAction(ProjectAction.ImportDevices);
      this.m_Action[2] = this.m_Project.getAction(ProjectAction.ExportDevices);
      this.m_Action[3] = this.m_Project.getAction(ProjectAction.ShowEventBrowser);
      this.m_Action[4] = this.m_Project.getAction(ProjectAction.ShowTransientBrowser);
      // Collects the status columns of every UI support in support order; this order decides the
      // order of the extra table columns.
      List<IDeviceStatus> deviceStati = new ArrayList<IDeviceStatus>(2);

      for (IUISupport iUISupport : m_Project.getUISupports()) {
         for (IDeviceStatus iDeviceStatus : (List<IDeviceStatus>) iUISupport.getDeviceStatus()) {
            deviceStati.add(iDeviceStatus);
         }
      }

      DeviceTableModel dtm = new DeviceTableModel(this.m_Project.getDeviceList());
      PluginDeviceListModel pdlm = new PluginDeviceListModel(dtm, deviceStati);
      this.deviceTable.setModel(pdlm);
      // The sorter maps view rows to model rows; getSelectedDevices relies on that mapping because
      // sorting and the row filter make view and model indexes differ.
      PASWTableRowSorter<PluginDeviceListModel> prs = new PASWTableRowSorter<PluginDeviceListModel>(pdlm);
      prs.setRowFilter(new DeletedDeviceRowFilter());
      this.deviceTable.setRowSorter(prs);
      this.deviceTable.getSelectionModel().addListSelectionListener(new DeviceListPanel.DLSelectionListener());
      TableColumnModel tcm = this.deviceTable.getColumnModel();
      // Default widths for the first five columns; this expects the base model to supply at least
      // five columns, or getColumn throws.
      tcm.getColumn(0).setPreferredWidth(55);
      tcm.getColumn(1).setPreferredWidth(75);
      tcm.getColumn(2).setPreferredWidth(400);
      tcm.getColumn(3).setPreferredWidth(400);
      tcm.getColumn(4).setPreferredWidth(100);

      // Status columns follow the base columns, so status i sits at index dtm.getColumnCount() +
      // i; with 5 base columns and 2 statuses they are columns 5 and 6. Max and min widths are
      // applied only when the status supplies them.
      for (int i = 0; i < deviceStati.size(); i++) {
         TableColumn tc = tcm.getColumn(dtm.getColumnCount() + i);
         IDeviceStatus ids = deviceStati.get(i);
         tc.setCellRenderer(ids.getCellRenderer());
         tc.setHeaderRenderer(ids.getHeaderCellRenderer());
         if (ids.getMaxWidth() != null) {
            tc.setMaxWidth(ids.getMaxWidth());
         }

         if (ids.getMinWidth() != null) {
            tc.setMinWidth(ids.getMinWidth());
         }
      }

      // Actions are created after the selection listener is registered and before row 0 is
      // selected, so that selection immediately passes the first device to every action and sets
      // its initial state.
      this.createActions();
      if (this.deviceTable.getRowCount() > 0) {
         this.deviceTable.setRowSelectionInterval(0, 0);
      }

      // Saved widths override the defaults above; a missing key yields -1 and only positive values
      // are applied, so DeviceListPanel.PanelRowWidth_2 set to 300 gives column 2 a preferred
      // width of 300.
      Configuration c = Global.getUserConfiguration();

      for (int i = 0; i < tcm.getColumnCount(); i++) {
         TableColumn tc = tcm.getColumn(i);
         int w = c.getInt(String.format("DeviceListPanel.PanelRowWidth_%d", i), -1);
         if (w > 0) {
            tc.setPreferredWidth(w);
         }
      }

      // Stops the table from rebuilding its column model on a model structure change, which would
      // drop the renderers and widths set here.
      this.deviceTable.setAutoCreateColumnsFromModel(false);
      // Runs last because it needs the button actions from createActions and the final column
      // model for the header texts.
      this.updateLanguage();
   }

   /**
    * Stores each column's current width, not its preferred width, keyed by its position in the
    * column model, so a moved column saves its width under its new position.
    */
   public void saveConfiguration() {
      Configuration c = Global.getUserConfiguration();
      TableColumnModel tcm = this.deviceTable.getColumnModel();

      for (int i = 0; i < tcm.getColumnCount(); i++) {
         TableColumn tc = tcm.getColumn(i);
         c.setProperty(String.format("DeviceListPanel.PanelRowWidth_%d", i), tc.getWidth());
      }
   }

   /**
    * Only restricted databases get the warning. Deleted devices are not counted, and the header
    * and link appear when more than five remain: six active devices show them, five hide them. For
    * unrestricted databases the visibility is left as it is.
    */
   private void checkDeviceCount() {
      if (this.m_Project != null && this.m_Project.getDatabase().isRestricted()) {
         int deviceCount = 0;

         for (DeviceInformation deviceInformation : this.m_Project.getDeviceList()) {
            deviceCount += deviceInformation.isDeleted() ? 0 : 1;
         }

         boolean tooMany = deviceCount > 5;
         this.headTooMany.setVisible(tooMany);
         this.jXHyperlink1.setVisible(tooMany);
      }
   }

   /**
    * Each button uses gridwidth 0 (REMAINDER) so it gets its own row, and fill 2 (HORIZONTAL) so
    * all buttons stretch to one width; alignments 2 and 10 are LEFT and LEADING.
    */
   private void initComponents() {
      JPanel jPanel1 = new JPanel();
      this.btnNewDevice = new JButton();
      this.btnDeleteDevice = new JButton();
      this.btnChangeConnection = new JButton();
      this.btnConnectionTest = new JButton();
      this.btnDeviceInfo = new JButton();
      this.btnConfigureDevices = new JButton();
      this.btnProgramm = new JButton();
      this.btnSyncDevices = new JButton();
      JPanel jPanel2 = new JPanel();
      this.jXHyperlink1 = new JXHyperlink();
      this.headTooMany = new JXHeader();
      JPanel panel1 = new JPanel();
      JScrollPane jScrollPane1 = new JScrollPane();
      this.deviceTable = new PluginDeviceTable();
      this.setLayout(new BorderLayout());
      jPanel1.setLayout(new GridBagLayout());
      this.btnNewDevice.setText("btnNewDevice");
      this.btnNewDevice.setHorizontalAlignment(2);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnNewDevice, gridBagConstraints);
      this.btnDeleteDevice.setText("btnDeleteDevice");
      this.btnDeleteDevice.setHorizontalAlignment(2);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnDeleteDevice, gridBagConstraints);
      this.btnChangeConnection.setText("btnChangeConnection");
      this.btnChangeConnection.setHorizontalAlignment(10);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnChangeConnection, gridBagConstraints);
      this.btnConnectionTest.setText("btnConnectionTest");
      this.btnConnectionTest.setHorizontalAlignment(2);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnConnectionTest, gridBagConstraints);
      this.btnDeviceInfo.setText("btnDeviceInfo");
      this.btnDeviceInfo.setHorizontalAlignment(10);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnDeviceInfo, gridBagConstraints);
      this.btnConfigureDevices.setText("btnConfigureDevices");
      this.btnConfigureDevices.setHorizontalAlignment(2);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnConfigureDevices, gridBagConstraints);
      this.btnProgramm.setText("btnProgramm");
      this.btnProgramm.setHorizontalAlignment(2);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnProgramm, gridBagConstraints);
      this.btnSyncDevices.setText("btnSyncDevices");
      this.btnSyncDevices.setHorizontalAlignment(2);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 2;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      jPanel1.add(this.btnSyncDevices, gridBagConstraints);
      jPanel2.setLayout(new BorderLayout());
      this.jXHyperlink1.setText("Further information...");
      this.jXHyperlink1.setToolTipText("");
      jPanel2.add(this.jXHyperlink1, "Last");
      this.headTooMany.setTitleForeground(Color.red);
      this.headTooMany.setInheritAlpha(false);
      this.headTooMany.setMaximumSize(new Dimension(150, 3000));
      this.headTooMany.setPreferredSize(new Dimension(150, 300));
      jPanel2.add(this.headTooMany, "Center");
      // The warning panel fills its cell both ways (fill 1), and the empty panel1 with weighty 1.0
      // takes the leftover height, so the buttons stay at the top.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.fill = 1;
      jPanel1.add(jPanel2, gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.weighty = 1.0;
      jPanel1.add(panel1, gridBagConstraints);
      // Buttons sit on the east side and the scrolling table fills the centre.
      this.add(jPanel1, "East");
      this.deviceTable.setFillsViewportHeight(true);
      this.deviceTable.setRowHeight(32);
      jScrollPane1.setViewportView(this.deviceTable);
      this.add(jScrollPane1, "Center");
   }

   /**
    * Requires createActions to have run, because it casts the action of each of these five buttons
    * to TelranixAction; the two hidden buttons have no action and are not touched.
    */
   @Override
   public void updateLanguage() {
      ((TelranixAction) this.btnSyncDevices.getAction()).updateLanguage();
      ((TelranixAction) this.btnConnectionTest.getAction()).updateLanguage();
      ((TelranixAction) this.btnChangeConnection.getAction()).updateLanguage();
      ((TelranixAction) this.btnDeleteDevice.getAction()).updateLanguage();
      ((TelranixAction) this.btnDeviceInfo.getAction()).updateLanguage();
      // The warning texts are set here, not in initComponents, so a language change replaces them.
      this.headTooMany.setTitle(ResourceTool.getResource("DeviceListPanel.TooManyTitle"));
      this.headTooMany.setDescription(ResourceTool.getResource("DeviceListPanel.TooManyText"));
      this.m_HelpPopupAction.updateLanguage();
      TableColumnModel tcm = this.deviceTable.getColumnModel();

      for (int i = 0; i < tcm.getColumnCount(); i++) {
         // Reads header text from the model by each column's model index.
         tcm.getColumn(i).setHeaderValue(this.deviceTable.getModel().getColumnName(tcm.getColumn(i).getModelIndex()));
      }
   }

   /**
    * The configure and program buttons are hidden and get no action. Each of the other five
    * buttons gets an action built with this panel and registered in m_SensitiveActions.
    */
   private void createActions() {
      this.btnConfigureDevices.setVisible(false);
      DownloadAction downloadAction = new DownloadAction(this);
      this.m_SensitiveActions.add(downloadAction);
      this.btnSyncDevices.setAction(downloadAction);
      DeviceInfoAction deviceInfoAction = new DeviceInfoAction(this);
      this.m_SensitiveActions.add(deviceInfoAction);
      this.btnDeviceInfo.setAction(deviceInfoAction);
      ReconfigureConnectionAction connectionAction = new ReconfigureConnectionAction(this);
      this.m_SensitiveActions.add(connectionAction);
      this.btnChangeConnection.setAction(connectionAction);
      DeleteDeviceAction deleteDeviceAction = new DeleteDeviceAction(this);
      this.m_SensitiveActions.add(deleteDeviceAction);
      this.btnDeleteDevice.setAction(deleteDeviceAction);
      this.btnProgramm.setVisible(false);
      ConnectionTestAction connectionTestAction = new ConnectionTestAction(this);
      this.m_SensitiveActions.add(connectionTestAction);
      this.btnConnectionTest.setAction(connectionTestAction);
   }

   /**
    * The panel offers no title, dialog OK or cancel action, or help id.
    */
   @Override
   public String getTitle() {
      return "";
   }

   @Override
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
    * Returns a copy, so callers cannot replace entries; the entries are null before setProject.
    */
   @Override
   public Action[] getActions() {
      return Arrays.copyOf(this.m_Action, this.m_Action.length);
   }

   /**
    * Converts each selected view row to its model row before fetching the device, because the
    * sorter and row filter reorder and hide rows. With no selection the list is empty. The cast
    * works only once setProject has installed the PluginDeviceListModel.
    */
   @Override
   public List<DeviceInformation> getSelectedDevices() {
      int[] idx = this.deviceTable.getSelectedRows();
      PluginDeviceListModel pdtm = (PluginDeviceListModel) this.deviceTable.getModel();
      List<DeviceInformation> ret = new ArrayList<DeviceInformation>(idx.length);

      for (int i : idx) {
         ret.add(pdtm.getDevice(this.deviceTable.convertRowIndexToModel(i)));
      }

      return ret;
   }

   @Override
   public Project getProject() {
      return this.m_Project;
   }

   @Override
   public Component getComponent() {
      return this;
   }

   /**
    * Passes the whole current selection to every selection-sensitive action on each event,
    * including events fired while the selection is still adjusting.
    */
   private class DLSelectionListener implements ListSelectionListener {
      @Override
      public void valueChanged(ListSelectionEvent e) {
         List<DeviceInformation> selectedDevices = DeviceListPanel.this.getSelectedDevices();

         for (ISelectionSensitiveAction action : DeviceListPanel.this.m_SensitiveActions) {
            action.selectionChanged(selectedDevices);
         }
      }
   }

   /**
    * Any addition, removal or change in the project's device list re-evaluates the device-limit
    * warning.
    */
   private class DListDataListener implements ListDataListener {
      @Override
      public void intervalAdded(ListDataEvent e) {
         DeviceListPanel.this.checkDeviceCount();
      }

      @Override
      public void intervalRemoved(ListDataEvent e) {
         DeviceListPanel.this.checkDeviceCount();
      }

      @Override
      public void contentsChanged(ListDataEvent e) {
         DeviceListPanel.this.checkDeviceCount();
      }
   }
}
