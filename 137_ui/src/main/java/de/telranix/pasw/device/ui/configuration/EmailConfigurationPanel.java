/*
 * Swing panel that edits the email item of a device configuration: server, sender, account,
 * password, authentication type, subject, and per-record addresses and message texts. It is
 * registered as a configuration sub-panel service; an instance is asked through willCreatePanel
 * whether a configuration has an email item, and createNewPanel then builds a separate panel bound
 * to that configuration. setConfiguration first drops any earlier binding, then fills the
 * captions, hands each configuration element to its editor, sizes the record spinner to the record
 * count and listens for property changes. Moving the spinner loads the selected record's address
 * and text, and every non-failure property change re-validates the configuration. close releases
 * the listener and detaches all editors.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmailConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.SpinnerNumberModel;

/**
 * Panel to edit email configuration
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4000)
public class EmailConfigurationPanel extends javax.swing.JPanel implements
        IConfigurationSubPanel, java.beans.PropertyChangeListener {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public EmailConfigurationPanel() {
        // initComponents must run first, since every field used below and in setConfiguration is
        // created there.
        initComponents();
        // Gives the read-only hint area the same background as the record group panel, so it reads
        // as text rather than as an input field.
        taEmailMessageHint.setBackground(pnlEmailConfiguration.getBackground());
    }

    /**
     * creates an instance of the panel
     * 
     * @param device
     *            parent device
     * @param config
     *            configuration to edit
     * @return ConfigurationSubPanel
     */
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Builds a fresh panel instead of binding this instance, so the registered instance stays
        // unbound; the device argument is not used. If config is null or has no email item,
        // setConfiguration leaves the new panel with detached editors.
        EmailConfigurationPanel panel = new EmailConfigurationPanel();
        panel.setConfiguration(config);

        return panel;
    }

    /**
     * checks if device supports email configuration
     * 
     * @param device
     *            device to configure
     * @param config
     *            configuration to edit
     * @return true if can be configured
     */
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // config must be non-null here, as it is dereferenced directly, unlike in
        // setConfiguration, which checks for null.
        return config.hasConfigurationItem(IEmailConfiguration.class);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Creates every widget; the "jLabel1" caption texts set below are overwritten by
        // updateLanguage, except lbEmailConfigHint, which setConfiguration fills or hides.
        lbEmailConfigHint = new javax.swing.JLabel();
        lbEmailServer = new javax.swing.JLabel();
        teeEmailServer = new de.telranix.pasw.configurationui.TextElementEditor();
        teeSender = new de.telranix.pasw.configurationui.TextElementEditor();
        lbSender = new javax.swing.JLabel();
        lbAccountName = new javax.swing.JLabel();
        teeAccountName = new de.telranix.pasw.configurationui.TextElementEditor();
        lbPassword = new javax.swing.JLabel();
        lbAuthentificationType = new javax.swing.JLabel();
        seeAuthentificationType = new de.telranix.pasw.configurationui.SetElementEditor<IEmailConfiguration.AuthentificationType>();
        lbSubject = new javax.swing.JLabel();
        teeSubject = new de.telranix.pasw.configurationui.TextElementEditor();
        pnlEmailConfiguration = new javax.swing.JPanel();
        lbEmailAddress = new javax.swing.JLabel();
        teeEmailAddress = new de.telranix.pasw.configurationui.TextElementEditor();
        lbEmailConfigNr = new javax.swing.JLabel();
        spEmailConfigNr = new javax.swing.JSpinner();
        lbEmailText = new javax.swing.JLabel();
        teeEmailText = new de.telranix.pasw.configurationui.MultiLineTextElementEditor();
        // Local only: the scroll pane is reachable solely as the parent of the hint text area it
        // wraps.
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        taEmailMessageHint = new javax.swing.JTextArea();
        peePassword = new de.telranix.pasw.configurationui.PasswordElementEditor();

        setName("Form"); // NOI18N

        lbEmailConfigHint.setText("jLabel1");
        lbEmailConfigHint.setName("lbEmailConfigHint"); // NOI18N

        lbEmailServer.setText("jLabel1");
        lbEmailServer.setName("lbEmailServer"); // NOI18N

        teeEmailServer.setName("teeEmailServer"); // NOI18N

        teeSender.setName("teeSender"); // NOI18N

        lbSender.setText("jLabel1");
        lbSender.setName("lbSender"); // NOI18N

        lbAccountName.setText("jLabel1");
        lbAccountName.setName("lbAccountName"); // NOI18N

        teeAccountName.setName("teeAccountName"); // NOI18N

        lbPassword.setText("jLabel1");
        lbPassword.setName("lbPassword"); // NOI18N

        lbAuthentificationType.setText("jLabel1");
        lbAuthentificationType.setName("lbAuthentificationType"); // NOI18N

        seeAuthentificationType.setName("seeAuthentificationType"); // NOI18N

        lbSubject.setText("jLabel1");
        lbSubject.setName("lbSubject"); // NOI18N

        teeSubject.setName("teeSubject"); // NOI18N

        pnlEmailConfiguration.setName("pnlEmailConfiguration"); // NOI18N

        lbEmailAddress.setText("jLabel1");
        lbEmailAddress.setName("lbEmailAddress"); // NOI18N

        teeEmailAddress.setName("teeEmailAddress"); // NOI18N

        lbEmailConfigNr.setText("jLabel1");
        lbEmailConfigNr.setName("lbEmailConfigNr"); // NOI18N

        spEmailConfigNr.setName("spEmailConfigNr"); // NOI18N
        // Each spinner value change reloads the address and message text editors for the chosen
        // record number through setEmailConfig.
        spEmailConfigNr.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spEmailConfigNrStateChanged(evt);
            }
        });

        lbEmailText.setText("jLabel1");
        lbEmailText.setName("lbEmailText"); // NOI18N

        teeEmailText.setName("teeEmailText"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Hint area is read-only, wraps at word boundaries and prefers 5 rows by 20 columns; its
        // text comes from getEmailTextHint in setConfiguration.
        taEmailMessageHint.setColumns(20);
        taEmailMessageHint.setEditable(false);
        taEmailMessageHint.setLineWrap(true);
        taEmailMessageHint.setRows(5);
        taEmailMessageHint.setWrapStyleWord(true);
        taEmailMessageHint.setName("taEmailMessageHint"); // NOI18N
        jScrollPane1.setViewportView(taEmailMessageHint);

        // Inner record group: a label column and a field column; the spinner is fixed at 55 pixels
        // wide, while the hint scroll pane, message editor and address editor share a preferred
        // width of 196 and may grow.
        javax.swing.GroupLayout pnlEmailConfigurationLayout = new javax.swing.GroupLayout(pnlEmailConfiguration);
        pnlEmailConfiguration.setLayout(pnlEmailConfigurationLayout);
        pnlEmailConfigurationLayout.setHorizontalGroup(
            pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlEmailConfigurationLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbEmailConfigNr)
                    .addComponent(lbEmailAddress)
                    .addComponent(lbEmailText))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                    .addComponent(spEmailConfigNr, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(teeEmailText, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                    .addComponent(teeEmailAddress, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically: spinner row, address row, a message editor fixed at 110 pixels high, then
        // the hint scroll pane, which starts at 56 pixels and takes any extra height.
        pnlEmailConfigurationLayout.setVerticalGroup(
            pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlEmailConfigurationLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(spEmailConfigNr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmailConfigNr))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailAddress)
                    .addComponent(teeEmailAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlEmailConfigurationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailText)
                    .addComponent(teeEmailText, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))
        );

        peePassword.setName("peePassword"); // NOI18N

        // Outer layout: the optional hint label on top, then six caption/editor rows (editors
        // preferring 220 pixels wide), then the record group panel stretching to fill the rest.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSubject)
                    .addComponent(lbEmailServer)
                    .addComponent(lbAuthentificationType)
                    .addComponent(lbPassword)
                    .addComponent(lbAccountName)
                    .addComponent(lbSender))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(peePassword, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(teeAccountName, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(teeSender, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(teeEmailServer, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(seeAuthentificationType, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(teeSubject, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lbEmailConfigHint, javax.swing.GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addContainerGap(73, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlEmailConfiguration, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The password row is pinned to 20 pixels high; the other editor rows use their preferred
        // heights, aligned on the caption baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbEmailConfigHint)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailServer)
                    .addComponent(teeEmailServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSender)
                    .addComponent(teeSender, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAccountName)
                    .addComponent(teeAccountName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword)
                    .addComponent(peePassword, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAuthentificationType)
                    .addComponent(seeAuthentificationType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSubject)
                    .addComponent(teeSubject, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlEmailConfiguration, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * The cast holds because the spinner's model is a SpinnerNumberModel with Integer values, both
     * the JSpinner default and the one installed in setConfiguration.
     */
    private void spEmailConfigNrStateChanged(javax.swing.event.ChangeEvent evt) {
        setEmailConfig(((Integer) spEmailConfigNr.getValue()).intValue());
    }

    /**
     * Calls closeIntern first so the panel never stays registered on, or bound to, a previous
     * configuration; a null config or one without an email item leaves everything detached and
     * m_EmailConfig null.
     */
    private void setConfiguration(IConfiguration config) {
        closeIntern();
        if ((config != null) && config.hasConfigurationItem(IEmailConfiguration.class)) {
            m_EmailConfig = config.getConfigurationItem(IEmailConfiguration.class);
            // Captions are set before values; updateLanguage only touches labels and the group
            // border, not the bound elements.
            updateLanguage();
            String emailconfighint = m_EmailConfig.getEmailConfigHint();
            if (emailconfighint != null) {
                lbEmailConfigHint.setText(emailconfighint);
            } else {
                // A null hint disables and hides the label; GroupLayout by default leaves hidden
                // components out of the layout, so the server row moves up.
                lbEmailConfigHint.setEnabled(false);
                lbEmailConfigHint.setVisible(false);
            }
            teeEmailServer.setElement(m_EmailConfig.getSMTPServer());
            // The editors get empty labels; their captions come from the separate JLabel column
            // filled by updateLanguage.
            teeEmailServer.setLabel("");
            teeSender.setElement(m_EmailConfig.getMailFrom());
            teeSender.setLabel("");
            teeAccountName.setElement(m_EmailConfig.getEmailAccount());
            teeAccountName.setLabel("");
            peePassword.setElement(m_EmailConfig.getPassword());
            // The editor receives both the current authentication type and the set of allowed
            // types to choose from.
            seeAuthentificationType.setElement(m_EmailConfig.getAuthentificationType(),
                    m_EmailConfig.getAuthentificationTypes());
            teeSubject.setElement(m_EmailConfig.getSubject());
            teeSubject.setLabel("");
            // Records are numbered from 1: value 1, minimum 1, maximum the record count, step 1;
            // with 3 records the spinner offers 1, 2 and 3. A count below 1 makes the
            // SpinnerNumberModel constructor throw IllegalArgumentException, because the start
            // value 1 would lie above the maximum.
            SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_EmailConfig.getNumberEmailRecords(), 1);
            spEmailConfigNr.setModel(model);
            // Loads record 1 explicitly so the address and text editors match the spinner's start
            // value.
            setEmailConfig(1);
            String mtext = m_EmailConfig.getEmailTextHint();
            taEmailMessageHint.setText(mtext);
            // Registered only when a configuration was bound; closeIntern removes it again, so
            // each bind is matched by one unbind.
            m_EmailConfig.addPropertyChangeListener(this);
        }
    }

    /**
     * confignr is the 1-based number from the spinner; m_EmailConfig must be bound, as it is
     * dereferenced without a check.
     */
    private void setEmailConfig(int confignr) {
        teeEmailAddress.setElement(m_EmailConfig.getEmailAddress(confignr));
        teeEmailText.setElement(m_EmailConfig.getEmailText(confignr));
    }

    /**
     * Each caption is looked up by its resource key; the group panel's titled border is rebuilt on
     * every call. Values in the editors are not touched.
     */
    public void updateLanguage() {
        String mtext = ResourceTool.getResource("EmailConfig.SMTPServer");
        lbEmailServer.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.MailFrom");
        lbSender.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.AccountName");
        lbAccountName.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.Password");
        lbPassword.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.Authentification");
        lbAuthentificationType.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.Subject");
        lbSubject.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.EmailConfiguration");
        pnlEmailConfiguration.setBorder(javax.swing.BorderFactory.createTitledBorder(mtext));
        mtext = ResourceTool.getResource("EmailConfig.ConfigNr");
        lbEmailConfigNr.setText(mtext);
        mtext = ResourceTool.getResource("EmailConfig.EmailAddress");
        lbEmailAddress.setText(mtext);
        // The address editor's own label is cleared here as well, since lbEmailAddress carries its
        // caption.
        teeEmailAddress.setLabel("");
        mtext = ResourceTool.getResource("EmailConfig.EmailText");
        lbEmailText.setText(mtext);
    }

    /**
     * Any property change on the bound configuration triggers a full validate(), except events
     * whose names end in ":Failure": a name "X" causes validation, "X:Failure" is ignored. The
     * null check ignores events arriving after closeIntern has unbound the configuration.
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        if (!evt.getPropertyName().endsWith(":Failure") && (m_EmailConfig != null)) {
            m_EmailConfig.validate();
        }
    }

    /**
     * The title is looked up by resource key on every call, so it follows the current resource
     * language.
     */
    public String getTitle() {
        return ResourceTool.getResource("EmailConfig.Panel.Title");
    }

    /**
     * @return always <code>null</code>, this panel has no OK action
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * @return always <code>null</code>, this panel has no cancel action
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * @return the help id of this panel
     */
    public String getHelpID() {
        return "PASW.Config.Email";
    }

    /**
     * Empty: values are loaded only by setConfiguration and setEmailConfig, so nothing is re-read
     * here.
     */
    public void reload() {
    }

    /**
     * Empty: the panel itself writes nothing back to the configuration on commit.
     */
    public void commit() {
    }

    /**
     * After close, m_EmailConfig is null and all editors are detached until setConfiguration binds
     * a configuration again.
     */
    public void close() {
        closeIntern();
    }

    /**
     * Can be called repeatedly: once m_EmailConfig is null the listener removal is skipped, and
     * the editors are simply detached again. setConfiguration relies on this on a fresh panel,
     * where no configuration is bound yet.
     */
    private void closeIntern() {
        if (m_EmailConfig != null) {
            m_EmailConfig.removePropertyChangeListener(this);
            m_EmailConfig = null;
        }
        teeEmailAddress.setElement(null);
        teeEmailText.setElement(null);
        teeEmailServer.setElement(null);
        teeSender.setElement(null);
        teeAccountName.setElement(null);
        peePassword.setElement(null);
        // The set editor takes both the value and the allowed set, so both are cleared together.
        seeAuthentificationType.setElement(null, null);
        teeSubject.setElement(null);
    }

    private javax.swing.JLabel lbAccountName;
    private javax.swing.JLabel lbAuthentificationType;
    private javax.swing.JLabel lbEmailAddress;
    private javax.swing.JLabel lbEmailConfigHint;
    private javax.swing.JLabel lbEmailConfigNr;
    private javax.swing.JLabel lbEmailServer;
    private javax.swing.JLabel lbEmailText;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbSender;
    private javax.swing.JLabel lbSubject;
    private de.telranix.pasw.configurationui.PasswordElementEditor peePassword;
    private javax.swing.JPanel pnlEmailConfiguration;
    private de.telranix.pasw.configurationui.SetElementEditor<IEmailConfiguration.AuthentificationType> seeAuthentificationType;
    /**
     * Holds the 1-based record number; its model is replaced with one sized to the record count on
     * each bind.
     */
    private javax.swing.JSpinner spEmailConfigNr;
    /**
     * Read-only hint shown inside the scroll pane; its background is matched to the record group
     * panel in the constructor.
     */
    private javax.swing.JTextArea taEmailMessageHint;
    private de.telranix.pasw.configurationui.TextElementEditor teeAccountName;
    private de.telranix.pasw.configurationui.TextElementEditor teeEmailAddress;
    private de.telranix.pasw.configurationui.TextElementEditor teeEmailServer;
    private de.telranix.pasw.configurationui.MultiLineTextElementEditor teeEmailText;
    private de.telranix.pasw.configurationui.TextElementEditor teeSender;
    private de.telranix.pasw.configurationui.TextElementEditor teeSubject;
    /**
     * The email item currently bound, or null when none; setEmailConfig dereferences it without a
     * check, while propertyChange and closeIntern test it first.
     */
    private IEmailConfiguration m_EmailConfig = null;
}
