/*
 * Declares the SecurityRealm GraphQL object type with graphql-annotations. It has a non-null ID
 * field and a non-null users list, whose limit, offset, orderBy and filter arguments come from the
 * method's parameters.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import de.telranix.pasw.graphql.model.entity.user.EUserOrderBy;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserFilter;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class SecurityRealm {
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID
    String id;

    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.class)
    public List<@GraphQLNonNull User> users(
            final @GraphQLName("limit") int limit,
            final @GraphQLName("offset") int offset,
            final @GraphQLName("orderBy") List<@GraphQLNonNull EUserOrderBy> orderBy,
            final @GraphQLName("filter") UserFilter filter) {
        return null;
    }
}
