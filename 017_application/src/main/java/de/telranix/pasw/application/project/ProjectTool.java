/*
 * Manages projects for the application through a static registry of open Project instances keyed
 * by name, and through modal dialogs that create, edit and configure a project's database settings
 * and save them with saveProperties. Each configuration dialog follows the same path. It shows a
 * TelranixDialog, and only when that exits with Ok does it copy host, port, user, password and
 * database from the panel into a map, which it hands with the selected database support's name to
 * Project.configureDatabase. loadProject and createProject add to the registry, closeProject
 * removes from it, and the project actions read it to refuse editing or deleting an open project.
 */
package de.telranix.pasw.application.project;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.appconfiguration.DatabaseConfigPanel;
import de.telranix.pasw.application.ui.project.ProjectConfigPanel;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.TelranixDialog;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class ProjectTool {

  /**
   * Registry of open projects keyed by project name. It is concurrent, so lookups and updates need
   * no external locking. The 5 is only the initial capacity, not a limit.
   */
  private static final ConcurrentMap<String, Project> PROJECT_MAP = new ConcurrentHashMap<>(5);

  /**
   * Not instantiable; every member is static.
   */
  private ProjectTool() {
    // Static
  }

  /**
   * @return the loaded projects
   */
  public static Collection<Project> getLoadedProjects() {
    // Returns the map's live values view, not a snapshot, so later loads and closes show through
    // to callers that iterate it.
    return PROJECT_MAP.values();
  }

  /**
   * Returns null when the dialog is cancelled. Otherwise it returns a new project that is put in
   * the registry before configureDatabase and saveProperties run.
   */
  public static Project createProject() throws IOException {
    Project result = null;
    ProjectConfigPanel projectConfigPanel = new ProjectConfigPanel();
    // Modal with no owner, so setVisible blocks until the user closes the dialog, and the exit
    // state is read afterwards.
    TelranixDialog telranixDialog = new TelranixDialog(null, true, projectConfigPanel);
    telranixDialog.setVisible(true);

    if (telranixDialog.getExitState().equals(TelranixDialog.ExitState.Ok)) {
      Map<ConfigurationItems, String> config = new HashMap<>();
      String databaseType = projectConfigPanel.getDatabasePanel().getDatabaseSupport().getName();

      config.put(ConfigurationItems.Host, projectConfigPanel.getDatabasePanel().getHostname());
      config.put(ConfigurationItems.Port, projectConfigPanel.getDatabasePanel().getPort());
      config.put(ConfigurationItems.User, projectConfigPanel.getDatabasePanel().getUsername());
      config.put(ConfigurationItems.Password, projectConfigPanel.getDatabasePanel().getPassword());
      config.put(ConfigurationItems.Database, projectConfigPanel.getDatabasePanel().getDatabase());

      result = new Project(projectConfigPanel.getProjectName());
      result.setDescription(projectConfigPanel.getProjectDescription());
      PROJECT_MAP.put(projectConfigPanel.getProjectName(), result);

      result.configureDatabase(databaseType, config);
      result.saveProperties();
    }
    return result;
  }

  /**
   * Loads or reuses the project and shows the config panel filled from it. On Ok it updates the
   * description and database settings in place. The same instance is returned whether or not the
   * user cancelled.
   */
  public static Project editProject(String projectName) throws IOException {
    Project project = loadProject(projectName);
    ProjectConfigPanel projectConfigPanel = new ProjectConfigPanel(project);
    TelranixDialog telranixDialog = new TelranixDialog(null, true, projectConfigPanel);
    telranixDialog.setVisible(true);
    if (telranixDialog.getExitState().equals(TelranixDialog.ExitState.Ok)) {
      Map<ConfigurationItems, String> config = new HashMap<>();
      String databaseType = projectConfigPanel.getDatabasePanel().getDatabaseSupport().getName();

      config.put(ConfigurationItems.Host, projectConfigPanel.getDatabasePanel().getHostname());
      config.put(ConfigurationItems.Port, projectConfigPanel.getDatabasePanel().getPort());
      config.put(ConfigurationItems.User, projectConfigPanel.getDatabasePanel().getUsername());
      config.put(ConfigurationItems.Password, projectConfigPanel.getDatabasePanel().getPassword());
      config.put(ConfigurationItems.Database, projectConfigPanel.getDatabasePanel().getDatabase());

      project.setDescription(projectConfigPanel.getProjectDescription());
      PROJECT_MAP.put(projectConfigPanel.getProjectName(), project);

      project.configureDatabase(databaseType, config);
      project.saveProperties();
    }
    return project;
  }

  /**
   * Builds a temporary Project only to read its description. It is not added to the registry, and
   * any failure while closing it is swallowed so the description is still returned.
   */
  public static String getDescription(String projectName) {
    Project result = new Project(projectName);
    String description = result.getDescription();
    try {
      result.close();
    } catch (Exception ex) {
      // ignore
    }
    return description;
  }

  /**
   * True only when the database dialog was confirmed and the settings were saved.
   */
  public static boolean configureProject(Project project) throws IOException {
    boolean result = false;
    if (configureDatabase(project)) {
      result = true;
    }
    return result;
  }

  /**
   * Returns the registered instance for the name if there is one, otherwise a new Project, and
   * registers it either way. Repeated calls with one name therefore yield the same object while it
   * stays loaded.
   */
  public static Project loadProject(String projectName) {
    Project result = PROJECT_MAP.get(projectName);
    if (result == null) result = new Project(projectName);

    PROJECT_MAP.put(projectName, result);
    return result;
  }

  /**
   * Removes the registry entry before closing, so the project no longer counts as loaded even if
   * close throws.
   */
  public static void closeProject(Project project) throws StorageException, IOException {
    PROJECT_MAP.remove(project.getName());
    project.close();
  }

  /**
   * Moves the splash to 70, after the 60 set in configureDatabase. Returns false without
   * connecting when no database is configured, and otherwise returns connectToDatabase's result.
   */
  public static boolean connectDatabase(Project project) throws StorageException {
    Global.updateSplash(70, ResourceTool.getResource("Splash.ConnectToDatabase"));
    boolean result = false;
    if (project.databaseConfigured()) {
      result = project.connectToDatabase();
    }
    return result;
  }

  /**
   * When the project has no frame yet, loading its UI plugins and building the frame are queued on
   * the Swing event thread, with plugins loaded first. An existing frame is only restored.
   */
  public static void showMainFrame(final Project project) {
    MainFrame mainFrame = project.getMainFrame();
    if (mainFrame == null) {
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          project.loadUIPlugins();
          MainFrame newFrame = new MainFrame(project);
          project.setMainFrame(newFrame);
          newFrame.setVisible(true);
          newFrame.toFront();
        }
      });
    } else {
      // Restores a minimised window; unlike the new-frame path, it does not call toFront.
      mainFrame.setState(JFrame.NORMAL);
    }
  }

  /**
   * Prefers the cause's localized message over the exception's own and formats it into the
   * localized unreachable-backend text.
   */
  public static void showExceptionMessage(StorageException ex) {
    String message = (ex.getCause() != null) ? ex.getCause().getLocalizedMessage() : ex.getLocalizedMessage();
    String title = ResourceTool.getResource("PASW.Error");
    JOptionPane.showMessageDialog(null, String.format(ResourceTool.getResource("PASW.UnreachableStorageBackend"),
        message), title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Picks the message the same way as the storage variant, inserted into the store-project-info
   * error text.
   */
  public static void showExceptionMessage(IOException ex) {
    String message = (ex.getCause() != null) ? ex.getCause().getLocalizedMessage() : ex.getLocalizedMessage();
    String title = ResourceTool.getResource("PASW.Error");
    JOptionPane.showMessageDialog(null,
        String.format(ResourceTool.getResource("PASW.StoreProjectInfo"), message), title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns false only when the user cancels the dialog; the automatic single-support path always
   * returns true.
   */
  public static boolean configureInitialDatabase(Project project) throws IOException {
    boolean result = true;
    PluginManager pluginManager = PluginManager.getPluginManager();
    IDatabaseSupport support = null;
    int count = 0;

    // Counts licensed database supports and keeps the last one seen. With two licensed supports,
    // count ends at 2 and the dialog is shown, as it is with none.
    for (IDatabaseSupport tmp : pluginManager.getDatabaseSupports().values()) {
      if (tmp.isLicensed()) {
        ++count;
        support = tmp;
      }
    }

    if (count == 1) {
      // only one licensed database support: use its default configuration
      IDatabase database = support.createDatabase();
      database.createDatabase(database.getDefaultConfiguration(project.getName(), Global.getUserConfigurationDir()));
      project.configureDatabase(support.getName(), database.getDefaultConfiguration(project.getName(), Global.getUserConfigurationDir()));
      project.saveProperties();
    } else {
      // Starts blank, unlike configureDatabase, which fills the panel from the project.
      DatabaseConfigPanel databaseConfigPanel = new DatabaseConfigPanel();
      TelranixDialog telranixDialog = new TelranixDialog(null, true, databaseConfigPanel);
      telranixDialog.setVisible(true);
      if (telranixDialog.getExitState().equals(TelranixDialog.ExitState.Ok)) {
        Map<ConfigurationItems, String> config = new HashMap<>();
        String databaseType = databaseConfigPanel.getDatabaseSupport().getName();

        config.put(ConfigurationItems.Host, databaseConfigPanel.getHostname());
        config.put(ConfigurationItems.Port, databaseConfigPanel.getPort());
        config.put(ConfigurationItems.User, databaseConfigPanel.getUsername());
        config.put(ConfigurationItems.Password, databaseConfigPanel.getPassword());
        config.put(ConfigurationItems.Database, databaseConfigPanel.getDatabase());

        project.configureDatabase(databaseType, config);
        project.saveProperties();
      } else {
        result = false;
      }
    }
    return result;
  }

  /**
   * Sets splash progress to 60 and starts the panel from the project's current database type and
   * settings. A cancelled dialog leaves those unchanged and returns false.
   */
  private static boolean configureDatabase(Project project) throws IOException {
    Global.updateSplash(60, ResourceTool.getResource("Splash.ConfigureDatabase"));
    boolean result = true;

    DatabaseConfigPanel databaseConfigPanel =
        new DatabaseConfigPanel(project.getDatabaseType(), project.getDatabaseConfig());
    TelranixDialog telranixDialog = new TelranixDialog(null, true, databaseConfigPanel);
    telranixDialog.setVisible(true);
    if (telranixDialog.getExitState().equals(TelranixDialog.ExitState.Ok)) {
      Map<ConfigurationItems, String> config = new HashMap<>();
      String databaseType = databaseConfigPanel.getDatabaseSupport().getName();

      config.put(ConfigurationItems.Host, databaseConfigPanel.getHostname());
      config.put(ConfigurationItems.Port, databaseConfigPanel.getPort());
      config.put(ConfigurationItems.User, databaseConfigPanel.getUsername());
      config.put(ConfigurationItems.Password, databaseConfigPanel.getPassword());
      config.put(ConfigurationItems.Database, databaseConfigPanel.getDatabase());

      project.configureDatabase(databaseType, config);
      project.saveProperties();
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Deletes only the project file, named after the project plus ".prj" in the user configuration
   * directory, so "Demo" maps to Demo.prj. The registry is not touched, which is why callers check
   * the loaded projects first. File.delete returns false both for a missing file and for a failed
   * delete, and both show the same error dialog.
   */
  public static void deleteProject(String project) {
    String fileName = project + ".prj";
    File file = new File(Global.getUserConfigurationDir(), fileName);
    if (!file.delete()) {
      String title = ResourceTool.getResource("PASW.Error");
      JOptionPane.showMessageDialog(null, ResourceTool.getResource("ProjectTool.CouldNotDeleteProject"), title,
          JOptionPane.ERROR_MESSAGE);
    }
  }

}
