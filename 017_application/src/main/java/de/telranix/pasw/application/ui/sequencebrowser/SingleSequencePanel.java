/*
 * Shows the details of one sequence as a column of labels beside a graph that plots the sequence
 * against a voltage axis and a current axis. The constructor builds the widgets and creates both
 * axes once, so every later sequence reuses them. setSequence clears the graph's old painters,
 * registers the axes, adds a painter for the new sequence and fills the labels. Only after that is
 * the button enabled. The button hands the stored sequence to the project's graph service.
 */
package de.telranix.pasw.application.ui.sequencebrowser;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.IAxesManager;
import de.telranix.pasw.application.ui.graph.IGraphManager;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.axis.DoubleAxis;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.SimpleSequencePainter;
import de.telranix.pasw.database.values.SequenceID;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 *
 * Shows information about one sequence.
 * 
 */
public class SingleSequencePanel extends javax.swing.JPanel implements ITelranixPanel 
{
    /**
     * Passed to every painter this panel creates, and asked for the graph service when the button
     * is pressed.
     */
    private final Project     m_Project;
    private final IAxis       m_VoltageAxis;
    private final IAxis       m_CurrentAxis;
    /**
     * Null until the first setSequence call; the button stays disabled until then, so the click
     * handler never sees it unset.
     */
    private SequenceID        m_SequenceID;
    
    /** 
     * Creates new form SingleSequencePanel 
     */
    public SingleSequencePanel(Project project) 
    {
        this.m_Project = project;
        
        initComponents();
        // Disabled here because the click handler passes m_SequenceID on, and that field is still
        // null at this point.
        btnShowAsGraph.setEnabled(false);
        
        // The axes are built once and shared by every setSequence call, so any state they hold
        // carries over from one sequence to the next.
        m_VoltageAxis = new DoubleAxis(AxisOrientation.Left, "V", 0);
        m_CurrentAxis = new DoubleAxis(AxisOrientation.Right, "A", 0);
        m_VoltageAxis.addFollowingAxis(m_CurrentAxis);
        
        // Both axes start with the range -1 to 1 until something rescales them.
        m_VoltageAxis.scaleAxis(-1, 1);
        m_CurrentAxis.scaleAxis(-1, 1);
        
        this.updateLanguage();
    }

    /**
     * Sets the sequence the panel shows.
     * 
     * @param sequenceID The sequence to show.
     */
    public void setSequence(final SequenceID sequenceID)
    {
        this.m_SequenceID = sequenceID;

        // REMOVE EXISTING PAINTERS            
        final IPainter[] painters = graph.getPainters().toArray(new IPainter[0]);
        final IGraphManager graphMgmt = graph.getManager();
        
        final IAxesManager axesMgmt = graphMgmt.getAxesManager();

        for (int i = 0; i < painters.length; i++)
        {
            graphMgmt.removePainter(painters[i]);
        }

        
        // The axes are registered before the painter that draws against them is added.
        axesMgmt.addXAxis(m_VoltageAxis);
        axesMgmt.addXAxis(m_CurrentAxis);

        final SimpleSequencePainter painter
                = new SimpleSequencePainter(m_Project, sequenceID, m_VoltageAxis, m_CurrentAxis);
        graphMgmt.addPainter(painter);
        
        // The graph takes its mouse handling from the new painter, so the previous sequence's
        // handler no longer applies.
        graph.setMouseModifier(painter.getMouseModifier());
        
        // FILL Fields
        lbTime.setText(DateScaleEnum.Milli.formatRemainigValue(m_SequenceID.getStartTime()));
         
        // Pretrigger samples divided by the sample rate give seconds, and times 1e9 give
        // nanoseconds, added to the start time. Example: 500 samples at 1000 per second are 0.5 s,
        // so 500,000,000 is added. The double casts keep the division from being integer division.
        final double trigger 
                = (double)m_SequenceID.getStartTime()
                  + ((double)m_SequenceID.getPretrigger() / m_SequenceID.getSampleRate() * 1e9);
        
        // The cast back to long drops any fraction of the computed trigger time.
        lbTrigger.setText(DateScaleEnum.Milli.formatRemainigValue((long)trigger));
        
        // The duration is the difference of end and start time, in the same unit as the sequence
        // times.
        final long time = m_SequenceID.getEndTime() - m_SequenceID.getStartTime();

        lbDuration.setText(DateScaleEnum.formatlengthString(time));
        
        // The sequence type and the reason are both used as resource keys, so the labels show
        // their localized text.
        lbType.setText(ResourceTool.getResource(m_SequenceID.getSequenceType()));
        
        lbSequenceReason.setText(ResourceTool.getResource(m_SequenceID.getReason()));
        
        lbValueType.setText(m_SequenceID.getValueType().toString());
        
        // Enabled only after every label has been filled, so the button always refers to the
        // sequence shown.
        btnShowAsGraph.setEnabled(true);
    }
    
    @Override
    public void addMouseWheelListener(final MouseWheelListener listener)
    {
        // Wheel listeners go to the graph rather than to this panel, so scrolling over the plot
        // reaches them.
        graph.addMouseWheelListener(listener);
    }
    
    @Override
    public void updateLanguage()
    {
        // Replaces the placeholder texts set in initComponents. It runs at the end of the
        // constructor, so the labels must already exist.
        lbTimeLabel.setText(ResourceTool.getResource("SingleSequencePanel.Time"));
        lbDurationLabel.setText(ResourceTool.getResource("SingleSequencePanel.IntervalLength"));
        lbTriggerLabel.setText(ResourceTool.getResource("SingleSequencePanel.Trigger"));
        lbTypeLabel.setText(ResourceTool.getResource("SingleSequencePanel.SequenceType"));
        lbSequenceReasonLabel.setText(ResourceTool.getResource("SingleSequencePanel.SequenceReason"));
        lbValueTypeLabel.setText(ResourceTool.getResource("SingleSequencePanel.ValueType"));
        btnShowAsGraph.setText(ResourceTool.getResource("SingleSequencePanel.ShowAsGraph"));
    }

    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public DialogAction getOKAction()
    {
        // This panel offers no OK, cancel or help entry; these getters return null.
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
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        // jPanel3 holds the label pairs and the button and sits on the leading side; the graph
        // fills the center of the panel.
        final JPanel jPanel3 = new JPanel();
        lbType = new JLabel();
        lbTime = new JLabel();
        lbTimeLabel = new JLabel();
        lbTypeLabel = new JLabel();
        lbSequenceReasonLabel = new JLabel();
        lbSequenceReason = new JLabel();
        lbValueTypeLabel = new JLabel();
        lbValueType = new JLabel();
        btnShowAsGraph = new JButton();
        lbDurationLabel = new JLabel();
        lbDuration = new JLabel();
        lbTrigger = new JLabel();
        lbTriggerLabel = new JLabel();
        graph = new Graph();

        setLayout(new BorderLayout());

        // These placeholder texts are overwritten: the value labels by setSequence and the caption
        // labels by updateLanguage.
        lbType.setText("jLabel4");

        lbTime.setText("jLabel2");

        lbTimeLabel.setText("Time:");

        lbTypeLabel.setText("Type:");

        lbSequenceReasonLabel.setText("Min:");

        lbSequenceReason.setText("jLabel2");

        lbValueTypeLabel.setText("Avg:");

        lbValueType.setText("jLabel4");

        btnShowAsGraph.setText("Als Graph zeigen");
        // The listener only forwards to btnShowAsGraphActionPerformed.
        btnShowAsGraph.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnShowAsGraphActionPerformed(evt);
            }
        });

        lbDurationLabel.setText("jLabel1");

        lbDuration.setText("jLabel2");

        lbTrigger.setText("jLabel2");

        lbTriggerLabel.setText("Trigger");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Horizontally there are three rows. A caption column sits beside a stretchable value
        // column starting at 89 pixels. The value type caption stands alone, indented by 12. The
        // button has a row of its own.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbTimeLabel, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                .addComponent(lbDurationLabel)
                .addComponent(lbTriggerLabel)
                .addComponent(lbTypeLabel)
                .addComponent(lbSequenceReasonLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbTime, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addComponent(lbDuration, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addComponent(lbTrigger, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addComponent(lbType, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addComponent(lbSequenceReason, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addComponent(lbValueType, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                .addContainerGap())
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(lbValueTypeLabel, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addContainerGap(112, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnShowAsGraph)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Vertically each caption and value pair is aligned on the baseline, in the order time,
        // duration, trigger, type, reason and value type. A stretchable gap then pushes the button
        // to the bottom.
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbTimeLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbDurationLabel)
                .addComponent(lbDuration))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbTriggerLabel)
                .addComponent(lbTrigger))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbTypeLabel)
                .addComponent(lbType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbSequenceReasonLabel)
                .addComponent(lbSequenceReason))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbValueTypeLabel)
                .addComponent(lbValueType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addComponent(btnShowAsGraph)
                .addContainerGap())
                );

        // LINE_START keeps the details column at its preferred width, and the CENTER graph takes
        // the remaining space.
        add(jPanel3, BorderLayout.LINE_START);

        // The graph's layout holds only a gap, which gives it a preferred size of 236 by 182 that
        // can grow without limit.
        GroupLayout graphLayout = new GroupLayout(graph);
        graph.setLayout(graphLayout);
        graphLayout.setHorizontalGroup(
                graphLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 236, Short.MAX_VALUE)
                );
        graphLayout.setVerticalGroup(
                graphLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 182, Short.MAX_VALUE)
                );

        add(graph, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnShowAsGraphActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnShowAsGraphActionPerformed
    {//GEN-HEADEREND:event_btnShowAsGraphActionPerformed
        // If the project has no graph service, the click does nothing.
        final IGraphService graphService = m_Project.getGraphService();
        if (graphService != null)
        {
            graphService.showSequence(m_SequenceID, true);
        }
        
    }//GEN-LAST:event_btnShowAsGraphActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnShowAsGraph;
    /**
     * The graph whose painters and axes setSequence replaces on each call.
     */
    private Graph graph;
    private JLabel lbDuration;
    private JLabel lbDurationLabel;
    private JLabel lbSequenceReason;
    private JLabel lbSequenceReasonLabel;
    private JLabel lbTime;
    private JLabel lbTimeLabel;
    private JLabel lbTrigger;
    private JLabel lbTriggerLabel;
    private JLabel lbType;
    private JLabel lbTypeLabel;
    private JLabel lbValueType;
    private JLabel lbValueTypeLabel;
    // End of variables declaration//GEN-END:variables
}
