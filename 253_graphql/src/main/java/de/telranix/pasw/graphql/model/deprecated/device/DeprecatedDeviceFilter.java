/*
 * Describes a GraphQL device filter whose optional fields match one id or a list of ids, or nest
 * further filters under OR and AND, so conditions form a tree.
 */
package de.telranix.pasw.graphql.model.deprecated.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Unknown JSON properties are skipped during binding rather than failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@GraphQLType
@GraphQLName("DeprecatedDeviceFilter")
@Deprecated
public class DeprecatedDeviceFilter {

    @GraphQLField
    public Optional<String> idIs;

    /**
     * Entries recurse into this same type and may not be null, though the list itself may be
     * absent.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeprecatedDeviceFilter>> OR;

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeprecatedDeviceFilter>> AND;

    @GraphQLField
    public Optional<List<String>> idIsContainedIn;

}
