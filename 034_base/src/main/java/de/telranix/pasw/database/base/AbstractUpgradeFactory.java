package de.telranix.pasw.database.base;

import de.telranix.pasw.database.migration.IMigration;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Base to fetch a migration chain for one configuration.<br>
 * This class can be defined as singleton, if you want it to implement a
 * database type.
 *
 *
 * @see IMigration
 */
public abstract class AbstractUpgradeFactory {

  protected abstract Map<Integer, IMigration> getMigrations();

  /**
   * Selects the migrations keyed from actVersion up to but excluding targetVersion; for example, 3
   * to 6 yields those for 3, 4 and 5. Equal versions return an empty list without calling
   * getMigrations. An actVersion above targetVersion also yields an empty list.
   */
  public List<IMigration> createUpgrade(int actVersion, int targetVersion) {
    final List<IMigration> result;

    if (actVersion == targetVersion) {
      result = Collections.emptyList();
    } else {
      final Map<Integer, IMigration> migrations = getMigrations();

      final Set<Integer> keys = new TreeSet<>(Comparator.naturalOrder());
      keys.addAll(migrations.keySet());

      // All keys must be contiguous, not only the selected range.
      final boolean valid = validate(keys);

      if (!valid) {
        throw new IllegalStateException("Interrupted migration chain! Please add missing versions in between!");
      }

      // The result follows the ascending order of the sorted keys, which are also used for
      // validation. Null migrations are dropped.
      result = keys
              .stream()
              .filter(k -> k >= actVersion && k < targetVersion)
              .map(migrations::get)
              .filter(Objects::nonNull)
              .collect(Collectors.toList());
    }

    return result;
  }

  /**
   * Checks that the sorted versions follow each other without gaps.
   */
  protected static boolean validate(Set<Integer> keys) {
    boolean valid = true;

    // At least one key is required, since an empty set makes iterator().next() throw
    // NoSuchElementException. For example, {2, 3, 4} is valid and {2, 4} is not.
    int last = keys.iterator().next() - 1;
    for (Integer key : keys) {
      valid &= key.intValue() == last + 1;
      last = key.intValue();
      if (!valid) {
        break;
      }
    }

    return valid;
  }

}
