/*
 * Pairs a string id, exposed as the GraphQL ID, with display text. NtpHelper uses it for the
 * current time zone, built from the zone's id and display strings.
 */
package de.telranix.pasw.graphql.model.entity.ntp;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class DisplayableNtpValue {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String displayName;
}
