package de.telranix.pasw.securitycommon.ad;

import de.telranix.pasw.security.spi.model.IPermission;

import java.util.Collection;
import java.util.Set;

/**
 * Maps roles from AD to GridVis (including their assigned
 * permissions).
 *
 */
public interface IActiveDirectoryRole {

  /**
   * Interface fields are implicitly public, static and final, so this is a shared constant for
   * every implementation.
   */
  public static final String AD_ROLE_PREFIX = "AD_";

  /**
   * @return the permission (e.g. "DEVICE_LIST" or "ALL_ACCESS") (never
   * {@code null})
   */
  Set<String> getPermissions();

  /**
   * returns all permissions assigned to the role
   *
   * @return all assigned permissions (never {@code null})
   */
  Collection<IPermission> getIPermissions();

  /**
   * @return the id (may be {@code null})
   */
  Long getId();

  /**
   * @return the name (never {@code null})
   */
  String getName();

  /**
   * @return the displayName (may be {@code null})
   */
  String getDisplayName();

  /**
   * @return helpText (may be {@code null})
   */
  String getHelpText();

}
