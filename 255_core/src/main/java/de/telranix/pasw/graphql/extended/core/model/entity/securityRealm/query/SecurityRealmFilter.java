/*
 * Input filter for SecurityRealm lists, holding direct id criteria plus nested OR and AND lists
 * that SecurityRealmHelper evaluates recursively.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEntityFilter;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.SecurityRealm;

import java.util.List;
import java.util.Optional;

public class SecurityRealmFilter implements IEntityFilter<SecurityRealm, SecurityRealmFilter> {
    @Override
    public final Optional<List<SecurityRealmFilter>> getOR(){return OR;}
    @Override
    public final Optional<List<SecurityRealmFilter>> getAND(){return AND;}

    /**
     * Every field starts empty, and an empty field is skipped rather than treated as a criterion.
     */
    public Optional<List<SecurityRealmFilter>> OR = Optional.empty();
    public Optional<List<SecurityRealmFilter>> AND = Optional.empty();

    public Optional<String> idIs = Optional.empty();
    public Optional<List<String>> idIsIn = Optional.empty();
}
