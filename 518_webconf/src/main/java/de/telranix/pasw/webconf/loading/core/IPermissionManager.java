package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.configuration.Element;

import java.util.Map;

/**
 * The permissions of the user for the session's device, so the web page can disable what the user
 * may not do.
 */
public interface IPermissionManager extends ICore {

    /**
     * @return permission name to granted
     */
    Element<Map<String, Boolean>> getEvaluatedPermissions();
}
