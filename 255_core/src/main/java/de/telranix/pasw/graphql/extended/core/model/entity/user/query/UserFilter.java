package de.telranix.pasw.graphql.extended.core.model.entity.user.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEntityFilter;
import de.telranix.pasw.graphql.extended.core.model.entity.user.User;

import java.util.List;
import java.util.Optional;

public class UserFilter implements IEntityFilter<User, UserFilter>
{
    /**
     * @return the nested OR filters, or an empty Optional if there are none
     */
    @Override
    public final Optional<List<UserFilter>>getOR() { return OR; }

    /**
     * @return the nested AND filters, or an empty Optional if there are none
     */
    @Override
    public final Optional<List<UserFilter>>getAND() { return AND; }

    /**
     * Every criterion starts as an empty Optional rather than null, and the getters hand OR and
     * AND out unchanged.
     */
    public Optional<List<UserFilter>> OR = Optional.empty();
    public Optional<List<UserFilter>> AND = Optional.empty();
    public Optional<String> idIs = Optional.empty();
    public Optional<List<String>> idIsIn = Optional.empty();
    public Optional<String> nameIs = Optional.empty();
    public Optional<String> nameContains = Optional.empty();
}
