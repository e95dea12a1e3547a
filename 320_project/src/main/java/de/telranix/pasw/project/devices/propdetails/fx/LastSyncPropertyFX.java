/*
 * Publishes a device's stored last-sync time as a long JavaFX property, recomputed by updateValue
 * on the FX application thread.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleLongProperty;

/**
 * Property who gets the time of the last sync from the stored device
 * information.
 */
public class LastSyncPropertyFX extends SimpleLongProperty
{

    private final DeviceInformation m_DeviceInfo;

    public LastSyncPropertyFX(DeviceInformation devInfo)
    {
        m_DeviceInfo = devInfo;
        updateValue();
    }

    private Long getLastSync()
    {
        // The stored value is divided by 1,000,000, so 5,000,000,000 becomes 5000. A null device
        // info gives 0.
        return Optional.ofNullable(m_DeviceInfo)
                .map(dev -> dev.getLastSynced() / 1_000_000L)
                .orElse(0L);
    }

    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";
        setValue(getLastSync());
    }
}
