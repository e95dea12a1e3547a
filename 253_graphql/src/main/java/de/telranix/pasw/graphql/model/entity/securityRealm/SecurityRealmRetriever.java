/*
 * Thin access layer over SecurityRealmService. It exposes the current-realm calls unchanged and
 * converts every SPI realm into a GraphQL entity through SecurityRealmHelper.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import de.telranix.pasw.graphql.service.securityRealm.SecurityRealmService;
import de.telranix.pasw.security.spi.ISecurityRealm;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class SecurityRealmRetriever {

    private static final SecurityRealmHelper HELPER = new SecurityRealmHelper();

    public Boolean isRealmSet() {
        
        return SecurityRealmService.isCurrentRealmSet();
    }
    
    public ISecurityRealm getCurrentSpiRealm() { return SecurityRealmService.getCurrent(); }

    public List<SecurityRealm> getAll() {

        return SecurityRealmService.getAll().stream().map(HELPER::buildFromSpiSecurityRealm).collect(Collectors.toList());
    }
    
    public Optional<SecurityRealm> getById(String id) {
        // Rebuilds the full list on every call and returns the first realm whose id equals the
        // argument, or empty if none does.
        return getAll().stream().filter(entry -> entry.id.equals(id)).findFirst();
    }
    
}
