/*
 * Holds one dashboard as plain public fields and exposes them as GraphQL fields through accessor
 * methods that implement IHierarchyNodeObject. Id, name, the two flags and createdAt are declared
 * non-null in the schema, while lastUpdatedAt may be absent.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject.IHierarchyNodeObject;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class Dashboard implements IHierarchyNodeObject
{
    public String id;
    public String name;
    public Boolean isPublic;
    public Boolean isDeleted;
    public String createdByUserId;
    public String createdAt;
    /**
     * May be empty, so it is exposed as a nullable field.
     */
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id()
    {
        return id;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String name()
    {
        return name;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isPublic()
    {
        return isPublic;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isDeleted()
    {
        return isDeleted;
    }

    /**
     * The annotation attaches UserResolver.Single as the data fetcher for this field, so the
     * schema value comes from that resolver rather than from this method body.
     */
    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.Single.class)
    public Optional<User> createdBy()
    {
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt()
    {
        return createdAt;
    }

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt()
    {
        return lastUpdatedAt;
    }
}
