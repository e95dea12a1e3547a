/*
 * Shows live phasor data for one measuring device in a split view, with a phasor graph on the
 * right and an optional table of derived three-phase values on the left. A device arrives in one
 * of three ways: by drag-and-drop, from the global selection when GraphPanelService creates the
 * panel, or from a stored device id through PhasorPanelLoader. setDevice then opens the device's
 * online data and phasor services, registers every needed value type and starts listening for
 * property changes. Each change event copies the latest readings into the value map that both
 * graph and table read, then refreshes them and the rotation label. Settings are saved to and
 * restored from a configuration node, and each setting change re-adds the panel to its lookup,
 * which fires lookup change events.
 */
package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.PhasorGraph;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.IMenuDirProvider;
import de.telranix.pasw.project.graph.ui.phasor.copy.GraphTransferHandler;
import de.telranix.pasw.project.graph.ui.phasor.copy.ICopyGraphic;
import de.telranix.pasw.ui.Title;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.common.values.ThreePhase;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.cookies.CloseCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

public class PhasorPanel extends JPanel implements PropertyChangeListener, Lookup.Provider, IGraphComponent,
   IMenuDirProvider, ICopyGraphic {

   /**
    * Serves as both the component's unique name and the factory service's name, so a stored panel
    * and its factory match.
    */
   private static final String SERVICEID_PHASORPANEL = "TelranixPhasorPanel";
   private static final DataFlavor DF_DEVICE = DeviceTransferable.DATA_FLAVOR;
   /**
    * Maps abstract values to the legacy value types that the online data service is addressed
    * with; close and propertyChange use it.
    */
   private static final IBridgeIValueToLegacyValues BRIDGE_LEGACY = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

   private final Project m_Project;
   /**
    * Keys are device-bound values and entries are their latest readings, NaN until the first
    * update; the same map is handed to the graph and to the table model.
    */
   private final Map<IValue, Float> m_Values;
   private IOnlineDataService m_OnlineData = null;
   private IOnlinePhasorService m_OnlinePhasor = null;
   private DataTableModel m_TableModel = null;
   private DeviceInformation m_DeviceInfo = null;
   private final ProxyLookup m_Lookup;
   private final InstanceContent m_Content = new InstanceContent();
   private String m_Title = "";
   /**
    * True means mathematical rotation, false means technical.
    */
   private boolean m_RotationDir = false;
   private boolean m_ShowValuelist = false;
   private boolean m_ShowL4 = false;
   /**
    * Divider position remembered while the value list is hidden; 200 matches the loader's default.
    */
   private int m_DividerLocation = 200;

   /**
    * Creates new form PhasorPanel
    */
   public PhasorPanel(Project project) {
      // The content always holds exactly one Title, which setTitleIntern relies on when it swaps
      // it.
      m_Content.add(new GraphCloseCookie());
      m_Content.add(this);
      m_Content.add(new Title(""));
      setDropTarget(new DeviceDropTarget());
      m_Values = new HashMap<>();
      m_Project = project;
      final IGraphColorManager colorManager = project.getLookup().lookup(IGraphColorManager.class);
      initComponents();
      setTransferHandler(new GraphTransferHandler(this));
      // The map is handed over while still empty; entries appear once a device is bound.
      this.phasorGraph1.setValueMap(m_Values);
      this.phasorGraph1.setProjectLookup(m_Project.getLookup());
      this.lbDirection.setText(ResourceTool.getResource("PhasorPanel.DropHint"));
      // The lookup is built last and simply wraps the content, so later content changes show
      // through it.
      m_Lookup = new ProxyLookup(new AbstractLookup(m_Content));
   }

   public void setTitle(final String title) {
      m_Title = title;
      setTitleIntern();
   }

   private void setTitleIntern() {
      // For example, title "Feeder" with a device shown as "Meter" gives "Feeder [Meter]"; without
      // a device only the bare title is used.
      final String titleIntern = m_DeviceInfo != null ? String.format("%s [%s]", m_Title, m_DeviceInfo.getDisplayName()) : m_Title;
      // The Title is replaced rather than changed, so lookup listeners are told about the new
      // title.
      m_Content.remove(getLookup().lookup(Title.class));
      m_Content.add(new Title(titleIntern));
   }

   public String getTitle() {
      return m_Title;
   }

   /**
    * devInfo must not be null, because updateOnlineService reads its device straight away.
    */
   public void setDevice(final DeviceInformation devInfo) {
      m_DeviceInfo = devInfo;
      updateOnlineService();
   }

   private void updateOnlineService() {
      // Releases the previous device's services, listener and map entries before binding the new
      // one, so the old service stops feeding this panel.
      if (m_OnlineData != null) {
         close();
      }
      final IOnlineDataServiceManager manager = m_Project.getLookup().lookup(IOnlineDataServiceManager.class);
      final IDevice device = m_DeviceInfo.getDevice();
      m_OnlineData = device.getService(IOnlineDataService.class);
      m_OnlinePhasor = device.getService(IOnlinePhasorService.class);
      // Order matters: register with the project manager, listen, then add value types, so the
      // service is known and observed before it is asked for data.
      manager.registerOnlineDataService(device, m_OnlineData);
      m_OnlineData.addPropertyChangeListener(this);
      setupOnlineData(device);
      // Rotation, value list and L4 settings may have been set before any device existed, for
      // example by the loader, so they are reapplied to the fresh state.
      phasorGraph1.setRotationDirection(m_RotationDir);
      showValuelistInternal();
      phasorGraph1.setExtPhaseMode(m_ShowL4);
      setTitleIntern();
   }

   @Override
   public ConfigurationNode getConfigurationNode() {
      final ConfigurationNode confignode = new HierarchicalConfiguration.Node();
      if ((getTitle() != null) && (!getTitle().isEmpty())) {
         confignode.addAttribute(new HierarchicalConfiguration.Node("Paneltitle", getTitle()));
      }
      confignode.addAttribute(new HierarchicalConfiguration.Node("Rotationdir", m_RotationDir));
      confignode.addAttribute(new HierarchicalConfiguration.Node("ShowValuelist", m_ShowValuelist));
      // While the list is shown the live split pane position is stored; while hidden, the pane
      // sits at 0, so the remembered position is stored instead.
      final int dividerpos = m_ShowValuelist ? jSplitPane1.getDividerLocation() : m_DividerLocation;
      confignode.addAttribute(new HierarchicalConfiguration.Node("DividerPos", dividerpos));
      confignode.addAttribute(new HierarchicalConfiguration.Node("ShowL4", m_ShowL4));
      // The Data child is always written, even when empty, so its presence does not depend on a
      // device being set.
      final ConfigurationNode datanode = new HierarchicalConfiguration.Node("Data");
      // a panel without a device has no device id to store
      if (m_DeviceInfo != null) {
         datanode.addAttribute(new HierarchicalConfiguration.Node("DeviceID", m_DeviceInfo.getDeviceId()));
      }
      confignode.addChild(datanode);
      return confignode;
   }

   @Override
   public void loadFromConfiguration(ConfigurationNode root) {
      // Attributes are read on a worker thread and applied to this panel later on the event
      // dispatch thread.
      final PhasorPanelLoader loader = new PhasorPanelLoader(this, root, m_Project);
      loader.execute();
   }

   @Override
   public JComponent getGraphComponent() {
      return this;
   }

   @Override
   public String getUniqueName() {
      return SERVICEID_PHASORPANEL;
   }

   public Printable getPrintable() {
      return this.phasorGraph1;
   }

   public void copyGraphic() {
      // The copy action acts on the event source's transfer handler, which is the
      // GraphTransferHandler set in the constructor.
      final ActionEvent ae = new ActionEvent(this, 0, "COPY");
      TransferHandler.getCopyAction().actionPerformed(ae);
   }

   /**
    * Removes every registered value type, unregisters and stops listening, then closes both
    * services; the map is cleared even when no service was open, leaving graph and table empty.
    */
   public void close() {
      if (m_OnlineData != null) {
         m_Values.keySet().stream()
            .forEach(value -> BRIDGE_LEGACY.getValueType(value).ifPresent(vt -> m_OnlineData.removeValueType(vt)));
         final IOnlineDataServiceManager manager = m_Project.getLookup().lookup(IOnlineDataServiceManager.class);
         manager.unregisterOnlineDataService(m_OnlineData);
         m_OnlineData.removePropertyChangeListener(this);
         m_OnlineData.closeService();
         if (m_OnlinePhasor != null) {
            m_OnlinePhasor.closeService();
         }
         m_OnlineData = null;
      }
      m_Values.clear();

   }

   @Override
   public Image createCopyGraphic() {
      // The graph must be displayable, since AWT's createImage returns null for a component that
      // is not.
      final Image result = this.phasorGraph1.createImage(this.phasorGraph1.getWidth(), this.phasorGraph1.getHeight());
      final Graphics graphics = result.getGraphics();
      // Paints the graph into an off-screen image of its current size for the copy action.
      this.phasorGraph1.paint(graphics);
      graphics.dispose();
      return result;
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   // GEN-BEGIN:initComponents
   private void initComponents() {

      jSplitPane1 = new javax.swing.JSplitPane();
      jScrollPane1 = new javax.swing.JScrollPane();
      jTable1 = new javax.swing.JTable();
      jPanel1 = new javax.swing.JPanel();
      lbDirection = new javax.swing.JLabel();
      phasorGraph1 = new de.telranix.pasw.graph.PhasorGraph();

      setName("Form"); // NOI18N
      setLayout(new java.awt.BorderLayout());

      // This initial position is overwritten as soon as the value list is shown or hidden.
      jSplitPane1.setDividerLocation(220);
      jSplitPane1.setName("jSplitPane1"); // NOI18N

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      // Starts with an empty model; setupOnlineData replaces it with a DataTableModel once a
      // device is bound.
      jTable1.setModel(new javax.swing.table.DefaultTableModel(
         new Object [][] {

         },
         new String [] {

         }
      ));
      jTable1.setName("jTable1"); // NOI18N
      jScrollPane1.setViewportView(jTable1);

      jSplitPane1.setLeftComponent(jScrollPane1);

      jPanel1.setName("jPanel1"); // NOI18N
      jPanel1.setLayout(new java.awt.BorderLayout());

      lbDirection.setText("jLabel1");
      lbDirection.setName("lbDirection"); // NOI18N
      jPanel1.add(lbDirection, java.awt.BorderLayout.PAGE_START);

      phasorGraph1.setName("phasorGraph1"); // NOI18N

      javax.swing.GroupLayout phasorGraph1Layout = new javax.swing.GroupLayout(phasorGraph1);
      phasorGraph1.setLayout(phasorGraph1Layout);
      phasorGraph1Layout.setHorizontalGroup(
         phasorGraph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 174, Short.MAX_VALUE)
      );
      phasorGraph1Layout.setVerticalGroup(
         phasorGraph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGap(0, 282, Short.MAX_VALUE)
      );

      jPanel1.add(phasorGraph1, java.awt.BorderLayout.CENTER);

      jSplitPane1.setRightComponent(jPanel1);

      add(jSplitPane1, java.awt.BorderLayout.CENTER);
   }// </editor-fold>//GEN-END:initComponents

   @Override
   public void propertyChange(final PropertyChangeEvent evt) {
      // Events fired off the event dispatch thread are posted back to it, so every UI update below
      // runs on one thread.
      if (!SwingUtilities.isEventDispatchThread()) {
         // An event still queued when the panel is closed must not rebuild the service.
         SwingUtilities.invokeLater(() -> {
            if (m_OnlineData != null) {
               propertyChange(evt);
            }
         });
         return;
      }
      // A missing or invalid online service counts as a lost connection and is rebuilt from the
      // current device instead of being read.
      final boolean isOnlDataPresentAndValid = Optional.ofNullable(m_OnlineData).map(IService::isValid).orElse(false);
      if (!isOnlDataPresentAndValid) {
         updateOnlineService();
      } else if (!"ConnectionError".equals(evt.getPropertyName())) {
         // Each key is read again through its legacy type; keys without a legacy mapping keep
         // their last reading.
         m_Values.keySet().stream().forEach(value -> BRIDGE_LEGACY.getValueType(value).ifPresent(vt -> m_Values.put(value, m_OnlineData.getValue(vt))));
         phasorGraph1.update();
         if (m_TableModel != null) {
            m_TableModel.update();
         }
         if (m_OnlinePhasor != null) {
            // This point is always reached on the event dispatch thread, so runInEDT runs the
            // update directly.
            runInEDT(this::updateRotationDir);
         }
      }
   }

   private void updateRotationDir() {
      final RotationDirection direction = m_OnlinePhasor.getRotationDirection();
      // Produces a label such as "<Direction text>: <direction translation>" from the resource
      // text and the device's reported rotation.
      final String lblText = String.format("%s: %s", ResourceTool.getResource("PhasorPanel.Direction"), direction.getTranslation());
      lbDirection.setText(lblText);
   }

   /**
    * Runs immediately on the event dispatch thread and queues the runnable otherwise.
    */
   private void runInEDT(Runnable guiRunner) {
      if (SwingUtilities.isEventDispatchThread()) {
         guiRunner.run();
      } else {
         SwingUtilities.invokeLater(guiRunner);
      }
   }

   /**
    * Real and imaginary voltage and current values feed the graph only; the effective, angle,
    * sequence and unbalance values also become table rows through the returned list.
    */
   private void setupOnlineData(final IDevice device) {
      final IValuesService vService = device.getService(IValuesService.class);
      try {
         final IValue[] valuesPhasor = {
            ValueBuilder.of(Voltage.Img).build(),
            ValueBuilder.of(Voltage.Real).build(),
            ValueBuilder.of(Current.Img).build(),
            ValueBuilder.of(Current.Real).build()
         };
         setupValues(valuesPhasor, vService);

         final IValue[] valuesTable = {
            ValueBuilder.of(Voltage.Effective).build(),
            ValueBuilder.of(Current.Effective).build(),
            ValueBuilder.of(PowerRelated.PhaseAngle).build(),
            ValueBuilder.of(ThreePhase.PositivePhaseSeq).build(),
            ValueBuilder.of(ThreePhase.ZeroPhaseSeq).build(),
            ValueBuilder.of(ThreePhase.NegativePhaseSeq).build(),
            ValueBuilder.of(ThreePhase.Unbalance).build(),
            ValueBuilder.of(Voltage.Sym_UO).build(),
            ValueBuilder.of(ThreePhase.PositivePhaseSeq_I).build(),
            ValueBuilder.of(ThreePhase.ZeroPhaseSeq_I).build(),
            ValueBuilder.of(ThreePhase.NegativePhaseSeq_I).build(),
            ValueBuilder.of(ThreePhase.Unbalance_I).build()
         };
         final List<IValue> valueTypeList = setupValues(valuesTable, vService);
         m_TableModel = new DataTableModel(m_Values, valueTypeList, m_Project.getLookup());
      } finally {
         // The values service is needed only to list the types, so it is closed even when setup
         // throws.
         vService.closeService();
      }
      jTable1.setModel(m_TableModel);
      // Caps the second column at 100 pixels, which requires the model to have at least two
      // columns.
      jTable1.getColumnModel().getColumn(1).setMaxWidth(100);

   }

   /**
    * Each abstract value is mapped to legacy values, and every type the device reports for it
    * becomes its own device-bound entry; if the service reports three types for Voltage.Effective,
    * three entries and three rows result. Values with no legacy mapping add nothing. m_OnlineData
    * must already be set.
    */
   private List<IValue> setupValues(final IValue[] values, final IValuesService vService) {
      final IBridgeIValueToLegacyValues bridgeLegacy = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
      final List<IValue> result = new ArrayList<>();
      for (final IValue value : values) {
         bridgeLegacy.getValues(value).ifPresent(val -> {
            for (final Types type : vService.getTypes(val)) {
               final ValueType vType = ValueType.valueOf(val, type);
               final IValue iVal = ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo);
               // NaN marks a value that has no reading yet.
               m_Values.put(iVal, Float.NaN);
               m_OnlineData.addValueType(vType);
               result.add(iVal);
            }

         });
      }
      return result;
   }

   @Override
   public final Lookup getLookup() {
      return m_Lookup;
   }

   @Override
   public DataFolder getMenuFolder() {
      // The context menu entries come from the PhasorGraphMenu folder of the configuration file
      // system.
      return DataFolder.findFolder(FileUtil.getConfigFile("PhasorGraphMenu"));
   }

   public boolean isRotationDirMathematical() {
      return m_RotationDir;
   }

   public void setRotationDirMathematical() {
      applyRotationDir(true);
   }
   
   /**
    * Re-adding the panel to the content fires a lookup change, so anything reading the panel's
    * state from the lookup refreshes.
    */
   private void applyRotationDir(final boolean dir) {
      m_RotationDir = dir;
      this.phasorGraph1.setRotationDirection(m_RotationDir);
      m_Content.remove(this);
      m_Content.add(this);      
   }
   
   public boolean isRotationDirTechnical() {
      return !m_RotationDir;
   }

   public void setRotationDirTechnical() {
      applyRotationDir(false);      
   }

   public boolean isValuelistVisible() {
      return m_ShowValuelist;
   }
   
   /**
    * The given divider position is stored even when hiding, so it is used the next time the list
    * is shown; the loader uses this form.
    */
   public void showValuelist(final boolean state, final int dividerpos) {
      m_ShowValuelist = state;
      m_DividerLocation = dividerpos;
      if (m_ShowValuelist) {
         this.jSplitPane1.setDividerLocation(m_DividerLocation);
         this.jScrollPane1.setVisible(true);
      } else {
         this.jScrollPane1.setVisible(false);
         this.jSplitPane1.setDividerLocation(0);
      }
      m_Content.remove(this);
      m_Content.add(this);     
   }

   /**
    * Unlike the two-argument form, this keeps the stored divider position and only captures the
    * live one when hiding.
    */
   public void showValuelist(final boolean state) {
      m_ShowValuelist = state;
      showValuelistInternal();
      m_Content.remove(this);
      m_Content.add(this);      
   }
   
   private void showValuelistInternal() {
      if (m_ShowValuelist) {
         this.jSplitPane1.setDividerLocation(m_DividerLocation);
         this.jScrollPane1.setVisible(true);
      } else {
         // The position is captured only while the list is still visible, because a hidden list
         // leaves the pane at 0 and would overwrite the stored value.
         if (this.jScrollPane1.isVisible()) {
            m_DividerLocation = this.jSplitPane1.getDividerLocation();
         }
         this.jScrollPane1.setVisible(false);
         this.jSplitPane1.setDividerLocation(0);
      }      
   }

   public boolean isL4Visible() {
      return m_ShowL4;
   }

   /**
    * Switches the graph's extended phase mode and, like the other setters, re-adds the panel to
    * its lookup.
    */
   public void showL4(final boolean state) {
      m_ShowL4 = state;
      phasorGraph1.setExtPhaseMode(m_ShowL4);
      m_Content.remove(this);
      m_Content.add(this);
   }

   /**
    * Lets the surrounding window close the panel through its lookup; closing always reports
    * success.
    */
   private final class GraphCloseCookie implements CloseCookie {

      @Override
      public boolean close() {
         PhasorPanel.this.close();
         return true;
      }
   }
   
   private final class DeviceDropTarget extends DropTarget {

      @Override
      public synchronized void dragEnter(DropTargetDragEvent dtde) {
         if (dtde.getTransferable().isDataFlavorSupported(DF_DEVICE)) {
            try {
               final DeviceInformation devInfo = (DeviceInformation) dtde.getTransferable().getTransferData(DF_DEVICE);
               final IDevice device = devInfo.getDevice();
               if ((device == null) || !(device.hasService(IOnlineDataService.class) && device.hasService(IOnlinePhasorService.class))) {
                  dtde.rejectDrag();
               }
            } catch (UnsupportedFlavorException ex) {
               Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
               Exceptions.printStackTrace(ex);
            }
         } else {
            dtde.rejectDrag();
         }
      }

      @Override
      public synchronized void drop(DropTargetDropEvent dtde) {
         try {
            dtde.acceptDrop(dtde.getDropAction());
            final DeviceInformation devInfo = (DeviceInformation) dtde.getTransferable().getTransferData(DF_DEVICE);
            PhasorPanel.this.setDevice(devInfo);
            dtde.dropComplete(true);
         } catch (UnsupportedFlavorException | IOException ex) {
            Exceptions.printStackTrace(ex);
            dtde.dropComplete(false);
         }
      }
   }

   @ServiceProvider(service = IGraphComponentService.class)
   public static final class GraphPanelService implements IGraphComponentService {

      /**
       * The icon is loaded once, when the class is initialized.
       */
      private static final URL ICON_URL = GraphPanelService.class.getResource("/de/telranix/pasw/project/graph/images/phasor.png");
      private static final ImageIcon ICON = new ImageIcon(ICON_URL);

      @Override
      public IGraphComponent getNewGraphComponent(final Project project) {
         // A new panel is bound at once to the device selected in the global context, if there is
         // one.
         final PhasorPanel phasorPanel = new PhasorPanel(project);
         final DeviceInformation devInfo = Utilities.actionsGlobalContext().lookup(DeviceInformation.class);
         if (devInfo != null) {
            phasorPanel.setDevice(devInfo);
         }
         return phasorPanel;
      }

      @Override
      public String getName() {
         return SERVICEID_PHASORPANEL;
      }

      @Override
      public String getGroup() {
         return ResourceTool.getResource("Graph.Group");
      }

      @Override
      public String getDisplayName() {
         return ResourceTool.getResource("PhasorPanel.Title");
      }

      @Override
      public ImageIcon getIcon() {
         return ICON;
      }
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JPanel jPanel1;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JSplitPane jSplitPane1;
   private javax.swing.JTable jTable1;
   private javax.swing.JLabel lbDirection;
   private de.telranix.pasw.graph.PhasorGraph phasorGraph1;
   // End of variables declaration//GEN-END:variables
}
