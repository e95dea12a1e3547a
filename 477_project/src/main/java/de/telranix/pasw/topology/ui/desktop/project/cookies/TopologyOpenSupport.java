/*
 * Opens, edits and closes the editor window of one topology page, with permission checks. The
 * constructor takes the project and device manager from the given lookup, listens for changes to
 * the set of open projects, and reloads the devices. open checks READ on the project and shows one
 * window, created lazily and reused. edit opens it and then enters edit mode if UPDATE is granted.
 * These methods run on the event thread, and the window is closed once its project is no longer
 * open.
 */
package de.telranix.pasw.topology.ui.desktop.project.cookies;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.ReloadDevicesController;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.topology.project.security.TopologyPermission;
import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;
import de.telranix.pasw.topology.ui.desktop.project.ui.TopologyTopComponent;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoViewCookie;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.ui.OpenProjects;
import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * This is a simple implementation of {@link OpenCookie} and {@link EditCookie}
 * which tries to open an editor component in AWT-EventQueue thread.
 */
public class TopologyOpenSupport implements OpenCookie, CloseCookie, EditCookie, PropertyChangeListener {

    private final TopologyDataObject m_DataObject;
    private final GridVisProject m_Project;
    private final IProjectDeviceManager m_DeviceManager;
    /**
     * Null until the first openSecure and again after close, so the next open builds a fresh
     * window.
     */
    private TopologyTopComponent m_TopComponent;
    private final MultiDataObject.Entry m_DOEntry;

    public TopologyOpenSupport( MultiDataObject.Entry entry, Lookup lookup ) {
        m_DOEntry = entry;
        m_DataObject = (TopologyDataObject) m_DOEntry.getDataObject();
        m_Project = lookup.lookup( GridVisProject.class );
        m_DeviceManager = lookup.lookup( IProjectDeviceManager.class );

        OpenProjects openprojects = OpenProjects.getDefault();
        // A weak listener keeps the global OpenProjects registry from holding this object alive.
        openprojects.addPropertyChangeListener( WeakListeners.propertyChange( this, openprojects ) );

        // reload devices
        ReloadDevicesController deviceReloader = new ReloadDevicesController( m_DeviceManager );
        try {
            // A failed device reload is only logged as a warning, so construction still succeeds.
            deviceReloader.reloadDevices();
        }
        catch ( Exception ex ) {
            Logger.getLogger( TopologyOpenSupport.class.getName() ).log( Level.WARNING,
                "Could not reload devices", ex );
        }
    }

    @Override
    public void open() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        try {
            ProjectSecurity.of(m_Project).checkPermission(TopologyPermission.READ);
            openSecure();
        }
        catch ( AuthorizationException ex ) {
            SecurityUtils.getFailsafeLog().log( ex );
        }
    }

    /**
     * Does no permission check of its own; open is the entry point that checks.
     */
    public void openSecure() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        if ( m_TopComponent == null ) {
            m_TopComponent = new TopologyTopComponent( m_Project, m_DataObject );
        }

        // These three calls show the window, raise it and give it focus.
        m_TopComponent.open();
        m_TopComponent.toFront();
        m_TopComponent.requestActive();
    }

    @Override
    public void edit() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        open();
        try {
            ProjectSecurity.of(m_DataObject).checkPermission(TopologyPermission.UPDATE);
            // The view cookie comes from the window's lookup. If none is present, the page stays
            // open without entering edit mode.
            ITopoViewCookie viewCookie = m_TopComponent.getLookup().lookup( ITopoViewCookie.class );
            if ( viewCookie != null ) {
                viewCookie.enterEdit();
            }
        }
        catch ( AuthorizationException ex ) {
            SecurityUtils.getFailsafeLog().log( ex );
        }
    }

    @Override
    public boolean close() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        boolean result = false;
        if ( m_TopComponent != null ) {
            // Returns whether the window agreed to close, or false when none was open. The
            // reference is dropped even if the window refuses to close.
            result = m_TopComponent.close();
            m_TopComponent = null;
        }
        return result;
    }

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        if ( OpenProjects.PROPERTY_OPEN_PROJECTS.equals( evt.getPropertyName() ) ) {
            if ( !OpenProjects.getDefault().isProjectOpen( m_Project ) ) {
                // close asserts the event thread, so it is scheduled there once this project is no
                // longer among the open projects.
                SwingUtilities.invokeLater( () -> {
                    close();
                } );
            }
        }
    }

}
