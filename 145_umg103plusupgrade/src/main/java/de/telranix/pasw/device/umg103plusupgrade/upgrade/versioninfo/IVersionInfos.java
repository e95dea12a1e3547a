package de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo;

import java.util.Map;
import java.util.Set;

/**
 * Version information per image key.
 *
 * @param <T> the form of a version (e.g. an optional number or major and minor)
 */
public interface IVersionInfos<T> {

    /**
     * @return all keys stored by this instance
     */
    Set<IImageKey> getKeys();

    /**
     * @param key the key of the requested version
     * @return the version stored for the key
     */
    T getVersion(IImageKey key);

    /**
     * @return a map of all stored keys and versions
     */
    Map<IImageKey, T> getVersionInfos();
}
