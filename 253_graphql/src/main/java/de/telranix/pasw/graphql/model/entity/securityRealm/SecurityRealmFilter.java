/*
 * Query filter for security realms, deserialized from GraphQL arguments. Each field defaults to
 * Optional.empty(), meaning "no constraint". OR and AND hold nested filters that
 * SecurityRealmHelper combines recursively with the id conditions.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityRealmFilter implements IEntityFilter<SecurityRealm, SecurityRealmFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull SecurityRealmFilter>> getOR() { return this.OR; }
    @Override
    public final Optional<List<@GraphQLNonNull SecurityRealmFilter>> getAND() { return this.AND; }
    
    @GraphQLField
    public Optional<List<@GraphQLNonNull SecurityRealmFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull SecurityRealmFilter>> AND = Optional.empty();
    
    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
