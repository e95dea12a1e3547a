package de.telranix.pasw.device.core.service.api.services.resetvalues;

/**
 * List of groups which group reset items together. Each reset item belongs to exactly one of them.
 */
public enum EResetItemGroup {
    GROUP_HISTORICAL,
    GROUP_MINMAX,
    GROUP_ENERGY,
    GROUP_EVENTS,
    GROUP_RUNTIME
}
