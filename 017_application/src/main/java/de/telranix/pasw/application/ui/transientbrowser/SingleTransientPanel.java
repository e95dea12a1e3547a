/*
 * Shows one Transient: a header on the left with its time, type and input, a button that passes it
 * to the project's graph service, and a Graph in the centre where a SimpleTransientPainter draws
 * it against a voltage axis on the left and a current axis on the right. The constructor builds
 * the components, localizes the static labels, then creates both axes. Nothing about a transient
 * is shown until setTransient is called. Each later call replaces the painter and label texts, and
 * the same Transient is kept for the button.
 */
package de.telranix.pasw.application.ui.transientbrowser;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.IAxesManager;
import de.telranix.pasw.application.ui.graph.IGraphManager;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.axis.DoubleAxis;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.SimpleTransientPainter;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;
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
 * A panel, which contains a Transient-Transformation Graphic
 */
public class SingleTransientPanel extends JPanel implements ITelranixPanel {

    /**
     * Unit "V", placed left, centered on zero. The current axis below is the same kind of axis
     * with unit "A", placed right, and is registered as a following axis of this one.
     */
    private final IAxis m_VoltageAxis;
    private final IAxis m_CurrentAxis;
    private final Project m_Project;
    private Transient m_Transient = null;

    /**
     * initComponents must run before updateLanguage, because updateLanguage writes into the labels
     * it creates. Both axes start with the symmetric range -1 to 1.
     */
    public SingleTransientPanel(Project project) {
        m_Project = project;
        initComponents();
        updateLanguage();
        m_VoltageAxis = new DoubleAxis(AxisOrientation.Left, "V", 0);
        m_CurrentAxis = new DoubleAxis(AxisOrientation.Right, "A", 0);
        m_VoltageAxis.setCenterZero(true);
        m_VoltageAxis.addFollowingAxis(m_CurrentAxis);
        m_CurrentAxis.setCenterZero(true);

        m_VoltageAxis.scaleAxis(-1, 1);
        m_CurrentAxis.scaleAxis(-1, 1);
    }

    /**
     * Requires a non-null argument, since transientValue.getValueType() is dereferenced. Every
     * call clears all painters, adds both axes to the axes manager again, and installs a new
     * painter bound to this transient and the two axes. The graph's mouse modifier is taken from
     * that painter. The three value labels are then rewritten from the transient.
     */
    public void setTransient(Transient transientValue) {
        m_Transient = transientValue;
        // The painters are copied into an array first, so the loop never walks a collection that
        // removePainter may change.
        IPainter[] painters = graph.getPainters().toArray(new IPainter[0]);
        IGraphManager graphManager = graph.getManager();
        IAxesManager axesManager = graphManager.getAxesManager();
        for(int i = 0; i < painters.length; i++) {
            graphManager.removePainter(painters[i]);
        }
        axesManager.addXAxis(m_VoltageAxis);
        axesManager.addXAxis(m_CurrentAxis);
        SimpleTransientPainter simpleTransientPainter = new SimpleTransientPainter(m_Project, transientValue, m_VoltageAxis, m_CurrentAxis);
        graphManager.addPainter(simpleTransientPainter);
        graph.setMouseModifier(simpleTransientPainter.getMouseModifier());
        ValueType type = ValueModelConverter.toDevice(transientValue.getValueType());
        // Joins the short resource text of the value type's value and of its type with a single
        // space.
        String input = String.format("%s %s", ResourceTool.getResourceShort(type.getValue()), ResourceTool.getResourceShort(type.getType()));
        lbInput.setText(input);
        lbType.setText(ResourceTool.getResource(transientValue.getType()));
        // The start time is formatted by the millisecond date scale.
        lbTime.setText(DateScaleEnum.Milli.formatRemainigValue(transientValue.getStartTime()));
    }

    /**
     * The header sits at LINE_START and the graph fills CENTER. The placeholder texts set here are
     * replaced by updateLanguage in the constructor, and by setTransient for the three value
     * labels.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        JPanel headerPanel = new JPanel();
        lbTimeLabel = new JLabel();
        lbTime = new JLabel();
        lbTypeLabel = new JLabel();
        lbType = new JLabel();
        lbInputLabel = new JLabel();
        lbInput = new JLabel();
        btnShowAsGraph = new JButton();
        graph = new Graph();

        setLayout(new BorderLayout());

        lbTimeLabel.setText("Time:");

        lbTime.setText("jLabel2");

        lbTypeLabel.setText("Type:");

        lbType.setText("jLabel4");

        lbInputLabel.setText("Input:");

        lbInput.setText("jLabel6");

        btnShowAsGraph.setText("Als Graph zeigen");
        btnShowAsGraph.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnShowAsGraphActionPerformed(evt);
            }
        });

        // Horizontally: a column of captions, a fixed 12 pixel gap, then a value column that can
        // stretch, with the button on its own row.
        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, headerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(headerPanelLayout.createSequentialGroup()
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbTimeLabel)
                            .addComponent(lbTypeLabel)
                            .addComponent(lbInputLabel))
                        .addGap(12, 12, 12)
                        .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbTime, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .addComponent(lbType, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .addComponent(lbInput, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)))
                    .addGroup(headerPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(btnShowAsGraph, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically: three baseline-aligned caption/value rows, then the button, then a
        // stretchable gap of at least 206 pixels that keeps everything at the top.
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeLabel)
                    .addComponent(lbTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTypeLabel)
                    .addComponent(lbType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbInputLabel)
                    .addComponent(lbInput))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnShowAsGraph)
                .addContainerGap(206, Short.MAX_VALUE))
        );

        add(headerPanel, BorderLayout.LINE_START);

        // Empty gaps give the graph a minimum of 0 and a preferred size of 248 by 300, and let it
        // grow without bound.
        GroupLayout graphLayout = new GroupLayout(graph);
        graph.setLayout(graphLayout);
        graphLayout.setHorizontalGroup(
            graphLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 248, Short.MAX_VALUE)
        );
        graphLayout.setVerticalGroup(
            graphLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        add(graph, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * m_Transient stays null until setTransient has been called. Nothing happens before that, or
     * when the project has no graph service.
     */
    private void btnShowAsGraphActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnShowAsGraphActionPerformed
        IGraphService service = m_Project.getGraphService();
        if (service != null && m_Transient != null) {
            // The service receives the same Transient object last passed to setTransient.
            service.showTransient(m_Transient, true);
        }
    }//GEN-LAST:event_btnShowAsGraphActionPerformed

    /**
     * Wheel listeners are registered only on the graph, not on this panel, so they fire for wheel
     * events over the graph area.
     */
    @Override
    public void addMouseWheelListener(MouseWheelListener listener) {
        graph.addMouseWheelListener(listener);
    }


    /**
     * Only the captions and the button are localized here. The value labels get their text in
     * setTransient.
     */
    @Override
    public void updateLanguage() {
        lbTimeLabel.setText(ResourceTool.getResource("Transient.Time"));
        lbTypeLabel.setText(ResourceTool.getResource("Transient.Type"));
        lbInputLabel.setText(ResourceTool.getResource("Transient.Input"));
        btnShowAsGraph.setText(ResourceTool.getResource("SingleTransientPanel.ShowAsGraph"));
    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">//GEN-BEGIN:variables
    private JButton btnShowAsGraph;
    private Graph graph;
    private JLabel lbInput;
    private JLabel lbInputLabel;
    private JLabel lbTime;
    private JLabel lbTimeLabel;
    private JLabel lbType;
    private JLabel lbTypeLabel;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * The panel has no title, no dialog actions and no help ID; every getter returns an empty
     * string or null.
     */
    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

}
