/*
 * Declares the GraphQL interface shared by the objects a hierarchy node can point to, adding
 * non-null name, public and deleted flags to ICreatableEntity. AbstractTypeResolver picks the
 * concrete GraphQL type for each returned instance.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;
import de.telranix.pasw.graphql.model.entity.ICreatableEntity;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

@GraphQLType
@GraphQLTypeResolver(AbstractTypeResolver.class)
public interface IHierarchyNodeObject  extends ICreatableEntity {

    @GraphQLField
    @GraphQLNonNull
    String name();
    
    @GraphQLField
    @GraphQLNonNull
    Boolean isPublic();
    
    @GraphQLField
    @GraphQLNonNull
    Boolean isDeleted();

}
