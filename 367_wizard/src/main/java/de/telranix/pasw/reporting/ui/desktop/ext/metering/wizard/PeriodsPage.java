/*
 * Wizard page where the user picks a time frame, a later and an earlier period within it, and a
 * hysteresis value, and which reads and writes these choices to a report configuration. Choosing a
 * time frame refills both range combo boxes. Choosing a range recomputes that period's start and
 * end and writes them into a date picker for the day and a time spinner for the time of day; these
 * are editable only for free selection. The later range must be resolved before the earlier one,
 * because m_isBaseLast is set from the later range and feeds the earlier computation. Every picker
 * or spinner change notifies listeners added through addChangeListener. Instants pass to and from
 * the configuration as epoch milliseconds multiplied by 1000000, through validateSelection,
 * readSettings and storeSettings.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.metering.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tester.DateIntervalEnum;
import de.telranix.pasw.reporting.impl.common.tester.PeriodScaleEnum;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class PeriodsPage extends JPanel
{

   /**
    * Holds the listeners added through addChangeListener; it is fired with this page as source
    * whenever any picker or spinner reports a change.
    */
   private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
   /**
    * True if the main period is the "last" one of the interval; passed on to
    * the calculation of the earlier period.
    */
   private boolean m_isBaseLast = false;
   /**
    * Time frame currently selected in cobTimeFrame; written only by cobTimeFrameActionPerformed
    * and read to choose between free selection and named ranges.
    */
   private DateIntervalEnum m_TimeFrame;
   /**
    * Last non-null later range taken from the combo box; storeSettings writes its name unless the
    * time frame is free selection.
    */
   private PeriodScaleEnum m_TimeRangeLater;
   /**
    * Last non-null earlier range taken from the combo box; stored by name like the later one.
    */
   private PeriodScaleEnum m_TimeRangeEarlier;

   public PeriodsPage()
   {
      initComponents();
      // A DateEditor requires a SpinnerDateModel, so the HH:mm:ss editors are installed only after
      // initComponents has given each spinner such a model.
      spStartLater.setEditor(new JSpinner.DateEditor(spStartLater, "HH:mm:ss"));
      spStartEarlier.setEditor(new JSpinner.DateEditor(spStartEarlier, "HH:mm:ss"));
      spEndLater.setEditor(new JSpinner.DateEditor(spEndLater, "HH:mm:ss"));
      spEndEarlier.setEditor(new JSpinner.DateEditor(spEndEarlier, "HH:mm:ss"));
      // Default hysteresis shown until readSettings supplies a stored value.
      ftfHyst.setValue(1);
      // Adding the first time frame to the empty combo box selects it and fires
      // cobTimeFrameActionPerformed, so the constructor ends with m_TimeFrame set to the first
      // DateIntervalEnum value and both range lists filled.
      for (DateIntervalEnum dateInterval : DateIntervalEnum.values())
      {
         cobTimeFrame.addItem(new IntervalWrapper(dateInterval));
      }
   }

   @Override
   public String getName()
   {
      // Reports the localized page name from the bundle instead of the component name Swing would
      // otherwise return.
      return getResource("PeriodsPage.Name");
   }

   /**
    * Recomputes the later period from the selected range and shows it in the later picker and
    * spinner pair. A null selection, which occurs while the combo box is emptied, leaves the
    * fields and state untouched. Named ranges produce read-only fields; free selection unlocks
    * them and pre-fills what the This scale yields for a Day interval.
    */
   private void updatePeriodLater()
   {
      PeriodsWrapper selectedItem = (PeriodsWrapper) cobTimeRangeLater.getSelectedItem();
      if (selectedItem != null)
      {
         m_TimeRangeLater = selectedItem.getPeriod();
         //<editor-fold defaultstate="collapsed" desc=" Compute Dates ">
         Date start;
         Date end;
         boolean editable;
         if (m_TimeRangeLater != PeriodScaleEnum.FreeSelection)
         {
            editable = false;
            // Only named ranges update m_isBaseLast; with free selection it keeps its previous
            // value.
            m_isBaseLast = m_TimeRangeLater == PeriodScaleEnum.Last;
            // calcStartLater and calcEndLater return nanoseconds since the epoch; dividing by
            // 1000000 gives the milliseconds Date takes. Subtracting 1000000 from the end first
            // moves it back one millisecond, e.g. a computed end at midnight becomes 23:59:59.999
            // of the day before.
            start = new Date(m_TimeRangeLater.calcStartLater(selectedItem.getInterval()) / 1000000);
            // -1tick damit Zeit 23:59:59.xxx entsteht
            end = new Date((m_TimeRangeLater.calcEndLater(selectedItem.getInterval()) - 1000000) / 1000000);
         }
         else
         {
            editable = true;
            start = new Date(PeriodScaleEnum.This.calcStartLater(DateIntervalEnum.Day) / 1000000);
            // -1tick damit Zeit 23:59:59.xxx entsteht
            end = new Date((PeriodScaleEnum.This.calcEndLater(DateIntervalEnum.Day) - 1000000) / 1000000);
         }
         //</editor-fold>
         dpStartLater.setDate(start);
         dpEndLater.setDate(end);
         // The spinner gets the same instant, but its HH:mm:ss editor shows only the time of day
         // while the picker supplies the day; buildDate later recombines the two parts.
         spStartLater.getModel().setValue(start);
         spEndLater.getModel().setValue(end);
         // Named ranges lock all four fields so the shown period keeps matching the selected
         // range.
         dpStartLater.setEditable(editable);
         spStartLater.setEnabled(editable);
         dpEndLater.setEditable(editable);
         spEndLater.setEnabled(editable);
      }
   }

   /**
    * Mirror of updatePeriodLater for the earlier pair. Its named-range branch passes m_isBaseLast
    * into calcStartEarlier and calcEndEarlier, so the result depends on the later range having
    * been resolved first. Free selection pre-fills with the This scale over a Day and false
    * instead of the flag.
    */
   private void updatePeriodEarlier()
   {
      PeriodsWrapper selectedItem = (PeriodsWrapper) cobTimeRangeEarlier.getSelectedItem();
      if (selectedItem != null)
      {
         m_TimeRangeEarlier = selectedItem.getPeriod();
         //<editor-fold defaultstate="collapsed" desc=" Compute Dates ">
         Date start;
         Date end;
         boolean editable;
         if (m_TimeRangeEarlier != PeriodScaleEnum.FreeSelection)
         {
            editable = false;
            // Uses m_isBaseLast as left by the most recent updatePeriodLater call; same nanosecond
            // scale and one-millisecond end adjustment as the later period.
            start = new Date(m_TimeRangeEarlier.calcStartEarlier(selectedItem.getInterval(), m_isBaseLast) / 1000000);
            // -1tick damit Zeit 23:59:59.xxx  entsteht
            end = new Date((m_TimeRangeEarlier.calcEndEarlier(selectedItem.getInterval(), m_isBaseLast) - 1000000) / 1000000);
         }
         else
         {
            editable = true;
            start = new Date(PeriodScaleEnum.This.calcStartEarlier(DateIntervalEnum.Day, false) / 1000000);
            // -1tick damit Zeit 23:59:59.xxx entsteht
            end = new Date((PeriodScaleEnum.This.calcEndEarlier(DateIntervalEnum.Day, false) - 1000000) / 1000000);
         }
         //</editor-fold>
         dpStartEarlier.setDate(start);
         dpEndEarlier.setDate(end);
         spStartEarlier.getModel().setValue(start);
         spEndEarlier.getModel().setValue(end);
         dpStartEarlier.setEditable(editable);
         spStartEarlier.setEnabled(editable);
         dpEndEarlier.setEditable(editable);
         spEndEarlier.setEnabled(editable);
      }
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc=" UI-Definition ">//GEN-BEGIN:initComponents
   private void initComponents()
   {

      lbTimeRange.setFont(lbTimeRange.getFont());
      lbTimeRange.setText(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.TimeFrame")); // NOI18N

      // A new time frame refills both range combo boxes through cobTimeFrameActionPerformed.
      cobTimeFrame.addActionListener(new java.awt.event.ActionListener()
      {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cobTimeFrameActionPerformed(evt);
         }
      });

      pnlTimeRangeEarlier.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.TimeRangeCmp"))); // NOI18N

      cobTimeRangeEarlier.addActionListener(new java.awt.event.ActionListener()
      {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cobTimeRangeEarlierActionPerformed(evt);
         }
      });

      dpStartEarlier.addPropertyChangeListener(new java.beans.PropertyChangeListener()
      {
         @Override
         public void propertyChange(java.beans.PropertyChangeEvent evt)
         {
            dpStartEarlierPropertyChange(evt);
         }
      });

      dpEndEarlier.addPropertyChangeListener(new java.beans.PropertyChangeListener()
      {
         @Override
         public void propertyChange(java.beans.PropertyChangeEvent evt)
         {
            dpEndEarlierPropertyChange(evt);
         }
      });

      // Spinner model starting at the current time with no lower or upper bound, stepping by one
      // second; the DateEditor set in the constructor depends on it being a SpinnerDateModel.
      spStartEarlier.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(), null, null, java.util.Calendar.SECOND));
      spStartEarlier.addChangeListener(new javax.swing.event.ChangeListener()
      {
         @Override
         public void stateChanged(javax.swing.event.ChangeEvent evt)
         {
            spStartEarlierStateChanged(evt);
         }
      });

      spEndEarlier.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(), null, null, java.util.Calendar.SECOND));
      spEndEarlier.addChangeListener(new javax.swing.event.ChangeListener()
      {
         @Override
         public void stateChanged(javax.swing.event.ChangeEvent evt)
         {
            spEndEarlierStateChanged(evt);
         }
      });

      // Layout of the earlier panel: the range combo box spans the width, followed by a start row
      // and an end row, each a date picker then a time spinner, separated by an 18-pixel gap.
      javax.swing.GroupLayout pnlTimeRangeEarlierLayout = new javax.swing.GroupLayout(pnlTimeRangeEarlier);
      pnlTimeRangeEarlier.setLayout(pnlTimeRangeEarlierLayout);
      pnlTimeRangeEarlierLayout.setHorizontalGroup(
         pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(cobTimeRangeEarlier, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
         .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(dpEndEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(dpStartEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addGap(18, 18, 18)
         .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
         .addComponent(spEndEarlier, 0, 1, Short.MAX_VALUE)
         .addComponent(spStartEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, 91, Short.MAX_VALUE))))
         .addContainerGap())
      );
      pnlTimeRangeEarlierLayout.setVerticalGroup(
         pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlTimeRangeEarlierLayout.createSequentialGroup()
         .addContainerGap()
         .addComponent(cobTimeRangeEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(dpStartEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(spStartEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(pnlTimeRangeEarlierLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(dpEndEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(spEndEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      pnlTimeRangeLater.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.TimeRange"))); // NOI18N

      cobTimeRangeLater.addActionListener(new java.awt.event.ActionListener()
      {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cobTimeRangeLaterActionPerformed(evt);
         }
      });

      dpStartLater.addPropertyChangeListener(new java.beans.PropertyChangeListener()
      {
         @Override
         public void propertyChange(java.beans.PropertyChangeEvent evt)
         {
            dpStartLaterPropertyChange(evt);
         }
      });

      dpEndLater.addPropertyChangeListener(new java.beans.PropertyChangeListener()
      {
         @Override
         public void propertyChange(java.beans.PropertyChangeEvent evt)
         {
            dpEndLaterPropertyChange(evt);
         }
      });

      spStartLater.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(), null, null, java.util.Calendar.SECOND));
      spStartLater.addChangeListener(new javax.swing.event.ChangeListener()
      {
         @Override
         public void stateChanged(javax.swing.event.ChangeEvent evt)
         {
            spStartLaterStateChanged(evt);
         }
      });

      spEndLater.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(), null, null, java.util.Calendar.SECOND));
      spEndLater.addChangeListener(new javax.swing.event.ChangeListener()
      {
         @Override
         public void stateChanged(javax.swing.event.ChangeEvent evt)
         {
            spEndLaterStateChanged(evt);
         }
      });

      // Same arrangement as the earlier panel, with the standard unrelated gap instead of 18
      // pixels between pickers and spinners.
      javax.swing.GroupLayout pnlTimeRangeLaterLayout = new javax.swing.GroupLayout(pnlTimeRangeLater);
      pnlTimeRangeLater.setLayout(pnlTimeRangeLaterLayout);
      pnlTimeRangeLaterLayout.setHorizontalGroup(
         pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(cobTimeRangeLater, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
         .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(dpEndLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(dpStartLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
         .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
         .addComponent(spEndLater, 0, 1, Short.MAX_VALUE)
         .addComponent(spStartLater, javax.swing.GroupLayout.PREFERRED_SIZE, 90, Short.MAX_VALUE))))
         .addContainerGap())
      );
      pnlTimeRangeLaterLayout.setVerticalGroup(
         pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlTimeRangeLaterLayout.createSequentialGroup()
         .addContainerGap()
         .addComponent(cobTimeRangeLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(dpStartLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(spStartLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(pnlTimeRangeLaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(dpEndLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addComponent(spEndLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Hysteresis panel: a read-only description above the numeric field and its unit label.
      pnlHyst.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.Hysteresis"))); // NOI18N

      jScrollPane1.setBorder(null);

      taHystDesc.setColumns(20);
      taHystDesc.setEditable(false);
      taHystDesc.setFont(taHystDesc.getFont());
      taHystDesc.setLineWrap(true);
      taHystDesc.setRows(2);
      taHystDesc.setText(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.taHystDesc")); // NOI18N
      taHystDesc.setWrapStyleWord(true);
      // Background taken from the look-and-feel key InternalFrame.borderColor rather than the text
      // area's default.
      taHystDesc.setBackground(UIManager.getDefaults().getColor("InternalFrame.borderColor"));
      jScrollPane1.setViewportView(taHystDesc);

      lbHours.setFont(lbHours.getFont());
      lbHours.setText(org.openide.util.NbBundle.getMessage(PeriodsPage.class, "PeriodsPage.lbHours")); // NOI18N

      // DecimalFormat #0 displays whole numbers without grouping separators, e.g. 1234 as 1234;
      // storeSettings later parses this text with Integer.parseInt.
      ftfHyst.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));

      javax.swing.GroupLayout pnlHystLayout = new javax.swing.GroupLayout(pnlHyst);
      pnlHyst.setLayout(pnlHystLayout);
      pnlHystLayout.setHorizontalGroup(
         pnlHystLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlHystLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(pnlHystLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlHystLayout.createSequentialGroup()
         .addGap(12, 12, 12)
         .addComponent(ftfHyst, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addComponent(lbHours))
         .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 372, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      pnlHystLayout.setVerticalGroup(
         pnlHystLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlHystLayout.createSequentialGroup()
         .addContainerGap()
         .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(pnlHystLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(lbHours)
         .addComponent(ftfHyst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Page layout from top to bottom: time frame label and combo box, later period panel,
      // earlier period panel, hysteresis panel, separated by 18-pixel gaps.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
         .addContainerGap()
         .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
         .addComponent(lbTimeRange, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
         .addComponent(cobTimeFrame, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         .addComponent(pnlTimeRangeEarlier, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addComponent(pnlHyst, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addComponent(pnlTimeRangeLater, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
         .addContainerGap()
         .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         .addComponent(lbTimeRange)
         .addComponent(cobTimeFrame))
         .addGap(18, 18, 18)
         .addComponent(pnlTimeRangeLater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addGap(18, 18, 18)
         .addComponent(pnlTimeRangeEarlier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addGap(18, 18, 18)
         .addComponent(pnlHyst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addContainerGap())
      );
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Rebuilds both range lists for the new time frame. Emptying the lists and then adding the
    * first later item changes their selection, which runs the range handlers; while the earlier
    * list is still empty, updatePeriodEarlier sees a null selection and skips. The earlier period
    * is computed once its first item is added, by then with m_isBaseLast from the later one.
    */
   private void cobTimeFrameActionPerformed(ActionEvent evt)//GEN-FIRST:event_cobTimeFrameActionPerformed
   {//GEN-HEADEREND:event_cobTimeFrameActionPerformed
      cobTimeRangeLater.removeAllItems();
      cobTimeRangeEarlier.removeAllItems();

      IntervalWrapper selEntry = (IntervalWrapper) cobTimeFrame.getSelectedItem();
      // cobTimeFrame is never emptied in this class, so once the constructor has filled it a
      // selection is present.
      m_TimeFrame = selEntry.getInterval();
      List<PeriodScaleEnum> later = m_TimeFrame.getLaterTimeRangeEntries();
      for (PeriodScaleEnum p : later)
      {
         cobTimeRangeLater.addItem(new PeriodsWrapper(m_TimeFrame, p, false));
      }
      List<PeriodScaleEnum> earlier = m_TimeFrame.getEarlierTimeRangeEntries();
      for (PeriodScaleEnum pCmp : earlier)
      {
         // Earlier entries carry the earlier flag true, which changes both their label and their
         // equality against later entries.
         cobTimeRangeEarlier.addItem(new PeriodsWrapper(m_TimeFrame, pCmp, true));
      }
   }//GEN-LAST:event_cobTimeFrameActionPerformed

   /**
    * The later period is recomputed first because it sets m_isBaseLast, which updatePeriodEarlier
    * then reads; reversing the calls would base the earlier period on the previous later range.
    */
   private void cobTimeRangeLaterActionPerformed(ActionEvent evt)//GEN-FIRST:event_cobTimeRangeLaterActionPerformed
   {//GEN-HEADEREND:event_cobTimeRangeLaterActionPerformed
      updatePeriodLater();
      updatePeriodEarlier();
   }//GEN-LAST:event_cobTimeRangeLaterActionPerformed

   /**
    * A new earlier range affects only the earlier period; the later one and m_isBaseLast stay as
    * they are.
    */
   private void cobTimeRangeEarlierActionPerformed(ActionEvent evt)//GEN-FIRST:event_cobTimeRangeEarlierActionPerformed
   {//GEN-HEADEREND:event_cobTimeRangeEarlierActionPerformed
      updatePeriodEarlier();
   }//GEN-LAST:event_cobTimeRangeEarlierActionPerformed

   /**
    * Every picker change, whether typed by the user or written by updatePeriodLater,
    * updatePeriodEarlier or initDateFields, is forwarded as one change event; this listener reacts
    * to any bound property of the JXDatePicker, not only its date.
    */
   private void dpStartLaterPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_dpStartLaterPropertyChange
   {//GEN-HEADEREND:event_dpStartLaterPropertyChange
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_dpStartLaterPropertyChange

   private void dpEndLaterPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_dpEndLaterPropertyChange
   {//GEN-HEADEREND:event_dpEndLaterPropertyChange
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_dpEndLaterPropertyChange

   private void dpStartEarlierPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_dpStartEarlierPropertyChange
   {//GEN-HEADEREND:event_dpStartEarlierPropertyChange
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_dpStartEarlierPropertyChange

   private void dpEndEarlierPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_dpEndEarlierPropertyChange
   {//GEN-HEADEREND:event_dpEndEarlierPropertyChange
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_dpEndEarlierPropertyChange

   /**
    * Spinner value changes are forwarded the same way as picker changes.
    */
   private void spStartLaterStateChanged(ChangeEvent evt)//GEN-FIRST:event_spStartLaterStateChanged
   {//GEN-HEADEREND:event_spStartLaterStateChanged
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_spStartLaterStateChanged

   private void spEndLaterStateChanged(ChangeEvent evt)//GEN-FIRST:event_spEndLaterStateChanged
   {//GEN-HEADEREND:event_spEndLaterStateChanged
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_spEndLaterStateChanged

   private void spStartEarlierStateChanged(ChangeEvent evt)//GEN-FIRST:event_spStartEarlierStateChanged
   {//GEN-HEADEREND:event_spStartEarlierStateChanged
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_spStartEarlierStateChanged

   private void spEndEarlierStateChanged(ChangeEvent evt)//GEN-FIRST:event_spEndEarlierStateChanged
   {//GEN-HEADEREND:event_spEndEarlierStateChanged
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_spEndEarlierStateChanged

   /**
    * Combines the day from the picker with the time of day from the spinner, both read in the
    * default time zone, and returns nanoseconds. Example: picker day D and spinner 14:30:05.250
    * give D at 14:30:05.250, whose epoch milliseconds are multiplied by 1000000, the scale
    * initDateFields divides out again. The product stays within a long for millisecond values up
    * to about 9.2e12.
    */
   private long buildDate(JXDatePicker dp, JSpinner sp)
   {
      Date pickerDate = dp.getDate();
      Date spinnerDate = (Date) sp.getValue();
      Calendar dpCal = Calendar.getInstance(TimeZone.getDefault());
      Calendar spCal = Calendar.getInstance(TimeZone.getDefault());
      dpCal.setTime(pickerDate);
      spCal.setTime(spinnerDate);
      // All four time fields, down to milliseconds, are overwritten from the spinner, so an end
      // set to 23:59:59.999 keeps its last millisecond.
      dpCal.set(Calendar.HOUR_OF_DAY, spCal.get(Calendar.HOUR_OF_DAY));
      dpCal.set(Calendar.MINUTE, spCal.get(Calendar.MINUTE));
      dpCal.set(Calendar.SECOND, spCal.get(Calendar.SECOND));
      dpCal.set(Calendar.MILLISECOND, spCal.get(Calendar.MILLISECOND));
      return dpCal.getTimeInMillis() * 1000000;
   }
   // <editor-fold defaultstate="collapsed" desc=" Variables declaration - do not modify ">//GEN-BEGIN:variables
   private final JComboBox cobTimeFrame = new JComboBox();
   private final JComboBox cobTimeRangeEarlier = new JComboBox();
   private final JComboBox cobTimeRangeLater = new JComboBox();
   /**
    * Each picker holds the day of a period bound and its matching spinner holds the time of day of
    * the same bound.
    */
   private final JXDatePicker dpEndEarlier = new JXDatePicker();
   private final JXDatePicker dpEndLater = new JXDatePicker();
   private final JXDatePicker dpStartEarlier = new JXDatePicker();
   private final JXDatePicker dpStartLater = new JXDatePicker();
   /**
    * Hysteresis as whole-number text; storeSettings parses it and readSettings overwrites it.
    */
   private final JFormattedTextField ftfHyst = new JFormattedTextField();
   private final JScrollPane jScrollPane1 = new JScrollPane();
   private final JLabel lbHours = new JLabel();
   private final JLabel lbTimeRange = new JLabel();
   private final JPanel pnlHyst = new JPanel();
   private final JPanel pnlTimeRangeEarlier = new JPanel();
   private final JPanel pnlTimeRangeLater = new JPanel();
   private final JSpinner spEndEarlier = new JSpinner();
   private final JSpinner spEndLater = new JSpinner();
   private final JSpinner spStartEarlier = new JSpinner();
   private final JSpinner spStartLater = new JSpinner();
   private final JTextArea taHystDesc = new JTextArea();
   // End of variables declaration//GEN-END:variables
   //</editor-fold>

   void validateSelection() throws WizardValidationException
   {
      // Only free selection is checked; named ranges leave msg empty, so no exception is thrown.
      // The check requires each period to start no later than it ends, the two periods neither to
      // touch nor overlap, and the later period to lie after the earlier one; a failure adds one
      // bundle message.
      StringBuilder msg = new StringBuilder();
      // for frei Selektion
      if (m_TimeFrame == DateIntervalEnum.FreeSelection)
      {
         try
         {
            // alle dpX Felder einmal committen, erst dann sind die
            // Werte korrekt auslesbar
            dpStartLater.commitEdit();
            spStartLater.commitEdit();
            dpStartEarlier.commitEdit();
            spStartEarlier.commitEdit();
            dpEndLater.commitEdit();
            spEndLater.commitEdit();
            dpEndEarlier.commitEdit();
            spEndEarlier.commitEdit();
         }
         catch (ParseException ex)
         {
            // A parse failure is logged and the page is rejected.
            Exceptions.printStackTrace(ex);
            throw new WizardValidationException(this, ex.getMessage(), ex.getLocalizedMessage());
         }
         // The instants are compared in buildDate's nanosecond scale; only their order matters.
         long startLater = buildDate(dpStartLater, spStartLater);
         long startEarlier = buildDate(dpStartEarlier, spStartEarlier);
         long endLater = buildDate(dpEndLater, spEndLater);
         long endEarlier = buildDate(dpEndEarlier, spEndEarlier);
         // Equal start and end is accepted, so a period may be a single instant.
         if (startLater <= endLater && startEarlier <= endEarlier)
         {
            // True when the periods share an instant, including touching bounds. Example in hours:
            // later 10-20 and earlier 5-12 give 12 >= 10 and 5 < 20, overlapping; earlier 0-10
            // also counts since 10 >= 10 and 0 < 20; earlier 0-5 fails both halves and passes.
            if (endEarlier >= startLater && startEarlier < endLater
                    || (endLater >= startEarlier && startLater < endEarlier))
            {
               msg.append(getResource("PeriodsPage.PeriodsOverlapping"));
            }
            else if (startLater < startEarlier || endLater < endEarlier)
            {
               // Reached only for disjoint periods where the later one lies first, e.g. later 0-5
               // and earlier 10-20 give 0 < 10.
               msg.append(getResource("PeriodsPage.Period1BeforePeriod2"));
            }
         }
         else
         {
            // Either period ends before it starts; the overlap and order checks are skipped in
            // that case.
            msg.append(getResource("PeriodsPage.StartDateLaterThanEndDate"));
         }
      }
      // An empty message accepts the page; otherwise the same text is used as both message and
      // localized message.
      String result = msg.toString();
      if (result.length() > 0)
      {
         throw new WizardValidationException(this, result, result);
      }
   }

   /**
    * Inverse of buildDate: divides the stored nanoseconds by 1000000 and writes the same instant
    * to the picker, which supplies the day, and to the spinner, which supplies the time of day;
    * both writes fire change events.
    */
   private void initDateFields(long date, JXDatePicker dp, JSpinner sp)
   {
      Calendar cal = Calendar.getInstance(Locale.getDefault());
      cal.setTimeInMillis(date / 1000000);
      dp.setDate(cal.getTime());
      sp.setValue(cal.getTime());
   }

   /**
    * Restores the page from the configuration. The time frame is selected first because its
    * listener refills the range lists and sets m_TimeFrame, which the rest of the method branches
    * on. A value the configuration returns as null keeps what the page already shows.
    */
   void readSettings(IReportConfiguration settings)
   {
      String timeFrame = ConfigHelper.getTimeFrame(settings);
      if (timeFrame != null)
      {
         // valueOf throws IllegalArgumentException for a name that is not a DateIntervalEnum
         // constant.
         DateIntervalEnum dateInterval = DateIntervalEnum.valueOf(timeFrame);
         IntervalWrapper intervalWrapper = new IntervalWrapper(dateInterval);
         // The new wrapper is a different object; the combo box finds the matching entry through
         // IntervalWrapper.equals.
         cobTimeFrame.setSelectedItem(intervalWrapper);
      }
      if (m_TimeFrame == DateIntervalEnum.FreeSelection)
      {
         cobTimeRangeLater.setSelectedItem(new PeriodsWrapper(m_TimeFrame,
                                                              PeriodScaleEnum.FreeSelection,
                                                              false));
         cobTimeRangeEarlier.setSelectedItem(new PeriodsWrapper(m_TimeFrame,
                                                                PeriodScaleEnum.FreeSelection,
                                                                false));
         // The stored instants are applied after the range selection, because selecting a range
         // runs updatePeriodLater or updatePeriodEarlier, which rewrite the date fields.
         Long startLater = ConfigHelper.getStartLaterPeriod(settings);
         if (startLater != null)
         {
            initDateFields(startLater, dpStartLater, spStartLater);
         }
         Long endLater = ConfigHelper.getEndLaterPeriod(settings);
         if (endLater != null)
         {
            initDateFields(endLater, dpEndLater, spEndLater);
         }
         Long startEarlier = ConfigHelper.getStartEarlierPeriod(settings);
         if (startEarlier != null)
         {
            initDateFields(startEarlier, dpStartEarlier, spStartEarlier);
         }
         Long endEarlier = ConfigHelper.getEndEarlierPeriod(settings);
         if (endEarlier != null)
         {
            initDateFields(endEarlier, dpEndEarlier, spEndEarlier);
         }
      }
      else
      {
         String trLater = ConfigHelper.getLaterPeriod(settings);
         if (trLater != null)
         {
            // A stored name unknown to PeriodScaleEnum makes valueOf throw
            // IllegalArgumentException.
            cobTimeRangeLater.setSelectedItem(new PeriodsWrapper(m_TimeFrame,
                                                                 PeriodScaleEnum.valueOf(trLater),
                                                                 false));
         }
         String trEarlier = ConfigHelper.getEarlierPeriod(settings);
         if (trEarlier != null)
         {
            // The lookup uses the earlier flag true, the same flag cobTimeFrameActionPerformed
            // gave earlier entries, since PeriodsWrapper.equals compares it.
            cobTimeRangeEarlier.setSelectedItem(new PeriodsWrapper(m_TimeFrame,
                                                                   PeriodScaleEnum.valueOf(
                            trEarlier),
                                                                   true));
         }
      }
      // Hysteresis is restored in every mode, written as text into the formatted field.
      Integer hyst = ConfigHelper.getHysteresis(settings);
      if (hyst != null)
      {
         ftfHyst.setText(hyst.toString());
      }
   }

   /**
    * Writes the page back into the configuration: time frame and hysteresis always, then either
    * the four free-selection instants or the two range names plus m_isBaseLast. It commits no
    * pending edits itself; for free selection, validateSelection commits them.
    */
   void storeSettings(IReportConfiguration settings)
   {
      ConfigHelper.setTimeFrame(settings, m_TimeFrame.name());
      // Integer.parseInt throws NumberFormatException if the field text is empty or not a whole
      // number.
      ConfigHelper.setHysteresis(settings, Integer.parseInt(ftfHyst.getText()));
      if (m_TimeFrame == DateIntervalEnum.FreeSelection)
      {
         ConfigHelper.setStartLaterPeriod(settings, buildDate(dpStartLater, spStartLater));
         ConfigHelper.setStartEarlierPeriod(settings, buildDate(dpStartEarlier, spStartEarlier));
         ConfigHelper.setEndLaterPeriod(settings, buildDate(dpEndLater, spEndLater));
         ConfigHelper.setEndEarlierPeriod(settings, buildDate(dpEndEarlier, spEndEarlier));
      }
      else
      {
         // These hold the last non-null selections recorded by updatePeriodLater and
         // updatePeriodEarlier.
         ConfigHelper.setLaterPeriod(settings, m_TimeRangeLater.name());
         ConfigHelper.setEarlierPeriod(settings, m_TimeRangeEarlier.name());
         // Written as the text true or false through String.valueOf.
         ConfigHelper.setPrelast(settings, String.valueOf(m_isBaseLast));
      }
   }

   private static String getResource(String key)
   {
      // Looks up a message in the bundle of this class's package.
      return NbBundle.getMessage(PeriodsPage.class, key);
   }

   void addChangeListener(ChangeListener changeListener)
   {
      // The listener then receives one event per picker or spinner change.
      m_ChangeSupport.addChangeListener(changeListener);
   }

   /**
    * Internal helper class to present date intervals.
    */
   private static final class IntervalWrapper
   {

      /**
       * Time frame this entry stands for; it alone decides equality and hash.
       */
      private final DateIntervalEnum m_Interval;

      public IntervalWrapper(DateIntervalEnum interval)
      {
         m_Interval = interval;
      }

      @Override
      public String toString()
      {
         // Label shown in the time frame combo box.
         return m_Interval.getTimeframeTranslation();
      }

      public DateIntervalEnum getInterval()
      {
         return m_Interval;
      }

      /**
       * Equal when both wrap the same DateIntervalEnum, which lets readSettings select an entry
       * with a freshly built wrapper.
       */
      @Override
      public boolean equals(Object o)
      {
         if (o == this)
         {
            return true;
         }
         if (!(o instanceof IntervalWrapper))
         {
            return false;
         }
         IntervalWrapper other = (IntervalWrapper) o;
         return m_Interval.equals(other.m_Interval);
      }

      @Override
      public int hashCode()
      {
         // Built only from the wrapped interval, consistent with equals.
         int hash = 7;
         hash = 37 * hash + (this.m_Interval != null ? this.m_Interval.hashCode() : 0);
         return hash;
      }
   }

   /**
    * Entry of a range combo box: a period scale within a time frame, marked as belonging to the
    * earlier or the later list.
    */
   private static final class PeriodsWrapper
   {

      private final DateIntervalEnum m_Interval;
      private final PeriodScaleEnum m_Period;
      /**
       * Marks earlier-list entries; it feeds both the label and equals.
       */
      private final boolean m_isEarlier;

      public PeriodsWrapper(DateIntervalEnum interval, PeriodScaleEnum p, boolean earlier)
      {
         m_Interval = interval;
         m_Period = p;
         m_isEarlier = earlier;
      }

      @Override
      public String toString()
      {
         // The label comes from the time frame, which receives both the period and the earlier
         // flag.
         return m_Interval.getTimerangeTranslation(m_Period, m_isEarlier);
      }

      public PeriodScaleEnum getPeriod()
      {
         return m_Period;
      }

      public DateIntervalEnum getInterval()
      {
         return m_Interval;
      }

      /**
       * All three fields must match, so a lookup must use the same time frame, period and earlier
       * flag that the list entry was built with.
       */
      @Override
      public boolean equals(Object o)
      {
         if (o == this)
         {
            return true;
         }
         if (!(o instanceof PeriodsWrapper))
         {
            return false;
         }
         PeriodsWrapper other = (PeriodsWrapper) o;
         boolean equ = m_Interval.equals(other.m_Interval);
         equ &= m_Period.equals(other.m_Period);
         equ &= m_isEarlier == other.m_isEarlier;
         return equ;
      }

      @Override
      public int hashCode()
      {
         // Combines the same three fields as equals, so equal wrappers share a hash.
         int hash = 5;
         hash = 89 * hash + (this.m_Interval != null ? this.m_Interval.hashCode() : 0);
         hash = 89 * hash + (this.m_Period != null ? this.m_Period.hashCode() : 0);
         hash = 89 * hash + (this.m_isEarlier ? 1 : 0);
         return hash;
      }
   }
}
