/*
 * Draws a weekly schedule chart: a frame, a day axis, and for each active day one bar from the on
 * time to the off time. Callers supply the day order through setDaysList and the schedule through
 * setParameters, and paint reads both each time it runs. Bars are drawn only when at least one day
 * is active and both times are valid, with 24:00 accepted as an off time meaning end of day.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class ClockTimerDiagramPanel extends JPanel {

    private int m_HoursOn;
    private int m_MinutesOn;
    private int m_HoursOff;
    private int m_MinutesOff;
    private List<DayOfWeek> m_DaysActive;

    private List<DayOfWeek> m_SortedDaysList;

    public ClockTimerDiagramPanel() {
        initComponents();
    }

    /**
     * Sets the day order used for the axis and for the row index of each bar.
     */
    public void setDaysList(DayOfWeekList dayslist) {
        m_SortedDaysList = Collections.unmodifiableList(dayslist);
    }

    public void setParameters(Collection<DayOfWeek> daysactive,
            int hourson, int minuteson,
            int hoursoff, int minutesoff) {
        // The days are copied, so later changes to the caller's collection do not alter the chart.
        // Nothing here triggers a repaint.
        m_DaysActive = new ArrayList<>(daysactive);
        m_HoursOn = hourson;
        m_MinutesOn = minuteson;
        m_HoursOff = hoursoff;
        m_MinutesOff = minutesoff;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        // set up the painter
        final int diagleft = 5;
        final int diagtop = 5;
        // Leaves a 5 px margin on every side; a 400x100 panel gives a 390x90 diagram starting at
        // (5,5).
        final int diagwidth = getWidth() - diagleft - diagleft;
        final int diagheight = getHeight() - diagtop - diagtop;

        Graphics2D g2d = (Graphics2D) g;
        DiagramPainter diagpainter = new DiagramPainter(g2d, diagleft, diagtop, diagwidth, diagheight);

        diagpainter.drawRect();
        diagpainter.drawAxis(m_SortedDaysList);

        boolean paintlines = true;

        paintlines &= (m_DaysActive != null) && !m_DaysActive.isEmpty();
        paintlines &= checkAllowedTime(m_HoursOn, m_MinutesOn);
        // An off hour above 23 is valid only as exactly 24:00, so 24:30 is rejected and no bars
        // are drawn.
        if (m_HoursOff <= 23) {
            paintlines &= checkAllowedTime(m_HoursOff, m_MinutesOff);
        } else {
            paintlines &= checkExtendedTime(m_HoursOff, m_MinutesOff);
        }

        if (paintlines) {
            drawTimeGantts(diagpainter);
        }
    }

    private boolean checkExtendedTime(int hours, int minutes) {
        return hours == 24 && minutes == 0;
    }

    private boolean checkAllowedTime(int hours, int minutes) {
        boolean result = hours >= 0 && hours <= 23;
        result &= minutes >= 0 && minutes <= 59;
        return result;
    }

    private void drawTimeGantts(DiagramPainter diagpainter) {
        // Minutes since midnight: 07:30 gives 450 and 24:00 gives 1440.
        int startTime = m_HoursOn * 60 + m_MinutesOn;
        int endTime = m_HoursOff * 60 + m_MinutesOff;

        for (int dayindex = 0; dayindex < m_SortedDaysList.size(); dayindex++) {
            DayOfWeek dow = m_SortedDaysList.get(dayindex);
            if (m_DaysActive.contains(dow)
                    && (endTime > startTime)) {
                // dayindex is the day's position in the sorted list, not its enum ordinal.
                diagpainter.drawTimeGantt(dayindex, startTime, endTime);
            }
        }
    }

    private void initComponents() {

        // The layout gaps ask for 400x100 by default, and the panel will not shrink below 100x100.
        setMinimumSize(new Dimension(100, 100));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
        );
    }

}
