/*
 * Holds the criteria a client can pass to narrow a device list, as a GraphQL input type that is
 * also read from and written to JSON through the generated DeviceFilter class. OR and AND contain
 * nested DeviceFilter lists, so conditions can be combined to any depth. Each leaf criterion is an
 * Optional that stays empty when the client leaves it out.
 */
package de.telranix.pasw.graphql.model.entity.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = DeviceFilter.class)
@JsonDeserialize(as = DeviceFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeviceFilter
{
   /**
    * Recursive: each element is a complete DeviceFilter that may carry its own OR and AND lists.
    */
   @GraphQLField
   Optional<List<@GraphQLNonNull DeviceFilter>> OR();

   @GraphQLField
   Optional<List<@GraphQLNonNull DeviceFilter>> AND();

   @GraphQLField
   Optional<String> idIs();

   @GraphQLField
   @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
   Optional<List<@GraphQLNonNull String>> idIsIn();

   @GraphQLField
   Optional<String> nameIs();

   @GraphQLField
   Optional<String> nameContains();

   @GraphQLField
   Optional<String> nameStartsWith();

   @GraphQLField
   Optional<String> nameEndsWith();

   @GraphQLField
   Optional<String> typeNameIs();

   @GraphQLField
   Optional<Boolean> isPhysicalDeviceIs();
}
