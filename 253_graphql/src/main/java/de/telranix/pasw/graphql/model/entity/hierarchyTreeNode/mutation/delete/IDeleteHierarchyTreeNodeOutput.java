/*
 * Immutables definition of the delete mutation's result. Since the only method takes parameters,
 * the generated DeleteHierarchyTreeNodeOutput has no attributes and a constant hash code.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.EHierarchyTreeNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNode;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNodeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteHierarchyTreeNodeOutput {
    /**
     * The value comes from HierarchyTreeNodeResolver, bound as this field's data fetcher. It
     * receives the limit, offset, orderBy and filter arguments, so a client can list nodes in the
     * delete response.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(value = HierarchyTreeNodeResolver.class)
    @Nullable
    default List<@GraphQLNonNull HierarchyTreeNode> hierarchyTreeNodes(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset, @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyTreeNodeOrderBy> orderBy, @GraphQLName("filter") HierarchyTreeNodeFilter filter) {
		// This body returns null. The field's content is supplied by the data fetcher bound above.
		return null;
	};
}
