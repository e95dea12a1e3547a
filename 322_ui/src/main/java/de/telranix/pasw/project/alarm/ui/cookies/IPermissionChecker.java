/*
 * Permission check shared by the cookies, which report refusal by throwing AuthorizationException.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;

public interface IPermissionChecker {
    void checkPermission(AlarmSystemPermission perm) throws AuthorizationException;
}
