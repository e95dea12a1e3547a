package de.telranix.pasw.graphql.service.project;

/**
 * Pasw license editions that need projects being checked against.
 * It should only be used to compare a matching {@link EProjectFeature}.
 */
public enum EProjectLicenseEdition {
    ESSENTIALS,
    STANDARD,
    EXPERT,
    /**
     * HUB maps to an empty feature set, so it grants none of these features.
     */
    HUB,
}
