/*
 * Pairs an NTP mode constant, exposed as the GraphQL ID, with its display text. NtpHelper fills it
 * from an INTPMode, and the mode order and filter types compare its fields.
 */
package de.telranix.pasw.graphql.model.entity.ntp;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class DisplayableNtpMode {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public NTPMode id;

    @GraphQLField
    @GraphQLNonNull
    public String displayName;
}
