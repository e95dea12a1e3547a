package de.telranix.pasw.database.jandb.sqlite;

import com.google.common.base.Strings;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.jandb.entries.EntryGlobals;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.openide.util.Lookup;

public abstract class AbstractDatabaseSqlite extends AbstractDatabase {

   /**
    * Read-Only Pool Size
    */
   private static final String SQLITE_READ_ONLY_POOL_SIZE = "SQLite.ReadOnly.PoolSize"; //$NON-NLS-1$
   /**
    * Up to five read-only connections by default; overridable with the "SQLite.ReadOnly.PoolSize"
    * project property.
    */
   private static final int SQLITE_RO_POOL_SIZE_DEFAULT = 5;
   /**
    * Read-Write Pool Size
    */
   private static final String SQLITE_READ_WRITE_POOL_SIZE = "SQLite.ReadWrite.PoolSize"; //$NON-NLS-1$
   /**
    * SQLite allows one writer at a time, so the read-write pool defaults to a single connection.
    */
   private static final int SQLITE_RW_POOL_SIZE_DEFAULT = 1;

   // Feature Flags
   public static final boolean SQLITE_JOURNAL_MODE_WAL
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-journal-mode-wal", //$NON-NLS-1$
                     "true")); //$NON-NLS-1$

   // Dateinamen der SQLite-Datenbank und ihrer WAL-Datei im DB-Ordner
   public static final String JANDB_SQLITE
         = "jandb.sqlite"; //$NON-NLS-1$
   /**
    * Name of the write-ahead log SQLite keeps next to the database file while journal mode WAL is
    * on.
    */
   public static final String JANDB_SQLITE_WAL
         = "jandb.sqlite-wal"; //$NON-NLS-1$

   /**
    * Constructor
    * @param lookup
    */
   public AbstractDatabaseSqlite(Lookup lookup) {
      super(lookup);
      
      // Defaults are set first so they still hold when no project properties are present.
      this.m_ReadOnlyPoolSize.set(SQLITE_RO_POOL_SIZE_DEFAULT);
      this.m_ReadWritePoolSize.set(SQLITE_RW_POOL_SIZE_DEFAULT);

      this.getProjectProperties().ifPresent((config) -> {
         // A missing key falls back to the same default, so configuring only one of the two sizes
         // leaves the other unchanged.
         this.m_ReadOnlyPoolSize.set(config.getInt(SQLITE_READ_ONLY_POOL_SIZE, SQLITE_RO_POOL_SIZE_DEFAULT));
         this.m_ReadWritePoolSize.set(config.getInt(SQLITE_READ_WRITE_POOL_SIZE, SQLITE_RW_POOL_SIZE_DEFAULT));
      });
   }

   @Override
   public Path getDBPath() {
      return getDBPath(getConfiguration());
   }

   @Override
   protected Path getDBPath(Map<ConfigurationItems, String> connectionConfiguration) {
      FileSystem fs = FileSystems.getDefault();
      // ProjectDir must be set; getPath throws NullPointerException on a null first segment.
      // Example: "/proj" gives "/proj/db".
      String projectDir = connectionConfiguration.get(ConfigurationItems.ProjectDir);
      return fs.getPath(projectDir, "db"); //$NON-NLS-1$
   }
   
   @Override
   public Path getPathGlobalsEntry(Path dbPath) {
      return dbPath.resolve("globals.entry");
   }

   /**
    * Liefert den Pfad zur SQLite-Datenbankfile innerhalb des DB-Ordners
    * @return Pfad zur SQLite-Datenbankfile
    */
   public Path getSqliteFile() {
      Path dbPath = getDBPath();
      return dbPath.resolve(JANDB_SQLITE);
   }

   /**
    * Liefert den Pfad zur SQLite-Write-Ahead-Logging-Datenbankfile innerhalb
    * des DB-Ordners
    * @return Pfad zur SQLite-WAL-Datenbankfile
    */
   public Path getSqliteWalFile() {
      Path dbPath = getDBPath();
      return dbPath.resolve(JANDB_SQLITE_WAL);
   }
   
   /**
    * Method to retrieve the actual Version of the Database
    *
    * @return the version of the Database
    */
   @Override
   protected int getDBVersion() throws SQLException {
      Path dbPath = getDBPath();
      try {
         // StorageException is wrapped in SQLException to match the overridden signature, keeping
         // the cause.
         int dbVersion = getDBVersion(dbPath);
         return dbVersion;
         
      } catch (StorageException ex) {
         throw new SQLException("Could not get Database Verion", ex);
      }
   }
   
   /**
    * Method to read the Version of the Database from the globals entry
    *
    * @param path - the path in which the Database is stored
    * @return - the version, 0 if the globals entry is empty
    */
   protected int getDBVersion(Path path) throws StorageException {
      int ret;
      Path globalsEntryPath = this.getPathGlobalsEntry(path);
      try {
         String content = FileOperationHelper
                 .lockAndReadFile(globalsEntryPath);
         // A missing or empty globals entry counts as version 0 rather than a parse error.
         if (!Strings.isNullOrEmpty(content)) {
            try (StringReader reader = new StringReader(content)) {
               Unmarshaller unmarshaller = JaxbHelper
                       .getUnmarshallerEntry(EntryGlobals.class);
               // The cast relies on the unmarshaller being built for EntryGlobals.
               EntryGlobals entry = (EntryGlobals) unmarshaller.unmarshal(reader);
               ret = entry.getDBVersion();
            }
         } else {
            ret = 0;
         }
      } catch (IOException | JAXBException ex) {
         throw new StorageException("retrieving DB-Version failed", ex); //$NON-NLS-1$
      }
      return ret;
   }

}
