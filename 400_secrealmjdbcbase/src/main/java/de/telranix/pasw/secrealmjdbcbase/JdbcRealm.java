/*
 * Stores a security realm's users, roles, permissions and key/value properties in SQL tables, and
 * serves them through the realm interfaces. Each database operation takes the pooled connection
 * from m_Pool, runs its statements and commits. On an SQLException it rolls back and rethrows as
 * SecurityRealmException, and the connection is released in finally. Each user, role or permission
 * write also bumps a global modification counter in the same transaction and then fires a property
 * change. checkRealm merges the default roles and permissions, applies extenders and reducers,
 * loads the UUID and publishes a RealmState in the lookup; assureStateOK requires that state
 * before the guarded operations.
 */
package de.telranix.pasw.secrealmjdbcbase;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.database.sql.pool.IConnectionCreator;
import de.telranix.pasw.database.sql.pool.PoolAccess;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import de.telranix.pasw.database.sql.pool.SingleConnectionPool;
import de.telranix.pasw.database.sql.queryworker.QueryExecuteWorker;
import de.telranix.pasw.security.exceptions.DatabaseExistentAndNotEmptyException;
import de.telranix.pasw.security.exceptions.DatabaseNoConnectionException;
import de.telranix.pasw.security.exceptions.DatabaseNotExistentException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.IHashToolProvider;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.model.Permission;
import de.telranix.pasw.securitycommon.model.Role;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.securitycommon.rolemigration.IUserRoleExtender;
import de.telranix.pasw.securitycommon.rolemigration.IUserRoleReducer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.SwingPropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * The class is passed as the IConnectionCreator of its own pool, so the pool gets its connections
 * through this instance. The class is abstract, so concrete subclasses complete that part.
 */
public abstract class JdbcRealm implements ISecurityRealm, IWritableSecurityRealm, IConnectionCreator {

  public static final int DB_VERSION = 3;
  public static final String REALM_MINIMAL_VERSION = "3.2.0";

  public static final String PROP_CONFIG = "config";
  public static final String PROP_MINIMAL_VERSION = "min_version";
  /**
   * Every database method here acquires this one connection and releases it. The pool is built in
   * a field initializer, so it receives this before the constructor body has run.
   */
  private final SingleConnectionPool m_Pool = new SingleConnectionPool(3, "", PoolAccess.WRITE, PoolSpeed.FAST, null, this);
  /**
   * Starts with the realm itself. Later it also holds the RealmState that checkRealm publishes
   * through replaceContent.
   */
  private final InstanceContent m_Content = new InstanceContent();
  private final Lookup m_Lookup = new AbstractLookup(m_Content);
  /**
   * Listeners get the prop_users, prop_roles and prop_permissions events after successful writes.
   * They also get prop_uuid from setUuid, and a property's own key as the event name from
   * setProperty.
   */
  private final PropertyChangeSupport m_PCS = new SwingPropertyChangeSupport(this);
  /**
   * Stays true until the first successful merge in checkRealm. While it is true, assureStateOK
   * lets every call through. The merge depends on this, because it calls getPermissions,
   * addPermission and other guarded methods before any state has been published.
   */
  private final AtomicBoolean m_IgnoreStatusCheck = new AtomicBoolean(true);
  private String m_UUID;

  /**
   * Initializes the lookup and puts the 'this' object into its content.
   */
  public JdbcRealm() {
    m_Content.add(this);
  }
  /**
   * Looked up once, when the class is loaded, from the global default Lookup, and shared by all
   * realm instances. Hashing and password checks are delegated to it.
   */
  private static final IHashToolProvider HASH_TOOL_PROVIDER = Lookup.getDefault().lookup(IHashToolProvider.class);

  public SingleConnectionPool getSingleConnectionPool() {
    return m_Pool;
  }

  public String getUUID() {
    return m_UUID;
  }

  /**
   * PropertyChangeSupport skips the event when the old and new UUID are equal and non-null, so
   * listeners only hear real changes.
   */
  public void setUuid(String uuid) {
    String oldUuid = m_UUID;
    m_UUID = uuid;
    m_PCS.firePropertyChange("prop_uuid", oldUuid, uuid);
  }

  /**
   * Set a new instance of {@code newInst} for {@code cl}. If {@code newInst} is null then only the old instance(s) for {@code cl} where
   * removed from the lookup. Removes old values from lookup automatically.
   *
   * @param cl The class of the instances to be replaced.
   * @param newInst The new instance to be added, if null then only the old instance(s) for {@code cl} where removed from the lookup
   */
  synchronized protected void replaceContent(Class cl, Object newInst) {
    // lookupAll also returns instances of subclasses of cl, so those are removed as well. The
    // method is synchronized, so two callers cannot interleave their removals and additions. Since
    // checkRealm only publishes its state through here, at most one RealmState ends up in the
    // content.
    for (Object oldOne : m_Lookup.lookupAll(cl)) {
      m_Content.remove(oldOne);
    }
    if (newInst != null) {
      m_Content.add(newInst);
    }
  }

  /**
   * Exposes the realm itself and, once checkRealm has run, its current RealmState.
   */
  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  /**
   * Inserts the user, its role links and its attributes, and bumps the modification counter, all
   * in one transaction. The generated id is written back into the passed user. The old value 0 and
   * new value 1 always differ, so prop_users fires on every success. It fires only after the
   * connection has been released.
   */
  @Override
  public void addUser(final IUser user) throws SecurityRealmException {
    // Throws before any connection is taken when the realm is past its first check and not in OK
    // state.
    assureStateOK();
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      JdbcRealm.addUserSQL(conn, user);
      incrementModificationCounterSQL(conn);
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          // conn is still null when acquireConnection itself failed, and then there is nothing to
          // roll back.
          conn.rollback();
        }
      } catch (SQLException ex1) {
        // When the rollback fails, the thrown exception carries the rollback error as its cause
        // instead of the original error.
        throw new SecurityRealmException("addUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("addUser failed", ex);
    } finally {
      // Reached on success and failure alike, with conn still null if acquiring failed.
      m_Pool.releaseConnection(conn);
    }
    m_PCS.firePropertyChange("prop_users", 0, 1);
  }

  /**
   * Same pattern as addUser. The role row and one link row per permission id are inserted, then
   * the counter is bumped, then the transaction commits. The generated id is set on role.
   */
  @Override
  public void addRole(final IRole role) throws SecurityRealmException {
    assureStateOK();
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      JdbcRealm.addRoleSQL(conn, role);
      incrementModificationCounterSQL(conn);
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("addRole failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("addRole failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_roles", 0, 1);
  }

  /**
   * Inserts a single permission row at version 0 and sets the generated id on perm. No link rows
   * are written.
   */
  @Override
  public void addPermission(final IPermission perm) throws SecurityRealmException {
    assureStateOK();
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      JdbcRealm.addPermissionSQL(conn, perm);
      incrementModificationCounterSQL(conn);
      conn.commit();

    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("addPermission failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("addPermission failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_permissions", 0, 1);
  }

  /**
   * Rewrites the user's role links and attributes by deleting and reinserting them, then updates
   * the user row under an optimistic version check, all in one transaction. Example: an object at
   * version 4 moves a row at version 4 to 5 and is itself set to 5. If another save had already
   * moved the row to 5, the WHERE matches nothing and the rollback also undoes the link and
   * attribute rewrite.
   */
  @Override
  public void saveUser(final IUser user) throws SecurityRealmException {
    assureStateOK();
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      // delete existing roles
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_user_roles WHERE user_id=?")) {
        stmt.setLong(1, user.getId());
        stmt.executeUpdate();
      }
      // insert new roles
      if (user.getRoles() != null) {
        try (PreparedStatement stmt = JdbcRealm.prepareInsertSecurityUserRoles(conn)) {
          for (Long roleId : user.getRoles()) {
            stmt.setLong(1, user.getId());
            stmt.setLong(2, roleId);
            stmt.executeUpdate();
          }
        }
      }

      // for attributes
      // delete attributes
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_user_attributes WHERE user_id=?")) {
        stmt.setLong(1, user.getId());
        stmt.executeUpdate();
      }
      // getAttributes must return a map here. An empty map just skips the inserts after the old
      // rows have been deleted.
      if (!user.getAttributes().isEmpty()) {
        try (PreparedStatement stmt = JdbcRealm.prepareInsertAttributes(conn)) {
          for (Map.Entry<String, String> entry : user.getAttributes().entrySet()) {
            stmt.setLong(1, user.getId());
            stmt.setString(2, entry.getKey());
            stmt.setString(3, entry.getValue());
            stmt.executeUpdate();
          }
        }
      }

      // save user
      try (PreparedStatement stmt = conn.prepareStatement("UPDATE security_users SET version=version+1, name=?, password=?, salt=? WHERE id=? AND version=?")) {
        stmt.setString(1, user.getName());
        stmt.setBytes(2, user.getPassword());
        stmt.setBytes(3, user.getSalt());
        stmt.setLong(4, user.getId());
        stmt.setLong(5, user.getVersion());
        int affectedRows = stmt.executeUpdate();
        if (affectedRows == 0) {
          // Zero rows means the id is gone or its version has moved on. Throwing here sends this
          // case to the same rollback as an SQL error, because the catch lists both exception
          // types.
          throw new ConcurrentModificationException("saveUser");
        }
        user.setVersion(user.getVersion() + 1);
      }

      incrementModificationCounterSQL(conn);
      conn.commit();
    } catch (SQLException | ConcurrentModificationException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("saveUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("saveUser failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_users", 0, 1);
  }

  /**
   * Clears the role's permission links, then reinserts them and bumps the role's version through
   * updatePermissionsForRoleSQL. The counter update runs in the same transaction.
   */
  @Override
  public void saveRole(final IRole role) throws SecurityRealmException {
    assureStateOK();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      // refresh permissions for roles
      // delete needed data
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_role_permissions WHERE role_id=?")) {
        stmt.setLong(1, role.getId());
        stmt.executeUpdate();
      }

      //  save permission
      this.updatePermissionsForRoleSQL(role, conn);

      incrementModificationCounterSQL(conn);
      conn.commit();
    } catch (SQLException | ConcurrentModificationException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("saveRole failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("saveRole failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_roles", 0, 1);
  }

  /**
   * Writes only the name, under the same optimistic check as saveUser. For example, a stored
   * version 2 becomes 3, and perm is set to 3 before the commit.
   */
  @Override
  public void savePermission(final IPermission perm) throws SecurityRealmException {
    assureStateOK();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      try (PreparedStatement stmt = conn.prepareStatement("UPDATE security_permissions SET version=version+1, name=? WHERE id=? AND version=?")) {
        stmt.setString(1, perm.getName());
        stmt.setLong(2, perm.getId());
        stmt.setLong(3, perm.getVersion());
        int affectedRows = stmt.executeUpdate();
        if (affectedRows == 0) {
          throw new ConcurrentModificationException("savePermission");
        }
        perm.setVersion(perm.getVersion() + 1);

        incrementModificationCounterSQL(conn);
      }
      conn.commit();
    } catch (SQLException | ConcurrentModificationException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("savePermission failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("savePermission failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_permissions", 0, 1);
  }

  /**
   * Removes the user row and its role and attribute rows in one transaction. It deletes by id
   * alone, with no version check, and an unknown id simply deletes nothing.
   */
  @Override
  public void deleteUser(final IUser user) throws SecurityRealmException {
    assureStateOK();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_users WHERE id=?")) {
        stmt.setLong(1, user.getId());
        stmt.executeUpdate();
      }
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_user_roles WHERE user_id=?")) {
        stmt.setLong(1, user.getId());
        stmt.executeUpdate();
      }
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_user_attributes WHERE user_id=?")) {
        stmt.setLong(1, user.getId());
        stmt.executeUpdate();
      }

      incrementModificationCounterSQL(conn);
      conn.commit();

    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("deleteUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("deleteUser failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_users", 0, 1);
  }

  /**
   * Removes the role row and its permission links in one transaction, by id and without a version
   * check.
   */
  @Override
  public void deleteRole(final IRole role) throws SecurityRealmException {
    assureStateOK();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_roles WHERE id=?")) {
        stmt.setLong(1, role.getId());
        stmt.executeUpdate();
      }
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_role_permissions WHERE role_id=?")) {
        stmt.setLong(1, role.getId());
        stmt.executeUpdate();
      }
      incrementModificationCounterSQL(conn);
      conn.commit();

    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("deleteRole failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("deleteRole failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_roles", 0, 1);
  }

  /**
   * Removes the permission row and every role's link to it, so no role keeps the deleted id in
   * security_role_permissions.
   */
  @Override
  public void deletePermission(final IPermission perm) throws SecurityRealmException {
    assureStateOK();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_permissions WHERE id=?")) {
        stmt.setLong(1, perm.getId());
        stmt.executeUpdate();
      }
      try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM security_role_permissions WHERE permission_id=?")) {
        stmt.setLong(1, perm.getId());
        stmt.executeUpdate();
      }

      incrementModificationCounterSQL(conn);
      conn.commit();

    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("deletePermission failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("deletePermission failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }

    m_PCS.firePropertyChange("prop_permissions", 0, 1);
  }

  /**
   * Get the hash algorithm that this realm is using.
   *
   * @return name of the hash algorithm used
   */
  public String getHashAlgorithm() {
    return HASH_TOOL_PROVIDER.getHashAlgorithm();
  }

  /**
   * fillUser turns each row into a user and runs two more queries on the same connection while
   * this result set is still open. So 10 users cost 1 + 2 × 10 = 21 queries. The commit only ends
   * the read transaction.
   */
  @Override
  public List<IUser> getUsers() throws SecurityRealmException {
    assureStateOK();
    ArrayList<IUser> results = new ArrayList<>();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_users"); ResultSet rs = stmt.executeQuery()) {
        while (rs.next()) {
          IUser user = JdbcRealm.this.fillUser(conn, rs);
          results.add(user);
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getUsers failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getUsers failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return results;
  }

  /**
   * Each role row costs one extra query in fillRole to collect its permission ids.
   */
  @Override
  public List<IRole> getRoles() throws SecurityRealmException {
    assureStateOK();
    ArrayList<IRole> results = new ArrayList<>();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_roles"); 
           ResultSet rs = stmt.executeQuery()) {
        while (rs.next()) {
          IRole role = JdbcRealm.this.fillRole(conn, rs);
          results.add(role);
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getRoles failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getRoles failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return results;
  }

  /**
   * The WHERE on a2.user_id drops rows without a matching link. Despite the LEFT JOIN, only roles
   * linked to the user are returned, and an unknown user gives an empty list.
   */
  @Override
  public List<IRole> getRolesForUser(IUser user) throws SecurityRealmException {
    assureStateOK();
    ArrayList<IRole> results = new ArrayList<>();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_roles a1 LEFT JOIN security_user_roles a2 ON a1.id=a2.role_id WHERE a2.user_id=?")) {
        stmt.setLong(1, user.getId());
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            IRole role = JdbcRealm.this.fillRole(conn, rs);
            results.add(role);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getRolesForUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getRolesForUser failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return results;
  }

  /**
   * fillPermission reads only the current row, so the whole list comes from one query.
   */
  @Override
  public List<IPermission> getPermissions() throws SecurityRealmException {
    assureStateOK();
    ArrayList<IPermission> results = new ArrayList<>();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_permissions"); 
           ResultSet rs = stmt.executeQuery()) {
        while (rs.next()) {
          IPermission perm = fillPermission(rs);
          results.add(perm);
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getPermissions failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getPermissions failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return results;
  }

  @Override
  public List<IPermission> getPermissionsForRole(IRole role) throws SecurityRealmException {
    assureStateOK();
    ArrayList<IPermission> results = new ArrayList<>();

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();
      // Same join shape as getRolesForUser, so only permissions linked to the role come back.
      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_permissions a1 LEFT JOIN security_role_permissions a2 ON a1.id=a2.permission_id WHERE a2.role_id=?")) {
        stmt.setLong(1, role.getId());
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            IPermission perm = fillPermission(rs);
            results.add(perm);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getPermissionsForRole failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getPermissionsForRole failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return results;
  }

  /**
   * Re-reads by id, so a user renamed elsewhere is still found. Returns null when the id no longer
   * exists.
   */
  @Override
  public IUser getUser(IUser user) throws SecurityRealmException {
    return getUser(user.getId());
  }

  /**
   * Returns null when no row matches. If several rows share the name, the loop keeps the last one
   * read.
   */
  @Override
  public IUser getUser(String name) throws SecurityRealmException {
    assureStateOK();
    IUser user = null;

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_users WHERE name=?")) {
        stmt.setString(1, name);
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            user = JdbcRealm.this.fillUser(conn, rs);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getUser failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return user;
  }

  /**
   * Same as the name lookup but by primary key, and null when the id is absent.
   */
  @Override
  public IUser getUser(long id) throws SecurityRealmException {
    assureStateOK();
    IUser user = null;

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_users WHERE id=?")) {
        stmt.setLong(1, id);
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            user = JdbcRealm.this.fillUser(conn, rs);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getUser failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getUser failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return user;
  }

  /**
   * Re-reads the role by its id, with its current permission ids.
   */
  @Override
  public IRole getRole(IRole role) throws SecurityRealmException {
    return getRole(role.getId());
  }

  @Override
  public IRole getRole(long id) throws SecurityRealmException {
    assureStateOK();
    IRole role = null;

    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_roles WHERE id=?")){
        stmt.setLong(1, id);
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            role = JdbcRealm.this.fillRole(conn, rs);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getRole failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getRole failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return role;
  }

  /**
   * Re-reads by id and returns null when the permission no longer exists.
   */
  @Override
  public IPermission getPermission(IPermission permission) throws SecurityRealmException {
    return getPermission(permission.getId());
  }

  @Override
  public IPermission getPermission(long id) throws SecurityRealmException {
    assureStateOK();
    IPermission permission = null;
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM security_permissions WHERE id=?")) {
        stmt.setLong(1, id);
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            permission = JdbcRealm.this.fillPermission(rs);
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getPermission failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getPermission failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return permission;
  }

  /**
   * addStandardPermissionAndRolesAndAdmin reads index 0 of the result as the salt and index 1 as
   * the hash.
   */
  @Override
  public byte[][] hashPassword(String password) {
    return HASH_TOOL_PROVIDER.hashPassword(password);
  }

  /**
   * The salt and hash come from the user as fillUser loaded them from the password and salt
   * columns.
   */
  @Override
  public boolean checkPassword(String password, byte[] salt, byte[] hashedPassword) {
    return HASH_TOOL_PROVIDER.checkPassword(password, salt, hashedPassword);
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.removePropertyChangeListener(listener);
  }

  /**
   * Listeners added with a name receive only that name's events, such as prop_roles or a key
   * passed to setProperty.
   */
  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PCS.addPropertyChangeListener(propertyName, listener);
  }

  @Override
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PCS.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * INSERT INTO SECURITY_USER_ROLES (HELPER)
   *
   * @param conn
   * @return
   * @throws SQLException
   */
  protected static PreparedStatement prepareInsertSecurityUserRoles(Connection conn) throws SQLException {
    // Callers bind user_id as parameter 1 and role_id as parameter 2, and reuse the statement for
    // every role of one user.
    String sql = "INSERT INTO security_user_roles (user_id, role_id) VALUES(?, ?)";
    return conn.prepareStatement(sql);
  }

  /**
   * INSERT INTO SECURITY_ATTRIBUTES (HELPER)
   *
   * @param conn
   * @return
   * @throws SQLException
   */
  protected static PreparedStatement prepareInsertAttributes(Connection conn) throws SQLException {
    // Parameters are the user id, the attribute key and the attribute value, in that order.
    String sql = "INSERT INTO security_user_attributes (user_id, prop_key, prop_value) VALUES(?, ?, ?)";
    return conn.prepareStatement(sql);
  }

  /**
   * Builds a user from the current row of rs without moving the cursor. It then loads attributes
   * and role ids with two queries on conn. rs must sit on a row that has the name, id, version,
   * lastSeen, password and salt columns, since these are read by label.
   */
  protected IUser fillUser(final Connection conn, final ResultSet rs) throws SQLException {
    IUser user = new User(rs.getString("name"));
    user.setId(rs.getLong("id"));
    user.setVersion(rs.getLong("version"));
    user.setLastSeen(rs.getLong("lastSeen"));
    user.setPassword(rs.getBytes("password"));
    user.setSalt(rs.getBytes("salt"));

    // fill attributes
    try (PreparedStatement stmt = conn.prepareStatement("SELECT prop_key, prop_value FROM security_user_attributes WHERE user_id=?")) {
      stmt.setLong(1, user.getId());
      try (ResultSet rs2 = stmt.executeQuery()) {
        while (rs2.next()) {
          user.setAttribute(rs2.getString(1), rs2.getString(2));
        }
      }
    }

    // fill roles
    try (PreparedStatement stmt = conn.prepareStatement("SELECT id FROM security_roles a1 LEFT JOIN security_user_roles a2 ON a1.id=a2.role_id WHERE a2.user_id=?")) {
      stmt.setLong(1, user.getId());
      try (ResultSet rs2 = stmt.executeQuery()) {
        // A user without roles gets an empty list rather than null, which the null checks in
        // saveUser and addUserSQL then pass.
        Collection<Long> ids = new ArrayList<>();
        while (rs2.next()) {
          ids.add(rs2.getLong("id"));
        }
        user.setRoles(ids);
      }
    }

    return user;
  }

  /**
   * Builds a role from the current row and collects its linked permission ids with one extra query
   * on conn.
   */
  protected IRole fillRole(final Connection conn, final ResultSet rs) throws SQLException {
    IRole role = new Role();
    role.setId(rs.getLong("id"));
    role.setVersion(rs.getLong("version"));
    role.setName(rs.getString("name"));

    // fill permissions
    try (PreparedStatement stmt2 = conn.prepareStatement("SELECT id FROM security_permissions a1 LEFT JOIN security_role_permissions a2 ON a1.id=a2.permission_id WHERE a2.role_id=?")) {
      stmt2.setLong(1, role.getId());
      try (ResultSet rs2 = stmt2.executeQuery()) {
        // A role without links gets an empty list, so updatePermissionsForRoleSQL writes nothing
        // for it.
        Collection<Long> ids = new ArrayList<>();
        while (rs2.next()) {
          ids.add(rs2.getLong("id"));
        }
        role.setPermissions(ids);
      }
    }

    return role;
  }

  /**
   * Reads id, version and name from the current row and runs no further queries.
   */
  protected IPermission fillPermission(final ResultSet rs) throws SQLException {
    IPermission perm = new Permission();
    perm.setId(rs.getLong("id"));
    perm.setVersion(rs.getLong("version"));
    perm.setName(rs.getString("name"));
    return perm;
  }

  /**
   * Replaces a property by deleting any row with the key and inserting a new one, committed
   * together. The old value is read first, in its own transaction, and becomes "" when absent. So
   * setting "" on a missing key fires no event. The modification counter is not touched.
   */
  @Override
  public void setProperty(final String key, final String value) throws SecurityRealmException {
    String oldValue = this.getProperty(key).orElse("");
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (
          PreparedStatement stmtDel = prepareDeleteProperty(conn);
          PreparedStatement stmtIns = prepareInsertProperty(conn)) {
        stmtDel.setString(1, key);
        stmtDel.executeUpdate();

        stmtIns.setString(1, key);
        stmtIns.setString(2, value);
        stmtIns.executeUpdate();

        conn.commit();
        // The event name is the key itself, and it fires before the connection is released in
        // finally.
        m_PCS.firePropertyChange(key, oldValue, value);
      }
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("setProperty failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("setProperty failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
  }

  protected PreparedStatement prepareDeleteProperty(final Connection conn) throws SQLException {
    String sql = "DELETE FROM security_properties WHERE prop_key = ?";
    return conn.prepareStatement(sql);
  }

  protected PreparedStatement prepareInsertProperty(final Connection conn) throws SQLException {
    // A positional insert without column names, so it depends on the table having the key column
    // before the value column.
    String sql = "INSERT INTO security_properties VALUES(?, ?)";
    return conn.prepareStatement(sql);
  }

  protected PreparedStatement prepareSelectProperty(final Connection conn) throws SQLException {
    String sql = "SELECT prop_value FROM security_properties WHERE prop_key=?";
    return conn.prepareStatement(sql);
  }

  /**
   * Reads from the numeric table that holds the modification counter, not from
   * security_properties.
   */
  protected PreparedStatement prepareSelectPropertyLong(final Connection conn) throws SQLException {
    String sql = "SELECT prop_value FROM security_properties_long WHERE prop_key=?";
    return conn.prepareStatement(sql);
  }

  /**
   * Gives an empty Optional when no row has the key or its value is SQL NULL. With several rows,
   * the last one read wins.
   */
  @Override
  public Optional<String> getProperty(String key) throws SecurityRealmException {
    String value = null;
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = prepareSelectProperty(conn)) {
        stmt.setString(1, key);
        try (ResultSet rs = stmt.executeQuery()) {
          while (rs.next()) {
            value = rs.getString("prop_value");
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getValue failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getValue failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return Optional.ofNullable(value);
  }

  /**
   * Returns OK only when every step succeeds. A SecurityRealmException, an IllegalStateException
   * wrapped by the merge's functions, or a NoSuchElementException from the UUID load is logged and
   * yields FAILED. Either result is published in the lookup, which is what assureStateOK checks.
   */
  @Override
  public RealmState checkRealm() {
    RealmState ret = RealmState.FAILED;
    try {
      // The merge, extenders and reducers run only until they first succeed. A failure leaves the
      // flag true, so the next checkRealm retries all of them.
      if (m_IgnoreStatusCheck.get()) {
        mergeStandardPermissionAndRolesAndAdmin();

        // Extenders run before reducers, and each one receives this realm for both arguments.
        for (IUserRoleExtender ext : Lookup.getDefault().lookupAll(IUserRoleExtender.class)) {
          ext.extend(this, this);
        }

        for (IUserRoleReducer ext : Lookup.getDefault().lookupAll(IUserRoleReducer.class)) {
          ext.reduce(this, this);
        }

        // From here on, assureStateOK checks the published state. If the UUID load below fails,
        // FAILED is published and guarded calls start throwing until a later check returns OK.
        m_IgnoreStatusCheck.compareAndSet(true, false);
      }
      // Load UUID
      setUuid(this.getProperty("prop_uuid").get());
      ret = RealmState.OK;
    } catch (SecurityRealmException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    } catch (IllegalStateException | NoSuchElementException ex) {
      SecurityUtils.getFailsafeLog().log(new SecurityRealmException("checkRealm failed", ex));
    }
    // publish the state in the lookup
    replaceContent(RealmState.class, ret);
    return ret;
  }

  /**
   * Called first by the user, role and permission operations. A missing RealmState in the lookup
   * counts as not OK as well.
   */
  protected void assureStateOK() throws SecurityRealmException {
    // state checks are skipped until the first merge in checkRealm has finished
    if (!m_IgnoreStatusCheck.get() && m_Lookup.lookup(RealmState.class) != RealmState.OK) {
      throw new SecurityRealmException("Realm not in OK state!");
    }
  }

  /**
   * Builds the exception with its message from Bundle and returns it. The caller decides whether
   * to throw it.
   */
  public static DatabaseNoConnectionException getDatabaseNoConnectionException(Exception ex) {
    return new DatabaseNoConnectionException(Bundle.Jdbc_Realm_Error_Connection(), ex);
  }

  public static DatabaseNotExistentException getDatabaseNotExistentException(Exception ex) {
    return new DatabaseNotExistentException(Bundle.Jdbc_Realm_Error_NotExist(), ex);
  }

  public static DatabaseExistentAndNotEmptyException getDatabaseExistentException(Exception ex) {
    return new DatabaseExistentAndNotEmptyException(Bundle.Jdbc_Realm_Error_Exist(), ex);
  }

  /**
   * Throws IllegalStateException instead of returning null when the configuration has no admin
   * item.
   */
  protected static IRealmAdminConfiguration getAdminConfigurationItem(final IRealmConfiguration config) throws IllegalStateException {
    IRealmAdminConfiguration configItem = config.getConfigurationItem(IRealmAdminConfiguration.class);
    if (configItem == null) {
      throw new IllegalStateException("IRealmAdminConfiguration is null");
    }
    return configItem;
  }

  /**
   * Returns -1 when the counter row is missing. Only the first matching row is read.
   */
  @Override
  public Long getGlobalModificationCounter() throws SecurityRealmException {
    Long value;
    Connection conn = null;
    try {
      conn = m_Pool.acquireConnection();

      try (PreparedStatement stmt = prepareSelectPropertyLong(conn)) {
        stmt.setString(1, "key_modification_counter");
        try (ResultSet rs = stmt.executeQuery()) {
          if (rs.next()) {
            value = rs.getLong("prop_value");
          } else {
            value = -1L;
          }
        }
      }
      conn.commit();
    } catch (SQLException ex) {
      try {
        if (conn != null) {
          conn.rollback();
        }
      } catch (SQLException ex1) {
        throw new SecurityRealmException("getGlobalModificationCounter failed, rollback failed", ex1);
      }
      throw new SecurityRealmException("getGlobalModificationCounter failed", ex);
    } finally {
      m_Pool.releaseConnection(conn);
    }
    return value;
  }

  /**
   * Runs on the caller's connection, so the increment commits or rolls back together with the
   * change it counts. If the counter row is absent, the update changes nothing and raises no
   * error.
   */
  private void incrementModificationCounterSQL(final Connection conn) throws SQLException {
    String sql = "UPDATE security_properties_long SET prop_value = prop_value + 1 WHERE prop_key = ?";
    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setString(1, "key_modification_counter");
      stmt.executeUpdate();
    }
  }

  /**
   * Inserts at version 0 without committing. If the driver returns no generated key, perm keeps
   * its previous id.
   */
  protected static void addPermissionSQL(final Connection conn, final IPermission perm) throws SQLException {
    String sql = "INSERT INTO security_permissions (version, name) VALUES(0, ?)";
    try (PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
      stmt.setString(1, perm.getName());
      stmt.executeUpdate();
      try (ResultSet genKeys = stmt.getGeneratedKeys()) {
        if (genKeys.next()) {
          perm.setId(genKeys.getLong(1));
        }
      }
    }
  }

  /**
   * The user row must be inserted first, because the link and attribute rows use the id it
   * generates. version and lastSeen start at 0. Nothing is committed here.
   */
  protected static void addUserSQL(final Connection conn, final IUser user) throws SQLException {
    try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO security_users (version, name, password, salt, lastSeen) VALUES(0, ?, ?, ?, 0)", Statement.RETURN_GENERATED_KEYS)) {
      stmt.setString(1, user.getName());
      stmt.setBytes(2, user.getPassword());
      stmt.setBytes(3, user.getSalt());
      stmt.executeUpdate();
      try (ResultSet genKeys = stmt.getGeneratedKeys()) {
        if (genKeys.next()) {
          user.setId(genKeys.getLong(1));
        }
      }
    }

    // insert roles, done manually here
    if (user.getRoles() != null) {
      try (PreparedStatement stmt = JdbcRealm.prepareInsertSecurityUserRoles(conn)) {
        for (Long roleId : user.getRoles()) {
          stmt.setLong(1, user.getId());
          stmt.setLong(2, roleId);
          stmt.executeUpdate();
        }
      }
    }

    // insert attributes, done manually here
    if (!user.getAttributes().isEmpty()) {
      try (PreparedStatement stmt = JdbcRealm.prepareInsertAttributes(conn)) {
        for (Map.Entry<String, String> entry : user.getAttributes().entrySet()) {
          stmt.setLong(1, user.getId());
          stmt.setString(2, entry.getKey());
          stmt.setString(3, entry.getValue());
          stmt.executeUpdate();
        }
      }
    }
  }

  /**
   * Like addUserSQL, the first insert's generated id is needed for the link rows. Here each
   * permission link gets a fresh statement.
   */
  protected static void addRoleSQL(final Connection conn, final IRole role) throws SQLException {
    try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO security_roles (version, name) VALUES(0, ?)", Statement.RETURN_GENERATED_KEYS)) {
      stmt.setString(1, role.getName());
      stmt.executeUpdate();
      try (ResultSet genKeys = stmt.getGeneratedKeys()) {
        if (genKeys.next()) {
          role.setId(genKeys.getLong(1));
        }
      }
    }
    // insert permissions, done manually here
    if (role.getPermissions() != null) {
      for (Long permId : role.getPermissions()) {
        try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO security_role_permissions (role_id, permission_id) VALUES(?, ?)")) {
          stmt.setLong(1, role.getId());
          stmt.setLong(2, permId);
          stmt.executeUpdate();
        }
      }
    }
  }

  /**
   * Drives a worker in a fixed order: getQuery, then fillStatment to bind parameters, then process
   * over the result set, then get. get runs after the statement and result set are closed, so the
   * worker must copy what it needs during process.
   */
  public static <T> T executeQuery(final Connection conn, final QueryExecuteWorker<T> worker) throws SQLException {
    try (PreparedStatement stmt = conn.prepareStatement(worker.getQuery())) {
      worker.fillStatment(stmt);
      try (ResultSet resultSet = stmt.executeQuery()) {
        worker.process(resultSet);
      }
    }
    return worker.get();
  }

  /**
   * Seeds the tables from map, whose keys are role names and whose values are permission names.
   * Everything runs on the caller's connection, with no commit or rollback here. Example:
   * ADMIN→{READ, WRITE} and USER→{READ} inserts two permissions, then ADMIN with both ids and USER
   * with READ's id, then an admin user linked to ADMIN.
   */
  protected static void addStandardPermissionAndRolesAndAdmin(final Multimap<String, String> map, final Connection conn, final IRealmAdminConfiguration adminConfig) throws SQLException {
    // Deduplicates the names, so a permission shared by several roles is inserted only once.
    final HashSet<String> uniquePermissions = Sets.<String>newHashSet(map.values());

    // Iterables.transform is a lazy view. Copying it into a list runs each insert exactly once;
    // iterating the view again, as the role filter below does, would repeat the inserts.
    final Iterable<IPermission> allNewPermmisions = Lists.newArrayList(Iterables.transform(uniquePermissions, new Function<String, IPermission>() {
      @Override
      public IPermission apply(final String input) {
        IPermission perm = new Permission();
        perm.setName(input);
        try {
          JdbcRealm.addPermissionSQL(conn, perm);
          return perm;
        } catch (SQLException ex) {
          // Function.apply cannot throw SQLException, so the error is wrapped unchecked and
          // surfaces at the call that forces the list.
          throw new IllegalStateException(ex);
        }
      }
    }));

    // Copying forces every role insert now, so the roles carry their generated ids before the
    // admin user is linked to one of them.
    final ArrayList<IRole> allRoles = Lists.newArrayList(Iterables.transform(map.keySet(), new Function<String, IRole>() {
      @Override
      public IRole apply(final String input) {
        final Collection<String> allRoleStrings = map.get(input);
        IRole role = new Role();
        role.setName(input);
        role.setPermissionsByIPermission(Lists.newArrayList(Iterables.filter(allNewPermmisions, new Predicate<IPermission>() {
          @Override
          public boolean apply(final IPermission input) {
            return allRoleStrings.contains(input.getName());
          }
        })));

        try {
          JdbcRealm.addRoleSQL(conn, role);
          return role;
        } catch (SQLException ex) {
          throw new IllegalStateException(ex);
        }
      }
    }));

    // create admin user
    byte[][] saltPwHashed = HASH_TOOL_PROVIDER.hashPassword(adminConfig.getAdminPassword().getValue());
    IUser user = new User("admin");
    user.setSalt(saltPwHashed[0]);
    user.setPassword(saltPwHashed[1]);
    // Iterables.find throws NoSuchElementException if map has no role named ADMIN. The admin user
    // is then never inserted.
    user.setRolesByIRole(Lists.newArrayList(Iterables.find(allRoles, new Predicate<IRole>() {
      @Override
      public boolean apply(final IRole input) {
        return "ADMIN".equals(input.getName());
      }
    })));
    JdbcRealm.addUserSQL(conn, user);
  }

  /**
   * Brings an existing realm up to the default roles and permissions without removing anything.
   * Missing permissions and roles are added, and existing roles gain only the default permissions
   * they lack. Adds go through the guarded public methods, each in its own transaction, which
   * passes because checkRealm calls this while assureStateOK is still bypassed.
   */
  protected void mergeStandardPermissionAndRolesAndAdmin() throws SecurityRealmException {
    ISecurityPermissions permissions = SecurityUtils.getDefault().getLookup().lookup(ISecurityPermissions.class);

    // Keys are role names and values are the permission names each role should hold.
    final Multimap<String, String> map = permissions.getDefaultRolesAndPermissions();
    final HashSet<String> uniquePermissions = Sets.<String>newHashSet(map.values());

    final List<IPermission> currentPermissions = this.getPermissions();
    // Existing permissions are matched by exact name. Copying the lazy view makes each missing
    // permission get added once, since the role filters below iterate allPermissions many times.
    final Iterable<IPermission> allPermissions = Lists.newArrayList(Iterables.transform(uniquePermissions, new Function<String, IPermission>() {
      @Override
      public IPermission apply(final String input) {
        IPermission perm = null;
        for (IPermission curPermission : currentPermissions) {
          if (curPermission.getName().equals(input)) {
            perm = curPermission;
            break;
          }
        }
        if (perm == null) {
          perm = new Permission();
          perm.setName(input);
          try {
            // addPermission sets the generated id on perm, which the role filters need when they
            // build link rows.
            JdbcRealm.this.addPermission(perm);
          } catch (SecurityRealmException ex) {
            throw new IllegalStateException(ex);
          }
        }
        return perm;
      }
    }));

    final List<IRole> currentRoles = this.getRoles();
    // The list is discarded. Building it only forces the transform so every default role is
    // processed.
    Lists.newArrayList(Iterables.transform(map.keySet(), new Function<String, IRole>() {
      @Override
      public IRole apply(final String input) {
        final Collection<String> allRoleStrings = map.get(input);
        IRole role = null;
        for (IRole curRole : currentRoles) {
          if (curRole.getName().equals(input)) {
            role = curRole;
            break;
          }
        }

        // A role missing by name is created with every default permission listed for it.
        if (role == null) {
          role = new Role();
          role.setName(input);
          role.setPermissionsByIPermission(Lists.newArrayList(Iterables.filter(allPermissions, new Predicate<IPermission>() {
            @Override
            public boolean apply(final IPermission input) {
              return allRoleStrings.contains(input.getName());
            }
          })));

          try {
            JdbcRealm.this.addRole(role);
          } catch (SecurityRealmException ex) {
            throw new IllegalStateException(ex);
          }
        } else {
          //take care to merge permissions
          final Collection<Long> permissionsForRole = role.getPermissions();
          // The role's permissions are overwritten with just the missing default ids, because
          // updatePermissionsForRoleSQL only inserts links. Example: USER holds READ (id 7) and
          // the defaults list READ and EXPORT (id 9). The filter keeps only 9, so one link row is
          // inserted and the role's version is bumped.
          role.setPermissionsByIPermission(Lists.newArrayList(Iterables.filter(allPermissions, new Predicate<IPermission>() {
            @Override
            public boolean apply(final IPermission input) {
              return allRoleStrings.contains(input.getName()) && !permissionsForRole.contains(input.getId());
            }
          })));

          try {
            // Nothing is written when the role already has every default permission, so its
            // version stays unchanged.
            if (role.getPermissions() != null && !role.getPermissions().isEmpty()) {
              this.updatePermissionsForRole(role);
            }
          } catch (SecurityRealmException ex) {
            throw new IllegalStateException(ex);
          }
        }
        return role;
      }

      // Commits the inserted links in its own transaction and fires prop_roles. Unlike saveRole,
      // it neither deletes existing links nor bumps the modification counter.
      private void updatePermissionsForRole(final IRole role) throws SecurityRealmException {
        Connection conn = null;
        try {
          conn = m_Pool.acquireConnection();

          // save permissions
          JdbcRealm.this.updatePermissionsForRoleSQL(role, conn);

          conn.commit();
        } catch (SQLException | ConcurrentModificationException ex) {
          try {
            if (conn != null) {
              conn.rollback();
            }
          } catch (SQLException ex1) {
            throw new SecurityRealmException("updatePermissionForRole failed, rollback failed", ex1);
          }
          throw new SecurityRealmException("updatePermissionForRole failed", ex);
        } finally {
          m_Pool.releaseConnection(conn);
        }
        m_PCS.firePropertyChange("prop_roles", 0, 1);
      }
    }));
  }

  /**
   * Adds one link per permission id, then updates the role's name and version under an optimistic
   * check. A null or empty collection writes nothing. Existing links are not deleted here, so
   * saveRole clears them first while the merge passes only new ids. A stale version throws
   * ConcurrentModificationException, and the callers turn that into a rollback of the inserted
   * links.
   */
  protected void updatePermissionsForRoleSQL(final IRole role, final Connection conn) throws SQLException, ConcurrentModificationException {
    Collection<Long> permissions = role.getPermissions();
    if (permissions != null && !permissions.isEmpty()) {
      try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO security_role_permissions (role_id, permission_id) VALUES(?, ?)")) {
        for (Long permId : role.getPermissions()) {
          stmt.setLong(1, role.getId());
          stmt.setLong(2, permId);
          stmt.executeUpdate();
        }
      }

      try (PreparedStatement stmt = conn.prepareStatement("UPDATE security_roles SET version=version+1, name=? WHERE id=? AND version=?")) {
        stmt.setString(1, role.getName());
        stmt.setLong(2, role.getId());
        stmt.setLong(3, role.getVersion());
        int affectedRows = stmt.executeUpdate();
        if (affectedRows == 0) {
          throw new ConcurrentModificationException("saveRole");
        }
        role.setVersion(role.getVersion() + 1);
      }
    }
  }

}
