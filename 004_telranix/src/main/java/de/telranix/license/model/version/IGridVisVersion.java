package de.telranix.license.model.version;

/**
 * A program or app version such as "9.0.2" or "1.2-SNAPSHOT123456789012", made with
 * {@link VersionFactory#createGridVisVersion(String)}. compareTo returns -1, 0 or 1.
 */
public interface IGridVisVersion extends Comparable<IGridVisVersion> {

    /**
     * @return the version text this version was created from
     */
    String getText();

    /**
     * @return the feature version (major and minor number) of this version; a license is
     * activated for a feature version
     */
    IFeatureVersion getFeatureVersion();
}
