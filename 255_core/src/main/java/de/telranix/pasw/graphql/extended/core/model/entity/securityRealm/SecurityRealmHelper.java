/*
 * Turns security realms from the security SPI into SecurityRealm views and builds the predicate
 * that filters lists of them. getFilterFunctions turns each set criterion of a SecurityRealmFilter
 * into one check. getInputFilterPredicate ANDs those checks onto the predicate it is given, then
 * folds in nested AND and OR filters by calling itself on each one with an always-true start.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm;

import de.telranix.pasw.graphql.extended.core.model.common.AbstractEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query.ESecurityRealmOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query.SecurityRealmFilter;
import de.telranix.pasw.security.spi.ISecurityRealm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class SecurityRealmHelper extends AbstractEntityHelper<SecurityRealm, SecurityRealmFilter, ESecurityRealmOrderBy>
        implements IEntityHelper<SecurityRealm, SecurityRealmFilter, ESecurityRealmOrderBy> {

    public SecurityRealm buildFromSpiSecurityRealm(ISecurityRealm spiSecurityRealm) {
        SecurityRealm realm = new SecurityRealm();
        realm.id = spiSecurityRealm.getUUID();
        return realm;
    }

    /**
     * Each present Optional adds one check and unset criteria add none, so an empty filter yields
     * an empty list.
     */
    private List<Function<SecurityRealm, Boolean>> getFilterFunctions(SecurityRealmFilter filter) {
        List<Function<SecurityRealm, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> {
            ret.add(e -> e.id.equals(f));
        });
        filter.idIsIn.ifPresent(f -> {
            ret.add(e -> f.contains(e.id));
        });
        return ret;
    }

    @Override
    public Predicate<SecurityRealm> getInputFilterPredicate(SecurityRealmFilter filter,
            Predicate<SecurityRealm> predicate) {
        var funcs = getFilterFunctions(filter);
        // Records whether any direct criterion exists, which decides below whether nested groups
        // are joined to ret or replace it.
        var isFilterApplied = ! funcs.isEmpty();
        var ret = predicate.and(
                funcs.stream()
                        .map(f -> (Predicate<SecurityRealm>) e -> f.apply(e))
                        .reduce(t -> true, Predicate::and)
        );
        // With no direct criteria, ret becomes the AND group alone; AND [{idIs "a"}, {idIsIn
        // ["a","b"]}] matches only id "a".
        if(filter.getAND().isPresent()) {
            var andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if(filter.getOR().isPresent()) {
            // OR groups reduce from always-false, so an empty OR list matches nothing; idIs "a"
            // plus OR [{idIs "b"}] matches ids "a" or "b".
            var orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        return ret;
    }
}
