/*
 * Passes license changes on to one change listener. The constructor registers an inner listener
 * with the default license manager for the "LicenseManager.License" property. Each such event is
 * forwarded as a ChangeEvent whose source is the original event's source.
 */
package de.telranix.pasw.project.base.state.license;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.spi.state.IErrorStateWatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LicenseWatcher implements IErrorStateWatcher {

    /**
     * Holds at most one listener, and a later setChangeListener call replaces it. Events that
     * arrive while it is null are dropped.
     */
    private ChangeListener m_Listener = null;

    public LicenseWatcher() {
        ILicenseManager licManager = LicenseManager.getDefault();

        licManager.addPropertyChangeListener("LicenseManager.License", new InternalListener());
    }

    @Override
    public void setChangeListener(ChangeListener listener) {
        m_Listener = listener;
    }

    private class InternalListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            if (m_Listener != null) {
                m_Listener.stateChanged(new ChangeEvent(evt.getSource()));
            }
        }
    }
}
