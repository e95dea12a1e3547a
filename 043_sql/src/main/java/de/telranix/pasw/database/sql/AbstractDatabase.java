package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDeviceLock;
import de.telranix.pasw.database.IDeviceSetupProvider;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.IStatistic;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.database.base.AbstractBaseDatabase;
import de.telranix.pasw.database.base.CachePersistenceWithNamespaceFactory;
import de.telranix.pasw.database.base.CacheThreadPoolProvider;
import de.telranix.pasw.database.base.ServerDataInformationProvider;
import de.telranix.pasw.database.management.ConnectionPoolStatistics;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.services.DependingDevicesStorageSupportService;
import de.telranix.pasw.database.services.InputMapperService;
import de.telranix.pasw.database.services.PollingTimeService;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.queryworker.IntQueryExecuteWorker;
import de.telranix.pasw.database.sql.queryworker.QueryExecuteWorker;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.netbeans.api.project.Project;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * Vorlage für SQL-Datenbanken.
 *
 */
public abstract class AbstractDatabase extends AbstractBaseDatabase implements IDatabase
{
   private static final Charset CHARSET = Charset.forName("UTF-8");

   private static final Logger LOG = Logger.getLogger(AbstractDatabase.class.getName());

   /**
    * Connection Handler für schreibende Transaktionen.
    */
   private ConnectionHandler m_ConnHandlerRW = null;
   /**
    * Connection Handler für Transaktionen, welche keine Daten schreiben.
    */
   private ConnectionHandler m_ConnHandlerRO = null;
   /**
    * Aktuelle Version der Datenbank.
    */
   private int m_ActualDBVersion = 0;

   /**
    * Hier werden die Einstellungen des Datenbank-Objekts gehalten. Gesetzt werden können
    * sie durch {@link #setConfiguration(java.util.Map)}.
    */
   private final Map<ConfigurationItems, String> m_Settings = new EnumMap<>(ConfigurationItems.class);

   /**
    * Serverdatenbank zur zentralen Speicherung von Informationen, welche Datenbankübergreifend gelten.
    */
   private IServerDatabase m_ServerDatabase;

   /**
    * Service zur Behnadlung von asynchronen Aufgaben.
    */
   private ITaskService m_TaskService;

   /**
    * Standard-Konstruktor.
    *
    * @param l Lookup, welcher später wieder zurückgeliefert wird.
    */
   public AbstractDatabase(Lookup l)
   {
      super(l);
   }

   /**
    * Liefert den Namen des Projekts, in welchem die Datenbank eingebunden wurde.
    *
    * @return Name des Projekts oder ein Mockup-Name, wenn die Datenbank-Klasse nicht zur
    * Laufzeit innerhalb eines Projekt instanziiert wurde.
    */
   protected String getProjectName()
   {
      // Falls back to the fixed name when there is no lookup, no Project in it or no project
      // directory.
      return Optional.ofNullable(getLookup())
         .map(l -> l.lookup(Project.class))
         .map(Project::getProjectDirectory)
         .map(FileObject::getName)
         .orElse("UnkownProject-UnitTest?");
   }

   /**
    * Erzeugt den den JDBC-URL für {@link Connection}s, welche der {@link ConnectionHandler}
    * anfordert.
    *
    * Sind nicht alle notwendigen Daten für den JDBC-URL vorhanden, muss es einen leeren String
    * zurückliefern.
    *
    * @param settings Map mit zusätzlichen Einstellungen.
    * @return JDBC-URL.
    */
   protected abstract String createURL(Map<ConfigurationItems, String> settings);

   /**
    * Erzeugt einen {@link ConnectionHandler} mit Schreibzugriff.
    *
    * @return Erzeugter ConnectionHandler.
    */
   protected abstract ConnectionHandler createConnectionHandlerRW();

   /**
    * Erzeugt einen {@link ConnectionHandler} ohne Schreibzugriff.
    *
    * @return Erzeugter ConnectionHandler.
    */
   protected abstract ConnectionHandler createConnectionHandlerRO();

   /**
    * Erzeugt einen {@link ConnectionHandler} mit Schreibzugriff, welcher ausreichend Zeit für die
    * Ausführung langer Statements zuläst. Dieser Handler wird beispielsweise beim Laden von Geräten
    * genutzt, da hier je nach Konfiguration unter Umständen mehrere hundert bzw. tausend Werte von
    * den Geräten geladen werden müssen.
    *
    * @return Erzeugter ConnectionHandler.
    */
   protected abstract ConnectionHandler createSlowConnectionHandlerRW();

   /**
    * Erzeugt eine geräteabhängige Implementation des {@link IDeviceValueService Wertservice}
    * zur Nutzung von spezieller Datenbankfunktionalität.
    *
    * @param devInfo     DeviceInformation, für welche der Wert-Service erzeugt werden soll.
    * @param handlerRW   Schreibender ConnectionHandler.
    * @param handlerRO   Nicht-schreibender ConnectionHandler.
    * @return Erzeugter Wertservice.
    */
   protected abstract IDeviceValueService createDeviceValueService(DeviceInformation devInfo, ConnectionHandler handlerRW, ConnectionHandler handlerRO);

   /**
    * Erzeugt eine Implementation der Server-Datenbank.
    *
    * @return Erzeugte Server-Datenbank.
    */
   protected abstract IServerDatabase createServerDatabase();

   /**
    * Erzeugt eine plugin-abhängige Konfiguration der Datenbank.
    *
    * @param pluginName Name des Plugins.
    * @return Erzeugte Plugin-Konfiguration.
    */
   protected abstract IPluginConfiguration createPluginConfiguration(String pluginName);

   /**
    * Erzeugt eine {@link Connection} anhand der direkten Einstellungen des Objekts. Sollten diese
    * nicht vorhanden sein, muss eine {@link SQLException} geworfen werden. Diese Verbindung ist als
    * ReadWrite-Connection zu betrachten, da auch immer Rollback und Commit funktionieren müssen.
    *
    * @return Erzeugte Verbindung.
    *
    * @throws SQLException Wenn die Verbindung nicht aufgebaut werden konnte.
    */
   protected abstract Connection createConnection() throws SQLException;

   /**
    * Erzeugt eine {@link Connection} anhand übergebener Einstellungen. Sollten diese nicht
    * vorhanden sein, muss eine {@link SQLException} geworfen werden. Diese Verbindung ist als
    * ReadWrite-Connection zu betrachten, da auch immer Rollback und Commit funktionieren müssen.
    *
    * @return Erzeugte Verbindung.
    *
    * @throws SQLException Wenn die Verbindung nicht aufgebaut werden konnte.
    */
   protected abstract Connection createConnection(Map<ConfigurationItems, String> connectionConfiguration) throws
      SQLException;

   /**
    * Version des Datenbankschemas, welche für dieses Framework-Version erforderlich ist. Wenn sich
    * zukünftig das Datenbankschema ändert, muss der Wert entsprechend angehoben werden.
    *
    * @return Version des Datenbank-Schemas.
    */
   protected abstract int getRequiredDatabaseVersion();

   /**
    * Liefert Migrationen zurück, welche gerade notwendig sind.
    *
    * @param actualDBVersion Die aktuelle Version der Datenbank.
    * @param handler ConnectionHandler, welcher schreibend auf die Datenbank zugreifen darf.
    *
    * @return Liste mit notwendigen Migrationen.
    */
   protected abstract List<IMigration> getRequiredMigrations(int actualDBVersion, ConnectionHandler handler);

   /**
    * Liefert den ConnectionPool zurück. Für bestimmte Operationen, wie das Erstellen neuer
    * Verbindungen notwendig. Wenn kein ConnectionPool genutzt wird, muss ein {@code null}-Verweis
    * zurückgeliefert werden.
    *
    * @return Verwendeter ConnectionPool.
    */
   protected abstract ConnectionPool getConnectionPool();

   /**
    * Liefert alle ConnectionPools zurück. Für bestimmte Operationen, wie das Erstellen neuer
    * Verbindungen notwendig. Wenn keine ConnectionPools genutzt werden, muss ein leere Liste
    * zurückgeliefert werden.
    *
    * @return Liste alle verwendeter ConnectionPools.
    */
   protected abstract List<ConnectionPool> getConnectionPools();

   /**
    * Liefert die Verbindungseigenschaften zur Datenbank. Aufrufer dürfen die Map nur lesen!
    *
    * @return Map der Verbindungseigenschaften zur Datenbank. Diese Map darf nur gelesen werden.
    */
   @Override
   public Map<ConfigurationItems, String> getConfiguration()
   {
      // A read-only view that reflects later setConfiguration calls.
      return Collections.unmodifiableMap(m_Settings);
   }

   /**
    * Setzt die Verbindungseigenschaften zur Datenbank.
    *
    * @param connectionConfiguration Map mit Konfiguration der Verbindungseigenschaften zur
    * Datenbank.
    */
   @Override
   public void setConfiguration(Map<ConfigurationItems, String> connectionConfiguration)
   {
      // Only keys from getConfigurationItems are copied. Keys absent from the passed map are
      // stored as null, overwriting earlier values, and any other keys are ignored.
      for (ConfigurationItems confItem : getConfigurationItems()) {
         m_Settings.put(confItem, connectionConfiguration.get(confItem));
      }
   }

   /**
    * Verbindet auf Anwenderseite.
    *
    * Initialisiert intern die beiden ConnectionHandler und überprüft, ob Änderungen am Datenbank-
    * schema vorgenommen werden müssen.
    *
    * @throws StorageException Wenn das Device nicht verbunden werden konnte.
    */
   @Override
   public void connectIntern() throws StorageException
   {
      // Register Connection-Pools for monitoring
      List<ConnectionPool> pools = getConnectionPools();
      // A null list is tolerated here, whereas getStatistics streams the list directly.
      if ( pools != null ) {
         for ( ConnectionPool pool : pools ) {
            try {
               MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
               Hashtable<String, String> options = new Hashtable<>();
               options.put("type", "ConnectionPool");
               options.put("poolSpeed", pool.getPoolSpeed().name());
               String dbName = m_Settings.get(ConfigurationItems.Database);
               dbName = dbName.replace(':', '_'); // dbName can be for file based db's a filename - this filename could have a C: prefix, but ':' are not allowed in ObjectName
               options.put("database", dbName);
               ObjectName name = new ObjectName("de.telranix.pasw.database", options);

               try {
                  if ( mbs.isRegistered(name) ) { // Re-register after disconnect
                     mbs.unregisterMBean(name);
                  }
               } catch ( InstanceNotFoundException | MBeanRegistrationException ex ) {
                  Logger.getLogger(AbstractDatabase.class.getName()).log(Level.INFO, "unregisterMBean during connect failed!", ex);
               }
               
               // The pool object itself is registered, so it must be a compliant MBean. Otherwise
               // NotCompliantMBeanException is logged and the connect goes on.
               mbs.registerMBean(pool, name);
            } catch ( MalformedObjectNameException | InstanceAlreadyExistsException | MBeanRegistrationException | NotCompliantMBeanException ex ) {
               // Registration errors only affect monitoring. They are logged per pool, and the
               // remaining pools and the connect continue.
               LOG.log(Level.WARNING, ex.getLocalizedMessage(), ex);
            }
         }
      }
      
      // Prepare database for use
      try {
         // The order matters. getDBVersion reads through m_ConnHandlerRO, so both handlers must
         // exist before it runs. Migrations are chosen only after the version is known.
         m_ConnHandlerRW = createConnectionHandlerRW();
         m_ConnHandlerRO = createConnectionHandlerRO();

         m_ServerDatabase = createServerDatabase();

         m_ActualDBVersion = getDBVersion();

         // Old migrations are removed first so a reconnect without reopening the project does not
         // leave stale or duplicate entries in the lookup.
         removeMigrationsFromLookup();
         addRequiredMigrationsToLookup(m_ActualDBVersion, m_ConnHandlerRW);
      } catch ( SQLException ex ) {
         // Resetting the handlers makes a later openIntern fail with NoConnectionHandler instead
         // of working on handlers from a failed connect.
         m_ConnHandlerRW = null;
         m_ConnHandlerRO = null;

         throw new StorageException(getResource("Exceptions.CouldNotConnect2DB"), ex);
      }
   }

   /**
    * Bestimmt bei bestehender Verbindung die derzeitige Datenbank-Version.
    *
    * @return Datenbank-Version.
    *
    * @throws SQLException Wenn die Datenbank-Version nicht ermittelt werden konnte.
    */
   private int getDBVersion()
      throws SQLException
   {
      IntQueryExecuteWorker dbVersionWorker = new IntQueryExecuteWorker("SELECT db_version FROM pasw_global");

      Integer result = executeROQuery(dbVersionWorker);
      // An empty pasw_global makes the worker return null. This is turned into an SQLException so
      // connectIntern fails with CouldNotConnect2DB.
      if ( result == null ) {
         throw new SQLException("Global table empty!");
      }

      return result;
   }

   /**
    * Entfernt alle {@link IMigration}en aus dem Lookup. Dies ist nur notwendig, da beim Reconnect
    * die notwendigen Migrationen evtl. geändert wurden, aber das Projekt nicht geschlossen/&
    * geöffnet wurde.
    */
   private void removeMigrationsFromLookup()
   {
      for ( IMigration migration : getLookup().lookupAll(IMigration.class) ) {
         getLookupContent().remove(migration);
      }
   }

   /**
    * Fügt alle notwendigen {@link IMigration}en, welche zur Anpassung der Datenbank an den
    * derzeitigen Programmstand notwendig ist, in den Lookup hinzu.
    *
    * @param actualDBVersion Die derzeitige Datenbank Version.
    * @param handler ConnectionHandler, mit welchem die notwendigen Migrationen ausgeführt werden
    * können sollen.
    */
   private void addRequiredMigrationsToLookup(int actualDBVersion, ConnectionHandler handler)
   {
      for ( IMigration migration : getRequiredMigrations(actualDBVersion, handler) ) {
         getLookupContent().add(migration);
      }
   }

   /**
    * <p>
    * Führt eine lesende Datenbank-Abfrage anhand des übergebenen {@code worker} auf der Datenbank
    * aus. Hierfür wird zunächst eine Verbindung angefordert, die Daten abgerufen und
    * anschließend die Verbindung wieder freigegeben. Dies stellt sicher, dass innerhalb des Aufrufs
    * dieser Datenbank immer eine Verbindung genutzt wird.
    * </p>
    *
    * <p>
    * Auch wenn mit {@link QueryExecuteWorker} beliebige Abfragen ausgeführt werden können, ist dies
    * für rein lesende Abfragen gedacht.
    * </p>
    *
    * @param <T> Typ der Daten welche ermittelt werden sollen.
    *
    * @param worker Worker welcher auf der Verbindung ausgeführt werden soll.
    *
    * @return Daten der Abfrage. {@link QueryExecuteWorker} ist zeigt dabei die tiefe {@code null}
    * und {@code empty}-Semantik.
    *
    * @throws SQLException Wenn die Abfrage nicht durchgeführt werden konnte.
    */
   protected <T> T executeROQuery(QueryExecuteWorker<T> worker)
      throws SQLException
   {
      // m_ConnHandlerRO is set only by connectIntern, so this requires a prior connect.
      return executeQueryOnHandler(m_ConnHandlerRO, worker);
   }

   /**
    * <p>
    * Führt eine schreibende Datenbank-Abfrage anhand des übergebenen {@code worker} auf der
    * Datenbank aus. Hierfür wird zunächst eine Verbindung angefordert, die Daten abgerufen und
    * anschließend die Verbindung wieder freigegeben. Dies stellt sicher, dass innerhalb des Aufrufs
    * dieser Datenbank immer eine Verbindung genutzt wird.
    * </p>
    *
    * <p>
    * Auch wenn mit {@link QueryExecuteWorker} beliebige Abfragen ausgeführt werden können, ist dies
    * für Datmenänderungs-Abfragen gedacht.
    * </p>
    *
    * @param <T> Typ der Daten welche ermittelt werden sollen.
    *
    * @param worker Worker welcher auf der Verbindung ausgeführt werden soll.
    *
    * @return Daten der Abfrage. {@link QueryExecuteWorker} ist zeigt dabei die tiefe {@code null}
    * und {@code empty}-Semantik.
    *
    * @throws SQLException Wenn die Abfrage nicht durchgeführt werden konnte.
    */
   protected <T> T executeRWQuery(QueryExecuteWorker<T> worker)
      throws SQLException
   {
      return executeQueryOnHandler(m_ConnHandlerRW, worker);
   }

   /**
    * The connection is released in finally even when the query fails. The result is read
    * afterwards from the worker, which holds it, so a worker must not be shared between concurrent
    * calls.
    */
   private <T> T executeQueryOnHandler(ConnectionHandler handler, QueryExecuteWorker<T> worker)
      throws SQLException
   {
      Connection conn = handler.acquireConnection();
      try {
         executeQuery(conn, worker);
      } finally {
         handler.releaseConnection();
      }

      return worker.get();
   }

   /**
    * <p>
    * Führt eine Datenbank-Abfrage anhand des übergebenen {@code worker} auf der übergebenen
    * Verbindung aus. Die Verbindung wird hierbei weder angefordert noch freigegeben.
    * </p>
    *
    * <p>
    * Es wird hierbei {@link QueryExecuteWorker} zum Generieren einer Abfrage und Verarbeitung des
    * Ergebnis genutzt, so zeigt das Ergebnis der Abfrage hierberi die tiefe {@code null} und
    * {@code empty}-Semantik.
    * </p>
    *
    * @param <T> Typ der Daten welche ermittelt werden sollen.
    *
    * @param conn Verbindung auf der die SQL-Abfrage durchgeführt werden soll. Hier wird nicht
    * geprüft, ob das Handling mit den Verbindungen evtl. nicht mehr stimmt, bzw. der
    * ConnectionHandler damit nicht mehr zurecht kommt!
    * @param worker Worker welcher auf der Verbindung ausgeführt werden soll.
    *
    * @return Daten der Abfrage, wie sie der {@link QueryExecuteWorker} liefert.
    *
    * @throws SQLException Wenn die Abfrage nicht durchgeführt werden konnte.
    */
   protected <T> T executeQuery(Connection conn, QueryExecuteWorker<T> worker)
      throws SQLException
   {
      // Statement and result set are closed before returning, so process must copy everything it
      // needs out of the ResultSet.
      try (PreparedStatement stmt = conn.prepareStatement(worker.getQuery())) {
         // Setze Parameter
         worker.fillStatment(stmt);

         try (ResultSet resultSet = stmt.executeQuery()) {
            worker.process(resultSet);
         }
      }

      return worker.get();
   }

   private String getResource(String res)
   {
      return NbBundle.getMessage(AbstractDatabase.class, res);
   }

   /**
    * Trennt auf Anwenderseite. TODO: Wird das gebraucht?
    */
   @Override
   public void disconnectIntern() throws StorageException
   {
   }

   /**
    * {@inheritDoc}
    *
    * Gibt die Verbindung des schreibenden ConnectionHandlers auf der Anwenderseite frei.
    *
    * @throws StorageException Wenn die Verbindungen nicht freigegeben werden konnten.
    */
   @Override
   public void closeIntern() throws StorageException
   {
      // This releases only the RW connection acquired in openIntern; the RO handler is not
      // touched.
      m_ConnHandlerRW.releaseConnection();
   }

   /**
    * {@inheritDoc}
    *
    * Es wird gewartet bis wirklich eine Verbindung verfügbar ist.
    *
    * @throws StorageException Kann eine Verbindung nicht angefordert werden.
    */
   @Override
   public void openIntern() throws StorageException
   {
      try {
         if ( m_ConnHandlerRW == null ) {
            throw new SQLException(getResource("Exceptions.NoConnectionHandler"));
         }

         // The connection acquired here stays held until closeIntern releases it. Every openIntern
         // must be paired with exactly one closeIntern.
         m_ConnHandlerRW.acquireConnection();
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.NoConnection"), ex);
      }
   }

   protected PreparedStatement prepareInsertDevice(Connection conn)
      throws SQLException
   {
      // The VALUES list is positional and fills all 14 columns. If the table follows the column
      // order of prepareSelectDevices, a new device gets a generated id, the four parameters,
      // dev_default=0 and dev_synced_ns=0, NULL for dev_deleted through dev_serial_nr, and
      // dev_enabled=1.
      String stmt =
         "INSERT INTO pasw_device "
            + " VALUES(default, ?, ?, ?, ?, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, 1)";

      // RETURN_GENERATED_KEYS is required so that addDevice can read the dev_id the database
      // assigned.
      return conn.prepareStatement(stmt, Statement.RETURN_GENERATED_KEYS);
   }

   /**
    * {@inheritDoc}
    *
    * Zum Hinzufügen des Gerätes wird der RW-Handler genutzt.
    */
   @Override
   public DeviceInformation addDevice(String type, String connString, String devName, String devDesc, Lookup lookup)
      throws StorageException
   {
      DeviceInformation result = null;

      Connection conn = null;
      try {
         // Zunächst Gerät in Geräteverwaltung anlegen
         conn = m_ConnHandlerRW.acquireConnection();

         try (PreparedStatement deviceInsertStmt = prepareInsertDevice(conn)) {
            deviceInsertStmt.setString(1, type);
            deviceInsertStmt.setString(2, connString);
            deviceInsertStmt.setString(3, devName);
            deviceInsertStmt.setString(4, devDesc);
            deviceInsertStmt.execute();

            result = new DeviceInformation(createLookupForDeviceInfo());
            result.setType(type);
            result.setConnectionString(connString);
            // Lese und setze die von der Datenbank generierte ID.
            try (ResultSet genKeys = deviceInsertStmt.getGeneratedKeys()) {
               // If the driver returns no key, setDeviceId is never called. The fallback name
               // below then uses whatever getDeviceId already holds.
               if ( genKeys.next() ) {
                  result.setDeviceId(genKeys.getInt(1));
               }
            }

            // An empty or null name is replaced only in the returned object; the row keeps what
            // was passed. With the resource "Device" and id 7 the name becomes "Device-7".
            // getDevices builds the same fallback when reading.
            if ( devName == null || devName.isEmpty() ) {
               final String resource = getResource("Device.Device");
               result.setName(String.format("%s-%d", resource, result.getDeviceId()));
            } else {
               result.setName(devName);
            }
            if ( devDesc != null ) {
               result.setDescription(devDesc);
            }
         }

         // Alles Ok, also Transaktion bestätigen
         conn.commit();
      } catch ( Throwable ex ) {
         // Da wohl ein Fehler vorliegt, sollte der Eintrag nun auch in der
         // Geräteverwaltung wieder rückgängig gemacht werden
         StorageException storageException = new StorageException(getResource("Exceptions.CouldNotAddDevice"), ex);
         if ( conn != null ) {
            try {
               conn.rollback();
            } catch ( SQLException ex1 ) {
               // The rollback failure is attached as suppressed, so the original error stays the
               // cause.
               Logger.getLogger(AbstractDatabase.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!");
               storageException.addSuppressed(ex1);
            }
         }
         throw storageException;
      } finally {
         // The release runs on every path, after commit or after rollback.
         m_ConnHandlerRW.releaseConnection();
      }

      return result;
   }

   /**
    * Sets up storage, device and per-device services for devInfo from the first module whose Type
    * matches.
    */
   @Override
   public void setupDeviceInformation(DeviceInformation devInfo, Lookup lookup)
   {

      // These handlers are new instances per call, not the fields used by the rest of the class.
      // The slow RW handler is used only for the storage values.
      ConnectionHandler conSlowHandlerRW = createSlowConnectionHandlerRW();
      ConnectionHandler conHandlerrw = createConnectionHandlerRW();
      ConnectionHandler conHandlerro = createConnectionHandlerRO();

      // Storage values are set before the module search, so devInfo has them even when no module
      // matches or the folder is absent.
      devInfo.setStorageValues(createValueStorageImpl(devInfo, conSlowHandlerRW));

      FileObject modulesDir = FileUtil.getConfigFile("Devices/Modules");
      // Without a Devices/Modules folder no device, fetcher, description cache or value service is
      // set up, and no hook is called.
      if ( modulesDir == null ) {
         return;
      }

      FileObject[] children = modulesDir.getChildren();
      boolean moduleFound = false;
      for ( FileObject fo : children ) {
         // A module is used only when its Type attribute equals the device type exactly.
         if ( !devInfo.getType().equals(fo.getAttribute("Type")) ) {
            continue;
         }
         moduleFound = true;

         try {
            // Erzeuge Device via Creator
            DataObject dobj = DataObject.find(fo);
            InstanceCookie cookie = dobj.getCookie(InstanceCookie.class);
            IDeviceCreator creator = (IDeviceCreator)cookie.instanceCreate();

            InstanceContent content = new InstanceContent();

            // The same plugin configuration instance feeds both the input mapper and the polling
            // time service.
            IPluginConfiguration pConfig = createPluginConfiguration("Telranix.TypeMapping");
            InputMapperService mapperService = new InputMapperService(pConfig, devInfo);
            content.add(mapperService);
            content.add(devInfo);
            content.add(this);
            content.add(new CachePersistenceWithNamespaceFactory(this));
            content.add(ServerDataInformationProvider.fromDatabase(this));
            content.add(CacheThreadPoolProvider.fromDatabase(this));
            content.add(new PollingTimeService(pConfig, devInfo));

            // AbstractLookup comes first in the ProxyLookup, so services in content are found
            // before those of the caller's lookup. Additions to content made after createDevice
            // are still visible through pLookup.
            ProxyLookup pLookup = new ProxyLookup(new AbstractLookup(content), lookup);

            IDevice device = creator.createDevice(pLookup);

            if ( device != null ) {
               // The generic fetcher and description cache are added only when the device does not
               // supply its own. They go into content, which the device received through pLookup.
               if ( device.getLookup().lookup(IValueFetcher.class) == null ) {
                  content.add(createValueFetcherImpl(devInfo));
               }

               if ( device.getLookup().lookup(IValueDescCache.class) == null ) {
                  content.add(createValueDescCacheImpl(devInfo, conHandlerrw, conHandlerro));
               }

               devInfo.addInjectableService(IDeviceValueService.class, createDeviceValueService(devInfo, conHandlerrw, conHandlerro));
               devInfo.addInjectableService(IDependingDevicesStorageSupportService.class, new DependingDevicesStorageSupportService(devInfo));
               devInfo.setDevice(device);
            } else {
               content.add(createValueFetcherImpl(devInfo));
               content.add(createValueDescCacheImpl(devInfo, conHandlerrw, conHandlerro));
               devInfo.addInjectableService(IDeviceValueService.class, createDeviceValueService(devInfo, conHandlerrw, conHandlerro));
            }

            // The hook runs even when no device was created. Providers receive the same content
            // and can add services to it.
            callHook(devInfo, lookup, device, content);
         } catch ( IOException | ClassNotFoundException ex ) {
            // Only IOException and ClassNotFoundException are logged here; runtime exceptions
            // reach the caller. Either way the loop ends after this module.
            LOG.log(Level.SEVERE, "Device Setup failed", ex);
         }
         // Nur das erste passende Modul wird verwendet
         break;
      }
      // A type without a module (the older-model devices of the stand-alone program) gets the
      // entry's own fetcher and description cache, as the older database gave every entry.
      if ( !moduleFound ) {
         devInfo.setValueFetcher(createValueFetcherImpl(devInfo));
         devInfo.setValueDescCache(createValueDescCacheImpl(devInfo, conHandlerrw, conHandlerro));
      }
   }

   /**
    * Passes the database, the device information, the caller's lookup, the optional device and the
    * content to every IDeviceSetupProvider.
    */
   private void callHook(DeviceInformation devInfo, Lookup lookup, IDevice device, InstanceContent content)
   {
      IDeviceSetupProvider.setupAll(this, devInfo, lookup, device, content);
   }

   protected PreparedStatement prepareSelectDevices(Connection conn)
      throws SQLException
   {
      return conn.prepareStatement(
         "SELECT dev_id, dev_type, dev_connection, dev_name, dev_description, dev_default, dev_synced_ns, dev_deleted, dev_auto_sync, dev_check_evt, dev_check_trns, dev_server_id, dev_serial_nr, dev_enabled "
            + "FROM pasw_device");
   }

   /**
    * {@inheritDoc}
    *
    * Liest die Geräteinformationen alle Geräte und erstellt diese als {@link DeviceInformation}en,
    * welche von außen nur lesend verwendbar sind.
    */
   @Override
   public List<DeviceInformation> getDevices() throws StorageException
   {
      // The capacity is only a sizing hint; any number of devices is read.
      List<DeviceInformation> devicesSnapshot = new ArrayList<>(50);

      // Es darf in keinem Fall noch parallel etwas anderes auf der Datenbasis ausgeführt werden!
      // Daher muss hinter dieser Transaktion auf dem Objekt der Datenbanklock hängen bleiben!
      synchronized ( this ) {
         try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try (PreparedStatement stmt = prepareSelectDevices(conn)) {
               try (ResultSet rsDevices = stmt.executeQuery()) {

                  while ( rsDevices.next() ) {
                     DeviceInformation devInfo = new DeviceInformation(createLookupForDeviceInfo());
                     devInfo.setDeviceId(rsDevices.getInt(1));
                     devInfo.setType(rsDevices.getString(2));
                     devInfo.setConnectionString(rsDevices.getString(3));
                     String devName = rsDevices.getString(4);
                     if ( devName == null || devName.isEmpty() ) {
                        final String resource = getResource("Device.Device");
                        devInfo.setName(String.format("%s-%d", resource, devInfo.getDeviceId()));
                     } else {
                        devInfo.setName(devName);
                     }
                     devInfo.setDescription(rsDevices.getString(5));
                     // getInt returns 0 for NULL, so a NULL dev_default or dev_deleted reads as
                     // false. The same holds for dev_check_evt and dev_check_trns, and for
                     // dev_server_id, which reads as 0.
                     devInfo.setDefault(rsDevices.getInt(6) != 0);
                     devInfo.setLastSynced(rsDevices.getLong(7));
                     devInfo.setDeleted(rsDevices.getInt(8) != 0);
                     devInfo.setAutoSync(rsDevices.getString(9));
                     devInfo.setCheckEvents(rsDevices.getInt(10) == 1);
                     devInfo.setCheckTransients(rsDevices.getInt(11) == 1);
                     devInfo.setServerID(rsDevices.getInt(12));
                     devInfo.setSerialNumber(rsDevices.getString(13));
                     // getInt yields 0 for SQL NULL, so wasNull turns a NULL dev_enabled into
                     // enabled. Only an explicit value other than 1 disables: NULL gives true, 1
                     // gives true, 0 gives false, 2 gives false.
                     devInfo.setEnabled(rsDevices.getInt(14) == 1);
                     if ( rsDevices.wasNull() ) {
                        devInfo.setEnabled(true);
                     }

                     devicesSnapshot.add(devInfo);
                  }
               }
            }
         } catch ( SQLException ex ) {
            throw new StorageException(getResource("Exceptions.CouldNotLoadDevices"), ex);
         } finally {
            m_ConnHandlerRO.releaseConnection();
         }
      }

      // The caller and setLastDeviceList receive the same unmodifiable list instance.
      List<DeviceInformation> ret = Collections.unmodifiableList(devicesSnapshot);
      setLastDeviceList(ret);
      return ret;
   }

   protected PreparedStatement prepareUpdateDevice(Connection conn)
      throws SQLException
   {
      String stmt = "UPDATE pasw_device "
         + " SET dev_type=?, dev_connection=?, dev_name=?, dev_description=?, dev_default=?, dev_synced_ns=?,"
         + " dev_deleted=?, dev_auto_sync=?, dev_check_evt=?, dev_check_trns=?, dev_server_id=?,"
         + " dev_serial_nr=?, dev_enabled=?"
         + " WHERE dev_id = ?";

      return conn.prepareStatement(stmt, Statement.RETURN_GENERATED_KEYS);
   }

   /**
    * {@inheritDoc}
    *
    * Der RW-Handler wird zum Speichern benutzt.
    */
   @Override
   public void saveDevice(DeviceInformation deviceInfo) throws StorageException
   {
      saveDevice(deviceInfo, m_ConnHandlerRW);
   }

   /**
    * This commits on the handler's connection, which includes any earlier uncommitted work on that
    * connection. On failure all of it is rolled back.
    */
   public void saveDevice(DeviceInformation deviceInfo, ConnectionHandler connHandler) throws StorageException
   {
      Connection conn = null;

      try {
         conn = connHandler.acquireConnection();

         try (PreparedStatement deviceUpdateStmt = prepareUpdateDevice(conn)) {
            deviceUpdateStmt.setString(1, deviceInfo.getType());
            deviceUpdateStmt.setString(2, deviceInfo.getConnectionStringFromDevice());
            deviceUpdateStmt.setString(3, deviceInfo.getName());
            deviceUpdateStmt.setString(4, deviceInfo.getDescription());
            // Booleans are stored as 1 or 0. getDevices reads dev_default and dev_deleted as
            // non-zero and the others as equal to 1, so values written here read back the same.
            deviceUpdateStmt.setInt(5, convertToInt(deviceInfo.isDefault()));
            deviceUpdateStmt.setLong(6, deviceInfo.getLastSynced());
            deviceUpdateStmt.setInt(7, convertToInt(deviceInfo.isDeleted()));
            deviceUpdateStmt.setString(8, deviceInfo.getAutoSync());
            deviceUpdateStmt.setInt(9, convertToInt(deviceInfo.isCheckEvents()));
            deviceUpdateStmt.setInt(10, convertToInt(deviceInfo.isCheckTransients()));
            deviceUpdateStmt.setInt(11, deviceInfo.getServerID());
            deviceUpdateStmt.setString(12, deviceInfo.getSerialNumber());
            deviceUpdateStmt.setInt(13, convertToInt(deviceInfo.isEnabled()));
            // Parameter 14 is the WHERE dev_id. All other columns of that row are overwritten.
            deviceUpdateStmt.setLong(14, deviceInfo.getDeviceId());
            deviceUpdateStmt.execute();
         }

         // Alles Ok, also Transaktion bestätigen
         conn.commit();
      } catch ( Throwable ex ) {
         // Da wohl ein Fehler vorliegt, sollte der Eintrag nun auch in der
         // Geräteverwaltung wieder rückgängig gemacht werden
         StorageException storageException = new StorageException(getResource("Exceptions.CouldNotSaveDevice"), ex);
         if ( conn != null ) {
            try {
               conn.rollback();
            } catch ( SQLException ex1 ) {
               Logger.getLogger(AbstractDatabase.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!", ex1);
               storageException.addSuppressed(ex1);
            }
         }
         throw storageException;
      } finally {
         connHandler.releaseConnection();
      }
   }

   @Override
   public IPluginConfiguration getPluginConfiguration(String pluginName)
   {
      return createPluginConfiguration(pluginName);
   }

   /**
    * A key-value store in the plugin configuration table, under the given namespace.
    */
   @Override
   public IConcurrentKeyValueStore getConcurrentKeyValueStore(String namespace)
   {
      return new BaseConcurrentKeyValueStore(namespace, m_ConnHandlerRW, m_ConnHandlerRO);
   }

   protected void updateDBVersion(int version)
      throws StorageException
   {
      try {
         Connection conn = m_ConnHandlerRW.acquireConnection();

         try (final Statement stmt = conn.createStatement()) {
            // No WHERE clause, so every row of pasw_global gets the new version. The field is
            // updated only once the statement has succeeded.
            stmt.execute("UPDATE pasw_global SET db_version = " + version);
            m_ActualDBVersion = version;
         }

         // Alles Ok, also Transaktion bestätigen
         conn.commit();
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.CouldNotUpdateGlobal"), ex);
      } finally {
         m_ConnHandlerRW.releaseConnection();
      }

   }

   @Override
   public void flush() throws StorageException
   {
      try {
         Connection conn = m_ConnHandlerRW.acquireConnection();

         // Commits whatever is pending on the connection the RW handler hands out.
         conn.commit();
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.CouldNotCommit"), ex);
      } finally {
         m_ConnHandlerRW.releaseConnection();
      }
   }

   @Override
   public void revert() throws StorageException
   {
      try {
         Connection conn = m_ConnHandlerRW.acquireConnection();

         conn.rollback();
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.CouldNotRollback"), ex);
      } finally {
         m_ConnHandlerRW.releaseConnection();
      }
   }

   @Override
   public DatabaseTestResult testDatabase(Map<ConfigurationItems, String> connectionConfiguration)
   {
      DatabaseTestResult result = DatabaseTestResult.Failed;
      Connection connection = null;
      // This uses its own connection from the passed settings and not the handlers, so testing a
      // configuration leaves the current connection alone.
      try {
         // Verbindung mit neuer Konfiguration herstellen
         connection = createConnection(connectionConfiguration);

         // Der Versuch, die neue Datenbank zu öffnen war erfolgreich
         // jetzt wird geschaut, ob das Format auch keine dümmlichkeiten beinhaltet
         IntQueryExecuteWorker versionCheck = new IntQueryExecuteWorker("SELECT db_version FROM pasw_global");
         // An empty pasw_global gives null here, and unboxing it throws. The catch below then
         // reports Failed.
         int dbVersion = executeQuery(connection, versionCheck);

         // Example with a required version of 12: a database at 12 is OK, at 11 it is OldFormat,
         // at 13 it is NewerFormat.
         if ( dbVersion == getRequiredDatabaseVersion() ) {
            result = DatabaseTestResult.OK;
         } else if ( dbVersion < getRequiredDatabaseVersion() ) {
            result = DatabaseTestResult.OldFormat;
         } else {
            result = DatabaseTestResult.NewerFormat;
         }
      } catch ( Exception ex ) {
         LOG.log(Level.WARNING, "Testing database failed", ex);
         result = DatabaseTestResult.Failed;
      } finally {
         // Die Verbindung wird in jedem Fall wieder geschlossen.
         if ( connection != null ) {
            try {
               // A failure while closing is ignored so it cannot replace the test result.
               connection.close();
            } catch ( SQLException ex ) {
            }
         }
      }

      return result;
   }

   @Override
   public IServerDatabase getServerDatabase()
   {
      return m_ServerDatabase;
   }

   @Override
   public void setTaskService(ITaskService taskService)
   {
      m_TaskService = taskService;
   }

   private int convertToInt(boolean value)
   {
      return value ? 1 : 0;
   }

   @Override
   public IStatistic getStatistic()
   {
         // Null when no pool is used.
         ConnectionPoolStatistics statistics = null;
         
         ConnectionPool connectionPool = getConnectionPool();
         if ( connectionPool != null ) {
            statistics = connectionPool.getStatistics();
         }
      
         return statistics;
   }

   @Override
   public Collection<IStatistic> getStatistics()
   {
      // Relies on getConnectionPools returning a list and not null.
      return getConnectionPools().stream().map(ConnectionPool::getStatistics).collect(Collectors.toList());
   }

   /**
    * Erzeugt ein Implementationsobjekt für die Schnittstelle, welche für nutzdatenorientierte
    * Zugriffe in Form von Tabellen genutzt wird.
    *
    * @param deviceManager Referenz auf den Geräteverwalter.
    *
    * @return Schnittstelle
    */
   protected abstract IDataManager createDataManager(IDBDeviceManager deviceManager);

   protected ITaskService getTaskService()
   {
      return m_TaskService;
   }

   protected ConnectionHandler getConnectionHandlerRW()
   {
      return m_ConnHandlerRW;
   }

   protected ConnectionHandler getConnectionHandlerRO()
   {
      return m_ConnHandlerRO;
   }

   public Object[] getTableNames(Connection conn)
   {
      // An SQLException is swallowed, and the names collected until then are returned, possibly
      // none.
      ArrayList names = new ArrayList<>();
      try {
         DatabaseMetaData dbmd = conn.getMetaData();

         // Null catalog, schema and name pattern select every table of type TABLE visible to the
         // connection.
         try (ResultSet rsTables = dbmd.getTables(null, null, null, new String[]{ "TABLE" })) {
            while ( rsTables.next() ) {
               names.add(rsTables.getString("TABLE_NAME"));
            }
         }
      } catch ( SQLException ex ) {
      }

      return names.toArray();
   }

   protected PreparedStatement prepareSelectPluginConfig(Connection conn)
      throws SQLException
   {
      final String sql = "SELECT plugin_name, config_name, dev_id, config_text FROM plugin_config";
      return conn.prepareStatement(sql);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public List<PluginConfigItem> readPluginConfig() throws StorageException
   {
      List<PluginConfigItem> pciList = new ArrayList<>();

      try {
         Connection conn = m_ConnHandlerRO.acquireConnection();

         try (PreparedStatement prepSelConfig = prepareSelectPluginConfig(conn)) {
            try (ResultSet rsConfig = prepSelConfig.executeQuery()) {

               while ( rsConfig.next() ) {
                  // config_text is stored as bytes and decoded as UTF-8.
                  // PluginConfigItem.stringToBytes must produce UTF-8 for the text to round-trip;
                  // malformed bytes are replaced during decoding.
                  byte[] data = rsConfig.getBytes(4);
                  ByteBuffer buffer = ByteBuffer.wrap(data);
                  CharBuffer decode = CHARSET.decode(buffer);
                  String result = decode.toString();
                  PluginConfigItem pci = new PluginConfigItem(rsConfig.getString(1), rsConfig.getString(2),
                     rsConfig.getInt(3), // In library 'null' value is 0
                     result);
                  pciList.add(pci);
               }
            }
         }
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
      } finally {
         m_ConnHandlerRO.releaseConnection();
      }

      return pciList;
   }

   protected PreparedStatement prepareInsertPluginConfig(Connection conn)
      throws SQLException
   {
      // Positional order is plugin_name, config_name, dev_id, config_text, matching
      // prepareSelectPluginConfig.
      final String sql = "INSERT INTO plugin_config VALUES(?, ?, ?, ?)";
      return conn.prepareStatement(sql);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void writePluginConfig(List<PluginConfigItem> pciList) throws StorageException
   {
      Connection conn = null;
      try {
         conn = m_ConnHandlerRW.acquireConnection();
         try (PreparedStatement prepInsConfig = prepareInsertPluginConfig(conn)) {
            // Rows are only inserted, never replaced; how duplicates behave depends on the table's
            // constraints. All inserts are committed together after the loop, and an exception
            // rolls them back.
            for ( PluginConfigItem pci : pciList ) {
               prepInsConfig.setString(1, pci.getPluginName());
               prepInsConfig.setString(2, pci.getConfigName());
               prepInsConfig.setInt(3, pci.getDevId());
               prepInsConfig.setBytes(4, PluginConfigItem.stringToBytes(pci.getConfigText()));
               prepInsConfig.executeUpdate();
            }
            conn.commit();
         }
      } catch ( SQLException ex ) {
         StorageException storageException = new StorageException(getResource("Exceptions.CouldNotWriteConfiguration"), ex);
         if ( conn != null ) {
            try {
               conn.rollback();
            } catch ( SQLException ex1 ) {
               Logger.getLogger(AbstractDatabase.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!", ex1);
               storageException.addSuppressed(ex1);
            }
         }
         throw storageException;
      } finally {
         m_ConnHandlerRW.releaseConnection();
      }
   }

   protected PreparedStatement prepareLockDevice(Connection conn)
      throws SQLException
   {
      // FOR UPDATE holds the row lock until the transaction on conn ends. The caller owns the
      // commit or rollback; the rows themselves are not read.
      String sql = "SELECT * FROM pasw_device WHERE dev_id = ? FOR UPDATE";
      return conn.prepareStatement(sql);
   }

   public void lockDevice(Connection conn, DeviceInformation devInfo)
      throws SQLException
   {
      try (PreparedStatement stmt = prepareLockDevice(conn)) {
         try {
            stmt.setInt(1, devInfo.getDeviceId());
            stmt.execute();
         } catch ( SQLException ex ) {
            // Only failures while setting or executing are wrapped; errors from preparing the
            // statement propagate unchanged.
            throw new SQLException(
               "Could not lock device!", ex);
         }
      }
   }

   /**
    * Locks the device row on the connection of the read-write handler, which the device
    * operations of this database use as well. Closing the lock commits that connection, which
    * releases the row, and frees the handler again.
    */
   @Override
   public IDeviceLock lockDevice(DeviceInformation devInfo) throws StorageException
   {
      try {
         if ( m_ConnHandlerRW == null ) {
            throw new SQLException(getResource("Exceptions.NoConnectionHandler"));
         }
         final Connection conn = m_ConnHandlerRW.acquireConnection();
         try {
            lockDevice(conn, devInfo);
         } catch ( SQLException ex ) {
            m_ConnHandlerRW.releaseConnection();
            throw ex;
         }
         return () -> {
            try {
               conn.commit();
            } catch ( SQLException ex ) {
               throw new StorageException(getResource("Exceptions.CouldNotCommit"), ex);
            } finally {
               m_ConnHandlerRW.releaseConnection();
            }
         };
      } catch ( SQLException ex ) {
         throw new StorageException(getResource("Exceptions.NoConnection"), ex);
      }
   }

   protected abstract IStorageValues createValueStorageImpl(DeviceInformation devInfo, ConnectionHandler connHandler);

   protected abstract IValueDescCache createValueDescCacheImpl(DeviceInformation devInfo, ConnectionHandler handlerRW,
      ConnectionHandler handlerRO);

   protected abstract IValueFetcher createValueFetcherImpl(DeviceInformation devInfo);

   @Override
   public Collection<String> getBinaryStorageNamespaces()
      throws StorageException
   {
      List<String> namespaces = new ArrayList<>();

      try {
         Connection conn = m_ConnHandlerRO.acquireConnection();

         try (PreparedStatement stmt = prepareSelectBinaryStorageNamespaces(conn)) {
            try (ResultSet result = stmt.executeQuery()) {
               while ( result.next() ) {
                  namespaces.add(result.getString(1));
               }
            }
         }
      } catch ( SQLException ex ) {
         // Unlike the other methods, this message is not taken from the resource bundle.
         throw new StorageException("Error retrieving namespaces", ex);
      } finally {
         m_ConnHandlerRO.releaseConnection();
      }

      return namespaces;
   }

   protected PreparedStatement prepareSelectBinaryStorageNamespaces(Connection conn)
      throws SQLException
   {
      // GROUP BY returns each namespace once.
      final String sql = "SELECT binstore_namespace FROM binstore GROUP BY binstore_namespace";
      return conn.prepareStatement(sql);
   }

}
