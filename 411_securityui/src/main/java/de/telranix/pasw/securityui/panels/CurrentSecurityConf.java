/*
 * Panel that shows the state, name and UUID of the current security realm and keeps them current.
 * The constructor subscribes to the security state's "State" property, the subject's properties
 * and the lookup results for realm configuration and realm. Every event funnels into
 * startUpdateRunnable, which runs update on the EDT. update rereads everything from the security
 * manager's lookup and rewrites all labels, so event contents are never used. At design time
 * nothing is subscribed, and update leaves the designer's placeholder texts in place.
 */
package de.telranix.pasw.securityui.panels;

import com.google.common.base.Joiner;

import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Color;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * Show the name, the UUID and some kind of state of the current security realm
 */
public class CurrentSecurityConf extends javax.swing.JPanel {

    /**
     * Null at design time; update only dereferences it outside design time.
     */
    private final ISecurityManager m_SecManager;
    /**
     * Kept in a field because the state, subject and realms are given only weak wrappers of it;
     * without this strong reference the listener could be collected and updates would stop.
     */
    private final PropConfigChangeListener m_PropChangeListener = new PropConfigChangeListener();
    /**
     * Lookup results are kept in fields so they stay reachable while their listeners are attached.
     */
    private Lookup.Result<IRealmConfiguration> m_RealmConfigResult;
    /**
     * One instance serves both the realm-configuration result and the realm result.
     */
    private LookupListenerImpl m_LookupListenerImpl;
    protected ISecurityState m_SecState;
    protected Lookup.Result<ISecurityRealm> m_LookupResultRealm;
    private ISubject m_Subject;

    /**
     * Creates new form CurrentSecurityConf
     */
    public CurrentSecurityConf() {
        // Components must exist before the first update writes into them.
        initComponents();

        if (!Beans.isDesignTime()) {
            m_SecManager = SecurityUtils.getDefault();
            // The security manager's lookup is expected to contain an ISecurityState; it is
            // dereferenced on the next line.
            m_SecState = m_SecManager.getLookup().lookup(ISecurityState.class);

            // When the state change we show this.
            m_SecState.addPropertyChangeListener("State",
                    WeakListeners.propertyChange(m_PropChangeListener, m_SecState));

            // Listen to the realmConfiguration
            m_RealmConfigResult = m_SecManager.getLookup().lookupResult(IRealmConfiguration.class);
            // Registered on the configuration result directly and on the realm result through a
            // weak wrapper.
            m_LookupListenerImpl = new LookupListenerImpl();
            m_RealmConfigResult.addLookupListener(m_LookupListenerImpl);

            // Get the ISecurityRealm
            m_LookupResultRealm = m_SecManager.getLookup().lookupResult(ISecurityRealm.class);

            // On realm changes we update the GUI
            m_LookupResultRealm.addLookupListener(WeakListeners.create(LookupListener.class,
                    m_LookupListenerImpl, m_LookupResultRealm));
            // Subject property changes, such as a login or logout, also trigger an update.
            m_Subject = m_SecManager.getLookup().lookup(ISubject.class);
            m_Subject.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChangeListener,
                    m_Subject));
        } else {
            // The field is final, so this branch must assign it too.
            m_SecManager = null;
        }

        // Update the GUI
        startUpdateRunnable();
    }

    /**
     * Creates and lays out the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbName = new javax.swing.JLabel();
        lbNameContent = new javax.swing.JLabel();
        lbState = new javax.swing.JLabel();
        jUUID = new javax.swing.JLabel();
        lbUUIDContent = new javax.swing.JLabel();
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        lbStateContent = new javax.swing.JLabel();
        lbActiveDirectoryHint = new javax.swing.JLabel();
        linkStateInfo = new org.jdesktop.swingx.JXHyperlink();

        setName("CurrentSecurityConf"); // NOI18N

        java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
        // Minimum sizes per column and row index; the components only use columns 0 and 1 and rows
        // 0 to 2, so column 1 is at least 13 pixels wide and row 1 at least 7 pixels high.
        layout.columnWidths = new int[] {0, 13, 0, 13, 0};
        layout.rowHeights = new int[] {0, 7, 0, 7, 0};
        setLayout(layout);

        org.openide.awt.Mnemonics.setLocalizedText(lbName, org.openide.util.NbBundle.getMessage(CurrentSecurityConf.class, "CurrentSecurityConf.lbName.text")); // NOI18N
        lbName.setName("lbName"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.3;
        add(lbName, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbNameContent, "e.g. Mysql on localhost:333"); // NOI18N
        lbNameContent.setName("lbNameContent"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Internal padding widens the minimum width of the realm name label.
        gridBagConstraints.ipadx = 257;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.6;
        add(lbNameContent, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbState, org.openide.util.NbBundle.getMessage(CurrentSecurityConf.class, "CurrentSecurityConf.lbState.text")); // NOI18N
        lbState.setName("lbState"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.3;
        add(lbState, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jUUID, org.openide.util.NbBundle.getMessage(CurrentSecurityConf.class, "CurrentSecurityConf.jUUID.text")); // NOI18N
        jUUID.setName("jUUID"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.3;
        add(jUUID, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbUUIDContent, "{32424-23425-346345-777}"); // NOI18N
        lbUUIDContent.setName("lbUUIDContent"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 32;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.6;
        add(lbUUIDContent, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        org.openide.awt.Mnemonics.setLocalizedText(lbStateContent, org.openide.util.NbBundle.getMessage(CurrentSecurityConf.class, "CurrentSecurityConf.lbStateContent.text")); // NOI18N
        lbStateContent.setName("lbStateContent"); // NOI18N
        jPanel1.add(lbStateContent);

        // update overwrites this text, leaving it empty unless the Active Directory case applies.
        org.openide.awt.Mnemonics.setLocalizedText(lbActiveDirectoryHint, "(Active Directory)"); // NOI18N
        lbActiveDirectoryHint.setName("lbActiveDirectoryHint"); // NOI18N
        jPanel1.add(lbActiveDirectoryHint);

        org.openide.awt.Mnemonics.setLocalizedText(linkStateInfo, org.openide.util.NbBundle.getMessage(CurrentSecurityConf.class, "CurrentSecurityConf.linkStateInfo.text")); // NOI18N
        linkStateInfo.setName("linkStateInfo"); // NOI18N
        // Clicking the link opens the dialog of state descriptions.
        linkStateInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkStateInfoActionPerformed(evt);
            }
        });
        jPanel1.add(linkStateInfo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.weightx = 0.6;
        // jPanel1 lays out the state text, the Active Directory hint and the link in one
        // left-aligned row.
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Builds one line per current state that has a description, formatted as "translation:
     * description", and shows them joined by newlines in an information dialog. Example: READY
     * with a description plus another state without one yields a single line. States without a
     * description are skipped, so the link is hidden by update when there would be nothing to
     * show.
     */
    private void linkStateInfoActionPerformed(java.awt.event.ActionEvent evt) {
        ArrayList<String> infos = new ArrayList<>(10);
        m_SecState.
                getState().
                forEach((state) -> {
                    String poosStateDescription = m_SecState.getStateDescription(state);

                    if (poosStateDescription != null) {
                        infos.add(String.format("%s: %s", state.getTranslation(),
                                poosStateDescription));
                    }
                });

        NotifyDescriptor.Message message = new NotifyDescriptor.Message(
                Joiner.on("\n").join(infos));
        DialogDisplayer.getDefault().notify(message);
    }

    private javax.swing.JLabel jUUID;
    private javax.swing.JLabel lbActiveDirectoryHint;
    private javax.swing.JLabel lbName;
    private javax.swing.JLabel lbNameContent;
    private javax.swing.JLabel lbState;
    private javax.swing.JLabel lbStateContent;
    private javax.swing.JLabel lbUUIDContent;
    private org.jdesktop.swingx.JXHyperlink linkStateInfo;

    /**
     * Starts the run {@link #update()} in EDT
     */
    private void startUpdateRunnable() {
        // On the EDT the update runs at once, otherwise it is queued there, so listeners fired on
        // any thread can call this.
        Runnable runnable = this::update;
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Update the GUI
     */
    private void update() {
        // Reads and writes Swing components, hence the EDT requirement.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";

        // At design time there is no security manager to read from.
        if (!Beans.isDesignTime()) {
            ISecurityState secState = m_SecState;
            EnumSet<ISecurityState.State> state = secState.getState();
            // A lambda cannot assign a local variable, so this holder records whether any state
            // has a description.
            final AtomicBoolean hasDescription = new AtomicBoolean(false);

            // EnumSet streams in enum declaration order, so the joined text keeps a fixed order.
            List<String> stateTranslations = state.stream().
                    map((s) -> {
                        if (secState.getStateDescription(s) != null) {
                            hasDescription.compareAndSet(false, true);
                        }
                        return s.getTranslation();
                    }).
                    collect(Collectors.toList());

            // Example: two states give "A,B", with no space after the comma.
            lbStateContent.setText(Joiner.on(",").join(stateTranslations));
            // The link is shown only when at least one state has a description.
            linkStateInfo.setVisible(hasDescription.get());

            // Green whenever READY is among the states, even alongside others; red otherwise.
            Color realmStateColor = state.contains(ISecurityState.State.READY)
                    ? new Color(0, 180, 0) : new Color(180, 0, 0);
            lbStateContent.setForeground(realmStateColor);

            // The realm is looked up again on each update and may be absent.
            ISecurityRealm securityRealm = m_SecManager.getLookup().lookup(ISecurityRealm.class);

            // The hint appears only when someone is logged in and the realm's active type is
            // Active Directory; a missing realm or any other type gives an empty string.
            String adHint = SecurityUtils.isLoggedIn() ? Optional.
                    ofNullable(securityRealm).
                    map(ISecurityRealm::getActiveRealm).
                    filter((rT) -> rT == SupportedRealm.ACTIVE_DIRECTORY).
                    map((t) -> "(Active Directory)").
                    orElse("") : "";
            lbActiveDirectoryHint.setText(adHint);

            // Without a realm both labels show "--".
            if (securityRealm != null) {
                lbUUIDContent.setText(securityRealm.getUUID());
                lbNameContent.setText(securityRealm.getName());
            } else {
                // No realm (yet?)
                lbUUIDContent.setText("--");
                lbNameContent.setText("--");
            }
        }
    }

    /**
     * A watched property has changed hence do an update
     */
    private class PropConfigChangeListener implements PropertyChangeListener {

        /**
         * The event itself is ignored; any watched change triggers a full update.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            startUpdateRunnable();
        }
    }

    private class LookupListenerImpl implements LookupListener {

        @Override
        @SuppressWarnings("UseInjectionIntoLookup")
        public void resultChanged(LookupEvent ev) {

            // Add propertyChangeListener to each realm
            m_LookupResultRealm.allInstances().
                    forEach((realm) -> realm.addPropertyChangeListener(WeakListeners.
                    propertyChange(m_PropChangeListener, realm)));

            // Refreshes the labels for the changed configuration or realm set.
            startUpdateRunnable();
        }
    }
}
