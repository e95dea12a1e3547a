/*
 * Embeds a JavaFX device table in a Swing component and keeps it in step with the NetBeans node
 * world. The constructor runs on the Swing event thread and builds the controller and lookup; it
 * then loads the FXML scene later, on the FX thread. getOverview and updateOverview fill both the
 * table and an ExplorerManager root node from the device files under a folder, and closeOverview
 * takes the toolbar, search bar and context menu down again. Table events reach a property
 * listener that maps selected rows back to nodes, updates the count label and builds context-menu
 * actions, moving between the Swing and FX threads as each step needs. The current lookup sits in
 * an atomic reference, so readers on any thread see the latest one.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.annotations.ThreadSafe;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.IDeviceToolbarFactory;
import de.telranix.pasw.project.customtrees.items.DeviceLinkDataObject;
import de.telranix.pasw.project.customtrees.items.ILinkDataObject;
import de.telranix.pasw.project.devices.DeviceDataNode;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.IDeviceToolbarPanel;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;
import de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie;
import de.telranix.pasw.project.ui.device.actions.ShowDeviceOverviewAction;
import de.telranix.pasw.project.ui.device.ui.list.DeviceListFileChangeListener;
import de.telranix.pasw.project.ui.device.ui.list.DevicesFactory;
import de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu.TableRowContextMenuProvider;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.NodeOp;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class DeviceListPanelFX extends JFXPanel implements DeviceListOverviewCookie.IDeviceListOverview, ExplorerManager.Provider, Lookup.Provider {

  /**
   * Layer path passed to the toolbar panel when its items are rebuilt.
   */
  private static final String TOOLBARPATH_DEVICELIST = "TCToolbars/DeviceList";

  /**
   * Holds the root node built from the current devices and the node selection mirrored from the
   * table; its lookup is part of the panel lookup.
   */
  private final ExplorerManager m_ExplorerManager = new ExplorerManager();

  private Project m_Project = null;

  /**
   * The folder holds only a weak listener, so this strong reference keeps the latest one alive;
   * replacing or clearing it lets the previous listener be collected.
   */
  private FileChangeListener m_LastFileChangeListener = null;

  private final IDeviceListController m_DLC;
  /**
   * Registered on the controller through a weak listener, so this field is what keeps it
   * reachable.
   */
  private final DeviceListSelectionPropertyChgListener m_DevListSelPrpChgListener = new DeviceListSelectionPropertyChgListener();

  /**
   * Created inside the constructor's FX task, so it stays null until that task has run.
   */
  private SearchbarProvider m_SearchbarProvider;

  private final IDeviceToolbarPanel m_ToolbarPnl;

  private final Label m_DeviceCountInfo;

  /**
   * Also set only inside the constructor's FX task.
   */
  private TableRowContextMenuProvider m_RowContextMenuProvider;

  /**
   * Kept so getOverview can put the scene back after closeOverview has set it to null.
   */
  private Scene m_Scene;

  /**
   * Starts as the empty lookup and is swapped whole by calcLookup, so reads need no lock.
   */
  private final AtomicReference<Lookup> m_LookupRef = new AtomicReference<>(Lookup.EMPTY);

  public DeviceListPanelFX() {
    // Toolbar, controller and lookup are built on the Swing thread; the scene itself must be built
    // on the FX thread below.
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    IDeviceToolbarFactory toolbarFactory = Lookup.getDefault().lookup(IDeviceToolbarFactory.class);
    this.m_ToolbarPnl = toolbarFactory.create();
    this.m_DLC = new DeviceListController();
    m_DLC.addPropertyChangeListener(WeakListeners.propertyChange(m_DevListSelPrpChgListener, m_DLC));
    this.m_DeviceCountInfo = new Label();

    // m_Project is still null here, so the lookup holds only the explorer manager part.
    calcLookup();

    // Keeps the JavaFX runtime running when no FX window is open, because this scene is removed
    // and restored while the panel lives in Swing.
    Platform.setImplicitExit(false);

    Platform.runLater(() -> {
      try {

        m_DeviceCountInfo.setVisible(false);

        URL fxmlUrl = getClass().getResource("DeviceList.fxml");
        FXMLLoader fxmlLoader = new FXMLLoader(fxmlUrl, NbBundle.getBundle(getClass()));

        // The controller must be set before load so the FXML fields are injected into m_DLC; its
        // table view exists only after load.
        fxmlLoader.setController(m_DLC);

        final Parent rootComp = fxmlLoader.load();

        BooleanProperty tableVisibleProperty = m_DLC.getTableView().visibleProperty();

        // Toolbar and count label are shown only while the table view is visible.
        m_ToolbarPnl.getToolbar().visibleProperty().bind(tableVisibleProperty);

        m_DeviceCountInfo.visibleProperty().bind(tableVisibleProperty);

        // Receives the lookup object current at this moment; a later calcLookup replaces the
        // panel's reference, not the one held here.
        this.m_RowContextMenuProvider = new TableRowContextMenuProvider(getLookup());

        Scene scene = new Scene(rootComp);
        URL tableviewCss = getClass().getResource("tableview.css");
        scene.getStylesheets().add(tableviewCss.toExternalForm());
        setScene(scene);
        this.m_Scene = scene;
        addFocusListener(new JFXPanelFocusListener());

        // Filters the same FilteredList that the controller exposes for the table.
        this.m_SearchbarProvider = new SearchbarProvider(m_DLC.getFilteredData());

      } catch (IOException ex) {
        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "Could not create device overview!", ex);
        // Rethrown unchecked because the Runnable cannot throw IOException; it surfaces on the FX
        // thread and the scene stays unset.
        throw new IllegalStateException(ex);
      }
    });

  }

  /**
   * Rebuilds the toolbar on the FX thread: the search box and count label stacked in a VBox, a
   * separator, then the items under the layer path, and finally hooks the search field and
   * reapplies the current text to the current filter columns.
   */
  private void setToolbarItems() {
    assert Platform.isFxApplicationThread();

    m_ToolbarPnl.unregisterToolbar();  // Clear the toolbar so it has to be reinitialised

    // m_SearchbarProvider exists here because getOverview queues this task after the constructor's
    // FX task.
    TextField searchBox = m_SearchbarProvider.getSearchBox();
    VBox vBox = new VBox();
    vBox.setAlignment(Pos.CENTER);
    vBox.getChildren().addAll(searchBox, m_DeviceCountInfo);
    m_ToolbarPnl.add(vBox);
    m_ToolbarPnl.add(new Separator());

    m_ToolbarPnl.update(getLookup(), TOOLBARPATH_DEVICELIST);

    m_SearchbarProvider.register();
    m_SearchbarProvider.updateAndFilter(m_DLC.getFilterColumns());
  }

  /**
   * Installs the provider's menu on the table and starts it; closeOverview stops it again.
   */
  private void setContextMenu() {
    m_DLC.getTableView().setContextMenu(m_RowContextMenuProvider.getContextMenu());
    m_RowContextMenuProvider.start();
  }

  /**
   * Fills the table for the folder synchronously; then, on the FX thread, restores the scene if
   * closeOverview removed it and rebuilds the toolbar and context menu. Returns this panel as the
   * Swing component to show.
   */
  @Override
  public JComponent getOverview(Project project, FileObject node) {
    assert SwingUtilities.isEventDispatchThread();
    // The new exception is only logged, to record the caller's stack at FINE level.
    Logger.getLogger(DeviceListPanelFX.class.getName()).log(Level.FINE, "getOverview for " + String.valueOf(node), new Exception());
    updateOverview(project, node);
    Platform.runLater(() -> {
      if (getScene() == null) {
        setScene(m_Scene);
      }
      setToolbarItems();
      setContextMenu();
    });
    return this;
  }

  /**
   * Stores the project and recomputes the lookup, which now also carries the create-device cookie
   * and the controller. It scans every descendant of node for ready device files and hands the
   * list to both the explorer root and the controller table. A null node gives an empty list, a
   * leaf root and an empty table.
   */
  @Override
  public void updateOverview(Project project, final FileObject node) {
    this.m_Project = project;
    calcLookup();

    final List<DeviceDataObject> devices = new ArrayList<>(100);

    if (node != null) {
      // getChildren(true) walks the whole subtree, not only direct children.
      Enumeration<? extends FileObject> children = node.getChildren(true);
      FileChangeListener fileChangeListener = new DeviceListFileChangeListener(project, node, this);
      // Changes anywhere below the folder reach the new listener; each call adds another weak
      // registration, and only the one kept in the field stays reachable.
      node.addRecursiveListener(WeakListeners.create(FileChangeListener.class, fileChangeListener, node));
      m_LastFileChangeListener = fileChangeListener;

      while (children.hasMoreElements()) {
        FileObject fObj = children.nextElement();

        if (!DeviceDataObject.isFileObjectReady(fObj)) {
          continue;
        }

        try {
          DataObject dObj = DataObject.find(fObj);
          if (dObj instanceof DeviceDataObject) {
            devices.add((DeviceDataObject) dObj);
          } else if (dObj instanceof DeviceLinkDataObject && dObj.getLookup().lookup(ILinkDataObject.class) != null) {
            DataObject dObj2 = dObj.getLookup().lookup(ILinkDataObject.class).findOrigDObj();
            if (dObj2 instanceof DeviceDataObject) {
              devices.add((DeviceDataObject) dObj2);
            }
          }
        } catch (DataObjectNotFoundException ex) {
          // A file without a data object is logged and skipped; the scan goes on.
          Exceptions.printStackTrace(ex);
        }
      }
    } else {
      m_LastFileChangeListener = null;
    }

    org.openide.nodes.Node rootNode = createRootNode(devices);
    this.m_ExplorerManager.setRootContext(rootNode);

    m_DLC.updateTable(devices, project);
  }

  /**
   * With no devices the root is a bare leaf node. Otherwise a DeviceDataNode for the first device
   * is the root, and its children come from DevicesFactory over the full list; three devices give
   * a root for devices[0] with children made from all three.
   */
  private org.openide.nodes.Node createRootNode(List<DeviceDataObject> devices) {
    return devices.isEmpty() ? new AbstractNode(Children.LEAF) : new DeviceDataNode(devices.get(0), true, Children.create(new DevicesFactory(devices), true), Lookup.EMPTY);
  }

  /**
   * Builds a ProxyLookup over the explorer manager's node lookup and the action map; once a
   * project is set it adds a fixed create-device cookie for that project and the controller.
   */
  private void calcLookup() {
    Lookup result;
    if (m_Project == null) {
      result = new ProxyLookup(ExplorerUtils.createLookup(this.m_ExplorerManager, this.getActionMap()));
    } else {
      result = new ProxyLookup(
              ExplorerUtils.createLookup(this.m_ExplorerManager, this.getActionMap()),
              Lookups.fixed(
                      new ICreateNewDeviceCookie.DefaultCreateDeviceCookie(this.m_Project),
                      this.m_DLC)
      );
    }
    m_LookupRef.set(result);
  }

  /**
   * Handles the controller's property events. Selection and context-menu events run on the Swing
   * thread and push label and menu updates back to FX; column-visibility events reapply the search
   * filter on the firing thread.
   */
  private class DeviceListSelectionPropertyChgListener implements PropertyChangeListener {

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      final String propertyName = evt.getPropertyName();
      // Read on the firing thread, so the Swing task works on the selection as it was when the
      // event fired.
      final List<DeviceListModel> rows = m_DLC.getSelectionWithLastSelectedAtFirst();
      SwingUtilities.invokeLater(() -> {
        if (IDeviceListController.PROP_LIST_SELECTION.equals(propertyName)) {
          final org.openide.nodes.Node[] selNodes = resolveToNodes(rows);
          try {
            m_ExplorerManager.setSelectedNodes(selNodes);
            Logger.getLogger(DeviceListSelectionPropertyChgListener.class.getName()).log(Level.FINE, "*** Selected Nodes: {0}", Arrays.toString(m_ExplorerManager.getSelectedNodes()));
            Platform.runLater(() -> {
              int allCnt = m_DLC.getFilteredData().size();
              // Formats the selected node count against the number of rows passing the filter, for
              // example 2 and 15.
              String infolineDevicecount = Bundle.table_info_devicecount(selNodes.length, allCnt);
              m_DeviceCountInfo.setText(infolineDevicecount);
            });
          } catch (Exception ex) {
            // A failing setSelectedNodes, for example a vetoed selection, is only logged, and the
            // count label is left unchanged.
            Logger.getLogger(DeviceListSelectionPropertyChgListener.class.getName()).log(Level.WARNING, "Failed saving new Device Selection", ex);
          }
        }

        if (IDeviceListController.PROP_CONTEXT_MENU_REQUESTED.equals(propertyName)) {
          // Node actions and menu items are gathered on the Swing thread; only showing the menu
          // runs on FX.
          List<Action> activeActions = getActiveActions(rows);
          List<MenuItem> menuItems = m_RowContextMenuProvider.createMenuItems(activeActions);

          Platform.runLater(() -> m_RowContextMenuProvider.executeContextMenuDisplayDelay(menuItems));
        }

      });

      // Runs on the firing thread, outside the Swing task, and reapplies the search text over the
      // columns now marked filterable.
      if (IDeviceListController.PROP_COLUMN_VISIBILITY.equals(propertyName)) {
        final Object newValue = evt.getNewValue();
        if (newValue instanceof TableColumn) {
          TableColumn col = (TableColumn) evt.getNewValue();
          List<TableColumn<DeviceListModel, ?>> filterableColumns = m_DLC.getFilterColumns();
          m_SearchbarProvider.updateAndFilter(filterableColumns);
        }
      }
    }

    /**
     * Maps the rows to nodes, collects the actions those nodes have in common through
     * NodeOp.findActions, then adds the overview action in front.
     */
    private List<Action> getActiveActions(List<DeviceListModel> devSelection) {
      org.openide.nodes.Node[] selNodesArr = resolveToNodes(devSelection);
      Action[] actions = NodeOp.findActions(selNodesArr);

      return getProvidedActions(actions);
    }

    /**
     * Matches each row's DeviceInformation against the one in each DeviceDataNode child of the
     * root, keeping row order. Rows without info are dropped, and a row matching two children
     * yields both; rows [B, A] against children A, B, C give nodes [B, A]. getNodes(true) waits
     * for children that are still being created.
     */
    private org.openide.nodes.Node[] resolveToNodes(List<DeviceListModel> devSelection) {
      List<DeviceInformation> devices = devSelection.stream().filter(Objects::nonNull).map(DeviceListModel::getDeviceInfo).filter(Objects::nonNull).collect(Collectors.toList());
      List<org.openide.nodes.Node> children = Arrays.asList(DeviceListPanelFX.this.m_ExplorerManager.getRootContext().getChildren().getNodes(true));

      List<org.openide.nodes.Node> selNodes = new ArrayList<>();
      devices.stream().forEach(dev -> {
        children.stream().filter(node -> node instanceof DeviceDataNode)
                .forEach(ddNode -> {
                  DeviceInformation devInfo = ddNode.getLookup().lookup(DeviceInformation.class);
                  if (Objects.equals(devInfo, dev)) {
                    selNodes.add(ddNode);
                  }
                });
      });
      return selNodes.toArray(new org.openide.nodes.Node[selNodes.size()]);
    }

    /**
     * Puts a fresh ShowDeviceOverviewAction first, then the node actions, and drops null entries
     * along with any action whose MnemonicKey value prints as "89".
     */
    private List<Action> getProvidedActions(Action[] actions) {
      List<Action> actionList = new ArrayList<>();
      actionList.add(new ShowDeviceOverviewAction());
      actionList.addAll(Arrays.asList(actions));

      return actionList.stream()
              .filter(a -> a != null && !Objects.equals("89", String.valueOf(a.getValue("MnemonicKey")))) // leave out actions with mnemonic key 89
              .collect(Collectors.toList());
    }
  }

  /**
   * Ignores both arguments and returns the panel's current lookup.
   */
  @ThreadSafe
  @Override
  public Lookup getLookup(Project project, FileObject node) {
    return getLookup();
  }

  @ThreadSafe
  @Override
  public Lookup getLookup() {
    return m_LookupRef.get();
  }

  /**
   * On the FX thread, removes toolbar items, clears and detaches the search field, stops the
   * context menu provider and drops the scene; getOverview restores the saved scene and rebuilds
   * all of these.
   */
  @Override
  public void closeOverview() {
    Platform.runLater(() -> {
      m_ToolbarPnl.unregisterToolbar();
      m_SearchbarProvider.unregister();
      m_RowContextMenuProvider.stop();
      setScene(null);
    });
  }

  /**
   * Swing component of the toolbar panel, for hosting outside this JFXPanel.
   */
  public JComponent getToolbar() {
    return this.m_ToolbarPnl.getComponent();
  }

  @Override
  public ExplorerManager getExplorerManager() {
    return this.m_ExplorerManager;
  }

  /**
   * When the Swing panel loses focus, fires WINDOW_HIDDEN at the scene's FX window on the FX
   * thread; gaining focus is only logged.
   */
  private class JFXPanelFocusListener implements FocusListener {

    @Override
    public void focusGained(final FocusEvent e) {
      SwingUtilities.invokeLater(() -> {
        Logger.getLogger(getClass().getName()).log(Level.FINER, "+++ Focus gained");
      });
    }

    @Override
    public void focusLost(FocusEvent e) {
      Logger.getLogger(getClass().getName()).log(Level.FINER, "--- Focus lost");
      Platform.runLater(() -> {
        Scene scene = DeviceListPanelFX.this.getScene();
        // After closeOverview the scene is null, and nothing is fired.
        if (scene != null) {
          Window source = scene.getWindow();
          source.fireEvent(new WindowEvent(source, WindowEvent.WINDOW_HIDDEN));
        }
      });
    }

  }

}
