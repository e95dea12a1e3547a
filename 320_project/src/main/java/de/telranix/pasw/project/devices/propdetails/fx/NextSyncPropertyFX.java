/*
 * Publishes the next scheduled automatic sync of a device as a long property holding milliseconds
 * since the epoch, taken from the project's DeviceConfig.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleLongProperty;

import org.netbeans.api.project.Project;

/**
 * Property who gets the time of the next sync from the DeviceConfig.
 */
public class NextSyncPropertyFX extends SimpleLongProperty
{

    private final DeviceInformation m_DeviceInfo;
    /**
     * Resolved once in the constructor from the project in the device lookup, so the constructor
     * needs non-null device information with that lookup chain in place.
     */
    private final DeviceConfig m_AutoSyncCfg;

    public NextSyncPropertyFX(DeviceInformation devInfo)
    {
        m_DeviceInfo = devInfo;
        final Project project = devInfo.getDevice().getLookup().lookup(Project.class);
        m_AutoSyncCfg = project.getLookup().lookup(DeviceConfig.class);
        updateValue();
    }

    private Long getNextSync()
    {
        // A null next-sync date from the config empties the chain and yields 0.
        return Optional.ofNullable(m_DeviceInfo)
                .map(dev -> m_AutoSyncCfg.getNextSync(dev.getDeviceId()))
                .map(nextSync -> nextSync.getTime())
                .orElse(0L);
    }

    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";
        setValue(getNextSync());
    }
}
