/*
 * Converts SPI security realms into GraphQL entities and turns a SecurityRealmFilter into a
 * Predicate. The id conditions are ANDed together and with the incoming predicate. Nested AND
 * filters are then ANDed on and nested OR filters are ORed on, each built recursively with an
 * always-true base.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.security.spi.ISecurityRealm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class SecurityRealmHelper extends AbstractEntityHelper<SecurityRealm, SecurityRealmFilter, ESecurityRealmOrderBy> implements IEntityHelper<SecurityRealm, SecurityRealmFilter, ESecurityRealmOrderBy> {
    
    
    /**
     * Only the UUID is copied; no other realm property is mapped.
     */
    public SecurityRealm buildFromSpiSecurityRealm(ISecurityRealm spiSecurityRealm) {
        
        SecurityRealm realm = new SecurityRealm();
        realm.id = spiSecurityRealm.getUUID();
        
        return realm;
    }
    
    /**
     * Builds one check per present id condition; an empty result means the filter has no id
     * constraints.
     */
    private List<Function<SecurityRealm, Boolean>> getFilterFunctions(SecurityRealmFilter filter) {

        List<Function<SecurityRealm,Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<SecurityRealm> getInputFilterPredicate(SecurityRealmFilter filter, Predicate<SecurityRealm> predicate) {
        
        List<Function<SecurityRealm,Boolean>> funcs = this.getFilterFunctions(filter);

        Boolean isFilterApplied = !funcs.isEmpty();
        // Reducing from t -> true keeps the incoming predicate unchanged when there are no checks.
        Predicate<SecurityRealm> ret = predicate.and(funcs.stream().<Predicate<SecurityRealm>>map(f -> e -> f.apply(e)).reduce(t -> true, Predicate::and));

        if(filter.getAND().isPresent()) {
            // An empty AND list reduces to always-true.
            Predicate<SecurityRealm> andPredicate = filter.getAND().get().stream()
                    .<Predicate<SecurityRealm>>map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // When no id check was applied, the AND result replaces ret, and the incoming
            // predicate is not combined into it.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if(filter.getOR().isPresent()) {
            // An empty OR list reduces to always-false. As the only clause, it then rejects every
            // realm.
            Predicate<SecurityRealm> orPredicate = filter.getOR().get().stream()
                    .<Predicate<SecurityRealm>>map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // ORed, not ANDed, with the earlier checks. For example, {idIs: "a", OR: [{idIs:
            // "b"}]} matches realms "a" and "b".
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        
        return ret;
    }
    
}
