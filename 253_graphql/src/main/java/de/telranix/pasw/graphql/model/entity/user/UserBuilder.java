/*
 * Builds a User from a security provider user and the id of its realm. It copies the name and
 * numeric id, and reads email, description, locale and start dashboard from the user's attribute
 * map.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Optional;

public class UserBuilder {

  public static User buildUserFromSpiUser(String realmId, IUser iUser) {
    // An absent start dashboard attribute and one holding an empty string both end up as an empty
    // Optional, because map turns the empty string into null.
    Optional<String> startDashboardId = Optional
      .ofNullable((String) iUser.getAttributes().get(UserAttributes.START_DASHBOARD.getAttributeName()))
      .map(id -> "".equals(id) ? null : id);

    User user = new User();
    user.securityRealmId = realmId;
    user.numericId = iUser.getId();
    user.name = iUser.getName();
    user.emailAddress = iUser.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
    user.description = iUser.getAttributes().get(UserAttributes.DESCRIPTION.getAttributeName());
    user.locale = iUser.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName());
    user.startDashboardId = startDashboardId;

    return user;
  }
}
