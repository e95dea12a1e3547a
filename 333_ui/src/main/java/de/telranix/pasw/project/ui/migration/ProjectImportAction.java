/*
 * Runs a two-step wizard that picks an older project and a destination, then turns the answers
 * into a new project folder and opens it. actionPerformed shows the wizard and, only on Finish,
 * hands the wizard's properties to importProject. importProject builds the database settings and
 * may ask for confirmation before createNewProject makes the folder, optionally copies a Derby
 * database into it, writes the configuration file and opens the result. Any failure during
 * creation is reported to the user in an error dialog.
 */
package de.telranix.pasw.project.ui.migration;

import org.openide.awt.ActionID;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.migration.wizard.MigrateProjectWizardPanel1;
import de.telranix.pasw.project.ui.migration.wizard.MigrateProjectWizardPanel2;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Imports an old project.
 */
@ActionID(category = "File", id = "de.telranix.pasw.project.ui.migration.ProjectImportAction")
@ActionRegistration(displayName = "de.telranix.pasw.project.ui.resources.project-ui#ImportProject.Title")
public final class ProjectImportAction implements ActionListener
{

  /**
   * Built on first use by createPanels and reused for every later run of the action, so the panels
   * keep their component instances between runs.
   */
  private WizardDescriptor.Panel<WizardDescriptor>[] m_Panels;

  @Override
  public void actionPerformed(ActionEvent evt)
  {
    createPanels();
    WizardDescriptor wizardDescriptor = new WizardDescriptor(m_Panels);
    wizardDescriptor.putProperty("ProjectImport.DestinationLocation.UseOldDataDir", true);
    // With the pattern "{0}", the dialog title shows only the wizard title set below, without the
    // current step's name.
    wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));
    String title = ResourceTool.getResource("ImportProject.Title");
    wizardDescriptor.setTitle(title);
    Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
    dialog.setVisible(true);
    dialog.toFront();
    // The wizard dialog is modal, so this runs after it closes. Any closing value other than
    // Finish, including Cancel or closing the window, ends without importing.
    boolean cancelled = wizardDescriptor.getValue() != WizardDescriptor.FINISH_OPTION;
    if (!cancelled)
    {
      importProject(wizardDescriptor);
    }
  }

  /**
   * Reads the destination folder and name plus the old project's properties from the wizard. For
   * Derby, the database path in the new configuration is the old path, or <destination>/<name>/db
   * when the CopyData flag parses to true. Other database types copy all six connection keys
   * instead. Example: location "/work" and name "P1" with copying give database "/work/P1/db".
   */
  private void importProject(WizardDescriptor wizardDescriptor)
  {
    String destPrjDir = wizardDescriptor.getProperty("ProjectImport.DestinationLocation.ProjectLocation").toString();
    String destPrjName = wizardDescriptor.getProperty("ProjectImport.DestinationLocation.ProjectName").toString();
    File newPrjLocation = new File(destPrjDir, destPrjName);

    Properties oldProjProps = (Properties) wizardDescriptor.getProperty("ProjectImport.OldProjectProperties");
    final String OLD_DB = oldProjProps.getProperty(OldProject.DB_DATABASE);
    String newDB = OLD_DB;
    String dbType = oldProjProps.getProperty(OldProject.DB_TYPE);
    boolean isDerbyDB = "derby".equals(dbType);
    Map<String, String> config = new HashMap<>();
    config.put("project.description", oldProjProps.getProperty(OldProject.PROJECT_DESC));
    boolean copyDB = false;
    if (isDerbyDB)
    {
      String dbPath = OLD_DB;
      Object obj = wizardDescriptor.getProperty("ProjectImport.DestinationLocation.CopyData");
      // A missing flag means no copy; only a value whose text is "true", in any letter case,
      // enables copying.
      copyDB = obj != null && Boolean.parseBoolean(obj.toString());
      newDB = OLD_DB;
      if (copyDB)
      {
        dbPath = new File(newPrjLocation, "db").getAbsolutePath();
        newDB = dbPath;
      }
      dbType = "derby";
      config.put("database.type", dbType);
      config.put("database.database", dbPath);
    }
    else
    {
      getDBConfig(oldProjProps, config);
      newDB = OLD_DB;
    }

    // inform user that new db will be created and old db will not be used
    boolean ok = true;
    // Copying asks first. The message lists source and destination, and any answer but OK cancels
    // the whole import before anything is created.
    if (copyDB)
    {
      String msg = ResourceTool.getResource("ProjectImport.WarnCopyDatabase1");
      StringBuilder sbuild = new StringBuilder(msg);
      sbuild.append("\n");
      sbuild.append(ResourceTool.getResource("ProjectImport.CopyDB.Source"));
      sbuild.append(" : ");
      sbuild.append(OLD_DB);
      sbuild.append("\n");
      sbuild.append(ResourceTool.getResource("ProjectImport.CopyDB.Destination"));
      sbuild.append(" : ");
      sbuild.append(newDB);
      sbuild.append("\n");
      sbuild.append(ResourceTool.getResource("ProjectImport.WarnCopyDatabase2"));
      NotifyDescriptor desc = new NotifyDescriptor.Confirmation(sbuild.toString(),
              NotifyDescriptor.OK_CANCEL_OPTION);
      if (!NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(desc)))
      {
        ok = false;
      }
    }
    if (ok)
    {
      try
      {
        // Any exception, runtime ones included, ends in an error dialog that shows only its
        // message.
        createNewProject(newPrjLocation, dbType, copyDB, config, OLD_DB, newDB);
      }
      catch (Exception exc) // catch everything
      {
        NotifyDescriptor descexc = new NotifyDescriptor.Message(exc.getMessage(),
                NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(descexc);
      }
    }
  }

  @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
  private void createNewProject(File newPrjLocation, String dbType, boolean copyDB, Map<String, String> config,
          String oldDB, String newDB) throws IOException
  {
    // mkdirs returns false when the folder already exists as well as when it cannot be made, so
    // importing into an existing folder fails with the directory error below.
    if (newPrjLocation.mkdirs())
    {
      try
      {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // The file name is the application title plus ".conf" in lower case; for example, a title
        // "MyApp" gives "myapp.conf".
        String filename = (ans.getApplicationTitle() + ".conf").toLowerCase();
        boolean isDerbyDB = "derby".equals(dbType);
        // The database is copied before the configuration is written. Because the copy target lies
        // inside the new folder, the cleanup below removes it as well.
        createDatabase(isDerbyDB, copyDB, oldDB, newDB);
        File configFile = new File(newPrjLocation, filename);
        PropertiesConfiguration configuration = new PropertiesConfiguration();
        configuration.setFile(configFile);
        for (Map.Entry<String, String> entry : config.entrySet())
        {
          // Keys that updateProperty has already handled are not written again under their own
          // name.
          if (!updateProperty(configuration, entry.getKey(), entry.getValue()))
          {
            configuration.setProperty(entry.getKey(), entry.getValue());
          }
        }
        configuration.save();
        // The project is opened only after the configuration file has been saved.
        openProject(newPrjLocation);
      }
      catch (ConfigurationException ex)
      {
        // A failed delete is ignored. The original exception is what gets reported.
        FileUtils.deleteQuietly(newPrjLocation); // ignore if successful or not
        throw new IOException(ex.getLocalizedMessage(), ex);
      }
      catch (IOException ex)
      {
        // Any I/O failure, from the copy or the save, removes the partly built folder before the
        // exception is rethrown.
        FileUtils.deleteQuietly(newPrjLocation); // ignore if successful or not
        throw ex;
      }

    }
    else
    {
      String msg = ResourceTool.getResource("ProjectImport.CouldNotCreateDirectory");
      String errText = String.format("%s\n[%s]", msg, newPrjLocation.getAbsolutePath());
      throw new IOException(errText);
    }
  }

  /**
   * Handles only "database.password": the value is encrypted, stored under
   * "database.password.encrV1", and true is returned. For any other key, or when encryption
   * throws, it returns false and leaves the configuration unchanged.
   */
  private boolean updateProperty(PropertiesConfiguration configuration, String property, String value)
  {
    boolean result = false;
    if ("database.password".equals(property))
    {
      String password = value;
      try
      {
        String passwdEncr = PasswordEncryption.encrypt(password);
        configuration.setProperty("database.password.encrV1", passwdEncr);
        result = true;
      }
      catch (Exception ex)
      {
        Exceptions.printStackTrace(ex);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private void createPanels()
  {
    // Panels are built once; later calls keep the existing array.
    if (m_Panels == null)
    {
      m_Panels = new WizardDescriptor.Panel[]
      {
        new MigrateProjectWizardPanel1(), new MigrateProjectWizardPanel2()
      };
      String[] steps = new String[m_Panels.length];
      for (int i = 0; i < m_Panels.length; i++)
      {
        // Each panel's component gets its own index plus the same shared steps array, which the
        // wizard uses for its numbered list of steps.
        Component c = m_Panels[i].getComponent();
        // Default step name to component name of panel.
        steps[i] = c.getName();
        if (c instanceof JComponent)
        { // assume Swing components
          JComponent jc = (JComponent) c;
          // Step name (actually the whole list for reference).
          jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
          jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
          jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, true);
          jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, true);
          jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, true);
        }
      }
    }
  }

  /**
   * Copies the six connection settings under the same key names. A key missing from the old file
   * is put with a null value.
   */
  private void getDBConfig(Properties oldPrjProps, Map<String, String> result)
  {
    result.put("database.type", oldPrjProps.getProperty(OldProject.DB_TYPE));
    result.put("database.host", oldPrjProps.getProperty(OldProject.DB_HOST));
    result.put("database.port", oldPrjProps.getProperty(OldProject.DB_PORT));
    result.put("database.user", oldPrjProps.getProperty(OldProject.DB_USER));
    result.put("database.password", oldPrjProps.getProperty(OldProject.DB_PASSWORD));
    result.put("database.database", oldPrjProps.getProperty(OldProject.DB_DATABASE));
  }

  private void createDatabase(boolean isDerbyDB, boolean copyDB, String oldDB, String newDB) throws IOException
  {
    // Nothing is copied for other database types or when copying was not chosen; in those cases
    // the new configuration keeps pointing at the old database.
    if (isDerbyDB && copyDB)
    {
      FileUtils.copyDirectory(new File(oldDB), new File(newDB));
    }
  }

  private void openProject(File newPrjLocation)
  {
    // Open failures are only logged, so the import still counts as finished and its folder is
    // kept.
    FileObject fo = FileUtil.toFileObject(newPrjLocation);
    Project project;
    try
    {
      project = ProjectManager.getDefault().findProject(fo);
      OpenProjects.getDefault().open(new Project[]
      {
        project
      }, false);
    }
    catch (IOException ex)
    {
      Exceptions.printStackTrace(ex);
    }
    catch (IllegalArgumentException ex)
    {
      Exceptions.printStackTrace(ex);
    }
  }
}
