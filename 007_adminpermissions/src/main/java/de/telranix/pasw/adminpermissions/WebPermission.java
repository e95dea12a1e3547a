/*
 * Defines the permissions, each named by its scope prefix and constant name.
 */
package de.telranix.pasw.adminpermissions;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum WebPermission implements IPermissionDescriptor {
  MANAGE_PROJECT_CONFIG, REST_VIEW;

  private String scope = "@SERVER";

  WebPermission() {
  }

  WebPermission(String scope) {
    this.scope = scope;
  }

  public String getPermission() {
    return scope + ":" + name();
  }

  public String getDescription() {
    return "Not yet";
  }
}
