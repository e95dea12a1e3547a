package de.telranix.pasw.securityui;

import de.telranix.pasw.security.spi.IProjectSecurityBinding;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectIconAnnotator;
import org.openide.util.ChangeSupport;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Fügt ein Schloss-Symbol hinzu, wenn das Projekt mit dem Sicherheitssystem verbunden ist.
 * <p>
 * Es gibt z.Z. zwei Varianten des Schloss-Symbols:
 *
 * <ul>
 * <li>Projekt ist gebunden ({@link IProjectSecurityBinding.State#BOUND}).</li>
 * <li>Projekt ist gebunden und aktiv ({@link IProjectSecurityBinding.State#BOUND_ACTIVE}), dass
 * bezieht sich auf die gerade verwendete Instanz.</li>
 * </ul>
 *
 * @see Bundle#Secured()
 */
@org.openide.util.lookup.ServiceProviders({
    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securityui.SecurityProjectIconAnnotater.class),
    @org.openide.util.lookup.ServiceProvider(service = org.netbeans.spi.project.ProjectIconAnnotator.class)
})
public class SecurityProjectIconAnnotater implements ProjectIconAnnotator {

    /**
     * Der Lauscher auf Veränderungen Annotation für das Projektsymbol.
     */
    private final ChangeSupport m_PCS;
    /**
     * Bereits beobachtete Projekte, nach Projektverzeichnispfad.
     */
    private Map<String, ProjectBoundChanged> m_KnownProjects;
    private Image m_BoundImage;
    private Image m_ErrorImage;
 
    /**
     * Konstruktor.
     */
    public SecurityProjectIconAnnotater() {        
        m_PCS = new ChangeSupport(this);
        m_KnownProjects = new HashMap<>();
        m_BoundImage = ImageUtilities.loadImage("de/telranix/pasw/securityui/lock.png");
        m_ErrorImage = ImageUtilities.loadImage("de/telranix/pasw/securityui/lock_error.png");
    }

    /**
     *
     * @see ProjectIconAnnotator#annotateIcon(org.netbeans.api.project.Project,
     * java.awt.Image, boolean).
     */
    @Override
    public Image annotateIcon(final Project p, final Image orig, final boolean openedNode) {
        // Projects without a binding keep their original icon.
        Image ret = orig;
        final IProjectSecurityBinding projSecBinding = p.getLookup().lookup(IProjectSecurityBinding.class);
        if (projSecBinding != null) {
            // Projects are told apart by directory path, so one listener is registered per
            // distinct project directory.
            final String projKey = p.getProjectDirectory().getPath();
            if(!m_KnownProjects.containsKey(projKey)) {
                final ProjectBoundChanged projectBoundChanged = new ProjectBoundChanged();
                // This map holds the only strong reference to the weak listener below. Entries are
                // never removed, so listening continues while the annotator lives.
                m_KnownProjects.put(projKey, projectBoundChanged);
                // This listens to every property of the binding, not just the bound state.
                projSecBinding.addPropertyChangeListener(WeakListeners.propertyChange(projectBoundChanged, projSecBinding));
            }
            
            // BOUND_ACTIVE is checked first, so it wins when both states are present. A BOUND-only
            // project gets the lock_error image. Both overlays sit 8 pixels from the left at the
            // top edge.
            if (projSecBinding.getState().contains(IProjectSecurityBinding.State.BOUND_ACTIVE)) {
                ret = ImageUtilities.mergeImages(ImageUtilities.addToolTipToImage(orig, Bundle.Secured()), m_BoundImage, 8, 0);
            } else if (projSecBinding.getState().contains(IProjectSecurityBinding.State.BOUND)) {
                ret = ImageUtilities.mergeImages(ImageUtilities.addToolTipToImage(orig, Bundle.Secured()), m_ErrorImage, 8, 0);
            }
        }
        return ret;
    }

    /**
     *
     * @see ProjectIconAnnotator#addChangeListener(javax.swing.event.ChangeListener).
     */
    @Override
    public void addChangeListener(final ChangeListener listener) {
        m_PCS.addChangeListener(listener);
    }

    /**
     *
     * @see ProjectIconAnnotator#removeChangeListener(javax.swing.event.ChangeListener).
     */
    @Override
    public void removeChangeListener(final ChangeListener listener) {
        m_PCS.removeChangeListener(listener);
    }

    /**
     * Benachrichtigt alle Lauscher auf Änderungen an diesem {@link ProjectIconAnnotator}
     */
    public void fire() {
        m_PCS.fireChange();
    }

    private static class ProjectBoundChanged implements PropertyChangeListener 
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt) 
        {
            // The listener is static, so it reaches the annotator through the default lookup. Any
            // binding change notifies every listener, not just the listener for the changed
            // project.
            Lookup.getDefault().lookup(SecurityProjectIconAnnotater.class).fire();
        }        
    }
}
