/*
 * Finds a time plan's time-instant details through the project's time management and computes that
 * plan's next trigger time, as display text or as epoch milliseconds. Both calculators use the
 * same lookup and the same Optional chain: details, then accessor, then the next trigger after the
 * current time. Times go to the accessor as nanoseconds built from milliseconds and are divided
 * back down afterwards.
 */
package de.telranix.pasw.graphdesigner.api;

import com.google.common.base.Strings;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeInstantHelper {
	public static Optional<ITimeInstantDetails> getTimeInstantDetailsFor(IProject project, String timePlan) {
		try {
			ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
			// A missing provider throws IllegalStateException, which the catch below does not
			// handle, so it reaches the caller.
			ITimeInstantProvider provider = tm.lookup(ITimeInstantProvider.class).orElseThrow(() -> new IllegalStateException("ITimeInstantProvider not in TM lookup!"));
			Optional<ITimeInstantDetails> tiDetails = provider.getById(timePlan);
			// If no plan has this id, every plan is logged at FINE and the first one whose group
			// name equals the argument is used instead.
			if (!tiDetails.isPresent()) {
				provider.getAll().stream().forEach((ti) -> {
					Logger.getLogger(TimeInstantHelper.class.getName()).log(Level.FINE, "*** Timeplan: {0} => {1}", new Object[]{ti.getGroupId(), ti.getGroupName()});
				});
				/* Fall back to matching the time plan by its group name */
				tiDetails = provider.getAll().stream().filter(ti -> ti.getGroupName().equals(timePlan)).findFirst();
			}
			return tiDetails;
		} catch (TimeManagementException ex) {
			// A time-management failure becomes an empty result, so callers see the same outcome
			// as for an unknown plan.
			Logger.getLogger(TimeInstantHelper.class.getName()).log(Level.WARNING, "time instant uuid not found: " + timePlan, ex);
			return Optional.empty();
		}
	}

	/**
	 * The result looks like "<formatted time> (<group name>)". It is an empty string wherever
	 * calculateNextSync would return 0.
	 */
	public static String calculateNextSyncPlain(final String tiName, final IProject project, final DateTimeFormatter formatter) {
		String nextReading = "";
		if (!Strings.isNullOrEmpty(tiName)) {
			final Optional<ITimeInstantDetails> details = getTimeInstantDetailsFor(project, tiName);
			final String timeplanName = details.map(ITMDetails::getGroupName).orElse("");
			nextReading = details
					.flatMap(tid -> tid.lookup(ITimeInstantAccessor.class))
					.flatMap(tia -> tia.getNextTriggerTime(nowNanos()))
					.map(ti -> String.format("%s (%s)",
							formatter.format(nanosToInstant(ti.getTime())),
							timeplanName))
					.orElse("");
		}
		return nextReading;
	}

	/**
	 * Returns 0 when the name is null or empty, the plan or its accessor is not found, or there is
	 * no next trigger.
	 */
	public static long calculateNextSync(final String tiName, final IProject project) {
		long nextReading = 0L;
		if (!Strings.isNullOrEmpty(tiName)) {
			final Optional<ITimeInstantDetails> details = getTimeInstantDetailsFor(project, tiName);
			nextReading = details
					.flatMap(tid -> tid.lookup(ITimeInstantAccessor.class))
					.flatMap(tia -> tia.getNextTriggerTime(nowNanos()))
					.map(ITimeInstant::getTime)
					.map(time -> time / 1000L / 1000L)
					.orElse(0L);
		}
		return nextReading;
	}

	/**
	 * Precision is only milliseconds. For example, 1,500 ms becomes 1,500,000,000 ns. The product
	 * fits in a long until about the year 2262.
	 */
	private static long nowNanos() {
		return Instant.now().toEpochMilli() * 1000L * 1000L;
	}

	private static Instant nanosToInstant(long nanos) {
		return Instant.ofEpochMilli(nanos / 1000L / 1000L);
	}
}
