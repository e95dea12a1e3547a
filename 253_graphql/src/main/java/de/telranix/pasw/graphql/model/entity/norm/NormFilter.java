package de.telranix.pasw.graphql.model.entity.norm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Input filter for norms. Unknown properties are ignored when mapping, and omitted entries stay
 * Optional.empty(). NormHelper matches nameIs and classificationIs exactly and combines OR and AND
 * with them.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class NormFilter
        implements
        IEntityFilter<NormFilter, NormFilter> {
    
    @Override
    public final Optional<List<@GraphQLNonNull NormFilter>> getOR() {
        return OR;
    }
    
    @Override
    public final Optional<List<@GraphQLNonNull NormFilter>> getAND() {
        return AND;
    }
    
    /**
     * a set of NormFilter to be logical OR filtered
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull NormFilter>> OR
            = Optional.empty();
    
    /**
     * a set of NormFilter to be logical AND filtered
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull NormFilter>> AND
            = Optional.empty();
    
    /**
     * the filter for the name for an exact match
     */
    @GraphQLField
    public Optional<String> nameIs
            = Optional.empty();
    
    /**
     * the filter for the classification for an exact match
     */
    @GraphQLField
    public Optional<String> classificationIs
            = Optional.empty();
    
}
