/*
 * Input type for where a hierarchy node should go: an optional parent, an optional neighbour
 * inside that parent, and whether to place the node before or after. All three fields start empty.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
@GraphQLDescription("Describes a target position of a node within another node of the hierarchy. Used for creating or moving nodes.")
public class HierarchyNodePositionInput {

    /**
     * This class only carries the values; the placement rules in the descriptions are not checked
     * here.
     */
    @GraphQLField
    @GraphQLDescription("The id of the parent node the node should be created/moved into. Leave this empty if the node should be created/moved into root.")
    public Optional<String> parentNodeId = Optional.empty();

    @GraphQLField
    @GraphQLDescription("The id of the adjacent node the node should be created/moved right next to. If given, the adjacent node must exist inside the specified parent node (or root). "
            + "Works together with the value of 'beforeOrAfter'.")
    public Optional<String> adjacentNodeId = Optional.empty();

    @GraphQLField
    @GraphQLDescription("Determines whether the node should be created/moved at the top or bottom of another node or of the entire target node.")
    public Optional<BeforeOrAfter> beforeOrAfter = Optional.empty();

    @GraphQLType
    @GraphQLName("HierarchyNodePositionInputBeforeOrAfter")
    public enum BeforeOrAfter {
        BEFORE,
        AFTER
    }
}
