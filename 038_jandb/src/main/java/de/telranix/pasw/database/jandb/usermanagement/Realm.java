/*
 * Stores users, roles and permissions on disk under <project>/db/user_management: each item is an
 * XML file named after its id, with a sibling .ver file holding its version as eight bytes, and
 * global.xml holds realm-wide attributes. Each directory's index.lock is taken through
 * FileLockHelper for every read and write, and in item directories the version it stores is the
 * next free id. Adds take and bump that counter, saves compare the caller's version with the .ver
 * file, and deletes remove both files. Every write also bumps a modification counter in global.xml
 * and fires a property change. Until checkRealm has merged the default roles once, the state check
 * lets every call through; after that, calls require RealmState.OK in the lookup.
 */
package de.telranix.pasw.database.jandb.usermanagement;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.google.common.primitives.Longs;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.jandb.usermanagement.jaxb.GlobalPropertyJaxb;
import de.telranix.pasw.database.jandb.usermanagement.jaxb.IJaxbMarker;
import de.telranix.pasw.database.jandb.usermanagement.jaxb.PermissionJaxb;
import de.telranix.pasw.database.jandb.usermanagement.jaxb.RoleJaxb;
import de.telranix.pasw.database.jandb.usermanagement.jaxb.UserJaxb;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.IHashToolProvider;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmJanDbConnectionConfiguration;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.configitems.RealmAdminConfigurationItem;
import de.telranix.pasw.securitycommon.configitems.RealmJanDbConnectionConfigurationItem;
import de.telranix.pasw.securitycommon.model.User;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.event.SwingPropertyChangeSupport;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/** Realm class for JanDB DB User Management
 */
public class Realm implements ISecurityRealm, IWritableSecurityRealm {

  /**
   * Key under which createDatabase stores DB_VERSION in global.xml.
   */
  public static final String PROP_DB_VERSION = "db_version";
  public static final long DB_VERSION = 1L;
  public static final String PROP_MINIMAL_VERSION = "min_version";
  /**
   * Stored in global.xml under PROP_MINIMAL_VERSION when the database is created.
   */
  public static final String REALM_MINIMAL_VERSION = "7.0.1";
  /**
   * Lock file name used in the root and in each item directory; in item directories the version
   * held by this file is the next id to hand out.
   */
  private static final String INDEX_LOCK = "index.lock";
  private static final String GLOBAL_FILE = "global.xml";
  private static final String DATAFILE_EXT = ".xml";
  private static final String VERSION_EXT = ".ver";
  /**
   * Matches names that end in ".xml", with the dot quoted so it is literal: "3.xml" matches, while
   * "3.ver" and "index.lock" do not, so list scans pick up data files only.
   */
  private static final Pattern XML_EXT_PATTERN = Pattern.compile(String.format(".*%s$",
          Pattern.quote(DATAFILE_EXT)));
  private final InstanceContent m_Content;
  private final Lookup m_Lookup;
  private final PropertyChangeSupport m_PCS;
  /**
   * Starts true, so assureStateOK lets calls through while createDatabase and the first checkRealm
   * merge run, before any RealmState is in the lookup; checkRealm clears it once the merge
   * succeeds.
   */
  private final AtomicBoolean m_IgnoreStatusCheck;
  /**
   * Null until checkRealm copies the "prop_uuid" attribute from global.xml.
   */
  private String m_UUID;
  /**
   * Resolved once when the class loads and shared by all realms for hashing and checking
   * passwords.
   */
  private static final IHashToolProvider HASH_TOOL_PROVIDER = Lookup.getDefault().lookup(
          IHashToolProvider.class);
  private final Path m_UserManagementPath;

  /**
   * Builds only in-memory state and the directory path and touches no files, so the same
   * constructor serves connecting to an existing database and creating a new one.
   */
  public Realm( String projectPath ) {
    m_Content = new InstanceContent();
    m_Lookup = new AbstractLookup(m_Content);
    m_PCS = new SwingPropertyChangeSupport(this);
    m_IgnoreStatusCheck = new AtomicBoolean(true);

    // The realm puts itself into its own lookup; checkRealm later adds the RealmState next to it.
    m_Content.add(this);

    m_UserManagementPath = resolveUserManagementPath(projectPath);
  }

  /**
   * Order matters: directories first, where Files.createDirectory throws
   * FileAlreadyExistsException if the root already exists, which createRealm reports as an
   * existing realm; then each lock counter is set to 0, then global.xml is written, and only then
   * are default permissions, roles and the admin user added through commonAdd.
   */
  private void createDatabase( IRealmConfiguration config ) throws IOException,
          FileAlreadyExistsException {
    Files.createDirectory(m_UserManagementPath);
    Files.createDirectory(getUsersPath());
    Files.createDirectory(getRolesPath());
    Files.createDirectory(getPermissionsPath());

    try {
      // The lambda cannot throw the checked IOException, so it is wrapped in LambdaIOException and
      // unwrapped by the catch below.
      Stream.of(m_UserManagementPath, getUsersPath(), getRolesPath(), getPermissionsPath()).
              forEach((path) -> {
                try {
                  FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
                          path.resolve(INDEX_LOCK),
                          FileLockHelper.OPTIONS.createFileIfNotExists);
                  exclusiveInstance.lock();
                  try {
                    // Seeds the counter with 0, so the first item added to each directory gets id
                    // 0.
                    exclusiveInstance.writeVersion(0L);
                  } finally {
                    exclusiveInstance.unlock();
                  }
                } catch( IOException ex ) {
                  Logger.getLogger(Realm.class.getName()).log(Level.SEVERE,
                          "error createDatabase", ex);
                  throw new LambdaIOException(ex);
                }
              });

      Marshaller m = JaxbHelper.getMarshallerEntry(GlobalPropertyJaxb.class);
      // Written under the root lock, the same one getProperty, setProperty and
      // incrementModificationCounter use for global.xml.
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              m_UserManagementPath.resolve(INDEX_LOCK),
              FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        GlobalPropertyJaxb prop = new GlobalPropertyJaxb();
        prop.setAttribute(PROP_DB_VERSION, String.valueOf(DB_VERSION));
        // A fresh random UUID identifies this realm; checkRealm reads it back into m_UUID.
        prop.setAttribute("prop_uuid", UUID.randomUUID().toString());
        prop.setAttribute(PROP_MINIMAL_VERSION, REALM_MINIMAL_VERSION);
        m.marshal(prop, m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
      } finally {
        exclusiveInstance.unlock();
      }

      // m_IgnoreStatusCheck is still true on this fresh instance, so the commonAdd calls inside
      // pass assureStateOK.
      ISecurityPermissions permissions = SecurityUtils.getDefault().getLookup().lookup(
              ISecurityPermissions.class);
      addStandardPermissionAndRolesAndAdmin(permissions.getDefaultRolesAndPermissions(),
              getRealmAdminConfiguration(config));
    } catch( LambdaSecurityRealmException | LambdaJAXBException ex ) {
      // Every failure leaves this method as an IOException, so createRealm reports it as
      // "createRealm failed".
      throw new IOException("error addStandardPermissionAndRolesAndAdmin", ex.getCause());
    } catch( LambdaIOException ex ) {
      // Rethrows the original IOException carried by the wrapper rather than a new one.
      throw ex.getCause();
    } catch( JAXBException | SecurityRealmException ex ) {
      throw new IOException("error addStandardPermissionAndRolesAndAdmin", ex);
    }
  }

  private Path getUsersPath() {
    return m_UserManagementPath.resolve("users");
  }

  private Path getRolesPath() {
    return m_UserManagementPath.resolve("roles");
  }

  private Path getPermissionsPath() {
    return m_UserManagementPath.resolve("permissions");
  }

  //<editor-fold defaultstate="collapsed" desc="helpers">
  private static Path resolveUserManagementPath( String projectPath ) {
    // Example: "/proj" resolves to "/proj/db/user_management".
    Path projPath = Paths.get(projectPath);
    Path dbPath = projPath.resolve("db");
    return dbPath.resolve("user_management");
  }

  public String getUUID() {
    return m_UUID;
  }

  /**
   * Fires "prop_uuid"; PropertyChangeSupport sends nothing when old and new values are equal and
   * non-null, so repeated checkRealm calls with the same UUID notify listeners only once.
   */
  public void setUuid( String uuid ) {
    String oldUuid = m_UUID;
    m_UUID = uuid;
    m_PCS.firePropertyChange("prop_uuid", oldUuid, uuid);
  }

  /** Ersetzt die Items im Content
   *
   * Alle vorhandenen Instanzen der Klasse werden aus dem Content entfernt,
   * danach wird die neue Instanz (falls nicht null) hinzugefügt.
   *
   * @param cl
   * @param newInst
   */
  protected synchronized void replaceContent( Class cl, Object newInst ) {
    m_Lookup.lookupAll(cl).stream().forEach((Object oldOne) -> {
      m_Content.remove(oldOne);
    });
    if( newInst != null ) {
      m_Content.add(newInst);
    }
  }
//</editor-fold>

  @Override
  public Lookup getLookup() {
    // Holds the realm itself and, after checkRealm, the latest RealmState that assureStateOK
    // reads.
    return m_Lookup;
  }

  //<editor-fold defaultstate="collapsed" desc="common helpers">
  private long getVersionFromFile( Path file ) throws IOException {
    // Guava reads the first eight bytes as a big-endian long and throws IllegalArgumentException
    // when the file holds fewer than eight bytes.
    return Longs.fromByteArray(Files.readAllBytes(file));
  }

  private void writeVersionToFile( Path file, long version ) throws IOException {
    // CREATE with TRUNCATE_EXISTING replaces the whole file or makes a new one; version 2 becomes
    // the eight bytes 00 00 00 00 00 00 00 02.
    Files.write(file, Longs.toByteArray(version),
            StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE);
  }

  private File resolveDataFile( Path path, long id ) {
    // Example: id 5 in the users directory gives users/5.xml.
    return path.resolve(id + DATAFILE_EXT).toFile();
  }

  private Path resolveVersionPath( Path path, long id ) {
    // Example: id 5 in the users directory gives users/5.ver.
    return path.resolve(id + VERSION_EXT);
  }
//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="add">
  /** Put common add item
   *
   * @param path path of working dir
   * @param jaxb JaxbMarker element
   * @param propChange PropertyChange type to sign
   * @throws SecurityRealmException
   */
  private void commonAdd( Path path, IJaxbMarker jaxb, String propChange ) throws
          SecurityRealmException {
    // Id comes from the directory counter: with the counter at 4, the counter becomes 5, the item
    // gets id 4 and is written to 4.xml, and its current version goes to 4.ver, so the first save
    // must carry that same version.
    try {
      // Runs before any file access, so a realm whose last check failed writes nothing.
      assureStateOK();

      Marshaller m = JaxbHelper.getMarshallerEntry(jaxb.getClass());

      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      // The lock spans read, increment and write of the counter, so two adders never receive the
      // same id.
      exclusiveInstance.lock();
      try {
        long curIdx = exclusiveInstance.readVersion();
        // The counter is bumped before the item is written; if marshalling fails, that id is
        // skipped rather than reused.
        exclusiveInstance.writeVersion(curIdx + 1);

        jaxb.setId(curIdx);
        m.marshal(jaxb, resolveDataFile(path, curIdx));
        writeVersionToFile(resolveVersionPath(path, curIdx), jaxb.getVersion());
        // Takes the root lock while this directory lock is still held; the save and delete paths
        // take the locks in the same order.
        incrementModificationCounter();
      } finally {
        exclusiveInstance.unlock();
      }

      // Old and new values differ so PropertyChangeSupport always notifies; listeners get only the
      // property name as a change signal. Fired after unlocking, so listeners can call back into
      // the realm.
      m_PCS.firePropertyChange(propChange, 0,
              1);
    } catch( JAXBException | IOException ex ) {
      throw new SecurityRealmException("add failed", ex);
    }
  }

  /** Add user
   *
   * Add user to database.
   * ID will be set.
   *
   * @param user to add
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void addUser( IUser user ) throws SecurityRealmException {
    // Counts UTF-8 bytes, not characters: 128 copies of a two-byte letter make 256 bytes and are
    // rejected though only 128 characters long.
    if (user.getName().getBytes(StandardCharsets.UTF_8).length > 255) {
      throw new SecurityRealmException("user name exceeds 255 bytes");
    }
    // The wrapper receives the id inside commonAdd, so it is read back from the wrapper
    // afterwards.
    UserJaxb.UserMarshalOnly userMarshalOnly = new UserJaxb.UserMarshalOnly(user);
    commonAdd(getUsersPath(), userMarshalOnly, "prop_users");
    // Hands the assigned id back to the caller's object.
    user.setId(userMarshalOnly.getId());
  }

  /** Add role
   *
   * Add roles to database.
   * ID will be set.
   *
   * @param role  to add
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void addRole( IRole role ) throws SecurityRealmException {
    // The id set by commonAdd is read from the wrapper and copied to the caller's role.
    RoleJaxb.RoleMarshalOnly roleMarshalOnly = new RoleJaxb.RoleMarshalOnly(role);
    commonAdd(getRolesPath(), roleMarshalOnly, "prop_roles");
    role.setId(roleMarshalOnly.getId());
  }

  /** Add permission
   *
   * Add permission to database.
   * ID will be set.
   *
   * @param perm permission to add
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void addPermission( IPermission perm ) throws SecurityRealmException {
    // The id set by commonAdd is read from the wrapper and copied to the caller's permission.
    PermissionJaxb permissionJaxb = new PermissionJaxb(perm);
    commonAdd(getPermissionsPath(), permissionJaxb, "prop_permissions");
    perm.setId(permissionJaxb.getId());
  }
//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="save">
  /** Put common save item
   *
   * @param path path of working dir
   * @param jaxb JaxbMarker element
   * @param propChange PropertyChange type to sign
   * @throws SecurityRealmException
   */
  private void commonSave( Path path, IJaxbMarker jaxb, String propChange ) throws
          SecurityRealmException {
    // Optimistic concurrency: the caller's version must equal the one in the .ver file; on a match
    // both files are rewritten with the version raised by one.
    try {
      assureStateOK();

      Marshaller m = JaxbHelper.getMarshallerEntry(jaxb.getClass());
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        long id = jaxb.getId();
        long version = jaxb.getVersion();

        // If the item has been deleted, the missing .ver file raises an IOException that comes out
        // as "save failed".
        long versionFromFile = getVersionFromFile(resolveVersionPath(path, id));

        // Example: caller holds version 3, file says 4, so another writer saved first.
        // ConcurrentModificationException is unchecked and is not caught here, so it reaches the
        // caller directly; the finally block still releases the lock.
        if( version != versionFromFile ) {
          throw new ConcurrentModificationException(path.toString());
        }

        // Example: version 3 becomes 4 in the object, in the data file and in the .ver file.
        long newVersion = version + 1;
        jaxb.setVersion(newVersion);

        m.marshal(jaxb, resolveDataFile(path, id));
        writeVersionToFile(resolveVersionPath(path, id), newVersion);
        incrementModificationCounter();
      } finally {
        exclusiveInstance.unlock();
      }

      m_PCS.firePropertyChange(propChange, 0, 1);
    } catch( JAXBException | IOException ex ) {
      throw new SecurityRealmException("save failed", ex);
    }
  }

  /** Save user
   *
   * Save user to database
   *
   * @param user to save/update
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void saveUser( IUser user ) throws SecurityRealmException {
    // Same 255-byte UTF-8 limit as addUser, checked before anything is written.
    if (user.getName().getBytes(StandardCharsets.UTF_8).length > 255) {
      throw new SecurityRealmException("user name exceeds 255 bytes");
    }
    UserJaxb.UserMarshalOnly userMarshalOnly = new UserJaxb.UserMarshalOnly(user);
    commonSave(getUsersPath(), userMarshalOnly, "prop_users");
    // Copies the raised version back so the next save of the same object passes the version check;
    // without it that save would fail with a mismatch.
    user.setVersion(userMarshalOnly.getVersion());
  }

  /** Save role
   *
   * Save role to database
   *
   * @param role to save/update
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void saveRole( IRole role ) throws SecurityRealmException {
    RoleJaxb.RoleMarshalOnly roleMarshalOnly = new RoleJaxb.RoleMarshalOnly(role);
    commonSave(getRolesPath(), roleMarshalOnly, "prop_roles");
    // Copies the raised version back so the next save of this role passes the version check.
    role.setVersion(roleMarshalOnly.getVersion());
  }

  /** Save permission
   *
   * Save permission to database
   *
   * @param perm to save/update
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void savePermission( IPermission perm ) throws SecurityRealmException {
    PermissionJaxb permissionJaxb = new PermissionJaxb(perm);
    commonSave(getPermissionsPath(), permissionJaxb, "prop_permissions");
    // Copies the raised version back so the next save of this permission passes the version check.
    perm.setVersion(permissionJaxb.getVersion());
  }
//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="delete">
  /** Put common delete item
   *
   * @param path path of working dir
   * @param hasId element to delete
   * @param propChange PropertyChange type to sign
   * @throws SecurityRealmException
   */
  private void commonDelete( Path path, HasId hasId, String propChange ) throws
          SecurityRealmException {
    // Removes the data file and then the .ver file under the directory lock. The id counter is not
    // lowered, so ids are never handed out again; other items that list this id are not changed
    // here.
    try {
      assureStateOK();

      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        // If the data file does not exist, NoSuchFileException is raised here, the .ver file is
        // left alone and the caller gets "delete failed".
        Files.delete(resolveDataFile(path, hasId.getId()).toPath());
        Files.delete(resolveVersionPath(path, hasId.getId()));
        incrementModificationCounter();
      } finally {
        exclusiveInstance.unlock();
      }

      m_PCS.firePropertyChange(propChange, 0, 1);
    } catch( IOException ex ) {
      throw new SecurityRealmException("delete failed", ex);
    }
  }

  /** Delete user
   *
   * Delete user from database
   *
   * @param user to delete
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void deleteUser( IUser user ) throws SecurityRealmException {
    // Only the user's id is used to find the files.
    commonDelete(getUsersPath(), user, "prop_users");
  }

  /** Delete role
   *
   * Delete role from database
   *
   * @param role to delete
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void deleteRole( IRole role ) throws SecurityRealmException {
    // Only the role's id is used to find the files.
    commonDelete(getRolesPath(), role, "prop_roles");
  }

  /** Delete permission
   *
   * Delete permission from database
   *
   * @param perm to delete
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void deletePermission( IPermission perm ) throws SecurityRealmException {
    // Only the permission's id is used to find the files.
    commonDelete(getPermissionsPath(), perm, "prop_permissions");
  }
//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="get lists">
  private <T> List<T> commonGetList( Path path, Class<? extends IJaxbMarker<T>> jaxbClass ) throws
          SecurityRealmException {
    // Walks the directory, unmarshals every .xml file with one unmarshaller and returns each
    // wrapper's source model; the order follows Files.walk and is not sorted by id.
    ArrayList<T> results = new ArrayList<>();
    try {
      assureStateOK();

      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(jaxbClass);

      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        // Files.walk also visits subdirectories; the name filter below keeps only data files.
        List<T> collect = Files.walk(path).
                filter((file) -> XML_EXT_PATTERN.matcher(file.getFileName().toString()).
                matches()).
                map((file) -> {
                  try {
                    // Class.cast throws ClassCastException when a file holds a different root
                    // element than jaxbClass.
                    return (IJaxbMarker<T>) jaxbClass.cast(u.unmarshal(file.toFile()));
                  } catch( JAXBException ex ) {
                    // Stream lambdas cannot throw checked exceptions, so the JAXBException is
                    // wrapped and unwrapped by the catch below.
                    throw new LambdaJAXBException(ex);
                  }
                }).
                map(IJaxbMarker::getSourceModel).
                collect(Collectors.toList());
        results.addAll(collect);
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( LambdaJAXBException ex ) {
      // Reports the original JAXBException as the cause instead of the wrapper.
      throw new SecurityRealmException("error getList", ex.getCause());
    } catch( IOException | JAXBException ex ) {
      throw new SecurityRealmException("error getList", ex);
    }
    return results;
  }

  /** Get users
   *
   * @return list of all users
   * @throws SecurityRealmException if default exception
   */
  @Override
  public List<IUser> getUsers() throws SecurityRealmException {
    return commonGetList(getUsersPath(), UserJaxb.UserUnmarshalOnly.class);
  }

  /** Get Roles
   * @return list of roles
   * @throws SecurityRealmException if default exception
   */
  @Override
  public List<IRole> getRoles() throws SecurityRealmException {
    return commonGetList(getRolesPath(), RoleJaxb.RoleUnmarshalOnly.class);
  }

  /** Get Permissions
   * @return list of permissions
   * @throws SecurityRealmException if default exception
   */
  @Override
  public List<IPermission> getPermissions() throws SecurityRealmException {
    return commonGetList(getPermissionsPath(), PermissionJaxb.class);
  }

  /** Get roles for user
   *
   * @param user object to get roles for
   *
   * @return list of roles for specified user
   * @throws SecurityRealmException if default exception
   */
  @Override
  public List<IRole> getRolesForUser( IUser user ) throws SecurityRealmException {
    // Loads only the roles whose ids are listed on the user, in list order, under the roles lock;
    // an id whose file is gone fails in unmarshal and comes out as SecurityRealmException.
    ArrayList<IRole> results = new ArrayList<>();
    try {
      assureStateOK();

      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(RoleJaxb.RoleUnmarshalOnly.class);

      Path rolesPath = getRolesPath();
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              rolesPath.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        // Duplicate ids in the user's list produce the same role twice in the result.
        List<IRole> collect = user.getRoles().stream().
                map((roleId) -> resolveDataFile(rolesPath, roleId)).
                map((file) -> {
                  try {
                    return (RoleJaxb.RoleUnmarshalOnly) u.unmarshal(file);
                  } catch( JAXBException ex ) {
                    throw new LambdaJAXBException(ex);
                  }
                }).
                map(RoleJaxb::getSourceModel).
                collect(Collectors.toList());

        results.addAll(collect);
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( LambdaJAXBException ex ) {
      throw new SecurityRealmException("error getRolesForUser", ex.getCause());
    } catch( IOException | JAXBException ex ) {
      throw new SecurityRealmException("error getRolesForUser", ex);
    }
    return results;
  }

  /** Get permissions for role
   *
   * @param role object to get permissions for
   *
   * @return list of permissions for specified role
   * @throws SecurityRealmException if default exception
   */
  @Override
  public List<IPermission> getPermissionsForRole( IRole role ) throws SecurityRealmException {
    // Loads each permission id listed on the role, in list order, under the permissions lock; a
    // missing file fails in unmarshal and comes out as SecurityRealmException.
    ArrayList<IPermission> results = new ArrayList<>();
    try {
      assureStateOK();

      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(PermissionJaxb.class);

      Path path = getPermissionsPath();
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        List<IPermission> collect = role.getPermissions().stream().
                map((id) -> resolveDataFile(path, id)).
                map((file) -> {
                  try {
                    return (PermissionJaxb) u.unmarshal(file);
                  } catch( JAXBException ex ) {
                    throw new LambdaJAXBException(ex);
                  }
                }).
                map(PermissionJaxb::getSourceModel).
                collect(Collectors.toList());

        results.addAll(collect);
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( LambdaJAXBException ex ) {
      throw new SecurityRealmException("error getPermissionsForRole", ex.getCause());
    } catch( IOException | JAXBException ex ) {
      throw new SecurityRealmException("error getPermissionsForRole", ex);
    }
    return results;
  }
//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="get items">
  private <T> T commonGet( Path path, Class<? extends IJaxbMarker<T>> jaxbClass, long id ) throws
          SecurityRealmException {
    // Reads the single file for the id under the directory lock; an id without a readable data
    // file fails in unmarshal and comes out as "error get".
    try {
      assureStateOK();

      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(jaxbClass);
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              path.resolve(INDEX_LOCK), FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        IJaxbMarker<T> cast = jaxbClass.cast(u.unmarshal(resolveDataFile(path, id)));
        return cast.getSourceModel();
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( IOException | JAXBException ex ) {
      throw new SecurityRealmException("error get", ex);
    }
  }

  /** Get user
   *
   * Get user by user object, which contains minimal ID or NAME
   *
   * @param user min object
   *
   * @return user object
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IUser getUser( IUser user ) throws SecurityRealmException {
    // Only the id of the passed object is used; its name plays no part in the lookup.
    return getUser(user.getId());
  }

  /** Get user
   *
   * Get user by ID
   *
   * @param id to return
   *
   * @return user for specified id
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IUser getUser( long id ) throws SecurityRealmException {
    return commonGet(getUsersPath(), UserJaxb.UserUnmarshalOnly.class, id);
  }

  /** Get user
   *
   * Get user by unique name
   *
   * @param name to return
   *
   * @return user object for specified name
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IUser getUser( String name ) throws SecurityRealmException {
    // Loads every user file and compares names exactly and case-sensitively; if several users
    // share the name, findAny may return any of them.
    return getUsers().stream().
            filter((user) -> name.equals(user.getName())).
            findAny().
            orElseThrow(() -> new SecurityRealmException(String.format("User '%s' not found", name)));
  }

  /** Get role
   *
   * Get role by role object, which contains minimal ID or NAME
   *
   * @param role min object
   *
   * @return role object
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IRole getRole( IRole role ) throws SecurityRealmException {
    // Only the id of the passed role is used.
    return getRole(role.getId());
  }

  /** Get role
   *
   * Get role by ID
   *
   * @param id to return
   *
   * @return role object for specified id
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IRole getRole( long id ) throws SecurityRealmException {
    return commonGet(getRolesPath(), RoleJaxb.RoleUnmarshalOnly.class, id);
  }

  /** Get permission
   *
   * Get permission by permission, which contains minimal ID or NAME
   *
   * @param permission min object
   *
   * @return permission object
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IPermission getPermission( IPermission permission ) throws SecurityRealmException {
    // Only the id of the passed permission is used.
    return getPermission(permission.getId());
  }

  /** Get permission
   *
   * Get permission by ID
   *
   * @param id to return
   *
   * @return permission object for specified id
   * @throws SecurityRealmException if default exception
   */
  @Override
  public IPermission getPermission( long id ) throws SecurityRealmException {
    return commonGet(getPermissionsPath(), PermissionJaxb.class, id);
  }
//</editor-fold>

  /**
   * create 2D array. Element [0] is salt, Element[1] is
   * HashPasw
   *
   * @param password The password to hash
   * @return 2D array with valid hashed salt/passwords
   */
  @Override
  public byte[][] hashPassword( String password ) {
    // Delegated to the shared provider; addStandardPermissionAndRolesAndAdmin reads index 0 as
    // salt and index 1 as hash.
    return HASH_TOOL_PROVIDER.hashPassword(password);
  }

  /**
   * Delegates the comparison of password against hash and salt to the shared provider.
   */
  @Override
  public boolean checkPassword( String password, byte[] hash, byte[] salt ) {
    return HASH_TOOL_PROVIDER.checkPassword(password, hash, salt);
  }

  /** Get protocoll and algorithm used to hash password
   *
   * @return protocol and algorithm used for hashing password
   */
  @Override
  public String getHashAlgorithm() {
    // Delegates to the shared provider.
    return HASH_TOOL_PROVIDER.getHashAlgorithm();
  }

  //<editor-fold defaultstate="collapsed" desc="changeListener">
  @Override
  public void addPropertyChangeListener( PropertyChangeListener listener ) {
    // Listeners receive the "prop_users", "prop_roles", "prop_permissions" and "prop_uuid" events
    // fired by this class.
    m_PCS.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener( PropertyChangeListener listener ) {
    m_PCS.removePropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
    // Registers for one of the event names this class fires, such as "prop_roles".
    m_PCS.addPropertyChangeListener(propertyName, listener);
  }

  @Override
  public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
    m_PCS.removePropertyChangeListener(propertyName, listener);
  }
//</editor-fold>

  /** Check system state
   * Checks if system is in proper state
   * Checks if required PropertyItems are there or not
   * @return state of check
   */
  @Override
  public ISecurityRealm.RealmState checkRealm() {
    // Starts as FAILED, so any caught exception leaves that state in the lookup.
    RealmState ret = RealmState.FAILED;

    try {
      // The merge runs only until it first succeeds; if it throws, the flag stays true, the next
      // checkRealm retries, and assureStateOK keeps letting calls through meanwhile.
      if( m_IgnoreStatusCheck.get() ) {
        mergeStandardPermissionAndRolesAndAdmin();
        m_IgnoreStatusCheck.compareAndSet(true, false);
      }
      // Optional.get throws NoSuchElementException when global.xml has no "prop_uuid" attribute;
      // that exception is not caught here.
      setUuid(getProperty("prop_uuid").get());

      ret = RealmState.OK;
    } catch( SecurityRealmException ex ) {
      // Errors are logged and swallowed, so the caller learns of them only through the returned
      // FAILED state.
      SecurityUtils.getFailsafeLog().log(ex);
    } catch( LambdaSecurityRealmException ex ) {
      // The merge wraps its exceptions for stream lambdas; the original SecurityRealmException is
      // logged.
      SecurityUtils.getFailsafeLog().log(ex.getCause());
    }

    // Publishes the state to the lookup, replacing the previous one; assureStateOK reads it on
    // every later call.
    replaceContent(RealmState.class, ret);

    return ret;
  }

  protected void assureStateOK() throws SecurityRealmException {
    // With the flag cleared, a missing RealmState (lookup returns null) and a FAILED state both
    // reject the call.
    if( !m_IgnoreStatusCheck.get() && (m_Lookup.lookup(
            ISecurityRealm.RealmState.class) != RealmState.OK) ) {
      throw new SecurityRealmException("Realm not in OK state!");
    }
  }

  /** Get GlobalProperty
   *
   * Get GlobalProperty item
   *
   * @param key to return
   *
   * @return Globalproperty object for specified key (Optional if null)
   * @throws SecurityRealmException if default exception
   */
  @Override
  public Optional<String> getProperty( String key ) throws SecurityRealmException {
    // Reads the whole of global.xml under the root lock for every call; an absent key gives an
    // empty Optional rather than an exception.
    try {
      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(GlobalPropertyJaxb.class);
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              m_UserManagementPath.resolve(INDEX_LOCK),
              FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        GlobalPropertyJaxb global = (GlobalPropertyJaxb) u.unmarshal(
                m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
        return Optional.ofNullable(global.getAttribute(key));
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( JAXBException | IOException ex ) {
      throw new SecurityRealmException("error getValue", ex);
    }
  }

  /** Set GlobalProperty
   *
   * Set GlobalProperty item
   *
   * @param key to set
   * @param value to set
   *
   * @throws SecurityRealmException if default exception
   */
  @Override
  public void setProperty( String key, String value ) throws SecurityRealmException {
    // Read, modify and write happen under one lock, so concurrent updates to other keys are not
    // lost. Neither the modification counter nor any property change event is touched.
    try {
      Marshaller m = JaxbHelper.getMarshallerEntry(GlobalPropertyJaxb.class);
      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(GlobalPropertyJaxb.class);
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              m_UserManagementPath.resolve(INDEX_LOCK),
              FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        GlobalPropertyJaxb global = (GlobalPropertyJaxb) u.unmarshal(
                m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
        global.setAttribute(key, value);
        m.marshal(global, m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( JAXBException | IOException ex ) {
      throw new SecurityRealmException("error getValue", ex);
    }
  }

  /**
   * Example: attribute "41" becomes "42"; when the attribute is absent it counts from "0" and
   * becomes "1". A non-numeric value throws NumberFormatException from Long.valueOf. Called while
   * the item directory lock is held.
   */
  private void incrementModificationCounter() throws SecurityRealmException {
    try {
      Marshaller m = JaxbHelper.getMarshallerEntry(GlobalPropertyJaxb.class);
      Unmarshaller u = JaxbHelper.getUnmarshallerEntry(GlobalPropertyJaxb.class);
      FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(
              m_UserManagementPath.resolve(INDEX_LOCK),
              FileLockHelper.OPTIONS.createFileIfNotExists);
      exclusiveInstance.lock();
      try {
        GlobalPropertyJaxb global = (GlobalPropertyJaxb) u.unmarshal(
                m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
        Long counter = Long.valueOf(Optional.ofNullable(global.getAttribute(
                "key_modification_counter")).
                orElse("0"));
        global.setAttribute("key_modification_counter", String.valueOf(counter + 1));
        m.marshal(global, m_UserManagementPath.resolve(GLOBAL_FILE).toFile());
      } finally {
        exclusiveInstance.unlock();
      }
    } catch( JAXBException | IOException ex ) {
      throw new SecurityRealmException("error getValue", ex);
    }
  }

  /** Get global modification counter
   *
   * This property is incremented for every change.
   *
   * @return current state of counter
   * @throws SecurityRealmException if default exception
   */
  @Override
  public Long getGlobalModificationCounter() throws SecurityRealmException {
    // Throws NoSuchElementException if global.xml has no counter attribute yet; createDatabase's
    // adds normally create it.
    return Long.valueOf(
            getProperty("key_modification_counter").
                    get());
  }

  //<editor-fold defaultstate="collapsed" desc="lambda exception helpers">
  private static class LambdaJAXBException extends RuntimeException {

    /**
     * Carries a checked JAXBException out of a stream lambda; the narrowed getCause lets catch
     * blocks rethrow it without a cast.
     */
    public LambdaJAXBException( JAXBException cause ) {
      super(cause);
    }

    @Override
    public JAXBException getCause() {
      return (JAXBException) super.getCause();
    }
  }

  private static class LambdaIOException extends RuntimeException {

    /**
     * Carries a checked IOException out of a stream lambda; createDatabase unwraps and rethrows
     * the original.
     */
    public LambdaIOException( IOException cause ) {
      super(cause);
    }

    @Override
    public IOException getCause() {
      return (IOException) super.getCause();
    }
  }

  private static class LambdaSecurityRealmException extends RuntimeException {

    /**
     * Carries a SecurityRealmException out of a stream lambda; createDatabase and checkRealm
     * unwrap it.
     */
    public LambdaSecurityRealmException( SecurityRealmException cause ) {
      super(cause);
    }

    @Override
    public SecurityRealmException getCause() {
      return (SecurityRealmException) super.getCause();
    }
  }
//</editor-fold>

  protected static IRealmAdminConfiguration getAdminConfigurationItem( IRealmConfiguration config )
          throws IllegalStateException {
    // Fails fast with IllegalStateException when the configuration lacks the admin item.
    IRealmAdminConfiguration configItem = config.getConfigurationItem(
            IRealmAdminConfiguration.class);
    if( configItem == null ) {
      throw new IllegalStateException("IRealmAdminConfiguration is null");
    }
    return configItem;
  }

//<editor-fold defaultstate="collapsed" desc="createDatabase helpers">
  private void addStandardPermissionAndRolesAndAdmin(
          Multimap<String, String> map,
          IRealmAdminConfiguration adminConfig ) throws JAXBException, IOException,
          LambdaJAXBException, LambdaIOException, SecurityRealmException {
    // The map goes from role name to permission names; values are deduplicated so a permission
    // shared by roles is created once. Example: ADMIN to {read, write} and USER to {read} creates
    // read and write once each, then ADMIN with both and USER with read.
    HashSet<String> uniquePermissions = Sets.newHashSet(map.values());

    Path permissionsPath = getPermissionsPath();
    List<IPermission> allNewPermissions = uniquePermissions.stream().
            map((permissionName) -> {
              PermissionJaxb perm = new PermissionJaxb();
              perm.setName(permissionName);
              try {
                // commonAdd stores the new id on perm, so the source model returned below carries
                // the id that roles reference.
                commonAdd(permissionsPath, perm, "prop_permissions");
              } catch( SecurityRealmException ex ) {
                throw new LambdaSecurityRealmException(ex);
              }
              return perm.getSourceModel();
            }).
            collect(Collectors.toList());

    Path rolesPath = getRolesPath();
    List<IRole> allRoles = map.keySet().stream().
            map((roleName) -> {
              Collection<String> allRoleStrings = map.get(roleName);
              RoleJaxb role = new RoleJaxb.RoleMarshalOnly();
              role.setName(roleName);

              // Roles are linked to the permissions just created by matching names against the
              // role's list.
              List<IPermission> permissions = allNewPermissions.stream().filter((perm) -> allRoleStrings.
                      contains(perm.getName())).collect(Collectors.toList());

              role.setPermissionsByIPermission(permissions);

              try {
                commonAdd(rolesPath, role, "prop_roles");
              } catch( SecurityRealmException ex ) {
                throw new LambdaSecurityRealmException(ex);
              }
              return role.getSourceModel();
            }).
            collect(Collectors.toList());

    // Index 0 is stored as salt and index 1 as password hash.
    byte[][] saltPwHashed = HASH_TOOL_PROVIDER.hashPassword(adminConfig.getAdminPassword().
            getValue());

    User user = new User("admin");
    user.setSalt(saltPwHashed[0]);
    user.setPassword(saltPwHashed[1]);
    // The admin user gets only the role named exactly "ADMIN"; if the default map has no such
    // role, the user is created with no roles.
    List<IRole> adminRole = allRoles.stream().filter((role) -> "ADMIN".equals(role.getName())).
            collect(Collectors.toList());
    user.setRolesByIRole(adminRole);
    // Goes through addUser, so the 255-byte name limit applies and the new id is set on user.
    addUser(user);
  }

  /**
   * Can be rerun: default permissions already present are matched by name and reused, and missing
   * ones are added. Missing default roles are added with their permissions; existing ones get the
   * default permission list set and are saved. No user is created or changed here.
   */
  private void mergeStandardPermissionAndRolesAndAdmin() throws SecurityRealmException,
          LambdaSecurityRealmException {
    ISecurityPermissions permissions = SecurityUtils.getDefault().getLookup().lookup(
            ISecurityPermissions.class);
    Multimap<String, String> map = permissions.getDefaultRolesAndPermissions();
    HashSet<String> uniquePermissions = Sets.newHashSet(map.values());

    // Loaded once before the loop, so permissions added below are not seen by later lookups in
    // this call; the set of names is unique, so none is added twice.
    List<IPermission> currentPermissions = getPermissions();
    List<IPermission> allPermissions = uniquePermissions.stream().
            map((permissionName) -> {
              Optional<IPermission> findAny = currentPermissions.stream().
                      filter((perm) -> permissionName.equals(perm.getName())).
                      findAny();
              IPermission ret = findAny.orElseGet(() -> {
                PermissionJaxb perm = new PermissionJaxb();
                perm.setName(permissionName);
                try {
                  commonAdd(getPermissionsPath(), perm, "prop_permissions");
                } catch( SecurityRealmException ex ) {
                  throw new LambdaSecurityRealmException(ex);
                }
                return perm.getSourceModel();
              });

              return ret;
            }).
            collect(Collectors.toList());

    // Default roles are compared by name against this one snapshot of the stored roles.
    List<IRole> currentRoles = getRoles();
    map.keySet().stream().
            forEach((roleName) -> {
              Collection<String> allRoleStrings = map.get(roleName);
              Optional<IRole> findAny = currentRoles.stream().
                      filter((existing) -> roleName.equals(existing.getName())).
                      findAny();
              if( !findAny.isPresent() ) {
                try {
                  RoleJaxb role = new RoleJaxb.RoleMarshalOnly();
                  role.setName(roleName);

                  List<IPermission> perms = allPermissions.stream().
                          filter((p) -> allRoleStrings.contains(p.getName())).
                          collect(Collectors.toList());

                  role.setPermissionsByIPermission(perms);
                  commonAdd(getRolesPath(), role, "prop_roles");
                } catch( SecurityRealmException ex ) {
                  throw new LambdaSecurityRealmException(ex);
                }
              } else {
                IRole role = findAny.get();
                List<IPermission> perms = allPermissions.stream().
                        filter((p) -> allRoleStrings.contains(p.getName())).
                        collect(Collectors.toList());

                role.setPermissionsByIPermission(perms);
                // An existing role is written back only when its resulting permission list is
                // non-empty.
                if( role.getPermissions() != null && !role.getPermissions().isEmpty() ) {
                  try {
                    // Goes through the version check of commonSave; a role changed on disk since
                    // getRoles read it throws ConcurrentModificationException, which is not
                    // wrapped here.
                    saveRole(role);
                  } catch( SecurityRealmException ex ) {
                    throw new LambdaSecurityRealmException(ex);
                  }
                }
              }
            });
  }
//</editor-fold>

  @Override
  public String getName() {
    // Realm name reported to callers; the factory below uses its own separate names.
    return "JanDB";
  }

  private static IRealmJanDbConnectionConfiguration getConnectionConfigurationItem(
          IRealmConfiguration config ) throws IllegalStateException {
    // Fails fast with IllegalStateException when the configuration lacks the connection item
    // holding the project path.
    IRealmJanDbConnectionConfiguration configItem = config.getConfigurationItem(
            IRealmJanDbConnectionConfiguration.class);
    if( configItem == null ) {
      throw new IllegalStateException("IRealmJanDbConnectionConfiguration is null");
    }
    return configItem;
  }

  private static IRealmAdminConfiguration getRealmAdminConfiguration( IRealmConfiguration config )
          throws IllegalStateException {
    // Same check as getAdminConfigurationItem, used by createDatabase.
    IRealmAdminConfiguration configItem = config.getConfigurationItem(
            IRealmAdminConfiguration.class);
    if( configItem == null ) {
      throw new IllegalStateException("IRealmAdminConfiguration is null");
    }
    return configItem;
  }

  /**
   * Registered through the NetBeans lookup service registration for ISecurityRealmFactory, so it
   * is found through Lookup rather than constructed directly.
   */
  @ServiceProvider(service = ISecurityRealmFactory.class)
  public static class RealmFactory implements ISecurityRealmFactory {

    @Override
    public String getName() {
      return "telranix_db";
    }

    @Override
    public ISecurityRealm connectRealm( IRealmConfiguration config ) {
      IRealmJanDbConnectionConfiguration connectionConfigurationItem
              = getConnectionConfigurationItem(config);
      // Only builds the realm for the configured path; nothing is read from disk until checkRealm
      // or another call runs.
      return new Realm(connectionConfigurationItem.getPath().getValue());
    }

    @Override
    public String getDisplayName() {
      return "Telranix DB";
    }

    @Override
    public String toString() {
      return getDisplayName();
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsCreate() {
      // Creating needs both the connection path and the admin credentials; connecting needs only
      // the path.
      List<IConfigurationItem> items = new ArrayList<>(2);
      addRealmConnectionConfig(items);

      RealmAdminConfigurationItem realmAdminConfig = new RealmAdminConfigurationItem();
      items.add(realmAdminConfig);

      return items;
    }

    @Override
    public Collection<IConfigurationItem> getIConfigurationItemsConnect() {
      List<IConfigurationItem> items = new ArrayList<>(1);
      addRealmConnectionConfig(items);

      return items;
    }

    private void addRealmConnectionConfig( List<IConfigurationItem> items ) {
      RealmJanDbConnectionConfigurationItem realmConnectionConfig
              = new RealmJanDbConnectionConfigurationItem();
      items.add(realmConnectionConfig);
    }

    @Override
    public void createRealm( IRealmConfiguration config, boolean createDB )
            throws JanSecurityException {

      // FileAlreadyExistsException is a subclass of IOException, so its catch must stay first to
      // report an existing realm separately.
      try {
        IRealmJanDbConnectionConfiguration connectionConfigurationItem
                = getConnectionConfigurationItem(config);
        Realm realm = new Realm(connectionConfigurationItem.getPath().getValue());
        // Builds a fresh realm on the configured path and writes the directories, global.xml,
        // default permissions, roles and admin user.
        realm.createDatabase(config);
      } catch( FileAlreadyExistsException ex ) {
        throw new JanSecurityException("Realm already exist", ex);
      } catch( IOException ex ) {
        throw new JanSecurityException("createRealm failed", ex);
      }
    }
  }
}
