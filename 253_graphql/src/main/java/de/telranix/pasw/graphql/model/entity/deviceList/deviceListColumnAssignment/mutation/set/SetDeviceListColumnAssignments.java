/*
 * Declares the GraphQL input and output shapes for a mutation that replaces the whole column set
 * of one device list in a single call. The Input carries the target list ID and an ordered list of
 * column upserts. Each upsert is a tagged union: its type field says which of its two optional
 * payloads must be filled, and the resolver enforces that rule rather than this class. The Output
 * returns the resulting device list.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.set;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create.CreateMeasurementValueDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class SetDeviceListColumnAssignments {
    /**
     * Wraps everything into a single non-null argument named input.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("SetDeviceListColumnAssignmentsInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("ID of the deviceList to which the specified columns are to be added or updated.")
        public String deviceListId;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("""
                A list of column payloads being used for creation or updating of the respective column and it's corresponding columnAssignment.
                The order of this list reflects the position of the columns to be used.
                Any other yet existing (untouched) column of the deviceList will be unassigned and deleted if orphaned.
                """)
        public List<@GraphQLNonNull ColumnUpsert> columnUpserts;

        /**
         * type is the discriminator: PRIMITIVE pairs with primitiveColumn, and MEASUREMENT_VALUE
         * pairs with measurementValueColumn.
         */
        @GraphQLName("SetDeviceListColumnAssignmentsInputColumnUpsert")
        public static class ColumnUpsert {
            @GraphQLField
            @GraphQLNonNull
            public EDeviceListColumnType type;

            /**
             * When empty, the upsert names no existing column and carries only a create payload.
             */
            @GraphQLField
            @GraphQLDescription("Optional ID of an already existing column assigned to the deviceList that is to be changed.")
            public Optional<String> id = Optional.empty();

            /**
             * Starts as Optional.empty rather than null, so the resolver's isEmpty and isPresent
             * checks work on a payload the caller left unset.
             */
            @GraphQLField
            public Optional<CreatePrimitiveDeviceListColumn.Input> primitiveColumn = Optional.empty();

            @GraphQLField
            public Optional<CreateMeasurementValueDeviceListColumn.Input> measurementValueColumn = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("SetDeviceListColumnAssignmentsOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public DeviceList deviceList;
    }
}
