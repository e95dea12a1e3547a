package de.telranix.pasw.db.core.measurement.value.calc.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.NotImplementedException;
import org.openide.util.Pair;

/**
 * Only static helpers live here. Being abstract, the class cannot be instantiated directly.
 */
public abstract class MeasurementValueCalculatorHelper
{
    private static final Logger LOGGER = Logger.getLogger(MeasurementValueCalculatorHelper.class.getName());

    /**
     * Both bridges are looked up once, at class load. If no provider is registered, Lookup returns
     * null, and the first use fails.
     */
    private static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);


    /**
     *Current values of a value request
     *MIN is the smallest numeric or alphabetical value within a time span.
     *MAX is the largest numeric or alphabetical value within a time span.
     *AVG is the numeric or alphabetical value determined from simple arithmetic mean of values.
     *
     *Energy counter reading values calculation behaves different because it is
     *using the maximum value, if it is not NaN.
     *Otherwise it uses the average value.
     */
    public static Double getMeasuringValueByMeasuringType( Value value, EMeasurementValueMeasuringType measuringType )
    {
        return switch ( measuringType )
        {
        case MIN ->
            value.getMinimum();
        case MAX ->
            value.getMaximum();
        case AVG ->
            value.getAverage();
        // The maximum is preferred and the average is used only when the maximum is NaN. For
        // example, max NaN and avg 12.5 give 12.5.
        case ENERGY_COUNTER_READING ->
            !Double.isNaN( value.getMaximum() ) ? value.getMaximum() : value.getAverage();
        // These types are rejected with IllegalArgumentException rather than mapped, so callers
        // must not pass them in.
        case ENERGY_CONSUMPTION, ENERGY_COST, CARBON_DIOXIDE_EMISSION, CARBON_DIOXIDE_EMISSION_COST, ENERGY_EQUIVALENT ->
            throw new IllegalArgumentException( "measuring type '" + measuringType + "' is not allowed here." );
        // Reached only if the enum gains a constant not listed in this switch.
        default ->
            throw new IncompatibleClassChangeError();
        };
    }


    /**
     * @param ival IValue to convert
     * @return equivalent ValueType
     */
    private static Optional<ValueType> iValueToValueType(IValue ival )
    {
        // The conversion runs inside allowValueTypeIncompatibility. The result may be empty, so
        // each caller decides how to handle a missing ValueType.
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility( () -> BRIDGE_IVALUE_TO_VTYPE.getValueType( ival ) );
    }

    /**
     * Retrieves the valueType from valueId and typeId.
     * Searches for known values/types.
     * If it can't be found within the known types a IValue will be generated and converted to a valueType.
     *
     * @param valueId the valueId to use
     * @param typeId the typeId to use
     * @param deviceInformation the device the typceId is valid for
     * @return the valueType
     */
    public static ValueType getValueType(String valueId, String typeId, DeviceInformation deviceInformation)
    {
        // An upper-case first letter selects the fixed legacy types. Anything else goes through
        // the global value factory. typeId must be non-empty: an empty string throws
        // StringIndexOutOfBoundsException.
        if( Character.isUpperCase( typeId.charAt(0) ) )
        {
            return ValueType.valueOf( Values.valueOf( valueId ), Types.valueOfFixed( typeId ) );
        }
        else
        {
            // The device is handed to the factory, so the resulting type is specific to this
            // device.
            IGlobalValueFactory globalValFac = Lookup.getDefault().lookup( IGlobalValueFactory.class );
            IValue iValue = ValueBuilder.of( globalValFac.create( deviceInformation.getDevice(), typeId ) ).build();
            // An IValue with no ValueType equivalent is turned into an IllegalArgumentException
            // naming both ids.
            return iValueToValueType( iValue )
                .orElseThrow( () -> new IllegalArgumentException( "Invalid valueType: " + valueId + "/" + typeId ) );
        }
    }

    /**
     * Creates a comparator that ranks {@link ValueDescription} entries based on time base priorities.
     * The comparator considers several factors to determine the ranking order:
     * time base 600 first, then time base 900, then ascending time base, then not online recorded first.
     *
     * @return A comparator to rank value descriptions
     */
    private static Comparator<ValueDescription> getTimeBasePriorityComparator() {
        // Boolean.compare orders false before true, so entries whose time base is 600 (expression
        // false) come first.
        Comparator<ValueDescription> timeBaseIs600 = (a, b) -> Boolean.compare(a.getTimeBase() != 600, b.getTimeBase() != 600);
        Comparator<ValueDescription> timeBaseIs900 = (a, b) -> Boolean.compare(a.getTimeBase() != 900, b.getTimeBase() != 900);
        Comparator<ValueDescription> timeBaseAsc = Comparator.comparingInt(ValueDescription::getTimeBase);
        // false sorts before true, so entries that are not online recorded win ties.
        Comparator<ValueDescription> onlineRecordedIsFalse = (a, b) -> Boolean.compare(a.isOnline(), b.isOnline());
        // Example: time bases 60, 900, 600 and 3600 are ranked 600, 900, 60, 3600.
        return timeBaseIs600.thenComparing(timeBaseIs900).thenComparing(timeBaseAsc).thenComparing(onlineRecordedIsFalse);
    }


    /**
     * Retrieves and ranks possible ValueDescriptions for the given parameters.
     *
     * @param deviceInformation The device information to retrieve the values from.
     * @param valueId The value identifier.
     * @param typeId The type identifier.
     * @param timeBase Optional time base to filter by.
     * @param isOnlineRecorded Optional flag to filter by online recording status.
     * @param interval The time range interval (start and end timestamps).
     * @return A sorted list of ValueDescriptions that match the parameters.
     */
    public static List<ValueDescription> getRankedPossibleTimeBases(DeviceInformation deviceInformation,
                                                                    String valueId,
                                                                    String typeId,
                                                                    Optional<Integer> timeBase,
                                                                    Optional<Boolean> isOnlineRecorded,
                                                                    Pair<Long, Long> interval) {

        // Unknown ids fail here, before any database query runs.
        ValueType valueType = MeasurementValueCalculatorHelper.getValueType(valueId, typeId, deviceInformation);

        List<ValueDescription> valueDescriptions = deviceInformation.getValueFetcher()
                .findValueDescriptionsInTimeRange(interval.first(), interval.second(), valueType);

        // When the time range yields nothing, all cached descriptions are searched instead, even
        // those outside the interval.
        if (valueDescriptions.isEmpty())
        {
            // fall back to all cached value descriptions of the device
            valueDescriptions = deviceInformation.getValueDescCache().getValueDescriptions();
        }

        // An empty timeBase or isOnlineRecorded Optional lets every entry through that filter.
        return new ArrayList<>(valueDescriptions).stream()
                                                 .filter(it -> it.getValueType().getValue() == valueType.getValue())
                                                 .filter(it -> it.getValueType().getType() == valueType.getType())
                                                 .filter(it -> isOnlineRecorded.map(aBoolean -> aBoolean == it.isOnline()).orElse(true))
                                                 .filter(it -> timeBase.map(integer -> integer == it.getTimeBase()).orElse(true))
                                                 .sorted( getTimeBasePriorityComparator() )
                                                 .collect(Collectors.toList());

    }

    /**
     * Computes an IValue based on the provided parameters.
     *
     * @param deviceInformation The device information to retrieve the value from.
     * @param valueId           The value identifier.
     * @param typeId            The type identifier.
     * @param optTariffId       An optional tariff identifier.
     * @return The computed IValue.
     */
    public static IValue computeIValue(DeviceInformation deviceInformation,
                                       String           valueId,
                                       String           typeId,
                                       Optional< String > optTariffId )
    {
        IValueBuilder result;

        // The same case rule as getValueType decides between the fixed and the device-specific
        // value.
        if( Character.isUpperCase( typeId.charAt(0) ) )
        {
            ValueType vt = ValueType.valueOf( Values.valueOf( valueId ), Types.valueOfFixed( typeId ) );

            var dtf = Lookup.getDefault().lookup( IDeviceTagFactory.class );
            // Only fixed types need the device tag added here. The factory path already receives
            // the device.
            result = ValueBuilder.of( BRIDGE_VT_IVAL.importByValueType( vt ) )
                                 .tagged( dtf.getInstance( deviceInformation.getDevice() ) );
        }
        else
        {
            IGlobalValueFactory globalValFac = Lookup.getDefault().lookup( IGlobalValueFactory.class );
            result = ValueBuilder.of( globalValFac.create( deviceInformation.getDevice(), typeId ) );
        }

        // A tariff is attached as a time period tag. Without one, the value stays untagged by
        // period.
        if( optTariffId.isPresent() )
        {
            var timePeriodTagFactory = Lookup.getDefault().lookup( ITimePeriodTagFactory.class );
            result = result.tagged( timePeriodTagFactory.of( optTariffId.get() ) );
        }

        return result.build();
    }

    /**
     * Returns the unit for the measuringType. Also checks if the valueId is allowed for the given measuringType.
     * @param measuringType the measuringType to use
     * @return the unit used for the measuringType
     */
    static String getValueUnit( DeviceInformation deviceInformation, EMeasurementValueMeasuringType measuringType, String valueId, String typeId, Optional<String> optTariffIds)
    {
        return switch ( measuringType ) {
            // A value without a symbol yields an empty unit string, not an exception.
            case MIN, MAX, AVG, ENERGY_COUNTER_READING, ENERGY_CONSUMPTION -> computeIValue( deviceInformation,  valueId, typeId, optTariffIds ).getSymbol().orElse( "" );
            case ENERGY_COST, CARBON_DIOXIDE_EMISSION, CARBON_DIOXIDE_EMISSION_COST, ENERGY_EQUIVALENT ->
                    throw new NotImplementedException( "Currently only supported in GraphQL API." );
            default -> throw new IncompatibleClassChangeError();
        };
    }


    /**
     * Computes the energy consumption during an interval
     *
     * @param deviceInformation The device information to retrieve the values from.
     * @param valueId           The value identifier.
     * @param typeId            The type identifier.
     * @param startEndTime      The start and end time of the specified interval.
     * @param optTariffIds      The optional Tariff ID (could be `Optional.empty()`).
     * @return The energy consumption : ENERGY, as a double value.
     */
    public static double getEnergyConsumption(DeviceInformation deviceInformation,
                                              String valueId,
                                              String typeId,
                                              Pair<Long, Long> startEndTime,
                                              Optional<String> optTariffIds)
            throws StorageException
    {
        // The builder comes from the device's own value fetcher, so the calculation reads that
        // device's storage.
        IEnergyCalcBuilder builder = deviceInformation.getValueFetcher().createEnergyCalcBuilder();

        IValue computeIValue = computeIValue(deviceInformation, valueId, typeId, optTariffIds);
        builder.setValue(computeIValue);
        builder.setStartTime(startEndTime.first());
        builder.setEndTime(startEndTime.second());

        IEnergyCalc create = builder.create();
        // A StorageException from the calculation propagates to the caller.
        return create.calc();
    }

    /**
     * Computes the energy counter reading for a given interval.
     *
     * @param deviceInformation The device information to retrieve the value from.
     * @param valueId           The value identifier.
     * @param typeId            The type identifier.
     * @param startEndTime      The start and end time of the specified interval.
     * @return The energy counter reading as a double value. Returns NaN if no reading is found.
     */
    public static double getEnergyCounterReading(DeviceInformation deviceInformation,
                                                 String valueId,
                                                 String typeId,
                                                 Pair<Long, Long> startEndTime)
    {
        // Times are in nanoseconds, as shown by the conversion of the current millis below.
        long starTime       = startEndTime.first();
        long endTime        = startEndTime.second();

        // End is clamped to now. For example, an end one hour in the future becomes the current
        // time.
        AtomicLong end = new AtomicLong( Math.min( endTime, Instant.now().toEpochMilli() * 1_000_000L) );
        // One day is 1_000_000_000 * 86,400 = 86,400,000,000,000 ns. AtomicLong serves as a
        // mutable holder the lambda below can read.
        AtomicLong start = new AtomicLong( end.get() - 1_000_000_000L * 60 * 60 * 24 ); //One day before end

        List<ValueDescription> valueDescriptions = deviceInformation.getValueDescCache().getValueDescriptions( Values.valueOf( valueId ) );
        ValueType valueType = ValueType.valueOf( Values.valueOf( valueId ), Types.valueOfFixed( typeId ));
        // The mapped type is recomputed for every element, inside the filter.
        List<ValueDescription> vdsFiltered = valueDescriptions.stream()
                .filter( vd -> ITypeMappingService.mapToAvailableType( valueType, deviceInformation.getDevice() ).getType()
                        == vd.getValueType().getType() )
                .collect( Collectors.toList() );

        IValueDescCache valueDescCache = deviceInformation.getValueDescCache();
        Optional<ValueDescription> findFirst;
        // The one-day window slides back a day at a time until a description has data in it. It
        // also stops when there are no descriptions, or when the window start is no longer after
        // starTime. The body runs at least once.
        do
        {
            findFirst = vdsFiltered.stream()
                    .filter(vd -> {
                        try
                        {
                            ValueTimeCache vtc = valueDescCache.getValueTimeCache(vd.getValueID());
                            return vtc.hasTimeInTimeRange(new TimeRange( start.get(), end.get() ));
                        }
                        catch (StorageException ex)
                        {
                            // A storage error counts as no data for that description, so the
                            // search continues with the next one.
                            LOGGER.log( Level.WARNING, "Unable to retrieve time cache", ex );
                            return false;
                        }
                    } )
                    .findFirst();

            if( findFirst.isEmpty() )
            {
                // Start and end move together, so the window always stays one day wide.
                start.set( start.get() - 1_000_000_000L * 60 * 60 * 24 );
                end.set( end.get() - 1_000_000_000L * 60 * 60 * 24  );
            }

        } while( findFirst.isEmpty() && !vdsFiltered.isEmpty() && starTime < start.get() );

        if( findFirst.isPresent() )
        {
            ValueDescription vd = findFirst.get();
            try
            {
                IValueList vList = deviceInformation.getValueFetcher().getValues( vd.getValueType(), vd.getTimeBase(), vd.isOnline(), start.get(), end.get() );
                // reduce keeps the last element, so the average of the final value in the list is
                // returned. An empty list gives NaN.
                return vList.stream().map( Value::getAverage ).reduce( (a,next) -> next ).orElse( Double.NaN );
            }
            catch (StorageException ex)
            {
                LOGGER.log( Level.WARNING, "Unable to retrieve value list", ex );
                return Double.NaN;
            }
        }
        // No description had data in any window checked.
        return Double.NaN;
    }
 }
