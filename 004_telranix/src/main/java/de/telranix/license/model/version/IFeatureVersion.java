package de.telranix.license.model.version;

/**
 * The feature part of a version: major and minor number, e.g. 9.0 for "9.0.2". All patch
 * versions of one feature version belong to the same activation. compareTo returns -1, 0 or 1.
 */
public interface IFeatureVersion extends Comparable<IFeatureVersion> {

    Integer getMajor();

    Integer getMinor();

    /**
     * @return the feature version with an x for any patch number, e.g. "9.0.x"
     */
    String getXVersionString();
}
