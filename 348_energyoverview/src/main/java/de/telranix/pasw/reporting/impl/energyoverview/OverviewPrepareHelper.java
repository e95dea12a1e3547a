/*
 * Builds the row list for the overview table: one EnergyValueHolder per inner interval of the base
 * period, holding its start, end and a caption derived from the mode. With a comparison period, a
 * second list is built the same way, and the two are merged by caption into whichever list is
 * longer, so each row carries base and comparison dates side by side. A summary row with a
 * localized caption is appended last, which the report bean relies on to place it in the footer.
 */
package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DateComponentsWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.openide.util.NbBundle;

/**
 * Prepare day, week, month and year data for display of table and graph
 *
 */
public final class OverviewPrepareHelper {

    private final DateComponentsWrapper m_Base;

    private final DateComponentsWrapper m_Cmp;

    public OverviewPrepareHelper(DateComponentsWrapper base, DateComponentsWrapper cmp) {
        this.m_Base = base;
        this.m_Cmp = cmp;
    }

    protected boolean isCompareSelected() {
        return m_Cmp != null;
    }

    /**
     * Index 0 holds the base outer interval, and index 1 holds the comparison one only in compare
     * mode.
     */
    protected List<TimeRange> getOuterTimeIntervals() {
        List<TimeRange> list = new ArrayList<>(1);
        list.add(m_Base.getOuterTimeIntervals());
        if (isCompareSelected()) {
            list.add(m_Cmp.getOuterTimeIntervals());
        }
        return list;
    }

    protected String formatValue(boolean cmp) {
        return cmp ? m_Cmp.formatValue() : m_Base.formatValue();
    }

    /**
     * Day15Min rows are labelled by their end time, so a slot from 00:00 to 00:15 reads 00.15h;
     * all other modes use the start time.
     */
    private void setCaption(EnergyOverviewModeEnum mode, EnergyValueHolder evh, TimeRange tr) {
        if (EnergyOverviewModeEnum.Day15Min.equals(mode)) {
            evh.setCaption(getLineCaption(mode, tr.getEndTime()));
        } else {
            evh.setCaption(getLineCaption(mode, tr.getStartTime()));
        }
    }

    public List<EnergyValueHolder> prepareOverviewData() {
        List<EnergyValueHolder> list;
        List<TimeRange> timeranges = m_Base.getInnerTimeIntervals();
        list = new ArrayList<>(timeranges.size());
        for (TimeRange tr : timeranges) {
            EnergyValueHolder evh = new EnergyValueHolder();
            evh.setStartDate(tr.getStartTime());
            evh.setEndDate(tr.getEndTime());
            setCaption(m_Base.getMode(), evh, tr);

            list.add(evh);
        }

        List<EnergyValueHolder> result;

        if (isCompareSelected()) {
            List<EnergyValueHolder> cmpList;
            List<TimeRange> timerangesCmp = m_Cmp.getInnerTimeIntervals();

            cmpList = new ArrayList<>(timerangesCmp.size());
            for (TimeRange tr : timerangesCmp) {
                EnergyValueHolder evh = new EnergyValueHolder();
                evh.setStartDate(tr.getStartTime());
                evh.setEndDate(tr.getEndTime());
                setCaption(m_Cmp.getMode(), evh, tr);

                cmpList.add(evh);
            }

            // The longer list leads, so every slot of either period gets a row, and on equal
            // length the base list leads. Example in Month mode: a 28-day base month against a
            // 31-day comparison month lets the comparison list lead, and its rows 29 to 31 keep
            // base dates of 0.
            if (cmpList.size() > list.size()) {
                merge(cmpList, list, true);
                result = cmpList;
            } else {
                merge(list, cmpList, false);
                result = list;
            }
        } else {
            result = list;
        }

        EnergyValueHolder evh = new EnergyValueHolder();
        // Added after merging, so it is always the last row and carries no dates.
        evh.setCaption(NbBundle.getMessage(EnergyOverview.class, "EnergyValues.Table_Summary"));
        result.add(evh);

        return result;

    }

    /**
     * Walks every lead entry and advances the follow list only when the captions match, so follow
     * entries are matched only if they appear in the same caption order as the lead. Both lists
     * need at least one entry, because next() is called on each before any check.
     */
    private void merge(List<EnergyValueHolder> lead, List<EnergyValueHolder> follow,
            boolean isLeadCmp) {
        Iterator<EnergyValueHolder> lIterator = lead.iterator();
        Iterator<EnergyValueHolder> fIterator = follow.iterator();

        EnergyValueHolder lEvHolder = lIterator.next();
        EnergyValueHolder fEvHolder = fIterator.next();

        // the follow entry only advances when its caption matches the lead entry
        for (; lEvHolder != null;) {
            if (isLeadCmp) {
                // When the comparison list leads, each entry's own dates move to the comparison
                // fields and its base dates are cleared to 0, so rows without a base match show no
                // base period.
                lEvHolder.setStartDateCmp(lEvHolder.getStartDate());
                lEvHolder.setEndDateCmp(lEvHolder.getEndDate());
                lEvHolder.setStartDate(0);
                lEvHolder.setEndDate(0);
            }

            if (fEvHolder != null && fEvHolder.getCaption().equals(lEvHolder.getCaption())) {
                if (isLeadCmp) {
                    lEvHolder.setStartDate(fEvHolder.getStartDate());
                    lEvHolder.setEndDate(fEvHolder.getEndDate());
                } else {
                    lEvHolder.setStartDateCmp(fEvHolder.getStartDate());
                    lEvHolder.setEndDateCmp(fEvHolder.getEndDate());
                }

                lEvHolder = lIterator.hasNext() ? lIterator.next() : null;
                fEvHolder = fIterator.hasNext() ? fIterator.next() : null;
            } else {
                lEvHolder = lIterator.hasNext() ? lIterator.next() : null;
            }
        }
    }

    /**
     * The date is a nanosecond timestamp converted by TimeTools. Day gives the hour, such as 14h;
     * Week and Year give the locale's full day or month name; Month gives the two-digit day, such
     * as 05; any other mode yields null.
     */
    private String getLineCaption(EnergyOverviewModeEnum mode, long date) {
        Calendar cal = TimeTools.nsToCalendar(date);
        String result;
        switch (mode) {
            case Day15Min: {
                SimpleDateFormat sdf = new SimpleDateFormat("HH.mm", Locale.getDefault());
                result = sdf.format(cal.getTime()) + "h";
                break;
            }
            case Day:
                result = cal.get(Calendar.HOUR_OF_DAY) + "h";
                break;
            case Week:
                result = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                break;
            case Month: {
                int day = cal.get(Calendar.DAY_OF_MONTH);
                result = String.format("%02d", day);
                break;
            }
            case Year:
                result = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

}
