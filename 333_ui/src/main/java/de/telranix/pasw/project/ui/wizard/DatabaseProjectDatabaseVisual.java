/*
 * Builds the wizard panel where the user picks a database module and enters its connection
 * settings: host, port, user, password and database name. The type combo box is a ChoiceView fed
 * by an ExplorerManager whose root lists one DBTypeNode per entry in the "Databases/Modules"
 * config folder, and any change in that folder rebuilds the list. readSettings copies
 * WizardDescriptor properties into the fields and storeSettings writes them back. m_Settings stays
 * null until readSettings supplies it, and valid, validation and the type handler all read it.
 * Field edits, type changes and browse choices fire the shared ChangeSupport so the wizard
 * re-checks the panel, and validation rejects settings equal to the configuration found at an
 * import location.
 */
package de.telranix.pasw.project.ui.wizard;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseType;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.WizardDescriptor;
import org.openide.cookies.InstanceCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ChoiceView;
import org.openide.explorer.view.Visualizer;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public final class DatabaseProjectDatabaseVisual extends JPanel implements ExplorerManager.Provider {

    /**
     * Source of the combo box entries: the ChoiceView finds this manager through the panel's
     * ExplorerManager.Provider role and shows the children of its root context.
     */
    private final ExplorerManager m_ExplorerManager;
    /**
     * Notifies wizard listeners after field edits, type changes and browse selections; listeners
     * come and go through addChangeListener and removeChangeListener.
     */
    private final ChangeSupport m_ChgSupport = new ChangeSupport(this);
    private WizardDescriptor m_Settings = null;
    /**
     * When true, choosing a type overwrites every field with that module's default configuration;
     * readSettings replaces it with the "Database.Default" property.
     */
    private boolean m_UseDefault = true;
    /**
     * Kept in a field because the folder only receives a weak wrapper of it; without this strong
     * reference the listener could be collected and folder changes would go unnoticed.
     */
    private final FileChangeListener m_DBModulesListener = new MyFileChangeListener();

    /**
     * Creates new form DatabaseProjectDatabaseVisual
     */
    public DatabaseProjectDatabaseVisual() {
        m_ExplorerManager = new ExplorerManager();
        initComponents();
        ChangeSupportDL listener = new ChangeSupportDL(m_ChgSupport);
        // One shared document listener, so typing in any of these four fields fires a change
        // event.
        tfDatabase.getDocument().addDocumentListener(listener);
        tfHost.getDocument().addDocumentListener(listener);
        tfPort.getDocument().addDocumentListener(listener);
        tfUsername.getDocument().addDocumentListener(listener);
        FileObject dbModulesDir = FileUtil.getConfigFile("Databases/Modules");
        // Watches the modules folder so the type list is rebuilt whenever a module is added,
        // changed, renamed or removed.
        dbModulesDir.addFileChangeListener(FileUtil.weakFileChangeListener(m_DBModulesListener, dbModulesDir));
        // Fills the combo box and selects its first entry before the label texts are set.
        updateDBModel();
        // The widgets are created with null texts, so the labels stay blank until this call.
        updateLanguage();
    }

    /**
     * Reloads the label and button texts from ResourceTool; it is public so the panel can be
     * relabelled again after construction.
     */
    public void updateLanguage() {
        lbType.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbType.text"));
        lbHost.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbHost.text"));
        lbPort.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbPort.text"));
        lbUsername.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbUsername.text"));
        lbPassword.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbPassword.text"));
        lbDatabase.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.lbDatabase.text"));
        btnBrowse.setText(ResourceTool.getResource("DatabaseProjectDatabaseVisual.btnBrowse.text"));
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("DatabaseProjectDatabase.Title");
    }

    /**
     * True only when the selected module yields an IDatabase; otherwise it stores "Not selected"
     * or "Not licensed" as the wizard error message. On success it leaves any earlier message as
     * it was.
     */
    public boolean valid() {
        boolean result = false;
        try {
            if (getSelectedDatabase() != null) {
                result = true;
            } else {
                m_Settings.putProperty("WizardPanel_errorMessage", "Not selected");
            }
        } catch (NotLicensedException ex) {
            m_Settings.putProperty("WizardPanel_errorMessage", "Not licensed");
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Check against the import source, kept apart from valid(), which only checks that a module
     * can be created.
     */
    public boolean validation() {
        return validDBSettings();
    }

    /**
     * Copies one ZIP entry into tempFile. The stream helper already closes both streams after a
     * full copy, so these finally blocks matter when opening or copying fails. The nesting closes
     * the output even if closing the input throws.
     */
    private void extractFile(ZipFile zipFile, ZipEntry entry, File tempFile) throws IOException {
        InputStream zInputStream = null;
        // extrahiere Entry aus der ZIP-Datei
        FileOutputStream tOutputStream = null;
        try {
            zInputStream = zipFile.getInputStream(entry);
            tOutputStream = new FileOutputStream(tempFile);
            extractFile(zInputStream, tOutputStream);
        } finally {
            try {
                if (zInputStream != null) {
                    zInputStream.close();
                }
            } finally {
                if (tOutputStream != null) {
                    tOutputStream.close();
                }
            }
        }
    }

    /**
     * Copies the input stream to the output stream and closes both.
     *
     * @param inStream Stream of file to copy
     * @param outStream Stream of copied file
     * @throws IOException if an I/O error has occurred
     */
    private static void extractFile(InputStream inStream, OutputStream outStream)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte entry is written as 1024,
        // 1024 and 452 bytes.
        byte[] buf = new byte[1024];
        int readStat;
        while ((readStat = inStream.read(buf)) >= 0) {
            outStream.write(buf, 0, readStat);
        }
        inStream.close();
        outStream.close();
    }

    /**
     * With no IMPORT_LOCATION the settings pass and the error message is left alone. With one,
     * they pass only if a configuration can be read there and it differs from the stored target
     * settings; the error message is set or cleared to match.
     */
    private boolean validDBSettings() {
        boolean result = m_Settings.getProperty("IMPORT_LOCATION") == null;
        if (!result) {
            ConfigFile importConfig = getConfigFile();
            if (importConfig == null) {
                m_Settings.putProperty("WizardPanel_errorMessage", "No configuration found at import location");
                return false;
            }
            // getDBConfig reads the values last written by storeSettings rather than the live
            // field texts, so edits count here only after they have been stored.
            result = !importConfig.equalConfig(getDBConfig());
            if (!result) {
                m_Settings.putProperty("WizardPanel_errorMessage", "Source and target database are equal");
            } else {
                m_Settings.putProperty("WizardPanel_errorMessage", null);
            }
        }
        return result;
    }

    /**
     * The suppression covers the ignored boolean returned by tempFile.delete().
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    private ConfigFile getConfigFile() {
        ConfigFile result = null;
        File importFile = new File((String) m_Settings.getProperty("IMPORT_LOCATION"));
        IApplicationNameService ans = (IApplicationNameService) Lookup.getDefault().lookup(IApplicationNameService.class);
        // The wanted file name is the application title plus ".conf", lowercased with the default
        // locale, so a title of "Meter" looks for "meter.conf".
        String lowConfigName = (ans.getApplicationTitle() + ".conf").toLowerCase(Locale.getDefault());
        // An existing regular file is treated as a ZIP archive; anything else is treated as a
        // project directory.
        if (importFile.isFile()) {
            try {
                ZipFile zipFile = new ZipFile(importFile);
                try {
                    Enumeration entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        String lowEntryName = entry.getName().toLowerCase(Locale.getDefault());
                        // endsWith lets the entry sit inside a folder, so "backup/Meter.conf"
                        // matches "meter.conf"; only the first matching entry is read.
                        if (!entry.isDirectory() && lowEntryName.endsWith(lowConfigName)) {
                            // The entry is extracted to a temp file because readConfigFile loads
                            // from a File; the file is deleted right after parsing, whether or not
                            // parsing succeeded.
                            File tempFile = File.createTempFile("GridVis_", "");
                            extractFile(zipFile, entry, tempFile);
                            result = readConfigFile(tempFile);
                            tempFile.delete();
                            break;
                        }
                    }
                } finally {
                    zipFile.close();
                }
            } catch (ZipException ex) {
                // ZIP and I/O errors are only printed, so the method then returns null and the
                // caller reports that no configuration was found.
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else {
            FileObject projectDir = FileUtil.toFileObject(importFile);
            // Compares names ignoring case; if several children match, the last one read wins.
            for (FileObject file : projectDir.getChildren()) {
                if (lowConfigName.equalsIgnoreCase(file.getNameExt())) {
                    result = readConfigFile(new File(file.getPath()));
                }
            }
        }
        return result;
    }

    /**
     * Maps the "database.*" keys of a properties file into a ConfigFile; missing keys come out as
     * null. If loading fails the ConfigFile is never created and null is returned.
     */
    private ConfigFile readConfigFile(File config) {
        ConfigFile icf = null;
        try {
            PropertiesConfiguration configuration = new PropertiesConfiguration();
            configuration.load(config);
            icf = new ConfigFile();
            icf.setType(configuration.getString("database.type"));
            icf.setHost(configuration.getString("database.host"));
            icf.setName(configuration.getString("database.database"));
            icf.setPass(updatePassword(configuration));
            icf.setPort(configuration.getString("database.port"));
            icf.setUser(configuration.getString("database.user"));
        } catch (ConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        return icf;
    }

    /**
     * Reads the database password, either in plain text or encrypted.
     *
     * @param configuration the loaded configuration file
     */
    private String updatePassword(PropertiesConfiguration configuration) {
        // A plain "database.password" entry wins over "database.password.encrV1". With neither
        // key, or when decryption fails, the result is null.
        String passwd = null;
        if (configuration.containsKey("database.password")) {
            passwd = configuration.getString("database.password");
        } else if (configuration.containsKey("database.password.encrV1")) {
            String passwdencr = configuration.getString("database.password.encrV1");
            try {
                passwd = PasswordEncryption.decrypt(passwdencr);
            } catch (GeneralSecurityException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return passwd;
    }

    /**
     * Builds the target configuration from the stored wizard properties, not from the widgets; the
     * database type is not part of this map.
     */
    private Map<ConfigurationItems, String> getDBConfig() {
        Map<ConfigurationItems, String> result = new EnumMap<ConfigurationItems, String>(ConfigurationItems.class);
        result.put(ConfigurationItems.Host, (String) m_Settings.getProperty("Database.Host"));
        result.put(ConfigurationItems.Port, (String) m_Settings.getProperty("Database.Port"));
        result.put(ConfigurationItems.User, (String) m_Settings.getProperty("Database.User"));
        result.put(ConfigurationItems.Password, (String) m_Settings.getProperty("Database.Password"));
        result.put(ConfigurationItems.Database, (String) m_Settings.getProperty("Database.Database"));
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // cobType is not created here because its field initializer already builds the ChoiceView.
        lbType = new JLabel();
        lbHost = new JLabel();
        tfHost = new JTextField();
        lbPort = new JLabel();
        tfPort = new JTextField();
        lbUsername = new JLabel();
        tfUsername = new JTextField();
        lbPassword = new JLabel();
        lbDatabase = new JLabel();
        tfDatabase = new JTextField();
        btnBrowse = new JButton();
        pfPassword = new JPasswordField();

        // Component names identify the widgets; their visible texts are set to null here and
        // filled later by updateLanguage.
        setName("Form"); // NOI18N

        lbType.setText(null); // NOI18N
        lbType.setName("lbType"); // NOI18N

        lbHost.setText(null); // NOI18N
        lbHost.setName("lbHost"); // NOI18N

        tfHost.setText(null); // NOI18N
        tfHost.setName("tfHost"); // NOI18N

        lbPort.setText(null); // NOI18N
        lbPort.setName("lbPort"); // NOI18N

        tfPort.setText(null); // NOI18N
        tfPort.setName("tfPort"); // NOI18N

        lbUsername.setText(null); // NOI18N
        lbUsername.setName("lbUsername"); // NOI18N

        tfUsername.setText(null); // NOI18N
        tfUsername.setName("tfUsername"); // NOI18N

        lbPassword.setText(null); // NOI18N
        lbPassword.setName("lbPassword"); // NOI18N

        lbDatabase.setText(null); // NOI18N
        lbDatabase.setName("lbDatabase"); // NOI18N

        tfDatabase.setText(null); // NOI18N
        tfDatabase.setName("tfDatabase"); // NOI18N

        btnBrowse.setText(null); // NOI18N
        btnBrowse.setName("btnBrowse"); // NOI18N
        btnBrowse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });

        cobType.setName("cobType"); // NOI18N
        cobType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cobTypeActionPerformed(evt);
            }
        });

        pfPassword.setText(null); // NOI18N
        pfPassword.setName("pfPassword"); // NOI18N

        // Two columns, labels on the left and fields on the right, with the browse button beside
        // them. Each field prefers 287 pixels and can stretch to Short.MAX_VALUE, so the fields
        // take any extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDatabase)
                    .addComponent(lbPassword)
                    .addComponent(lbUsername)
                    .addComponent(lbType)
                    .addComponent(lbHost)
                    .addComponent(lbPort))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cobType, 0, 287, Short.MAX_VALUE)
                    .addComponent(pfPassword, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                    .addComponent(tfUsername, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                    .addComponent(tfPort, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                    .addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                    .addComponent(tfDatabase, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnBrowse)
                .addContainerGap())
        );
        // One baseline-aligned row per label and field, from type down to database; the browse
        // button shares the database row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbType)
                    .addComponent(cobType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHost)
                    .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPort)
                    .addComponent(tfPort, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUsername)
                    .addComponent(tfUsername, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword)
                    .addComponent(pfPassword, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDatabase)
                    .addComponent(tfDatabase, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBrowse)))
        );
    }

    /**
     * On a type change, if the module can be created and defaults are in use, the field update is
     * posted to the event queue. The change event fires at once, before that update runs. The text
     * changes then fire more events through the document listeners.
     */
    private void cobTypeActionPerformed(ActionEvent evt) {
        try {
            final IDatabase database = getSelectedDatabase();
            if (database != null) {
                if (m_UseDefault) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Clears any earlier message such as "Database not licensed" before
                            // loading the new module's defaults.
                            m_Settings.putProperty("WizardPanel_errorMessage", null);
                            Set<ConfigurationItems> configItems = database.getConfigurationItems();
                            // Defaults depend on the project name and location entered earlier;
                            // both properties must be present, since toString is called on them
                            // directly.
                            Map<ConfigurationItems, String> defaultConfig = database.getDefaultConfiguration(m_Settings.getProperty("DatabaseProjectWizardLocation.ProjectName").toString(), m_Settings.getProperty("DatabaseProjectWizardLocation.ProjectLocation").toString());
                            // Each field is enabled only if the module lists the matching
                            // configuration item; its text is set to the default either way, and
                            // is null when there is no default.
                            tfHost.setEnabled(configItems.contains(ConfigurationItems.Host));
                            tfHost.setText(defaultConfig.get(ConfigurationItems.Host));
                            tfPort.setEnabled(configItems.contains(ConfigurationItems.Port));
                            tfPort.setText(defaultConfig.get(ConfigurationItems.Port));
                            tfUsername.setEnabled(configItems.contains(ConfigurationItems.User));
                            tfUsername.setText(defaultConfig.get(ConfigurationItems.User));
                            pfPassword.setEnabled(configItems.contains(ConfigurationItems.Password));
                            pfPassword.setText(defaultConfig.get(ConfigurationItems.Password));
                            tfDatabase.setEnabled(configItems.contains(ConfigurationItems.Database));
                            tfDatabase.setText(defaultConfig.get(ConfigurationItems.Database));
                        }
                    });
                }
            }
        } catch (NotLicensedException ex) {
            // Only the error message is set here; the change event below still fires so the wizard
            // can show it.
            m_Settings.putProperty("WizardPanel_errorMessage", "Database not licensed");
        }
        m_ChgSupport.fireChange();
    }

    /**
     * Only server-based modules get a database list; for other types, for no selection or for a
     * NotLicensedException, the button does nothing.
     */
    private void btnBrowseActionPerformed(ActionEvent evt) {
        try {
            IDatabase database = getSelectedDatabase();
            if (database == null) {
                return;
            }
            // The connection values come from the live fields, so the current host, port and user
            // are used without storing first.
            Map<ConfigurationItems, String> dbConfig = getDatabaseConfig(database);
            if (database.getType().contains(DatabaseType.ServerBased)) {
                try {
                    List<String> availableDatabases = database.getAvailableDatabases(dbConfig);
                    // The dialog starts on the first available database; with an empty list
                    // nothing is preselected.
                    Object initialSelection = availableDatabases.isEmpty() ? null : availableDatabases.get(0);
                    Object result = JOptionPane.showInputDialog(this, "Select Database", "Select Database", JOptionPane.INFORMATION_MESSAGE, null, availableDatabases.toArray(), initialSelection);
                    // null means the dialog was cancelled, so the field and listeners stay
                    // untouched.
                    if (result != null) {
                        tfDatabase.setText((String) result);
                        m_ChgSupport.fireChange();
                    }
                } catch (StorageException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } catch (NotLicensedException e) {
        }
    }

    /**
     * Its items are visualizer objects for nodes under the manager's root; Visualizer.findNode
     * maps a selected item back to its node.
     */
    private final JComboBox cobType = new ChoiceView();
    private JButton btnBrowse;
    private JLabel lbDatabase;
    private JLabel lbHost;
    private JLabel lbPassword;
    private JLabel lbPort;
    private JLabel lbType;
    private JLabel lbUsername;
    private JPasswordField pfPassword;
    private JTextField tfDatabase;
    private JTextField tfHost;
    private JTextField tfPort;
    private JTextField tfUsername;

    /**
     * Every kind of event in the modules folder triggers a full rebuild; none of them updates the
     * list in place.
     */
    private class MyFileChangeListener implements FileChangeListener {

        public void fileFolderCreated(FileEvent fe) {
            updateDBModel();
        }

        public void fileDataCreated(FileEvent fe) {
            updateDBModel();
        }

        public void fileChanged(FileEvent fe) {
            updateDBModel();
        }

        public void fileDeleted(FileEvent fe) {
            updateDBModel();
        }

        public void fileRenamed(FileRenameEvent fe) {
            updateDBModel();
        }

        public void fileAttributeChanged(FileAttributeEvent fe) {
            updateDBModel();
        }
    }

    /**
     * Replaces the root with a new node whose children mirror the folder's files, then selects the
     * first child. Asking for the nodes makes DBChildren compute its keys, so index 0 exists once
     * the folder has at least one file. Each rebuild resets the selection to that first entry.
     */
    private void updateDBModel() {
        FileObject dbModulesDir = FileUtil.getConfigFile("Databases/Modules");
        AbstractNode rootNode = new AbstractNode(new DBChildren(dbModulesDir));
        m_ExplorerManager.setRootContext(rootNode);
        Node[] selNodes = new Node[1];
        selNodes[0] = rootNode.getChildren().getNodes()[0];
        try {
            // A vetoed selection is ignored and leaves the current selection in place.
            m_ExplorerManager.setSelectedNodes(selNodes);
        } catch (PropertyVetoException ex) {
        }
    }

    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    public WizardDescriptor getSettings() {
        return m_Settings;
    }

    /**
     * Stores the descriptor for later checks, selects the module whose Type attribute equals
     * "Database.Type" and then fills the fields. If no module matches, the current selection
     * stays.
     */
    void readSettings(WizardDescriptor settings) {
        m_Settings = settings;
        String type = (String) settings.getProperty("Database.Type");
        Node rootContext = m_ExplorerManager.getRootContext();
        Node[] nodes = rootContext.getChildren().getNodes();
        for (Node node : nodes) {
            if (node instanceof DBTypeNode) {
                DBTypeNode dbTypeNode = (DBTypeNode) node;
                if (dbTypeNode.getType().equals(type)) {
                    try {
                        // Selection happens before m_UseDefault is refreshed below, so a
                        // type-change event raised by it sees the earlier value.
                        m_ExplorerManager.setSelectedNodes(new Node[]{node});
                    } catch (PropertyVetoException ex) {
                    }
                    break;
                }
            }
        }
        tfHost.setText((String) settings.getProperty("Database.Host"));
        tfPort.setText((String) settings.getProperty("Database.Port"));
        tfUsername.setText((String) settings.getProperty("Database.User"));
        pfPassword.setText((String) settings.getProperty("Database.Password"));
        tfDatabase.setText((String) settings.getProperty("Database.Database"));
        // "Database.Default" must hold a Boolean, since it is cast and unboxed without a check.
        m_UseDefault = ((Boolean) settings.getProperty("Database.Default")).booleanValue();
    }

    /**
     * Mirror of readSettings: writes the five field values and the selected module's Type
     * attribute; "Database.Default" is not written back.
     */
    void storeSettings(WizardDescriptor settings) {
        settings.putProperty("Database.Host", tfHost.getText());
        settings.putProperty("Database.Port", tfPort.getText());
        settings.putProperty("Database.User", tfUsername.getText());
        // getPassword returns a char array, so it is wrapped in a String to store it as a
        // property.
        settings.putProperty("Database.Password", new String(pfPassword.getPassword()));
        settings.putProperty("Database.Database", tfDatabase.getText());
        DBTypeNode node = (DBTypeNode) Visualizer.findNode(cobType.getSelectedItem());
        settings.putProperty("Database.Type", node.getType());
    }

    /**
     * Maps the combo selection to its node, takes the InstanceCookie that DBTypeNode placed in its
     * cookie set and has the resulting IDatabaseCreator build a database from the node's lookup.
     */
    private IDatabase getSelectedDatabase() throws NotLicensedException {
        IDatabase result = null;
        try {
            Node node = Visualizer.findNode(cobType.getSelectedItem());
            InstanceCookie cookie = (InstanceCookie) node.getCookie(InstanceCookie.class);
            result = ((IDatabaseCreator) cookie.instanceCreate()).createDatabase(node.getLookup());
        } catch (NotLicensedException nle) {
            throw nle;
        } catch (Exception ex) {
            result = null;
            Logger.getLogger(DatabaseProjectDatabaseVisual.class.getName()).log(Level.WARNING, "Database selection failed! ", ex);
        }
        return result;
    }

    /**
     * Holds only the items the module declares, with values read live from the widgets. An item
     * outside these five cases is left out.
     */
    private Map<ConfigurationItems, String> getDatabaseConfig(IDatabase database) {
        Map<ConfigurationItems, String> result = new EnumMap<ConfigurationItems, String>(ConfigurationItems.class);
        for (ConfigurationItems item : database.getConfigurationItems()) {
            switch (item) {
                case Host:
                    result.put(item, tfHost.getText());
                    break;
                case Port:
                    result.put(item, tfPort.getText());
                    break;
                case User:
                    result.put(item, tfUsername.getText());
                    break;
                case Password:
                    result.put(item, new String(pfPassword.getPassword()));
                    break;
                case Database:
                    result.put(item, tfDatabase.getText());
                    break;
            }
        }
        return result;
    }

    public void addChangeListener(ChangeListener chgLstr) {
        m_ChgSupport.addChangeListener(chgLstr);
    }

    public void removeChangeListener(ChangeListener chgLstr) {
        m_ChgSupport.removeChangeListener(chgLstr);
    }

    /**
     * Produces one DBTypeNode per file in the modules folder. Keys are read once, when the
     * children are first needed, and later folder changes are handled by updateDBModel building a
     * new instance.
     */
    private static final class DBChildren extends Children.Keys<FileObject> {

        private final FileObject m_DBModulesDir;

        DBChildren(FileObject dbModulesDir) {
            m_DBModulesDir = dbModulesDir;
        }

        @Override
        protected void addNotify() {
            setKeys(m_DBModulesDir.getChildren());
        }

        @Override
        protected Node[] createNodes(FileObject fo) {
            DBTypeNode resultNode = new DBTypeNode(fo);
            Node[] result = new Node[1];
            result[0] = resultNode;
            return result;
        }
    }

    /**
     * Leaf node for one module file; its label and Type come from the file's "Name" and "Type"
     * attributes. It exposes the file's InstanceCookie, so getSelectedDatabase can create the
     * module from it.
     */
    private static final class DBTypeNode extends AbstractNode {

        private final String m_Type;

        public DBTypeNode(FileObject fo) {
            super(Children.LEAF);
            setDisplayName((String) fo.getAttribute("Name"));
            m_Type = (String) fo.getAttribute("Type");
            setIconBaseWithExtension("de/telranix/pasw/project/ui/resources/database.png");
            try {
                DataObject dataObject = DataObject.find(fo);
                InstanceCookie cookie = (InstanceCookie) dataObject.getCookie(InstanceCookie.class);
                getCookieSet().add(cookie);
            } catch (DataObjectNotFoundException dataObjectNotFoundException) {
            }
        }

        public String getType() {
            return m_Type;
        }
    }

    /**
     * Turns every document change in a text field, whether insert, remove or attribute change,
     * into one ChangeSupport event, so the wizard re-checks the panel on each keystroke.
     */
    private static final class ChangeSupportDL implements DocumentListener {

        private final ChangeSupport m_ChgSupport;

        public ChangeSupportDL(ChangeSupport chgSupport) {
            m_ChgSupport = chgSupport;
        }

        public void insertUpdate(DocumentEvent evt) {
            m_ChgSupport.fireChange();
        }

        public void removeUpdate(DocumentEvent evt) {
            m_ChgSupport.fireChange();
        }

        public void changedUpdate(DocumentEvent evt) {
            m_ChgSupport.fireChange();
        }
    }
}
