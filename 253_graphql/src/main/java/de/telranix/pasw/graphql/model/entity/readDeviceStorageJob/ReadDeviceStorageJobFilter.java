/*
 * Describes the filter input for read device storage job queries: optional id and device id
 * conditions, plus nested AND and OR lists of the same type. ReadDeviceStorageJobHelper turns all
 * of these into one predicate.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * GraphQL filter input type for {@link ReadDeviceStorageJob} objects.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReadDeviceStorageJobFilter implements IEntityFilter<ReadDeviceStorageJob, ReadDeviceStorageJobFilter> {

    /**
     * Each field defaults to Optional.empty(), so a key absent from the input adds no condition.
     * Because of ignoreUnknown, Jackson skips unknown keys during deserialization.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull ReadDeviceStorageJobFilter>> OR = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull ReadDeviceStorageJobFilter>> getOR() {
        return OR;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull ReadDeviceStorageJobFilter>> AND = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull ReadDeviceStorageJobFilter>> getAND() {
        return AND;
    }

    /**
     * This is matched against the computed id() of a job, not against a stored value.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> deviceIdIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> deviceIdIsIn = Optional.empty();
}
