/*
 * Lets the user view and edit the email settings of a device configuration in a Swing form.
 * initComponents builds the widgets with placeholder captions and two nested GroupLayouts. The
 * outer layout holds the shared server, sender, account, password, authentication and subject
 * editors. The titled inner panel holds the fields that belong to one numbered email record.
 * setConfiguration must run before the form shows any data: it stores the IEmailConfiguration
 * item, localizes the captions through updateLanguage, hands each value to its element editor,
 * sizes the record spinner and registers the panel as a listener; after that, spinner changes
 * reload the record fields through setEmailConfig and property changes trigger validation.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.MultiLineTextElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.PasswordElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.TextElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEmailConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for editing the email server configuration data
 */
public class EmailConfigurationPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener 
{
    /**
     * Email configuration item taken from the device configuration in setConfiguration; it stays
     * null until a configuration containing such an item is passed, and setEmailConfig reads it
     * without a null check.
     */
    private IEmailConfiguration                    m_EmailConfig = null; 
    private JLabel                                 lbAccountName;
    private JLabel                                 lbAuthentificationType;
    private JLabel                                 lbEmailAddress;
    private JLabel                                 lbEmailConfigHint;
    private JLabel                                 lbEmailConfigNr;
    private JLabel                                 lbEmailServerUrl;
    private JLabel                                 lbEmailText;
    private JLabel                                 lbPassword;
    private JLabel                                 lbSender;
    private JLabel                                 lbSubject;
    private PasswordElementEditor                  peePassword;
    /**
     * Titled inner panel that groups the spinner, email address, email text and message hint,
     * which all depend on the selected record number.
     */
    private JPanel                                 pnlEmailConfiguration;
    private SetElementEditor<IEmailConfiguration.AuthentificationType> seeAuthentificationType;
    /**
     * Selects the email record shown in the inner panel; setConfiguration replaces its model so
     * that its range matches the number of records in the configuration.
     */
    private JSpinner                               spEmailConfigNr;
    private JTextArea                              taEmailMessageHint;
    private TextElementEditor                      teeAccountName;
    private TextElementEditor                      teeEmailAddress;
    private TextElementEditor                      teeEmailServerUrl;
    private MultiLineTextElementEditor             teeEmailText;
    private TextElementEditor                      teeSender;
    private TextElementEditor                      teeSubject;

    /**
     * Constructor
     */
    public EmailConfigurationPanel() 
    {
        // initComponents has to run first because it creates every component used in the next line
        // and in the rest of the class.
        initComponents();
        // Giving the read-only hint area the panel's background makes it look like a label rather
        // than an input field.
        taEmailMessageHint.setBackground(pnlEmailConfiguration.getBackground());
    } // end of EmailConfigurationPanel
    

    /**
     * This method is called from within the constructor to 
     * initialize the form.
     */
    private void initComponents() {
        // create variables
        lbEmailConfigHint = new JLabel();
        lbEmailServerUrl = new JLabel();
        teeEmailServerUrl = new TextElementEditor();
        teeSender = new TextElementEditor();
        lbSender = new JLabel();
        lbAccountName = new JLabel();
        teeAccountName = new TextElementEditor();
        lbPassword = new JLabel();
        lbAuthentificationType = new JLabel();
        seeAuthentificationType = new SetElementEditor<IEmailConfiguration.AuthentificationType>();
        lbSubject = new JLabel();
        teeSubject = new TextElementEditor();
        pnlEmailConfiguration = new JPanel();
        lbEmailAddress = new JLabel();
        teeEmailAddress = new TextElementEditor();
        lbEmailConfigNr = new JLabel();
        spEmailConfigNr = new JSpinner();
        lbEmailText = new JLabel();
        teeEmailText = new MultiLineTextElementEditor(); 
        JScrollPane  spEmailMessageHint =new JScrollPane();
        taEmailMessageHint = new JTextArea();
        peePassword = new PasswordElementEditor();

        // set up UI
        lbEmailConfigHint.setText("jLabel1");
        
        // The "jLabel1" texts are placeholders; updateLanguage overwrites every caption except the
        // hint label, which setConfiguration either fills with the configuration hint or hides.
        lbEmailServerUrl.setText("jLabel1");
        
        lbSender.setText("jLabel1");
        
        lbAccountName.setText("jLabel1");
        
        lbPassword.setText("jLabel1");
        
        lbAuthentificationType.setText("jLabel1");
        
        lbSubject.setText("jLabel1");
        
        lbEmailAddress.setText("jLabel1");
        
        lbEmailConfigNr.setText("jLabel1");
        
        // Each state change of the spinner is forwarded to spEmailConfigNrStateChanged, which
        // loads the address and text of the record with that number.
        spEmailConfigNr.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spEmailConfigNrStateChanged(evt);
            }
        });
        
        lbEmailText.setText("jLabel1");
        
        // The hint area is read-only and wraps at word boundaries; 20 columns by 5 rows is only
        // its preferred size, because the surrounding scroll pane can be stretched by the layout.
        taEmailMessageHint.setColumns(20);
        taEmailMessageHint.setEditable(false);
        taEmailMessageHint.setLineWrap(true);
        taEmailMessageHint.setRows(5);
        taEmailMessageHint.setWrapStyleWord(true);
        spEmailMessageHint.setViewportView(taEmailMessageHint); 
        
        // Inner layout with one column of labels and one column of editors; the editors start at
        // 196 pixels and can grow up to Short.MAX_VALUE, while the spinner stays at a fixed 55
        // pixel width.
        GroupLayout pnlLayout = new GroupLayout(pnlEmailConfiguration);
        pnlEmailConfiguration.setLayout(pnlLayout);
        
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEmailConfigNr)
                    .addComponent(lbEmailAddress)
                    .addComponent(lbEmailText))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spEmailMessageHint, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                    .addComponent(spEmailConfigNr, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(teeEmailText, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                    .addComponent(teeEmailAddress, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically each label shares a baseline with its editor; the email text editor is fixed
        // at 110 pixels high, and only the hint scroll pane, starting at 56 pixels, absorbs extra
        // height.
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(spEmailConfigNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmailConfigNr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailAddress)
                    .addComponent(teeEmailAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailText)
                    .addComponent(teeEmailText, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(spEmailMessageHint, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))
        );
        // Outer layout of this panel itself: the hint label on top, then six label and editor
        // rows, then the inner panel, which takes all remaining space.
        GroupLayout layout = new GroupLayout(this);
        
        this.setLayout(layout);
        
        // Three horizontal sequences share the width: the caption and editor columns with editors
        // starting at 216 pixels, the hint label indented by 10 pixels, and the inner panel
        // between container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSubject)
                    .addComponent(lbEmailServerUrl)
                    .addComponent(lbAuthentificationType)
                    .addComponent(lbPassword)
                    .addComponent(lbAccountName)
                    .addComponent(lbSender))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(peePassword, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(teeAccountName, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(teeSender, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(teeEmailServerUrl, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(seeAuthentificationType, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(teeSubject, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lbEmailConfigHint, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap(57, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlEmailConfiguration, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The password editor is held at 20 pixels height while the other editors keep their
        // preferred height; the inner panel at the bottom stretches to fill what is left.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbEmailConfigHint)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmailServerUrl)
                    .addComponent(teeEmailServerUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSender)
                    .addComponent(teeSender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAccountName)
                    .addComponent(teeAccountName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword)
                    .addComponent(peePassword, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAuthentificationType)
                    .addComponent(seeAuthentificationType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSubject)
                    .addComponent(teeSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlEmailConfiguration, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    
    /**
     * Shows the email configuration selected in the spinner.
     */
    private void spEmailConfigNrStateChanged(ChangeEvent evt) 
    {
        // The cast relies on the spinner holding Integer values, which the SpinnerNumberModel
        // built from int arguments in setConfiguration provides; the value is the 1-based record
        // number.
        this.setEmailConfig((Integer) spEmailConfigNr.getValue());
    } // end of spEmailConfigNrStateChanged
    
    
    /**
     * Sets the device configuration interface.
     * @param config The device configuration.
     */
    @Override
    public void setConfiguration(IConfiguration config) 
    {
        // A configuration without an email item leaves the panel and m_EmailConfig unchanged, so
        // the fields keep their placeholder or previous contents.
        if (config.hasConfigurationItem(IEmailConfiguration.class)) 
        {
            m_EmailConfig = config.getConfigurationItem(IEmailConfiguration.class);
            // Captions are localized only once an email item exists, which is why the placeholder
            // texts from initComponents remain otherwise.
            this.updateLanguage();
            
            // A null hint hides and disables the label, and GroupLayout by default leaves
            // invisible components out; any non-null text, even an empty one, makes the label
            // visible.
            String emailConfigHint = m_EmailConfig.getEmailConfigHint();
            if (emailConfigHint != null) 
            {
                this.lbEmailConfigHint.setText(emailConfigHint);
                this.lbEmailConfigHint.setEnabled(true);
                this.lbEmailConfigHint.setVisible(true);
            } // end if
             else 
            {
                this.lbEmailConfigHint.setEnabled(false);
                this.lbEmailConfigHint.setVisible(false);
            } // end else
            
            // Each text editor receives its configuration element and an empty label, since the
            // separate JLabel in the left column already carries the caption.
            this.teeEmailServerUrl.setElement(m_EmailConfig.getSMTPServer());
            this.teeEmailServerUrl.setLabel("");
            this.teeSender.setElement(m_EmailConfig.getMailFrom());
            this.teeSender.setLabel("");
            this.teeAccountName.setElement(m_EmailConfig.getEmailAccount());
            this.teeAccountName.setLabel("");
            this.peePassword.setElement(m_EmailConfig.getPassword());
            // The authentication editor gets both the current type and the set of permitted types
            // the user may choose from.
            this.seeAuthentificationType.setElement(m_EmailConfig.getAuthentificationType(), 
                                                    m_EmailConfig.getAuthentificationTypes());
            this.teeSubject.setElement(m_EmailConfig.getSubject());
            this.teeSubject.setLabel("");
            
            // Records are numbered from 1 to getNumberEmailRecords in steps of 1, starting at 1;
            // for three records the spinner offers 1, 2 and 3. A count below 1 makes the
            // SpinnerNumberModel constructor throw IllegalArgumentException, because the initial
            // value 1 would exceed the maximum.
            SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_EmailConfig.getNumberEmailRecords(), 1);
            this.spEmailConfigNr.setModel(model);
            // Loads record 1 explicitly so the address and text editors match the spinner's
            // initial value right after its model is replaced.
            this.setEmailConfig(1);
            
            String emailTextHint = m_EmailConfig.getEmailTextHint();
            // Unlike the configuration hint, the message hint is never hidden; a null text simply
            // leaves the read-only area empty.
            this.taEmailMessageHint.setText(emailTextHint);
            
            // register listener for configuration changes
            m_EmailConfig.addPropertyChangeListener(this);
        } // end if
    } // end of setConfiguration
    
    
    /**
     * Sets the email configuration data.
     *
     * @param configNr The email configuration number
     */
    private void setEmailConfig(int configNr) 
    {
        // Fills the record-specific editors with the address and message text of the given 1-based
        // record; m_EmailConfig must already have been set by setConfiguration.
        teeEmailAddress.setElement(m_EmailConfig.getEmailAddress(configNr));
        teeEmailText.setElement(m_EmailConfig.getEmailText(configNr));
    } // end of setEmailConfig
    
    
    /**
     * updates all labels to the applications language.
     */
    @Override
    public void updateLanguage() 
    {
        // Each caption is looked up through ResourceTool by a fixed key, so calling this method
        // again after a language change refreshes every caption in the form.
        String emailServerUrlText = ResourceTool.getResource("EmailConfig.SMTPServer");
        this.lbEmailServerUrl.setText(emailServerUrlText);
        
        String senderText = ResourceTool.getResource("EmailConfig.MailFrom");
        this.lbSender.setText(senderText);
                
        String accountNameText = ResourceTool.getResource("EmailConfig.AccountName");
        this.lbAccountName.setText(accountNameText);
        
        String passwordText = ResourceTool.getResource("EmailConfig.Password");
        this.lbPassword.setText(passwordText);
        
        String authentificationText = ResourceTool.getResource("EmailConfig.Authentification");
        this.lbAuthentificationType.setText(authentificationText);
        
        String subjectText = ResourceTool.getResource("EmailConfig.Subject");
        this.lbSubject.setText(subjectText);
        
        String emailConfigurationText = ResourceTool.getResource("EmailConfig.EmailConfiguration");
        // The inner panel's title lives in its border, so a new titled border with the localized
        // text is created on each call.
        this.pnlEmailConfiguration.setBorder(BorderFactory.createTitledBorder(emailConfigurationText));
        
        String configNrText = ResourceTool.getResource("EmailConfig.ConfigNr");
        this.lbEmailConfigNr.setText(configNrText);
        
        String emailAddressText = ResourceTool.getResource("EmailConfig.EmailAddress");
        this.lbEmailAddress.setText(emailAddressText);
        // Clears the address editor's own label because lbEmailAddress already provides the
        // caption.
        this.teeEmailAddress.setLabel("");
        
        String emailText = ResourceTool.getResource("EmailConfig.EmailText");
        this.lbEmailText.setText(emailText);
    } // end of updateLanguage
    

    /**
     * Called when a property of the email configuration changes;
     * revalidates the configuration unless the change reports a failure.
     *
     * @param  evt  the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) 
    {
        // Events whose property name ends with ":Failure" are ignored; any other change leads to
        // validation, but only once setConfiguration has stored an email item.
        if (!evt.getPropertyName().endsWith(":Failure") && (m_EmailConfig != null)) 
        {
            // The whole email configuration is validated, with the configuration itself passed as
            // the object to check.
            m_EmailConfig.validate(m_EmailConfig);
        } // end if
    } // end of propertyChange

    /**
     * @return The title of the panel.
     */
    @Override
    public String getTitle() {
        // The title is read from the resources on each call, so it follows the current language
        // like the captions.
        return ResourceTool.getResource("EmailConfig.Panel.Title");
    } // end of getTitle
    
    
    /**
     * @return The OK button action.
     */
    @Override
    public DialogAction getOKAction() 
    {
        // No panel-specific OK action is provided, so null is returned.
        return null;
    } // end of getOKAction
    
    
    /**
     * @return The cancel button action.
     */
    public DialogAction getCancelAction() 
    {
        // No panel-specific cancel action is provided either, so null is returned here as well.
        return null;
    } // end of getCancelAction
    
    
    /** returns help id.
     */
    public String getHelpID() {
        // Fixed help identifier for the email configuration page, the same for every language and
        // configuration.
        return "PASW.Config.Email";
    } // end of getHelpID
    
} // end of EmailConfigurationPanel
