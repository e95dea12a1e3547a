/*
 * Decides whether a project's license edition unlocks a feature. The project's edition is read
 * from its IProjectPremoManager, translated to EProjectLicenseEdition, then looked up in a fixed
 * table from edition to allowed features built once in the static block. States without a usable
 * edition, and the HUB edition whose set is empty, allow nothing.
 */
package de.telranix.pasw.graphql.service.project;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ProjectLicenseService {
    
    /**
     * Filled once in the static initializer and only read afterwards; each edition lists its whole
     * feature set instead of inheriting from a lower edition.
     */
    private static final Map<EProjectLicenseEdition, Set<EProjectFeature>> LICENSE_TO_PROJECT_FEATURES;

    static {
        var fm = new HashMap<EProjectLicenseEdition, Set<EProjectFeature>>();

        // ESSENTIALS allows only electricity values.
        fm.put(
            EProjectLicenseEdition.ESSENTIALS,
            new HashSet<>(List.of(
                EProjectFeature.SYSTEM_VALUE_ELECTRICITY
            ))
        );
        fm.put(
            EProjectLicenseEdition.STANDARD,
            new HashSet<>(Arrays.asList(
                EProjectFeature.SYSTEM_VALUE_ELECTRICITY,
                EProjectFeature.SYSTEM_VALUE_GAS,
                EProjectFeature.SYSTEM_VALUE_FUELS,
                EProjectFeature.SYSTEM_VALUE_SOLID_FUELS,
                EProjectFeature.SYSTEM_VALUE_HYDROGEN,
                EProjectFeature.SYSTEM_VALUE_HEATING_OIL,
                EProjectFeature.SYSTEM_VALUE_COMPRESSED_AIR,
                EProjectFeature.SYSTEM_VALUE_HEAT,
                EProjectFeature.SYSTEM_VALUE_COOLING,
                EProjectFeature.SYSTEM_VALUE_WATER,
                EProjectFeature.SYSTEM_VALUE_FLUIDS,
                EProjectFeature.SYSTEM_VALUE_LUBRICANTS
            ))
        );
        // EXPERT repeats every STANDARD feature and adds only the CO2 emission reports feature.
        fm.put(
            EProjectLicenseEdition.EXPERT,
            new HashSet<>(Arrays.asList(
                EProjectFeature.SYSTEM_VALUE_ELECTRICITY,
                EProjectFeature.SYSTEM_VALUE_GAS,
                EProjectFeature.SYSTEM_VALUE_FUELS,
                EProjectFeature.SYSTEM_VALUE_SOLID_FUELS,
                EProjectFeature.SYSTEM_VALUE_HYDROGEN,
                EProjectFeature.SYSTEM_VALUE_HEATING_OIL,
                EProjectFeature.SYSTEM_VALUE_COMPRESSED_AIR,
                EProjectFeature.SYSTEM_VALUE_HEAT,
                EProjectFeature.SYSTEM_VALUE_COOLING,
                EProjectFeature.SYSTEM_VALUE_WATER,
                EProjectFeature.SYSTEM_VALUE_FLUIDS,
                EProjectFeature.SYSTEM_VALUE_LUBRICANTS,
                EProjectFeature.REPORTS_AND_EXPORTS_VISUALIZATION_OBJECTS_CO2_EMISSION
            ))
        );
        // HUB maps to an empty set, so isAllowed is false for every feature under it.
        fm.put(
            EProjectLicenseEdition.HUB,
            new HashSet<>()
        );

        LICENSE_TO_PROJECT_FEATURES = fm;
    }


    /**
     * Editions that need migration, are not licensed or are unknown map to empty, which isAllowed
     * treats as denied; with no default branch, the switch must list every EPremoEdition constant
     * to compile.
     */
    private static Optional<EProjectLicenseEdition> getEnumValueForPremoEdition(EPremoEdition premoEdition) {
        return switch(premoEdition) {
            case NEEDS_MIGRATION -> Optional.empty();
            case NOT_LICENSED -> Optional.empty();
            case UNKNOWN -> Optional.empty();
            case ESSENTIALS -> Optional.of(EProjectLicenseEdition.ESSENTIALS);
            case STANDARD -> Optional.of(EProjectLicenseEdition.STANDARD);
            case EXPERT -> Optional.of(EProjectLicenseEdition.EXPERT);
            case HUB -> Optional.of(EProjectLicenseEdition.HUB);
        };
    }

    public static Optional<EProjectLicenseEdition> getLicenseEditionForProject(IProject iProject) {
        var premoManager = iProject.getLookup().lookup(IProjectPremoManager.class);
        return getEnumValueForPremoEdition(premoManager.getEdition());
    }

    /**
     * An edition missing from the table, or a null edition, falls back to an empty set and gives
     * false. Example: STANDARD with the CO2 emission feature gives false, EXPERT with it gives
     * true.
     */
    public static boolean isAllowed(EProjectLicenseEdition licenseEdition, EProjectFeature projectFeature) {
        var projectFeatures = LICENSE_TO_PROJECT_FEATURES.getOrDefault(licenseEdition, Set.of());
        return projectFeatures.contains(projectFeature);
    }

    /**
     * Example: a project whose manager reports NOT_LICENSED yields an empty edition, so the filter
     * never runs and the result is false for every feature.
     */
    public static boolean isAllowed(IProject iProject, EProjectFeature projectFeature) {
        var oLicenseEdition = getLicenseEditionForProject(iProject);
        return oLicenseEdition
            .filter(licenseEdition -> isAllowed(licenseEdition, projectFeature))
            .isPresent();
    }
}
