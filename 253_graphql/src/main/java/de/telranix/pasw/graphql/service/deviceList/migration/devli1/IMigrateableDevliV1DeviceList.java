/*
 * Describes one device list read from the old format in a form ready to migrate: its id and name,
 * an optional time interval or relative period, whether all devices belong to it, the assigned
 * device ids and its columns. Each column carries its type, an optional name and optional argument
 * sets for primitive or measurement columns. The Immutables annotation processor generates
 * immutable implementations with builders from these interfaces; Devli1Collector builds one
 * through MigrateableDevliV1DeviceList.builder().
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.time.core.api.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IMigrateableDevliV1DeviceList {

    String id();

    String name();

    Optional<String> intervalStart();

    Optional<String> intervalEnd();

    Optional<ERelativeTimePeriod> relativeTimePeriod();

    /**
     * A primitive boolean has no default, so the builder must set it explicitly, as
     * Devli1Collector does with false.
     */
    boolean shouldContainAllDevices();

    List<String> assignedDeviceIds();

    List<IMigrateableDevliV1Column> columns();


    @Value.Immutable
    @TelranixStyle
    interface IMigrateableDevliV1Column {

        EDeviceListColumnType type();


        Optional<String> name();


        /**
         * Both argument sets are optional and nothing here ties either one to type(), so a column
         * may carry none, one or both.
         */
        Optional<IMigrateableDevliV1PrimitiveColumnArgs> primitiveArgs();

        Optional<IMigrateableDevliV1MeasurementColumnArgs> meausrementArgs();


        @Value.Immutable
        @TelranixStyle
        interface IMigrateableDevliV1PrimitiveColumnArgs {

            EPrimitiveDeviceListColumnProperty primitiveProperty();

        }

        @Value.Immutable
        @TelranixStyle
        interface IMigrateableDevliV1MeasurementColumnArgs {

            String valueId();

            String typeId();

            EMeasurementValueMeasuringType measuringType();

            EMeasurementValueDeviceListColumnSource source();

            Optional<ERelativeTimePeriod> relativeTimePeriod();

            Optional<String> timePeriodAsTariffId();

            EMeasurementValueAggregationFunction aggregationFunction();

            Optional<Integer> liveValueUpdateIntervalMs();

            Optional<Integer> decimalPlaces();

            /**
             * Optional around a List separates an absent setting from a present but empty list.
             */
            Optional<List<EScalingFactor>> scalingFactors();

            Optional<Boolean> isOutputAsDisplayedInColumnHeader();

            Optional<Boolean> isTimeSpanDisplayedInColumnHeader();

            Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType();

            Optional<String> barColor();

        }

    }

}
