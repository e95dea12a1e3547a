package de.telranix.pasw.extdevice.tools;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.WeakListeners;
import org.xml.sax.SAXException;

/**
 *
 * A MultiFileSystem with an XMLFileSystem (template files) as delegate, which is linked to the license management:
 * The delegate XMLFileSystem will be attached if the license is valid, otherwise it is hidden from view.
 * 
 * 
 */
public abstract class AbstractLayerFileSystem extends MultiFileSystem {
    private boolean m_IsLicensed = false;
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();


    /**
     * Runs before any subclass constructor body, so overrides of getTemplateURL,
     * getTemplateResPath and evalLicensedState must not rely on subclass fields.
     */
    public AbstractLayerFileSystem(boolean isLicensed) {
        // Masks defined in the template layer also apply in any file system that contains this
        // one.
        this.setPropagateMasks(true);
        m_IsLicensed = isLicensed;

        if (m_IsLicensed) {
            addTemplate();
        } else {
            hideTemplate();
        }

        ILicenseManager source = LicenseManager.getDefault();
        // The manager holds the listener only weakly, so registration does not keep this file
        // system alive; the m_PropChgLstnr field keeps the listener alive as long as this object
        // is.
        source.addPropertyChangeListener(
                "LicenseManager.License",
                WeakListeners.propertyChange(
                    m_PropChgLstnr,  // as weakreffered-to-object
                    source)         // as prop-chg-note-sender                     
                );
    }

    /**
     * template resource path 
     * @return URL string of the template layer definition file, used when {@link #getTemplateURL()} returns null
     */
    abstract protected String getTemplateResPath();


    /**
     * Evaluation of the license state for the instance.
     * @return true, if a valid license exists
     */
    abstract protected boolean evalLicensedState();
    
    // derived classes may override this method to supply the template URL directly
    protected URL getTemplateURL() throws MalformedURLException {
        return null;
    }

    private void addTemplate() {
        try {
            URL urlTemp  = getTemplateURL();
            // getTemplateURL takes precedence; the resource path must be a complete URL string.
            URL url   = ( urlTemp != null ? urlTemp :  new URL( getTemplateResPath() ) );
            
            FileSystem delegate = new XMLFileSystem( url );            
            setDelegates( delegate );
        } catch ( SAXException | MalformedURLException exc ) {
            // A layer that cannot be read leaves no delegates, so the file system appears exactly
            // as when unlicensed.
            setDelegates();
            Logger.getLogger( AbstractLayerFileSystem.class.getName() ).log( Level.SEVERE, exc.getLocalizedMessage(), exc );
        }
    }

    private void hideTemplate() {
        setDelegates();
    }


    private class AddTemplateAction implements FileSystem.AtomicAction {
        @Override
        public void run() throws IOException {
            addTemplate();
        }
    }
    private class HideTemplateAction implements FileSystem.AtomicAction {
        @Override
        public void run() throws IOException {
            hideTemplate();
        }
    }


    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange( final PropertyChangeEvent evt ) {
            boolean isLicensed = evalLicensedState();
            // Only a real change of state swaps delegates; repeated events with the same state do
            // nothing.
            if ( "LicenseManager.License".equals( evt.getPropertyName() ) &&
                 isLicensed != m_IsLicensed ) {
                try {
                    m_IsLicensed = isLicensed;
                    if ( m_IsLicensed ) {
                        // Swapping delegates inside an atomic action delivers file events once the
                        // swap is complete.
                        runAtomicAction( new AddTemplateAction() );
                    } else {
                        runAtomicAction( new HideTemplateAction() );
                    }
                } catch ( IOException ioexc ) {
                    Logger.getLogger( AbstractLayerFileSystem.class.getName() ).log( Level.SEVERE, ioexc.getLocalizedMessage(), ioexc );
                }
            }
        }
    }



}
