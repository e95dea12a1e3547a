package de.telranix.pasw.graphql.model.entity.medium;

import de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial.AuxiliaryMaterialHelper;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySource;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySourceHelper;
import de.telranix.pasw.graphql.service.measurementValueCalculation.EnergyValueConversionHelper;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValuePredicate;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

/**
 * Builds energy source and auxiliary material mediums from
 * MeasurementValueCollectionFactory.ALL_VALUES, grouped by category name.
 */
public class MediumHelper {
    private static final EnergySourceHelper ENERGY_SOURCE_HELPER = new EnergySourceHelper();
    private static final AuxiliaryMaterialHelper AUXILIARY_MATERIAL_HELPER = new AuxiliaryMaterialHelper();
    /**
     * Category names searched by buildMediumList. Mediums are prepended group by group, so the
     * resulting list follows this array in reverse order.
     */
    private static final String[] POSSIBLE_GROUPS = new String[] {
            "electricity",
            "gas",
            "heat",
            "cooling",
            "fuels",
            "hydrogen",
            "heating_oil",
            "solid_fuels",
            "compressed_air",
            "water",
            "fluids",
            "lubricants"
    };

    /**
     * Returns the text before the first underscore, e.g. "Gas_Wh" gives "Gas". An id without an
     * underscore is returned whole.
     */
    public static String getMediumNameByMediumId(String mediumId) {
        return mediumId.split("_")[0];
    }

    /**
     * For example, "name:heating_oil" gives "Heating oil". Input that is empty after "name:" is
     * removed throws StringIndexOutOfBoundsException.
     */
    public static String formatGroupName(String unformattedGroupName) {
        String formattedGroupName = unformattedGroupName.replace("name:", "").replace("_", " ");

        return formattedGroupName.substring(0, 1).toUpperCase() + formattedGroupName.substring(1);
    }

    /**
     * Returns a medium object for ActiveEnergyConsumed value
     * 
     * @return IMedium active energy consumed medium
     */
    private static IMedium getActiveEnergyConsumedMedium() {
        IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);

        return buildMedium(
                EMediumType.ENERGY_SOURCE,
                importValuesToIValue.importByName("ActiveEnergyConsumed"),
                "Electricity",
                "Electricity");

    }

    /**
     * Returns a medium object for ActiveEnergySupplied value
     * 
     * @return IMedium active energy supplied medium
     */
    private static IMedium getActiveEnergySuppliedMedium() {
        IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);

        // Uses the same group as the consumed medium. Only the overwritten name
        // "ElectricitySupplied" tells the two apart.
        return buildMedium(
                EMediumType.ENERGY_SOURCE,
                importValuesToIValue.importByName("ActiveEnergySupplied"),
                "Electricity",
                "ElectricitySupplied");

    }

    /**
     * Returns a list of medium objects for active energy for consumed and supplied
     * 
     * @return List of IMedium containing consumed and supplied electricity available
     */
    public static List<? extends IMedium> getElectricityMediums() {
        // Returns a new list on each call, with consumed before supplied. Each call imports both
        // values again.
        List<IMedium> activeEnergy = new ArrayList<>();

        activeEnergy.add(getActiveEnergyConsumedMedium());
        activeEnergy.add(getActiveEnergySuppliedMedium());

        return activeEnergy;
    }

    /**
     * Returns a list of IMedium objects for specified type
     * 
     * @param mediumType ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @return List of IMedium objects for specified type
     */
    public static List<? extends IMedium> getMediumListByType(EMediumType mediumType) {

        return switch (mediumType) {
            case ENERGY_SOURCE -> buildMediumList(EMediumType.ENERGY_SOURCE);
            case AUXILIARY_MATERIAL -> buildMediumList(EMediumType.AUXILIARY_MATERIAL);
        };
    }

    /**
     * Returns a collection of IValue objects based on category-name and based on
     * predicate IS_ENERGY_SOURCE or IS_AUXILIARY_MATERIAL
     * 
     * @param mediumType ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @param groupName  category-tag applied to the IValue to be compared to when
     *                   filtering
     * @return filtered collection of IValue objects
     */
    private static Collection<IValue> getIValuesByTypeAndGroup(EMediumType mediumType, String groupName) {

        // A value must carry the category and also pass the predicate for the medium type.
        return switch (mediumType) {
            case ENERGY_SOURCE ->
                MeasurementValueCollectionFactory.ALL_VALUES.stream()
                        .filter(it -> MeasurementValuePredicate.hasCategory(it, groupName))
                        .filter(MeasurementValuePredicate.IS_ENERGY_SOURCE)
                        .collect(Collectors.toList());
            case AUXILIARY_MATERIAL ->
                MeasurementValueCollectionFactory.ALL_VALUES.stream()
                        .filter(it -> MeasurementValuePredicate.hasCategory(it, groupName))
                        .filter(MeasurementValuePredicate.IS_AUXILIARY_MATERIAL)
                        .collect(Collectors.toList());
        };
    }

    /**
     * Returns a medium object for mediumType based on groupName
     * Calls buildFromIvalue for determined helper based on mediumType;
     * 
     * @param mediumType ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @param iValue     IValue representation of the desired medium
     * @param groupName  category-tag applied to the IValue to determine medium id
     * @return IMedium object
     */
    private static IMedium buildMedium(EMediumType mediumType, IValue iValue, String groupName) {

        return switch (mediumType) {
            case ENERGY_SOURCE -> ENERGY_SOURCE_HELPER.buildFromIvalue(iValue, groupName);
            case AUXILIARY_MATERIAL -> AUXILIARY_MATERIAL_HELPER.buildFromIvalue(iValue, groupName);
        };
    }

    /**
     * Returns a medium object for mediumType based on groupName
     * Calls buildFromIvalue for determined helper based on mediumType;
     * 
     * @param mediumType      ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @param iValue          IValue representation of the desired medium
     * @param groupName       category-tag applied to the IValue to determine medium
     *                        id
     * @param overwrittenName name used for the medium name instead of the auto
     *                        generated name
     * @return IMedium object
     */
    private static IMedium buildMedium(EMediumType mediumType, IValue iValue, String groupName, String overwrittenName) {

        return switch (mediumType) {
            case ENERGY_SOURCE -> ENERGY_SOURCE_HELPER.buildFromIvalue(iValue, groupName, overwrittenName);
            case AUXILIARY_MATERIAL -> AUXILIARY_MATERIAL_HELPER.buildFromIvalue(iValue, groupName, overwrittenName);
        };
    }

    /**
     * Loops through possible groups and creates a collection of
     * IMediums for the medium type.
     * 
     * @param mediumType ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @return List of IMedium objects
     */
    private static List<? extends IMedium> buildMediumList(EMediumType mediumType) {
        List<? extends IMedium> allValues = new ArrayList<>();

        // Loops through grouping names, typically categories, e.g. "Gas", "Electricity"
        for (String groupName : POSSIBLE_GROUPS) {
            Collection<IValue> iValues = getIValuesByTypeAndGroup(mediumType, groupName);

            Collection<? extends IMedium> values = iValues.stream()
                    .map(iValue -> buildMedium(mediumType, iValue, groupName))
                    .toList();
            // Each group's mediums go in front of those already collected, so "lubricants" mediums
            // come first and "electricity" ones last. A value in several categories yields one
            // medium per matching group.
            allValues = Stream.concat(values.stream(), allValues.stream()).collect(Collectors.toList());
        }

        return allValues;
    }

    /**
     * Retrieves energy source by valueId.
     * 
     * @param mediumId Id of the medium according to the structure
     *                 [mediumName]_[valueId]
     * @return Optional IMedium object if match is found by determined mediumId
     */
    public static Optional<? extends IMedium> getEnergySourceByMediumId(String mediumId) {
        // These two fixed ids are answered directly, without the [mediumName]_[valueId] lookup.
        // Any other id rebuilds the whole energy source list on every call. findFirst then returns
        // the earliest in list order, which comes from the later group in POSSIBLE_GROUPS.
        if (mediumId.equals("ActiveEnergyConsumed"))
            return Optional.of(getActiveEnergyConsumedMedium());

        if (mediumId.equals("ActiveEnergySupplied"))
            return Optional.of(getActiveEnergySuppliedMedium());

        // get iValueTypes from Predicate ENERGY_SOURCE
        return buildMediumList(EMediumType.ENERGY_SOURCE).stream()
                .filter(medium -> medium.id().equals(mediumId))
                .findFirst();
    }

    /**
     * Get conversion factor for an energy source.
     * 
     * @return double
     */
    public static Double getConversionFactorForEnergySource(String valueId) {
        Optional<? extends IMedium> optEnergySource = getEnergySourceByMediumId(valueId);

        // An id that matches no energy source throws IllegalArgumentException instead of returning
        // a factor.
        EnergySource energySource = (EnergySource) optEnergySource
                .orElseThrow(() -> new IllegalArgumentException("the value '" + valueId + "' is not an energySource."));

        return EnergyValueConversionHelper.getConversionFactorEnergy(energySource);
    }
}
