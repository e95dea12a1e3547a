package de.telranix.pasw.securitycommon.ad;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.List;
import java.util.Optional;

/**
 * Links AD roles to GridVis roles and users. The two getGridVisRoleWithPermissions overloads
 * differ only by parameter type. A bare null argument does not compile because it is ambiguous,
 * and a boxed Long selects the id variant.
 */
public interface IActiveDirectoryRoleManager {

  /**
   * Obtains the configured roles and parses them.
   *
   * @return List with current/latest configured roles.
   */
  List<IActiveDirectoryRole> getActiveDirectoryRoles();

  /**
   * @param permission e.g. "USERS"
   * @return optional matching role
   */
  Optional<IRole> getGridVisRoleWithPermissions(String permission);

  /**
   * @param id the role id
   * @return optional matching role
   */
  Optional<IRole> getGridVisRoleWithPermissions(Long id);

  /**
   * @param activeSecurityRealm ActiveSecurityRealm where to search for the user
   * @param userName User which should be searched for
   * @return User (if exists), otherwise a new user
   * @throws SecurityRealmNeededException if security realm cannot be obtained
   * @throws SecurityRealmException any other security realm exception
   */
  IUser getGridVisUser(
      ISecurityRealm activeSecurityRealm,
      String userName
  )
      throws SecurityRealmNeededException, SecurityRealmException;

  /**
   * @param securityRealm security realm to persist the user in
   * @param user user to persist
   * @throws SecurityRealmNeededException if no active security realm can be found
   * @throws SecurityRealmException if the object is an unknown data access or security object
   */
  void persistUser(
      final ISecurityRealm securityRealm,
      final IUser user
  )
      throws SecurityRealmNeededException, SecurityRealmException;
}
