/*
 * Shows the minimum, average, maximum, percent, start and end time of a StatisticValueList, and
 * draws the chosen statistic into a graph supplied from outside. initPanel must provide the graph
 * before values arrive, because each refresh empties and refills m_Graph. setValues stores the
 * list, applies the variant selected in the combo box and refreshes. Changing either combo box
 * refreshes again once a list is set. Each refresh clears all painters, creates an adder from the
 * class the selected StatisticType names, gives it the project and the list, and adds it to the
 * graph.
 */
package de.telranix.pasw.application.ui.statistic;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.IGraphControlPanel;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TooltipListCellRenderer;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * The panel for the state of the statistics
 * 
 */
public class StatisticControlPanel extends JPanel implements ITelranixPanel,  IGraphControlPanel
{
    /**
     * Written by both setProject and initPanel; whichever is called last wins.
     */
    private Project                     m_Project = null;
    /**
     * Null until setValues; both combo box handlers check it before refreshing.
     */
    private StatisticValueList          m_ValueList = null;
    /**
     * Set only in initPanel; emptyGraph and updateValues dereference it, so initPanel must come
     * first.
     */
    private Graph                       m_Graph;
      
    /**
     * Creates new form StatisticControlPanel
     */
    public StatisticControlPanel()
    {
        // initComponents installs placeholder string models, which the enum models below replace.
        this.initComponents();
        
        // Set combo box models
        DefaultComboBoxModel varModel 
                = new DefaultComboBoxModel(StatisticValueList.Variant.values());
        cobVariant.setModel(varModel);
        cobVariant.setRenderer(new TooltipListCellRenderer());
        
        DefaultComboBoxModel typeModel 
                = new DefaultComboBoxModel(StatisticType.values());
        // The first statistic type is selected by default, so updateValues finds a non-null type
        // unless StatisticType is empty.
        cobStatistic.setModel(typeModel);
        cobStatistic.setRenderer(new TooltipListCellRenderer());

        this.updateLanguage();
    }
    
    /**
     * Sets the project this panel shows the statistic for.
     * 
     * @param project The project
     */
    public void setProject(Project project)
    {
        this.m_Project = project;
        
        // The listener is bound to the project passed here; setDropTarget replaces any drop target
        // set earlier.
        final StatisticDropTarget listener = new StatisticDropTarget(m_Project, this);
        
        // SETUP DROP TARGET
        this.setDropTarget(new DropTarget(this, listener));
    }
       
    /**
     * Sets the list of values the statistic is based on.
     * 
     * @param valueList The value list.
     */
    public void setValues(final StatisticValueList valueList)
    {
        this.m_ValueList = valueList;
        // The selected variant is applied before any value is read, so the labels match the combo
        // box. A null list fails here.
        m_ValueList.setVariant((StatisticValueList.Variant)cobVariant.getSelectedItem());
        
        // The refresh also redraws the graph, so initPanel must already have run.
        this.updateValues();
    }
    
    /**
     * Empties the graph if this panel will close.
     */
    public void close()
    {
        // Clearing the painters keeps the shared graph from drawing this panel's statistic after
        // it closes.
        this.emptyGraph();
    }

    /**
     * Removes all painters from the graph.
     */
    private void emptyGraph()
    {
        // REMOVE EXISTING PAINTERS
        final IPainter[] painters = new IPainter[m_Graph.getPainters().size()];
        
        for (IPainter painter : m_Graph.getPainters().toArray(painters))
        {
            m_Graph.getManager().removePainter(painter);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        cobStatistic = new JComboBox<>();
        cobVariant = new JComboBox<>();
        lbMin = new JLabel();
        lbAvg = new JLabel();
        lbMax = new JLabel();
        lbPercent = new JLabel();
        lbMinVal = new JLabel();
        lbAvgVal = new JLabel();
        lbMaxVal = new JLabel();
        lbPercentVal = new JLabel();
        lbValueRange = new JLabel();
        lbStart = new JLabel();
        lbStartDate = new JLabel();
        lbStartTime = new JLabel();
        lbEnd = new JLabel();
        lbEndDate = new JLabel();
        lbEndTime = new JLabel();

        // The string models set here are replaced with enum models in the constructor.
        cobStatistic.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobStatistic.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobStatisticActionPerformed(evt);
            }
        });

        cobVariant.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobVariant.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobVariantActionPerformed(evt);
            }
        });

        // The caption texts are replaced by updateLanguage, and the "--" values stay until
        // updateValues fills them.
        lbMin.setText("Min:");

        lbAvg.setText("Avg:");

        lbMax.setText("Max:");

        lbPercent.setText("Percent:");

        lbMinVal.setText("--");

        lbAvgVal.setText("--");

        lbMaxVal.setText("--");

        lbPercentVal.setText("--");

        lbValueRange.setText("jLabel1");

        lbStart.setText("Start:");

        lbStartDate.setText("--              ");

        lbStartTime.setText("--");

        lbEnd.setText("End:");

        lbEndDate.setText("--");

        lbEndTime.setText("--");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally a caption column sits beside a value column whose four numeric labels
        // stretch from 64 pixels. The value range label is indented by 12, and both combo boxes
        // stretch from 117 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(lbMin)
                .addComponent(lbAvg)
                .addComponent(lbMax)
                .addComponent(lbPercent)
                .addComponent(lbStart)
                .addComponent(lbEnd))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(lbEndTime)
                .addComponent(lbEndDate)
                .addComponent(lbStartTime)
                .addComponent(lbStartDate)
                .addComponent(lbPercentVal, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addComponent(lbMaxVal, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addComponent(lbAvgVal, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addComponent(lbMinVal, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(lbValueRange))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cobVariant, 0, 117, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cobStatistic, 0, 117, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Vertically the order is: statistic combo, value range label, variant combo, then the
        // min, avg, max and percent rows. The start date row follows with its time below it, then
        // the end date row with its time below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cobStatistic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lbValueRange)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cobVariant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbMin)
                .addComponent(lbMinVal))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbAvg)
                .addComponent(lbAvgVal))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbMax)
                .addComponent(lbMaxVal))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbPercent)
                .addComponent(lbPercentVal))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbStart)
                .addComponent(lbStartDate))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lbStartTime)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lbEnd)
                .addComponent(lbEndDate))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lbEndTime)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    
    /**
     * Occurs the variant combo box state changed. Invokes the updateValues() method.
     * 
     * @param evt the event that characterizes the action.
     */
    private void cobVariantActionPerformed(ActionEvent evt)//GEN-FIRST:event_cobVariantActionPerformed
    {//GEN-HEADEREND:event_cobVariantActionPerformed

        // The tooltip is updated even before a value list exists; only the recalculation waits for
        // one.
        final StatisticValueList.Variant variantType = (StatisticValueList.Variant) cobVariant.getSelectedItem();
        cobVariant.setToolTipText(variantType.toString());
        
        // Without a value list, a variant change only updates the tooltip; setValues applies the
        // choice later.
        if (m_ValueList != null)
        {
            m_ValueList.setVariant(variantType);
            updateValues();
        }
        
    }//GEN-LAST:event_cobVariantActionPerformed

    /**
     * Occurs the statistic combo box state changed. Invokes the updateValues() method.
     * 
     * @param evt the event that characterizes the action.
     */
    private void cobStatisticActionPerformed(ActionEvent evt)//GEN-FIRST:event_cobStatisticActionPerformed
    {//GEN-HEADEREND:event_cobStatisticActionPerformed

        // A new statistic type changes only the drawn painter; the label values come from the same
        // list.
        if (m_ValueList != null)
        {
            updateValues();
        }
        
    }//GEN-LAST:event_cobStatisticActionPerformed

    @Override
    public void updateLanguage()
    {
        lbAvg.setText(ResourceTool.getResource("PASW.EventArea.AvgValue"));
        lbMin.setText(ResourceTool.getResource("PASW.EventArea.MinValue"));
        lbMax.setText(ResourceTool.getResource("PASW.EventArea.MaxValue"));
        // Unlike the other captions, the percent text gets its colon appended here.
        lbPercent.setText(ResourceTool.getResource("PASW.Percent")+":");
        lbValueRange.setText(ResourceTool.getResource("PASW.ValueRange"));
        lbStart.setText(ResourceTool.getResource("PASW.EventArea.StartTime"));
        lbEnd.setText(ResourceTool.getResource("PASW.EventArea.EndTime"));
    }
    
    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }  

    /*
     * Shows the statistic values
     */
    private void updateValues()
    {
        // "%04.2f" gives two decimals and pads with zeros to at least four characters, and the
        // unit follows with no space. Example: 0.5 with unit V gives "0.50V". String.format uses
        // the default locale, so the decimal separator may be a comma.
        lbMinVal.setText(String.format("%04.2f", m_ValueList.getMin()) + m_ValueList.getValueType().getUnit());
        lbMaxVal.setText(String.format("%04.2f", m_ValueList.getMax()) + m_ValueList.getValueType().getUnit());
        lbAvgVal.setText(String.format("%04.2f", m_ValueList.getAvg()) + m_ValueList.getValueType().getUnit());
        // "%03.1f%%" gives one decimal and a literal percent sign. Example: 42.345 gives "42.3%",
        // and 5 gives "5.0%".
        lbPercentVal.setText(String.format("%03.1f%%", m_ValueList.getPercent()));

        final long startTime = m_ValueList.getStartTime();
        final long endTime = m_ValueList.getEndTime();

        // A short time format in the default locale, switched to the display time zone, so start
        // and end times are shown as wall-clock times there.
        final DateFormat format = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, Locale.getDefault());
        format.setTimeZone(Global.getDisplayTimeZone());
        lbStartDate.setText(DateScaleEnum.Day.formatRemainigValue(startTime));
        // The list's times are divided by 1,000,000 to get the milliseconds Date expects. Example:
        // 1,500,000,000 becomes 1500 ms. The date part comes from DateScaleEnum.Day instead.
        lbStartTime.setText(format.format(new Date(startTime / 1000000)));

        lbEndDate.setText(DateScaleEnum.Day.formatRemainigValue(endTime));
        lbEndTime.setText(format.format(new Date(endTime / 1000000)));

        // The old painters are removed first, so only the currently selected statistic is drawn.
        emptyGraph();
        final StatisticType type = ((StatisticType) cobStatistic.getSelectedItem());
        
        if (type != null)
        {
            try
            {
                // The adder is created through its class's no-argument constructor and cast to
                // IStatisticPainterAdder. If creating or casting throws, the empty catch ignores
                // it and the graph stays empty after the emptyGraph call above.
                final IStatisticPainterAdder adder = (IStatisticPainterAdder) type.getAdderClass().newInstance();
                adder.setProject(m_Project);
                adder.setValueList(m_ValueList);
                // The adder itself is what the graph manager receives as the painter.
                m_Graph.getManager().addPainter(adder);
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public void initPanel(Project project, Graph graph)
    {
        // Stores the graph that updateValues and emptyGraph need, and replaces any project set
        // earlier through setProject.
        m_Graph = graph;
        m_Project = project;
        
        // The graph gets a zoom mouse modifier, replacing whatever modifier it had.
        m_Graph.setMouseModifier(new ZoomMouseModifier(graph));
    }

    @Override
    public JComponent getPanel()
    {
        return this;
    }

    @Override
    public DropTargetListener getDropTargetListener()
    {
        // Each call builds a new listener, bound to the project held at that moment.
        return new StatisticDropTarget(m_Project, this);
    }

    /**
     * Property changes are ignored by this panel.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cobStatistic;
    /**
     * After the constructor this holds StatisticValueList.Variant values, and cobStatistic holds
     * StatisticType values; the handlers cast their selections accordingly.
     */
    private JComboBox cobVariant;
    private JLabel lbAvg;
    private JLabel lbAvgVal;
    private JLabel lbEnd;
    private JLabel lbEndDate;
    private JLabel lbEndTime;
    private JLabel lbMax;
    private JLabel lbMaxVal;
    private JLabel lbMin;
    private JLabel lbMinVal;
    private JLabel lbPercent;
    private JLabel lbPercentVal;
    private JLabel lbStart;
    private JLabel lbStartDate;
    private JLabel lbStartTime;
    private JLabel lbValueRange;
    // End of variables declaration//GEN-END:variables




}
