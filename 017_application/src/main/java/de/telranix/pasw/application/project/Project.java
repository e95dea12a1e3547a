package de.telranix.pasw.application.project;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.actions.AddDeviceAction;
import de.telranix.pasw.application.project.actions.ExportDevicesAction;
import de.telranix.pasw.application.project.actions.ImportDevicesAction;
import de.telranix.pasw.application.project.actions.InstallEggAction;
import de.telranix.pasw.application.project.actions.NewDeviceOnSerNrChangeAction;
import de.telranix.pasw.application.project.actions.ShowEventBrowser;
import de.telranix.pasw.application.project.actions.ShowEventListBrowser;
import de.telranix.pasw.application.project.actions.ShowFlagBrowser;
import de.telranix.pasw.application.project.actions.ShowOnlineValuesAction;
import de.telranix.pasw.application.project.actions.ShowTransientBrowser;
import de.telranix.pasw.application.project.actions.ShowValueTreeAction;
import de.telranix.pasw.application.project.actions.ViewDatabaseConfigAction;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.NavigationPanel;
import de.telranix.pasw.application.ui.tasks.TaskDialogDisplayer;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ITaskService;
import de.telranix.pasw.device.services.impl.TaskService;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.UIConfigParameter;
import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.ITaskManager;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.ui.TaskListModel;
import de.telranix.pasw.tasks.util.FutureTaskRunner;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * Klasse die ein Projekt repräsentiert.
 * 
 * Projekt kümmert sich auch um die Aktualisierung der UI, wenn die Sprache
 * gewechselt wird.
 * 
 */
public class Project
   implements ListDataListener, ITaskManager {
   /**
    * Logger für diese Klasse.
    */
   private static final Log LOG = LogFactory.getLog(Project.class);

   /**
    * Filter, der Dateien mit der *.prj Endung akzeptiert.
    */
   private static class ProjectFilenameFilter
      implements FilenameFilter {

      /**
       * {@inheritDoc}
       */
      public boolean accept(File dir,
                            String name) {
         // The comparison ignores case, so ".prj", ".PRJ" and ".Prj" all match. Upper-casing uses
         // the default locale.
         return name.toUpperCase(Locale.getDefault()).endsWith(".PRJ");
      }
   }

   /**
    * {@link PropertyChangeListener}, der vom Projekt bei den
    * existierenden {@link IDevice}n angemeldet wird. Wird nun für ein
    * {@link IDevice} das ConnectionType Objekt gewechselt, wird auch der
    * {@link TaskService} injiziert.
    */
   private final class TaskServiceInjectingListener
      implements PropertyChangeListener {
      /**
       * {@inheritDoc}
       */
      public void propertyChange(final PropertyChangeEvent evt) {
         ((IDevice) evt.getSource()).injectService(ITaskService.class, m_TaskService);
      }
   }

   /**
    * Property mit Projektbeschreibung.
    */
   private static final String PROPERTY_PROJECT_DESC = "project.description";

   /**
    * Property mit dem Datenbanktyp für das Projekt.
    */
   private static final String PROPERTY_DATABASE_TYPE = "database.type";

   /**
    * Property mit dem Datenbankhost für das Projekt.
    */
   private static final String PROPERTY_DATABASE_HOST = "database.host";

   /**
    * Property mit dem Port für das Projekt.
    */
   private static final String PROPERTY_DATABASE_PORT = "database.port";

   /**
    * Property mit dem Datenbanknamen für das Projekt.
    */
   private static final String PROPERTY_DATABASE_DATABASE = "database.database";

   /**
    * Property mit dem Benutzer für die Datenbankverbindung für das Projekt.
    */
   private static final String PROPERTY_DATABASE_USER = "database.user";

   /**
    * Property mit dem Passwort für die Datenbankverbindung für das Projekt.
    */
   private static final String PROPERTY_DATABASE_PASSWORD = "database.password";

   /**
    * {@link List} an {@link MessageListener}.
    */
   private final List<MessageListener> m_MessageListener = new ArrayList<MessageListener>(5);

   /**
    * {@link ScheduledExecutorService} für allgemeine zeitgesteuerte Aufgaben in
    * der GUI.
    */
   private final ScheduledExecutorService m_ExecutorServiceUI;

   /**
    * {@link ScheduledExecutorService} für zeitgesteuerte Aufgaben, deren
    * Ergebnis sich auf die Verbindung mit einem Gerät bezieht (z.B.
    * Instanziieren eines Dienstes).
    */
   private final ScheduledExecutorService m_ExecutorServiceDevice;
   /**
    * {@link Properties}-Objekt, welches alle wichtigen, Projekt-relevanten
    * Einstellungen enthält.
    */
   private final Properties m_Properties = new Properties();

   /**
    * Name des aktuellen Projekts.
    */
   private final String m_ProjectName;

   /**
    * Die Liste der geladenen Geräte für das Projekt.
    */
   private final DeviceList m_DeviceList = new DeviceList();

   /**
    * Map mit Aktionen des Projekts.
    */
   private final Map<ProjectAction, TelranixAction> m_Actions = new HashMap<ProjectAction, TelranixAction>();

   /**
    * {@link TaskListModel}, in dem alle {@link Task}s gespeichert werden.
    */
   private final TaskListModel m_TaskListModel;

   /**
    * Der {@link PluginManager}, der alle Plugins verwaltet.
    */
   private final PluginManager m_PluginManager;

   /**
    * Der {@link TaskService}, der für Ausführung von beliebigen {@link Task}s
    * zuständig ist.
    */
   private final TaskService m_TaskService = new TaskService();

   /**
    * Zeigt immer den aktuellen {@link Task} an. Im Headless-Betrieb ist kein
    * Anzeiger vorhanden.
    */
   private final TaskDialogDisplayer m_TaskDisplayer;

   /**
    * Map mit allen geladenen UISupports. Hier werden die entsprechenden
    * UISupports aus den Plugins ausgelesen und für das Projekt aufbereitet.
    */
   private final Map<String, IUISupport> m_UISupports = new HashMap<>();

   /**
    * Injectet den {@link TaskService} bei den existierenden {@link IDevice}n.
    */
   private final TaskServiceInjectingListener m_InjectListener = new TaskServiceInjectingListener();

   /**
    * Datenbank, in der alle Geräteinformationen und Messwerte des Projekts
    * gespeichert werden.
    */
   private IDatabase m_Database = null;

   /**
    * Der {@link IGraphService}.
    */
   private IGraphService m_GraphService = null;

   /**
    * Das Hauptfenster der Anwendung.
    */
   private MainFrame m_MainFrame = null;

   /**
    * Die Projektbeschreibung.
    */
   private String m_ProjectDesc = "";

   /**
    * Server auf dem das Projekt läuft.
    */
   private ServerData m_ServerData = null;

   /**
    * Constructor.
    * 
    * @param projectName Name des Projekts.
    */
   Project(final String projectName) {
      // There are two separate pools of 15 threads each. Device-related jobs therefore do not take
      // threads from the pool used for general UI jobs.
      m_ExecutorServiceUI = Executors.newScheduledThreadPool(15);
      m_ExecutorServiceDevice = Executors.newScheduledThreadPool(15);
      // Registration happens before any device is added, so every device loaded later by
      // connectToDatabase goes through intervalAdded.
      m_DeviceList.addListDataListener(this);
      m_PluginManager = PluginManager.getPluginManager();
      m_ProjectName = projectName;
      m_TaskListModel = new TaskListModel();
      // In headless mode there is no displayer, and getTaskDisplayer returns null.
      if (GraphicsEnvironment.isHeadless()) {
         m_TaskDisplayer = null;
      } else {
         m_TaskDisplayer = new TaskDialogDisplayer(m_TaskListModel);
      }
      // The TaskListModel receives every task submitted through m_TaskService, including the
      // database upgrade tasks from checkDatabase.
      addTaskListener(m_TaskListModel);

      // A missing or unreadable .prj file leaves the properties empty. databaseConfigured then
      // returns false and the description stays empty.
      try {
         loadProperties();
      } catch (IOException ex) {
         // Load Properties failed, use a default
         m_Properties.clear();
      }
      // The actions are created last because each one receives this project.
      createActions();
   }

   /**
    * Läd die UIPlugins.
    */
   public void loadUIPlugins() {
      final Map<String, IUISupport> icuisupport = PluginManager.getPluginManager().getUISupports();
      final Map<UIConfigParameter, Object> kvMap = new HashMap<>();
      kvMap.put(UIConfigParameter.Project, this);

      for (final IUISupport iuiSupport : icuisupport.values()) {
         // Each plugin's UISupport serves as a template, and createNewUISupport builds an instance
         // bound to this project. Entries are keyed by unique name, so a later duplicate name, or
         // a second call to this method, replaces the earlier entry.
         m_UISupports.put(iuiSupport.getUniqueName(), iuiSupport.createNewUISupport(kvMap));
      }
   }

   /**
    * Liefert alle geladenen {@link IUISupport}s zurück.
    * 
    * @return {@link Collection} mit allen geladenen {@link IUISupport}s. Der
    *         zurückgelieferte {@link Collection} darf nicht modifiziert werden.
    */
   public Collection<IUISupport> getUISupports() {
      // This is a live view of the map, so it reflects later calls to loadUIPlugins.
      return m_UISupports.values();
   }

   /**
    * Liefert die Namen aller existierenden Projekte im Konfigurationsverzeichnis
    * zurück.
    * 
    * @return alle existierenden Projekte.
    */
   public static String[] getProjectNames() {
      String[] retVal = new String[]{};
      final File dir = new File(Global.getUserConfigurationDir());
      if (dir.exists()) {
         retVal = dir.list(new ProjectFilenameFilter());
         if (retVal == null) {
            retVal = new String[]{};
         }
      }
      // und die '.prj' abtrennen ...
      for (int i = 0; i < retVal.length; i++) {
         // This cuts off the last four characters, which the filter guarantees to be the
         // extension. For example, "Plant.prj" becomes "Plant".
         retVal[i] = retVal[i].substring(0, retVal[i].length() - 4);
      }
      return retVal;
   }

   /**
    * Fügt einen {@link MessageListener} hinzu.
    * 
    * @param ml {@link MessageListener} der hinzugefügt werden soll.
    */
   public void addMessageListener(final MessageListener ml) {
      // A listener that is already registered is not added again, so it receives each message only
      // once.
      if (!m_MessageListener.contains(ml)) {
         m_MessageListener.add(ml);
      }
   }

   /**
    * Entfernt einen {@link MessageListener}.
    * 
    * @param ml {@link MessageListener} der entfernt werden soll.
    */
   public void removeMessageListener(final MessageListener ml) {
      m_MessageListener.remove(ml);
   }

   /**
    * Versendet eine {@link Message} an alle {@link MessageListener}.
    * 
    * @param msg zu versendende {@link Message}.
    */
   public void sendMessage(final Message msg) {
      // Listeners are called synchronously on the caller's thread, in the order they were
      // registered. Adding or removing a listener from inside a callback makes the ArrayList
      // iterator throw ConcurrentModificationException.
      for (final MessageListener ml : m_MessageListener) {
         ml.messageReceived(msg);
      }
   }

   /**
    * Liefert den Name des Projekts.
    * 
    * @return String mit dem Namen des Projekts.
    */
   public String getName() {
      return m_ProjectName;
   }

   /**
    * Liefert die Beschreibung des Projekts.
    * 
    * @return String mit der Beschreibung des Projekts.
    */
   public String getDescription() {
      return m_ProjectDesc;
   }

   /**
    * Setzt die Projektbeschreibung.
    * 
    * @param projectDesc Projektbeschreibung
    */
   public void setDescription(final String projectDesc) {
      m_ProjectDesc = projectDesc;
   }

   /**
    * Liefert das {@link TaskListModel} des Projekts.
    * 
    * @return {@link TaskListModel}.
    */
   public TaskListModel getTaskListModel() {
      return m_TaskListModel;
   }

   /**
    * Methode zum schliessen des Projekts.
    * 
    * @throws StorageException
    * @throws IOException
    */
   public void close()
      throws StorageException, IOException {
      // Jobs are unscheduled first, so none of them start while devices are saved and the database
      // is disconnected.
      shutdownJobs();
      // Without a database nothing is saved, not even the properties, so a changed description is
      // lost.
      try {
         if (m_Database != null) {
            try {
               saveDevices();
               saveProperties();
            } finally {
               m_Database.disconnect();
            }
         }
         m_MainFrame = null;
      } finally {
         // shutdown lets tasks that were already submitted finish, but accepts no new ones.
         m_ExecutorServiceUI.shutdown();
         m_ExecutorServiceDevice.shutdown();
      }
   }

   private void shutdownJobs() {
      try {

         Scheduler scheduler = Global.getScheduler();
         // This project's triggers live in a scheduler group named after the project. A failure on
         // one job is ignored so that the remaining jobs are still removed.
         for (TriggerKey job : scheduler.getTriggerKeys(GroupMatcher.triggerGroupEquals(getName()))) {
            try {
               scheduler.unscheduleJob(job);
            } catch (SchedulerException e1) {
               // Fehler beim Abmelden eines Jobs wird ignoriert
            }
         }
      } catch (SchedulerException e) {
         // Fehler beim Zugriff auf den Scheduler wird ignoriert
      }

   }

   /**
    * Referenz {@link MainFrame} anspeichern.
    * 
    * @param frame {@link MainFrame}
    */
   public void setMainFrame(final MainFrame frame) {
      m_MainFrame = frame;
      // With no frame set, there is no ShowGraphs entry and getAction(ShowGraphs) returns null.
      // Otherwise the navigation panel's own action is reused.
      if (m_MainFrame == null) {
         // MainFrame entfernt.
         m_Actions.remove(ProjectAction.ShowGraphs);
      } else {
         final TelranixAction action = m_MainFrame.getNavigationPanel().getAction(
               NavigationPanel.Actions.ShowGraphs);
         m_Actions.put(ProjectAction.ShowGraphs, action);
      }
   }

   public MainFrame getMainFrame() {
      return m_MainFrame;
   }

   /**
    * Anzeiger des aktuellen {@link Task}s.
    * 
    * @return Anzeiger des aktuellen {@link Task}s.
    */
   public TaskDialogDisplayer getTaskDisplayer() {
      return m_TaskDisplayer;
   }

   /**
    * Liefert wahr, falls eine Datenbank konfiguriert ist.
    * 
    * @return wahr, falls eine Datenbank konfiguriert ist.
    */
   public boolean databaseConfigured() {
      // A missing or empty type counts as not configured.
      return !m_Properties.getProperty(PROPERTY_DATABASE_TYPE, "").isEmpty();
   }

   /**
    * Liefert die Konfiguration der Datenbank zurück.
    * 
    * @return Map mit der Datenbankkonfiguration. Nicht gesetzte Werte sind
    *         leere Strings.
    */
   public Map<ConfigurationItems, String> getDatabaseConfig() {
      // Missing values are returned as empty strings, never as null.
      final Map<ConfigurationItems, String> config = new HashMap<ConfigurationItems, String>();
      config.put(ConfigurationItems.Host, m_Properties.getProperty(PROPERTY_DATABASE_HOST, ""));
      config.put(ConfigurationItems.Port, m_Properties.getProperty(PROPERTY_DATABASE_PORT, ""));
      config.put(ConfigurationItems.Database, m_Properties.getProperty(PROPERTY_DATABASE_DATABASE, ""));
      config.put(ConfigurationItems.User, m_Properties.getProperty(PROPERTY_DATABASE_USER, ""));
      config.put(ConfigurationItems.Password, m_Properties.getProperty(PROPERTY_DATABASE_PASSWORD, ""));
      return config;
   }

   /**
    * Liefert den Typ der Datenbank für dieses Projekt.
    * 
    * @return String mit dem Datenbanktyp für dieses Projekt.
    */
   public String getDatabaseType() {
      return m_Properties.getProperty(PROPERTY_DATABASE_TYPE, "");
   }

   /**
    * Verbinden mit einer Datenbank.
    * 
    * @return false, falls die Datenbank neuer als die Anwendung ist.
    * @throws StorageException
    */
   public boolean connectToDatabase()
      throws StorageException {
      boolean retVal = true;

      final String databaseType = m_Properties.getProperty(PROPERTY_DATABASE_TYPE, "");
      final Map<String, IDatabaseSupport> databases = m_PluginManager.getDatabaseSupports();
      // For an unknown type a StorageException is thrown, and any previously created m_Database
      // stays in place.
      final IDatabaseSupport dbSupport = databases.get(databaseType);
      if (dbSupport != null) {
         m_Database = dbSupport.createDatabase();
      } else {
         final String databasetype_notfound = ResourceTool.getResource("Database.DatabasetypeNotFound");
         throw new StorageException(String.format(databasetype_notfound, databaseType));
      }
      // The task service and configuration must be set before connect. open and close bracket all
      // reads and writes.
      // The database takes a task service of the device model in de.telranix.pasw.device.core;
      // its tasks reach the same task list.
      final de.telranix.pasw.device.impl.service.services.impl.TaskService databaseTaskService = new de.telranix.pasw.device.impl.service.services.impl.TaskService();
      databaseTaskService.addTaskListener(m_TaskListModel);
      m_Database.setTaskService(databaseTaskService);
      m_Database.setConfiguration(getDatabaseConfig());
      m_Database.connect();
      m_Database.open();
      try {
         // Devices are loaded only when the version check passes, but the server is registered and
         // the transaction is flushed in either case.
         retVal = checkDatabase();
         if (retVal == true) {
            // Lese alle Geräteinfos aus der Datenbank ..
            for (final DeviceInformation devInfo : m_Database.getDevices()) {
               addDevice(devInfo);
            }
         }

         m_ServerData = m_Database.getServerDatabase().registerServer(Global.getID(), Global.getServerType(), "");

         // Server ID bei den neuen Devices nachziehen
         for (final DeviceInformation devInfo : m_DeviceList) {
            // A server ID of 0 marks a device that has no server yet. Such devices get this
            // server's ID and are saved at once.
            if (devInfo.getServerID() == 0) {
               devInfo.setServerID(m_ServerData.getServerId());
               m_Database.saveDevice(devInfo);
            }
         }
         m_Database.flush();
      } finally {
         // Only close runs here; the connection stays up until disconnect in close().
         m_Database.close();
      }
      return retVal;
   }

   /**
    * Fügt das übergebene Gerät der Auflistung von bekannten Devices hinzu
    * 
    * @param devInfo Informationen zu dem Zu addierenden Gerät
    */
   private void addDevice(DeviceInformation devInfo) {
      final Map<String, IDeviceSupport> devices = m_PluginManager.getDeviceSupports();
      final String connectionString = devInfo.getConnectionString();
      final String deviceType = devInfo.getType();
      // The string is split at every colon and only the first two parts are used. For "A:B:C", "A"
      // is taken as the ConnectionTypes name, "B" becomes the connection string and "C" is
      // dropped. A string without a colon yields one part, so no connection string is set.
      final String[] connectType = connectionString.split(":");
      final IDeviceSupport support = devices.get(deviceType);
      // A device whose type has no plugin only produces a warning. It is not added to the list, so
      // it is neither shown nor saved again by saveDevices.
      if (support == null) {
         final String msg = ResourceTool.getResource("Project.DevicePluginMissing");
         sendMessage(new Message(MessageType.Warning, String.format(msg, deviceType)));
      } else {
         ConnectionTypes type = ConnectionTypes.None;
         // Deleted devices keep ConnectionTypes.None and never receive a connection string.
         if (!devInfo.isDeleted()) {
            try {
               type = ConnectionTypes.valueOf(connectType[0]);
            } catch (final IllegalArgumentException e) {
               final String msg = ResourceTool.getResource("Project.ConnectionTypeMissing");
               sendMessage(new Message(MessageType.Warning, String.format(msg, deviceType)));
            }
         }
         // Device instanzieren
         final IDevice device = support.createDevice();
         final IConnectionType connType = device.getConnectionType(type);
         if (connectType.length > 1 && !devInfo.isDeleted()) {
            connType.setConnectionString(connectType[1]);
         }
         device.setConnectionType(connType);
         // The database gives the entry its value storage, which marks it as a stored device.
         de.telranix.pasw.application.device.CoreDevice.setUp(m_Database, devInfo, device);
         // Adding to the list fires intervalAdded, which injects the services and may start
         // reading the device.
         m_DeviceList.add(devInfo);
      }
   }

   /**
    * Liefert die Datenbank.
    * 
    * @return {@link IDatabase}.
    */
   public IDatabase getDatabase() {
      return m_Database;
   }

   /**
    * Liefert die ServerDaten mit denen der Server angemeldet ist.
    * 
    * @return ServerDaten
    */
   public ServerData getServerData() {
      return m_ServerData;
   }

   /**
    * Läd die Konfiguration des Projektes.
    * 
    * @throws IOException
    */
   public void loadProperties()
      throws IOException {
      final File dir = new File(Global.getUserConfigurationDir());
      if (!dir.exists()) {
         dir.mkdirs();
      }
      final File prjFile = new File(dir, m_ProjectName + ".prj");
      // A missing file throws FileNotFoundException to the caller. The constructor catches it and
      // falls back to empty properties.
      final FileInputStream prjInputStream = new FileInputStream(prjFile);
      try {
         m_Properties.load(prjInputStream);
         m_ProjectDesc = m_Properties.getProperty(PROPERTY_PROJECT_DESC, "");
      } finally {
         prjInputStream.close();
      }
   }

   /**
    * Speichert die Konfiguration des Projektes.
    * 
    * @throws IOException
    */
   public void saveProperties()
      throws IOException {
      final File dir = new File(Global.getUserConfigurationDir());
      if (!dir.exists()) {
         dir.mkdirs();
      }
      final File prjFile = new File(dir, m_ProjectName + ".prj");
      final FileOutputStream prjOutputStream = new FileOutputStream(prjFile);
      try {
         // The description is written into the properties just before storing, so that it is
         // persisted with them.
         m_Properties.setProperty(PROPERTY_PROJECT_DESC, getDescription());
         m_Properties.store(prjOutputStream, "project properties");
      } finally {
         prjOutputStream.close();
      }
   }

   public void saveDevices()
      throws StorageException {
      // Daten speichern:
      m_Database.open();
      try {
         for (final DeviceInformation devInfo : m_DeviceList) {
            m_Database.saveDevice(devInfo);
         }
         m_Database.flush();
      } finally {
         m_Database.close();
      }

   }

   /**
    * Liefert die vom Projekt benutzten {@link Properties} zurück.
    * 
    * @return vom Projekt benutzte {@link Properties}.
    */
   public Properties getProperties() {
      return m_Properties;
   }

   /**
    * Speichert die übergebenen Daten in den Projekteinstellungen.
    * 
    * @param databaseType Der Typ der Datenbank für dieses Projekt.
    * @param config Die Konfiguration der Datenbank für dieses Projekt.
    */
   public void configureDatabase(final String databaseType,
                                 final Map<ConfigurationItems, String> config) {
      // Properties rejects null values, so every ConfigurationItems key used below must be present
      // in config. Changes stay in memory until saveProperties runs.
      m_Properties.setProperty(PROPERTY_DATABASE_TYPE, databaseType);
      m_Properties.setProperty(PROPERTY_DATABASE_HOST, config.get(ConfigurationItems.Host));
      m_Properties.setProperty(PROPERTY_DATABASE_PORT, config.get(ConfigurationItems.Port));
      m_Properties.setProperty(PROPERTY_DATABASE_DATABASE, config.get(ConfigurationItems.Database));
      m_Properties.setProperty(PROPERTY_DATABASE_USER, config.get(ConfigurationItems.User));
      m_Properties.setProperty(PROPERTY_DATABASE_PASSWORD, config.get(ConfigurationItems.Password));
   }

   /**
    * Liefert die {@link DeviceList} für das Projekt.
    * 
    * @return {@link DeviceList}.
    */
   public DeviceList getDeviceList() {
      return m_DeviceList;
   }

   public ScheduledExecutorService getExecutorServiceUI() {
      return m_ExecutorServiceUI;
   }

   public ScheduledExecutorService getExecutorServiceDevice() {
      return m_ExecutorServiceDevice;
   }

   /**
    * Liefert die Aktion mit den angegebenen Namen zurück.
    * 
    * @param action Enum der gesuchten Aktion.
    * @return gefundene Aktion oder null, falls sie nicht gefunden werden konnte.
    */
   public TelranixAction getAction(final ProjectAction action) {
      // ShowGraphs is present only while a MainFrame is set.
      return m_Actions.get(action);
   }

   /**
    * @return Den {@link IGraphService}.
    */
   public IGraphService getGraphService() {
      return m_GraphService;
   }

   /**
    * Setzt den neuen {@link IGraphService}.
    * 
    * @param service {@link IGraphService}
    */
   public void setGraphService(final IGraphService service) {
      m_GraphService = service;
   }

   private void createActions() {
      /*
       * Neue Geräte einlesen / hinzufügen ...
       */
      m_Actions.put(ProjectAction.AddDevice, new AddDeviceAction(this));
      m_Actions.put(ProjectAction.ExportDevices, new ExportDevicesAction(this));
      m_Actions.put(ProjectAction.ImportDevices, new ImportDevicesAction(this));
      m_Actions.put(ProjectAction.ShowEventBrowser, new ShowEventBrowser(this));
      m_Actions.put(ProjectAction.ShowEventListBrowser, new ShowEventListBrowser(this));
      m_Actions.put(ProjectAction.ShowTransientBrowser, new ShowTransientBrowser(this));
      m_Actions.put(ProjectAction.ShowFlagBrowser, new ShowFlagBrowser(this));
      m_Actions.put(ProjectAction.ViewDatabaseConfiguration, new ViewDatabaseConfigAction(this));
      m_Actions.put(ProjectAction.ShowValueTree, new ShowValueTreeAction(this));
      m_Actions.put(ProjectAction.ShowOnlineValues, new ShowOnlineValuesAction(this));
      m_Actions.put(ProjectAction.InstallEgg, new InstallEggAction(this));
   }

   // ------------------------------------------------------------------------
   // ListDatalistener methods:
   // ------------------------------------------------------------------------

   /**
    * Launched when an Device is added to the DeviceList
    * 
    * @param listDatalistener Information about the new added Device.
    */
   public void intervalAdded(final ListDataEvent listDatalistener) {

      // Only index0 is read, so each event is handled as if it added exactly one device.
      final int devicePosition = listDatalistener.getIndex0();
      final DeviceInformation devInfo = m_DeviceList.get(devicePosition);

      final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(devInfo);
      // Listener hinzufügen ...
      device.addPropertyChangeListener("ConnectionType", m_InjectListener);
      // ... und Services injecten
      device.injectService(ITaskService.class, m_TaskService);
      final String devType = devInfo.getType();
      // Diese Liste wird mit den Listenern gefüllt, die nach dem Connecten
      // wieder entfernt werden sollen.
      final List<IDeviceConnectAction> deviceConListener = new ArrayList<>(1);
      // This is opt-in through a project property. Only the exact string "true" enables it; any
      // other value, or no value, leaves it off.
      if ("true".equals(getProperties().getProperty("CreateNewDeviceOnSerialNumberChange", "false"))) {
         // Wenn hier die eigene Property gesetzt ist ...
         final IDeviceConnectAction newDevOnSerNrChange = new NewDeviceOnSerNrChangeAction();
         newDevOnSerNrChange.setDeviceInformation(devInfo);
         newDevOnSerNrChange.setProject(this);
         device.addPropertyChangeListener("ConnectionState", newDevOnSerNrChange);
         deviceConListener.add(newDevOnSerNrChange);
      }
      // Only devices without storage values start the read runner. m_ServerData must already be
      // set by connectToDatabase at this point, because its server ID is copied here.
      if (devInfo.getStorageValues() == null) {
         // Connectionstring aus dem Device holen!
         final String connectionString = devInfo.getConnectionStringFromDevice();
         devInfo.setServerID(m_ServerData.getServerId());
         final AddDeviceRunner adr = new AddDeviceRunner(devType, connectionString, devInfo, this, devicePosition,
               deviceConListener);
         final Future<?> future = getExecutorServiceUI().submit(adr);
         try {
            // The caller waits at most 250 ms. If the runner finishes in time, no progress task
            // appears. Otherwise the same future is wrapped in a FutureTaskRunner so that it shows
            // up as a task under the device name.
            future.get(250, TimeUnit.MILLISECONDS);
         } catch (final TimeoutException e1) {
            // Die Daten sind noch nicht ausgelesen. Wir wechseln auf einen langen
            // Task!
            final IIdentityService identityService = device.getService(IIdentityService.class);
            String name = "";
            if (identityService != null) {
               name = identityService.getName();
               // The identity service is only used for the task label, and it is closed right
               // after the name is read.
               identityService.closeService();
            }
            final String devicetype = device.getDeviceInformation().getUniqueName();
            final String add_device = ResourceTool.getResource("Project.AddDevice");
            final FutureTaskRunner taskRunner = new FutureTaskRunner(future, String.format(add_device, devicetype),
                  name, m_TaskService);
            getExecutorServiceUI().execute(taskRunner);
         } catch (final Exception e) {
            final String errortitel = ResourceTool.getResource("PASW.Error");
            final String msg = ResourceTool.getResource("PASW.ErrorAddDevice");
            JOptionPane.showMessageDialog(m_MainFrame, msg + e.getLocalizedMessage(), errortitel,
                  JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   /**
    * Launched when an Device is removed from the DeviceList
    * 
    * @param listDatalistener The {@link ListDataEvent} that happened
    */
   public void intervalRemoved(final ListDataEvent listDatalistener) {
      final int devicePosition = listDatalistener.getIndex0();
      final DeviceInformation devInfo = m_DeviceList.get(devicePosition);
      final Runnable removeRunner = new Runnable() {
         public void run() {
            try {
               m_Database.open();
               try {
                  m_Database.getDataManager(null).deleteDevice(devInfo);
                  m_Database.flush();
               } finally {
                  m_Database.close();
               }
            } catch (final StorageException e) {
               LOG.error("", e);
            }
         }
      };
      // Deletion from the database runs asynchronously on the UI pool. A StorageException is only
      // logged.
      getExecutorServiceUI().submit(removeRunner);
   }

   /**
    * Launched when an the DeviceList changes
    * 
    * @param listDatalistener The {@link ListDataEvent} that happened
    */
   public void contentsChanged(final ListDataEvent listDatalistener) {
      // Keine Aktion nötig.
   }

   /**
    * Prüft die Datenbankversion und führt, falls nötig, ein Update der
    * Datenbank durch.
    * 
    * @return false, falls die Connection beendet werden soll.
    */
   private boolean checkDatabase() {
      boolean retValue = true;
      try {
         // Upgrades run one version step per pass: the database names the migration steps its
         // stored version still needs when it connects. For example, a database at version 3
         // with an application at version 5 produces two tasks, labelled with 4 and then 5.
         for (final IMigration migration : m_Database.getLookup().lookupAll(IMigration.class)) {
            final String description = ResourceTool.getResource("DatabaseConfig.UpgradeDB");
            final Task task = new Task(String.format(description, migration.getTargetVersion()), null);
            task.setWorkload(-1);
            submitTask(task);
            try {
               migration.migrate();
            } finally {
               // This runs in finally, so the task is marked as complete even when the upgrade
               // step throws.
               task.setWorkDone(task.getWorkload());
            }
         }
         // Prüfen, ob die Datenbank neuer als die PASW Version ist:
         if (DatabaseTestResult.NewerFormat.equals(m_Database.testDatabase(getDatabaseConfig()))) {
            retValue = false;
            sendMessage(new Message(MessageType.Error,
                  ResourceTool.getResource("DatabaseConfig.TestNewerFailure")));
         }
      } catch (final StorageException e) {
         sendMessage(new Message(MessageType.Error, "Could not check Database", e));
      }
      return retValue;
   }

   /**
    * Updated die Sprache des Projekts.
    */
   public void updateLanguage() {
      // Actions are updated first, then the frame if one is set. Headless use without a frame is
      // allowed.
      for (final TelranixAction action : m_Actions.values()) {
         action.updateLanguage();
      }
      if (m_MainFrame != null) {
         m_MainFrame.updateLanguage();
      }
   }

   // ------------------------------------------------------------------------------------------------------------------
   // ITaskManager Implementation
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * {@inheritDoc}
    */
   public void submitTask(final Task task) {
      m_TaskService.submitTask(task);
   }

   /**
    * {@inheritDoc}
    */
   public void removeTaskListener(final ITaskListener listener) {
      m_TaskService.removeTaskListener(listener);
   }

   /**
    * {@inheritDoc}
    */
   public void addTaskListener(final ITaskListener listener) {
      m_TaskService.addTaskListener(listener);
   }
}
