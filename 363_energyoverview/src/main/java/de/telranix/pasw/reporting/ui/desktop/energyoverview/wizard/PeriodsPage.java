/*
 * Builds the wizard page where the user chooses the energy overview's time frame, a later period
 * and, optionally, an earlier comparison period, with date spinners for free selection. Picking a
 * time frame rebuilds both period combo boxes. Picking a later period decides whether the spinners
 * show and what the earlier list holds, and every change re-runs the spinner enabling logic. The
 * current choices live in the m_Time* fields, which validateSelection, readSettings and
 * storeSettings read. Free selection is detected through m_TimeRangeEarlier, which is set to
 * FreeSelection only when the later combo picks FreeSelection. Two small wrapper classes give the
 * combo items their translated labels and value-based equality.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tester.DateIntervalEnum;
import de.telranix.pasw.reporting.impl.common.tester.PeriodScaleEnum;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

/**
 * The periods page of the energy overview wizard.
 */
public class PeriodsPage extends JPanel {

  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
  /**
   * Interval of the selected time frame; set whenever cobTimeFrame fires, first during
   * construction, so storeSettings can call name() on it.
   */
  private DateIntervalEnum m_TimeFrame;
  /**
   * Period picked in the later combo; stays at its previous value while that combo is emptied,
   * because null selections are ignored.
   */
  private PeriodScaleEnum m_TimeRangeLater;
  /**
   * Period picked in the earlier combo; FreeSelection here is the flag that switches validation
   * and both settings methods to date-based handling.
   */
  private PeriodScaleEnum m_TimeRangeEarlier;
  /**
   * Millisecond bounds of the later and comparison periods, compared against each other only by
   * validateSelection.
   */
  private long m_Start;
  private long m_End;
  private long m_StartCmp;
  private long m_EndCmp;
  /**
   * Every member needs a constant with the same name in EnergyOverviewModeEnum, because
   * cobTimeFrameActionPerformed maps by name and valueOf throws IllegalArgumentException
   * otherwise.
   */
  private static final EnumSet<DateIntervalEnum> SUPPORTED_DATEINTERVALS = EnumSet.of(DateIntervalEnum.Year, DateIntervalEnum.Month, DateIntervalEnum.Week, DateIntervalEnum.Day);
  private JCheckBox cbCompare;

  /**
   * Creates a new PeriodsPage.
   */
  public PeriodsPage() {
    // Must run first: it creates both DateSpinnerPanel instances that the next lines use.
    initComponents();
      
    Calendar cal = Calendar.getInstance(Locale.getDefault());
    dateSpinnerPanel.setDate(cal.getTimeInMillis());
    // The comparison date starts exactly one year before today.
    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
    dateSpinnerPanelCmp.setDate(cal.getTimeInMillis());
    
    // EnumSet iterates in enum declaration order; adding the first item to the empty combo selects
    // it, which fires cobTimeFrameActionPerformed and so initialises m_TimeFrame and both period
    // lists.
    for(DateIntervalEnum dateInterval : SUPPORTED_DATEINTERVALS) {
      cobTimeFrame.addItem(new IntervalWrapper(dateInterval));
    }
  }

  /**
   * @return The name of the panel as displayed in the wizard step panel.
   */
  @Override
  public String getName() {
      return getResource("PeriodsPage.Name");
  }

  /**
   * While compare is checked, the comparison spinners copy the enabled state of the main spinners
   * field by field; otherwise they are all disabled.
   */
  private void enableCompareSpinners() {
    if(cbCompare.isSelected()) {
        dateSpinnerPanelCmp.enableYear(dateSpinnerPanel.isYearEnabled());
        dateSpinnerPanelCmp.enableMonth(dateSpinnerPanel.isMonthEnabled());
        dateSpinnerPanelCmp.enableDay(dateSpinnerPanel.isDayEnabled());
    } else {
        dateSpinnerPanelCmp.enableYear(false);
        dateSpinnerPanelCmp.enableMonth(false);
        dateSpinnerPanelCmp.enableDay(false);
    }
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

      // Only these three are created here; the other components are built by their field
      // initialisers.
      cbCompare = new JCheckBox();
      dateSpinnerPanelCmp = new DateSpinnerPanel();
      dateSpinnerPanel = new DateSpinnerPanel();

      cbCompare.setText(NbBundle.getMessage(EnergyOverview.class, "PeriodsPage.cbCompare.text")); // NOI18N
      // A ChangeListener on a check box fires for rollover, press and arm changes as well as
      // selection, so the handler can run several times per click.
      cbCompare.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent evt) {
              cbCompareStateChanged(evt);
          }
      });

      lbTimeRange.setText(NbBundle.getMessage(EnergyOverview.class, "PeriodsPage.TimeFrame")); // NOI18N


      cobTimeFrame.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cobTimeFrameActionPerformed(evt);
          }
      });

      pnlTimeRangeEarlier.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(EnergyOverview.class, "PeriodsPage.TimeRangeCmp"))); // NOI18N
      // The comparison panel and its combo stay disabled until the compare box is checked.
      pnlTimeRangeEarlier.setEnabled(false);

      cobTimeRangeEarlier.setEnabled(false);
      cobTimeRangeEarlier.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cobTimeRangeEarlierActionPerformed(evt);
          }
      });

      GroupLayout pnlTimeRangeEarlierLayout = new GroupLayout(pnlTimeRangeEarlier);
      pnlTimeRangeEarlier.setLayout(pnlTimeRangeEarlierLayout);
      pnlTimeRangeEarlierLayout.setHorizontalGroup(
          pnlTimeRangeEarlierLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
              .addContainerGap()
              .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
                      .addComponent(cobTimeRangeEarlier, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .addContainerGap())
                  .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
                      .addComponent(dateSpinnerPanelCmp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addGap(0, 0, Short.MAX_VALUE))))
      );
      pnlTimeRangeEarlierLayout.setVerticalGroup(
          pnlTimeRangeEarlierLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
              .addContainerGap()
              .addComponent(cobTimeRangeEarlier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(dateSpinnerPanelCmp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap(17, Short.MAX_VALUE))
      );

      pnlTimeRangeLater.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(EnergyOverview.class, "PeriodsPage.TimeRange"))); // NOI18N

      cobTimeRangeLater.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              cobTimeRangeLaterActionPerformed(evt);
          }
      });

      GroupLayout pnlTimeRangeLaterLayout = new GroupLayout(pnlTimeRangeLater);
      pnlTimeRangeLater.setLayout(pnlTimeRangeLaterLayout);
      pnlTimeRangeLaterLayout.setHorizontalGroup(
          pnlTimeRangeLaterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
              .addContainerGap()
              .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(cobTimeRangeLater, 0, 408, Short.MAX_VALUE)
                  .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
                      .addComponent(dateSpinnerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addGap(0, 0, Short.MAX_VALUE)))
              .addContainerGap())
      );
      pnlTimeRangeLaterLayout.setVerticalGroup(
          pnlTimeRangeLaterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
              .addContainerGap(17, Short.MAX_VALUE)
              .addComponent(cobTimeRangeLater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(dateSpinnerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGap(12, 12, 12))
      );

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                      .addComponent(lbTimeRange, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(cobTimeFrame, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addComponent(pnlTimeRangeEarlier, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(pnlTimeRangeLater, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addGroup(layout.createSequentialGroup()
                      .addGap(6, 6, 6)
                      .addComponent(cbCompare)
                      .addGap(0, 0, Short.MAX_VALUE)))
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(lbTimeRange)
                  .addComponent(cobTimeFrame))
              .addGap(18, 18, 18)
              .addComponent(pnlTimeRangeLater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
              .addComponent(cbCompare)
              .addGap(9, 9, 9)
              .addComponent(pnlTimeRangeEarlier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );

      // Gives the later and earlier panels the same height.
      layout.linkSize(SwingConstants.VERTICAL, new Component[] {pnlTimeRangeEarlier, pnlTimeRangeLater});

  }// </editor-fold>//GEN-END:initComponents

  /**
   * Clearing both combos fires their action handlers with a null selection, which they skip.
   * Filling the later list auto-selects its first entry and runs cobTimeRangeLaterActionPerformed,
   * so the earlier list and spinner visibility follow the new frame before the final refill of the
   * earlier list.
   */
  private void cobTimeFrameActionPerformed(ActionEvent evt) {
    cobTimeRangeLater.removeAllItems();
    cobTimeRangeEarlier.removeAllItems();
    
    IntervalWrapper selEntry = (IntervalWrapper) cobTimeFrame.getSelectedItem();
    m_TimeFrame = selEntry.getInterval();

    // The time frame name must match an EnergyOverviewModeEnum constant; both spinner panels get
    // the same mode.
    EnergyOverviewModeEnum mode = EnergyOverviewModeEnum.valueOf(m_TimeFrame.name());
    dateSpinnerPanel.setMode(mode);
    dateSpinnerPanelCmp.setMode(mode);

    // Runs before the lists are refilled, so it sees the later period chosen under the previous
    // frame.
    controlSpinners();
    fillTimeRangeLater();
    fillTimeRangeEarlier();
  }

  /**
   * A null selection happens while the combo is being emptied; the stored period is then kept.
   */
  private void cobTimeRangeLaterActionPerformed(ActionEvent evt) {
    if(cobTimeRangeLater.getSelectedItem() != null) {
      PeriodsWrapper wrapper = (PeriodsWrapper) cobTimeRangeLater.getSelectedItem();
      m_TimeRangeLater = wrapper.getPeriod();
      
      if(isFreeSelection()) {
        dateSpinnerPanel.setVisible(true);
        dateSpinnerPanelCmp.setVisible(true);

        // In free selection the earlier list holds a single FreeSelection entry; adding it to the
        // empty combo selects it, which sets m_TimeRangeEarlier to FreeSelection.
        cobTimeRangeEarlier.removeAllItems();
        PeriodsWrapper wrapper1 = new PeriodsWrapper(m_TimeFrame, PeriodScaleEnum.FreeSelection, false);
        cobTimeRangeEarlier.addItem(wrapper1);
      } else {
        dateSpinnerPanel.setVisible(false);
        dateSpinnerPanelCmp.setVisible(false);
        // Restores the normal earlier-period list after leaving free selection.
        fillTimeRangeEarlier();
      }
    }
    controlSpinners();
  }

  private void cobTimeRangeEarlierActionPerformed(ActionEvent evt) {
    if(cobTimeRangeEarlier.getSelectedItem() != null) {
      PeriodsWrapper wrapper = (PeriodsWrapper) cobTimeRangeEarlier.getSelectedItem();
      m_TimeRangeEarlier = wrapper.getPeriod();
    }
    controlSpinners();
  }

  /**
   * Notifies wizard listeners first, then updates the enabled state of the comparison controls to
   * match the check box.
   */
  private void cbCompareStateChanged(ChangeEvent evt) {
    m_ChangeSupport.fireChange();
    enableCompareSpinners();
    pnlTimeRangeEarlier.setEnabled(cbCompare.isSelected());
    cobTimeRangeEarlier.setEnabled(cbCompare.isSelected());
  }

  ///////////////////////////////////////////////////////////////////////////////
  //  Internal methods
  ///////////////////////////////////////////////////////////////////////////////
  void validateSelection() throws WizardValidationException {
    StringBuilder msg = new StringBuilder();

    if(m_TimeRangeEarlier == PeriodScaleEnum.FreeSelection) {
      if(m_Start > m_End || m_StartCmp > m_EndCmp) {
        msg.append(getResource("PeriodsPage.StartDateLaterThanEndDate"));
      } else {
        // Touching ranges count as overlapping. Example: Start=10, End=20, StartCmp=5, EndCmp=10
        // gives 10>=10 and 5<20, so the overlap message is used.
        if((m_EndCmp >= m_Start && m_StartCmp < m_End) || (m_End >= m_StartCmp && m_Start < m_EndCmp)) {
          msg.append(getResource("PeriodsPage.PeriodsOverlapping"));
        } else {
          // Example: Start=30, End=40, StartCmp=50, EndCmp=60 do not overlap (50<40 and 40>=50 are
          // both false), but 30<50, so period 1 lies before period 2.
          if(m_Start < m_StartCmp || m_End < m_EndCmp) {
            msg.append(getResource("PeriodsPage.Period1BeforePeriod2"));
          }
        }
      }
    }

    String result = msg.toString();
    if(result.length() > 0) {
      // The same text is passed as both the plain and the localised message, with this page as the
      // component to focus.
      throw new WizardValidationException(this, result, result);
    }
  }

  /**
   * Returns midnight in the default time zone. For a daily-style frame, buildDate(2020, 3, 15)
   * sets MONTH to 2, because Calendar months start at 0, giving 15 March 2020 00:00. The calendar
   * is lenient, so day 31 in a 30-day month rolls into the next month.
   */
  final long buildDate(int year, int month, int day) {
    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.YEAR, year);
    
    // For weekly frames the month argument is read as the week of the year and the day argument is
    // ignored.
    if(isWeeklySelected()) {
      cal.set(Calendar.WEEK_OF_YEAR, month);
    } else {
      cal.set(Calendar.MONTH, month - 1);
      cal.set(Calendar.DAY_OF_MONTH, day);
    }
    return cal.getTimeInMillis();
  }
  
  /**
   * The compare box is set first, so its listener has already adjusted the comparison controls
   * before the time frame selection rebuilds the lists. A new IntervalWrapper matches the existing
   * item through its value equality; an unknown stored name makes valueOf throw.
   */
  void readSettings(IReportConfiguration settings) {
    cbCompare.setSelected(ConfigHelper.isCompareMode(settings));

    String timeFrame = ConfigHelper.getTimeFrame(settings);
    if(timeFrame != null) {
      DateIntervalEnum dateInterval = DateIntervalEnum.valueOf(timeFrame);
      IntervalWrapper intervalWrapper = new IntervalWrapper(dateInterval);
      cobTimeFrame.setSelectedItem(intervalWrapper);
    }

    // m_TimeRangeEarlier holds whatever the selection handlers left there, so this branch depends
    // on the state produced by the time frame selection above.
    if(m_TimeRangeEarlier == PeriodScaleEnum.FreeSelection) {
      cobTimeRangeLater.setSelectedItem(new PeriodsWrapper(m_TimeFrame, PeriodScaleEnum.FreeSelection, false));
      cobTimeRangeEarlier.setSelectedItem(new PeriodsWrapper(m_TimeFrame, PeriodScaleEnum.FreeSelection, false));

      // These Integers are unboxed by buildDate, so the stored year, month and day must be
      // present.
      Integer year = ConfigHelper.getYear2(settings);
      Integer month = ConfigHelper.getMonth(settings);
      Integer day = ConfigHelper.getDay(settings);
      
      long date = buildDate(year, month, day);
      dateSpinnerPanel.setDate(date);

      Integer yearCmp = ConfigHelper.getYearCmp(settings);
      Integer monthCmp = ConfigHelper.getMonthCmp(settings);
      Integer dayCmp = ConfigHelper.getDayCmp(settings);

      long dateCmp = buildDate(yearCmp, monthCmp, dayCmp);
      dateSpinnerPanelCmp.setDate(dateCmp);
    } else {
        String laterPeriodName = ConfigHelper.getLaterPeriod(settings);
        if(laterPeriodName != null) {
            // The later list is filled with the earlier flag false and the earlier list with true,
            // and a new wrapper only equals an existing item when that flag matches too.
            cobTimeRangeLater.setSelectedItem(new PeriodsWrapper(m_TimeFrame, PeriodScaleEnum.valueOf(laterPeriodName), false));
        }
        
        String earlierPeriodName = ConfigHelper.getEarlierPeriod(settings);
        if(earlierPeriodName != null) {
            cobTimeRangeEarlier.setSelectedItem(new PeriodsWrapper(m_TimeFrame, PeriodScaleEnum.valueOf(earlierPeriodName), true));
        }
    }
  }

  /**
   * Free selection stores both spinner dates; otherwise only the two period names and the Prelast
   * flag are written, as the string "true" or "false".
   */
  void storeSettings(IReportConfiguration settings) {
    ConfigHelper.setTimeFrame(settings, m_TimeFrame.name());
    ConfigHelper.setCompareMode(settings, cbCompare.isSelected());

    if(m_TimeRangeEarlier == PeriodScaleEnum.FreeSelection) {
      ConfigHelper.setIsFreeSelection(settings, true);
      ConfigHelper.setYear2(settings, dateSpinnerPanel.getYear());
      ConfigHelper.setMonth(settings, dateSpinnerPanel.getMonth());
      ConfigHelper.setDay(settings, dateSpinnerPanel.getDay());
      ConfigHelper.setYearComp(settings, dateSpinnerPanelCmp.getYear());
      ConfigHelper.setMonthCmp(settings, dateSpinnerPanelCmp.getMonth());
      ConfigHelper.setDayCmp(settings, dateSpinnerPanelCmp.getDay());
    } else {
      ConfigHelper.setIsFreeSelection(settings, false);
      ConfigHelper.setLaterPeriod(settings, m_TimeRangeLater.name());
      ConfigHelper.setEarlierPeriod(settings, m_TimeRangeEarlier.name());
      ConfigHelper.setPrelast(settings, String.valueOf(PeriodScaleEnum.Last.equals(m_TimeRangeLater)));
    }
  }

  /**
   * Entries come from the time frame and carry the earlier flag, which changes their label and
   * their equality.
   */
  private void fillTimeRangeEarlier() {
    cobTimeRangeEarlier.removeAllItems();
    List<PeriodScaleEnum> earlier = m_TimeFrame.getEarlierTimeRangeEntries();

    for(PeriodScaleEnum pCmp : earlier) {
      cobTimeRangeEarlier.addItem(new PeriodsWrapper(m_TimeFrame, pCmp, true));
    }
  }

  /**
   * Filling an empty combo auto-selects the first entry and fires
   * cobTimeRangeLaterActionPerformed.
   */
  private void fillTimeRangeLater() {
    cobTimeRangeLater.removeAllItems();
    List<PeriodScaleEnum> later = m_TimeFrame.getLaterTimeRangeEntries();

    for(PeriodScaleEnum p : later) {
      cobTimeRangeLater.addItem(new PeriodsWrapper(m_TimeFrame, p, false));
    }
  }

  private boolean isFreeSelection() {
    return PeriodScaleEnum.FreeSelection.equals(m_TimeRangeLater);
  }

  private boolean isWeeklySelected() {
    return DateIntervalEnum.Week.equals(m_TimeFrame);
  }

  /**
   * In free selection each spinner panel decides its own enabled fields. Otherwise the main
   * spinners are disabled, and enableCompareSpinners then mirrors that onto the comparison
   * spinners as well.
   */
  private void controlSpinners() {
    if(isFreeSelection()) {
      dateSpinnerPanel.controlSpinners();
      dateSpinnerPanelCmp.controlSpinners();
    } else {
      dateSpinnerPanel.enableYear(false);
      dateSpinnerPanel.enableMonth(false);
      dateSpinnerPanel.enableDay(false);
    }
    enableCompareSpinners();
  }

  /**
   * Looks up text in the resource bundle belonging to EnergyOverview's package.
   */
  private static String getResource(String key) {
    return NbBundle.getMessage(EnergyOverview.class, key);
  }

  /**
   * Registered listeners are notified only from cbCompareStateChanged.
   */
  void addChangeListener(ChangeListener changeListener) {
    m_ChangeSupport.addChangeListener(changeListener);
  }

  /**
   * Time frame combo item: its label is the interval's translation, and equality on the interval
   * lets readSettings select an item through a fresh instance.
   */
  private static final class IntervalWrapper {

    private final DateIntervalEnum m_Interval;

    public IntervalWrapper(DateIntervalEnum interval) {
      m_Interval = interval;
    }

    @Override
    public String toString() {
      return m_Interval.getTimeframeTranslation();
    }

    public DateIntervalEnum getInterval() {
      return m_Interval;
    }

    @Override
    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      }

      if(!(obj instanceof IntervalWrapper)) {
        return false;
      }

      IntervalWrapper other = (IntervalWrapper) obj;
      return getInterval().equals(other.getInterval());
    }

    @Override
    public int hashCode() {
      int hash = 3;
      // Consistent with equals, since both depend only on the interval.
      hash = 89 * hash + (this.m_Interval != null ? this.m_Interval.hashCode() : 0);
      return hash;
    }
  }

  /**
   * Period combo item: its label depends on the frame, the period and whether it belongs to the
   * earlier list. Equality on all three lets readSettings select entries through new instances.
   */
  private static final class PeriodsWrapper {

    private final DateIntervalEnum m_Interval;
    private final PeriodScaleEnum m_Period;
    private final boolean m_isEarlier;

    public PeriodsWrapper(DateIntervalEnum interval, PeriodScaleEnum p, boolean earlier) {
      m_Interval = interval;
      m_Period = p;
      m_isEarlier = earlier;
    }

    @Override
    public String toString() {
      return m_Interval.getTimerangeTranslation(m_Period, m_isEarlier);
    }

    public PeriodScaleEnum getPeriod() {
      return m_Period;
    }

    public DateIntervalEnum getInterval() {
      return m_Interval;
    }

    @Override
    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      }

      if(!(obj instanceof PeriodsWrapper)) {
        return false;
      }

      PeriodsWrapper other = (PeriodsWrapper) obj;
      boolean equ = getPeriod().equals(other.getPeriod());
      equ &= getInterval().equals(other.getInterval());
      // Without the earlier flag, an entry built for the later list would also match the same
      // period in the earlier list.
      equ &= m_isEarlier == other.m_isEarlier;

      return equ;
    }

    @Override
    public int hashCode() {
      int hash = 7;
      hash = 19 * hash + (this.m_Interval != null ? this.m_Interval.hashCode() : 0);
      hash = 19 * hash + (this.m_Period != null ? this.m_Period.hashCode() : 0);
      hash = 19 * hash + (this.m_isEarlier ? 1 : 0);
      return hash;
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
    private final JComboBox cobTimeFrame = new JComboBox<>();
    private final JComboBox cobTimeRangeEarlier = new JComboBox<>();
    private final JComboBox cobTimeRangeLater = new JComboBox<>();
    /**
     * Created in initComponents rather than here, so these are null until the constructor has run
     * that call.
     */
    private DateSpinnerPanel dateSpinnerPanel;
    private DateSpinnerPanel dateSpinnerPanelCmp;
    private final JLabel lbTimeRange = new JLabel();
    private final JPanel pnlTimeRangeEarlier = new JPanel();
    private final JPanel pnlTimeRangeLater = new JPanel();
  // End of variables declaration//GEN-END:variables
}
