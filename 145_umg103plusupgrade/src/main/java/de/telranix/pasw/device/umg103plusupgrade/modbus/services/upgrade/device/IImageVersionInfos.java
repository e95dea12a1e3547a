/*
 * Read-only view of firmware version numbers keyed by image key; a key may be present with an
 * empty version.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface IImageVersionInfos {

    public Set<IImageKey> getKeys();

    public Optional<Integer> getVersion(IImageKey key);

    public Map<IImageKey, Optional<Integer>> getVersionInfos();
}
