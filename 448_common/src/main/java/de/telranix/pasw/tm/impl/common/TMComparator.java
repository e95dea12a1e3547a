/*
 * Supplies a comparator for IValues that orders values carrying a time-period tag by the group
 * name of each tag's period, resolved through the project's time management. This happens only
 * when the system property "pasw-feature-tariff" is true and a Project is in the lookup. Otherwise
 * the comparator treats all values as equal and logs a warning whenever a tagged value is
 * compared. Registered as a service provider for the refiner interface.
 */
package de.telranix.pasw.tm.impl.common;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.spi.IValueComparatorPositionRefiner;

import java.util.Comparator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Used for sorting TimeManagement columns correct with Tariff names instead of IDs.
 */
@ServiceProvider(service = de.telranix.pasw.value.core.relation.spi.IValueComparatorPositionRefiner.class)
public class TMComparator implements IValueComparatorPositionRefiner {

  /**
   * Read once at class load; Boolean.valueOf accepts "true" in any case, and any other value or no
   * value means off.
   */
  private static final boolean IS_FEATURE_TOGGLE_TARIFF
      = Boolean.valueOf(System.getProperty("pasw-feature-tariff", "false"));

  @Override
  public Comparator<IValue> create(Lookup lkp) {
    if (IS_FEATURE_TOGGLE_TARIFF) {
      Project project = lkp.lookup(Project.class);
      if (project != null) {
        Lookup projectLookup = project.getLookup();
        // Assumes the project lookup holds an ITimeManagement.
        ITimeManagement timeManagement = projectLookup
            .lookup(ITimeManagement.class);
        Optional<ITimePeriodProvider> optProvider
            = timeManagement.lookup(ITimePeriodProvider.class);
        if (optProvider.isPresent()) {
          ITimePeriodProvider provider = optProvider.get();

          // Tagged values sort after untagged ones; two untagged values compare equal.
          return (IValue iv1, IValue iv2) -> {

            Optional<ITimePeriodTag> tpt1Opt = iv1.lookup(ITimePeriodTag.class);
            Optional<ITimePeriodTag> tpt2Opt = iv2.lookup(ITimePeriodTag.class);

            if (tpt1Opt.isPresent() && tpt2Opt.isPresent()) {

              ITimePeriodTag tpt1 = tpt1Opt.get();
              ITimePeriodTag tpt2 = tpt2Opt.get();

              String periodId1 = tpt1.getId();
              String periodId2 = tpt2.getId();

              String t1 = getTariffName(provider, periodId1);
              String t2 = getTariffName(provider, periodId2);

              // Compares the padded strings, so " [A]" sorts before " [B]"; deleted periods
              // compare as " [N/A]".
              return t1.compareTo(t2);

            } else if (tpt1Opt.isPresent()) {
              return 1;
            } else if (tpt2Opt.isPresent()) {
              return -1;
            }

            return 0;
          };

        } else {
          // With the feature on and a project present, a missing provider is an error rather than
          // a fallback to the no-op comparator.
          throw new IllegalStateException("ITimePeriodProvider is empty!");
        }
      } else {
        // The stack-trace warning is logged only when assertions are enabled for this class.
        if (TMComparator.class.desiredAssertionStatus()) {
          Logger.getLogger(TMComparator.class.getName())
              .log(Level.WARNING,
                  "Project is not in Lookup.", new Exception("call stack"));
        }
      }
    }

    // Fallback that leaves order unchanged by returning 0 for every pair.
    return (IValue iv1, IValue iv2) -> {
      Optional<ITimePeriodTag> tpt1Opt = iv1.lookup(ITimePeriodTag.class);
      Optional<ITimePeriodTag> tpt2Opt = iv2.lookup(ITimePeriodTag.class);

      if (tpt1Opt.isPresent() || tpt2Opt.isPresent()) {
        Logger.getLogger(TMComparator.class.getName())
            .log(Level.WARNING,
                "IValue with tariff tag but no project in lookup, "
                + "can not compare correctly", new Exception("call stack info"));
      }

      return 0;
    };
  }

  /**
   * Resolves the tariff name for the given period ID, so that tariffs are compared by their
   * current names.
   *
   * @param provider - from Time management, to get access to the tariff names via IDs
   * @param periodId - the a tariff ID, that links to the name
   * @return name (with padding) or default values.
   */
  private String getTariffName(ITimePeriodProvider provider, String periodId) {
    String tariffName;
    try {
      // A found period maps to its group name wrapped as " [name]".
      tariffName = provider.getById(periodId)
          .map((ITimePeriodDetails t) -> String.format(" [%s]", t.getGroupName()))
          .orElseGet(() -> {
            Logger.getLogger(TMComparator.class.getName())
                .log(Level.WARNING, String.format("TimePeriodDetails with ID:%s was deleted. ", periodId));
            return " [N/A]";
          });
    } catch (TimeManagementException ex) {
      Logger.getLogger(TMComparator.class.getName())
          .log(Level.WARNING, String.format("Could not get TimePeriodDetails with ID:%s", periodId), ex);
      // A lookup failure is logged and replaced by a marker, so the comparison still returns a
      // result.
      tariffName = " [N\\A]";
    }
    return tariffName;
  }

}
