/*
 * GraphQL interface exposing a name field, where the annotated resolver chooses the concrete
 * object type at query time.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElementInterfaces;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

@GraphQLTypeResolver(HierarchyTreeNodeElementInterfaceResolver.class)
public interface HierarchyTreeNodeElementInterface {
    @GraphQLField
    String name();
}
