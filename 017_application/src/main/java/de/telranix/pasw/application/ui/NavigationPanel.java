/*
 * Switches the right-hand content area between a device list, a graph view and a report overview,
 * driven by actions listed in a "Windows" task pane, while a second "Actions" task pane shows
 * whatever actions the visible panel offers. The constructor builds the layout, then the three
 * sub-panels, then the actions that own them, so that order must be kept. setProject hands the
 * project to the sub-panels, registers a combined add-device action, shows the start panel,
 * refreshes all texts and loads report plugins into the report panel. setProject must be called
 * before the Windows pane is filled, because only updateLanguage adds the view actions to it.
 */
package de.telranix.pasw.application.ui;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectAction;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceListPanel;
import de.telranix.pasw.application.ui.graph.GraphFramesPanel;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.reporting.IReportSupport;
import de.telranix.pasw.reporting.ui.ReportOverviewPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class NavigationPanel extends javax.swing.JPanel implements de.telranix.pasw.ui.ITelranixPanel {

    /**
     * Panel shown whenever a project is set; it must be a key that createActions puts into
     * m_ActionMap, since getAction(START_ACTION).run() is called without a null check.
     */
    private static final Actions                    START_ACTION = Actions.ShowDeviceList;

    private Project                                 m_Project;

    private final DeviceListPanel                   m_DeviceListPanel;
    private final GraphFramesPanel                  m_GraphFramesPanel;
    private final ReportOverviewPanel               m_ReportOverviewPanel;

    /**
     * Holds ShowDeviceList, ShowGraphs and ShowReports from createActions, plus AddDevice once
     * setProject has run; ShowTopologie never gets an entry here, so getAction returns null for
     * it.
     */
    private final Map<Actions, TelranixAction>       m_ActionMap      = new HashMap<Actions, TelranixAction>();
    /**
     * Fixed order of the entries in the Windows task pane, rebuilt from this array by
     * updateLanguage.
     */
    private TelranixAction[]                         m_ViewActions;

    public static enum Actions {
        ShowDeviceList,
        ShowTopologie,
        ShowGraphs,
        ShowReports,
        AddDevice,
    }

    /**
     * initComponents must run first so pnlMain and the task panes exist, and the sub-panels must
     * exist before createActions, because each ShowPanel hides its panel on construction; no
     * project is set until setProject.
     */
    public NavigationPanel() {
        initComponents();
        m_DeviceListPanel = new DeviceListPanel();
        m_GraphFramesPanel = new GraphFramesPanel();
        m_ReportOverviewPanel = new ReportOverviewPanel();
        createActions();
        m_Project = null;
    }

    /**
     * project must not be null, as its add-device action and database are read directly; each call
     * replaces the AddDevice entry with a new CombinedAction and reruns the start action.
     */
    public void setProject(Project project) {
        m_Project = project;
        m_DeviceListPanel.setProject(m_Project);
        m_GraphFramesPanel.setProject(m_Project);
        // Running the combined action first shows the device list and then runs the project's
        // add-device action, so the user sees the list the device is added to.
        CombinedAction action = new CombinedAction(m_Project.getAction(ProjectAction.AddDevice), getAction(Actions.ShowDeviceList));
        m_ActionMap.put(Actions.AddDevice, action);
        getAction(START_ACTION).run();
        // Refreshes texts and fills the Windows pane; this is where the view actions first appear
        // in it.
        updateLanguage();
        // Plugins einfuegen
        Collection<IReportSupport> reportSupports = PluginManager.getPluginManager().getReportSupports().values();
        m_ReportOverviewPanel.setDatabase(m_Project.getDatabase());
        m_ReportOverviewPanel.setDevices(m_Project.getDeviceList());
        m_ReportOverviewPanel.setTaskManager(m_Project);
        m_ReportOverviewPanel.setUserConfiguration(Global.getUserConfiguration());
        for (IReportSupport reportSupport : reportSupports) {
            m_ReportOverviewPanel.addReport(reportSupport);
        }
    }

    /**
     * Only the device list panel has configuration to persist here.
     */
    void saveConfiguration() {
        m_DeviceListPanel.saveConfiguration();
    }

    // <editor-fold defaultstate="collapsed" desc="Actions">
    private class ShowPanel extends TelranixAction {

        private final JPanel    m_Panel;
        private final String    m_ResourceName;

        /**
         * The panel is hidden right away so that it becomes visible only when this action runs and
         * places it in pnlMain.
         */
        public ShowPanel(String resource, Icon icon, JPanel panel) {
            m_ResourceName = resource;
            updateLanguage();

            putValue(Action.SMALL_ICON, icon);
            m_Panel = panel;
            m_Panel.setVisible(false);
        }

        @Override
        public void updateLanguage() {
            // The action name is looked up by resource key on every call, so language changes take
            // effect without rebuilding the action.
            putValue(Action.NAME, ResourceTool.getResource(m_ResourceName));
            if (m_Panel instanceof ITelranixPanel) {
                ((ITelranixPanel) m_Panel).updateLanguage();
            }
        }

        /**
         * Replaces the content of pnlMain with this action's panel and rebuilds the Actions pane
         * from the panel's own actions if it is an IActionPanel, otherwise hides that pane.
         */
        @Override
        public void run() {
            // pnlMain only ever holds one child, because removeAll runs before each add, so index
            // 0 is the panel being replaced; hiding it keeps it consistent with the
            // setVisible(true) used when it is shown again.
            if (pnlMain.getComponentCount() > 0) {
                pnlMain.getComponent(0).setVisible(false);
            }
            pnlMain.removeAll();
            tpActions.removeAll();
            if (m_Panel != null) {
                pnlMain.add(m_Panel, BorderLayout.CENTER);
                m_Panel.setVisible(true);
                if (m_Panel instanceof IActionPanel) {
                    tpActions.setVisible(true);
                    for (Action action : ((IActionPanel) m_Panel).getActions()) {
                        tpActions.add(action);
                    }
                } else {
                    tpActions.setVisible(false);
                }
            }
            // Components were added and removed after layout, so the container must be laid out
            // and painted again for the switch to show.
            revalidate();
            repaint();
            // Marks this view action as selected for any toggle-style component bound to it.
            putValue(SELECTED_KEY, true);
        }

    }

    /**
     * Wraps an existing action so its name, icon and other values appear unchanged, while running
     * a show action before it.
     */
    private class CombinedAction extends TelranixAction {

        private final TelranixAction m_Action;
        private final TelranixAction m_ShowAction;

        public CombinedAction(TelranixAction action, TelranixAction show) {
            m_Action = action;
            m_ShowAction = show;
            // Copies every key present at construction so the combined action initially looks
            // exactly like the wrapped one.
            for (Object key : m_Action.getKeys()) {
                putValue((String) key, m_Action.getValue((String) key));
            }
            // Forwards later property changes of the wrapped action, such as a new name or enabled
            // state, so the copy stays in sync.
            m_Action.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    putValue(evt.getPropertyName(), evt.getNewValue());
                }
            });
        }

        /**
         * Nothing to do, since all texts come from the wrapped action through the copy and the
         * listener.
         */
        @Override
        public void updateLanguage() {
            // Die Action Informationen werden direkt in den Konstruktor geholt
        }

        @Override
        public void run() {
            m_ShowAction.run();
            m_Action.run();
        }

    }

    public void createActions() {
        URL url = getClass().getResource("/de/telranix/pasw/application/images/listdevices.png");
        ImageIcon deviceIcon = new ImageIcon(url);

        m_ActionMap.put(Actions.ShowDeviceList, new ShowPanel("NavigationPanel.DeviceList", deviceIcon, m_DeviceListPanel));
        url = getClass().getResource("/de/telranix/pasw/application/images/values.png");
        ImageIcon graphIcon = new ImageIcon(url);

        m_ActionMap.put(Actions.ShowGraphs, new ShowPanel("NavigationPanel.Graph", graphIcon, m_GraphFramesPanel));
        url = getClass().getResource("/de/telranix/pasw/application/images/values.png");
        ImageIcon reportIcon = new ImageIcon(url);

        // The reports action reuses the same values.png image as the graph action.
        m_ActionMap.put(Actions.ShowReports, new ShowPanel("NavigationPanel.Reports", reportIcon, m_ReportOverviewPanel));

        // Built from the map after the three view actions are stored; this array decides the order
        // of the Windows pane.
        m_ViewActions = new TelranixAction[] {
            getAction(Actions.ShowDeviceList),
            getAction(Actions.ShowGraphs),
            getAction(Actions.ShowReports),};
    }

    /**
     * Returns null for any key not yet stored, such as AddDevice before setProject.
     */
    public TelranixAction getAction(Actions action) {
        return m_ActionMap.get(action);
    }

    // </editor-fold>
    public TelranixAction[] getActions() {
        // Returns a copy of the array, so callers cannot reorder or replace the view actions; the
        // action objects themselves are shared.
        return Arrays.copyOf(m_ViewActions, m_ViewActions.length);
    }

    /**
     *  This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        JPanel pnlSide = new JPanel();
        JXTaskPaneContainer tpContainer = new JXTaskPaneContainer();
        tpWindows = new JXTaskPane();
        tpActions = new JXTaskPane();
        JLabel lblTelranix = new JLabel();
        pnlMain = new JPanel();

        setBackground(new Color(255, 255, 255));

        pnlSide.setBackground(new Color(255, 255, 255));

        tpContainer.setMinimumSize(new Dimension(200, 142));
        tpContainer.setPreferredSize(new Dimension(200, 142));

        // These fixed titles are replaced by resource texts as soon as updateLanguage runs.
        tpWindows.setTitle("Windows"); // NOI18N
        tpContainer.add(tpWindows);

        tpActions.setTitle("Actions"); // NOI18N
        tpActions.setMinimumSize(new Dimension(150, 46));
        tpContainer.add(tpActions);

        lblTelranix.setHorizontalAlignment(SwingConstants.LEFT);
        lblTelranix.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/telranix.png"))); // NOI18N
        lblTelranix.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout pnlSideLayout = new GroupLayout(pnlSide);
        pnlSide.setLayout(pnlSideLayout);
        pnlSideLayout.setHorizontalGroup(
            pnlSideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tpContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlSideLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(lblTelranix, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
        );
        pnlSideLayout.setVerticalGroup(
            pnlSideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlSideLayout.createSequentialGroup()
                .addComponent(tpContainer, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTelranix)
                .addContainerGap())
        );

        // BorderLayout is required because ShowPanel.run adds the shown panel with
        // BorderLayout.CENTER.
        pnlMain.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlSide, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlMain, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlSide, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlMain, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
        );
    }
    // </editor-fold>

    //
    // Variables declaration - do not modify
    //
    private JXTaskPane tpActions;
    private JXTaskPane tpWindows;
    private JPanel pnlMain;
    //
    // End of variables declaration
    //

    @Override
    public void updateLanguage() {
        // Refreshes the pane titles and every action in the map, including AddDevice when present.
        tpWindows.setTitle(ResourceTool.getResource("NavigationPanel.Windows"));
        tpActions.setTitle(ResourceTool.getResource("NavigationPanel.Actions"));

        for (TelranixAction action : m_ActionMap.values()) {
            action.updateLanguage();
        }
        // Clearing first keeps repeated language updates from adding the view actions to the
        // Windows pane twice.
        tpWindows.removeAll();
        for (int i = 0; i < m_ViewActions.length; i++) {
            tpWindows.add(m_ViewActions[i]);
        }
        // The report overview panel is also refreshed directly here.
        m_ReportOverviewPanel.updateLanguage();

    }

    @Override
    public String getTitle() {
        // The panel has an empty title, and the methods below supply no dialog actions and no help
        // id.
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

}
