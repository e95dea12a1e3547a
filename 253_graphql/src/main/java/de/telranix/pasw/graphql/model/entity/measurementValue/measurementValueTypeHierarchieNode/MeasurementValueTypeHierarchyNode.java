/*
 * GraphQL object type for a node in the measurement value type hierarchy, with its schema derived
 * from the annotations. Plain fields are read directly. The parent, children and
 * measurementValueTypes fields are served by the data fetchers named in their annotations, so
 * their Java bodies only declare arguments and return types and are not relied on for data.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.EMeasurementValueTypeOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class MeasurementValueTypeHierarchyNode {

    @GraphQLField
    @GraphQLID
    @GraphQLNonNull
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String displayName;

    /**
     * Not annotated as a GraphQL field, so it is hidden from clients; the parent fetcher and the
     * hasParentIs filter read it.
     */
    public Optional<String> parentId;

    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeHierarchyNodeResolver.OptionalSingle.class)
    public Optional<MeasurementValueTypeHierarchyNode> parent(){
        return null;
    }

    /**
     * limit, offset, orderBy and filter are the arguments that the resolver's default query
     * argument parsing reads to page, sort and filter the children.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeHierarchyNodeResolver.class)
    public List<@GraphQLNonNull MeasurementValueTypeHierarchyNode> children(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeHierarchyNodeOrderBy> orderBy,
            @GraphQLName("filter") MeasurementValueTypeHierarchyNodeFilter filter
    ){
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeResolver.class)
    public List<@GraphQLNonNull MeasurementValueType> measurementValueTypes(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeOrderBy> orderBy,
            @GraphQLName("filter") MeasurementValueTypeFilter filter
    ){
        return null;
    }
}
