/*
 * GraphQL shapes for the mutation that migrates every DEVLI1 device list: an input whose only
 * field is a deprecated optional flag, and an output carrying the migrated lists, which the
 * resolver in this package fills.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.migrateAllDevli1Lists;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLDeprecate;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * This object migrates all DEVLI1 device lists.
 */
@GraphQLType
public class MigrateAllDevli1Lists {

    @GraphQLField
    public MigrateAllDevli1Lists.Input input;

    @GraphQLType
    @GraphQLName("MigrateAllDevli1ListsInput")
    public static class Input {
        @GraphQLField
        @GraphQLDeprecate
        public Optional<Boolean> dummy;
    }
    
    @GraphQLName("MigrateAllDevli1ListsOutput")
    public static class Output {

        /**
         * Never null; the resolver starts it as an empty list, so it stays empty when the
         * migration fails.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<@GraphQLNonNull DeviceList> deviceLists;
    }
    
}
