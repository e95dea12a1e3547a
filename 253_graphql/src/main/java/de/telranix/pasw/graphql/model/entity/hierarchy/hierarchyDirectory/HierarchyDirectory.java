/*
 * Holds one hierarchy directory as it is returned to GraphQL clients: HierarchyDirectoryHelper
 * fills the public fields from a persisted record, and the annotated accessor methods expose them
 * as schema fields. The hierarchyNode and createdBy fields take their values from the data
 * fetchers named in their annotations, so the bodies of those methods only return null.
 * lastUpdatedAt is exposed through the annotation on the field rather than through its accessor.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject.IHierarchyNodeObject;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class HierarchyDirectory implements ICreatableEntity, IHierarchyNodeObject {

    public String               id;
    public String               name;
    public Boolean              isPublic;
    public Boolean              isDeleted;
    
    /**
     * Not annotated, so it is no schema field; it is copied from the persisted record and is null
     * in the deleted-entity placeholder.
     */
    public String       createdByUserId;
    public String       createdAt;
    @GraphQLField
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return id;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String name() {
        return name;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isPublic() {
        return isPublic;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isDeleted() {
        return isDeleted;
    }
    

    /**
     * The value comes from HierarchyNodeResolver.Single; the null returned here is not what
     * clients see.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HierarchyNodeResolver.Single.class)
    public HierarchyNode hierarchyNode() {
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
    public Optional<String> lastUpdatedAt() {
        return lastUpdatedAt;
    }
}
