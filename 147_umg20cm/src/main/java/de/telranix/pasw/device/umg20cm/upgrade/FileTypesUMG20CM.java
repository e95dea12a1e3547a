/*
 * Caches one firmware image file type per upgrade info object and returns it as a one-element
 * collection. The shared instance holds a concurrent map keyed by the upgrade info. The first
 * getAll call for a key builds an ImagefileType from that info's update file name and description,
 * with ImageParser20CM as its parser. Later calls with an equal key reuse the same object.
 */
package de.telranix.pasw.device.umg20cm.upgrade;

import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;
import de.telranix.pasw.device.umg20cm.upgrade.parser.ImageParser20CM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FileTypesUMG20CM {

    private static final FileTypesUMG20CM INSTANCE = new FileTypesUMG20CM();
    /**
     * Keyed by the upgrade info object itself, so lookups follow its equals and hashCode; entries
     * are never removed.
     */
    private final ConcurrentMap<IUpgradeInfoUMG20CM, IImagefileType> m_FileTypesUpgrade;

    private FileTypesUMG20CM() {
        m_FileTypesUpgrade = new ConcurrentHashMap<>(2);
    }

    public static FileTypesUMG20CM getInstance() {
        return INSTANCE;
    }

    private IImagefileType createImageFileType(IUpgradeInfoUMG20CM upgradeInfo) {
        return new ImagefileType(upgradeInfo.getUpdateFileName(), EImageType.IMAGEFIRMWARE,
                true, ImageParser20CM.getInstance(), upgradeInfo.getUpdateDescription(), 0);
    }

    public Collection<IImagefileType> getAll(IUpgradeInfoUMG20CM upgradeInfo) {
        // ConcurrentHashMap.computeIfAbsent runs the factory at most once per key, even under
        // concurrent calls, so all callers with equal infos get the same instance.
        IImagefileType result = m_FileTypesUpgrade.computeIfAbsent(upgradeInfo,
                t -> createImageFileType(t));
        return Collections.singleton(result);
    }
}
