/*
 * Immutable KPI entity that is served to GraphQL clients and deserialized by Jackson, which skips
 * unknown JSON properties. KeyPerformanceIndicatorHelper.buildFromServiceKpi fills it from a JAXB
 * KPI. It holds two formula strings and one operand configuration per leaf of the expression.
 * deviceId and projectName carry no @GraphQLField, so they stay out of the schema; the helper
 * joins them into id. The device is not stored here and is fetched when a client asks for it.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IKeyPerformanceIndicator {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();

    /**
     * Not exposed as a field; set from the service KPI's device id, which also forms the second
     * half of id.
     */
    Integer deviceId();

    @GraphQLField
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    default @GraphQLNonNull
    @Nullable
    Device device() {
        // Always null on the value itself; the annotated DeviceResolver.Single data fetcher
        // supplies the device when the field is queried.
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    String name();

    @GraphQLField
    @GraphQLNonNull
    String description();

    @GraphQLField
    @GraphQLNonNull
    String color();

    @GraphQLField
    Optional<String> unit();

    /**
     * Built with a single letter per leaf operand, for example "A o1 (B o2 C)", where o1 and o2
     * are the operators' string forms.
     */
    @GraphQLField
    @GraphQLNonNull
    String formula();

    /**
     * Same shape as formula, but constants appear as Double.toString values and measuring values
     * by their names, for example "2.0 o1 (T1 o2 T2)".
     */
    @GraphQLField
    @GraphQLNonNull
    String resolvedFormula();

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDirectives({
        @Directive(name = "nonNullableListElements"),})
    List<@GraphQLNonNull IKeyPerformanceIndicatorHasOperandConfiguration> operandsConfigurations();

    /**
     * Not exposed; becomes the first half of id, as in "projectName/deviceId".
     */
    String projectName();
}
