/*
 * Edits Active Directory settings that live as string properties in the security realm found
 * through the default security manager's lookup. refreshContent first sets the AD-enabled checkbox
 * and the visibility of the dependent sections, then loads every AD property into checkboxes, text
 * fields and a two-column role table. A listener on the security state's "State" property repeats
 * that load on the event dispatch thread whenever the state changes. Checkbox handlers switch
 * dependent controls on and off, such as the bind-user fields, the certificate button, the port
 * and the host caption. Saving passes the panel itself to ActiveDirectoryConfigSaver, while the
 * public getters and getTable expose the edited values.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRoleManager;
import de.telranix.pasw.securitycommon.ad.LicenseValidator;
import de.telranix.pasw.securitycommon.ad.util.AdPermissionTester;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * Stacks two parts vertically: pnlAdConfig (checkbox, settings grid, role table) on top and
 * pnlPermissions (help caption, help text, save button) below.
 */
public class AdConfigPanel extends JPanel {

    private static final Logger LOGGER = Logger.getLogger(AdConfigPanel.class.getName());
    /**
     * Shared log message for SecurityRealmException caught while loading text fields and while
     * handling the SSL checkbox.
     */
    private static final String ERROR_GETTING_WRITABLE_SECURITY_REALM = "Error getting writeable Security Realm";
    /**
     * Resolved through getClass().getResource, so the name is relative to this class's package,
     * which is the same folder that HELP_ICON names as an absolute classpath path.
     */
    private static final String HELP_ICON_NAME = "help16.png";
    private static final String HELP_ICON = "de/telranix/pasw/securityuseredit/adconfig/help16.png";
    /**
     * Loaded once per class through ImageUtilities from the classpath path above.
     */
    public static final ImageIcon ICON = ImageUtilities.loadImageIcon(HELP_ICON, false);
    /**
     * Column indexes into tbRoles: fillTable adds each row as {role, mapping}, so column 0 holds
     * IActiveDirectoryRole objects and column 1 holds the stored mapping string.
     */
    public static final int COLUMN_ASSIGNED_GRIDVIS_ROLE = 0;
    public static final int COLUMN_AD_ROLES = 1;
    /**
     * Held in a strong field because it is registered only through a WeakListeners wrapper;
     * without this reference the delegate could be garbage collected and state changes would stop
     * refreshing the panel.
     */
    private final PropertyChangeListener m_SecStatePropChangeListner = new SecStateChangeListener();
    private final ISecurityState m_SecState;
    /**
     * Supplies the list of roles that fillTable turns into table rows; it is looked up once and is
     * not null-checked before use.
     */
    private final IActiveDirectoryRoleManager m_ActiveDirectoryRoleManager;
    /**
     * Help icon URL added to checkbox captions; it must be set before addHelpIconsAndToolTips runs
     * in the constructor.
     */
    private final URL m_HelpIconUrl;

    /**
     * Components exist only after initComponents, so it must come first. The constructor loads no
     * realm data; values appear only after refreshContent is called or the security state fires a
     * change.
     */
    public AdConfigPanel() {
        initComponents();
        lbSave.setVisible(false);
        initHelpTextArea();
        m_HelpIconUrl = getClass().getResource(HELP_ICON_NAME);
        ISecurityManager secManager = SecurityUtils.getDefault();
        m_SecState = secManager.getLookup().lookup(ISecurityState.class);
        // Listens only to the "State" property; the weak wrapper removes itself from m_SecState
        // once the delegate listener is collected.
        m_SecState.addPropertyChangeListener("State", WeakListeners.propertyChange(m_SecStatePropChangeListner, m_SecState));

        m_ActiveDirectoryRoleManager = secManager.getLookup().lookup(IActiveDirectoryRoleManager.class);
        // Replaces the placeholder model from initComponents. The renderers are installed
        // afterwards because setModel on a JTable rebuilds its columns by default, which would
        // discard renderers set on the old columns.
        tbRoles.setModel(new AdRolesTableModel());
        TableColumn gvRoleCol = tbRoles.getColumnModel().getColumn(COLUMN_ASSIGNED_GRIDVIS_ROLE);
        TableCellRenderer adRoleRenderer = new AdRoleRenderer();
        gvRoleCol.setCellRenderer(adRoleRenderer);
        TableColumn adRolesCol = tbRoles.getColumnModel().getColumn(COLUMN_AD_ROLES);
        TableCellRenderer adRolesAssignmentRenderer = new AdRolesAssignmentRenderer();
        adRolesCol.setCellRenderer(adRolesAssignmentRenderer);
        AdRolesTableHeader adRolesTableHeader = new AdRolesTableHeader(tbRoles);
        // Installs the custom header for the table; it is built around tbRoles, so it is created
        // after the table exists.
        tbRoles.setTableHeader(adRolesTableHeader);
        addHelpIconsAndToolTips();
        handleTableRowSelection();

    }

    /**
     * sets the text of the text-pane to the help-text of the selected role and sets the caption of the permission-label -
     * due to that the permissions panel is updated without the user needing extra clicks
     */
    private void handleTableRowSelection() {
        // With single selection, getSelectedRow below always names the one row the help text
        // belongs to.
        ListSelectionModel selectionModel = tbRoles.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionModel.addListSelectionListener(e -> {
            int selectedRow = tbRoles.getSelectedRow();
            // -1 means nothing is selected, for example after fillTable clears all rows, so the
            // caption and help text are blanked too.
            if (selectedRow != -1) {
                // Column 0 is COLUMN_ASSIGNED_GRIDVIS_ROLE, where fillTable stores the role object
                // whose help text is shown.
                Object tableValue = tbRoles.getValueAt(selectedRow, 0);
                if (tableValue instanceof IActiveDirectoryRole) {
                    IActiveDirectoryRole adRole = (IActiveDirectoryRole) tableValue;
                    tpPermissions.setText(adRole.getHelpText());
                    // The caption comes from the resource bundle and gets a trailing colon, e.g.
                    // "Permissions" becomes "Permissions:".
                    lbPermissions.setText(String.format("%s:", Bundle.AdConfigurationPanel_Role_Permission_List_Caption()));
                } else {
                    tpPermissions.setText("");
                    lbPermissions.setText("");
                }
            } else {
                tpPermissions.setText("");
                lbPermissions.setText("");
            }
        });
    }

    /**
     * A fully transparent background (alpha 0) on the text pane and an opaque-free viewport let
     * the panel background show through; the paragraph attributes replace the existing ones and
     * justify the help text.
     */
    private void initHelpTextArea() {
        scpPermissions.getViewport().setOpaque(false);
        scpPermissions.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        tpPermissions.setBackground(new Color(0, 0, 0, 0));

        SimpleAttributeSet attribs = new SimpleAttributeSet();
        StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_JUSTIFIED);
        tpPermissions.setParagraphAttributes(attribs, true);
    }

    /**
     * The checkboxes get their help icon here through AdConfigPanelUtils, using the same bundle
     * keys as initComponents for their text, while the labels already got theirs in
     * initComponents. Every tooltip passes through MultilineTooltip.splitToolTip.
     */
    private void addHelpIconsAndToolTips() {
        String adEnabledTxt = NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbAdEnabled.text");
        AdConfigPanelUtils.addIconToCheckboxText(cbAdEnabled, adEnabledTxt, m_HelpIconUrl);
        cbAdEnabled.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_Ad_Enabled()));
        // search-base label
        lbSearchDN.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_SearchDN()));
        // host label
        lbHostName.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_HostName()));
        //port
        lbPort.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_Port()));
        // user search filter label
        lbSearchFilter.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_UserSearchFilter()));
        // domain filter label
        lbDomain.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_Domain()));
        String authTxt = NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbAnonymusAuthentication.text");
        AdConfigPanelUtils.addIconToCheckboxText(cbAnonymusAuthentication, authTxt, m_HelpIconUrl);
        cbAnonymusAuthentication.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_AnonymusAuthentication()));
        String sslTxt = NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbSSL.text");
        AdConfigPanelUtils.addIconToCheckboxText(cbSSL, sslTxt, m_HelpIconUrl);
        cbSSL.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_SSL()));
        // bind user name label
        lbUsername.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_BindUser_Name()));
        lbPassword.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_BindUser_PWD()));
        lbCertificate.setToolTipText(MultilineTooltip.splitToolTip(Bundle.AdConfigurationPanel_ToolTips_SSL_Certificate()));
    }

    /**
     * True only when the checkbox is both enabled and selected, so a selected checkbox that
     * setAdEnabledFlag disabled (no AD permission, or no realm) still hides the settings.
     */
    private boolean shouldShowAdConfigSettings() {
        return cbAdEnabled.isEnabled() && cbAdEnabled.isSelected();
    }

    /**
     * Hides or shows the settings grid, the role table, the permissions caption and the help text
     * together; the save panel is not touched and stays visible.
     */
    private void setSubPanelVisibility() {
        boolean shouldEnable = shouldShowAdConfigSettings();
        pnlSettings.setVisible(shouldEnable);
        pnlRoles.setVisible(shouldEnable);
        lbPermissions.setVisible(shouldEnable);
        scpPermissions.setVisible(shouldEnable);
    }

    /**
     * Called with the inverse of the anonymous-authentication state, so bind user and password can
     * be edited only when anonymous login is off.
     */
    private void setBindUserEnabledState(boolean shouldEnable) {
        tfUsername.setEnabled(shouldEnable);
        pwField.setEnabled(shouldEnable);
    }

    /**
     * The certificate import button is usable only while the SSL checkbox is selected.
     */
    private void setSslCertificateSelectorEnabledState(boolean checked) {
        btFileChooser.setEnabled(checked);
    }

    /**
     * *************** DATA-LOAD METHODS ****************
     */
    void refreshContent() {
        // Sets the enabled flag and section visibility first, then loads all other properties even
        // if the sections end up hidden. The realm may be null; each loader handles that case
        // itself.
        ISecurityManager secManager = SecurityUtils.getDefault();
        ISecurityRealm realm = secManager.getLookup().lookup(ISecurityRealm.class);
        setAdEnabledFlag(realm);
        initAdProps();
    }

    /**
     * Order matters: setSslRequiredFlag runs before initTextFields because the host caption and
     * the default port both read isSslEnabled().
     */
    private void initAdProps() {
        ISecurityManager secManager = SecurityUtils.getDefault();
        ISecurityRealm realm = secManager.getLookup().lookup(ISecurityRealm.class);
        setAnonymusAuthenticationFlag(realm);
        setSslRequiredFlag(realm);
        initTextFields(realm);
        setChosenCertificate(realm);
        fillTable(realm);
    }

    /**
     * A null realm leaves every field with its previous text. An exception in one setter skips the
     * rest, so e.g. a failure in setUrl leaves search filter, domain and bind user unchanged.
     */
    private void initTextFields(ISecurityRealm realm) {
        if (realm != null) {
            try {
                setSearchCN(realm);
                syncHostNameCaptionPostfixToSslState();
                setUrl(realm);
                setSearchFilterProperty(realm);
                setDomainProperty(realm);
                setBindUserProperties(realm);
            } catch (SecurityRealmException ex) {
                LOGGER.log(Level.WARNING, ERROR_GETTING_WRITABLE_SECURITY_REALM, ex);
            } catch (GeneralSecurityException | IOException ex) {
                LOGGER.log(Level.WARNING, "Error decrypting BindUser Password from SecurityRealm", ex);
            }

        }
    }

    /**
     * A missing domain property clears the field to an empty string.
     */
    private void setDomainProperty(ISecurityRealm realm) throws SecurityRealmException {
        String domainProp = ActiveDirectoryProperties.DOMAIN();
        String filterProp = realm.getProperty(domainProp).orElse("");
        tfDomain.setText(filterProp);
    }

    /**
     * Three cases. With no valid license the checkbox is disabled and cleared. With a null realm
     * it is only disabled, and its selection is kept. Otherwise it is selected only if the
     * property equals exactly "true" (so "TRUE" counts as off) and enabled only if the logged-in
     * user has AD permissions.
     */
    private void setAdEnabledFlag(ISecurityRealm realm) {
        if (LicenseValidator.isLicenseValidForAD()) {
            if (realm != null) {
                String adEnabledProp = ActiveDirectoryProperties.AD_ENABLED_PROPERTY();
                try {
                    Optional<String> property = realm.getProperty(adEnabledProp);
                    boolean isEnabled = property.orElse("").equals("true");
                    cbAdEnabled.setSelected(isEnabled);
                    boolean shouldBeEnabled = AdPermissionTester.userWithAdPermissionsLoggedIn();
                    cbAdEnabled.setEnabled(shouldBeEnabled);
                } catch (SecurityRealmException ex) {
                    String msg = String.format("Could not get Property %s", adEnabledProp);
                    LOGGER.log(Level.FINE, msg, ex);
                }
            } else {
                cbAdEnabled.setEnabled(false);
            }
        } else {
            cbAdEnabled.setEnabled(false);
            cbAdEnabled.setSelected(false);
        }
        // Runs in every branch so the sections always match the checkbox state just set.
        setSubPanelVisibility();
    }

    /**
     * A null realm only enables the checkbox, leaving its selection and the bind-user fields as
     * they were; a read failure changes nothing and is only logged.
     */
    private void setAnonymusAuthenticationFlag(ISecurityRealm realm) {
        if (realm != null) {
            String anonymousProp = ActiveDirectoryProperties.ANONYMOUS_AUTHENTICATION_PROPERTY();
            try {
                Optional<String> anonymous = realm.getProperty(anonymousProp);
                boolean isEnabled = anonymous.orElse("").equals("true");
                cbAnonymusAuthentication.setSelected(isEnabled);
                cbAnonymusAuthentication.setEnabled(true);
                // Keeps the bind-user fields consistent with the loaded flag, the same rule the
                // checkbox handler applies on user clicks.
                setBindUserEnabledState(!isEnabled);
            } catch (SecurityRealmException ex) {
                String msg = String.format("Could not get Property %s", anonymousProp);
                LOGGER.log(Level.WARNING, msg, ex);
            }
        } else {
            cbAnonymusAuthentication.setEnabled(true);
        }
    }

    /**
     * Unlike the anonymous flag, a null realm disables the SSL checkbox; a read failure leaves it
     * unchanged.
     */
    private void setSslRequiredFlag(ISecurityRealm realm) {
        if (realm != null) {
            String sslProp = ActiveDirectoryProperties.SSL_PROPERTY();
            try {
                Optional<String> ssl = realm.getProperty(sslProp);
                boolean isEnabled = ssl.orElse("").equals("true");
                cbSSL.setSelected(isEnabled);
                cbSSL.setEnabled(true);
                setSslCertificateSelectorEnabledState(isEnabled);
            } catch (SecurityRealmException ex) {
                String msg = String.format("Could not get Property %s", sslProp);
                LOGGER.log(Level.WARNING, msg, ex);
            }
        } else {
            cbSSL.setEnabled(false);
        }
    }

    /**
     * The search base is stored under SEARCH_CN_PROPERTY; a missing value shows as an empty field.
     */
    private void setSearchCN(ISecurityRealm realm) throws SecurityRealmException {
        String searchCnProp = ActiveDirectoryProperties.SEARCH_CN_PROPERTY();
        String searchBase = realm.getProperty(searchCnProp).orElse("");
        tfSearchDN.setText(searchBase);
    }

    /**
     * The default filter is used both when the property is absent (orElse) and when it is stored
     * but empty (the isNullOrEmpty check), e.g. a stored "" still shows DEFAULT_SEARCH_PATTERN.
     */
    private void setSearchFilterProperty(ISecurityRealm realm) throws SecurityRealmException {
        String searchPatternProp = ActiveDirectoryProperties.SEARCH_PATTERN_PROPERTY();
        String defSearchFilter = ActiveDirectoryProperties.DEFAULT_SEARCH_PATTERN();
        String filterProp = realm.getProperty(searchPatternProp).orElse(defSearchFilter);
        String searchFilter = Strings.isNullOrEmpty(filterProp) ? defSearchFilter : filterProp;
        tfSearchFilter.setText(searchFilter);
    }

    /**
     * The stored password is encrypted and is decrypted only when non-empty, so an unset password
     * gives an empty field. The username is set before decryption, so a decrypt exception leaves
     * the new username but the old password text.
     */
    private void setBindUserProperties(ISecurityRealm realm) throws SecurityRealmException, GeneralSecurityException, IOException {
        String bindUserProp = ActiveDirectoryProperties.BIND_USER_PROPERTY();
        String bindUser = realm.getProperty(bindUserProp).orElse("");
        tfUsername.setText(bindUser);
        String bindUserPwdProp = ActiveDirectoryProperties.BIND_USER_PWD_PROPERTY();
        String bindUserPwd = realm.getProperty(bindUserPwdProp).orElse("");
        String decodeHashedPassword = bindUserPwd != null && !bindUserPwd.isEmpty() ? PasswordEncryption.decrypt(bindUserPwd) : "";
        pwField.setText(decodeHashedPassword);
    }

    /**
     * A stored port always wins. Only when none is stored does the default come from getPort with
     * the current SSL checkbox state, which is why setSslRequiredFlag must run first. Host
     * defaults to an empty string.
     */
    private void setUrl(ISecurityRealm realm) throws IllegalStateException, SecurityRealmException {
        String urlProp = ActiveDirectoryProperties.HOST_PROPERTY();
        String portProp = ActiveDirectoryProperties.PORT_PROPERTY();
        String host = realm.getProperty(urlProp).orElse("");
        String port = realm.getProperty(portProp).orElse(ActiveDirectoryProperties.getPort(isSslEnabled()));
        tfHostName.setText(host);
        ftfPort.setText(port);
    }

    /**
     * The status label is cleared on each load; only a certificate import later writes a status
     * text into it.
     */
    private void setChosenCertificate(ISecurityRealm realm) {
        if (realm != null) {
            lbChosenCertificate.setText("");
        } else {
            lbChosenCertificate.setText("realm is null!");
        }
    }

    /**
     * Rows are cleared first so repeated loads don't duplicate them. The cast requires the model
     * installed in the constructor to be a DefaultTableModel. Roles are fetched before the realm
     * check, so a null realm leaves an empty table.
     */
    private void fillTable(ISecurityRealm realm) {
        DefaultTableModel model = (DefaultTableModel) tbRoles.getModel();
        model.setRowCount(0);
        List<IActiveDirectoryRole> roles = m_ActiveDirectoryRoleManager.getActiveDirectoryRoles();
        // Checked only when assertions are enabled; otherwise an empty role list simply yields an
        // empty table.
        assert (!roles.isEmpty()) : "AD roles have not been created yet - please check why not!";
        if (realm != null) {
            String currRoleName = "";
            try {
                for (IActiveDirectoryRole role : roles) {
                    currRoleName = role.getName();
                    // Each role's mapping is read from a realm property whose key is the role's
                    // own name; a missing property becomes an empty mapping.
                    String adRolesMapping = realm.getProperty(currRoleName).orElse(""); // NON-NLS
                    model.addRow(new Object[]{role, adRolesMapping});
                    LOGGER.log(Level.FINE, "*** Role: {0}", currRoleName);
                }
            } catch (SecurityRealmException ex) {
                String msg = String.format("Could not get Property %s", currRoleName);
                LOGGER.log(Level.WARNING, msg, ex);
            }
        }
    }

    /**
     * *************** END: DATA-LOAD METHODS ****************
     */

    /**
     * *************** STATE-CHANGE BEHAVIOR ****************
     */
    private class SecStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The event's contents are ignored; any change of "State" triggers a full reload, run
            // directly on the event dispatch thread or queued onto it, because refreshContent
            // touches Swing components.
            Runnable runnable = () -> refreshContent();
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeLater(runnable);
            }
        }
    }

    private void syncNonCustomPortToSslState() {
        // The helper gets the current SSL state and port text, and its result replaces the field
        // text.
        String syncedNonCustomPortToSslState = AdConfigPanelUtils.syncNonCustomPortToSslState(isSslEnabled(), ftfPort.getText());
        ftfPort.setText(syncedNonCustomPortToSslState);
    }

    private void syncHostNameCaptionPostfixToSslState() {
        // The helper starts from the label's current caption rather than the bundle text, so
        // repeated calls build on whatever the previous call produced.
        String syncHostNameCaptionPostfixToSslState = AdConfigPanelUtils.syncHostNameCaptionPostfixToSslState(isSslEnabled(), lbHostName.getText());
        lbHostName.setText(syncHostNameCaptionPostfixToSslState);
    }

    /**
     * Sets both preferred and current width of the role column to 200 pixels; the mapping column
     * is left to the table's resize policy. The constructor does not call this.
     */
    void setColumnWidths() {
        int prefWidth = 200;
        tbRoles.getColumnModel().getColumn(COLUMN_ASSIGNED_GRIDVIS_ROLE).setPreferredWidth(prefWidth);
        tbRoles.getColumnModel().getColumn(COLUMN_ASSIGNED_GRIDVIS_ROLE).setWidth(prefWidth);
    }

    /**
     * All fields below are created in initComponents, which the constructor calls before touching
     * any of them.
     */
    private JPanel pnlAdConfig;
    private JCheckBox cbAdEnabled;
    private JPanel pnlSettings;
    private JLabel lbSearchDN;
    private JTextField tfSearchDN;
    private JCheckBox cbAnonymusAuthentication;
    private JCheckBox cbSSL;
    private JLabel lbHostName;
    private JTextField tfHostName;
    private JLabel lbUsername;
    private JTextField tfUsername;
    private JLabel lbPort;
    private JFormattedTextField ftfPort;
    private JLabel lbPassword;
    private JPasswordField pwField;
    private JLabel lbSearchFilter;
    private JTextField tfSearchFilter;
    private JLabel lbCertificate;
    private JButton btFileChooser;
    private JLabel lbDomain;
    private JTextField tfDomain;
    /**
     * Empty cell of the settings grid that keeps lbChosenCertificate in the last position of the
     * fifth row.
     */
    private Box.Filler filler2;
    private JLabel lbChosenCertificate;
    private JPanel pnlRoles;
    private JScrollPane scpRoles;
    private JTable tbRoles;
    private JPanel pnlPermissions;
    private JLabel lbPermissions;
    private JScrollPane scpPermissions;
    private JTextPane tpPermissions;
    private JPanel pnlSave;
    private JButton btSave;
    private JLabel lbSave;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {// GEN-BEGIN:initComponents
        pnlAdConfig = new JPanel();
        cbAdEnabled = new JCheckBox();
        pnlSettings = new JPanel();
        lbSearchDN = new JLabel();
        tfSearchDN = new JTextField();
        cbAnonymusAuthentication = new JCheckBox();
        cbSSL = new JCheckBox();
        lbHostName = new JLabel();
        tfHostName = new JTextField();
        lbUsername = new JLabel();
        tfUsername = new JTextField();
        lbPort = new JLabel();
        ftfPort = new JFormattedTextField();
        lbPassword = new JLabel();
        pwField = new JPasswordField();
        lbSearchFilter = new JLabel();
        tfSearchFilter = new JTextField();
        lbCertificate = new JLabel();
        btFileChooser = new JButton();
        lbDomain = new JLabel();
        tfDomain = new JTextField();
        // Zero minimum and preferred size with a 32767 maximum width, so it occupies its grid cell
        // without adding size.
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        lbChosenCertificate = new JLabel();
        pnlRoles = new JPanel();
        scpRoles = new JScrollPane();
        tbRoles = new JTable();
        pnlPermissions = new JPanel();
        lbPermissions = new JLabel();
        scpPermissions = new JScrollPane();
        tpPermissions = new JTextPane();
        pnlSave = new JPanel();
        btSave = new JButton();
        lbSave = new JLabel();
        // Vertical box: pnlAdConfig is added first and pnlPermissions last, giving top-to-bottom
        // order.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Caps the AD section at 450 pixels high so extra height goes to the permissions section
        // below.
        pnlAdConfig.setMaximumSize(new Dimension(32767, 450));
        org.openide.awt.Mnemonics.setLocalizedText(cbAdEnabled, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbAdEnabled.text")); // NOI18N
        cbAdEnabled.setHorizontalTextPosition(SwingConstants.LEADING);
        cbAdEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAdEnabledActionPerformed(evt);
            }
        });
        // With rows set to 5, GridLayout derives the column count from the 20 components added:
        // (20 + 5 - 1) / 5 = 4 columns. Cells fill row by row, so the add order below decides each
        // position and inserting one component shifts all later ones.
        pnlSettings.setLayout(new GridLayout(5, 5, 0, 5));
        lbSearchDN.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbSearchDN, NbBundle.getMessage(AdConfigPanel.class, "AdEnabledPanel.SearchDN.text")); // NOI18N
        lbSearchDN.setIconTextGap(6);
        pnlSettings.add(lbSearchDN);
        pnlSettings.add(tfSearchDN);
        org.openide.awt.Mnemonics.setLocalizedText(cbAnonymusAuthentication, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbAnonymusAuthentication.text")); // NOI18N
        cbAnonymusAuthentication.setHorizontalTextPosition(SwingConstants.LEADING);
        // The 26-pixel left margin lines the checkbox up with the indented labels in the same grid
        // column.
        cbAnonymusAuthentication.setMargin(new Insets(0, 26, 0, 0));
        cbAnonymusAuthentication.setMaximumSize(new Dimension(170, 15));
        cbAnonymusAuthentication.setMinimumSize(new Dimension(170, 15));
        cbAnonymusAuthentication.setPreferredSize(new Dimension(170, 15));
        cbAnonymusAuthentication.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAnonymusAuthenticationActionPerformed(evt);
            }
        });
        pnlSettings.add(cbAnonymusAuthentication);
        org.openide.awt.Mnemonics.setLocalizedText(cbSSL, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.cbSSL.text")); // NOI18N
        cbSSL.setHorizontalTextPosition(SwingConstants.LEADING);
        cbSSL.setMaximumSize(new Dimension(170, 15));
        cbSSL.setMinimumSize(new Dimension(170, 15));
        cbSSL.setPreferredSize(new Dimension(170, 15));
        cbSSL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbSSLActionPerformed(evt);
            }
        });
        pnlSettings.add(cbSSL);
        lbHostName.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbHostName, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbHostName.text")); // NOI18N
        lbHostName.setIconTextGap(6);
        pnlSettings.add(lbHostName);
        pnlSettings.add(tfHostName);
        lbUsername.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbUsername, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbUsername.text")); // NOI18N
        // The 30-pixel left border indents labels that sit in the third grid column, after a field
        // in the second.
        lbUsername.setBorder(BorderFactory.createEmptyBorder(1, 30, 1, 1));
        lbUsername.setIconTextGap(6);
        lbUsername.setMaximumSize(new Dimension(145, 15));
        lbUsername.setMinimumSize(new Dimension(145, 15));
        lbUsername.setPreferredSize(new Dimension(145, 15));
        pnlSettings.add(lbUsername);
        tfUsername.setMaximumSize(new Dimension(Integer.MAX_VALUE, 15));
        tfUsername.setMinimumSize(new Dimension(0, 15));
        tfUsername.setPreferredSize(new java.awt.Dimension(0, 15));
        pnlSettings.add(tfUsername);
        lbPort.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbPort, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbPort.text")); // NOI18N
        lbPort.setIconTextGap(6);
        pnlSettings.add(lbPort);
        // The "#0" pattern formats plain digits with no grouping, so port 3268 shows as "3268"
        // rather than "3,268".
        ftfPort.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        pnlSettings.add(ftfPort);
        lbPassword.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbPassword, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbPassword.text")); // NOI18N
        lbPassword.setBorder(BorderFactory.createEmptyBorder(1, 30, 1, 1));
        lbPassword.setIconTextGap(6);
        lbPassword.setMaximumSize(new Dimension(145, 15));
        lbPassword.setMinimumSize(new Dimension(145, 15));
        lbPassword.setPreferredSize(new Dimension(145, 15));
        pnlSettings.add(lbPassword);
        pwField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 15));
        pwField.setMinimumSize(new Dimension(0, 15));
        pwField.setPreferredSize(new Dimension(0, 15));
        pnlSettings.add(pwField);
        lbSearchFilter.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbSearchFilter, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbSearchFilter.text")); // NOI18N
        lbSearchFilter.setIconTextGap(6);
        pnlSettings.add(lbSearchFilter);
        pnlSettings.add(tfSearchFilter);
        lbCertificate.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbCertificate, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbCertificate.text")); // NOI18N
        lbCertificate.setBorder(BorderFactory.createEmptyBorder(1, 30, 1, 1));
        lbCertificate.setIconTextGap(6);
        lbCertificate.setMaximumSize(new Dimension(145, 15));
        lbCertificate.setMinimumSize(new Dimension(145, 15));
        lbCertificate.setPreferredSize(new Dimension(145, 15));
        pnlSettings.add(lbCertificate);
        org.openide.awt.Mnemonics.setLocalizedText(btFileChooser, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.btFileChooser.text")); // NOI18N
        btFileChooser.setMaximumSize(new Dimension(Integer.MAX_VALUE, 15));
        btFileChooser.setMinimumSize(new Dimension(0, 15));
        btFileChooser.setPreferredSize(new java.awt.Dimension(0, 15));
        btFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFileChooserActionPerformed(evt);
            }
        });
        pnlSettings.add(btFileChooser);
        lbDomain.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/securityuseredit/adconfig/help16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbDomain, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbDomain.text_1")); // NOI18N
        lbDomain.setIconTextGap(6);
        pnlSettings.add(lbDomain);
        pnlSettings.add(tfDomain);
        pnlSettings.add(filler2);
        pnlSettings.add(lbChosenCertificate);
        // Preferred size of the role section; the GroupLayout below lets the scroll pane grow
        // beyond it.
        pnlRoles.setPreferredSize(new Dimension(917, 223));
        // Placeholder model with two titled columns; the constructor replaces it with
        // AdRolesTableModel.
        tbRoles.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Title 1", "Title 2"
                }
        ));
        scpRoles.setViewportView(tbRoles);
        GroupLayout pnlRolesLayout = new GroupLayout(pnlRoles);
        pnlRoles.setLayout(pnlRolesLayout);
        pnlRolesLayout.setHorizontalGroup(pnlRolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(pnlRolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlRolesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scpRoles)
                                .addContainerGap())));
        pnlRolesLayout.setVerticalGroup(pnlRolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 223, Short.MAX_VALUE)
                .addGroup(pnlRolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlRolesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scpRoles, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                                .addContainerGap())));
        GroupLayout pnlAdConfigLayout = new GroupLayout(pnlAdConfig);
        pnlAdConfig.setLayout(pnlAdConfigLayout);
        // Horizontally, the role panel spans the width, the checkbox is followed by a fixed
        // 741-pixel gap, and the settings grid is inset 24 pixels left and 35 right.
        pnlAdConfigLayout.setHorizontalGroup(pnlAdConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlAdConfigLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlAdConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, pnlAdConfigLayout.createSequentialGroup()
                                        .addComponent(pnlRoles, GroupLayout.DEFAULT_SIZE, 925, Short.MAX_VALUE)
                                        .addContainerGap())
                                .addGroup(pnlAdConfigLayout.createSequentialGroup()
                                        .addComponent(cbAdEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(741, 741, 741))
                                .addGroup(GroupLayout.Alignment.TRAILING, pnlAdConfigLayout.createSequentialGroup()
                                        .addGap(24, 24, 24)
                                        .addComponent(pnlSettings, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addGap(35, 35, 35)))));
        // Vertically: checkbox, 27-pixel gap, settings grid, 39-pixel gap, role table, then a gap
        // that absorbs the remaining height.
        pnlAdConfigLayout.setVerticalGroup(pnlAdConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlAdConfigLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbAdEnabled)
                        .addGap(27, 27, 27)
                        .addComponent(pnlSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(39, 39, 39)
                        .addComponent(pnlRoles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        add(pnlAdConfig);
        pnlPermissions.setLayout(new BorderLayout());
        // Style value 1 is Font.BOLD, making the permissions caption bold at 12 points.
        lbPermissions.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        lbPermissions.setHorizontalAlignment(SwingConstants.LEFT);
        lbPermissions.setToolTipText(NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbPermissions.toolTipText", new Object[]{})); // NOI18N
        lbPermissions.setBorder(BorderFactory.createEmptyBorder(1, 25, 5, 25));
        lbPermissions.setPreferredSize(new Dimension(72, 17));
        lbPermissions.setVerticalTextPosition(SwingConstants.TOP);
        pnlPermissions.add(lbPermissions, BorderLayout.NORTH);
        // The 25-pixel side borders match those of the caption above, so caption and help text
        // line up.
        scpPermissions.setBorder(BorderFactory.createEmptyBorder(1, 25, 1, 25));
        tpPermissions.setFont(tpPermissions.getFont());
        scpPermissions.setViewportView(tpPermissions);
        pnlPermissions.add(scpPermissions, BorderLayout.CENTER);
        // Fixed 300x65 area for the save button and its confirmation label; it is transparent so
        // the panel background shows.
        pnlSave.setMinimumSize(new Dimension(300, 65));
        pnlSave.setOpaque(false);
        pnlSave.setPreferredSize(new Dimension(300, 65));
        org.openide.awt.Mnemonics.setLocalizedText(btSave, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.btSave.text")); // NOI18N
        btSave.setMaximumSize(new Dimension(231, 30));
        btSave.setMinimumSize(new Dimension(231, 30));
        btSave.setPreferredSize(new Dimension(231, 30));
        btSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSaveActionPerformed(evt);
            }
        });
        lbSave.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(lbSave, NbBundle.getMessage(AdConfigPanel.class, "AdConfigPanel.lbSave.text")); // NOI18N
        GroupLayout pnlSaveLayout = new GroupLayout(pnlSave);
        pnlSave.setLayout(pnlSaveLayout);
        pnlSaveLayout.setHorizontalGroup(pnlSaveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlSaveLayout.createSequentialGroup()
                        .addContainerGap(28, Short.MAX_VALUE)
                        .addGroup(pnlSaveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(btSave, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbSave, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE))
                        .addGap(26, 26, 26)));
        pnlSaveLayout.setVerticalGroup(pnlSaveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlSaveLayout.createSequentialGroup()
                        .addComponent(btSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbSave)
                        .addContainerGap()));
        // Placed east of the help text in the permissions panel; setSubPanelVisibility never hides
        // pnlSave, so saving stays reachable while AD is off.
        pnlPermissions.add(pnlSave, BorderLayout.EAST);
        add(pnlPermissions);
    }// GEN-END:initComponents

    /**
     * Opens a certificate file chooser; the anonymous subclass's afterSelection runs the import
     * once a file has been chosen.
     */
    private void btFileChooserActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btFileChooserActionPerformed
        ISecurityManager secManager = SecurityUtils.getDefault();
        ISecurityRealm realm = secManager.getLookup().lookup(ISecurityRealm.class);

        SslCertificateFileChooser sslCertificateFileChooser = new SslCertificateFileChooser(null) {
            @Override
            public void afterSelection() {
                try {
                    // On success the status label shows the imported text and an information
                    // dialog shows the restart notice from the bundle.
                    CertImporter.importCertificate(getSelectedCertFile());
                    lbChosenCertificate.setText(Bundle.AdConfigurationPanel_SSL_Certeficate_Imported());
                    NotifyDescriptor descexc = new NotifyDescriptor.Message(Bundle.AdConfigurationPanel_SSL_Restart_Info(), NotifyDescriptor.INFORMATION_MESSAGE);
                    DialogDisplayer.getDefault().notify(descexc);
                } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException ex) {
                    LOGGER.log(Level.WARNING, ex.getLocalizedMessage(), ex);
                    lbChosenCertificate.setText(Bundle.AdConfigurationPanel_SSL_Certeficate_Import_Failed());
                }
            }
        };
        // The chooser is started with an empty string and this panel as the dialog's parent
        // component.
        sslCertificateFileChooser.startFileSelection("", this);
    }// GEN-LAST:event_btFileChooserActionPerformed

    /**
     * enables the certificate selector according to the checkbox and syncs the port and the host-name caption to the SSL
     * state
     */
    private void cbSSLActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbSSLActionPerformed
        // Order matters: the button follows the new SSL state, setUrl reloads the stored host and
        // port (a missing port gets the default for the new SSL state), and only then is the port
        // and host caption synced. The reload replaces any unsaved host or port edits.
        try {
            setSslCertificateSelectorEnabledState(isSslEnabled());
            ISecurityManager secManager = SecurityUtils.getDefault();
            ISecurityRealm realm = secManager.getLookup().lookup(ISecurityRealm.class);
            setUrl(realm);
            syncNonCustomPortToSslState();
            syncHostNameCaptionPostfixToSslState();
        } catch (SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, ERROR_GETTING_WRITABLE_SECURITY_REALM, ex);
        }
    }// GEN-LAST:event_cbSSLActionPerformed

    private void cbAnonymusAuthenticationActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbAnonymusAuthenticationActionPerformed
        // Disables bind user and password while anonymous authentication is selected and enables
        // them when it is cleared.
        setBindUserEnabledState(!isAnonymousAuthEnabled());
    }// GEN-LAST:event_cbAnonymusAuthenticationActionPerformed

    private void cbAdEnabledActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbAdEnabledActionPerformed
        // Visibility is updated first. Properties are reloaded only when the checkbox is turned
        // on, so turning it off keeps the fields' current contents.
        setSubPanelVisibility();
        if (isAdEnabled()) {
            initAdProps();
        }
    }// GEN-LAST:event_cbAdEnabledActionPerformed

    private void btSaveActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSaveActionPerformed
        saveConfigurationWithInstantMessage();
    }// GEN-LAST:event_btSaveActionPerformed

    /**
     * *************** BUTTON HANDLING BEHAVIOR ****************
     */
    public boolean saveConfiguration() {
        // Returns false when any of the listed exceptions occurs, logging it at SEVERE. Other
        // runtime exceptions are not caught and reach the caller.
        boolean savingSuccess = false;
        try {
            ActiveDirectoryConfigSaver.saveConfiguration(this);
            savingSuccess = true;
        } catch (SecurityRealmException | SecurityRealmNeededException | IOException | GeneralSecurityException ex) {
            LOGGER.log(Level.SEVERE, "Error saving configuration!", ex);
        }
        return savingSuccess;
    }

    /**
     * Nothing is shown on failure beyond the log. On success the confirmation label is shown and
     * hidden again by a single-shot Swing Timer after 10000 ms, on the event dispatch thread.
     */
    private void saveConfigurationWithInstantMessage() {
        boolean saved = saveConfiguration();
        if (saved) {
            lbSave.setVisible(true);
            int delayMs = 10000;
            ActionListener taskPerformer = (java.awt.event.ActionEvent ae) -> {
                lbSave.setVisible(false);
            };
            // Each save starts its own timer, so the first one to expire hides the label: saving
            // again 8 seconds after a first save leaves the label visible for only 2 more seconds.
            Timer tick = new Timer(delayMs, taskPerformer);
            tick.setRepeats(false);
            tick.start();
        }
    }

    /**
     * *************** GETTERS & SETTERS ****************
     */
    public boolean isAdEnabled() {
        // Reports selection only, even if the checkbox is disabled, unlike
        // shouldShowAdConfigSettings, which also needs it enabled.
        return cbAdEnabled.isSelected();
    }

    public boolean isSslEnabled() {
        return cbSSL.isSelected();
    }

    /**
     * Exposes the live table whose rows are {role, mapping} pairs as laid out by the COLUMN_
     * constants.
     */
    public JTable getTable() {
        return tbRoles;
    }

    public boolean isAnonymousAuthEnabled() {
        return cbAnonymusAuthentication.isSelected();
    }

    public String getSearchDN() {
        return tfSearchDN.getText();
    }

    public String getHostName() {
        return tfHostName.getText();
    }

    /**
     * Returns the field's current text, which may be empty or an unformatted edit in progress.
     */
    public String getPort() {
        return ftfPort.getText();
    }

    public String getSearchFilterProperty() {
        return tfSearchFilter.getText();
    }

    public String getDomain() {
        return tfDomain.getText();
    }

    public String getBindUser() {
        return tfUsername.getText();
    }

    public String getBindUserPassword() {
        // JPasswordField returns the password as a char array; it is turned into a String for the
        // caller.
        char[] password = pwField.getPassword();
        String pwdStr = String.valueOf(password);
        return pwdStr;
    }
}
