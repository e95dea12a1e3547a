package de.telranix.pasw.tm.impl.errorinfo;

import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITMDetailsProvider;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.stream.Stream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helperclass to show the information of an {@link de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider} {@link de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider}
 * in a {@link de.telranix.pasw.reporterror.spi.XMLErrorInfo}.
 */
public final class TimePlanInfoHelper {
    private TimePlanInfoHelper() {}

    /**
     * Shows the Timeinstants of a {@link de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider} as Infoproperties
     *
     * @param doc Referencedocument of the Errorinformation
     * @param projElement Each special {@link de.telranix.pasw.project.api.IProject} gets its own element in the XMLErrorInfo
     * @param tiProvider The {@link de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider} to show.
     */
    public static void showTIProperties(Document doc, Element projElement, ITimeInstantProvider tiProvider) {
        // The cast throws ClassCastException unless the provider also implements
        // ITMDetailsProvider.
        showProperties(doc, projElement, (ITMDetailsProvider) tiProvider, "timeInstants", "timeInstant");
    }

    /**
     * Shows the Timeperiods of a {@link de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider} as Informationproperties
     *
     * @param doc Referencedocument of the Errorinformation
     * @param projElement Each special {@link de.telranix.pasw.project.api.IProject} gets its own element in the XMLErrorInfo
     * @param tpProvider The {@link de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider} to show.
     */
    public static void showTPProperties(Document doc, Element projElement, ITimePeriodProvider tpProvider) {
        showProperties(doc, projElement, (ITMDetailsProvider) tpProvider, "timePeriods", "timePeriod");
    }

    /**
     * Shows the Timeproperties of an genericed time-related object as Properties
     * Could show Timeperiods or Timeinstants
     *
     * @param doc Referencedocument of the Errorinformation
     * @param projElement Each special {@link de.telranix.pasw.project.api.IProject} gets its own element in the XMLErrorInfo
     * @param provider The {@link de.telranix.pasw.tm.core.api.ITMDetailsProvider} to show.
     * @param sectionCaption Groupname of all entries
     * @param nodeCaption Name of all entries
     * @param <T> type of the {@link de.telranix.pasw.tm.core.api.ITMDetails} delivered by the provider
     */
    private static <T extends ITMDetails> void showProperties(Document doc, Element projElement,
                                                       ITMDetailsProvider<T> provider, String sectionCaption, String nodeCaption) {
        // All entries share this one section element. Probe results are appended to it too,
        // following their entry as siblings, not nested inside it.
        Element el = XMLErrorInfo.addPair(doc, projElement, sectionCaption, "");

        // Captured once, so every entry is probed at the same three times.
        ZonedDateTime zdtNow = ZonedDateTime.now();

        try {
            // A TimeManagementException stops the remaining entries. Elements already written
            // stay, and the exception is added to the section element.
            for (T details : provider.getAll()) {
                Element tiElement = XMLErrorInfo.addPair(doc, el, nodeCaption, "");

                tiElement.setAttribute("groupId",   details.getGroupId());
                tiElement.setAttribute("groupName", details.getGroupName());

                Optional<ITimePeriodAccessor> tpAcc = details.lookup(ITimePeriodAccessor.class);
                // Probes at 24 hours ago, 12 hours ago and now, each adding one "period" element.
                tpAcc.ifPresent(acc ->
                        Stream.of(zdtNow.minusHours(24), zdtNow.minusHours(12), zdtNow)
                            .forEach(zdt -> {
                                // Whole seconds only; the fraction is dropped. For example,
                                // 1_700_000_000 s becomes 1_700_000_000_000_000_000 ns, within
                                // long range. The product overflows past about 9.22e9 s.
                                long timeNs = zdt.toEpochSecond() * 1_000_000_000;

                                Optional<ITimePeriod> nextPeriod = acc.getNextPeriod(timeNs);
                                String orElse = nextPeriod.map(p -> String.format("%s - %s", nsToString(p.getStart()), nsToString(p.getEnd())))
                                        .orElse("empty");
                                Element tp = XMLErrorInfo.addPair(doc, el, "period", orElse);
                                tp.setAttribute("getNextPeriod", zdt.toString());
                                // isActive is queried at the same truncated time as getNextPeriod.
                                tp.setAttribute("isActive",  "" + acc.isActive(timeNs));
                            })
                );

                Optional<ITimeInstantAccessor> tiAcc = details.lookup(ITimeInstantAccessor.class);
                tiAcc.ifPresent(acc ->
                        Stream.of(zdtNow.minusHours(24), zdtNow.minusHours(12), zdtNow)
                                .forEach(zdt -> {
                                    // Same seconds-to-nanoseconds conversion as for periods.
                                    long timeNs = zdt.toEpochSecond() * 1_000_000_000;

                                    Optional<ITimeInstant> nextPeriod = acc.getNextTriggerTime(timeNs);
                                    String orElse = nextPeriod.map(p -> String.format("%s", nsToString(p.getTime())))
                                            .orElse("empty");
                                    Element tp = XMLErrorInfo.addPair(doc, el, "instant", orElse);
                                    tp.setAttribute("getNextTriggerTime", zdt.toString());
                                })
                );

            }
        } catch (TimeManagementException tmExc) {
            XMLErrorInfo.addException(doc, el, tmExc);
        }
    }

    /**
     * Converts nanoseconds in simple string (for example to show them in a report)
     *
     * @param ns Nanoseconds since 1970
     * @return time as string
     */
    private static String nsToString(long ns) {
        // Integer division truncates toward zero. For example, 1_500_000_000_999 ns becomes 1_500
        // s, so sub-second detail is lost. The result is shown in the system default zone.
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(ns / 1_000_000_000), ZoneId.systemDefault()).toString();
    }
}
