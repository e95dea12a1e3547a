/*
 * Describes the input filter for installation instances. It has the field conditions nameIs,
 * nameContains and typeIs, plus nested OR and AND lists of the same filter type that allow
 * combinations of any depth. InstallationInstanceHelper turns the filter into a predicate. Every
 * field starts as Optional.empty(), so an omitted field adds no condition.
 */
package de.telranix.pasw.graphql.model.entity.installationInstance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true) // Strip unknown query parameter fields
public class InstallationInstanceFilter implements IEntityFilter<InstallationInstance, InstallationInstanceFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull InstallationInstanceFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull InstallationInstanceFilter>> getAND() {
        return this.AND;
    }


    /**
     * How OR combines with sibling conditions is decided in
     * InstallationInstanceHelper.getInputFilterPredicate, not here.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull InstallationInstanceFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull InstallationInstanceFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

    @GraphQLField
    public Optional<InstallationInstance.EInstallationInstanceType> typeIs = Optional.empty();

}
