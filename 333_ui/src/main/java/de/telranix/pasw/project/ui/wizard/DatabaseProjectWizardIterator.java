/*
 * Drives the new-database-project wizard: it holds an ordered, changing list of panels, steps
 * through it by index, and finally creates the project directory, the database and the
 * configuration file. The list starts as the location panel, with the import panel in front of it
 * when the import flag is set. A database panel is appended or dropped whenever the
 * CREATE_DEFAULT_DATABASE wizard property changes, after which step labels are rebuilt and
 * listeners are told to refresh. initialize must run before instantiate, since it stores the
 * wizard, seeds the default-database flag as true and subscribes to property changes.
 */
package de.telranix.pasw.project.ui.wizard;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.project.base.DatabaseProjectInitializer;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.permissions.ProjectNewPermission;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.spi.project.ui.templates.support.Templates;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public final class DatabaseProjectWizardIterator implements WizardDescriptor.ProgressInstantiatingIterator<WizardDescriptor>, PropertyChangeListener
{
    private static final Logger LOG = Logger.getLogger(DatabaseProjectWizardIterator.class.getName());

    private static final String IMPORT_PROJECT = "IMPORT_PROJECT";
    /**
     * Database type handed to the initializer when the default database is chosen.
     */
    public static final String   DEFAULT_DB = "janitzadb";

    /**
     * Listeners are notified through a copy of this set; a listener added twice is kept once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    /**
     * Index of the shown panel in m_Panels, kept between 0 and size-1 by nextPanel and
     * previousPanel.
     */
    private int                     m_Index;
    private final List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;
    private WizardDescriptor        m_Wizard;
    /**
     * Fixed at construction. It decides whether the import panel leads the list and whether a
     * data-loss warning is shown when an existing database is reused.
     */
    private final boolean           m_Import;

    public DatabaseProjectWizardIterator(
            boolean importFlag)
    {
        m_Import = importFlag;
        m_Panels = new ArrayList<>();
        // Order matters here: when present, the import panel is index 0, so the location panel is
        // index 0 or 1.
        if (m_Import)
            m_Panels.add(new DatabaseProjectWizardImport());

        m_Panels.add(new DatabaseProjectWizardLocation());
        // Calls getComponent on every panel, so each visual exists before the wizard calls
        // readSettings on it.
        updatePanelProps();
    }

    public static DatabaseProjectWizardIterator create(FileObject fileObj)
    {
        // Without a file object the wizard runs in plain create mode.
        boolean importFlag = false;

        if (fileObj != null)
        {
            importFlag = (Boolean) fileObj.getAttribute("import");
        }
        return new DatabaseProjectWizardIterator(
                importFlag);
    }

    /**
     * Prepares the database for instantiate and throws IOException to abort when the user declines
     * or the format cannot be used. With the default database it creates the database without any
     * test. Otherwise testDatabase decides: OK asks whether to reuse the existing database, Failed
     * asks whether to create it and then does so, NewerFormat aborts at once, and OldFormat asks
     * for confirmation, where a yes lets the caller continue. A result matching none of these
     * falls through without action.
     */
    private void createDatabase(
            Boolean defaultDB,
            DatabaseProjectInitializer initializer)
            throws IOException
    {
        if (defaultDB)
        {
            initializer.createDatabase();
        } else
        {
            DatabaseTestResult testResult = initializer.testDatabase();
            if (DatabaseTestResult.OK.equals(testResult))
            {
                String question = ResourceTool.getResource("DatabaseProjectWizardIterator.UseExistDatabaseQuestion");
                String message;
                // In import mode the reuse question is preceded by a warning about losing data,
                // joined to it on a new line.
                if (m_Import)
                {
                    String warning = ResourceTool.getResource("DatabaseProjectWizardIterator.DataWillBeLostWarning");
                    message = warning + " \n " + question;
                } else
                {
                    message = question;
                }
                String title = ResourceTool.getResource("DatabaseProjectWizardIterator.DatabaseExistsTitle");
                NotifyDescriptor desc = new NotifyDescriptor.Confirmation(message,
                                                         title);
                // Any answer other than YES, including closing the dialog, counts as a refusal.
                if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().
                        notify(desc)))
                {
                    throw new IOException("Database exists and user did not want to use it!");
                }
            } else if (DatabaseTestResult.Failed.equals(testResult))
            {
                NotifyDescriptor desc = new NotifyDescriptor.Confirmation("Do you want to create this database?",
                                                         "Database does not exists!");
                if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().
                        notify(desc)))
                {
                    throw new IOException("Database does not exists and user did not want to create it!");
                }
                initializer.createDatabase();
            } else if (DatabaseTestResult.NewerFormat.equals(testResult))
            {
                throw new IOException("Database has the format of newer GridVis version!");
            } else if (DatabaseTestResult.OldFormat.equals(testResult))
            {
                NotifyDescriptor desc = new NotifyDescriptor.Confirmation("Do you want to update this database?",
                                                         "Database format too old!");
                if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().
                        notify(desc)))
                {
                    throw new IOException("Database format is too old and user did not want to update it!");
                }
            }
        }
    }

    /**
     * Rebuilds the step labels for the left-hand list and must run after every change to m_Panels.
     * Names are gathered in a first pass so every component receives the same full array. Each
     * component also gets its own position as the selected index; for example, with [import,
     * location, database] the location visual gets index 1.
     */
    private void updatePanelProps()
    {
        String[] steps = new String[m_Panels.size()];
        for (int i = 0; i < m_Panels.size(); i++)
        {
            Component component = m_Panels.get(i).getComponent();
            // Default step name to component name of panel. Mainly useful
            // for getting the name of the target chooser to appear in the
            // list of steps.
            steps[i] = component.getName();
        }
        for (int i = 0; i < m_Panels.size(); i++)
        {
            Component component = m_Panels.get(i).getComponent();
            if (component instanceof JComponent)
            { // assume Swing components
                JComponent jComp = (JComponent) component;
                // Sets step number of a component
                jComp.putClientProperty("WizardPanel_contentSelectedIndex", i);
                // Turn on subtitle creation on each step
                jComp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jComp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jComp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
                // Sets steps names for a panel
                jComp.putClientProperty("WizardPanel_contentData", steps);
            }
        }
    }

    @Override
    public WizardDescriptor.Panel<WizardDescriptor> current()
    {
        return m_Panels.get(m_Index);
    }

    @Override
    public String name()
    {
        // Gives, for example, "2. from 3" for index 1 of three panels.
        return (m_Index + 1) + ". from " + m_Panels.size();
    }

    @Override
    public boolean hasNext()
    {
        // With three panels, indexes 0 and 1 have a next step and index 2 is last.
        return m_Index < m_Panels.size() - 1;
    }

    @Override
    public boolean hasPrevious()
    {
        return m_Index > 0;
    }

    @Override
    public void nextPanel()
    {
        // Stepping past the last panel throws instead of leaving m_Index out of range.
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        m_Index++;
    }

    @Override
    public void previousPanel()
    {
        if (!hasPrevious())
        {
            throw new NoSuchElementException();
        }
        m_Index--;
    }

    /**
     * Creates the project on Finish. The permission check comes first, so nothing is written for a
     * subject without the create permission; the failure is logged and rethrown as an IOException
     * carrying the permission's message.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    @Override
    public Set<FileObject> instantiate(ProgressHandle handle) throws IOException
    {
        //pasw permission security
        try
        {
            ISubject subject = SecurityUtils.getSubject();
            subject.checkPermission(ProjectNewPermission.CREATE);
        }
        catch (AuthorizationException ex)
        {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(ProjectNewPermission.ErrorMsgProjectCreation(), ex);

        }

        // Create a new project and return its directory as the sole returned file.
        Set<FileObject> resultSet = new HashSet<>();
        // Progress runs on a scale of 100 work units, and directory creation is reported at 10.
        handle.start(100);
        handle.setDisplayName(Bundle.Handle_Create_project());

        // This flag is seeded true by initialize.
        Boolean defaultDB = (Boolean) m_Wizard.
                getProperty(DatabaseProjectWizardLocation.CREATE_DEFAULT_DATABASE);

        String projectName = m_Wizard.getProperty(DatabaseProjectWizardLocation.PROJECT_NAME).
                toString();
        String projectLocation = m_Wizard.getProperty(DatabaseProjectWizardLocation.PROJECT_LOCATION).
                toString();
        // For example, location /home/u/projects and name plant give /home/u/projects/plant.
        File projectPath = new File(projectLocation, projectName);
        Map<ConfigurationItems, String> config;
        String dbType;
        // The default database needs no connection data, so its map starts empty. Otherwise host,
        // port, user, password and database name come from the wizard.
        if (defaultDB)
        {
            config = new EnumMap<>(ConfigurationItems.class);
            dbType = DEFAULT_DB;
        } else
        {
            config = getDBConfig();
            dbType = (String) m_Wizard.getProperty("Database.Type");
        }
        // Both branches add the absolute project directory, so the initializer always receives it.
        config.put(ConfigurationItems.ProjectDir, projectPath.getAbsolutePath());
        DatabaseProjectInitializer initializer = new DatabaseProjectInitializer(projectPath,
                                                                                dbType,
                                                                                config);
        handle.progress(Bundle.Handle_Create_project_directory(),
                        10);
        // createDirecotry reports failure by returning false, which leads to the IOException below
        // without touching the database.
        if (initializer.createDirecotry())
        {
            try
            {
                // The database is prepared first, then the config file is written. If either step
                // throws, the project path is deleted and the same exception propagates.
                createDatabase(defaultDB,
                               initializer);
                initializer.createConfigFile();
            } catch (IOException ex)
            {
                projectPath.delete();
                throw ex;
            }
            resultSet.add(FileUtil.toFileObject(projectPath));
        } else
        {
            throw new IOException(String.format("Could not create project directory[%s]",
                                                projectPath.getAbsolutePath()));
        }

        return resultSet;
    }

    /**
     * Builds the connection map from the Database.Host, Port, User, Password and Database wizard
     * properties. Each value is cast to String, and a missing property becomes a null entry.
     */
    private Map<ConfigurationItems, String> getDBConfig()
    {
        Map<ConfigurationItems, String> result = new EnumMap<>(ConfigurationItems.class);
        result.put(ConfigurationItems.Host,
                   (String) m_Wizard.getProperty("Database.Host"));
        result.put(ConfigurationItems.Port,
                   (String) m_Wizard.getProperty("Database.Port"));
        result.put(ConfigurationItems.User,
                   (String) m_Wizard.getProperty("Database.User"));
        result.put(ConfigurationItems.Password,
                   (String) m_Wizard.getProperty("Database.Password"));
        result.put(ConfigurationItems.Database,
                   (String) m_Wizard.getProperty("Database.Database"));
        return result;
    }

    @Override
    public Set<WizardDescriptor> instantiate() throws IOException
    {

        // Project creation goes through the progress variant above; this variant returns an empty
        // set.
        return new HashSet<>();
    }

    @Override
    public void initialize(WizardDescriptor wizard)
    {

        m_Index = 0;
        m_Wizard = wizard;

        LOG.severe(Templates.getTemplate(wizard).
                getPath());
        // This is stored before the property listener is added, so the initial value does not
        // itself add or remove panels.
        m_Wizard.putProperty(DatabaseProjectWizardLocation.CREATE_DEFAULT_DATABASE,
                             true);
        // Publishes the import mode as a wizard property.
        m_Wizard.putProperty(IMPORT_PROJECT,
                             m_Import);
        m_Wizard.addPropertyChangeListener(this);
    }

    @Override
    public void uninitialize(WizardDescriptor wizard)
    {
    }

    @Override
    public void addChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.add(listener);
        }
    }

    @Override
    public void removeChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.remove(listener);
        }
    }

    protected void fireChangeEvent()
    {
        Iterator<ChangeListener> iter;
        synchronized (m_Listeners)
        {
            // Listeners are called on a copy taken under the lock. A listener may therefore add or
            // remove listeners during notification, and none runs while the lock is held.
            iter = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent evt = new ChangeEvent(this);
        while (iter.hasNext())
        {
            iter.next().stateChanged(evt);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the default-database flag is handled: false appends the database panel, and true
        // removes it.
        if (DatabaseProjectWizardLocation.CREATE_DEFAULT_DATABASE.equals(evt.
                getPropertyName()))
        {
            if (!((Boolean) m_Wizard.
                    getProperty(DatabaseProjectWizardLocation.CREATE_DEFAULT_DATABASE)).
                    booleanValue())
            {
                addDatabasePanel();
            } else
            {
                removeDatabasePanel();
            }
        }
    }

    private void addDatabasePanel()
    {
        // Allows at most one database panel. [location] grows to [location, database] and [import,
        // location] grows to [import, location, database]; a list of three is left as it is.
        if (m_Panels.size() <= 2)
        {
            m_Panels.add(new DatabaseProjectWizardDatabase());
            updatePanelProps();
            fireChangeEvent();
        }
    }

    private void removeDatabasePanel()
    {
        // Drops the trailing database panel: [location, database] loses index 1, and [import,
        // location, database] loses index 2.
        if (m_Panels.size() == 2)
        {
            m_Panels.remove(1);
            updatePanelProps();
            fireChangeEvent();
        } else if (m_Panels.size() == 3)
        {
            m_Panels.remove(2);
            updatePanelProps();
            fireChangeEvent();
        }
    }
}
