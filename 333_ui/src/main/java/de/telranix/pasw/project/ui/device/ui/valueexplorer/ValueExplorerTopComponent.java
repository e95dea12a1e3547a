/*
 * Shows a window with a tree of one device's values, built either from the device's services
 * (online toggle) or through DBTypesNodeCreator (offline toggle). The window follows the global
 * selection for DeviceInformation, keeps the latest non-null one, republishes it in its own lookup
 * and rebuilds the tree. Each rebuild runs in a SwingWorker. Only the most recently started worker
 * may install its root node, and older ones are cancelled and ignored. In online mode the refresh
 * button sets a flag so that the next build first clears the device's caches. The chosen mode is
 * saved and restored through writeProperties and readProperties.
 */
package de.telranix.pasw.project.ui.device.ui.valueexplorer;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.valuetree.DBTypesNodeCreator;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.project.ui.device.ValueSelectionTree;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

import org.netbeans.api.settings.ConvertAsProperties;
import org.netbeans.api.settings.FactoryMethod;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

@TopComponent.Description(preferredID = ValueExplorerTopComponent.PREFERRED_ID,
                 iconBase = "de/telranix/pasw/project/ui/images/refresh_16.png",
                 persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@ConvertAsProperties(dtd = "-//de.telranix.pasw.project.ui.device.ui.valueexplorer//ValueExplorer//EN", autostore = false)
@FactoryMethod("getDefault")
public final class ValueExplorerTopComponent extends TopComponent implements LookupListener {

    /**
     * Holds at most one object, the current DeviceInformation, and backs the lookup that
     * associateLookup makes this window's own.
     */
    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_Content);

    /**
     * Created in componentOpened and kept so the listener can be removed again in componentClosed.
     */
    private Lookup.Result<DeviceInformation> m_NodeResult;

    /**
     * The last non-null selected device; an empty selection does not reset it, so the tree keeps
     * showing the previous device.
     */
    private DeviceInformation m_DeviceInfo = null;

    private static ValueExplorerTopComponent g_Instance;
    /**
     * The most recently started worker; workers compare themselves against it to tell whether they
     * have been superseded.
     */
    private final AtomicReference<UpdateTreeWorker> m_UpdateWorkerReference = new AtomicReference<>();

    public static final String PREFERRED_ID = "ValueExplorerTopComponent";
    /**
     * Set by the refresh button in online mode and consumed by compareAndSet in the next online
     * build, so one click clears the cache at most once.
     */
    private final AtomicBoolean m_ClearCacheOnTreeUpdate = new AtomicBoolean(false);

    /**
     * initComponents must run first because updateLanguage sets texts on buttons it creates,
     * replacing the "null" placeholders.
     */
    private ValueExplorerTopComponent() {
        initComponents();
        setName(Bundle.CTL_ValueExplorerTopComponent());
        setToolTipText(Bundle.HINT_ValueExplorerTopComponent());

        associateLookup(m_Lookup);
        updateLanguage();
        
    }

    /**
     * Gets the singleton instance; also used as factory method when the component is deserialized.
     *
     * @return the singleton instance
     */
    @TopComponent.Registration(mode = "explorer", openAtStartup = false)
    @ActionID(category = "Window", id = "de.telranix.pasw.project.ui.device.ui.valueexplorer.ValueExplorerTopComponent")
    @ActionReference(path = "Menu/Window", position = 300)
    @TopComponent.OpenActionRegistration(displayName = "#CTL_ValueExplorerAction",
                     preferredID = ValueExplorerTopComponent.PREFERRED_ID)
    public static synchronized ValueExplorerTopComponent getDefault() {
        // Lazily creates the single instance; the method is synchronized, so concurrent first
        // calls cannot create two.
        if (g_Instance == null) {
            g_Instance = new ValueExplorerTopComponent();
        }
        return g_Instance;
    }


    /**
     * Looks up the three button texts by key; calling it again relabels the buttons.
     */
    public void updateLanguage() {
        tbOnline.setText(ResourceTool.getResource("ValueExplorerTopComponent.tbOnline.text"));
        tbOffline.setText(ResourceTool.getResource("ValueExplorerTopComponent.tbOffline.text"));
        btnRefresh.setText(ResourceTool.getResource("ValueExplorerTopComponent.btnRefresh.text"));
    }
  
    /**
     * Cancels any running build, then publishes the new worker before executing it, so the new
     * worker's own staleness check in doInBackground passes.
     */
    public synchronized void updateTree() {
        SwingWorker<Node, Void> currWorker = m_UpdateWorkerReference.get();
        if (currWorker != null) {
            // cancel(false) does not interrupt, so an old doInBackground may finish, but its
            // done() finds the reference replaced and discards the result.
            currWorker.cancel(false);
        }
        final UpdateTreeWorker updateTreeWorker = new UpdateTreeWorker(m_UpdateWorkerReference);
        m_UpdateWorkerReference.set(updateTreeWorker);
        updateTreeWorker.execute();
    }

    private class UpdateTreeWorker extends SwingWorker<Node, Void> {
        private final AtomicReference<UpdateTreeWorker> m_Reference;
        private final boolean m_tbOnlineIsSelected;

        public UpdateTreeWorker(AtomicReference<UpdateTreeWorker> ref) {
            this.m_Reference = ref;
            // The mode is captured when the worker is created, on the caller's thread, so the
            // background thread does not read Swing state; a later toggle starts a new worker.
            this.m_tbOnlineIsSelected = tbOnline.isSelected();
        }

        @Override
        protected Node doInBackground() throws Exception {
            // Skips all work if another build was started before this one began running.
            if (m_Reference.get() != this) {
                return Node.EMPTY;
            }
            
            // With no device selected yet, done() installs Node.EMPTY as the tree root.
            if (m_DeviceInfo == null) {
                return Node.EMPTY;
            }
            // getConfigFile returns null when the folder is missing; the value is passed on as is.
            FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
            final ValuesRootNode node;
            if(this.m_tbOnlineIsSelected) {
                // The cache refresh blocks, but it runs here on the worker thread, not on the
                // event thread.
                if(m_ClearCacheOnTreeUpdate.compareAndSet(true, false)) {
                    clearCacheForDevice();
                }
                node = new ValuesRootNode(rootDir, new ValuesServiceTypeNodeCreator(m_DeviceInfo.getDevice()),
                    createValueGroupNodes());
            }
            else {
                // The offline tree builds its nodes from the DeviceInformation itself and adds the
                // extra UserDefined group.
                node = new ValuesRootNode(rootDir, new DBTypesNodeCreator(m_DeviceInfo),
                    createValueGroupNodesForHistory());
            }
            // A disabled device gets a suffix, e.g. display name "Dev1" becomes "Dev1 [offline]".
            String devInfoString = m_DeviceInfo.isEnabled() ? m_DeviceInfo.getDisplayName() 
                    : String.format("%s [%s]", m_DeviceInfo.getDisplayName(), "offline");
            node.setDisplayName(devInfoString);
            node.setName("DeviceRootNode");
            
            
            
            return node;
        }
        
        /**
         * Returns a new set on each call, so callers may add to it; it holds seven group names.
         */
        private Set<String> createValueGroupNodes() {
            Set<String> nodeSet = new HashSet<>();
            nodeSet.add("GlobalValues");
            nodeSet.add("Sequences");
            nodeSet.add("Transients");
            nodeSet.add("Events");
            nodeSet.add("Flags");
            nodeSet.add("WaveForms");
            nodeSet.add("HarmonicsAll");
            
            return nodeSet;
        }
        
        
        /**
         * Seven live groups plus "UserDefined" gives eight groups for the history tree.
         */
        private Set<String> createValueGroupNodesForHistory() {
            Set<String> nodeSet = createValueGroupNodes();
            nodeSet.add("UserDefined");
            
            return nodeSet;
        }

        @Override
        protected void done() {
            // A superseded worker drops its result, which keeps an older, slower build from
            // overwriting a newer tree.
            if (m_Reference.get() != this) {
                return;
            }
            
            super.done();
            final Node rootNode;
            try {
                // get() does not block here because done() runs after completion; a failure thrown
                // in doInBackground arrives wrapped in ExecutionException.
                rootNode = this.get();
                valuesTree.setRootNode(rootNode);
                
            } catch (CancellationException ex) {
                Logger.getLogger(UpdateTreeWorker.class.getName()).log(Level.FINE,
                        "CancellationExeption occured when building ValuesTree!", ex);
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the tree keeps its previous root node.
                Logger.getLogger(UpdateTreeWorker.class.getName()).log(Level.WARNING,
                        "Exeption occured when building ValuesTree!", ex);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        valuesTree = new de.telranix.pasw.project.ui.device.ValueSelectionTree();
        javax.swing.JToolBar jToolBar1 = new javax.swing.JToolBar();
        tbOnline = new javax.swing.JToggleButton();
        tbOffline = new javax.swing.JToggleButton();
        javax.swing.JToolBar jToolBar2 = new javax.swing.JToolBar();
        btnRefresh = new javax.swing.JButton();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // The button group makes the two mode toggles exclusive, and online is the default mode.
        buttonGroup1.add(tbOnline);
        tbOnline.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(tbOnline, "null"); // NOI18N
        tbOnline.setFocusable(false);
        tbOnline.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbOnline.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbOnline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbOnlineActionPerformed(evt);
            }
        });
        jToolBar1.add(tbOnline);

        buttonGroup1.add(tbOffline);
        org.openide.awt.Mnemonics.setLocalizedText(tbOffline, "null"); // NOI18N
        tbOffline.setFocusable(false);
        tbOffline.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbOffline.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbOffline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbOfflineActionPerformed(evt);
            }
        });
        jToolBar1.add(tbOffline);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/project/ui/images/refresh_16.png"))); // NOI18N
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jToolBar2.add(btnRefresh);

        // Lays out the mode toolbar on top, the tree in the middle taking the extra height, and
        // the refresh toolbar at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(valuesTree, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(valuesTree, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tbOnlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tbOnlineActionPerformed
        updateTree();
    }//GEN-LAST:event_tbOnlineActionPerformed

    private void tbOfflineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tbOfflineActionPerformed
        updateTree();
    }//GEN-LAST:event_tbOfflineActionPerformed

    /**
     * Only online mode marks the cache for clearing; in offline mode refresh just rebuilds the
     * tree.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        if(tbOnline.isSelected()) {
            m_ClearCacheOnTreeUpdate.set(true);
        }
        updateTree();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Does nothing if there is no device, no device object or no cache service; the finally block
     * closes the service even when the refresh throws.
     */
    private void clearCacheForDevice() {
        Optional.ofNullable(m_DeviceInfo).
            map(DeviceInformation::getDevice).
            map(dev -> dev.getService(IDeviceCacheService.class)).
            ifPresent(iDeviceCacheService -> {
                try {
                    iDeviceCacheService.refreshCachesForThisDeviceBlocking();
                } finally {
                    iDeviceCacheService.closeService();
                }
            });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnRefresh;
    private ButtonGroup buttonGroup1;
    private JToggleButton tbOffline;
    private JToggleButton tbOnline;
    private ValueSelectionTree valuesTree;
    // End of variables declaration//GEN-END:variables

    @Override
    public void componentOpened() {
        // Listens to the global selection and calls resultChanged at once, so a device already
        // selected when the window opens is shown immediately.
        m_NodeResult = Utilities.actionsGlobalContext().lookupResult(DeviceInformation.class);
        m_NodeResult.addLookupListener(this);
        resultChanged(null);
    }

    @Override
    public void componentClosed() {
        // While closed the window stops following the selection but keeps its device and tree.
        m_NodeResult.removeLookupListener(this);

    }

    @Override
    public void resultChanged(LookupEvent evt) {
        // When several devices are selected, only the first one returned is used.
        final Collection<? extends DeviceInformation> nodes = m_NodeResult.allInstances();
        DeviceInformation newDevInfo;
        if (nodes.isEmpty()) {
            newDevInfo = null;
        } else {
            newDevInfo = nodes.iterator().next();
        }

        // An empty selection or the same device changes nothing; a new device replaces the old one
        // in the content, removed before added so the lookup holds one.
        if (newDevInfo != null && !newDevInfo.equals(m_DeviceInfo)) {
            if (m_DeviceInfo != null) {
                m_Content.remove(m_DeviceInfo);
            }
            m_DeviceInfo = newDevInfo;
            m_Content.add(m_DeviceInfo);
            
            updateTree();
        }
    }

  
    
    /**
     * Keys and values for the persisted properties; only the version string "1.0" is accepted
     * back.
     */
    private static final String VERSION_NUMBER = "1.0";
    private static final String TYPE = "type";
    private static final String VERSION = "version";
    private static final String ONLINE = "ONLINE";
    private static final String OFFLINE = "OFFLINE";
    
    /**
     * Stores the version and OFFLINE when the offline toggle is selected, otherwise ONLINE.
     */
    void writeProperties(java.util.Properties p) {
        String version = VERSION_NUMBER;
        p.setProperty(VERSION, version);
        p.setProperty(TYPE, tbOffline.isSelected()?OFFLINE:ONLINE);
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty(VERSION);
        if(VERSION_NUMBER.equals(version)) {
            // A missing type defaults to ONLINE; setSelected does not fire the action listeners,
            // so no rebuild starts here.
            tbOffline.setSelected(OFFLINE.equals(p.getProperty(TYPE, ONLINE)));
        }
    }
    
    
}
