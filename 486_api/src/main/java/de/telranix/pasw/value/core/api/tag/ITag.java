package de.telranix.pasw.value.core.api.tag;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;

/**
 * A tag which may be attached to values to give the values various properties or identifiers
 */
public interface ITag {

  /**
   * A tag can carry tags of its own.
   */
  Collection<ITag> getTags();

  <T extends ITag> Optional<T> lookup(final Class<T> clazz);

  <T extends ITag> Collection<T> lookupAll(final Class<T> clazz);

  boolean equalsWithoutTags(Object o);

  /**
   * @return the object representing the tag in persistence, optional empty if the tag doesn't have
   * a persistence form
   */
  <T> Optional<T> getPersistenceObject(Class<T> clazz);

  /**
   * @return String representation of tag that is comparable
   * ITag may be compared via {@link String#compareTo} of representation
   */
  String getComparableString();

  /**
   * @return Comparator implementation of tag
   */
  static Comparator<ITag> defaultComparator() {
    // Orders by comparable string alone, so tags with equal strings compare as equal; a null
    // string throws NullPointerException.
    return (o1, o2) -> o1.getComparableString().compareTo(o2.getComparableString());
  }
}
