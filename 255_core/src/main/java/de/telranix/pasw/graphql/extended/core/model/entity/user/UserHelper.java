/*
 * Turns SPI users into User views and builds the predicate that filters lists of them.
 * getFilterFunctions makes one check per set UserFilter criterion. getInputFilterPredicate ANDs
 * those checks onto the given predicate before folding in nested AND and OR filters recursively,
 * each nested call starting from an always-true predicate.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user;

import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.graphql.extended.core.model.common.AbstractEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IEntityHelper;
import de.telranix.pasw.graphql.extended.core.model.entity.user.query.EUserOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.user.query.UserFilter;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class UserHelper extends AbstractEntityHelper<User, UserFilter, EUserOrderBy>
        implements IEntityHelper<User, UserFilter, EUserOrderBy> {

    /**
     * The realm id is taken from the caller, not from IUser; email, description and locale are
     * looked up in the user's attributes under UserAttributes names.
     */
    public User buildUserFromSpiUser(String realmId, IUser iUser) {
        User user = new User();
        user.securityRealmId = realmId;
        user.numericId = iUser.getId();
        user.name = iUser.getName();
        user.emailAddress = iUser.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
        user.description = iUser.getAttributes().get(UserAttributes.DESCRIPTION.getAttributeName());
        user.locale = iUser.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName());
        return user;
    }

    private List<Function<User, Boolean>> getFilterFunctions(UserFilter filter) {
        List<Function<User, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> {
            // Ids compare in composite form, so idIs must look like "r1/42", not just "42".
            ret.add(e -> e.id().equals(f));
        });
        filter.idIsIn.ifPresent(f -> {
            ret.add(e -> f.contains(e.id()));
        });
        filter.nameIs.ifPresent(f -> {
            ret.add(e -> e.name.equals(f));
        });
        // Case-sensitive substring test: "ann" matches "Joanna" but not "Ann".
        filter.nameContains.ifPresent(f -> {
            ret.add(e -> e.name.contains(f));
        });
        return ret;
    }

    @Override
    public Predicate<User> getInputFilterPredicate(UserFilter filter, Predicate<User> predicate) {
        var funcs = getFilterFunctions(filter);
        // When no direct criterion is set, a nested AND or OR group replaces ret, the incoming
        // predicate included.
        var isFilterApplied = ! funcs.isEmpty();
        // Direct checks reduce from always-true, so with none ret behaves like the incoming
        // predicate.
        var ret = predicate.and(
                funcs.stream()
                        .map(f -> (Predicate<User>)  e -> f.apply(e))
                        .reduce(t -> true, Predicate::and)
        );
        if(filter.getAND().isPresent()) {
            var andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if(filter.getOR().isPresent()) {
            // An empty OR list reduces to always-false; nameIs "Ann" with OR [{nameContains "x"}]
            // matches Ann or any name containing x.
            var orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        return ret;
    }
}
