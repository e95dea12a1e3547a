/*
 * Shows one device in a Swing panel: a header with type, name, icon, last sync time and time plan;
 * hardware, serial, firmware and connection fields filled by a background SwingWorker; a closable
 * tabbed pane of panels from IOverviewPanelCreator services; and a column of task panes chosen by
 * the device's services and information. setDevice binds the panel to a DeviceDataObject and
 * listens to its DeviceInformation and lookup result. Property and lookup changes are queued on
 * the event dispatch thread, where refresh or reactToPropertyChange rebuild the affected parts.
 * Each rebuild starts a new DeviceInformationWorker and records it in m_CurrWorker, so only the
 * latest worker writes its results. closeOverview detaches the listeners.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.project.api.server.IServerDataCache;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.DeviceOverviewCookie;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.netbeans.api.project.Project;
import org.openide.awt.TabbedPaneFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * getOverview returns the panel itself. As PropertyChangeListener it hears the current
 * DeviceInformation, and as LookupListener it hears the data object's lookup result; setDevice
 * registers both.
 */
public class DeviceOverview extends javax.swing.JPanel implements DeviceOverviewCookie.IDeviceOverview, PropertyChangeListener, LookupListener
{

    /**
     * Resolved once when the class loads and shared by every instance. A creator may return null
     * from createPanel, and then it gets no tab.
     */
    private static final Collection<? extends IOverviewPanelCreator> LOOKUPOVERVIEWTABS = Lookup.getDefault().lookupAll(IOverviewPanelCreator.class);

    /**
     * Data object whose panels and task panes are built. setDevice sets it, and resultChanged
     * replaces it with the last DeviceDataObject found in the lookup result.
     */
    private DeviceDataObject m_DataObject;
    /**
     * DeviceInformation currently listened to, compared by identity in setDevice. It is null until
     * the first setDevice, and refresh, setupHeader and startWorker dereference it, so setDevice
     * has to run first.
     */
    private DeviceInformation m_LastDevInfo = null;
    /**
     * Kept so removeListeners can detach from the same result object it registered on.
     */
    private Lookup.Result<Object> m_LastLookup = null;
    /**
     * Tabs carry close buttons, and the pane fires a "close" property change that
     * TabbedPanePropChangeListener handles.
     */
    private final JTabbedPane m_Tp;
    /**
     * Latest started worker. done() compares itself with this reference, so a worker replaced by
     * startWorker leaves the labels alone even if it finishes later.
     */
    private final AtomicReference<SwingWorker<?, ?>> m_CurrWorker = new AtomicReference<>();
    /**
     * Strong reference to the close listener, because the tabbed pane only receives a weak wrapper
     * around it.
     */
    private final PropertyChangeListener m_TabbedPanePropChgListener = new TabbedPanePropChangeListener();

    public DeviceOverview()
    {
        // initComponents must run first because it creates the labels that initHeaderValues writes
        // and the jPnlTabs panel that receives the tabbed pane.
        initComponents();
        initHeaderValues();
        m_Tp = TabbedPaneFactory.createCloseButtonTabbedPane();
        // Only "close" events reach the listener. WeakListeners holds it weakly, so without the
        // field above it could be collected and tabs would stop closing.
        m_Tp.addPropertyChangeListener("close", WeakListeners.propertyChange(m_TabbedPanePropChgListener, m_Tp));
        // jPnlTabs uses BorderLayout, so the pane goes to the center and fills it.
        jPnlTabs.add(m_Tp);
    }

    /**
     * Static, so it keeps no reference to the overview; it takes the pane from the event source
     * instead.
     */
    private static class TabbedPanePropChangeListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            JTabbedPane pane = (JTabbedPane) evt.getSource();
            // For the "close" event the new value is the tab's component, and removing it removes
            // its tab.
            pane.remove((Component) evt.getNewValue());
        }

    }

    /**
     * May be called repeatedly with the same or another data object. The drop target and value
     * explorer are handled on every call. Listeners and the refresh change only when the
     * DeviceInformation in the data object's lookup differs by identity from the one already
     * watched.
     */
    public void setDevice(DeviceDataObject data)
    {
        Project project = data.getLookup().lookup(Project.class);
        // Replaces any previous drop target with one bound to the data object's project.
        setDropTarget(new DeviceOverviewDropTarget(project));
        showValueExplorer();
        if (data.getLookup().lookup(DeviceInformation.class) != m_LastDevInfo)
        {
            // Detach from the old DeviceInformation and lookup result before the fields are
            // overwritten; otherwise the old objects would keep calling this panel.
            removeListeners();

            m_DataObject = data;
            m_LastLookup = data.getLookup().lookupResult(Object.class);
            m_LastDevInfo = data.getLookup().lookup(DeviceInformation.class);
            // From now on, header fields and tabs follow this DeviceInformation's property changes
            // through propertyChange.
            m_LastDevInfo.addPropertyChangeListener(this);
            // refresh is deferred to the event dispatch thread because it touches Swing components
            // and asserts that thread. The lookup listener is added right after, so a lookup
            // change can queue a second refresh.
            SwingUtilities.invokeLater(this::refresh);
            m_LastLookup.addLookupListener(this);

        }

    }

    /**
     * The null checks cover the first setDevice call, when nothing is registered yet, and a
     * closeOverview before any device was set.
     */
    private void removeListeners()
    {
        if (m_LastDevInfo != null)
        {
            m_LastDevInfo.removePropertyChangeListener(this);
        }
        if (m_LastLookup != null)
        {
            m_LastLookup.removeLookupListener(this);
        }
    }

    @Override
    public JComponent getOverview()
    {
        return this;
    }

    /**
     * Fills the caption labels from the resource bundle and clears the four value fields. A
     * worker's reset later shows "..." in them.
     */
    private void initHeaderValues()
    {
        lbHwCapt.setText(ResourceTool.getResource("Device.HardwareRevision") + ":");
        lbSnCapt.setText(ResourceTool.getResource("Device.SerialNumber") + ":");
        lbFWCapt.setText(ResourceTool.getResource("Device.Firmware") + ":");
        lbConnectCapt.setText(ResourceTool.getResource("Connection.Caption") + ":");
        jTaHwRev.setText("");
        lbSerialNr.setText("");
        lbFwVersion.setText("");
        lbConnect.setText("");

    }

    /**
     * Runs on the event dispatch thread via propertyChange, and the header is rebuilt for every
     * event. For the name, description and last sync properties only setupHeader runs. Example: a
     * "LastSynced" event updates lbLastSync and keeps the current tabs, while any other property
     * name drops every tab, including ones the user opened, and recreates them.
     */
    private void reactToPropertyChange(PropertyChangeEvent evt)
    {
        setupHeader();
        if (!"DeviceName".equals(evt.getPropertyName())
            && !"DeviceDescription".equals(evt.getPropertyName())
            && !"LastSynced".equals(evt.getPropertyName()))
        {
            // Every tab is dropped before the creators add fresh panels, so tabs never appear
            // twice.
            m_Tp.removeAll();
            // The worker's constructor calls setupHeader again and resets the info fields to "..."
            // before the tabs are refilled.
            startWorker();
            LOOKUPOVERVIEWTABS.stream().forEach(c ->
            {
                Component pnl = c.createPanel(m_DataObject);
                if (pnl != null)
                {
                    m_Tp.add(c.getDisplayName(), pnl);
                }
            });
        }
    }

    /**
     * Cancels the previous worker and publishes the new one before execute. When any worker's
     * done() later runs on the event dispatch thread, only the newest one matches m_CurrWorker.
     */
    private void startWorker()
    {
        SwingWorker<?, ?> currWorker = m_CurrWorker.get();
        if (currWorker != null)
        {
            // cancel(false) does not interrupt a running doInBackground. The old worker may still
            // finish its service calls, but its done() meets a cancellation and a stale reference
            // and writes nothing.
            currWorker.cancel(false);
        }
        // Building the worker writes labels, so this method must run on the event dispatch thread.
        DeviceInformationWorker worker = new DeviceInformationWorker(m_LastDevInfo.getDevice());
        m_CurrWorker.set(worker);
        worker.execute();
    }

    /**
     * Full rebuild used after setDevice and after lookup changes: header, info worker, creator
     * tabs and the task pane column. Unlike reactToPropertyChange it also recreates the task
     * panes, whose set depends on the device's services and information.
     */
    private void refresh()
    {
        setupHeader();
        startWorker();
        IDevice device = m_LastDevInfo.getDevice();
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";
        m_Tp.removeAll();
        LOOKUPOVERVIEWTABS.stream().forEach(c ->
        {
            Component pnl = c.createPanel(m_DataObject);
            if (pnl != null)
            {
                m_Tp.add(c.getDisplayName(), pnl);
            }
        });

        // The column is emptied and refilled so panes from a previous device do not remain. Each
        // pane appears only when its condition holds: the basic service, non-empty transient
        // detection values, non-empty event types, the status service. A device with none of these
        // leaves the column empty.
        jXTpcInfo.removeAll();
        if (device.hasService(IBasicService.class))
        {
            JXTaskPane jasicPane = new JasicOverviewPane(m_DataObject);
            jasicPane.setTitle(ResourceTool.getResource("DeviceOverview.JasicInformation"));
            jXTpcInfo.add(jasicPane);
        }

        IDeviceInformation idevInfo = device.getDeviceInformation();
        if (!idevInfo.getTransientDetectionValues().isEmpty())
        {
            JXTaskPane transPane = new TransientOverviewPane(m_DataObject);
            transPane.setTitle(ResourceTool.getResource("DeviceOverview.TransientInformation"));
            jXTpcInfo.add(transPane);
        }

        if (!idevInfo.getEventTypes().isEmpty())
        {
            JXTaskPane eventPane = new EventOverviewPane(m_DataObject);
            eventPane.setTitle(ResourceTool.getResource("DeviceOverview.EventInformation"));
            jXTpcInfo.add(eventPane);
        }

        if (device.hasService(IStatusService.class))
        {
            JXTaskPane statisticPane = new StatisticsOverviewPane(m_DataObject);
            statisticPane.setTitle(Bundle.DeviceOverview_StatisticInformation());
            jXTpcInfo.add(statisticPane);
        }
        // Makes the container lay out the panes that were just added.
        jXTpcInfo.revalidate();
    }

    /**
     * Opens and activates the window only when it is not already showing, so repeated setDevice
     * calls do not move focus while it is visible. The window work is routed to the event dispatch
     * thread.
     */
    public void showValueExplorer()
    {
        Runnable runner = () ->
        {
            TopComponent explorer = WindowManager.getDefault().findTopComponent("ValueExplorerTopComponent");
            if (!explorer.isShowing())
            {
                explorer.open();
                explorer.requestActive();
            }
        };
        runInEDT(runner);
    }

    private void setupHeader()
    {
        // The device is read when the method is called. The label updates run on the event
        // dispatch thread, at once if already there, otherwise later.
        IDevice device = m_LastDevInfo.getDevice();
        Runnable guiRunner = () ->
        {
            IDeviceInformation devTypeInfo = device.getDeviceInformation();
            lbType.setText(devTypeInfo.getDisplayName());
            ImageIcon img = devTypeInfo.getSmallImage();
            jPnlLeft.setBackground(Color.white);
            lbDevIcon.setIcon(img);
            String deviceDisplayName = m_LastDevInfo.getDisplayName();
            // A missing display name shows as an empty label instead of the text null.
            final String name = deviceDisplayName != null ? deviceDisplayName : "";
            DateScaleEnum dse = DateScaleEnum.Second;
            long devLastSynced = m_LastDevInfo.getLastSynced();
            // Zero or a negative value means no sync time and gives an empty label. A positive
            // value is formatted with DateScaleEnum.Second.
            String lastSynced = devLastSynced > 0
                ? dse.formatRemainigValue(devLastSynced)
                : "";
            lbName.setText(name);
            lbLastValue.setText(ResourceTool.getResource("DeviceOverview.LastValues") + ":");
            lbLastSync.setText(lastSynced);
            lbTimeplan.setText(ResourceTool.getResource("DeviceOverview.Timeplan") + ":");
            // A null or empty auto sync id shows the localized no-time-plan text. Otherwise
            // getTimeSyncInfo builds the text, which can throw when time management is enabled but
            // not available.
            String timeSyncInfo = Strings.isNullOrEmpty(m_LastDevInfo.getAutoSync())
                ? ResourceTool.getResource("DeviceOverview.NoTimeplan") : getTimeSyncInfo();
            lbAutosync.setText(timeSyncInfo);
            // This restores the hardware caption, which showExceptionMsg blanks. The value fields
            // are left as they are.
            lbHwCapt.setText(ResourceTool.getResource("Device.HardwareRevision") + ":");
        };
        runInEDT(guiRunner);
    }

    private static Boolean isTimeManagementEnabled()
    {
        // Boolean.valueOf gives true only for the text true in any letter case, so an unset or
        // other value leaves the feature off.
        return Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    }

    /**
     * Builds the time plan text from the auto sync id: the plain id, or its group name when time
     * management is on, followed by a server part when this instance does not own the device.
     * Example: with the feature off, id g1 on a foreign server named S at address h gives "g1
     * (caption : S (h))", where caption is the bundle's server caption.
     */
    private String getTimeSyncInfo()
    {
        Project p = m_DataObject.getLookup().lookup(Project.class);
        StringBuilder result = new StringBuilder();
        String autoSync = m_LastDevInfo.getAutoSync();
        if (isTimeManagementEnabled())
        {
            // The project must expose ITimeManagement, and that must yield an
            // ITimeInstantProvider. If either is missing, the IllegalStateException propagates out
            // of setupHeader's runnable.
            ITimeInstantProvider instantProvider = Optional
                .ofNullable(p.getLookup().lookup(ITimeManagement.class))
                .flatMap(tm -> tm.lookup(ITimeInstantProvider.class))
                .orElseThrow(() -> new IllegalStateException("TimeInstant ID to groupname failed!"));
            result.append(instantProvider.getGroupNameById(autoSync));
        }
        else
        {
            result.append(autoSync);
        }
        if (!ServerDataHelper.isInstanceOwner(m_LastDevInfo))
        {
            String serverDescr = getServerInfo();
            result.append(String.format(" (%s : %s)", Bundle.DeviceOverview_TimePlanServerCaption(), serverDescr));
        }
        return result.toString();
    }

    /**
     * Uses the project's server cache and returns "name (address)" of the first server whose id
     * equals the device's server id. With no match it returns the bare id; for example, server id
     * 7 with no cached entry gives "7".
     */
    private String getServerInfo()
    {
        Project p = m_DataObject.getLookup().lookup(Project.class);
        IServerDataCache serverDataCache = p.getLookup().lookup(IServerDataCache.class);
        String sInfo = serverDataCache.getServers().stream()
            .filter(data -> data.getServerId() == m_LastDevInfo.getServerID())
            .map(serverData -> String.format("%s (%s)", serverData.getName(), serverData.getAdress()))
            .findFirst()
            .orElse(String.valueOf(m_LastDevInfo.getServerID()));
        return sInfo;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    private void initComponents()
    {

        // jScrollPane1, jPnlBehind, jPnlRight and jPanel1 are locals. Only components that later
        // code updates are kept as fields.
        JScrollPane jScrollPane1 = new JScrollPane();
        jXTpcInfo = new JXTaskPaneContainer();
        jPnlTabs = new JPanel();
        JPanel jPnlBehind = new JPanel();
        jPnlLeft = new JPanel();
        lbType = new JLabel();
        lbName = new JLabel();
        lbDevIcon = new JLabel();
        lbLastValue = new JLabel();
        lbTimeplan = new JLabel();
        lbLastSync = new JLabel();
        lbAutosync = new JLabel();
        jPnlMiddle = new JPanel();
        lbHwCapt = new JLabel();
        jTaHwRev = new JTextArea();
        lbException = new JLabel();
        JPanel jPnlRight = new JPanel();
        JPanel jPanel1 = new JPanel();
        lbSnCapt = new JLabel();
        lbSerialNr = new JLabel();
        lbFWCapt = new JLabel();
        lbFwVersion = new JLabel();
        lbConnectCapt = new JLabel();
        lbConnect = new JLabel();

        setName("Form"); // NOI18N

        // Without a horizontal scroll bar, the task pane column keeps the scroll pane's fixed
        // width and scrolls only vertically.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jXTpcInfo.setName("jXTpcInfo"); // NOI18N
        jScrollPane1.setViewportView(jXTpcInfo);

        jPnlTabs.setName("jPnlTabs"); // NOI18N
        jPnlTabs.setLayout(new BorderLayout());

        // jPnlBehind is the header strip. It holds the left panel with icon and names, the middle
        // panel with hardware revision or error, and the right panel with serial, firmware and
        // connection rows.
        jPnlBehind.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 5));
        jPnlBehind.setName("jPnlBehind"); // NOI18N
        jPnlBehind.setLayout(new GridBagLayout());

        jPnlLeft.setBackground(new Color(255, 255, 255));
        jPnlLeft.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.borderShadow")));
        jPnlLeft.setName("jPnlLeft"); // NOI18N

        lbType.setBackground(new Color(255, 255, 255));
        // The type label is bold and seven points larger than its default font.
        lbType.setFont(lbType.getFont().deriveFont(lbType.getFont().getStyle() | Font.BOLD, lbType.getFont().getSize()+7));
        lbType.setOpaque(true);
        lbType.setText("jLabelType");
        lbType.setName("lbType"); // NOI18N

        lbName.setFont(lbName.getFont());
        lbName.setText("jLabelName");
        lbName.setVerticalAlignment(SwingConstants.TOP);
        lbName.setName("lbName"); // NOI18N

        lbDevIcon.setBackground(new Color(255, 255, 255));
        lbDevIcon.setOpaque(true);
        lbDevIcon.setName("lbDevIcon"); // NOI18N

        lbLastValue.setFont(lbLastValue.getFont());
        lbLastValue.setText("jLabelLastValue");
        lbLastValue.setName("lbLastValue"); // NOI18N

        lbTimeplan.setFont(lbTimeplan.getFont());
        lbTimeplan.setText("jLabelTimeplan");
        lbTimeplan.setName("lbTimeplan"); // NOI18N

        lbLastSync.setFont(lbLastSync.getFont());
        lbLastSync.setText("jLabelLastSync");
        lbLastSync.setName("lbLastSync"); // NOI18N

        lbAutosync.setFont(lbAutosync.getFont());
        lbAutosync.setText("jLabelAutosync");
        lbAutosync.setName("lbAutosync"); // NOI18N

        // Left header: the 64 pixel icon next to the name, and the last value and time plan
        // captions beside their values. The type label sits in its own row, starting 82 pixels
        // from the left edge.
        GroupLayout jPnlLeftLayout = new GroupLayout(jPnlLeft);
        jPnlLeft.setLayout(jPnlLeftLayout);
        jPnlLeftLayout.setHorizontalGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlLeftLayout.createSequentialGroup()
                .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPnlLeftLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbDevIcon, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbName)
                            .addGroup(jPnlLeftLayout.createSequentialGroup()
                                .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbLastValue)
                                    .addComponent(lbTimeplan))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbLastSync)
                                    .addComponent(lbAutosync)))))
                    .addGroup(jPnlLeftLayout.createSequentialGroup()
                        .addGap(82, 82, 82)
                        .addComponent(lbType)))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPnlLeftLayout.setVerticalGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlLeftLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDevIcon, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPnlLeftLayout.createSequentialGroup()
                        .addComponent(lbType)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPnlLeftLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPnlLeftLayout.createSequentialGroup()
                                .addComponent(lbLastSync)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbAutosync))
                            .addGroup(jPnlLeftLayout.createSequentialGroup()
                                .addComponent(lbName)
                                .addGap(19, 19, 19)
                                .addComponent(lbLastValue)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbTimeplan)))))
                .addContainerGap())
        );

        // Left and middle panels fill the header's height and stay at its top left. Only the right
        // panel takes extra width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPnlBehind.add(jPnlLeft, gridBagConstraints);

        jPnlMiddle.setBackground(new Color(255, 255, 255));
        jPnlMiddle.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("InternalFrame.borderShadow")));
        jPnlMiddle.setName("jPnlMiddle"); // NOI18N

        lbHwCapt.setFont(lbHwCapt.getFont());
        lbHwCapt.setVerticalAlignment(SwingConstants.TOP);
        lbHwCapt.setName("lbHwCapt"); // NOI18N

        // A read-only, borderless, transparent text area, so multi-line hardware text looks like a
        // label. The worker turns each <br> into a line break for it.
        jTaHwRev.setEditable(false);
        jTaHwRev.setColumns(20);
        jTaHwRev.setFont(jTaHwRev.getFont());
        jTaHwRev.setOpaque(false);
        jTaHwRev.setRows(5);
        jTaHwRev.setAlignmentX(0.0F);
        jTaHwRev.setBorder(null);
        jTaHwRev.setMinimumSize(new Dimension(200, 18));
        jTaHwRev.setName("jTaHwRev"); // NOI18N

        lbException.setFont(lbException.getFont());
        lbException.setVerticalAlignment(SwingConstants.TOP);
        lbException.setName("lbException"); // NOI18N

        // Middle header: the caption and hardware text side by side, with the exception label
        // under the caption.
        GroupLayout jPnlMiddleLayout = new GroupLayout(jPnlMiddle);
        jPnlMiddle.setLayout(jPnlMiddleLayout);
        jPnlMiddleLayout.setHorizontalGroup(jPnlMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlMiddleLayout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addGroup(jPnlMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPnlMiddleLayout.createSequentialGroup()
                        .addComponent(lbHwCapt)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTaHwRev, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGroup(jPnlMiddleLayout.createSequentialGroup()
                        .addComponent(lbException)
                        .addGap(213, 213, 213)))
            )
        );
        jPnlMiddleLayout.setVerticalGroup(jPnlMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPnlMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTaHwRev, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addGroup(jPnlMiddleLayout.createSequentialGroup()
                        .addComponent(lbHwCapt, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbException, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
            )
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPnlBehind.add(jPnlMiddle, gridBagConstraints);

        jPnlRight.setName("jPnlRight"); // NOI18N
        jPnlRight.setLayout(new GridBagLayout());

        jPanel1.setName("jPanel1"); // NOI18N

        // jPanel1 is an empty filler in cell 0,0 that takes all the weight, which pushes the
        // caption and value rows to the lower right of jPnlRight.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 234, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 66, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPnlRight.add(jPanel1, gridBagConstraints);

        // The right-hand labels are two points smaller than their default font. initHeaderValues
        // and reset overwrite their initial texts.
        lbSnCapt.setFont(lbSnCapt.getFont().deriveFont(lbSnCapt.getFont().getSize()-2f));
        lbSnCapt.setText("sadf");
        lbSnCapt.setName("lbSnCapt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbSnCapt, gridBagConstraints);

        lbSerialNr.setFont(lbSerialNr.getFont().deriveFont(lbSerialNr.getFont().getSize()-2f));
        lbSerialNr.setHorizontalAlignment(SwingConstants.LEFT);
        lbSerialNr.setText("sadf");
        lbSerialNr.setAlignmentX(1.0F);
        lbSerialNr.setName("lbSerialNr"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbSerialNr, gridBagConstraints);

        lbFWCapt.setFont(lbFWCapt.getFont().deriveFont(lbFWCapt.getFont().getSize()-2f));
        lbFWCapt.setText("sadf");
        lbFWCapt.setName("lbFWCapt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbFWCapt, gridBagConstraints);

        lbFwVersion.setFont(lbFwVersion.getFont().deriveFont(lbFwVersion.getFont().getSize()-2f));
        lbFwVersion.setHorizontalAlignment(SwingConstants.LEFT);
        lbFwVersion.setText("sadf");
        lbFwVersion.setAlignmentX(1.0F);
        lbFwVersion.setName("lbFwVersion"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbFwVersion, gridBagConstraints);

        lbConnectCapt.setFont(lbConnectCapt.getFont().deriveFont(lbConnectCapt.getFont().getSize()-2f));
        lbConnectCapt.setText("sadf");
        lbConnectCapt.setName("lbConnectCapt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbConnectCapt, gridBagConstraints);

        lbConnect.setFont(lbConnect.getFont().deriveFont(lbConnect.getFont().getSize()-2f));
        lbConnect.setText("jLabel2");
        lbConnect.setName("lbConnect"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlRight.add(lbConnect, gridBagConstraints);

        // The right panel takes all extra width and height of the header strip.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPnlBehind.add(jPnlRight, gridBagConstraints);

        // Overall layout: the header strip across the top. Below it, the tabs on the left grow
        // with the panel, and the task pane scroll pane on the right stays 334 pixels wide.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPnlTabs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPnlBehind, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the header keeps its preferred height. Tabs and task panes share the rest,
        // starting at 290 pixels.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jPnlBehind, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPnlTabs, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
            )
        );
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPnlLeft;
    private JPanel jPnlMiddle;
    private JPanel jPnlTabs;
    private JTextArea jTaHwRev;
    private JXTaskPaneContainer jXTpcInfo;
    private JLabel lbAutosync;
    private JLabel lbConnect;
    private JLabel lbConnectCapt;
    private JLabel lbDevIcon;
    /**
     * Shows the error text from showExceptionMsg; reset and a successful done() clear it.
     */
    private JLabel lbException;
    private JLabel lbFWCapt;
    private JLabel lbFwVersion;
    private JLabel lbHwCapt;
    private JLabel lbLastSync;
    private JLabel lbLastValue;
    private JLabel lbName;
    private JLabel lbSerialNr;
    private JLabel lbSnCapt;
    private JLabel lbTimeplan;
    private JLabel lbType;
    // End of variables declaration//GEN-END:variables


    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The handling changes Swing components, so it is queued on the event dispatch thread
        // whatever thread fires the event.
        SwingUtilities.invokeLater(() -> reactToPropertyChange(evt));
    }

    @Override
    public void resultChanged(LookupEvent le)
    {
        // If the result holds several DeviceDataObject instances, the last one iterated wins. With
        // none, m_DataObject keeps its value. The refresh is then queued on the event dispatch
        // thread.
        m_LastLookup.allInstances().stream()
            .filter(object -> object instanceof DeviceDataObject)
            .forEach(object -> m_DataObject = (DeviceDataObject) object);
        SwingUtilities.invokeLater(this::refresh);
    }

    private void runInEDT(Runnable guiRunner)
    {
        // When already on the event dispatch thread the runnable runs at once, so the caller sees
        // the changes immediately. Otherwise it is queued and runs later.
        if (SwingUtilities.isEventDispatchThread())
        {
            guiRunner.run();
        }
        else
        {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    public void closeOverview()
    {
        // Detaches from the DeviceInformation and the lookup result, then removes every child
        // component of the panel.
        removeListeners();
        removeAll();
    }

    /**
     * Non-static so it can write this panel's labels and compare itself with m_CurrWorker.
     * doInBackground only fills the four string fields, and done() copies them to the labels on
     * the event dispatch thread.
     */
    private final class DeviceInformationWorker extends SwingWorker<Void, Void>
    {

        private final IDevice m_Device;
        /**
         * Written in doInBackground and read in done().
         */
        private String m_HwInfo;
        private String m_Serial;
        private String m_FwRel;
        private String m_ConnectionInfo;

        private DeviceInformationWorker(IDevice dev)
        {
            // This constructor writes Swing labels, so it has to be built on the event dispatch
            // thread. setupHeader runs first on that thread. reset() then fills the value fields
            // with the "..." placeholder.
            setupHeader();
            reset();
            m_Device = dev;
        }

        public void reset()
        {
            // Shows "..." in every value field and clears any earlier error while the worker runs.
            String literal = "...";
            lbSerialNr.setText(literal);
            lbFwVersion.setText(literal);
            lbConnect.setText(literal);
            jTaHwRev.setText(literal);
            lbException.setText("");
        }

        @Override
        protected Void doInBackground() throws Exception
        {
            // The connection text is read even for devices without the system info service.
            m_ConnectionInfo = m_Device.getConnectionType().getDisplayConnectionString();

            // Without ISystemInfoService, the hardware, serial and firmware fields stay null, and
            // done() passes null to the labels, which Swing shows as empty text.
            if (m_Device.hasService(ISystemInfoService.class))
            {
                ISystemInfoService service
                    = (ISystemInfoService) m_Device.getService(ISystemInfoService.class);
                try
                {
                    // Each <br> in the hardware text becomes a newline and each <html> is removed;
                    // for example "<html>A<br>B" gives the two lines A and B. A null service
                    // yields "-" for all three fields.
                    m_HwInfo = service != null
                        ? service.getHardwareRelease().replace("<br>", "\n").replace("<html>", "") : "-";
                    m_Serial = service != null
                        ? service.getSerialNumber() : "-";
                    m_FwRel = service != null
                        ? service.getFirmwareRelease() : "-";

                }
                finally
                {
                    // The service is closed even when one of the reads throws, and that exception
                    // then reaches done() through get().
                    if (service != null)                     {
                        service.closeService();
                    }
                }
            }
            return null;
        }

        @Override
        protected void done()
        {
            super.done();
            // Only the worker still recorded in m_CurrWorker updates the fields, and a replaced
            // worker that finishes late is ignored.
            if (this == m_CurrWorker.get())
            {
                // get() returns at once because done runs after the background work ends. It
                // rethrows a failure of doInBackground wrapped in ExecutionException, so the
                // labels below are written only on success.
                try
                {
                    get();
                    jTaHwRev.setText(m_HwInfo);
                    lbException.setText("");
                    lbSerialNr.setText(m_Serial);
                    lbFwVersion.setText(m_FwRel);
                    lbConnect.setText(m_ConnectionInfo);
                }
                catch (InterruptedException ex)
                {
                    // The interruption is logged and shown in the header like a failure.
                    Exceptions.printStackTrace(ex);
                    showExceptionMsg(ex);
                }
                catch (ExecutionException ex)
                {
                    Exceptions.printStackTrace(ex);
                    // The cause is shown, so the message comes from the exception raised in
                    // doInBackground rather than from the wrapper.
                    showExceptionMsg(ex.getCause());
                }
                catch (CancellationException e)
                {
                    // Nothing to do, was canceled.
                }
            }
        }

        private void showExceptionMsg(Throwable thrw)
        {
            // The hardware caption stays blank until the next setupHeader call restores it.
            lbHwCapt.setText("");
            jTaHwRev.setText("");
            // The localized error caption and the throwable's localized message go into
            // lbException, preceded by two line breaks.
            lbException.setText(String.format("\n\n%s %s", ResourceTool.getResource("MinMaxValuePanel.Error"), thrw.getLocalizedMessage()));
        }
    }
}
