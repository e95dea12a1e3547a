/*
 * Shows and edits the per-user passwords of a device configuration in a Swing form. The
 * constructor builds six label/editor rows and then sets the label texts. setConfiguration looks
 * up the ISimplePassword item, binds one text editor to each of five user passwords and a set
 * editor to the homepage mode, and registers the panel as a listener on that item. Each property
 * change the item reports then makes the item validate itself.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.TextElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class SimplePasswordPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{

	/** saves the password configuration instance */
	private ISimplePassword m_Passwd = null;
    private JLabel lbAdmin;
    private JLabel lbDisplay;
    private JLabel lbGuest;
    private JLabel lbHTML;
    private JLabel lbHTMLMode;
    private JLabel lbUser;
    private SetElementEditor seeHTMLMode;
    private TextElementEditor teeAdmin;
    private TextElementEditor teeDisplay;
    private TextElementEditor teeGuest;
    private TextElementEditor teeHTML;
    private TextElementEditor teeUser;

    /** Creates new form SimplePasswordPanel */
    public SimplePasswordPanel()
    {
        // initComponents must run first because updateLanguage writes into the labels it creates;
        // the placeholder label texts set there are replaced at once.
        initComponents();
        updateLanguage();
    }

    private void initComponents()
    {

        teeAdmin = new TextElementEditor();
        teeUser = new TextElementEditor();
        teeGuest = new TextElementEditor();
        lbAdmin = new JLabel();
        lbUser = new JLabel();
        lbGuest = new JLabel();
        lbDisplay = new JLabel();
        teeDisplay = new TextElementEditor();
        lbHTML = new JLabel();
        teeHTML = new TextElementEditor();
        lbHTMLMode = new JLabel();
        seeHTMLMode = new SetElementEditor();

        // The editors get empty labels of their own because each row's caption is the separate
        // JLabel placed to its left.
        teeAdmin.setLabel("");

        teeUser.setLabel("");

        teeGuest.setLabel("");

        lbAdmin.setText("jLabel1");

        lbUser.setText("jLabel2");

        lbGuest.setText("jLabel3");

        lbDisplay.setText("jLabel3");

        teeDisplay.setLabel("");

        lbHTML.setText("jLabel3");

        teeHTML.setLabel("");

        lbHTMLMode.setText("jLabel1");

        // Two columns: a leading-aligned column of labels, a related gap, then a column of editors
        // that prefer 324 pixels but may stretch to Short.MAX_VALUE, so the editors take any extra
        // width when the panel grows.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbUser)
                    .addComponent(lbAdmin)
                    .addComponent(lbGuest)
                    .addComponent(lbDisplay)
                    .addComponent(lbHTML)
                    .addComponent(lbHTMLMode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeHTMLMode, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addComponent(teeHTML, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addComponent(teeDisplay, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addComponent(teeGuest, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addComponent(teeUser, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addComponent(teeAdmin, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row is a baseline-aligned label/editor pair at preferred height, stacked Admin,
        // User, Guest, Display, HTML and homepage mode; the final gap prefers 136 pixels and can
        // grow, so extra height collects below the last row instead of stretching the editors.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(teeAdmin, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbAdmin))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(teeUser, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUser))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(teeGuest, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbGuest))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(teeDisplay, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDisplay))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(teeHTML, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbHTML))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHTMLMode)
                    .addComponent(seeHTMLMode, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(136, Short.MAX_VALUE))
        );
    }

    @Override
    public void setConfiguration(final IConfiguration configuration)
	{

		// If the configuration holds no ISimplePassword item, m_Passwd becomes null, the editors
		// keep whatever elements they had, and no listener is registered here.
		m_Passwd = configuration
				.getConfigurationItem(ISimplePassword.class);
		if (m_Passwd != null)
		{
			// Each Users constant selects the password element shown in its row.
			teeAdmin.setElement(m_Passwd
					.getPassword(ISimplePassword.Users.Admin));
			teeUser.setElement(m_Passwd
					.getPassword(ISimplePassword.Users.User));
			teeGuest.setElement(m_Passwd
					.getPassword(ISimplePassword.Users.Guest));
			teeDisplay.setElement(m_Passwd
					.getPassword(ISimplePassword.Users.Display));
			teeHTML
					.setElement(m_Passwd.getPassword(ISimplePassword.Users.HTML));

			// The set editor gets both the current mode element and the allowed modes to offer as
			// choices.
			seeHTMLMode.setElement(m_Passwd.getHTMLMode(), m_Passwd.getHTMLModes());

			// Registration comes last, after every editor is bound to its element.
			m_Passwd.addPropertyChangeListener(this);
		}
    }

    @Override
    public void updateLanguage()
    {
        // Label texts are fixed English strings here, while the title is looked up by resource
        // key.
        this.lbAdmin.setText("Admin");
        this.lbUser.setText("User");
        this.lbGuest.setText("Guest");
        this.lbDisplay.setText("Display");
        this.lbHTML.setText("HTML");
        this.lbHTMLMode.setText("Homepage mode");
    }

    /*
     * (non-Javadoc)
     *
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getTitle()
     */
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("Device.Passwords");
    }

    /*
     * (non-Javadoc)
     *
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getOKAction()
     */
    @Override
    public DialogAction getOKAction()
    {
        // No OK or cancel action and no help id are supplied; all three getters return null.
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{

		// Runs for any property change of the password item, whatever its name; m_Passwd is
		// non-null here because setConfiguration adds the listener only after its null check.
		m_Passwd.validate(m_Passwd);
	}

}
