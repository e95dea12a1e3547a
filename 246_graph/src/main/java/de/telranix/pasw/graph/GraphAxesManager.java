package de.telranix.pasw.graph;

import de.telranix.pasw.graph.axis.AxisEditPanelFactory;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.axis.editpanels.IAxisEditPanel;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.painter.IPainter;

import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * Manager of all X- and Y-axes of the {@link Graph}.<br/>
 *
 *
 */
public class GraphAxesManager implements IAxesManager {
    /** list with all the X-axes */
    private final List<IAxis> m_AxesX= new CopyOnWriteArrayList<>();
    /** Y-axis */
    private IAxis m_AxisY= null;
    /** Property support from the graph */
    private final PropertyChangeSupport m_PropertySupport;
    /** Source {@link Graph} */
    private final Graph m_Graph;

    /**
     * Create a new instance
     *
     * @param graph
     *        - source {@link Graph}
     * @param pcSup
     *        - the {@link PropertyChangeSupport} of the <b>graph</b>
     *
     */
    public GraphAxesManager(final Graph graph, final PropertyChangeSupport pcSup) {
        // The graph's PropertyChangeSupport is shared, so "GRAPH_AXES" events reach the graph's
        // own listeners.
        m_PropertySupport= pcSup;
        m_Graph= graph;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IAxis getXAxis(final IAxisConfig config) {
        int newXAxesSize;
        IAxis result;

        synchronized (this) {
            result= findXAxis(config);
            // At most two X-axes exist. A config that matches an existing axis reuses it; a new
            // config when two axes exist returns null and creates nothing.
            if (result == null && m_AxesX.size() < 2) {
                result= createAxis(config);
                AxisOrientation orient= config.getOrientation();

                // The second axis ignores the configured orientation and takes the side opposite
                // the first axis. It is also registered as a following axis of the first.
                if (result != null && !m_AxesX.isEmpty()) {
                    IAxis oldAxis= m_AxesX.get(0);
                    AxisOrientation oldOrientation= oldAxis.getOrientation();
                    orient= oldOrientation.equals(AxisOrientation.Left) ? AxisOrientation.Right : AxisOrientation.Left;
                    oldAxis.addFollowingAxis(result);
                }
                if (result != null) {
                    result.setOrientation(orient);
                    m_AxesX.add(result);
                    newXAxesSize= m_AxesX.size();
                } else {
                    // -1 marks "nothing added", so no event or repaint is fired below.
                    newXAxesSize= -1;
                }
            } else {
                newXAxesSize= -1;
            }
        }
        // Events and repaints run outside the lock, so listeners never run while holding this
        // manager's monitor.
        if (newXAxesSize > -1) {
            // Old value is one less than the new size, e.g. 1 -> 2 when the second axis is added.
            m_PropertySupport.firePropertyChange("GRAPH_AXES", newXAxesSize - 1, newXAxesSize); //$NON-NLS-1$
            m_Graph.update();
            m_Graph.repaint();
        }
        return result;
    }

    /**
     * Find an X-axis with the unit and the type from the configuration
     *
     * @param config
     *        - the configuration of the requested X-axis
     * @return an axis if <b>config</b> match with an axis inside the {@link #m_AxesX}-list, otherwise <code>null</code>
     *
     */
    private IAxis findXAxis(final IAxisConfig config) {
        IAxis result= null;

        for (IAxis graphAxis : m_AxesX) {
            // Matches when the axis class is the configured class or a subclass of it, and the
            // units are equal. The first match in list order wins.
            if (config.getType().getAxisClass().isAssignableFrom(graphAxis.getClass()) && graphAxis.getUnit().equals(config.getUnit())) {
                result= graphAxis;
                break;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IAxis getYAxis(final IAxisConfig config) {
        IAxis result= null;

        synchronized (this) {
            result= m_AxisY;
            // There is only one Y-axis, created on the first request. A later config with a
            // different unit gets null instead of replacing it. The axis type is not compared.
            if (result == null) {
                result= createAxis(config);
                if (result != null) {
                    setYAxis(result);
                }
            } else if (!result.getUnit().equals(config.getUnit())) {
                result= null;
            }
        }
        return result;
    }

    /**
     * Create an {@link IAxis} from the <b>config</b>
     *
     * @param config
     *        - configuration to built a axis from
     * @return the created axis if the instantiation was successful, otherwise <code>null</code>
     *
     */
    private IAxis createAxis(final IAxisConfig config) {
        IAxis result= null;

        try {
            // Needs an accessible no-arg constructor. Instantiation failures are logged and give
            // null; exceptions from the setters are not caught here.
            result= config.getType().getAxisClass().newInstance();
            result.setOrientation(config.getOrientation());
            result.setUnit(config.getUnit());
            result.setCenterZero(config.isCenterZero());
            result.setPositiveSufix(config.getPositivePrefix());
            result.setNegativeSufix(config.getNegativePrefix());
            result.setValueFormatter(config.getValueFormatter());
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(GraphAxesManager.class.getName()).log(Level.WARNING, "Failed to create axis", ex); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Add {@link IAxis} x-axis to list of x-axes
     *
     * @param axis
     *        - axis to add to the list
     *
     */
    @Override
    public void addXAxis(final IAxis axis) {
        synchronized (this) {
            m_AxesX.add(axis);
        }
        m_PropertySupport.firePropertyChange("GRAPH_AXES", m_AxesX.size() - 1, m_AxesX.size()); //$NON-NLS-1$
        m_Graph.update();
        m_Graph.repaint();
    }
    /**
     * Remove {@link IAxis} x-axis from the list of x-axes
     *
     * @param axis
     *        - axis to remove from the list
     *
     */
    @Override
    public void removeXAxis(final IAxis axis) {
        // Clears the removed axis's own followers and removes it from every remaining axis's
        // followers, so no chain still points to it.
        m_AxesX.remove(axis);
        axis.removeFollowingAxes();
        for (IAxis mAxes : m_AxesX) {
            mAxes.removeFollowingAxis(axis);
        }
        // Old value assumes exactly one axis was removed.
        m_PropertySupport.firePropertyChange("GRAPH_AXES", m_AxesX.size() + 1, m_AxesX.size()); //$NON-NLS-1$

        m_Graph.update();
        m_Graph.repaint();
    }

    /**
     * Get the current Y-axis
     *
     * @return {@link IAxis} y-axis
     *
     */
    @Override
    public IAxis getYAxis() {
        synchronized (this) {
            return m_AxisY;
        }
    }

    /**
     * Get the current X-axes
     *
     * @return {@link List} x-axes
     *
     */
    @Override
    public List<IAxis> getXAxes() {
        // Returns the live copy-on-write list; a caller's iteration sees a snapshot taken when it
        // starts.
        return m_AxesX;
    }

    /**
     * Set a new selected Y-axis of the {@link Graph}
     *
     * @param axis
     *        - new y-axis
     *
     */
    @Override
    public void setYAxis(final IAxis axis) {
        synchronized (this) {
            m_AxisY= axis;
            m_Graph.update();
            m_Graph.repaint();
            // Fired as 0 -> 1 on every call. The values always differ, so PropertyChangeSupport
            // never suppresses the event.
            m_PropertySupport.firePropertyChange("GRAPH_AXES", 0, 1); //$NON-NLS-1$
        }
    }

    /**
     * Reset the axes of the graph
     *
     */
    @Override
    public void resetAxes(final boolean includeUserZoomed) {
        m_Graph.resetAxes(includeUserZoomed);
    }

    /**
     * Remove all unused axes of the container
     *
     */
    @Override
    public void removeUnusedAxes() {
        // Keeps only X-axes still referenced by some painter.
        Set<IAxis> axes= new HashSet<>();

        List<IPainter> painters= m_Graph.getManager().getPainter();
        for (IPainter activePainter : painters) {
            axes.add(activePainter.getAxisX());
        }

        // Iterates over a copy because removeXAxis modifies m_AxesX.
        IAxis[] axisArray= new IAxis[m_AxesX.size()];
        axisArray= m_AxesX.toArray(axisArray);
        for (IAxis axis : axisArray) {
            if (!axes.contains(axis)) {
                removeXAxis(axis);
            }
        }
        // The Y-axis is not checked per painter. It is dropped only when no painter remains.
        if (painters.isEmpty()) {
            setYAxis(null);
        }
    }

    /**
     * Editing the given axis. <br/>
     * This method creates a GUI to edit a axis.
     *
     * @param axis
     *        - axis to edit
     *
     */
    @Override
    public void editAxis(final IAxis axis) {
        IAxisEditPanel panel= AxisEditPanelFactory.createAxisPanel(axis);
        // A null panel means no editor exists for this axis, and nothing happens.
        if (panel != null) {
            DialogDescriptor diagDescriptor= new DialogDescriptor(panel, panel.getTitle());
            if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(diagDescriptor))) {
                axis.scaleAxis(panel.getMinValue(), panel.getMaxValue());
                // Marks the range as set by the user after scaling it to the entered limits.
                axis.setUserZoomed(true);
                m_Graph.update();
                m_Graph.repaint();
            }
        }
    }
}
