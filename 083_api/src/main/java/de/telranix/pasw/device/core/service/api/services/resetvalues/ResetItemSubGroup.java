package de.telranix.pasw.device.core.service.api.services.resetvalues;

/**
 * Finer grouping of reset items inside their {@link EResetItemGroup}; items without one return null.
 */
public enum ResetItemSubGroup {
    RESETITEM_MINIMA_MAXIMA,
    RESETITEM_EVENT_RCM
}
