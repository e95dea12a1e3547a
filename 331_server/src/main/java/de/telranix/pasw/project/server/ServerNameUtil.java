/*
 * Keeps the server's display name, base URL, user-database choice, main project, SSL password and
 * extended-security flag in NetBeans preferences, and pushes the server name into the ServerData
 * of opened projects. The server name is kept in the preferences node of the ServerDatabaseProject
 * module; every other key is kept in the node of this class's module. Every write goes through
 * saveValuesToPreferences, which flushes and syncs after each put. When a main project is chosen,
 * its database.* properties are turned into a security realm configuration that is created and
 * stored before the main-project and user-database keys are written.
 */
package de.telranix.pasw.project.server;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmConnectionConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmJanDbConnectionConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmMSSqlConnectionConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmMySqlConnectionConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.configitems.RealmAdminConfigurationItem;
import de.telranix.pasw.server.spi.ServerAdminSecurity;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.nio.file.FileAlreadyExistsException;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

public class ServerNameUtil {
	public static final String PROP_BASEURL = "BASE_URL";
	public static final String PROP_MAIN_PROJECT = "MAIN_PROJECT";
	public static final String PROP_USER_DATABASE = "USER_DATABASE";
	/** Read by KeyStoreActivator (228_impl) from this node's server.properties. */
	public static final String PROP_SSL_PASSWORD = "SSL_PASSWORD";
	public static final String PROP_EXTENDED_SECURITY = "EXTENDED_SECURITY";
	/**
	 * Marker written as the user database when the main project's database type has no realm
	 * factory or realm creation throws SecurityRealmException; otherwise the main project's name
	 * is written instead.
	 */
	public static final String UDB_STATE_UPLOADED = "gve.user.database.state.uploaded";
	
	public static final String SERVER_NAME_DEFAULT = "GridVis Service";
	
	/**
	 * Vendor error codes compared with SQLException.getErrorCode() in createRealmConfig to treat
	 * an existing realm store as reusable.
	 */
	private static final int MY_SQL_ALREADY_EXISTS = 1050;
	private static final int MS_SQL_ALREADY_NAMED = 2714;
	
	private static Logger getLogger() {
		return Logger.getLogger(ServerNameUtil.class.getName());
	}
	private static <K,V> Map.Entry<K, V> entry(K key, V value) {
		return new AbstractMap.SimpleEntry<>(key, value);
	}
	
	/**
	 * Collectors.toMap throws NullPointerException on a null value, so saving a null name, URL or
	 * user database fails here before any preference is written.
	 */
	private static <K, U> Collector<Map.Entry<K, U>, ?, Map<K, U>> entriesToMap() {
    return Collectors.toMap(e -> e.getKey(), e -> e.getValue());
	}
	private static <K, U> Collector<Map.Entry<K, U>, ?, ConcurrentMap<K, U>> entriesToConcurrentMap() {
    return Collectors.toConcurrentMap(e -> e.getKey(), e -> e.getValue());
	}
	
	/**
	 * Each entry is put, then flushed and synced on its own, so when one fails the earlier entries
	 * are already persisted and the later ones are never written; the failure is logged with the
	 * entry's value and rethrown.
	 */
	private static void saveValuesToPreferences(Preferences prefs, Map<String, String> values, String name) throws BackingStoreException {
		for (Map.Entry<String, String> e : values.entrySet()) {
			prefs.put(e.getKey(), e.getValue());
			try {
				prefs.flush();
				prefs.sync();
			} catch (BackingStoreException ex) {
				getLogger().log(Level.SEVERE, String.format("Error saving %s '%s' to preferences!", name, e.getValue()), ex);
				throw ex;
			}
		}
	}
	public static void saveServerNameToPreferences(String serverName) throws BackingStoreException {
		saveValuesToPreferences(
				NbPreferences.forModule(ServerDatabaseProject.class), 
				Collections.unmodifiableMap(
				Stream.of(
						entry("SERVERNAME", serverName)
						).collect(entriesToMap())
				), "server name");
	}
	
	/**
	 * Cached node for this class's module; the getters below fetch the same node again through
	 * NbPreferences.forModule instead of using this field.
	 */
	private static final Preferences prefsSNU = NbPreferences.forModule(ServerNameUtil.class);
	
	public static void saveBaseUrlToPreferences(String baseUrl) throws BackingStoreException {
		saveValuesToPreferences(prefsSNU,
				Collections.unmodifiableMap(
				Collections.unmodifiableMap(
				Stream.of(
						entry(PROP_BASEURL, baseUrl)
						).collect(entriesToMap())
				)), "base url");
		
	}
	
	/**
	 * Only removes the key; no flush follows, unlike the save methods.
	 */
	public static void resetMainProject() {
		prefsSNU.remove(PROP_MAIN_PROJECT);
	}
	
	public static void saveUserDatabaseToPreferences(String userDatabase) throws BackingStoreException {
		saveValuesToPreferences(prefsSNU,
				Collections.unmodifiableMap(
				Collections.unmodifiableMap(
				Stream.of(
						entry(PROP_USER_DATABASE, userDatabase)
						).collect(entriesToMap())
				)), "user database");
		
	}
	
	/**
	 * Does nothing when no opened project has this name. Otherwise it may build a realm and then
	 * writes MAIN_PROJECT and USER_DATABASE together.
	 */
	public static void saveMainProjectToPreferences(String mainProjectName) throws BackingStoreException {
		Optional<IProject> optMainProject = ((ProjectManager) Lookup.getDefault().lookup(ProjectManager.class)).
				getOpenedProjects().stream().
				filter(
						prj -> ProjectUtils.getInformation(prj).getName().
						equals(mainProjectName)
						).findFirst();
		if (optMainProject.isPresent()) {
		
		IProject mainProject = optMainProject.get();
		PropertiesConfiguration propConf = 
				((PropertiesWrapper) mainProject.getLookup().lookup(PropertiesWrapper.class)).
				getProperties();
		
		// Stays the marker unless realm creation below returns without a SecurityRealmException.
		String userDbContent = UDB_STATE_UPLOADED;
		
		// Example: database.type "mysql" maps to "jdbc_mysql" and creates a realm; a missing or
		// unknown type skips creation and keeps the marker.
		Optional<String> optDbType = getDbType(propConf);
		// Only types that map to a realm factory name are passed on to createRealmConfig.
		if (optDbType.isPresent() 
				&& !getRealmFactoryName(optDbType.get()).isEmpty())
		{
			try {
				// An IllegalStateException from createRealmConfig is not caught here and leaves
				// the preferences untouched.
				createRealmConfig(mainProject, propConf);
				userDbContent = mainProjectName;
			} catch (SecurityRealmException ex) {
				Logger.getLogger(ServerNameUtil.class.getName()).log(Level.WARNING, "Realm could not be created.", ex);
			}
		}
		
		// USER_DATABASE becomes an empty string when the realm config provider reports no current
		// configuration.
		saveValuesToPreferences(prefsSNU,
				Collections.unmodifiableMap(
        Collections.unmodifiableMap(
				Stream.of(
						entry(PROP_MAIN_PROJECT, mainProjectName),
						entry(PROP_USER_DATABASE, 
								SecurityUtils.getDefault().getLookup().
								lookup(ISecurityRealmConfigProvider.class).
								getCurrent() != null ? userDbContent : "")
						).collect(entriesToMap())
				)), "main project");
		}
	}
	
	/**
	 * Empty when the project properties lack database.type.
	 */
	private static Optional<String> getDbType(PropertiesConfiguration propConf) {
		return Optional.ofNullable(propConf.getString("database.type"));
	}
	
	/**
	 * Callers treat the empty result as "no realm support" for that database type.
	 */
	private static String getRealmFactoryName(String dbType) {
		switch (dbType) {
			case "janitzadb":
				return "telranix_db";
			case "mysql":
				return "jdbc_mysql";
			case "mssqlserver":
				return "jdbc_mssql";
			default:
				return "";
		}
	}
	
	/**
	 * Fills a fresh RealmConfiguration from the project's database.* properties and the server
	 * admin password, then creates and stores the realm.
	 */
	private static void createRealmConfig(IProject mainProject, PropertiesConfiguration propConf) throws SecurityRealmException {
		String dbType = getDbType(propConf).orElse("");
		RealmConfiguration realmConfig = new RealmConfiguration();
		
		// The configuration is initialised before any configuration item is read from it.
		realmConfig.init();
		
		IRealmTypeConfiguration realmType = 
				realmConfig.getConfigurationItem(IRealmTypeConfiguration.class);
		
		Set<IRealmTypeConfiguration.RealmFactoryElement> realmTypes = realmType.getRealmTypes();
		
		// Chooses the realm type whose factory name matches the mapped database type; if none
		// matches, an unchecked IllegalStateException ends the method.
		realmType.getRealmType().
				setValue(
				realmTypes.stream().
				filter(d -> d.getFactory().getName().equals(getRealmFactoryName(dbType))).
				findFirst().
				orElseThrow(() -> new IllegalStateException(String.format("Realm type '%s' could not be found", dbType)))
		);
		
		IRealmConnectionConfiguration configItem = 
				realmConfig.getConfigurationItem(IRealmConnectionConfiguration.class);
		IRealmJanDbConnectionConfiguration configItemJanDB = 
				realmConfig.getConfigurationItem(IRealmJanDbConnectionConfiguration.class);
		
		// A connection item is preferred over the file-based one when both are present.
		if (configItem != null) {
			// is connection
			if (configItem instanceof IRealmMSSqlConnectionConfiguration) {
				// is sql server; host may carry an instance after a backslash
				String host = propConf.getString("database.host");
				// Example: "db01\\SQLEXPRESS" gives host "db01" and instance "SQLEXPRESS"; without
				// a backslash the whole value is the host. No port is set on this branch.
				int bsPosition = host.indexOf("\\");
				if (bsPosition != -1) {
					configItem.getHost().setValue(host.substring(0, bsPosition));
					((IRealmMSSqlConnectionConfiguration) configItem).getInstance().
							setValue(host.substring(bsPosition + 1));
				} else {
					configItem.getHost().setValue(host);
				}
			} else if (configItem instanceof IRealmMySqlConnectionConfiguration) {
				// is mysql
				configItem.getHost().setValue(propConf.getString("database.host"));
				configItem.getPort().setValue(propConf.getString("database.port"));
			}
			// Database, password and user are set for every connection type, including SQL Server.
			configItem.getDatabase().setValue(propConf.getString("database.database"));
			configItem.getPassword().setValue(propConf.getString("database.password"));
			configItem.getUser().setValue(propConf.getString("database.user"));
			
		} else if (configItemJanDB != null) {
			// is file (as in janDB)
			configItemJanDB.getPath().setValue(mainProject.getProjectDirectory().getPath());
		}
		RealmAdminConfigurationItem realmAdminConf = new RealmAdminConfigurationItem();
		
		ServerAdminSecurity sAdminSecurity = (ServerAdminSecurity) org.openide.util.Lookup.getDefault().lookup(ServerAdminSecurity.class);
		// The same password fills both the password and its confirmation field.
		realmAdminConf.getAdminPassword(). setValue(sAdminSecurity.getPassword());
		realmAdminConf.getAdminPassword2().setValue(sAdminSecurity.getPassword());
		
    // Registered under the interface type, so the configuration finds the admin settings when the
    // realm is created.
    realmConfig.injectConfigurationItem(IRealmAdminConfiguration.class, realmAdminConf);
		try {
			// The configuration is stored only after creation succeeds or fails as "already
			// exists".
			realmConfig.getFactory().createRealm(realmConfig, false);
			SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(realmConfig);
		} catch (JanSecurityException ex) {
			// an already existing realm store is reused
			if (
					Optional.ofNullable(ex).
					map(JanSecurityException::getCause).
					map(e -> (e instanceof FileAlreadyExistsException) ? e : e.getCause()).
					map(t -> {
						if (t instanceof SQLException) {
							SQLException se = (SQLException) t;
							int ec = se.getErrorCode();
							return (ec == MS_SQL_ALREADY_NAMED || ec == MY_SQL_ALREADY_EXISTS);
						} else if (t instanceof FileAlreadyExistsException) {
							return true;
						} else {
							return false;
						}
					}).orElse(false)) {
				SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(realmConfig);
			} else {
				// Other failures are only logged, so the caller still treats the realm as created.
				Logger.getLogger(ServerNameUtil.class.getName()).log(Level.WARNING, "Realm could not be created.", ex);
			}
		}
	}
	
	/**
	 * Returns only the projects that have ServerData and were saved; a StorageException stops the
	 * loop, so earlier projects keep the new name.
	 */
	public static List<IProject> saveServerNameToProjects(String serverName, List<IProject> projects) throws StorageException {
		List<IProject> reallySavedTo = new ArrayList<>(projects.size());
		for (IProject iProject : projects) {
			if (saveServerNameToProject(serverName, iProject)) {
				reallySavedTo.add(iProject);
			};
		}
		return reallySavedTo;
	}
	
	/**
	 * False when the project exposes no ServerData.
	 */
	public static boolean saveServerNameToProject(String serverName, IProject project) throws StorageException {
		Optional<ServerData> optServerData = getServerData(project);
		if (optServerData.isPresent()) {
			ServerData serverData = optServerData.get();
			// The ServerData from the lookup is renamed before saving, so it keeps the new name in
			// memory even if saving then fails.
			serverData.setName(serverName);
			try {
				saveServerData(serverData, project);
				return true;
			} catch (StorageException ex) {
				ProjectInformation projInfo = (ProjectInformation) project.getLookup().lookup(ProjectInformation.class);
				getLogger().log(Level.SEVERE, String.format("Error saving server name '%s' for project '%s'", serverName, projInfo.getDisplayName()), ex);
				throw ex;
			}
		}
		return false;
	}
	
	public static void saveServerData(ServerData serverdata, IProject iProject) throws StorageException {
		// Resolves project, then IDatabaseManager, then IDatabase, then server database, each
		// through its lookup.
		IDatabaseManager dbManager = (IDatabaseManager) iProject.
				getLookup().
				lookup(IDatabaseManager.class);
		IDatabase database = (IDatabase) dbManager.getLookup().lookup(IDatabase.class);
		IServerDatabase serverDatabase = database.getServerDatabase();
		serverDatabase.saveServerData(serverdata);
	}
	
	public static Optional<String> getServerNameFromPreferences() {
		return Optional.ofNullable(NbPreferences.forModule(ServerDatabaseProject.class).get("SERVERNAME", null));
	}
	
	public static Optional<String> getBaseUrlFromPreferences() {
		return Optional.ofNullable(NbPreferences.forModule(ServerNameUtil.class).get(PROP_BASEURL, null));
	}
	
	public static Optional<String> getUserDatabaseFromPreferences() {
		return Optional.ofNullable(NbPreferences.forModule(ServerNameUtil.class).get(PROP_USER_DATABASE, null));
	}
	
	public static void saveSSLPasswordToPreferences(String encryptedSslPassword) throws BackingStoreException {
		saveValuesToPreferences(prefsSNU, Collections.singletonMap(PROP_SSL_PASSWORD, encryptedSslPassword), "ssl password");
	}
	
	public static Optional<String> getSSLPasswordFromPreferences() {
		return Optional.ofNullable(NbPreferences.forModule(ServerNameUtil.class).get(PROP_SSL_PASSWORD, null));
	}
	
	public static void saveExtendedSecurityToPreferences(boolean extendedSecurity) throws BackingStoreException {
		saveValuesToPreferences(prefsSNU, Collections.singletonMap(PROP_EXTENDED_SECURITY, String.valueOf(extendedSecurity)), "extended security");
	}
	
	public static Optional<Boolean> getExtendedSecurityFromPreferences() {
		// Boolean.valueOf gives false for any stored text other than "true" in any case.
		return Optional.ofNullable(NbPreferences.forModule(ServerNameUtil.class).get(PROP_EXTENDED_SECURITY, null)).map(Boolean::valueOf);
	}
	
	public static Optional<String> getMainProjectFromPreferences() {
		return Optional.ofNullable(NbPreferences.forModule(ServerNameUtil.class).get(PROP_MAIN_PROJECT, null));
	}
	
	public static Optional<String> getServerNameFromProject(IProject project) {
		return getServerData(project).map(input -> input.getName());
	}
	
	private static Optional<ServerData> getServerData(IProject project) {
		return Optional.ofNullable(project.getLookup().lookup(ServerData.class));
	}
	
	/**
	 * The preferences value is never null because of the fallback default. If the project has no
	 * ServerData, the Optionals differ but saveServerNameToProject returns false without saving.
	 */
	public static void syncServerNameFromPreferencesToProject(IProject project) throws StorageException {
		String serverNameFromPrefs = getServerNameWithFallback();
		Optional<String> serverNameFromProject = getServerNameFromProject(project);
		if (!Objects.equals(Optional.ofNullable(serverNameFromPrefs), serverNameFromProject)) {
			// syncing necessary
			saveServerNameToProject(serverNameFromPrefs, project);
		}
	}

	/**
	 * Writes only when no base URL is stored yet; a save failure is logged, not thrown.
	 */
	public static void saveBaseUrlDefault(String baseUrlDef) {
		if (!getBaseUrlFromPreferences().isPresent()) {
			try {
				saveBaseUrlToPreferences(baseUrlDef);
			} catch (BackingStoreException ex) {
				Logger.getLogger(ServerNameUtil.class.getName()).log(Level.WARNING, "Base url could not be saved.", ex);
			}
		}
	}
	
	public static String getServerNameWithFallback() {
		Preferences prefs = NbPreferences.forModule(ServerDatabaseProject.class);
		// The fallback equals SERVER_NAME_DEFAULT.
		return prefs.get("SERVERNAME", "GridVis Service"); //NOI18N
	}
	
	/**
	 * Applies the current or default server name to every opened project.
	 */
	public static void setServerNameToProjects() throws StorageException {
		ProjectManager pm = (ProjectManager) org.openide.util.Lookup.getDefault().lookup(ProjectManager.class);
		saveServerNameToProjects(getServerNameWithFallback(), pm.getOpenedProjects());
	}

	/**
	 * Switches the licensing toggle to premo for a main project that premo licenses. True when
	 * the toggle changed, so that the change needs a restart.
	 */
	public static boolean setPremoToggleInOrderToProject(IProject project) {
		IPremoFeatureToggleProvider prov = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
		// Returns false when no provider is registered, premo is already active or auto restart is
		// not allowed.
		if (prov == null || prov.isPremoActive() || !prov.isAutoRestartAllowed()) {
			return false;
		}
		prov.switchToPremo();
		return true;
	}
}
