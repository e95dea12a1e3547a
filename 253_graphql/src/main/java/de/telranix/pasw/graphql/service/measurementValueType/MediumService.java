/*
 * Finds the media, meaning the energy sources and auxiliary materials, among the values built at
 * class init of MeasurementValueTypeCollectionFactory, and answers lookups about them by name or
 * value id. Candidates must carry one of the medium category tags from
 * MeasurementValueTypeCategoryTagHelper and then pass a predicate from
 * MeasurementValueTypePredicate. Electricity has no such tag-based selection: it is added as the
 * two active energy values fetched by id. The static helpers read the shared ALL_VALUES collection
 * directly, and unit and legacy-name lookups go through the IValue-to-legacy bridge.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCategoryTagHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <h4>Provides the media (energy sources and auxiliary materials) and their medium categories.</h4>
 * <p>
 * Each medium belongs to a medium group, identified by its category tag. Electricity is represented by the
 * consumed and supplied active energy values.
 * </p>
 */
public class MediumService extends MeasurementValueTypeService {

    /**
     * Medium groups returned by getMediumCategory, each reached through its own predicate in
     * PREDICATE_MEDIUM_GROUP_MAP.
     */
    public enum MediumCategory {
        ELECTRICITY,
        GAS,
        FUELS, SOLID_FUELS, HYDROGEN, HEATING_OIL,
        COMPRESSED_AIR,
        HEAT,
        COOLING,
        WATER,
        FLUIDS, LUBRICANTS
    }

    /**
     * One predicate per category, wrapped read-only after the static block fills it. Because the
     * backing map is a HashMap, entries are not visited in the order they are put here. A value
     * accepted by more than one predicate therefore maps to whichever entry iteration reaches
     * first.
     */
    private static final Map<Predicate<IValue>, MediumCategory> PREDICATE_MEDIUM_GROUP_MAP;
    static {
        Map<Predicate<IValue>, MediumCategory> predicateMediumGroupMap = new HashMap<>();
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE, MediumCategory.ELECTRICITY);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_GAS_VALUE, MediumCategory.GAS);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_FUELS_VALUE, MediumCategory.FUELS);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_SOLID_FUELS_VALUE, MediumCategory.SOLID_FUELS);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_HYDROGEN_VALUE, MediumCategory.HYDROGEN);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_COMPRESSED_AIR_VALUE, MediumCategory.COMPRESSED_AIR);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_HEATING_OIL_VALUE, MediumCategory.HEATING_OIL);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_HEAT_VALUE, MediumCategory.HEAT);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_COOLING_VALUE, MediumCategory.COOLING);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_WATER_VALUE, MediumCategory.WATER);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_FLUIDS_VALUE, MediumCategory.FLUIDS);
        predicateMediumGroupMap.put(
                MeasurementValueTypePredicate.IS_LUBRICANTS_VALUE, MediumCategory.LUBRICANTS);
        PREDICATE_MEDIUM_GROUP_MAP = Collections.unmodifiableMap(predicateMediumGroupMap);
    }

    /**
     * Returns the category of the first predicate that accepts the value. A value that no
     * predicate accepts raises IllegalArgumentException rather than returning null, so callers
     * must pass only values known to be media.
     */
    public static MediumCategory getMediumCategory(IValue iValue) {
        for (Map.Entry<Predicate<IValue>, MediumCategory> entry : PREDICATE_MEDIUM_GROUP_MAP.entrySet()) {
            if (entry.getKey().test(iValue)) {
                return entry.getValue();
            }
        }
        throw new IllegalArgumentException(
                "Ivalue has no medium group assigned for energy or carbon emission calculation"
        );
    }

    /**
     * Keeps the values that have at least one medium category tag and also satisfy the given
     * predicate. The tag check runs first, so the predicate only sees tagged values. Each call
     * builds a new list.
     */
    private Collection<IValue> getAllForAllGroups(Predicate<IValue> predicate) {
        return MeasurementValueTypeCollectionFactory.ALL_VALUES.stream()
                .filter( iVal -> Arrays.stream(MeasurementValueTypeCategoryTagHelper.MEDIUM_CATEGORY_NAMES)
                        .anyMatch(group -> MeasurementValueTypeCategoryTagHelper.hasCategory(iVal, group)))
                .filter(predicate)
                .collect(Collectors.toList());
    }

    /**
     * Optional.get throws NoSuchElementException if getByValueId finds no value for either id. The
     * two values always come back in consumed-then-supplied order.
     */
    private Collection<IValue> getElectricityMediums() {
        return List.of(
                getByValueId("ActiveEnergyConsumed").get(),
                getByValueId("ActiveEnergySupplied").get()
        );
    }

    /**
     * Tag-selected energy sources come first, followed by the two electricity values.
     */
    public Collection<IValue> getAllEnergySources() {
        return Stream.concat(
                getAllForAllGroups(MeasurementValueTypePredicate.IS_ENERGY_SOURCE).stream(),
                getElectricityMediums().stream())
                .collect(Collectors.toList());
    }

    public Collection<IValue> getAllAuxiliaryMaterials() {
        return getAllForAllGroups(MeasurementValueTypePredicate.IS_AUXILIARY_MATERIAL_AND_NOT_INTERVAL_VALUE);
    }

    private Collection<IValue> getAllMediums() {
        return Stream.concat(getAllEnergySources().stream(), getAllAuxiliaryMaterials().stream())
                .collect(Collectors.toList());
    }

    /**
     * Rebuilds the full medium list on every call, then compares id with the legacy Values name of
     * each medium. If any medium that is reached cannot be bridged to Values,
     * IllegalStateException is thrown instead of that medium being skipped.
     */
    public Optional<IValue> getMediumById(String id) {
        return getAllMediums().stream().filter(it -> {
            Values value = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValues(it)
                    .orElseThrow(() -> new IllegalStateException(
                            "TODO: Something went wrong."));
            return id.equals(value.name());
        }).findFirst();
    }

    /**
     * Searches every value, not only media, and returns the first whose name equals valueId.
     */
    public static Optional<IValue> getMediumByValueId(String valueId) {
        return MeasurementValueTypeCollectionFactory.ALL_VALUES.stream()
                .filter(it -> it.getName().equals(valueId)).findFirst();
    }

    /**
     * The two active energy ids short-circuit to "Electricity" because they carry no medium tag.
     * Any other id gets its formatted tag name: a value tagged "heatingoil" yields "Heatingoil".
     * The result is empty for an unknown id or an untagged value.
     */
    public static Optional<String> getMediumGroupName(String valueId) {
        if (valueId.equals("ActiveEnergyConsumed")) {
            return Optional.of("Electricity");
        }
        if (valueId.equals("ActiveEnergySupplied")) {
            return Optional.of("Electricity");
        }
        return getMediumByValueId(valueId)
                .flatMap(MeasurementValueTypeCategoryTagHelper::getFormattedMediumGroupName);
    }

    /**
     * An unknown id raises IllegalArgumentException naming the id. A known value that does not
     * bridge to legacy Values fails at the unguarded Optional.get.
     */
    public static String getUnitByMediumId(String valueId) {
        IValue iValue = getMediumByValueId(valueId).orElseThrow(
                () -> new IllegalArgumentException("Could not get unit for valueId '" + valueId + "'.")
        );

        return MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValues(iValue).get().getUnit();
    }
}
