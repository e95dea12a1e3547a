package de.telranix.pasw.graphql.service.securityRealm;

import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * Service class for handling security realms.
 */
public class SecurityRealmService {

    /**
     * Retrieves the current security realm from the lookup.
     *
     * @return an Optional containing the current ISecurityRealm if present, otherwise an empty Optional.
     */
    private static Optional<ISecurityRealm> getCurrentSpiRealmOpt() {
        return Optional.ofNullable(SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class));
    }

    /**
     * Checks if the current security realm is set.
     *
     * @return true if the current security realm is set, false otherwise.
     */
    public static Boolean isCurrentRealmSet() {
        return getCurrentSpiRealmOpt().isPresent();
    }

    /**
     * Retrieves the current security realm.
     *
     * @return the current ISecurityRealm.
     * @throws IllegalStateException if the security realm is not set.
     */
    public static ISecurityRealm getCurrent() {
        try {
            // SecurityRealmNeededException is rethrown as IllegalStateException, the type
            // documented for callers.
            return getCurrentSpiRealmOpt().orElseThrow(() -> new SecurityRealmNeededException());
        } catch (SecurityRealmNeededException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Retrieves all security realms.
     *
     * @return a collection of all ISecurityRealms.
     */
    public static Collection<ISecurityRealm> getAll() {
        // Exactly one realm, the current one, is ever returned. With no realm set this throws
        // instead of returning an empty collection.
        return Collections.singletonList(getCurrent());
    }

    /**
     * Retrieves a security realm by its UUID.
     *
     * @param id the UUID of the security realm.
     * @return an Optional containing the ISecurityRealm if found, otherwise an empty Optional.
     */
    public Optional<ISecurityRealm> getById(String id) {
        // Exact, case-sensitive UUID match; a null id matches nothing.
        return getAll().stream().filter(entry -> entry.getUUID().equals(id)).findFirst();
    }
}
