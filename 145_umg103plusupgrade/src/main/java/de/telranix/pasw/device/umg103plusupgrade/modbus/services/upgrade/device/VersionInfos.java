package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 *
 * Container für Versionsdaten der verwendeten Images. 
 * 
 */
public class VersionInfos implements IVersionInfos<Optional<Integer>> {

    public static class VersionInfoBuilder {

        /**
         * LinkedHashMap keeps entries in insertion order. Adding an existing key replaces its
         * value but keeps its original position.
         */
        private final Map<IImageKey, Optional<Integer>> m_Infos;

        public VersionInfoBuilder() {
            m_Infos = new LinkedHashMap<>();
        }

        public VersionInfoBuilder addEntry(IImageKey key, Optional<Integer> value) {

            m_Infos.put( key, value );
            return this;
        }

        public VersionInfos build() {
            // The builder's own map is handed over without copying, so entries added afterwards
            // also appear in instances already built.
            return new VersionInfos(m_Infos);
        }
    }


    private final Map<IImageKey, Optional<Integer>> m_VersionMap;


    private VersionInfos(Map<IImageKey, Optional<Integer>> infos) {
        m_VersionMap = infos;
    }

    private static IImageKey buildKey(ImageDescription imageDescr) {

        // The key is made from aggregation type and image type only, so two descriptions with the
        // same pair yield the same key.
        return ImageKeyTools.buildKey(imageDescr.getImageFileType().getAggregationType(),
                                      imageDescr.getImageFileType().getImageType());
    }

    private static IImageKey buildKey(IUpdateImage updateImage) {

        return ImageKeyTools.buildKey(updateImage.getType().getAggregationType(),
                                      updateImage.getType().getImageType() );
    }

    /**
     * Alle Schlüssel
     * 
     * @return Schlüssel in einem Set
     */
    @Override
    public Set<IImageKey> getKeys() {
        return m_VersionMap.keySet();
    }

    /**
     * Versionsinformationen des Images mit dem Schlüssel [Aggregationstyp,bild-Typ].
     *
     * @param aggrType
     * @param imageType
     *
     * @return Optional mit Version oder leeres Optional.
     */
    public Optional<Integer> getVersion(EAggregationType aggrType, EImageType imageType) {

        return getVersion( ImageKeyTools.buildKey(aggrType, imageType) );
    }

    /**
     * Versionsinformationen des Images mit dem Schlüssel.
     * 
     * @param key
     * 
     * @return Optional mit Version oder leeres Optional.
     */
    @Override
    public Optional<Integer> getVersion(IImageKey key) {
        // Returns an empty Optional for a key not in the map, just as for an image that is listed
        // but whose version is unknown.
        return m_VersionMap.getOrDefault( key, Optional.empty() );
    }

    /**
     * Rückgabe der gesamten Version-Map.
     *
     * @return unmodifizierbare Map mit den Versionsinformationen. 
     */
    @Override
    public Map<IImageKey, Optional<Integer>> getVersionInfos() {
        // Read-only view; changes to the underlying map still show through.
        return Collections.unmodifiableMap( m_VersionMap );
    }

    /**
     * Herstellung der Version-Informationen aus Collection von UpdateImage
     *
     * @param images Liste von UpdateImage-Instanzen
     * @return Objekt mit Versionsinformationen.
     */
    public static VersionInfos from(Collection<IUpdateImage> images) {

        // Collectors.toMap throws IllegalStateException if two images produce the same key. The
        // resulting map has no defined order, unlike the builder's.
        return new VersionInfos( images.stream().collect( Collectors.toMap( VersionInfos::buildKey,
                                                                            imageVersions -> retrieveVersion( imageVersions ) ) ) );
    }

    // Image Version bei bekannter Version
    private static Optional<Integer> retrieveVersion(IUpdateImage updateImage) {
        return updateImage.isVersionKnown() ? Optional.of( updateImage.getVersion() ) : Optional.empty();
    }

    /**
     * Herstellung der Version-Informationen aus UpgradeFileInfo
     *
     * @param upgradeFileInfo Informationen über die Upgrade-Datei
     * @return Objekt mit Versionsinformationen.
     */
    public static VersionInfos from(UpgradeFileInfo upgradeFileInfo) {

        // Same rule as above: a duplicate aggregation/image type pair throws
        // IllegalStateException.
        return new VersionInfos( upgradeFileInfo.getImageDescriptions().stream().
                           collect( Collectors.toMap( VersionInfos::buildKey,
                                                      imgDescr -> retrieveVersion(imgDescr))));
    }

    // Image Version bei bekannter Version
    private static Optional<Integer> retrieveVersion(ImageDescription imageDescription) {

        return imageDescription.getImageHeader().isVersionKnown()
                ? Optional.of( imageDescription.getImageHeader().getVersion() )
                : Optional.empty();
    }
}
