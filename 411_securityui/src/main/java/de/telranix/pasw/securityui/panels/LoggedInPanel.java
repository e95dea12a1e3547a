/*
 * Single-label panel that shows who is logged in and keeps that text current. The constructor
 * subscribes a weakly wrapped listener to the subject's "PROP_USER" property; each change queues
 * update on the EDT, which recomputes the text. getLoggedInText builds the text from the subject's
 * principal, adding "@domain" for Active Directory users where needed. The subject must be set
 * before initComponents, because laying out the label already computes its text.
 */
package de.telranix.pasw.securityui.panels;

import com.google.common.base.Strings;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.BorderLayout;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;

/**
 * Show who is logged in
 */
public class LoggedInPanel extends JPanel {

    /**
     * Strong reference to the listener; the subject only holds a weak wrapper of it.
     */
    private UserChangeListner m_userChangeListner;
    private ISubject m_Subject;

    /**
     * Creates new form LoggedInPanel.
     */
    public LoggedInPanel() {

        if (!Beans.isDesignTime()) {
            // Created only outside design time, where there is a subject to listen to.
            m_userChangeListner = new UserChangeListner();
            m_Subject = SecurityUtils.getDefault().getLookup().lookup(ISubject.class);
            // To catch login and logout
            m_Subject.addPropertyChangeListener("PROP_USER",
                    WeakListeners.propertyChange(m_userChangeListner, m_Subject)
            );
        }

        // Runs after m_Subject is set, because the label's initial text is computed from it.
        initComponents();
    }

    /**
     * Call us when we have to update
     */
    private void update() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        lbInfo.setText(getLoggedInText());
    }

    /**
     * Creates and lays out the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbInfo = new JLabel();

        setName("LoggedInPanel"); // NOI18N
        setLayout(new BorderLayout());

        lbInfo.setHorizontalAlignment(SwingConstants.LEFT);
        // Initial text; later changes arrive through update.
        lbInfo.setText(getLoggedInText());
        lbInfo.setHorizontalTextPosition(SwingConstants.LEFT);
        lbInfo.setName("lbInfo"); // NOI18N
        add(lbInfo, BorderLayout.CENTER);
    }

    /**
     * Once the logged in user changed we update the panel
     */
    private class UserChangeListner implements PropertyChangeListener {

        @Override
        @SuppressWarnings("UseInjectionIntoLookup")
        public void propertyChange(PropertyChangeEvent evt) {
            // Only user changes count, and the update is queued with invokeLater so update's EDT
            // assertion holds whatever thread fires the event.
            if ("PROP_USER".equals(evt.getPropertyName())) {
                // Update this panel
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        update();
                    }
                });
            }
        }
    }

    @SuppressWarnings("UseInjectionIntoLookup")
    private String getLoggedInText() {
        String ret;
        // At design time there is no subject, so a fixed placeholder name is shown.
        if (Beans.isDesignTime()) {
            ret = "User";
        } else {
            Object principal = m_Subject.getPrincipal();
            // No principal means no one is logged in; a principal that is not an IUser is shown as
            // "??".
            if (principal != null) {
                if (principal instanceof IUser) {
                    String userPostfix = "";
                    String userName = ((IUser) principal).getName();

                    // In the scope of active directory we have to append the domain-name to the
                    // username
                    ISecurityRealm realm = SecurityUtils.getDefault().getLookup().
                            lookup(ISecurityRealm.class);
                    // Without a realm the name is shown without a suffix.
                    if (realm != null) {
                        String domain = realm.getDomain();
                        SupportedRealm activeRealm = realm.getActiveRealm();
                        if (SupportedRealm.ACTIVE_DIRECTORY.
                                equals(activeRealm) && !"admin".
                                        equals(userName)
                                && !Strings.isNullOrEmpty(domain) && !userName.contains(domain)) {
                            userPostfix = "@" + domain;
                        }
                    }
                    // The name, with any suffix, fills the LoggedIn message's placeholder.
                    ret = Bundle.LoggedIn(userName + userPostfix);
                } else {
                    ret = Bundle.LoggedIn("??");
                }
            } else {
                ret = Bundle.NotLoggedIn();
            }
        }
        return ret;
    }

    private JLabel lbInfo;
}
