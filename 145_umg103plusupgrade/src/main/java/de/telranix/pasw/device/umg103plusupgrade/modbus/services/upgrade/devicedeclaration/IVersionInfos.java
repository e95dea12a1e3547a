package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Pair;

/**
 * Wrapper for version infos.
 */
public interface IVersionInfos {

    /**
     * @return All keys, stored by this instance
     */
    Set<Pair<EAggregationType, EImageType>> getKeys();

    /**
     * Retrieves the versioninfo for the given key.
     *
     * @param aKey The key of the requested version
     * @return An {@link Optional} instance for the given key. If no version for the given key is stored, the
     *         {@link Optional} is {@link Optional#empty()}
     */
    Optional<Integer> getVersion(Pair<EAggregationType, EImageType> aKey);

    /**
     * Utility method, getting all stored infos
     *
     * @return A map of all stored keys / versioninfos
     */
    Map<Pair<EAggregationType, EImageType>, Optional<Integer>> getVersionInfos();

}
