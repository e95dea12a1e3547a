package de.telranix.pasw.graphql.service.project;

/**
 * Pasw features that need projects being checked against a license edition.
 * Every feature should have a corresponding {@link EProjectLicenseEdition}.
 * Naming of each feature should be understandable and guessable (no random strings).
 */
public enum EProjectFeature {
    /**
     * A feature listed in no edition's set in ProjectLicenseService is denied for every edition.
     */
    SYSTEM_VALUE_ELECTRICITY,
    SYSTEM_VALUE_GAS,
    SYSTEM_VALUE_FUELS,
    SYSTEM_VALUE_SOLID_FUELS,
    SYSTEM_VALUE_HYDROGEN,
    SYSTEM_VALUE_HEATING_OIL,
    SYSTEM_VALUE_COMPRESSED_AIR,
    SYSTEM_VALUE_HEAT,
    SYSTEM_VALUE_COOLING,
    SYSTEM_VALUE_WATER,
    SYSTEM_VALUE_FLUIDS,
    SYSTEM_VALUE_LUBRICANTS,

    /**
     * Only the EXPERT edition grants this feature.
     */
    REPORTS_AND_EXPORTS_VISUALIZATION_OBJECTS_CO2_EMISSION
}
