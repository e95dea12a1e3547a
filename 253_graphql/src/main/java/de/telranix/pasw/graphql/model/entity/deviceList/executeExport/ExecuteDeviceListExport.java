/*
 * Defines the argument and result shapes of the device list export mutation: a required device
 * list id goes in, and an optional export file path comes out. ExecuteDeviceListExportResolver
 * reads Input and returns Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.executeExport;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class ExecuteDeviceListExport {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("ExecuteDeviceListExportInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
    }

    @GraphQLType
    @GraphQLName("ExecuteDeviceListExportOutput")
    public static class Output {

        @GraphQLField
        public Optional<String> exportFilePath;
    }
}
