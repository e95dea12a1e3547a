/*
 * GraphQL object type for a node in the hierarchy, filled from a persisted node by
 * HierarchyNodeHelper.buildFromPersisted. Plain values such as id, position and the timestamps are
 * returned directly. parent, children, object and createdBy return null here and get their values
 * from the data fetchers named in their annotations, two of them from HierarchyNodeResolver.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject.HierarchyNodeObjectResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject.IHierarchyNodeObject;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class HierarchyNode implements ICreatableEntity {

    /**
     * Only position among these fields carries a GraphQL annotation; HierarchyNodeResolver reads
     * id and parentId to look up related nodes.
     */
    public String id;
    /**
     * Empty for a node at the root; both HierarchyNodeFilter.hasParentIs and the parent fetcher
     * test only whether it is present.
     */
    public Optional<String> parentId;
    @GraphQLField
    @GraphQLNonNull
    public Integer position;
    public EHierarchyNodeObjectType objectType;
    public String objectId;
    public String createdByUserId;
    public String createdAt;
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return id;
    }
    
    @GraphQLField
    @GraphQLDataFetcher(HierarchyNodeResolver.OptionalSingle.class)
    public Optional<HierarchyNode> parent() {
        return null;
    }

    /**
     * Resolved by HierarchyNodeResolver with this node as source: nodes whose parent is this node,
     * kept only where HierarchyService.isByUserIdOrPublic accepts them for the current user, then
     * reduced by limit, offset, orderBy and filter.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HierarchyNodeResolver.class)
    public List<@GraphQLNonNull  HierarchyNode> children(
            @GraphQLName("limit") final int limit,
            @GraphQLName("offset") final int offset,
            @GraphQLName("orderBy") final List<@GraphQLNonNull  EHierarchyNodeOrderBy> orderBy,
            @GraphQLName("filter") final HierarchyNodeFilter filter) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HierarchyNodeObjectResolver.Single.class)
    public IHierarchyNodeObject object() {
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.Single.class)
    public Optional<User> createdBy() {
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt() {
        return createdAt;
    }

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt() {
        return lastUpdatedAt;
    }
}
