/*
 * GraphQL input type with the same criteria as MediumFilter, typed to AuxiliaryMaterial: exact id,
 * id list, exact name and a name string, plus nested OR and AND lists of further filters. Fields
 * default to empty Optionals, so unset criteria stay absent, and Jackson ignores unknown keys when
 * it maps input. getOR and getAND are final, so subclasses cannot change how the nesting is read.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuxiliaryMaterialFilter
        implements IEntityFilter<AuxiliaryMaterial, AuxiliaryMaterialFilter> {
    @GraphQLField
    public Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> AND = Optional.empty();
    // filtering of id
    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    // filtering of name
    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    /**
     * A plain string rather than a list, unlike idIsIn.
     */
    @GraphQLField
    public Optional<String> nameIsIn = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> getAND() {
        return this.AND;
    }
}
