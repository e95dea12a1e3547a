package de.telranix.pasw.device.core.status.api;

/**
 * Every implementation shown is an enum, so items compare by identity.
 */
public interface IStatusItem {
    /**
     * The display name of the item.
     *
     * @return The display name.
     */
    public String getDisplayName();
}
