package de.telranix.pasw.graph;

import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.RepaintListener;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Manager of all {@link IPainter}
 *
 *
 */
public class GraphManager implements IGraphManager, RepaintListener {
    /** executor for painter */
    private static final ScheduledExecutorService EXECUTOR= new ScheduledThreadPoolExecutor(4) {
        /**
         * {@inheritDoc}
         *
         */
        @Override
        protected void afterExecute(final Runnable r, final Throwable t) {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };
    /** colors */
    private static final Color[] COLORS= { Color.BLUE, Color.GREEN, Color.ORANGE, Color.MAGENTA, Color.PINK,
            new Color(Color.YELLOW.getRGB()).darker(), new Color(Color.GREEN.getRGB()).darker(),
            new Color(Color.BLUE.getRGB()).darker() };
    /** GUI update/repaint delay in ms */
    private static final int REPAINT_DELAY= 100;

    /** {@link PropertyChangeSupport} to notify {@link PropertyChangeListener} about new painters */
    private final PropertyChangeSupport m_PropertySupport= new PropertyChangeSupport(this);
    /** repaint for multiple repaints */
    private ScheduledFuture<?> m_RepaintFuture= null;
    /** m_ResetAxes, when any listener requests reset of axes */
    private boolean m_ResetAxes= false;
    /** surface of the {@link Graph}, where all {@link IPainter} will be painted */
    private final Graph m_Graph;
    /** manager of all axis */
    private final IAxesManager m_AxesManager;
    /** container of ordered painters */
    private final List<IPainter> m_Painters= new CopyOnWriteArrayList<>();

    /**
     * Creates a new instance
     *
     * @param graph
     *        - surface, where all Painter will be painted
     *
     */
    public GraphManager(final Graph graph) {
        super();
        m_Graph= graph;
        m_AxesManager= new GraphAxesManager(graph, m_PropertySupport);
    }

    /**
     * Remove all painters from {@link Graph}
     *
     */
    @Override
    public void clearGraph() {
        IPainter[] painters= new IPainter[m_Painters.size()];
        painters= m_Painters.toArray(painters);
        for (IPainter painter : painters) {
            removePainter(painter);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void addPainter(final IPainterAdder adder) {
        final IPainter painter= getPainter(adder);
        if (painter != null) {
            addPainter(painter);
        } else {
            final String txt= ResourceTool.getResource("GraphAdder.NoAxisForValue"); //$NON-NLS-1$
            final NotifyDescriptor nDesc= new NotifyDescriptor.Message(txt, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(nDesc);
        }
    }

    /**
     * From {@link IPainterAdder} get the {@link IPainter} for painting. <br/>
     * Creates x-axis and y-axis from the {@link IAxisConfig} if necessary
     *
     * @param adder
     *        - configuration to get a painter
     * @return {@link IPainter} painter
     *
     */
    private IPainter getPainter(final IPainterAdder adder) {
        final Optional<IAxisConfig> xAxisOpt= Optional.ofNullable(adder.getXAxisConfig());
        final IAxis xAxis= xAxisOpt.map((t) -> m_AxesManager.getXAxis(t)).orElse(null);
        final Optional<IAxisConfig> yAxisOpt= Optional.ofNullable(adder.getYAxisConfig());
        final IAxis yAxis= yAxisOpt.map((t) -> m_AxesManager.getYAxis(t)).orElse(null);
        final IPainter painter;
        // A painter is rejected only when an axis was configured but could not be obtained. A null
        // config leaves that axis null on the painter.
        if (xAxisOpt.isPresent() && xAxis == null || yAxisOpt.isPresent() && yAxis == null) {
            painter= null;
        } else {
            painter= adder.getPainter();
            painter.setAxisX(xAxis);
            painter.setAxisY(yAxis);
            if (!adder.isDoubleColorAllowed()) {
                checkColor(painter);
            }
        }
        return painter;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void addPainters(final List<IPainterAdder> adders) {
        // Taken before adding, so the axes reset below includes user-zoomed axes only when the
        // graph was empty.
        final int oldSize= m_Painters.size();
        final List<IPainter> painters= new ArrayList<>(adders.size());
        boolean noAxisForValue= false;

        for (IPainterAdder adder : adders) {
            final IPainter painter= getPainter(adder);
            if (painter != null) {
                painters.add(painter);
            } else {
                noAxisForValue= true;
            }
        }

        for (IPainter painter : painters) {
            painter.addRepaintListener(this);
            m_Painters.add(painter);
        }

        m_Graph.resetAxes(oldSize == 0);
        m_Graph.repaint();
        // One event for the whole batch, e.g. 2 -> 5.
        m_PropertySupport.firePropertyChange("GRAPH_PAINTERCOUNT", oldSize, m_Painters.size()); //$NON-NLS-1$

        // Only one error dialog is shown, after the valid painters were added, however many adders
        // failed.
        if (noAxisForValue) {
            final String txt= ResourceTool.getResource("GraphAdder.NoAxisForValue"); //$NON-NLS-1$
            final NotifyDescriptor nDesc= new NotifyDescriptor.Message(txt, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(nDesc);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public List<IPainter> getPainter() {
        return m_Painters;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IAxesManager getAxesManager() {
        return m_AxesManager;
    }

    /**
     * Check, if the color of the <code>painter</code> is unique, otherwise it will be replaced with the next unique color
     *
     * @param painter
     *        - painter whose color should be checked
     *
     */
    private void checkColor(final IPainter painter) {
        boolean found= false;
        Color addColor= painter.getColor();

        synchronized (this) {
            int next= 0;
            // Starts with the painter's own color. If an active painter already uses it, the loop
            // tries the next palette entry, e.g. BLUE taken and ORANGE free gives ORANGE. If all
            // are taken it ends with null, and red is used even if red is already in use.
            do {
                boolean single= true;
                for (IPainter activePainter : m_Painters) {
                    single&= !activePainter.getColor().equals(addColor);
                }
                found= single;
                if (!found && next + 1 < COLORS.length) {
                    addColor= COLORS[++next];
                } else if (!found) {
                    addColor= null;
                }
            } while (addColor != null && !found);

            painter.setColor(addColor == null ? Color.RED : addColor);
        }
    }

    /**
     * Add {@link IPainter} to the painter container
     *
     * @param painter
     *        - painter which should be added
     *
     */
    @Override
    public void addPainter(final IPainter painter) {
        painter.addRepaintListener(this);
        m_Painters.add(painter);
        // Size 1 means this is the first painter, so user-zoomed axes are reset too.
        m_Graph.resetAxes(m_Painters.size() == 1);
        m_Graph.repaint();
        m_PropertySupport.firePropertyChange("GRAPH_PAINTERCOUNT", m_Painters.size() - 1, m_Painters.size()); //$NON-NLS-1$
    }

    /**
     * Remove {@link IPainter} from list and call {@link IPainter#close()} inside {@link SwingWorker}
     *
     * @param painter
     *        - painter which was removed
     *
     */
    @Override
    public void removePainter(final IPainter painter) {
        // Detached from repaint requests before closing, so a closing painter no longer schedules
        // repaints.
        painter.removeRepaintListener(this);

        // close() runs on a background worker. The painter is removed from the list without
        // waiting for it.
        new SwingWorker<Void, Void>() {
            /**
             * {@inheritDoc}
             *
             */
            @Override
            protected Void doInBackground() throws Exception {
                painter.close();
                return null;
            }
        }.execute();

        m_Painters.remove(painter);

        // Removing a painter can leave axes unused. This also drops the Y-axis once the last
        // painter is gone.
        m_AxesManager.removeUnusedAxes();
        m_PropertySupport.firePropertyChange("GRAPH_PAINTERCOUNT", m_Painters.size() + 1, m_Painters.size()); //$NON-NLS-1$
        m_Graph.update();
        m_Graph.repaint();
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void moveToBackPainter(final IPainter painter) {
        int pos= m_Painters.indexOf(painter);
        if (pos >= 0) {
            // Swaps the painter step by step down to index 0, which is the back; the end of the
            // list is the front.
            for (; pos > 0; --pos) {
                Collections.swap(m_Painters, pos, pos - 1);
            }
            m_Graph.update();
            m_Graph.repaint();
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void moveToFrontPainter(final IPainter painter) {
        if (m_Painters.remove(painter)) {
            m_Painters.add(painter);
            m_Graph.update();
            m_Graph.repaint();
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public synchronized void repaintRequested(final IPainter painter) {
        // Debounce: a new task is scheduled only if none exists or the pending one is due in under
        // 1 ms. Requests in between are merged into the pending task, and the reset request of
        // every merged painter is collected.
        m_ResetAxes|= painter.resetAxesOnRepaint();
        if (m_RepaintFuture == null || m_RepaintFuture.getDelay(TimeUnit.MILLISECONDS) < 1) {
            m_RepaintFuture= EXECUTOR.schedule(() -> {
                // Runs on an executor thread 100 ms later. The reset flag is cleared after use, so
                // a reset request is applied only once.
                final boolean resetAxes;
                synchronized (this) {
                    resetAxes= m_ResetAxes;
                    m_ResetAxes= false;
                }
                if (resetAxes) {
                    m_Graph.resetAxes(false);
                } else {
                    m_Graph.update();
                }
            }, REPAINT_DELAY, TimeUnit.MILLISECONDS);
        }
    }
    
    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener lst) {
        m_PropertySupport.addPropertyChangeListener(lst);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void addPropertyChangeListener(final String name, final PropertyChangeListener lst) {
        m_PropertySupport.addPropertyChangeListener(name, lst);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void removePropertyChangeListener(final PropertyChangeListener lst) {
        m_PropertySupport.removePropertyChangeListener(lst);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void removePropertyChangeListener(final String name, final PropertyChangeListener lst) {
        m_PropertySupport.removePropertyChangeListener(name, lst);
    }
}
