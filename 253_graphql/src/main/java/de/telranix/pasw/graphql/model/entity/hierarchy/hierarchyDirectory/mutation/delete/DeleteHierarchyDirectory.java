/*
 * Declares the GraphQL argument and result shapes for deleting a hierarchy directory by id. The
 * output does not return the deleted entity. Instead it exposes a paged, ordered and filtered list
 * field of hierarchy directories, so a client can query directories in the same response.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.delete;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.EHierarchyDirectoryOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteHierarchyDirectory {

    @GraphQLField
    @GraphQLNonNull
    public DeleteHierarchyDirectory.Input input;

    @GraphQLType
    @GraphQLName("DeleteHierarchyDirectoryInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

    }

    @GraphQLType
    @GraphQLName("DeleteHierarchyDirectoryOutput")
    public static class Output {

        /**
         * The annotation binds this field to HierarchyDirectoryResolver, which receives limit,
         * offset, orderBy and filter as its arguments. The method body returning null is not what
         * supplies the list.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(HierarchyDirectoryResolver.class)
        public List<@GraphQLNonNull HierarchyDirectory> hierarchyDirectories(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyDirectoryOrderBy> orderBy,
                @GraphQLName("filter") HierarchyDirectoryFilter filter
        ) {
            return null;
        }

    }
}
