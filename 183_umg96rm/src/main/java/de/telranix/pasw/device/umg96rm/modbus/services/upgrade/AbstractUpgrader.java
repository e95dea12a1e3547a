/*
 * Holds the state every firmware upgrader needs, filled in through the IFirmwareUpgrader setters
 * and read by subclasses: the device and its name, a per-device upgrade log, the chosen image
 * types and the upgrade image map. The find methods filter getFirmwareFiles by aggregation type.
 * They return images from the map or display names in that list's order, so setUpgradeFile must be
 * called before images are looked up.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Klasse zur zusammengesetzten Aufnahme von Daten, die in (nahezu) jedem Device-Upgrade benötigt werden:
 * <ul>
 * <li>Device und Devicename -&gt; Für Connection, Taskservice etc.
 * <li>UpgradeLog
 * <li>Upgrade-Optionen (ImageTypes) All, Bootloader etc.
 * <li>Upgrade-File bzw. darin enthaltene Images
 * </ul>
 *
 */
public abstract class AbstractUpgrader implements IFirmwareUpgrader
{
    private IDevice m_Device = null;
    private String m_DeviceName = null;
    // Wir starten mit einem Default-Log, der die Standard-Location benutzt und
    // wechseln bei evtl. Device-Wechsel auf einen device-spezifischen Log.
    private UpgradeLog m_UpgradeLog = new UpgradeLog(null);
    private ImageMapUMG m_ImageMap = null;
    /**
     * An EnumSet that setUpgradeOptions refills in place, so the set object itself never changes.
     */
    private final Set<EImageType> m_UpgradeOptions = EnumSet.noneOf(EImageType.class);

    /**
     * Copies the given elements, so later changes to the argument are not seen; passing null
     * throws NullPointerException.
     */
    @Override
    public void setUpgradeOptions(Set<EImageType> upgradeOptions)
    {
        m_UpgradeOptions.clear();
        m_UpgradeOptions.addAll(upgradeOptions);
    }

    /**
     * A read-only view, so it reflects later calls to setUpgradeOptions.
     */
    protected Set<EImageType> getUpgradeOptions()
    {
        return Collections.unmodifiableSet(m_UpgradeOptions);
    }

    @Override
    public void setDevice( IDevice device, String deviceName )
    {
        m_Device = device;
        String oldDeviceName = m_DeviceName;
        m_DeviceName = deviceName;
        // The null-safe comparison replaces the log only when the name really changes. Repeated
        // calls with the same name keep the current log instance.
        if( !Objects.equals( oldDeviceName, m_DeviceName ) )
        {
            m_UpgradeLog = new UpgradeLog( m_DeviceName );
        }
    }

    protected IDevice getDevice()
    {
        return m_Device;
    }

    protected String getDeviceName()
    {
        return m_DeviceName;
    }

    protected UpgradeLog getUpgradeLog()
    {
        return m_UpgradeLog;
    }

    @Override
    public void setUpgradeFile(ImageMapUMG imageMap)
    {
        m_ImageMap = imageMap;
    }

    protected ImageMapUMG getImageMap()
    {
        return m_ImageMap;
    }

    /**
     * Collects the map image of each firmware file whose aggregation type matches, in
     * getFirmwareFiles order. The map is only used when a type matches, and it must be set by
     * then.
     */
    protected List<IUpdateImage> findImages(EAggregationType aggregationtype)
    {
        List<IUpdateImage> result = new ArrayList<>(getFirmwareFiles().size());
        for( IImagefileType type : getFirmwareFiles() )
        {
            if( type.getAggregationType() == aggregationtype )
            {
                result.add( m_ImageMap.getImage( type ) );
            }
        }
        return result;
    }
    /**
     * Returns the first match in getFirmwareFiles order, or null when nothing matches.
     */
    protected IUpdateImage findImage(EAggregationType aggregationtype)
    {
        List<IUpdateImage> images = findImages(aggregationtype);
        return (images != null && !images.isEmpty()) ? images.get(0) : null;
    }

    /**
     * Builds names as "nameInZip (description)" for each matching firmware file, without touching
     * the image map.
     */
    protected List<String> findImageNames(EAggregationType aggregationtype)
    {
        List<String> result = new ArrayList<>(getFirmwareFiles().size());
        for( IImagefileType type : getFirmwareFiles() )
        {
            if( type.getAggregationType() == aggregationtype )
            {
                result.add( String.format( "%s (%s)", type.getNameInZip(), type.getImageDescription() ) ); //NOI18N
            }
        }
        return result;
    }
    /**
     * Returns the first matching display name, or null when nothing matches.
     */
    protected String findImageName(EAggregationType aggregationtype)
    {
        List<String> names = findImageNames(aggregationtype);
        return (names != null && !names.isEmpty()) ? names.get(0) : null;
    }
}
