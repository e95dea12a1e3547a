/*
 * Fetches media for GraphQL. From the root query, the outer fetcher lists every energy source
 * followed by every auxiliary material. The nested Single fetcher resolves the one medium that an
 * EnergyContract refers to. Both draw raw values from one shared static MediumService and turn
 * them into entities through EnergySourceBuilder or AuxiliaryMaterialBuilder. Any other calling
 * context ends in UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.medium;

import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial.AuxiliaryMaterialBuilder;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySourceBuilder;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediumResolver implements DataFetcher<List<? extends IMedium>> {

    /**
     * One service instance is shared by both fetchers across all requests.
     */
    private static final MediumService MEDIUM_SERVICE = new MediumService();

    @Override
    public List<? extends IMedium> get(final DataFetchingEnvironment env) throws Exception {
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // Energy sources come first in the result, then auxiliary materials, each group in the
            // order its service list returns.
            return Stream.concat(
                    MEDIUM_SERVICE.getAllEnergySources().stream()
                            .map(EnergySourceBuilder::buildFromIValue),
                    MEDIUM_SERVICE.getAllAuxiliaryMaterials().stream()
                            .map(AuxiliaryMaterialBuilder::buildFromIValue)
            ).collect(Collectors.toList());
        } else {
            throw new UnsupportedSourceException(env);
        }
    }

    public static class Single implements DataFetcher<IMedium> {

        @Override
        public IMedium get(final DataFetchingEnvironment env) throws Exception {
            final Object source = env.getSource();
            // Only an EnergyContract parent is handled, and its mediumId is the lookup key.
            if (source instanceof final EnergyContract _source) {
                return MEDIUM_SERVICE.getMediumById(_source.mediumId)
                        .map(ival -> {
                            // The energy-source check runs first, and the two named values count
                            // as energy sources even if the predicate rejects them. A value that
                            // passes both tests therefore becomes an EnergySource.
                            if (MeasurementValueTypePredicate.IS_ENERGY_SOURCE.test(ival)
                                    || ival.getName().equals("ActiveEnergyConsumed")
                                    || ival.getName().equals("ActiveEnergySupplied")
                            ) {
                                return EnergySourceBuilder.buildFromIValue(ival);
                            } else if (MeasurementValueTypePredicate.IS_AUXILIARY_MATERIAL_AND_NOT_INTERVAL_VALUE.test(ival)) {
                                return AuxiliaryMaterialBuilder.buildFromIValue(ival);
                            } else {
                                throw new IllegalStateException("Assigned medium '"+ _source.mediumId+"' to contract '" + _source.id + "' is neither an energySource nor auxiliaryMaterial.");
                            }
                        })
                        .orElseThrow(() -> new IllegalStateException("Unable to find referenced non-nullable IMedium " + _source.mediumId + "."));
            }
            throw new UnsupportedSourceException(env);
        }

    }

}
