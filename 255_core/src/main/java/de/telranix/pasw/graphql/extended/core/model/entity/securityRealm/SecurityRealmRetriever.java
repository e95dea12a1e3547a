/*
 * Reads the realm registered in the security lookup and exposes it as SecurityRealm views. Every
 * public query except isRealmSet goes through getCurrentSpiRealm, so a missing realm surfaces as
 * IllegalStateException unless callers check isRealmSet first.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm;

import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class SecurityRealmRetriever {

    private static final SecurityRealmHelper SECURITY_REALM_HELPER = new SecurityRealmHelper();

    private Optional<ISecurityRealm> getCurrentSpiRealmOpt() {
        // A null lookup result becomes an empty Optional.
        return Optional.ofNullable(SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class));
    }

    public Boolean isRealmSet() {
        return getCurrentSpiRealmOpt().isPresent();
    }

    public ISecurityRealm getCurrentSpiRealm() {
        try {
            return getCurrentSpiRealmOpt()
                    .orElseThrow(() -> new SecurityRealmNeededException());
        } catch (SecurityRealmNeededException ex) {
            // If getCurrentSpiRealm() is called after ensuring isRealmSet() == True,
            // SecurityRealmNeededException will never be thrown.
            // Therefore we throw an IllegalStateException
            throw new IllegalStateException(ex);
        }
    }

    /**
     * When this returns, the list holds exactly one element, the current realm.
     */
    public List<SecurityRealm> getAll() {
        return Collections.singletonList(SECURITY_REALM_HELPER.buildFromSpiSecurityRealm(getCurrentSpiRealm()));
    }

    /**
     * Matches by exact, case-sensitive id, so the id of any other realm yields empty.
     */
    public Optional<SecurityRealm> getById(String id) {
        return getAll().stream()
                .filter(entry -> entry.id.equals(id))
                .findFirst();
    }

}
