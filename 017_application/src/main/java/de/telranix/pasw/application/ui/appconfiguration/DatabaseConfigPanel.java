/*
 * Lets the user pick a database backend and enter its connection settings in a Swing panel. The
 * type combo box holds one entry per database support returned by PluginManager. Each selection
 * change runs updateFieldStatus, which enables only the fields that backend declares, fills its
 * defaults, reapplies the basename and shows or hides the unlicensed panel and the OK action.
 * Create, test and list-databases run in SwingWorkers: their constructors show the progress bar
 * and disable the three buttons, and their done methods undo that and report the outcome.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.help.HelpPopupAction;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DatabaseType;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Acts as an ITelranixPanel: the hosting dialog takes its title, help id and OK action from here,
 * and calls updateLanguage to relabel the panel.
 */
public class DatabaseConfigPanel extends JPanel implements ITelranixPanel
{
	/**
	 * Resource key for the title of every error dialog here. It is resolved through ResourceTool
	 * at each use, so the current language applies.
	 */
	private static final String ERROR_RESOURCE = "PASW.Error";
	private static final Log LOG = LogFactory.getLog(DatabaseConfigPanel.class);

	/**
	 * Enabled or disabled by updateFieldStatus according to the selected backend's licence. Its
	 * run method validates the entries and closes the dialog.
	 */
	private final OKAction m_OKAction;
	private final HelpPopupAction m_HelpPopupAction;
	/**
	 * Suffix that setBasename appends to the backend's default Database value. It starts empty, so
	 * the first updateFieldStatus call shows the plain default, and each later type change
	 * reapplies the stored suffix.
	 */
	private String m_Basename = "";
	private JButton btnCreate;
	private JButton btnFindDB;
	private JButton btnTestDatabase;
	private JComboBox cbType;
	private JLabel lbDatabase;
	private JLabel lbHost;
	private JLabel lbNotLicensed;
	private JLabel lbPassword;
	private JLabel lbPort;
	private JLabel lbType;
	private JLabel lbUser;
	private JXHyperlink lnkMoreInfo;
	private JProgressBar pbProgress;
	private JPanel pnlUnlicensed;
	private JTextField tfDatabase;
	private JTextField tfHost;
	private JPasswordField tfPassword;
	private JTextField tfPort;
	private JTextField tfUser;

	/**
	 * No preselected type and an empty configuration, so the other constructor falls back to the
	 * "derby" entry and leaves that backend's defaults in the fields.
	 */
	public DatabaseConfigPanel()
	{
		this(null, Collections.<ConfigurationItems, String>emptyMap());
	}

	/**
	 * defaultDatabaseType is matched against IDatabaseSupport.getName, with null meaning "derby".
	 * Configuration values overwrite the selected backend's defaults only when the map is
	 * non-empty.
	 */
	public DatabaseConfigPanel(String defaultDatabaseType,
							   Map<ConfigurationItems, String> configuration)
	{
		// Must exist before updateLanguage and updateFieldStatus run below, because both call into
		// it.
		m_OKAction = new OKAction();

		initComponents();

		// Stays hidden until a worker constructor shows it for a running background task.
		this.pbProgress.setVisible(false);

		// The help link gets its behaviour from this action, which is bound to the help id and
		// resource key given here.
		m_HelpPopupAction = new HelpPopupAction("GridVis_database_Datenbanken",
												"PASW.FurtherInformation",
												lnkMoreInfo);
		lnkMoreInfo.setAction(m_HelpPopupAction);

		cbType.setRenderer(new DBPluginListRenderer());
		updateLanguage();

		// Each registered support becomes one wrapped entry, in the key-set order of the returned
		// map.
		Map<String,IDatabaseSupport> databaseSupports = PluginManager.getPluginManager()
																	 .getDatabaseSupports();
		Set<String> keys = databaseSupports.keySet();
		final DefaultComboBoxModel model = new DefaultComboBoxModel();

		// If no support's getName equals this value, the first added entry stays selected, because
		// DefaultComboBoxModel selects the first element added to an empty model.
		String defaultDBType = defaultDatabaseType == null ? "derby" : defaultDatabaseType;
		for (String key : keys)
		{
			IDatabaseSupport dbSupport = databaseSupports.get(key);
			DatabaseSupportContainer container = new DatabaseSupportContainer(dbSupport);
			model.addElement(container);
			if (defaultDBType.equals(dbSupport.getName()))
			{
				model.setSelectedItem(container);
			}
		}

		// Replaces the placeholder model from initComponents. From here on, getSelectedItem is
		// cast to DatabaseSupportContainer, so the model needs at least one entry.
		cbType.setModel(model);

		// Fills the selected backend's defaults first, so the stored configuration below
		// overwrites them. With an empty map the defaults stay.
		updateFieldStatus();

		if (!configuration.isEmpty())
		{
			updateFieldValues(configuration);
		}
	}

	@Override
	public void setEnabled(boolean isActive)
	{
		// Only disabling is pushed down to the child controls. Passing true leaves each child as
		// it was, so the per-type enabling chosen by updateFieldStatus is kept.
		super.setEnabled(isActive);
		if (!isActive)
		{
			btnCreate.setEnabled(isActive);
			cbType.setEnabled(isActive);
			tfHost.setEnabled(isActive);
			tfPort.setEnabled(isActive);
			tfDatabase.setEnabled(isActive);
			tfUser.setEnabled(isActive);
			tfPassword.setEnabled(isActive);
			btnFindDB.setEnabled(isActive);
			btnTestDatabase.setEnabled(isActive);
		}
	}

	/**
	 * Maps a test outcome to one dialog. OK and OldFormat count as success and show information
	 * dialogs; NewerFormat, Failed and any other value show error dialogs with the shared error
	 * title.
	 */
	public void showDatabaseTestResult(DatabaseTestResult result) throws HeadlessException
	{
		String errorTitle = ResourceTool.getResource(ERROR_RESOURCE);
		String messageTitle = ResourceTool.getResource("PASW.Message");

		switch (result)
		{
			case OK:
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  ResourceTool.getResource("DatabaseConfig.TestSuccess"),
											  messageTitle,
											  JOptionPane.INFORMATION_MESSAGE);
				break;
			// A database in an older format still counts as usable, so an information dialog is
			// shown rather than an error.
			case OldFormat:
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  ResourceTool.getResource("DatabaseConfig.TestOlderSuccess"),
											  messageTitle,
											  JOptionPane.INFORMATION_MESSAGE);
				break;
			// A newer format is reported as a failure even though the connection worked.
			case NewerFormat:
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  ResourceTool.getResource("DatabaseConfig.TestNewerFailure"),
											  errorTitle,
											  JOptionPane.ERROR_MESSAGE);
				break;
			case Failed:
			default:
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  ResourceTool.getResource("DatabaseConfig.TestFailure"),
											  errorTitle,
											  JOptionPane.ERROR_MESSAGE);
				break;

		}
	}

	/**
	 * Blocking test for callers that need a result before going on. The caller's thread waits in
	 * get until the background test ends.
	 */
	public DatabaseTestResult testDatabase()
	{
		// true makes the worker's done show a dialog only when the result is not OK. A successful
		// check therefore stays silent, while a failure is still reported to the user.
		TestWorker worker = new TestWorker(true);
		worker.execute();

		DatabaseTestResult result = DatabaseTestResult.Failed;
		try
		{
			// Any exception from get, including interruption or an exception thrown by
			// IDatabase.testDatabase, turns into Failed.
			result = worker.get();
		}
		catch (Exception e)
		{
			result = DatabaseTestResult.Failed;
		}

		return result;
	}


	// Generated Code
	private void initComponents()
	{
		// Creates every control. The placeholder texts and the combo model set here are
		// overwritten later by the constructor and updateLanguage.
		lbType = new JLabel();
		cbType = new JComboBox<>();
		lbHost = new JLabel();
		tfHost = new JTextField();
		lbPort = new JLabel();
		lbDatabase = new JLabel();
		lbUser = new JLabel();
		lbPassword = new JLabel();
		tfPort = new JTextField();
		tfDatabase = new JTextField();
		tfUser = new JTextField();
		tfPassword = new JPasswordField();
		btnFindDB = new JButton();
		btnCreate = new JButton();
		btnTestDatabase = new JButton();
		pnlUnlicensed = new JPanel();
		lnkMoreInfo = new JXHyperlink();
		lbNotLicensed = new JLabel();
		pbProgress = new JProgressBar();
		// Empty local panel that only reserves space (98 by 55) below the progress bar in the main
		// layout.
		JPanel pnlUnlicensed1 = new JPanel();

		setMinimumSize(new Dimension(461, 246));

		// Placeholder entries, replaced by the plugin-based model in the constructor.
		cbType.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
		// Every selection change in the type combo re-runs updateFieldStatus through
		// cbTypeActionPerformed.
		cbType.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cbTypeActionPerformed(evt);
			}
		});

		btnFindDB.setText("...");
		btnFindDB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnFindDBActionPerformed(evt);
			}
		});

		btnCreate.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnCreateActionPerformed(evt);
			}
		});

		btnTestDatabase.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnTestDatabaseActionPerformed(evt);
			}
		});

		pnlUnlicensed.setMinimumSize(new Dimension(143, 162));

		lnkMoreInfo.setText("Weiter Informationen");

		// Style 1 is Font.BOLD. The red, bold label marks an unlicensed backend.
		lbNotLicensed.setFont(new Font("Dialog", 1, 14));
		lbNotLicensed.setForeground(new Color(255, 0, 0));
		lbNotLicensed.setText("Nicht lizenziert");

		// Stacks the not-licensed label above the help link, both stretched to the same width.
		GroupLayout pnlUnlicensedLayout = new GroupLayout(pnlUnlicensed);
		pnlUnlicensed.setLayout(pnlUnlicensedLayout);
		pnlUnlicensedLayout.setHorizontalGroup(pnlUnlicensedLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlUnlicensedLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										pnlUnlicensedLayout
												.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(lbNotLicensed, GroupLayout.Alignment.LEADING,
															  GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
															  Short.MAX_VALUE)
												.addComponent(lnkMoreInfo, GroupLayout.Alignment.LEADING,
															  GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
															  Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)));
		pnlUnlicensedLayout.setVerticalGroup(pnlUnlicensedLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						pnlUnlicensedLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(lbNotLicensed)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lnkMoreInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
											  GroupLayout.PREFERRED_SIZE).addContainerGap(159, Short.MAX_VALUE)));

		// Indeterminate because none of the workers reports progress. The painted string shows
		// which operation is running, and each worker sets that text.
		pbProgress.setIndeterminate(true);
		pbProgress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(pnlUnlicensed1);
		pnlUnlicensed1.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 98, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 55, Short.MAX_VALUE));

		// Three columns: labels on the left, inputs in the middle (tfDatabase shares its row with
		// btnFindDB), and Create, Test and the unlicensed panel on the right.
		GroupLayout layout1 = new GroupLayout(this);
		setLayout(layout1);
		layout1.setHorizontalGroup(layout1
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout1.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(
														layout1.createSequentialGroup()
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
																				.addComponent(lbPassword)
																				.addComponent(lbUser)
																				.addComponent(lbDatabase)
																				.addComponent(lbPort)
																				.addComponent(lbHost)
																				.addComponent(lbType))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addComponent(pbProgress,
																							  GroupLayout.DEFAULT_SIZE, 276,
																							  Short.MAX_VALUE)
																				.addComponent(cbType,
																							  GroupLayout.Alignment.LEADING,
																							  0,
																							  276,
																							  Short.MAX_VALUE)
																				.addComponent(tfHost,
																							  GroupLayout.Alignment.LEADING,
																							  GroupLayout.DEFAULT_SIZE, 276,
																							  Short.MAX_VALUE)
																				.addComponent(tfPort,
																							  GroupLayout.Alignment.LEADING,
																							  GroupLayout.DEFAULT_SIZE, 276,
																							  Short.MAX_VALUE)
																				.addComponent(tfUser,
																							  GroupLayout.Alignment.LEADING,
																							  GroupLayout.DEFAULT_SIZE, 276,
																							  Short.MAX_VALUE)
																				.addComponent(tfPassword,
																							  GroupLayout.Alignment.LEADING,
																							  GroupLayout.DEFAULT_SIZE, 276,
																							  Short.MAX_VALUE)
																				.addGroup(
																						GroupLayout.Alignment.LEADING,
																						layout1.createSequentialGroup()
																								.addComponent(
																										tfDatabase,
																										GroupLayout.DEFAULT_SIZE,
																										246,
																										Short.MAX_VALUE)
																								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(btnFindDB)))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout1.createSequentialGroup().addComponent(pnlUnlicensed1,
																									 GroupLayout.PREFERRED_SIZE,
																									 GroupLayout.DEFAULT_SIZE,
																									 GroupLayout.PREFERRED_SIZE)
																.addGap(89, 89, 89)))
								.addGroup(
										layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(pnlUnlicensed, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
															  Short.MAX_VALUE).addComponent(btnCreate,
																							GroupLayout.DEFAULT_SIZE, 143,
																							Short.MAX_VALUE)
												.addComponent(btnTestDatabase, GroupLayout.DEFAULT_SIZE, 143,
															  Short.MAX_VALUE)).addContainerGap()));
		// Vertically, Create sits on the type row, Test on the host row, and the progress bar and
		// spacer follow the password row, while the unlicensed panel spans the full height.
		layout1.setVerticalGroup(layout1
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout1.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(
														layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(lbType)
																.addComponent(cbType,
																			  GroupLayout.PREFERRED_SIZE,
																			  GroupLayout.DEFAULT_SIZE,
																			  GroupLayout.PREFERRED_SIZE))
												.addComponent(btnCreate))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(lbHost)
												.addComponent(tfHost, GroupLayout.PREFERRED_SIZE,
															  GroupLayout.DEFAULT_SIZE,
															  GroupLayout.PREFERRED_SIZE)
												.addComponent(btnTestDatabase))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(
														layout1.createSequentialGroup()
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lbPort)
																				.addComponent(tfPort,
																							  GroupLayout.PREFERRED_SIZE,
																							  GroupLayout.DEFAULT_SIZE,
																							  GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						lbDatabase)
																				.addComponent(
																						tfDatabase,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						btnFindDB))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lbUser)
																				.addComponent(tfUser,
																							  GroupLayout.PREFERRED_SIZE,
																							  GroupLayout.DEFAULT_SIZE,
																							  GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						lbPassword)
																				.addComponent(
																						tfPassword,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(pbProgress,
																			  GroupLayout.PREFERRED_SIZE,
																			  GroupLayout.DEFAULT_SIZE,
																			  GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(pnlUnlicensed1,
																			  GroupLayout.PREFERRED_SIZE,
																			  GroupLayout.DEFAULT_SIZE,
																			  GroupLayout.PREFERRED_SIZE))
												.addComponent(pnlUnlicensed, GroupLayout.DEFAULT_SIZE,
															  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
	}

	private void btnTestDatabaseActionPerformed(ActionEvent evt)
	{
		// false makes the worker show the outcome dialog for every result, including OK.
		TestWorker worker = new TestWorker(false);
		worker.execute();
	}

	private void btnCreateActionPerformed(ActionEvent evt)
	{
		// The worker takes a snapshot of the field values in its constructor, which runs here on
		// the event thread.
		CreateDatabaseWorker worker = new CreateDatabaseWorker();
		worker.execute();
	}

	private void cbTypeActionPerformed(ActionEvent evt)
	{
		// Re-derives field states, defaults and basename for the newly selected backend, which
		// overwrites whatever the user had typed.
		updateFieldStatus();
	}

	private void btnFindDBActionPerformed(ActionEvent evt)
	{
		// A fresh IDatabase is created from the selected support only to read its type flags and,
		// for search, to query it.
		IDatabase db = ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport()
																			.createDatabase();
		String selectedPath = null;
		// The two flags are checked independently, so a backend with both gets the directory
		// chooser first and then the database search.
		if (db.getType().contains(DatabaseType.DirectoryBased))
		{
			selectedPath = browseForDirectory();
		}
		if (db.getType().contains(DatabaseType.DatabaseSearch))
		{
			// Runs asynchronously and returns at once. A database chosen from the list is written
			// to tfDatabase later by the worker's done.
			showDatabaseList(db);
		}

		// Null when the type is not directory-based or the chooser was cancelled, and then the
		// field is left unchanged.
		if (selectedPath != null)
		{
			tfDatabase.setText(selectedPath);
		}
	}

	/**
	 * Stores the suffix, then rebuilds tfDatabase from the backend's default Database value plus
	 * that suffix. For example, a default of "/data/" and base "plant" give "/data/plant".
	 */
	public void setBasename(String base)
	{
		m_Basename = base;
		IDatabase db = ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport()
																			.createDatabase();
		// Defaults are always requested with an empty first argument and the user configuration
		// directory, the same as in the workers and updateFieldStatus.
		Map<ConfigurationItems,String> defaultConf = db.getDefaultConfiguration("", Global.getUserConfigurationDir());
		tfDatabase.setText(defaultConf.get(ConfigurationItems.Database) + base);
	}

	private void showDatabaseList(IDatabase database)
	{
		ListDatabasesWorker worker = new ListDatabasesWorker(database);
		worker.execute();
	}

	public IDatabaseSupport getDatabaseSupport()
	{
		// Reads the current combo selection, so the result follows the latest type the user
		// picked.
		return ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport();
	}

	public String getHostname()
	{
		return tfHost.getText();
	}

	public String getPort()
	{
		return tfPort.getText();
	}

	public String getDatabase()
	{
		return tfDatabase.getText();
	}

	public String getUsername()
	{
		return tfUser.getText();
	}

	public String getPassword()
	{
		// The password field returns a char array, which is turned into a String for callers.
		return String.valueOf(tfPassword.getPassword());
	}

	/**
	 * Recomputes the whole panel for the selected backend: which inputs are editable, whether the
	 * licence panel and OK action apply, and the default values.
	 */
	private void updateFieldStatus()
	{
		IDatabaseSupport dbSupport = ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport();
		// An unlicensed backend disables every input and both action buttons, whatever
		// configuration items it declares.
		boolean licensed = dbSupport.isLicensed();

		IDatabase database = dbSupport.createDatabase();
		Set<ConfigurationItems> config = database.getConfigurationItems();
		Map<ConfigurationItems,String> defaultConf = database.getDefaultConfiguration("", Global.getUserConfigurationDir());

		// Each field is editable only when licensed and the backend lists its item. For example, a
		// licensed backend declaring only Database leaves host, port, user and password disabled.
		tfHost.setEnabled(licensed && config.contains(ConfigurationItems.Host));
		tfPort.setEnabled(licensed && config.contains(ConfigurationItems.Port));
		tfDatabase.setEnabled(licensed && config.contains(ConfigurationItems.Database));
		tfUser.setEnabled(licensed && config.contains(ConfigurationItems.User));
		tfPassword.setEnabled(licensed && config.contains(ConfigurationItems.Password));
		// The browse button is on for a licensed backend that is not server-based, or for any
		// backend supporting database search, even an unlicensed one. For example, an unlicensed
		// search-capable type still enables it.
		btnFindDB.setEnabled(((licensed && !database.getType()
													.contains(DatabaseType.ServerBased)) ||
							  database.getType()
									   .contains(DatabaseType.DatabaseSearch)));
		btnCreate.setEnabled(licensed);
		btnTestDatabase.setEnabled(licensed);
		pnlUnlicensed.setVisible(!licensed);

		// OK is tied to the licence, so an unlicensed type cannot be confirmed from this panel.
		m_OKAction.setEnabled(licensed);

		// Defaults are written first and the basename is applied afterwards, so tfDatabase ends up
		// as the default Database value plus m_Basename.
		updateFieldValues(defaultConf);
		setBasename(m_Basename);
	}

	@Override
	public void updateLanguage()
	{
		lbHost.setText(ResourceTool.getResource("DatabaseConfig.Host"));
		lbPort.setText(ResourceTool.getResource("DatabaseConfig.Port"));
		lbDatabase.setText(ResourceTool.getResource("DatabaseConfig.Database"));
		lbUser.setText(ResourceTool.getResource("DatabaseConfig.User"));
		lbPassword.setText(ResourceTool.getResource("DatabaseConfig.Password"));
		lbType.setText(ResourceTool.getResource("DatabaseConfig.Type"));
		btnCreate.setText(ResourceTool.getResource("DatabaseConfig.Create"));
		// Initial progress text. Each worker sets its own text before showing the bar.
		pbProgress.setString(ResourceTool.getResource("DatabaseConfig.Creating"));
		btnTestDatabase.setText(ResourceTool.getResource("DatabaseConfig.Test"));
		lbNotLicensed.setText(ResourceTool.getResource("PASW.NotLicensed"));
		m_OKAction.updateLanguage();
		m_HelpPopupAction.updateLanguage();
	}

	@Override
	public String getTitle()
	{
		return (ResourceTool.getResource("DatabaseConfig.Title"));
	}

	@Override
	public DialogAction getOKAction()
	{
		return m_OKAction;
	}

	public DialogAction getCancelAction()
	{
		// The panel offers no cancel action of its own.
		return null;
	}

	public String getHelpID()
	{
		return "PASW.Config.Database";
	}

	/**
	 * Copies the five connection items into their fields. A missing key clears its field, since
	 * setText(null) empties a text component.
	 */
	private void updateFieldValues(Map<ConfigurationItems,String> defaultConf)
	{
		tfHost.setText(defaultConf.get(ConfigurationItems.Host));
		tfPort.setText(defaultConf.get(ConfigurationItems.Port));
		tfDatabase.setText(defaultConf.get(ConfigurationItems.Database));
		tfUser.setText(defaultConf.get(ConfigurationItems.User));
		tfPassword.setText(defaultConf.get(ConfigurationItems.Password));
	}

	/**
	 * Opens a directory-only chooser that starts at the path currently in tfDatabase. It returns
	 * the absolute path of the chosen directory, or null when the dialog is not approved.
	 */
	private String browseForDirectory()
	{
		String ret = null;
		JFileChooser chooser = new JFileChooser(new File(tfDatabase.getText()));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int result = chooser.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			ret = chooser.getSelectedFile()
						 .getAbsolutePath();
		}

		return ret;
	}

	/**
	 * Both checks run independently. An empty database entry and an unlicensed type each show
	 * their own error dialog, and either one makes the result false.
	 */
	public boolean validateData()
	{
		boolean ret = true;

		if (tfDatabase.getText()
					   .isEmpty())
		{
			JOptionPane.showMessageDialog(this,
										  ResourceTool.getResource("DatabaseConfig.DatabaseNotGiven"),
										  ResourceTool.getResource(ERROR_RESOURCE),
										  JOptionPane.ERROR_MESSAGE);
			ret = false;
		}

		if (!((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport()
																  .isLicensed())
		{
			JOptionPane.showMessageDialog(this,
										  ResourceTool.getResource("DatabaseConfig.DatabaseNotLicensed"),
										  ResourceTool.getResource(ERROR_RESOURCE),
										  JOptionPane.ERROR_MESSAGE);
			ret = false;
		}

		return ret;
	}

	/**
	 * Wraps a database support so the combo box shows its display name through toString and
	 * callers can get the support back.
	 */
	public static class DatabaseSupportContainer
	{
		private final IDatabaseSupport m_DatabaseSupport;

		public DatabaseSupportContainer(IDatabaseSupport dbSupport)
		{
			m_DatabaseSupport = dbSupport;
		}

		public IDatabaseSupport getDatabaseSupport()
		{
			return m_DatabaseSupport;
		}

		@Override
		public String toString()
		{
			return m_DatabaseSupport.getDisplayName();
		}
	}

	/**
	 * Creates the database described by the current field values on a background thread and
	 * reports success or the failure message afterwards.
	 */
	private class CreateDatabaseWorker extends SwingWorker<Boolean,Void>
	{
		private final IDatabase m_Database;
		private final Map<ConfigurationItems,String> m_Configuration;

		public CreateDatabaseWorker()
		{
			// The constructor runs on the thread that creates the worker, which is the event
			// thread when started from the Create button. The configuration is therefore a
			// snapshot taken before the background work starts.
			m_Database = ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport()
																			  .createDatabase();
			Map<ConfigurationItems,String> defaultConf = m_Database.getDefaultConfiguration("", Global.getUserConfigurationDir());
			// Starts from a copy of the backend defaults so items the panel does not edit are
			// still passed on, then overlays the five edited values.
			m_Configuration = new HashMap<>(defaultConf);
			m_Configuration.put(ConfigurationItems.Host, tfHost.getText());
			m_Configuration.put(ConfigurationItems.Port, tfPort.getText());
			m_Configuration.put(ConfigurationItems.Database, tfDatabase.getText());
			m_Configuration.put(ConfigurationItems.User, tfUser.getText());
			m_Configuration.put(ConfigurationItems.Password, String.valueOf(tfPassword.getPassword()));

			pbProgress.setString(ResourceTool.getResource("DatabaseConfig.Creating"));
			pbProgress.setVisible(true);
			btnTestDatabase.setEnabled(false);
			btnCreate.setEnabled(false);
			btnFindDB.setEnabled(false);
		}

		@Override
		protected Boolean doInBackground() throws Exception
		{
			// Returns true or throws. An exception from createDatabase reaches done through get.
			m_Database.createDatabase(m_Configuration);
			return true;
		}

		@Override
		protected void done()
		{
			// Sets all three buttons enabled regardless of the state updateFieldStatus last gave
			// them.
			btnCreate.setEnabled(true);
			btnFindDB.setEnabled(true);
			btnTestDatabase.setEnabled(true);
			pbProgress.setVisible(false);

			boolean result = false;
			try
			{
				// get wraps an exception from doInBackground in an ExecutionException, and its
				// cause carries the message shown to the user.
				result = get();
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  e.getCause()
											   .getLocalizedMessage(),
											  ResourceTool.getResource(ERROR_RESOURCE),
											  JOptionPane.ERROR_MESSAGE);
				LOG.error("Creating database failed", e);
			}

			// doInBackground only ever returns true, so false here means get threw. In that case
			// the generic failure dialog follows the cause dialog.
			if (result)
			{
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  ResourceTool.getResource("DatabaseConfig.CreateSuccess"),
											  ResourceTool.getResource("PASW.Message"),
											  JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  "FAILED for unknown reason!",
											  ResourceTool.getResource(ERROR_RESOURCE),
											  JOptionPane.ERROR_MESSAGE);
				LOG.error("Creating database failed");
			}

			super.done();
		}
	}

	/**
	 * Asks the given database for the databases it can reach with the current entries and lets the
	 * user pick one for tfDatabase.
	 */
	private class ListDatabasesWorker extends SwingWorker<List<String>,Void>
	{
		private final IDatabase m_Database;

		/**
		 * Runs on the creating thread, so the progress bar and button changes happen before the
		 * search starts.
		 */
		public ListDatabasesWorker(IDatabase database)
		{
			m_Database = database;
			pbProgress.setString(ResourceTool.getResource("DatabaseConfig.Searching"));
			pbProgress.setVisible(true);
			btnTestDatabase.setEnabled(false);
			btnCreate.setEnabled(false);
			btnFindDB.setEnabled(false);
		}

		@Override
		protected List<String> doInBackground() throws Exception
		{
			// The empty list is only the starting value and is replaced by the result of
			// getAvailableDatabases.
			List<String> ret = Collections.emptyList();
			Map<ConfigurationItems,String> defaultConf = m_Database.getDefaultConfiguration("", Global.getUserConfigurationDir());
			// Unlike CreateDatabaseWorker, the field values are read here when the background task
			// runs, layered over a copy of the backend defaults.
			Map<ConfigurationItems,String> config = new HashMap<>(defaultConf);
			config.put(ConfigurationItems.Host, tfHost.getText());
			config.put(ConfigurationItems.Port, tfPort.getText());
			config.put(ConfigurationItems.Database, tfDatabase.getText());
			config.put(ConfigurationItems.User, tfUser.getText());
			config.put(ConfigurationItems.Password, String.valueOf(tfPassword.getPassword()));
			ret = m_Database.getAvailableDatabases(config);
			return ret;
		}

		@Override
		protected void done()
		{
			// Restores all three buttons unconditionally, as the other workers do.
			btnCreate.setEnabled(true);
			btnFindDB.setEnabled(true);
			btnTestDatabase.setEnabled(true);
			pbProgress.setVisible(false);

			final String message = ResourceTool.getResource("DatabaseConfig.AvailableDatabase");
			final String title = ResourceTool.getResource("DatabaseConfig.SelectDatabase");
			try
			{
				List<String> result = get();

				// An empty result shows no dialog and leaves tfDatabase as it was.
				if (!(result.isEmpty()))
				{
					String[] choices = result.toArray(new String[result.size()]);
					String input = (String)JOptionPane.showInputDialog(DatabaseConfigPanel.this,
																	   message,
																	   title,
																	   JOptionPane.INFORMATION_MESSAGE,
																	   null,
																	   choices,
																	   null);
					// A cancelled selection keeps the current entry
					if (input != null)
					{
						tfDatabase.setText(input);
					}
				}
			}
			catch (Exception e)
			{
				// Failures from getAvailableDatabases arrive wrapped, and their cause message is
				// shown as an error.
				JOptionPane.showMessageDialog(DatabaseConfigPanel.this,
											  e.getCause()
											   .getLocalizedMessage(),
											  ResourceTool.getResource(ERROR_RESOURCE),
											  JOptionPane.ERROR_MESSAGE);
			}

			super.done();
		}
	}

	/**
	 * Tests the current entries in the background and, depending on m_ShowOnlyFail, reports the
	 * outcome with showDatabaseTestResult.
	 */
	private class TestWorker extends SwingWorker<DatabaseTestResult,Void>
	{
		/**
		 * true when started from testDatabase, which suppresses the dialog for an OK result. false
		 * when started from the Test button.
		 */
		private final boolean m_ShowOnlyFail;

		public TestWorker(boolean showOnlyFail)
		{
			m_ShowOnlyFail = showOnlyFail;
			pbProgress.setString(ResourceTool.getResource("DatabaseConfig.Testing"));
			pbProgress.setVisible(true);
			btnTestDatabase.setEnabled(false);
			btnCreate.setEnabled(false);
			btnFindDB.setEnabled(false);
		}

		@Override
		protected DatabaseTestResult doInBackground() throws Exception
		{
			DatabaseTestResult result = DatabaseTestResult.Failed;

			// The selected backend and field values are read when the background task runs, over a
			// copy of that backend's defaults.
			IDatabase db = ((DatabaseSupportContainer)cbType.getSelectedItem()).getDatabaseSupport()
																				.createDatabase();
			Map<ConfigurationItems,String> defaultConfig = db.getDefaultConfiguration("", Global.getUserConfigurationDir());
			Map<ConfigurationItems,String> config = new HashMap<>(defaultConfig);
			config.put(ConfigurationItems.Host, tfHost.getText());
			config.put(ConfigurationItems.Port, tfPort.getText());
			config.put(ConfigurationItems.Database, tfDatabase.getText());
			config.put(ConfigurationItems.User, tfUser.getText());
			config.put(ConfigurationItems.Password, String.valueOf(tfPassword.getPassword()));

			result = db.testDatabase(config);
			return result;
		}

		@Override
		protected void done()
		{
			btnCreate.setEnabled(true);
			btnFindDB.setEnabled(true);
			btnTestDatabase.setEnabled(true);
			pbProgress.setVisible(false);

			DatabaseTestResult result = null;
			try
			{
				result = get();
			}
			catch (InterruptedException | ExecutionException e)
			{
				// Interruption or any exception during the test becomes Failed, so
				// showDatabaseTestResult always receives a value.
				result = DatabaseTestResult.Failed;
			}

			// With m_ShowOnlyFail false every result is shown. With true, OK is skipped, while
			// Failed, OldFormat and NewerFormat are still shown.
			if (!m_ShowOnlyFail || !DatabaseTestResult.OK.equals(result))
			{
				showDatabaseTestResult(result);
			}
			super.done();
		}
	}

	/**
	 * OK action of the hosting dialog. Its enabled state follows the licence check in
	 * updateFieldStatus.
	 */
	private class OKAction extends DialogAction
	{
		public void run()
		{
			// validateData shows its own error dialogs, and its outcome is passed to closeDialog.
			boolean validateData = validateData();
			closeDialog(validateData);
		}

		/**
		 * The action holds no texts of its own, so a language change has nothing to update here.
		 */
		@Override
		public void updateLanguage()
		{}
	}
}
