/*
 * Describes the payload of the GraphQL mutation that creates a regex device filter. The required
 * input carries an optional name, a required regex string and a required list of device
 * properties. The output wraps the resulting DeviceRegexFilter. The resolver in the same package
 * reads Input and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter.DeviceRegexFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class CreateDeviceRegexFilter {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateDeviceRegexFilterInput")
    public static class Input {
        /**
         * Starts as Optional.empty(), so the field holds an empty Optional unless a name is
         * supplied.
         */
        @GraphQLField
        public Optional<String> name = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public String regexString;

        /**
         * Both the list and each element are declared non-null, so the schema rejects an absent
         * list or a null entry.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<@GraphQLNonNull EDeviceFilterDeviceProperty> deviceProperties;
    }

    @GraphQLType
    @GraphQLName("CreateDeviceRegexFilterOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public DeviceRegexFilter deviceRegexFilter;
    }
}
