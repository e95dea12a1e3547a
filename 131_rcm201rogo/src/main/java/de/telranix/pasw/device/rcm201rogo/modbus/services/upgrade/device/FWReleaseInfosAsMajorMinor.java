/*
 * Holds firmware versions as (major, minor) pairs keyed by image key. They are built through the
 * nested builder, which collects entries in a hash map and hands that map to the private
 * constructor. Reads go straight to that map, and getVersionInfos exposes it only through a
 * read-only view.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Firmware release information (major, minor) per image key
 *
 */
public class FWReleaseInfosAsMajorMinor implements IVersionInfos<Pair<Integer, Integer>>{
    private final Map<IImageKey, Pair<Integer, Integer>> m_VersionMap;

    /**
     * Keeps the given map itself, so the builder and this instance share storage; entries added to
     * the builder after build also appear here.
     */
    private FWReleaseInfosAsMajorMinor(Map<IImageKey, Pair<Integer, Integer>> infos){
        m_VersionMap = infos;
    }



    public Set<IImageKey> getKeys() {
        return m_VersionMap.keySet();
    }

    @Override
    public Pair<Integer, Integer> getVersion(IImageKey key){
        // Returns null for a key that was never added.
        return m_VersionMap.get(key);
    }

    @Override
    public Map<IImageKey, Pair<Integer, Integer>> getVersionInfos() {
        return Collections.unmodifiableMap(m_VersionMap);
    }


    public static class FWReleaseInfoBuilder {

        private final Map<IImageKey, Pair<Integer, Integer>> m_Infos;

        /**
         * Creates an InfoBuilder for IVersionInfos:
         *
         */
        public FWReleaseInfoBuilder(){
            m_Infos = new HashMap<>();
        }


        /**
         * A repeated key replaces the earlier pair. The builder is returned so that calls can be
         * chained.
         */
        public FWReleaseInfoBuilder addEntry(IImageKey key, Pair<Integer, Integer> value){
            m_Infos.put(key, value);
            return this;
        }

        /**
         * Creates a new instance of {@link FWReleaseInfosAsMajorMinor} class, with above defined attributes
         *
         */
        public FWReleaseInfosAsMajorMinor build(){
            return new FWReleaseInfosAsMajorMinor(m_Infos);
        }


    }
}
