package de.telranix.pasw.graphql.model.entity.medium;

import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediumRetriever {

    /**
     * Calls getMediumListByType. For ENERGY_SOURCE the ActiveEnergyConsumed and
     * Supplied mediums are also returned.
     * 
     * @param mediumType index type provided as part of GraphQl-Query,
     *                   ENERGY_SOURCE or AUXILIARY_MATERIAL
     * @return List of IMedium objects based on MediumType
     * @see getMediumListByType
     */
    public static List<? extends IMedium> retrieveMediums(EMediumType mediumType) {

        List<? extends IMedium> allValues = MediumHelper.getMediumListByType(mediumType);

        if (mediumType == EMediumType.ENERGY_SOURCE) {
            List<? extends IMedium> activeEnergy = MediumHelper.getElectricityMediums();
            // Consumed and supplied electricity mediums come first. The CompressedAir_Wh filter
            // runs over the combined list, and only for ENERGY_SOURCE.
            allValues = Stream.concat(activeEnergy.stream(), allValues.stream())
                    // suppresses the CompressedAir_Wh energy source
                    .filter(value -> !value.id().equals("CompressedAir_Wh"))
                    .collect(Collectors.toList());
        }

        return allValues;
    }

    /**
     * Calls util helper to return a medium based on a medium id
     * 
     * @param id         index type provided as part of GraphQl-Query
     * @param mediumType index type provided as part of GraphQl-Query
     * @return IMedium object if exists for MediumType and id
     */
    public static Optional<IMedium> retrieveMedium(String id, EMediumType mediumType, String sourceId)
            throws MissingPersistedReferenceException {
        // Rebuilds the full medium list on each call and returns the first medium with a matching
        // id, or empty if there is none.
        return (Optional<IMedium>) retrieveMediums(mediumType).stream()
                .filter(medium -> medium.id().equals(id))
                .findFirst();
    }
}
