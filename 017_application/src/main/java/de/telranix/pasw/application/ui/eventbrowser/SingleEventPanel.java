/*
 * Shows one event as a header of labels (start time, type, input) and a button, beside a Graph
 * that plots the event through a SimpleEventPainter on a left voltage axis and a right current
 * axis. The constructor builds the components, fills the captions and creates the two axes once.
 * Each setEvent call clears the graph's painters, hands the same axes to its axes manager,
 * installs a new painter and its mouse modifier, and refills the labels. The button passes the
 * event last set to the project's graph service.
 */
package de.telranix.pasw.application.ui.eventbrowser;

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
import de.telranix.pasw.application.ui.graph.painter.SimpleEventPainter;
import de.telranix.pasw.database.values.Event;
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

/**
 * A panel of the event browser: the head data of one event (time, type, input) beside a graph of
 * its start sequences.
 */
public class SingleEventPanel extends JPanel implements ITelranixPanel {

    /**
     * Both axes are built once per panel and reused on every setEvent call.
     */
    private final IAxis m_VoltageAxis;
    private final IAxis m_CurrentAxis;
    private final Project m_Project;
    /**
     * Null until the first setEvent call; the button handler reads it and does nothing while it is
     * null.
     */
    private Event m_Event = null;

    private JButton btnShowAsGraph;
    private Graph graph;
    private JLabel lbInput;
    private JLabel lbInputLabel;
    private JLabel lbTime;
    private JLabel lbTimeLabel;
    private JLabel lbType;
    private JLabel lbTypeLabel;

    /**
     * initComponents must run before updateLanguage, which writes the captions into the labels and
     * button that initComponents creates.
     */
    public SingleEventPanel(Project project) {
        m_Project = project;
        initComponents();
        updateLanguage();
        m_VoltageAxis = new DoubleAxis(AxisOrientation.Left, "V", 0);
        m_CurrentAxis = new DoubleAxis(AxisOrientation.Right, "A", 0);
        // The current axis is registered as following the voltage axis; both then start on the
        // range -1 to 1.
        m_VoltageAxis.addFollowingAxis(m_CurrentAxis);
        m_VoltageAxis.scaleAxis(-1, 1);
        m_CurrentAxis.scaleAxis(-1, 1);
    }

    /**
     * Replaces the painter of the graph with one for the given event and refreshes the labels.
     */
    public void setEvent(Event event) {
        m_Event = event;
        // The painters are copied to an array first, so removing them does not change the
        // collection being walked.
        IPainter[] painters = graph.getPainters().toArray(new IPainter[0]);
        IGraphManager graphManager = graph.getManager();
        IAxesManager axesManager = graphManager.getAxesManager();
        // Every painter goes, including the one from an earlier call, so only the new event is
        // drawn.
        for (int i = 0; i < painters.length; i++) {
            graphManager.removePainter(painters[i]);
        }
        axesManager.addXAxis(m_VoltageAxis);
        axesManager.addXAxis(m_CurrentAxis);
        // The painter draws against the two axis objects made in the constructor, so each event
        // reuses the same axis setup.
        SimpleEventPainter simpleEventPainter = new SimpleEventPainter(m_Project, event, m_VoltageAxis, m_CurrentAxis);
        graphManager.addPainter(simpleEventPainter);
        // The graph's mouse handling is taken from the new painter, replacing that of the previous
        // event.
        graph.setMouseModifier(simpleEventPainter.getMouseModifier());
        // The event type and input serve as resource keys for the label texts; the event must not
        // be null, as its getters are called here.
        lbType.setText(ResourceTool.getResource(event.getEventType()));
        lbInput.setText(ResourceTool.getResource(event.getInput()));
        lbTime.setText(DateScaleEnum.Milli.formatRemainigValue(event.getStartTime()));
    }

    /**
     * The header goes to the line start of the BorderLayout and the graph to the center, where it
     * takes the remaining space.
     */
    private void initComponents() {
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

        btnShowAsGraph.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnShowAsGraphActionPerformed(evt);
            }
        });

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setAutoCreateGaps(true);
        headerPanelLayout.setAutoCreateContainerGaps(true);
        // Horizontally the captions form one column and the values a second one that grows from 90
        // pixels, with the button spanning both below them.
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimeLabel)
                    .addComponent(lbTypeLabel)
                    .addComponent(lbInputLabel))
                .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbTime, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                    .addComponent(lbType, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                    .addComponent(lbInput, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)))
            .addComponent(btnShowAsGraph, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );
        // Vertically each caption sits on the baseline of its value, one row per pair, and the
        // button follows as the last row.
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createSequentialGroup()
            .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbTimeLabel)
                .addComponent(lbTime))
            .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbTypeLabel)
                .addComponent(lbType))
            .addGroup(headerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbInputLabel)
                .addComponent(lbInput))
            .addComponent(btnShowAsGraph)
        );

        add(headerPanel, BorderLayout.LINE_START);
        add(graph, BorderLayout.CENTER);
    }

    /**
     * Nothing happens before setEvent or when the project has no graph service.
     */
    private void btnShowAsGraphActionPerformed(ActionEvent evt) {
        IGraphService service = m_Project.getGraphService();
        if (service != null && m_Event != null) {
            service.showEvent(m_Event, true);
        }
    }

    /**
     * Wheel listeners go to the graph, so wheel events over the plot reach the browser.
     */
    @Override
    public void addMouseWheelListener(MouseWheelListener listener) {
        graph.addMouseWheelListener(listener);
    }

    @Override
    public void updateLanguage() {
        lbTimeLabel.setText(ResourceTool.getResource("Transient.Time"));
        lbTypeLabel.setText(ResourceTool.getResource("Transient.Type"));
        lbInputLabel.setText(ResourceTool.getResource("Transient.Input"));
        btnShowAsGraph.setText(ResourceTool.getResource("SingleTransientPanel.ShowAsGraph"));
    }

    @Override
    public String getTitle() {
        return "";
    }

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
