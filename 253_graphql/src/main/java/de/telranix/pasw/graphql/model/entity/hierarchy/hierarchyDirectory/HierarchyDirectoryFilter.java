/*
 * Describes the filter input that clients pass when listing hierarchy directories. Each criterion
 * is an Optional that starts empty, meaning "not set", and HierarchyDirectoryHelper turns the
 * present ones into conditions. OR and AND hold nested filters of this same type, so criteria can
 * be combined to any depth. Jackson ignores unknown properties when it reads the input.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class HierarchyDirectoryFilter implements IEntityFilter<HierarchyDirectory,  HierarchyDirectoryFilter> {
    
    @Override
    final public Optional<List<@GraphQLNonNull HierarchyDirectoryFilter>> getOR() {
        return OR;
    }

    @Override
    final public Optional<List<@GraphQLNonNull HierarchyDirectoryFilter>> getAND() {
        return AND;
    }
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<List<@GraphQLNonNull HierarchyDirectoryFilter>> OR     = Optional.empty();
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<List<@GraphQLNonNull HierarchyDirectoryFilter>> AND    = Optional.empty();
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<String>                                 idIs           = Optional.empty();
    
    /**
     * Matches when the id is one of the listed values, compared with equals, so the match is exact
     * and case-sensitive.
     */
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<List<@GraphQLNonNull String>>           idIsIn         = Optional.empty();
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<String>                                 nameIs         = Optional.empty();
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<Boolean>                                isPublicIs     = Optional.empty();
    
    @GraphQLField
    @SuppressWarnings("FieldMayBeFinal")
    public Optional<Boolean>                                isDeletedIs    = Optional.empty();
}
