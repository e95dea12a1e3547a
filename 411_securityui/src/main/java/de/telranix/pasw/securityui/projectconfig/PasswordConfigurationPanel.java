/*
 * Edits a project's admin password in two bound fields and saves it through the project database's
 * plugin configuration. The constructor ties each PasswordElementEditor to an Element, and both
 * elements share one PropertyChangeSupport; element changes run validatePassword, which marks
 * problems on the repeat field. load must run first: it records the project that getConfiguration,
 * store and clear use, reads the stored value and flag, and sets the hint label. store writes an
 * MD5 hex digest of the first field and sets the flag to true; clear writes null and false.
 */
package de.telranix.pasw.securityui.projectconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.tools.MD5Generator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

/**
 * Panel to create a password for a project. The password is stored in the
 * plugin configuration of the project database.
 */
public class PasswordConfigurationPanel extends JPanel implements ILoadStoreConfig {
    private Project m_Project = null;
    /**
     * Value read from the "Telranix.Password" key by load, or "" when the key has none; store
     * compares a freshly computed MD5 hex digest against it to decide whether to write.
     */
    private String m_Password = "";
    private final Element<String> m_AdminPassword;
    private final Element<String> m_AdminPassword2;

    /**
     * Parsed from "Telranix.UsePassword" by load and returned by isActive; stays false until load
     * runs.
     */
    private boolean m_UsePassword = false;
    /**
     * Held strongly by this field because the elements only get weak wrappers of it; without the
     * field the listener could be garbage-collected and validation would stop.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    /**
     * One support object, with this panel as source, shared by both elements.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;

    /**
     * Listens to his elements.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events whose names end in ":Failure" or ":Enabled" are skipped; every other element
            // change reruns validatePassword.
            if (!evt.getPropertyName().endsWith(":Failure") && !evt.getPropertyName().endsWith(":Enabled"))
                validatePassword();
        }
    }

    /**
     * Creates new form PasswordConfigurationPanel
     */
    public PasswordConfigurationPanel() {
        initComponents();
        m_PropertyChangeSupport = new PropertyChangeSupport(this);

        m_AdminPassword = new Element("ADMIN_PASSWORD", m_PropertyChangeSupport);
        m_AdminPassword.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl,
                                                                               m_AdminPassword));
        m_AdminPassword2 = new Element("ADMIN_PASSWORD2", m_PropertyChangeSupport);
        m_AdminPassword2.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl,
                                                                                m_AdminPassword2));

        // Attaches each element to its editor field; validatePassword and store read the typed
        // values only through these elements.
        tfPassword.setElement(m_AdminPassword);
        tfPasswordRepeat.setElement(m_AdminPassword2);
    }

    /**
     * @return The plugin configuration of this panel.
     */
    private IPluginConfiguration getConfiguration() {
        // Walks project lookup, then IDatabaseManager, then its lookup, then IDatabase, and
        // returns null if either lookup finds nothing; it reads m_Project, so load must have run.
        IPluginConfiguration result = null;
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        if (manager != null) {
            IDatabase db = manager.getLookup().lookup(IDatabase.class);
            if (db != null)
                result = db.getPluginConfiguration("Telranix.Password");
        }

        return result;
    }

    @Override
    public void load(Project prjct) throws Exception {
        // Must come first: getConfiguration, and through it store and clear, use this project
        // rather than their own argument.
        m_Project = prjct;
        IPluginConfiguration config = getConfiguration();
        // Requires the project to provide a database manager and a database, since
        // getConfiguration returns null otherwise.
        m_Password = config.getConfiguration("Telranix.Password");
        if (m_Password == null)
            m_Password = "";

        // Boolean.valueOf gives true only for "true" in any letter case; a missing key (null) or
        // any other text gives false.
        m_UsePassword = Boolean.valueOf(config.getConfiguration("Telranix.UsePassword"));
        // The hint tells whether a password is already stored, judged only by whether the stored
        // value is non-empty.
        if (m_Password.isEmpty())
            lbNote.setText(Bundle.PasswordIsEmptyHint());
        else
            lbNote.setText(Bundle.PasswordIsSetHint());
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbPassword = new javax.swing.JLabel();
        lbNote = new javax.swing.JLabel();
        javax.swing.JLabel lbNoteLabel = new javax.swing.JLabel();
        tfPassword = new de.telranix.pasw.configurationui.PasswordElementEditor();
        lbPassword1 = new javax.swing.JLabel();
        tfPasswordRepeat = new de.telranix.pasw.configurationui.PasswordElementEditor();

        setName("Form"); // NOI18N

        lbPassword.setText(org.openide.util.NbBundle.getMessage(PasswordConfigurationPanel.class, "LabelPassword")); // NOI18N
        lbPassword.setName("lbPassword"); // NOI18N

        // Initial text only; load replaces it with the empty or set hint.
        lbNote.setText(org.openide.util.NbBundle.getMessage(PasswordConfigurationPanel.class, "PasswordIsEmptyHint")); // NOI18N
        lbNote.setName("lbNote"); // NOI18N

        lbNoteLabel.setText(org.openide.util.NbBundle.getMessage(PasswordConfigurationPanel.class, "PasswordNote")); // NOI18N
        lbNoteLabel.setName("lbNoteLabel"); // NOI18N

        tfPassword.setName("tfPassword"); // NOI18N

        lbPassword1.setText(org.openide.util.NbBundle.getMessage(PasswordConfigurationPanel.class, "PasswordConfigurationPanel.lbPassword1.text")); // NOI18N
        lbPassword1.setName("lbPassword1"); // NOI18N

        tfPasswordRepeat.setName("tfPasswordRepeat"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbPassword)
                    .addComponent(lbNoteLabel)
                    .addComponent(lbPassword1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfPassword, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbNote)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(tfPasswordRepeat, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword)
                    .addComponent(tfPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword1)
                    .addComponent(tfPasswordRepeat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbNote)
                    .addComponent(lbNoteLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean isActive(Project p) throws Exception {
        // Ignores the argument and reports the flag from the last load.
        return m_UsePassword;
    }

    @Override
    public void store(Project prjct) throws Exception {
        // A failed validation aborts with a localized IOException before anything is written.
        if (!validatePassword())
            throw new IOException(Bundle.ErrorMsg_Password());

        IPluginConfiguration config = getConfiguration();
        String password = m_AdminPassword.getValue();

        try {
            // An empty first field writes nothing, so an existing password and flag stay as they
            // are.
            if (!password.isEmpty()) {
                MD5Generator md5 = new MD5Generator();
                md5.update(password);
                String pass = md5.getHexString();
                // Writes only when the digest differs: re-entering the stored password gives the
                // same hex string and skips both writes, while a new password writes its digest
                // and sets the flag to true.
                if (!m_Password.equals(pass)) {
                    config.writeConfiguration("Telranix.Password", pass);
                    config.writeConfiguration("Telranix.UsePassword", Boolean.toString(true));
                }
            }
        } catch (NoSuchAlgorithmException ex) {
            // The checked NoSuchAlgorithmException is wrapped so callers only see IOException.
            throw new IOException("Could not generate md5!", ex);
        }
    }

    @Override
    public void clear(Project prjct) throws Exception {
        // Removes the password by writing null and turns the flag off; like store, it depends on
        // load having set m_Project.
        IPluginConfiguration config = getConfiguration();
        config.writeConfiguration("Telranix.Password", null);
        config.writeConfiguration("Telranix.UsePassword", Boolean.toString(false));
    }

    /**
     * Checks that the repeated password is given and matches
     * <code>m_AdminPassword</code>; marks a failure on <code>m_AdminPassword2</code> otherwise.
     * @return <code>true</code> if the passwords are valid.
     */
    private boolean validatePassword() {
        boolean ret = true;

        // First check fails only when the first field has text and the repeat is empty; for
        // example "abc" with "" gives the verify message. Every other case resets an earlier
        // failure on the repeat field.
        if (Strings.isNullOrEmpty(m_AdminPassword.getValue())
            || !Strings.isNullOrEmpty(m_AdminPassword2.getValue())) {
            m_AdminPassword2.resetFailure();
        } else {
            ret = false;
            m_AdminPassword2.setFailure(true, Bundle.PasswordPanel_Error_VerifyPassword());
        }

        // Runs only if the first check passed. "abc" with "abd" fails with the match message, and
        // "" with "x" passes the first check but fails here because the values differ; both empty
        // or both "abc" return true.
        if (ret && !m_AdminPassword.getValue().equals(m_AdminPassword2.getValue())) {
            ret = false;
            m_AdminPassword2.setFailure(true, Bundle.PasswordPanel_Error_PasswordMatch());
        }

        return ret;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbNote;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbPassword1;
    private de.telranix.pasw.configurationui.PasswordElementEditor tfPassword;
    private de.telranix.pasw.configurationui.PasswordElementEditor tfPasswordRepeat;
    // End of variables declaration//GEN-END:variables
}
