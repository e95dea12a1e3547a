package de.telranix.pasw.project.ui.overview;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.cookies.IOverviewCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the overview of the selected node.
 */
@TopComponent.Description(preferredID = "ProjectOverviewTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ProjectOverviewTopComponent extends TopComponent {
    // ------------------------------ Private Statics ------------------------------

    /** ID of this component in the window system */
    private static final String PREFERRED_ID = "ProjectOverviewTopComponent";

    /** Singleton instance */
    private static ProjectOverviewTopComponent instance;

    private static final long serialVersionUID = 1L;

    // ------------------------------ Privates ------------------------------
    private Lookup.Result<Node> m_NodeResult = null;

    /**
     * Proxy registered as this component's lookup. Its contents are swapped to the shown
     * overview's lookup, so anything looking up this component sees that overview's lookup.
     */
    private final MyProxyLookup m_Lookup = new MyProxyLookup();

    private final LookupListener m_LListener = new MyLookupListener();

    private IOverviewCookie m_Overview = null;

    // ------------------------------ Constructors ------------------------------

    /**
     * Constructs the {@link ProjectOverviewTopComponent} and sets its {@link Lookup}.
     */
    public ProjectOverviewTopComponent() {
        initComponents();
        setName(ResourceTool.getResource("CTL_ProjectOverviewTopComponent"));
        setToolTipText(ResourceTool.getResource("HINT_ProjectOverviewTopComponent"));
        // The lookup is associated once, here. Later changes go through m_Lookup.setMyLookups
        // instead of re-associating.
        associateLookup(m_Lookup);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only, i.e. deserialization routines;
     * otherwise you could get a non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     *
     * @return the singleton instance
     */
    @TopComponent.Registration(mode = "editor", openAtStartup = false)
    @ActionID(category = "Window", id = "de.telranix.pasw.project.ui.overview.ProjectOverviewTopComponent")
    @ActionReference(path = "Menu/Window", position = 290)
    @TopComponent.OpenActionRegistration(
            displayName = "de.telranix.pasw.project.ui.resources.project-ui#CTL_ProjectOverviewTopComponent",
            preferredID = "ProjectOverviewTopComponent")
    public static synchronized ProjectOverviewTopComponent getDefault() {
        // Created lazily on first use; the method is synchronized, so concurrent callers get the
        // same instance.
        if(instance == null) {
            instance = new ProjectOverviewTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the ProjectOverviewTopComponent instance. Never call {@link #getDefault} directly!
     *
     * @return the instance registered in the window system, or the singleton instance
     */
    public static synchronized ProjectOverviewTopComponent findInstance() {
        WindowManager wManager = WindowManager.getDefault();
        TopComponent   result   = wManager.findTopComponent(PREFERRED_ID);

        // A component registered under PREFERRED_ID is used as is. A missing one, or one of
        // another class, falls back to the singleton below.
        if(result instanceof ProjectOverviewTopComponent) {
            ;
        } else {
            Logger logger = Logger.getLogger(ProjectOverviewTopComponent.class.getName());
            if(result == null) {
                logger.warning("Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            } else {
                logger.warning("There seem to be multiple components with the '" + PREFERRED_ID
                        + "' ID. That is a potential source of errors and unexpected behavior.");
            }
            result = getDefault();
        }

        // This cast cannot fail: result is either the registered instance of this class or
        // getDefault().
        return (ProjectOverviewTopComponent)result;
    }

    // ------------------------------ UI-Implements ------------------------------

    @Override
    public int getPersistenceType() {
        // The window system always stores this component; on restore, readProperties hands back
        // the singleton.
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    protected void componentShowing() {
        super.componentShowing();
        // Runs on every showing. The listener is attached here and detached in componentClosed.
        init();
    }

    private void init() {
        ////////////////////////////////////////////////////////////////////////
        // Add listeners
        if(m_NodeResult != null) {
            m_NodeResult.removeLookupListener(m_LListener);
        }
        m_NodeResult = Utilities.actionsGlobalContext().lookupResult(Node.class);
        m_NodeResult.addLookupListener(m_LListener);

        // select the last project after the componentShow
        m_LListener.resultChanged(new LookupEvent(m_NodeResult));

        // activate IOverview If only a single selected Node exists in the
        // global Context
        Collection<? extends Node> nodes = m_NodeResult.allInstances();
        // Only a single selected node switches the overview. An empty or multiple selection keeps
        // the current one.
        if(nodes.size() == 1) {
            Node             node     = nodes.iterator().next();
            IOverviewCookie overview = node.getCookie(IOverviewCookie.class);
            if(overview != null) {
                updateOverview(overview);
            }
        }
    }

    @Override
    public void componentClosed() {
        // Detaches the selection listener, then closes and drops the current overview so nothing
        // stays attached to a closed window.
        m_NodeResult.removeLookupListener(m_LListener);
        removeAll();
        if(m_Overview != null) {
            m_Overview.closeOverview();
            m_Overview = null;
        }
    }

    /** Writes the settings of this component. */
    public void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /** Returns the singleton instance when the settings are read. */
    public Object readProperties(Properties p) {
        return getDefault();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    private void updateOverview(IOverviewCookie overview) {
        // Held weakly so a discarded cookie can be collected. showOverview(IOverviewCookie, int)
        // compares against it to skip re-showing the same overview and to close the previous one.
        m_LastOverview = new WeakReference<>(overview);
        m_Overview      = overview;
        // When hidden, the overview is only remembered.
        if(isVisible()) {
            showOverview();
        }
    }

    /**
     * Shows the current overview again, e.g. after the data of its device was refreshed. Must be
     * called on the EDT.
     *
     * @param refresh false only remembers nothing new and leaves the view as it is
     */
    public void updateOverview(boolean refresh) {
        if (refresh && isVisible()) {
            showOverview();
        }
    }

    private void showOverview() {
        if(m_Overview != null) {
            // Clears the previous overview's toolbar and content before adding the new ones.
            removeAll();
            m_Lookup.setMyLookups(m_Overview.getLookup());

            // The toolbar is optional and goes to the north edge only when present.
            m_Overview.getToolbar().ifPresent(toolbar -> this.add(toolbar, BorderLayout.NORTH));

            JComponent overview = m_Overview.getOverview();

            this.add(overview, BorderLayout.CENTER);
            m_Lookup.setMyLookups(m_Overview.getLookup());

            revalidate();
            repaint();
        }
    }

    private Reference<IOverviewCookie> m_LastOverview = null;

    /** Listener class which listens for changes of the nodes selection. */
    private class MyLookupListener implements LookupListener {
        @Override
        public void resultChanged(final LookupEvent evt) {
            @SuppressWarnings("unchecked")
            Lookup.Result<? extends Node> lkpRes  = (Lookup.Result<? extends Node>)evt.getSource();
            Collection<? extends Node>    nodes = lkpRes.allInstances();
            // One invokeLater is posted per selected node, each carrying the total count. Only a
            // count of 1 can switch the overview; an empty selection posts nothing.
            Logger.getLogger(MyLookupListener.class.getName()).log(Level.FINEST, "Selected Nodes Count: {0}", nodes.size());
            nodes.stream().map(node -> node.getCookie(IOverviewCookie.class))
                    .forEach(overview -> SwingUtilities.invokeLater(() -> showOverview(overview, nodes.size())));
        }
    }

    private void showOverview(IOverviewCookie overview, int nodeCount) {
        IOverviewCookie lastOverview = m_LastOverview != null ? m_LastOverview.get(): null;
        // Switches only for a non-null cookie that differs by identity from the last one, and only
        // for a single-node selection. The previous overview is closed before it is replaced.
        if(overview != null && lastOverview != overview && nodeCount == 1) {
            if(lastOverview != null) {
                lastOverview.closeOverview();
            }
            updateOverview(overview);
        }
    }

    /**
     * Treated as a single-node selection, so the overview is shown unless it is already the last
     * one.
     */
    public void showOverview(GridVisProject project, IOverviewCookie overview) {
        showOverview(overview, 1);
    }

    private static class MyProxyLookup extends ProxyLookup {
        MyProxyLookup(Lookup... lookups) {
            super(lookups);
        }

        MyProxyLookup() {
        }

        /**
         * Exposes the protected ProxyLookup.setLookups to the enclosing component.
         */
        public void setMyLookups(Lookup... lookups) {
            setLookups(lookups);
        }
    }
}
