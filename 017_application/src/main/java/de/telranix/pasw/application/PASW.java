/*
 * Starts the desktop application and keeps retrying until a project is loaded and its database is
 * connected. Startup runs in order: install the thread exception handler, set up logging, set the
 * look and feel, initialise globals with a splash, then choose a project name. The loop loads the
 * project, asks for database settings if none are set, connects while collecting messages, and
 * turns the first error message into a StorageException. After a storage failure the user either
 * reconfigures the project, so the loop runs again, or the process exits with status 5. On success
 * the main frame and tray icon are shown and the splash reaches 100.
 */
package de.telranix.pasw.application;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.application.ui.project.ProjectListPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.ui.TelranixDialog;

import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.UIManager;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Exceptions;

/**
 * Main class for PASW
 * 
 */
public class PASW {

    /** Reference to the current used device */
    public static IDevice device;

    /** Reference to the database instance */
    public static IDatabase database;

    /** Information about the connected device */
    public static DeviceInformation deviceInfo;

    /**
     * Constructor
     * 
     */
    private PASW() {}

    /**
     * Main method
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        // Installed before anything else, so an uncaught exception from any thread during startup
        // is printed with its thread name.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        // Gives working log output before Global.init; LoggingConfig.setupLogging replaces it once
        // the user configuration can be read.
        LoggingConfig.setupDefaultLogging();

        // Must run before Global.init creates the splash, because Swing components built earlier
        // keep the previous look and feel.
        setupLAF();

        // Initialize all global variables and make a splash screen visible
        Global.init();

        Configuration userConfiguration = Global.getUserConfiguration();
        // Logging configuration needs the UserConfiguration
        Global.updateSplash(40, ResourceTool.getResource("Splash.SetupLogging"));
        LoggingConfig.setupLogging();

        // Falls back to "default" when the key is missing; the marker value
        // "<PASW_SHOW_PROJECT_LIST>" makes askForProject show a project list instead.
        String defaultProject = userConfiguration.getString("default_project", "default");
        String projectName = askForProject(defaultProject);

        // Each pass either ends with connected set to true, exits the process, or falls through so
        // the same project name is loaded again.
        boolean connected = false;
        Project project = null;
        while (!connected) {
            try {
                Global.updateSplash(50, ResourceTool.getResource("Splash.LoadProject"));
                project = ProjectTool.loadProject(projectName);
                if (!project.databaseConfigured()) {
                    // Returns null when the user does not complete the database setup; the null
                    // check below then skips connecting, and the loop reloads the project and asks
                    // again.
                    project = configureDatabase(project);
                }
                if (project != null) {
                    // The collector is attached only while connectDatabase runs, so it gathers
                    // only the messages from connecting, and they are shown before the result is
                    // checked.
                    MessagesCollector messagesCollector = new MessagesCollector();
                    project.addMessageListener(messagesCollector);
                    ProjectTool.connectDatabase(project);
                    project.removeMessageListener(messagesCollector);
                    messagesCollector.show();
                    boolean hasErrorMessages = messagesCollector.hasMessage(MessageType.Error);
                    if (hasErrorMessages) {
                        List<Message> errorMessages = messagesCollector.getMessages(MessageType.Error);
                        // Only the first error's text is kept; throwing it sends connection errors
                        // down the same recovery path as storage failures.
                        Message firstError = errorMessages.get(0);
                        throw new StorageException(firstError.getMessage());
                    }

                    // Splash progress goes 40, 50, 85, 99 and then 100 as the startup steps
                    // finish.
                    Global.updateSplash(85, ResourceTool.getResource("Splash.ShowFrame"));
                    ProjectTool.showMainFrame(project);

                    Global.updateSplash(99, ResourceTool.getResource("Splash.CreateTrayIcon"));
                    Global.initTrayIcon();

                    Global.updateSplash(100, ResourceTool.getResource("Splash.Finished"));
                    // Set only after the frame and tray icon are up, which ends the retry loop.
                    connected = true;
                }
            } catch (StorageException ex) {
                ex.printStackTrace();
                ProjectTool.showExceptionMessage(ex);
                try {
                    // A false result ends the process with exit status 5; otherwise the project is
                    // closed so the next pass loads it fresh by name.
                    if (!ProjectTool.configureProject(project)) {
                        System.exit(5);
                    }
                    ProjectTool.closeProject(project);
                } catch (IOException exinner) {
                    // An IOException from configuring or closing is only shown to the user; the
                    // loop still tries again.
                    ProjectTool.showExceptionMessage(exinner);
                }
            } catch (IOException ex) {
                // Load or connect I/O failures are shown without reconfiguring, so the next pass
                // retries the same project unchanged.
                ProjectTool.showExceptionMessage(ex);
            }
        }
    }

    /**
     * Configure database.
     * 
     * @param project
     *            the project
     * @return the project
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private static Project configureDatabase(Project project) throws IOException {
        Project newProject = project;
        // Returns the same instance when the database was configured, or null when it was not,
        // which main treats as "ask again".
        boolean databaseConfigured = ProjectTool.configureInitialDatabase(project);
        if (!databaseConfigured) {
            newProject = null;
        }
        return newProject;
    }

    /**
     * Setup the L&F of java.
     * <ul>
     * <li>Setup the native L&F</li>
     * <li>Push sidebar image to gui elements</li>
     * </ul>
     */
    private static void setupLAF() {
        // Use native look and feel on windows
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception ex) {
                // keep the default look and feel
            }
        }

        try {
            // Registers the sidebar image for wizard dialogs under this UIManager key; a read
            // failure only prints the stack trace and startup continues without it.
            UIManager.put("wizard.sidebar.image", ImageIO.read(Global.class.getResource("/de/telranix/pasw/application/images/wizard.png")));
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Ask for the project.
     * 
     * @param project
     *            the default project
     * @return the selected project
     */
    private static String askForProject(String project) {
        String selectedProject = project;
        // The marker is not a real project name, so the list dialog is repeated until a real
        // project is chosen; cancelling it exits with status 0.
        if ("<PASW_SHOW_PROJECT_LIST>".equals(project)) {
            do {
                ProjectListPanel projectListPanel = new ProjectListPanel();
                TelranixDialog projectDialog = new TelranixDialog(null, true, projectListPanel);
                projectDialog.setVisible(true);
                if (TelranixDialog.ExitState.Ok.equals(projectDialog.getExitState())) {
                    // If the panel returns the marker again, the do-while shows a new dialog.
                    selectedProject = projectListPanel.getSelectedProject();
                } else {
                    System.exit(0);
                }
            } while ("<PASW_SHOW_PROJECT_LIST>".equals(selectedProject));
        }
        return selectedProject;
    }

    /**
     * Exception Handler which is responsible for displaying and handling exceptions thrown in all
     * threads
     * 
     * 
     */
    public static class ExceptionHandler implements Thread.UncaughtExceptionHandler {

        /**
         * {@inheritDoc}
         */
        public void uncaughtException(Thread t, Throwable e) {
            // Only prints to standard error; the user is shown nothing.
            System.err.println("Thread: " + t);
            e.printStackTrace();
        }
    }
}
