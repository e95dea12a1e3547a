package de.telranix.pasw.device.umg103plusbase.timezone;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Analysiert eine Zeitzone auf die Parameter hin ({@link ITimeZoneParameter}), die zum Einstellen einer Zeitzone am
 * Geraet noetig sind und baut dann ein entsprechendes Objekt.
 */
public final class TimeZoneParameterFinder
{
    private TimeZoneParameterFinder()
    {

    }

    /**
     * Erstellt ein Objekt, das die Zeitzonenparameter enthaelt, abhaengig von der uebergebenen Zeitzone.
     *
     * @param id die Zeitzonen-ID, nach der sich gerichtet werden soll
     *
     * @return ein Objekt, das die Zeitzonenparameter enthaelt
     */
    public static ITimeZoneParameter findParameters(final String id)
    {
        // ZoneId.of throws a DateTimeException for a malformed or unknown id, and nothing here
        // catches it.
        final ZoneId zoneId = ZoneId.of(id);
        final ZoneRules zoneRules = zoneId.getRules();

        /*
         * Zeitzone hat keine Sommer-/Winterzeitregelungen
         */
        if(zoneRules.getTransitionRules().isEmpty())
        {
            // Without transition rules, the standard offset at the current instant is used as both
            // the standard and the daylight-saving offset, so the device sees no seasonal change.
            // No start or end rule is set.
            final int fixedOffset = zoneRules.getStandardOffset(Instant.now()).getTotalSeconds();
            return TimeZoneParameter.builder().id(id).standardOffsetVersusUTC(fixedOffset).daylightSavingOffsetVersusUTC(fixedOffset).build();
        }

        // The list is copied because getTransitionRules returns an unmodifiable list, and the next
        // line sorts it.
        final List<ZoneOffsetTransitionRule> transitionRules = new ArrayList<>(zoneRules.getTransitionRules());
        // This sorts ascending by the offset after the transition. For Europe/Berlin the change to
        // +01:00 comes before the change to +02:00.
        transitionRules.sort((r1, r2) -> r1.getOffsetAfter().compareTo(r2.getOffsetAfter()));
        final ZoneOffsetTransitionRule startDaylightSavingRule = transitionRules.get(0);

        // At least two transition rules are required, or get(1) throws IndexOutOfBoundsException.
        // Both offsets are taken from the first rule after sorting.
        return TimeZoneParameter.builder()
            .id(id)
            .standardOffsetVersusUTC(transitionRules.get(0).getStandardOffset().getTotalSeconds()) /* aufsteigende Offsetreihenfolge, wir gehen vom */
            .daylightSavingOffsetVersusUTC(transitionRules.get(0).getOffsetAfter().getTotalSeconds()) /* Sommer- zum Winterzei-Wechsel aus */
            .startDaylightSavingRule(buildRuleForDevice(transitionRules.get(0))) /* aufsteigende Offsetreihenfolge, wir starten mit den */
            .endDaylightSavingRule(buildRuleForDevice(transitionRules.get(1))) /* Sommerzeitdefinitionen */
            .build();
    }

    /**
     * Erstellt einen {@link ITimeOffsetTransitionRule} abhaengig von der uebergebenen Regel fuer die Zeitzone
     *
     * @param transitionRule Regel, nach der der {@link ITimeOffsetTransitionRule} erstellt werden soll, darf nicht
     *        <code>null</code> sein
     * @return ein {@link ITimeOffsetTransitionRule}, nicht null
     */
    private static ITimeOffsetTransitionRule buildRuleForDevice(final ZoneOffsetTransitionRule transitionRule)
    {
        // A null day of week marks a rule on a fixed day of the month. Otherwise the indicator
        // bounds the weekday search, and a negative indicator counts back from the month's end.
        return TimeOffsetTransitionRule.builder()
            .hasFixedDate(transitionRule.getDayOfWeek() == null)
            .month(transitionRule.getMonth())
            .dayOfMonthIndicator(transitionRule.getDayOfMonthIndicator())
            .dayOfWeek(Optional.ofNullable(transitionRule.getDayOfWeek()))
            .localTimeBeforeTransition(calcTimeBeforeTransition(transitionRule))
            .build();
    }

    /**
     * Erstellt die Uhrzeit der Wechsel zwischen Sommer- und Winterzeit. Das Jahr ist rein willkuerlich und dient nur der
     * Verwertbarkeit.
     *
     * @param transitionRule Regel, deren Wechselzeitpunkt bestimmt werden soll
     *
     * @return eine Uhrzeit, entweder die Uhrzeit des Wechsels von Sommer- zu Winterzeit oder in die andere Richtung.
     *         Nicht null.
     */
    private static LocalTime calcTimeBeforeTransition(final ZoneOffsetTransitionRule transitionRule)
    {
        // The year only serves to build a concrete transition. The result is the wall-clock time
        // under the offset before the change, e.g. 02:00 in spring and 03:00 in autumn for
        // Europe/Berlin.
        return transitionRule.createTransition(2021).getDateTimeBefore().toLocalTime();
    }
}
