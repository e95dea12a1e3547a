/*
 * Represents one topology file of a project. When the file has an owning project, it registers
 * open, close, edit and add-page support and tracks a sibling folder with the same base name,
 * which is renamed along with the file. The topology model is loaded lazily and shared through a
 * Future guarded by this object's monitor: getTopology submits a TopoLoader to the project's
 * executor, which reads the file off the event thread, builds the model on the event thread and
 * hooks the model's modified flag to this object. Every change of this object's modified flag adds
 * or removes a SaveCookie, whose save checks update permission and writes the page back. discard,
 * destroyTopo and removePageData drop the cached Future, so the next getTopology reloads from
 * disk.
 */
package de.telranix.pasw.topology.ui.desktop.project;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.ITopologyChangeSupport;
import de.telranix.pasw.topology.project.security.TopologyPermission;
import de.telranix.pasw.topology.ui.desktop.project.cookies.IAddNewPageCookie;
import de.telranix.pasw.topology.ui.desktop.project.cookies.TopologyOpenSupport;
import de.telranix.pasw.topology.ui.desktop.project.pagedata.AddNewPageSupport;
import de.telranix.pasw.topology.ui.desktop.project.pagedata.PageTools;
import de.telranix.pasw.topology.ui.desktop.project.treenodes.TopologyPageNode;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Instances exist for every topology.
 */
public class TopologyDataObject extends MultiDataObject {

    /**
     * Owner found at construction, or null when no project owns the file; in that case the open,
     * close, edit and add-page cookies and the folder listener are not set up.
     */
    private final Project m_Project;

    /**
     * Is only used to keep the weak reference in place
     */
    @SuppressWarnings("UnusedAssignment")
    private final DataObjectModfiyPropertyChangeListenerImpl m_ModifyPropertyChangeListenerImpl;

    /**
     * Replaced by TopoLoader on every load and set under this object's monitor; only a weak
     * listener wraps it, so this field is what keeps the listener alive.
     */
    @SuppressWarnings("UnusedAssignment")
    private TopoModifiedPropertyChangeListenerImpl m_TopoModifiedPropertyChangeListenerImpl;

    /**
     * Pending or finished load of the topology; null means not yet requested or dropped. Read and
     * written only under this object's monitor.
     */
    private Future<ITopology> m_FTopo;

    public TopologyDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);

        Project project = FileOwnerQuery.getOwner(pf);
        m_Project = project;

        if (null != m_Project) {
            CookieSet cookies = this.getCookieSet();

            // One TopologyOpenSupport instance backs the open, close and edit cookies.
            TopologyOpenSupport ts = new TopologyOpenSupport(this.getPrimaryEntry(), m_Project.getLookup());

            cookies.assign(OpenCookie.class, ts);
            cookies.assign(CloseCookie.class, ts);
            cookies.assign(EditCookie.class, ts);
            cookies.assign(IAddNewPageCookie.class, new AddNewPageSupport(this.getPrimaryFile()));

            // The sibling folder may appear after this object exists, so new folders in the parent
            // trigger another search; the null check stops searching once one was found.
            FileChangeAdapter folderListener = new FileChangeAdapter() {
                @Override
                public void fileFolderCreated(FileEvent event) {
                    if (m_ChildFolder == null) {
                        findChildFolder();
                    }
                }
            };

            FileObject source = pf.getParent();
            // Wrapped in a weak listener so the parent folder's listener list does not keep this
            // data object reachable.
            source.addFileChangeListener(WeakListeners.create(FileChangeListener.class, folderListener, source));

            // Picks up a sibling folder that already exists at construction time.
            findChildFolder();
        }

        m_ModifyPropertyChangeListenerImpl = new DataObjectModfiyPropertyChangeListenerImpl();

        // Listens to this object's own property changes, so each PROP_MODIFIED change re-evaluates
        // the SaveCookie.
        this.addPropertyChangeListener(WeakListeners.propertyChange(m_ModifyPropertyChangeListenerImpl, this));

        // Sets the initial SaveCookie state, since no modified event has fired yet.
        this.onModifyChange();
    }

    public Project getProject() {
        return m_Project;
    }

    private FileObject m_ChildFolder = null;

    /**
     * findBrother with an empty extension looks next to the primary file for an entry with the
     * same base name and no extension, e.g. net.topo pairs with net; a plain file of that name is
     * not taken.
     */
    private void findChildFolder() {
        FileObject brother = FileUtil.findBrother(getPrimaryFile(), "");
        if (brother != null && brother.isFolder()) {
            m_ChildFolder = brother;
        }
    }

    /**
     * Only return true if we currently have a topology
     */
    public boolean isLoaded() {
        synchronized (this) {
            // isDone is also true after the load threw or was cancelled, so this reports a
            // finished attempt, not necessarily a usable topology.
            return m_FTopo != null && m_FTopo.isDone();
        }
    }

    @Override
    public String toString() {
        return "DO[" + this.getPrimaryFile().getName() + "]";
    }

    /**
     * TODO: RemoveMe
     */
    public ITopology getTopology() {
        // TopoLoader uses invokeAndWait, so waiting for it on the event thread would block that
        // thread forever.
        assert !SwingUtilities.isEventDispatchThread() : "NONE EDT";

        Future<ITopology> currentFutur;

        // Checking and creating the Future under the monitor makes concurrent callers share one
        // load instead of each submitting their own.
        synchronized (this) {
            currentFutur = m_FTopo;
            if (currentFutur == null) {
                m_FTopo = getProject().getLookup().lookup(IProjectExecutorPool.class).getExecutor("").submit(new TopoLoader());
            }
            currentFutur = m_FTopo;
        }
        // Blocks until loaded; returns null after printing the cause if the load failed or the
        // wait was interrupted. A failed load is dropped so the next call loads again.
        try {
            return currentFutur.get();
        }
        catch (InterruptedException | ExecutionException ex) {
            Exceptions.printStackTrace(ex);
            // An interrupted wait keeps the Future, so the load it started can still be reused by
            // a later call.
            if (ex instanceof ExecutionException) {
                synchronized (this) {
                    // Only clears the Future this call waited on; if another thread already
                    // replaced or dropped it, that newer state is kept.
                    if (m_FTopo == currentFutur) {
                        m_FTopo = null;
                    }
                }
            }
            return null;
        }
    }

    /**
     * We delete the object
     */
    public void destroyTopo() {
        synchronized (this) {
            m_FTopo = null;
            // Dropping the strong reference lets the weakly registered topology listener be
            // collected, so the old topology stops changing this object's modified flag.
            m_TopoModifiedPropertyChangeListenerImpl = null;
        }
    }

    @Override
    protected FileObject handleRename(String newName) throws IOException {
        // The primary file is renamed first; if that throws, the sibling folder is left untouched.
        FileObject newFileObject = super.handleRename(newName);
        if (null != m_ChildFolder) {
            // The sibling folder gets the same new base name to keep the pairing findChildFolder
            // relies on; a failure of the folder rename itself is printed and does not undo the
            // file rename.
            FileLock lock = m_ChildFolder.lock();
            try {
                m_ChildFolder.rename(lock, newName, "");
            }
            catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            finally {
                lock.releaseLock();
            }
        }
        return newFileObject;
    }

    @Override
    protected Node createNodeDelegate() {
        // The node gets the cookie-set lookup, so the cookies assigned here, including a
        // SaveCookie added later, show up in it.
        return new TopologyPageNode(this, this.getLookup());
    }

    @Override
    public boolean isCopyAllowed() {
        return true;
    }

    @Override
    public Lookup getLookup() {
        // Exposes the cookie set as the lookup, so cookies assigned or removed later are visible
        // to lookup clients.
        return this.getCookieSet().getLookup();
    }

    public void saveOutsideEdt() throws IOException {
        assert !SwingUtilities.isEventDispatchThread() : "NONEEDT";

        try {
            // Permission is checked before getTopology, so an unauthorized save never triggers a
            // topology load.
            ProjectSecurity.of(getPrimaryFile()).checkPermission(TopologyPermission.UPDATE);
            ITopology topology = getTopology();
            if (topology == null) {
                throw new IOException("Could not load topology");
            }
            PageTools.savePage(topology, this.getPrimaryFile());
        }
        catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException("Could not save due to security", ex);
        }
    }

    public void save() throws IOException {
        // saveOutsideEdt must not run on the event thread, so there it runs in a background
        // worker; the call then returns before the save finishes, and its exceptions do not reach
        // this caller.
        if (SwingUtilities.isEventDispatchThread()) {
            new ErrorDisplayingWorker() {

                @Override
                protected Void doInBackground() throws Exception {
                    TopologyDataObject.this.saveOutsideEdt();
                    return null;
                }
            }.execute();
        }
        else {
            saveOutsideEdt();
        }
    }

    /**
     * Clearing the flag removes the SaveCookie through the PROP_MODIFIED listener if it was set;
     * dropping the Future makes the next getTopology reload the file and lose unsaved edits.
     */
    public void discard() {
        this.setModified(false);
        synchronized (this) {
            m_FTopo = null;
        }
    }

    public void onModifyChange() {
        // Assigning an instance replaces any earlier SaveCookie, and assigning none removes it, so
        // the cookie is present exactly while the object is modified.
        if (this.isModified()) {
            this.getCookieSet().assign(SaveCookie.class, new TopoSaveCookie());
        }
        else {
            this.getCookieSet().assign(SaveCookie.class);
        }
    }

    /**
     * Waits for a pending load without holding this object's lock, then moves the topology's
     * lifecycle to UNKNOWN before dropping it.
     */
    public void removePageData() {
        // Clearing the modified flag first removes the SaveCookie before the topology is torn
        // down.
        this.setModified(false);
        Future<ITopology> pending;
        synchronized (this) {
            pending = m_FTopo;
        }
        if (pending != null) {
            try {
                ITopology t = pending.get();
                t.executeInsideTopology(new Runnable() {
                    @Override
                    public void run() {
                        // Get Logic from TopologyLifeCycleManager
                        ILifeCycleManager tlm = t.getLookup().lookup(ILifeCycleManager.class);
                        // FIXME: Execute on teardown hook in lifecylce manager
                        tlm.changeState(ILifeCycleManager.State.UNKNOWN);
                    }
                });
            }
            catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
            catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        synchronized (this) {
            m_FTopo = null;
            // FIXME: remove topology listener
        }
    }

    /**
     * Save action published while the object is modified; it checks update permission against the
     * owning project and then delegates to save, so on the event thread the write runs in the
     * background. Authorization failures here are only logged, not rethrown.
     */
    private class TopoSaveCookie implements SaveCookie {

        @Override
        public void save() throws IOException {
            Project project = FileOwnerQuery.getOwner(TopologyDataObject.this.getPrimaryFile());
            try {
                ProjectSecurity.of(project).checkPermission(TopologyPermission.UPDATE);
                TopologyDataObject.this.save();
            }
            catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }

        @Override
        public String toString() {
            return TopologyDataObject.this.getPrimaryFile().getName();
        }
    }

    /**
     * Needed to mark the topology as dirty if changes occured in the topology
     */
    private class TopoModifiedPropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Copies the topology's modified value onto this data object, which in turn updates
            // the SaveCookie through the PROP_MODIFIED listener.
            if ("modified".equals(evt.getPropertyName()))
            {
                TopologyDataObject.this.setModified((Boolean)evt.getNewValue());
            }
        }
    }

    /**
     * Listen to the DataObject isModified changes to mark window as dirty.
     */
    private class DataObjectModfiyPropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Other property changes of this object, such as its name, are ignored.
            if (DataObject.PROP_MODIFIED.equals(evt.getPropertyName()))
            {
                TopologyDataObject.this.onModifyChange();
            }
        }
    }

    /**
     * Reads the file's text on the executor thread, then builds the model and wires its change
     * listener on the event thread. The model's current modified state is copied onto this object,
     * so a freshly loaded topology starts with a matching SaveCookie.
     */
    private class TopoLoader implements Callable<ITopology> {

        @Override
        public ITopology call() throws Exception {
            final String xmlContent = PageTools.loadPage(TopologyDataObject.this.getPrimaryFile());
            // Carries the model out of the event-thread runnable back to the executor thread.
            final AtomicReference<ITopology> ref = new AtomicReference<>();

            // invokeAndWait returns only after the runnable finished, so ref is set by the time
            // call returns; an exception inside the runnable surfaces as InvocationTargetException
            // and fails the Future.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    ITopology topotype = PageTools.loadPage(xmlContent, m_Project);
                    ITopologyChangeSupport changeSupport = topotype.getLookup().lookup(ITopologyChangeSupport.class);
                    synchronized (TopologyDataObject.this) {
                        // In case somebody has access to our this on another thread
                        m_TopoModifiedPropertyChangeListenerImpl = new TopoModifiedPropertyChangeListenerImpl();
                        changeSupport.addPropertyChangeListener(WeakListeners.propertyChange(m_TopoModifiedPropertyChangeListenerImpl, changeSupport));
                    }

                    // Synchronises the flag once at load time, because the listener only reports
                    // later changes.
                    TopologyDataObject.this.setModified(changeSupport.isModified());
                    ref.set(topotype);
                }

            });
            return ref.get();
        }

    }
}
