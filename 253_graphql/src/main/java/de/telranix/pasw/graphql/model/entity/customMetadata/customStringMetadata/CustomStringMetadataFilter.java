/*
 * Input type describing how to filter custom string metadata. Each present criterion narrows the
 * result, and nested AND and OR lists combine further filters of the same type by recursion. Every
 * criterion defaults to empty, which means it is not applied. Unknown JSON properties are ignored
 * when the filter is read.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomStringMetadataFilter implements  IEntityFilter<DeviceList, CustomStringMetadataFilter> {

    /**
     * The final getters expose OR and AND to the helper, which recurses into each listed filter.
     */
    @Override
    public final Optional<List<@GraphQLNonNull CustomStringMetadataFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull CustomStringMetadataFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomStringMetadataFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomStringMetadataFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the given list contains the entry's id.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();

    /**
     * Case-sensitive substring match on the name.
     */
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

}
