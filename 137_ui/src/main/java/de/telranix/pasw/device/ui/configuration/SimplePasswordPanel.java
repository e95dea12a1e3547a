package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.PasswordElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel to edit the simple passwords of a device
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4300)
public class SimplePasswordPanel extends JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;

    /** The Simple Password configuration item */
    private ISimplePassword m_Passwd = null;
    /** The plain text editors for passwords not edited as password */
    private final Map<IUser, TextElementEditor> m_EditorsPlainText = new LinkedHashMap<>();
    /** The password editors */
    private final Map<IUser, PasswordElementEditor> m_EditorsPassword = new LinkedHashMap<>();
    /**
     * The verification password editors
     */
    private final Map<IUser, PasswordElementEditor> m_EditorsVerify = new LinkedHashMap<>();
    /** The label for password editors */
    private final Map<IUser, JLabel> m_Labels = new LinkedHashMap<>();
    /** The label for verification password editors */
    private final Map<IUser, JLabel> m_LabelsRetry = new LinkedHashMap<>();
    /** The label of the HTML mode editor */
    private JLabel m_HTMLModeLabel = null;
    /** The editor for HTML Mode */
    private SetElementEditor<IHTMLMode> m_HTMLModeEditor = null;

    /**
     * Constructor creates only the GUI components
     */
    public SimplePasswordPanel() {
        // This runs on the calling thread, and updateLanguageIntern asserts the EDT, so with
        // assertions on the constructor must be called on the EDT. The maps are still empty here.
        initComponents();
        updateLanguageIntern();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // This instance acts only as a factory; every device configuration gets its own fresh
        // panel.
        SimplePasswordPanel panel = new SimplePasswordPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
    	closeIntern();
    }

	private void closeIntern() {
		if (m_Passwd != null) {
			m_Passwd = null;
    		// Clearing m_Passwd first makes a repeated close a no-op. Removing components may run
    		// later on the EDT, but the maps are cleared at once on the calling thread.
    		runInEDT(this::removeAll);
    		if (m_HTMLModeEditor != null) {
    			m_HTMLModeEditor.setElement(null, null);
    			m_HTMLModeEditor = null;
    		}
    		m_HTMLModeLabel = null;
        	m_Labels.clear();
        	m_LabelsRetry.clear();
        	// Each editor is detached from its element before the map is dropped.
        	m_EditorsPlainText.values().stream().forEach(tee -> tee.setElement(null));
        	m_EditorsPlainText.clear();
        	m_EditorsPassword.values().stream().forEach(tee -> tee.setElement(null));
        	m_EditorsPassword.clear();
        	m_EditorsVerify.values().stream().forEach(tee -> tee.setElement(null));
        	m_EditorsVerify.clear();
    	}
	}

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Then it has "Simple Password" and the panel will be created.
        return config.hasConfigurationItem(ISimplePassword.class);
    }

    /**
     * Initializes the name and the layout of the panel.
     */
    private void initComponents() {
    	setName("Form");
        setLayout(new GridBagLayout());
    }

    /**
     * Set the configuration items to the GUI. Will add edit fields for the Simple Password configuration item, if it
     * exists
     * 
     * @param config
     *            the current configuration
     */
    private void setConfiguration(IConfiguration config) {
    	// Detaches and drops any editors from an earlier configuration before new ones are built,
    	// so the maps never mix two configurations.
    	closeIntern();
        m_Passwd = config.getConfigurationItem(ISimplePassword.class);
        if (m_Passwd != null) {
        	// This may be queued with invokeLater. The updateLanguage call below is queued after
        	// it, so labels get their text only once they exist.
        	runInEDT(this::setConfigToGUI);
        }
        updateLanguage();
    }
    
    /**
     * Set the configuration items to the GUI. Will add edit fields for the Simple Password configuration item, if it
     * exists
     */
    private void setConfigToGUI() {
        // The row for adding editor components
        int indexY = 0;
        // Add into the panel the password edit field(s)
        indexY = addPasswordConfigs(EnumSet.of(Users.Admin, Users.User, Users.Guest, Users.Display, Users.HTML), indexY);
        // Add HTML Mode if available
        indexY = addHTMLModeConfig(indexY);
        // EnumSet iterates in the enum's declaration order, not the order passed to of(), so rows
        // within each group follow Users. BACNet and Emax rows always come after the HTML mode
        // row.
        indexY = addPasswordConfigs(EnumSet.of(Users.BACNet, Users.Emax), indexY);
        // Add a panel taking the remaining vertical space
        addFillPanel(indexY);
    }

	/**
	 * Add configurations for the given users
	 *
	 * @param users
	 *            The users to add the configurations to the panel
	 * @param startIndexY
	 *            the start index
	 * @return the next index
	 */
	private int addPasswordConfigs(Set<Users> users, int startIndexY) {
		int indexY = startIndexY;
		for (Users user : users) {
			Element<String>  passwordEle = m_Passwd.getPassword(user);
			Element<String>  verifyEle = m_Passwd.getPasswordForVerification(user);
			if (passwordEle != null) {
				// The name here is internal, e.g. "lbPasswordAdmin". The visible text is set later
				// in updateLanguageIntern from the user's display string.
				JLabel label = addLabel(0, indexY, String.format("lbPassword%s", user.name()));
				m_Labels.put(user, label);
				if (m_Passwd.isToEditAsPassword(user)) {
					addPasswordEdit(indexY, passwordEle, user, verifyEle);
				}
				else { // Edit as plain text
					// Plain text rows never get a verification column, even if a verification
					// element exists.
					addPlainTextEdit(indexY, passwordEle, user);
				}
				// The row advances only for users that have a password element, so absent users
				// leave no empty grid rows.
				indexY++;
			}
		}
		return indexY;
	}

	/** Add a plain text editor */
	private void addPlainTextEdit(int indexY, Element<String> passwordEle, Users user) {
		TextElementEditor txtEdit = addTextEditor(1, indexY, passwordEle, String.format("tee%s", user.name()));
		m_EditorsPlainText.put(user, txtEdit);
	}

	/** Add a password edit */
	private void addPasswordEdit(int indexY, Element<String> passwordEle, Users user, Element<String> verifyEle) {
		PasswordElementEditor txtEdit = addPasswordEditor(1, indexY, passwordEle, String.format("pee%s", user.name()));
		m_EditorsPassword.put(user, txtEdit);
		// The verification label and editor take columns 2 and 3 of the same row, and only when
		// the configuration defines a verification element.
		if (verifyEle != null) {
			JLabel labelVerifyCaption = addLabel(2, indexY, String.format("lbVerify%s", user.name()));
			PasswordElementEditor txtEditVerify = addPasswordEditor(3, indexY, verifyEle, String.format("peeVerify%s", user.name()));
			m_LabelsRetry.put(user, labelVerifyCaption);
			m_EditorsVerify.put(user, txtEditVerify);
		}
	}

    /**
     * Add an edit panel for HTML Mode
     * 
     * @param startIndexY
     *            the start index
     * @return the next index
     */
    private int addHTMLModeConfig(int startIndexY) {
        int indexY = startIndexY;
		// With no HTML mode element, no row is used and the start index is returned unchanged.
		if (m_Passwd.getHTMLMode() != null) { // Show HTML Mode, when defined
			// Add HTML Mode
			JLabel label = addLabel(0, indexY, "htmlMode");
			@SuppressWarnings("unchecked")
			SetElementEditor<IHTMLMode> edit = new SetElementEditor<IHTMLMode>();
			edit.setName("seeHTMLMode");
			edit.setElement(m_Passwd.getHTMLMode(), m_Passwd.getHTMLModes());
			addComponent(1, indexY, edit, 1.0f);
			// Remember for later cleanup
			m_HTMLModeEditor = edit;
			// Remember for later language changes
			m_HTMLModeLabel = label;
			indexY++;
		}
		return indexY;
	}

	/**
	 * Add a label
	 *
	 * @param indexX
	 *            x index of label
	 * @param indexY
	 *            y index of label
	 * @param lblName
	 *            the internal name
	 * @return the label
	 */
	private JLabel addLabel(int indexX, int indexY, String lblName) {
		JLabel label = new JLabel();
		label.setName(lblName);
		addComponent(indexX, indexY, label, 0.0f);
		return label;
	}
	
	/**
	 * Add a password editor to the panel
	 *
	 * @param indexX
	 *            x index of editor
	 * @param indexY
	 *            y index of editor
	 * @param ele
	 *            the element to assign to the editor
	 * @param editName
	 *            the internal name of the editor
	 * @return the editor
	 */
	private PasswordElementEditor addPasswordEditor(int indexX, int indexY, Element<String> ele, String editName) {
		PasswordElementEditor edit = new PasswordElementEditor();
		edit.setName(editName);
		edit.setElement(ele);
		addComponent(indexX, indexY, edit, 1.0f);
		return edit;
	}
	
	/**
	 * Add a text editor to the panel
	 *
	 * @param indexX
	 *            x index of editor
	 * @param indexY
	 *            y index of editor
	 * @param ele
	 *            the element to assign to the editor
	 * @param editName
	 *            the internal name of the editor
	 * @return the editor
	 */
	private TextElementEditor addTextEditor(int indexX, int indexY, Element<String> ele, String editName) {
		TextElementEditor edit = new TextElementEditor();
		edit.setName(editName);
		edit.setElement(ele);
		// The row caption comes from the JLabel in column 0.
		edit.setLabel("");
		addComponent(indexX, indexY, edit, 1.0f);
		return edit;
	}
	
	/** Add a component to the panel. Will grow only in x direction */
	private void addComponent(int indexX, int indexY, JComponent comp, float weightX) {
		addComponent(indexX, indexY, comp, weightX, 0.0f);
	}
	
	/** Add the component to the panel */
	private void addComponent(int indexX, int indexY, JComponent comp, float weightX, float weightY) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = indexX;
		gbc.gridy = indexY;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		// Labels pass 0 and editors 1, so extra width goes to the editor columns.
		gbc.weightx = weightX;
		gbc.weighty = weightY;
		gbc.insets = new Insets(2, 4, 2, 4);
		add(comp, gbc);
	}

	/**
	 * Add a filling panel at the end
	 *
	 * @param indexY
	 *            y pos where to add panel
	 */
	private void addFillPanel(int indexY) {
		JPanel fillPanel = new JPanel();
		fillPanel.setName("fillPnl");
		// Only this component has vertical weight, so it takes all spare height and keeps the
		// editor rows packed at the top.
		addComponent(1, indexY, fillPanel, 0.0f, 1.0f);
	}
    
    @Override
    public void updateLanguage() {
    	runInEDT(this::updateLanguageIntern);
    }
    
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        }
        else {
            // The runnable runs later, after this method returns; callers cannot rely on it having
            // finished.
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /** Update the language for all components of the panel */
    private void updateLanguageIntern() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
		// The label text is taken from the user key, so labels follow the current language on
		// every call.
		m_Labels.entrySet().forEach(entry -> entry.getValue().setText(entry.getKey().getDisplayString()));
        // Text for caption when reenter password
        String verificationCaption = Bundle.Device_Configuration_Password_Verification();
        m_LabelsRetry.values().forEach(label -> label.setText(verificationCaption));
        // The label is null when the configuration has no HTML mode or the panel is closed.
        if (m_HTMLModeLabel != null) {
            m_HTMLModeLabel.setText(Bundle.Device_Configuration_Homepage_Mode());
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("Device.Passwords");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }
}
