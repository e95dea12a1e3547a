/*
 * A NetBeans window that shows one topology page of a project's data object. The constructor
 * builds the page panel, a shared drop target, the palette and a lookup chain. A listener on the
 * panel's edit cookie then switches what the window exposes between a base lookup and that base
 * plus the palette. When the window is shown, the topology loads on a background worker and is
 * handed to the panel on the event thread. Hiding clears the page, and closing tears everything
 * down and releases the loaded topology through destroyTopo, which is tied to the shared
 * m_CurrentTopology field.
 */
package de.telranix.pasw.topology.ui.desktop.project.ui;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.tools.ChangeableProxyLookup;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.ui.desktop.api.dnd.ITopologyDropDrain;
import de.telranix.pasw.topology.ui.desktop.base.TopologiePanel;
import de.telranix.pasw.topology.ui.desktop.base.actions.item.CopyAction;
import de.telranix.pasw.topology.ui.desktop.base.actions.item.PasteAction;
import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;
import de.telranix.pasw.topology.ui.desktop.project.pagedata.PageTools;
import de.telranix.pasw.topology.ui.desktop.project.tools.ResourceTool;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoEditCookie;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;
import de.telranix.pasw.ui.actions.SmallActionFolderToolbar;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.palette.PaletteActions;
import org.netbeans.spi.palette.PaletteController;
import org.netbeans.spi.palette.PaletteFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.UndoRedo;
import org.openide.cookies.CloseCookie;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;

/**
 * Top component which displays topology page.
 */
public class TopologyTopComponent extends TopComponent {

    /**
     * Returned by preferredID as the window system's identifier for this component.
     */
    private final static String PREFERRED_ID = "TopologyTopComponent";
    /**
     * Message for the event-thread assertions; every method that asserts it must be called on the
     * Swing event dispatch thread.
     */
    private final static String MSG_EDT_NEEDED = "EDT";
    /**
     * Base lookup of the component; componentClosed empties it by passing it an empty lookup
     * array.
     */
    private final ChangeableProxyLookup m_Lookup;
    private final TopologyDataObject m_TopologyDO;
    /**
     * Holds this component and the palette controller; it joins the associated lookup only while
     * the panel is in edit mode.
     */
    private final Lookup m_LkpPal;
    /**
     * Kept in a field because it is registered through WeakListeners; without this strong
     * reference it could be garbage collected, and title updates would silently stop.
     */
    private final DoNameChangeListenerImpl m_DoNameChangeListenerImpl = new DoNameChangeListenerImpl();
    private final GridVisProject m_Project;
    /**
     * componentClosed sets this to null, and the loader's done() treats null as the sign that the
     * window has already closed.
     */
    private TopologiePanel topologiePanel1;
    private final AbstractLookup m_LookupIC;
    private final InstanceContent m_IC;
    /**
     * Both the listener and its result are held in fields because the listener is registered
     * weakly; updateTopoEditGroupsVisibility also reads the result.
     */
    private LookupListener m_LookupListenerEditCookie;
    private Lookup.Result<ITopoEditCookie> m_LookupResultEditCookie;

    public TopologiePanel getTopoPanel() {
        return topologiePanel1;
    }

    /**
     * Must run on the event thread, and initComponents must come before the listener below,
     * because the listener toggles smallActionFolderToolbar1.
     */
    public TopologyTopComponent(GridVisProject project, TopologyDataObject dO) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        this.m_Project = project;
        m_TopologyDO = dO;
        m_IC = new InstanceContent();
        m_LookupIC = new AbstractLookup(m_IC);

        // Adds the toolbar panel at NORTH, so the topology panel added next takes CENTER.
        initComponents();

        topologiePanel1 = new TopologiePanel();
        topologiePanel1.setEnclosingTopComponent(this);

        add(topologiePanel1, BorderLayout.CENTER);

        //listen to name changes
        m_TopologyDO.addPropertyChangeListener(WeakListeners.propertyChange(m_DoNameChangeListenerImpl, m_TopologyDO));

        //Drop and Drag
        TopologyDropNodeSupport dropNodeSupport = new TopologyDropNodeSupport(getTopoPanel());

        // Drop drains are kept in order: the panel's own drain comes first, then the node drop
        // support.
        List<ITopologyDropDrain> dropdrainlist = new ArrayList<>(4);
        dropdrainlist.add(topologiePanel1.getTopologyDropDrain());
        dropdrainlist.add(dropNodeSupport);

        // The same drop target instance serves both this component and the panel, so a drop on
        // either reaches the same drains.
        TopologyDropTarget droptarget = new TopologyDropTarget(dropdrainlist);
        //wichtig! Standaktion für topologiekomponente inaktiv!
        droptarget.setActive(false);
        setDropTarget(droptarget);
        topologiePanel1.setDropTarget(droptarget);

        //prepare Palette
        Node root = TopologyPaletteEntryServiceManager.getDefault().getPaletteRootNode();
        PaletteActions pAction = new TopologyDesktopPaletteActions();
        PaletteController pController = PaletteFactory.createPalette(root, pAction);
        //create lookup
        ActionMap actionMap = getActionMap();

        // The base lookup is made of the mutable instance content, the panel's lookup, the data
        // object's lookup and a fixed set holding this component, the data object and the action
        // map, given in that order.
        m_Lookup = new ChangeableProxyLookup(new Lookup[]{
            /**
             * Die ChangeableProxyLookup sorgt dafür, dass in einer feste und mutable Lookup
             * zugleich abgefragt wird.
             */
            m_LookupIC,
            topologiePanel1.getLookup(), m_TopologyDO.getLookup(), Lookups.fixed(new Object[]{
                this, m_TopologyDO, actionMap
            })
        });

        //wenn der Lookup nicht der von der actionMap ist, dann muss man die zusätzlichen Actions auch hier
        //explizit mit aufnehmen
        actionMap.put("copy-to-clipboard", new CopyAction(m_Lookup));
        // Copy and paste actions are built on m_Lookup itself rather than on the associated
        // lookup, so they see the base content whether or not the palette is present.
        actionMap.put("paste-from-clipboard", new PasteAction(m_Lookup));
        // mlp is the lookup the window system sees; swapping its delegates adds or removes the
        // palette without associating a new lookup.
        ChangeableProxyLookup mlp = new ChangeableProxyLookup();
        mlp.changeLookups(new Lookup[]{m_Lookup});
        associateLookup(mlp);

        m_LkpPal = Lookups.fixed(new Object[]{this, pController});
        m_LookupResultEditCookie = topologiePanel1.getLookup().lookupResult(ITopoEditCookie.class);
        // Edit mode means the panel's lookup holds at least one ITopoEditCookie; the lambda
        // ignores its event argument.
        m_LookupListenerEditCookie = le -> {
            boolean isEditMode = !m_LookupResultEditCookie.allInstances().isEmpty();
            if (isEditMode) {
                mlp.changeLookups(new Lookup[]{m_Lookup, m_LkpPal});
            } else {
                mlp.changeLookups(new Lookup[]{m_Lookup});
            }
            smallActionFolderToolbar1.setVisible(isEditMode);
            this.updateTopoEditGroupsVisibility();
        };
        // The listener is registered weakly and is kept alive by the m_LookupListenerEditCookie
        // field.
        m_LookupResultEditCookie.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupListenerEditCookie, m_LookupResultEditCookie));
        // Called once with a null event to apply the initial mode before any lookup change fires.
        m_LookupListenerEditCookie.resultChanged(null);
        setTitle();
    }

    /**
     * The title combines data object name and project display name, so a page "Main" in project
     * "Plant" gives "Main [Plant]".
     */
    private void setTitle() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        ProjectInformation projInfo = ProjectUtils.getInformation(m_Project);
        final String pagetitle = String.format("%s [%s]", m_TopologyDO.getName(), projInfo.getDisplayName());
        setDisplayName(pagetitle);
    }

    /**
     * Refreshes the window name and tooltip from the current resource strings.
     */
    public void updateLanguage() {
        setName(ResourceTool.getResource("TopologyTopComponent.Name"));
        setToolTipText(ResourceTool.getResource("TopologyTopComponent.Hint"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlToolbars = new javax.swing.JPanel();
        actionFolderToolbar1 = new de.telranix.pasw.ui.actions.ActionFolderToolbar();
        smallActionFolderToolbar1 = new de.telranix.pasw.ui.actions.SmallActionFolderToolbar();

        setName("ToplogyTopComponent"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlToolbars.setName("pnlToolbars"); // NOI18N
        pnlToolbars.setLayout(new javax.swing.BoxLayout(pnlToolbars, javax.swing.BoxLayout.Y_AXIS));

        actionFolderToolbar1.setName("actionFolderToolbar1"); // NOI18N
        pnlToolbars.add(actionFolderToolbar1);

        smallActionFolderToolbar1.setRollover(true);
        smallActionFolderToolbar1.setName("smallActionFolderToolbar1"); // NOI18N
        pnlToolbars.add(smallActionFolderToolbar1);

        // The toolbar panel stacks the full toolbar above the small one along the Y axis.
        add(pnlToolbars, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.ui.actions.ActionFolderToolbar actionFolderToolbar1;
    private javax.swing.JPanel pnlToolbars;
    private de.telranix.pasw.ui.actions.SmallActionFolderToolbar smallActionFolderToolbar1;
    // End of variables declaration//GEN-END:variables

    @Override
    public int getPersistenceType() {
        // PERSISTENCE_NEVER keeps the window system from storing and restoring this component
        // across sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public boolean canClose() {
        // A page that is not modified closes without a prompt. For a modified page, Cancel keeps
        // the window open, Yes saves, and a failed save also keeps it open. Any other answer, such
        // as No, discards the changes and allows the close.
        boolean result = super.canClose();
        if (result) {
            if (m_TopologyDO.isModified()) {
                String res = ResourceTool.getResource("SaveTopologyAction.SaveTopoPage");
                String question = String.format(res, m_TopologyDO.getPrimaryFile().getName());
                final NotifyDescriptor desc = new NotifyDescriptor.Confirmation(question, NotifyDescriptor.YES_NO_CANCEL_OPTION);
                final Object userResult = DialogDisplayer.getDefault().notify(desc);
                if (NotifyDescriptor.CANCEL_OPTION == userResult) {
                    result = false; //cancelled operation by user, f.ex: cancel closing the component
                } else if (NotifyDescriptor.YES_OPTION == userResult) {
                    try {
                        m_TopologyDO.save();
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                        result = false;
                    }
                } else {
                    m_TopologyDO.discard();
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void componentClosed() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        // Teardown order matters: the page is cleared and the panel is closed, removed and nulled
        // before destroyTopo, so a loader still running sees the null panel and releases its own
        // result.
        topologiePanel1.setTopologyPage(null);
        topologiePanel1.close();
        remove(topologiePanel1);
        topologiePanel1 = null;
        destroyTopo();
        actionFolderToolbar1.unregister();
        smallActionFolderToolbar1.unregister();
        // Emptying the base lookup stops it from exposing the panel, the data object and this
        // component after close.
        m_Lookup.changeLookups(new Lookup[0]);
        requestFocusInWindow();
        setDropTarget(null);
        m_LookupListenerEditCookie = null;
        m_LookupResultEditCookie = null;
        CloseCookie closeCookie = m_TopologyDO.getLookup().lookup(CloseCookie.class
        );
        closeCookie.close();
        // The edit group is closed along with the window; getTopoEditGroup may return null when no
        // such group is defined.
        TopComponentGroup t = getTopoEditGroup();
        if (null != t) {
            t.close();
        }
    }

    @Override
    public void componentShowing() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // m_TopologyDO is final, so this branch is taken only when the component was constructed
        // with a null data object.
        if (m_TopologyDO == null) {
            topologiePanel1.setTopologyPage(null);
        } else {
            // getTopology runs off the event thread; done() runs back on the event thread, where
            // touching the panel and calling destroyTopo are permitted.
            new SwingWorker<ITopology, Object>() {
                @Override
                protected ITopology doInBackground() throws Exception {
                    return m_TopologyDO.getTopology();
                }

                @Override
                protected void done() {
                    // The window may have closed while the topology was still loading.
                    // componentClosed nulls the panel, and a late result is then destroyed.
                    boolean notYetClosed = topologiePanel1 != null;
                    if (notYetClosed) {
                        try {
                            ITopology get = get();
                            // Recording the loaded topology lets destroyTopo release it later.
                            m_CurrentTopology = get;
                            topologiePanel1.setTopologyPage(get);
                        } catch (InterruptedException | ExecutionException ex) {
                            // If loading fails, an error page built from the exception is shown in
                            // place of the topology and the failure is logged as a warning.
                            topologiePanel1.setTopologyPage(PageTools.createErrorTopo(m_TopologyDO.getProject(), ex));
                            Logger.getLogger(TopologyTopComponent.class.getName()).log(Level.WARNING, "ComponentShowing failed.", ex);
                        }
                    } else {
                        try {
                            // The late result is stored first because destroyTopo acts only when
                            // m_CurrentTopology is non-null.
                            m_CurrentTopology = get();
                            destroyTopo();
                        } catch (InterruptedException | ExecutionException ex) {
                            Logger.getLogger(TopologyTopComponent.class.getName()).log(Level.FINE, "Loading after close failed.", ex);
                        }
                    }
                }

            }.execute();
        }
    }

    /**
     * Set by the loader's done() and cleared by destroyTopo.
     */
    private ITopology m_CurrentTopology = null;

    public synchronized ITopology getCurrentTopology() {
        return m_CurrentTopology;
    }

    /**
     * Hiding saves the move-action mode, if a cookie for it is present, and clears the page but
     * does not destroy the topology; only closing does that.
     */
    @Override
    public void componentHidden() {
        //MoveActionMode speichern
        final IMoveActionCookie moveActionCookie = getLookup().lookup(IMoveActionCookie.class
        );
        if (null != moveActionCookie) {
            moveActionCookie.saveMoveActionMode();
        }

        topologiePanel1.setTopologyPage(null);

        TopComponentGroup t = getTopoEditGroup();
        if (null != t) {
            t.close();
        }
    }

    /**
     * Unbedingt sicherstellen dass das TopoObj nicht im Speicher verbleibt
     */
    private void destroyTopo() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        // The null check ensures the data object's destroyTopo is called at most once for each
        // topology this component loaded.
        if (m_CurrentTopology != null) {
            m_TopologyDO.destroyTopo();
            m_CurrentTopology = null;
        }
    }

    @Override
    public void componentActivated() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // The toolbar folders are rebound to the associated lookup on each activation, so toolbar
        // actions follow its current contents, including the palette in edit mode.
        actionFolderToolbar1.setFolder("TCToolbars/Topology", getLookup());
        smallActionFolderToolbar1.setFolder("TCToolbars/TopologySmall", getLookup());
        this.updateTopoEditGroupsVisibility();
        topologiePanel1.notifyComponentActivated();
    }

    @Override
    public void componentDeactivated() {
    }

    @Override
    public UndoRedo getUndoRedo() {
        // The component offers no undo or redo of its own.
        return UndoRedo.NONE;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    /**
     * Returns null when the window manager has no group with this name; every caller checks for
     * that.
     */
    private static TopComponentGroup getTopoEditGroup() {
        return WindowManager.getDefault().findTopComponentGroup("TopoEditGroup"); // NOI18N
    }

    /**
     * Opens the edit window group while the panel holds an edit cookie and closes it otherwise.
     */
    protected void updateTopoEditGroupsVisibility() {
        final TopComponentGroup tc = getTopoEditGroup();
        if (!m_LookupResultEditCookie.allInstances().isEmpty()) {
            if (null != tc) {
                tc.open();
            }
        } else {
            if (null != tc) {
                tc.close();
            }
        }
    }

    private class DoNameChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "name" changes retitle the window; setTitle asserts the event thread, so the
            // update is posted there with invokeLater.
            if ("name".equals(evt.getPropertyName())) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setTitle();
                    }
                });
            }
        }

    }

}
