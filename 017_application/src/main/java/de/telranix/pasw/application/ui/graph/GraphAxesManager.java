package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisEditPanelFactory;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.axis.editpanels.IAxisEditPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.ui.TelranixDialog;

import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

/**
 * Diese Klasse ist für die Verwaltung der Achsen eines Graphen zuständig.
 * 
 */
public class GraphAxesManager implements IAxesManager
{
    /**
     * Eine Liste der aktuell unterstützten x-Achsen.
     */
    private final List<IAxis> m_Axes_X = new CopyOnWriteArrayList<>();
    /**
     * Die zur Zeit aktive Y-Achse (max. eine zur Zeit).
     */
    private IAxis m_Axis_Y = null;
    /**
     * Die Referenz auf den Graphen für den dieses Objekt arbeitet.
     */
    private final Graph m_Graph;
    
    /**
     * Ein PropertyChangeSupport um Änderungen melden zu können.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    
    /**
     * Ein Konstruktor zum erzeugen eines Objektes welches sich um die Achsen eines Graphen kümmert.
     * 
     * @param graph
     *            der Graph, eine Referenz
     * @param p
     *            zum Melden von Änderungen an den Achsen
     */
    public GraphAxesManager(final Graph graph, final PropertyChangeSupport p)
    {
        m_PropertyChangeSupport = p;
        m_Graph = graph;
    }
    
    /**
     * Methode, um eine x Achse, mit dem angegebenen Typ zu erzeugen bzw. zu liefern.
     * 
     * @param axisConfig
     *            der Typ der gesuchten x Achse
     * @return eine x Achse, die bearbeitet werden kann
     * @see AxisOrientation
     */
    @Override
    public IAxis getXAxis(final AxisConfig axisConfig)
    {
        IAxis retval = null;
        synchronized (this)
        {
            // Returns a matching x axis or creates one, but never holds more than two. With two
            // axes and no match, the result is null.
            retval = findXAxis(axisConfig);
            if ( ( retval == null) && ( m_Axes_X.size() < 2 ))
            {
                retval = createAxis(axisConfig);
                if (retval != null)
                {
                    // The configured orientation only applies to the first axis.
                    AxisOrientation orientation = axisConfig.getOrientation();
                    if (!m_Axes_X.isEmpty())
                    {
                        final IAxis xAxise = m_Axes_X.get(0);
                        // Die zweite Achse erhält die entgegengesetzte Orientierung der ersten.
                        orientation = xAxise.getOrientation().equals(AxisOrientation.Left) ? AxisOrientation.Right : AxisOrientation.Left;
                        
                        // Die Verknüpfung muss vor dem Hinzufügen erzeugt werden, da addXAxis sofort ein Update auslöst.
                        xAxise.addFollowingAxis(retval);
                    }
                    // Gewünschte Orientierung zuweisen.
                    retval.setOrientation(orientation);
                    // Achse hinzufügen und anmelden um Änderungen mitzubekommen.
                    addXAxis(retval);
                }
            }
        }
        return retval;
    }
    
    /**
     * Hilfsmethode zum finden von x-Achsen mit angegebenem Eigenschaften.
     * 
     * @param desc
     *            Beschreibung der x-Achse
     * @return Gefundene Achse
     */
    private IAxis findXAxis(final AxisConfig desc)
    {
        IAxis retval = null;
        final Iterator<IAxis> iter = m_Axes_X.iterator();
        while (iter.hasNext())
        {
            final IAxis axis = iter.next();
            // Matches by class, subclasses included, and by equal unit. The first match in list
            // order wins.
            if (desc.getType().getAxisClass().isAssignableFrom(axis.getClass()))
            {
                if (axis.getUnit().equals(desc.getUnit()))
                {
                    retval = axis;
                    break;
                }
            }
        }
        return retval;
    }
    
    /**
     * Eine Methode um eine y Achse zu bekommen, ohne daß auf alle interna zugegriffen werden muß. Passt die Einheit
     * nicht zur vorhandenen y-Achse, wird <code>null</code> geliefert.
     * 
     * @param a
     *            der Typ der Achse, der erzeugt werden soll
     * @return eine y Achse
     */
    @Override
    public IAxis getYAxis(final AxisConfig a)
    {
        IAxis retval = null;
        synchronized (this)
        {
            // Only one y axis exists. A request with a different unit gets null and does not
            // replace it.
            retval = m_Axis_Y;
            if (retval == null)
            {
                retval = createAxis(a);
                
                if (retval != null)
                {
                    setYAxis(retval);
                }
            }
            else
            {
                if (!retval.getUnit().equals(a.getUnit()))
                {
                    // Da das Einheitensystem nicht paßt soll automatisch null
                    // herauskommen.
                    retval = null;
                }
            }
        }
        return retval;
    }
    
    /**
     * Eine Methode, um aus der aktuellen Achsen Definition eine Achse zu erstellen, die für die Verwendung am Graphen
     * taugt.
     * 
     * @param conf
     *            Achsen Konfiguration
     * @return Achsen Objekt, nutzbar innerhalb des Graphen
     */
    private IAxis createAxis(final AxisConfig conf)
    {
        IAxis retval = null;
        try
        {
            // The axis class needs a public no-argument constructor. Any exception here, including
            // one from the setters, yields null.
            retval = (IAxis)conf.getType().getAxisClass().newInstance();
            retval.setOrientation(conf.getOrientation());
            retval.setUnit(conf.getUnit());
            retval.setCenterZero(conf.isCenterZero());
            retval.setPositiveSufix(conf.getPositivePrefix());
            retval.setNegativeSufix(conf.getNegativePrefix());
        }
        catch (final Exception e)
        {
        
            // Achse konnte nicht erzeugt werden.
        }
        return retval;
    }
    
    /**
     * Eine Methode um x Achsen anzumelden.
     * 
     * @param axis
     *            die Achse, welche gemalt werden soll
     */
    @Override
    public void addXAxis(final IAxis axis)
    {
        
        synchronized (this)
        {
            // Only the list change is locked; the event and the redraw run outside the lock.
            m_Axes_X.add(axis);
        }
        // Old and new values always differ by one, so PropertyChangeSupport delivers the event.
        m_PropertyChangeSupport.firePropertyChange("GRAPH_AXES", ( m_Axes_X.size() - 1), m_Axes_X.size());
        m_Graph.update();
        m_Graph.repaint();
    }
    
    /**
     * Eine Methode um x Achsen abzumelden.
     * 
     * @param axis
     *            die Achse, welche nicht mehr gemalt werden soll.
     */
    @Override
    public void removeXAxis(final IAxis axis)
    {
        m_Axes_X.remove(axis);
        // Links are removed in both directions: the removed axis drops its followers, and the
        // remaining axes drop it.
        axis.removeFollowingAxes();
        final Iterator<IAxis> iter = m_Axes_X.iterator();
        while (iter.hasNext())
        {
            iter.next().removeFollowingAxis(axis);
        }
        m_PropertyChangeSupport.firePropertyChange("GRAPH_AXES", ( m_Axes_X.size() + 1), m_Axes_X.size());
        m_Graph.update();
        m_Graph.repaint();
    }
    
    /**
     * Eine Methode, um die y-Achse zu bekommen.
     * 
     * @return die zur Zeit benutzte y-Achse
     */
    @Override
    public IAxis getYAxis()
    {
        IAxis retval = null;
        synchronized (this)
        {
            retval = m_Axis_Y;
        }
        return retval;
    }
    
    /**
     * Eine Methode, die die zur Zeit Verwendeten x Achsen liefert.
     * 
     * @return eine Liste der x Achsen
     */
    @Override
    public List<IAxis> getXAxes()
    {
        // Returns the live list. Its copy-on-write iterators see a snapshot, so drawing can
        // iterate while axes are added or removed.
        return m_Axes_X;
    }
    
    /**
     * Eine Methode, um eine neue y Achse zu setzen.
     * 
     * @param axis
     *            die neue y-Achse
     */
    @Override
    public void setYAxis(final IAxis axis)
    {
        synchronized (this)
        {
            // The graph is redrawn while the lock is held. The event always goes from 0 to 1, also
            // when the axis is cleared.
            m_Axis_Y = axis;
            m_Graph.update();
            m_Graph.repaint();
            m_PropertyChangeSupport.firePropertyChange("GRAPH_AXES", 0, 1);
        }
    }
    
    /**
     * Eine Methode, um die größen der Achsen zu reseten.
     * 
     * @param force
     *            <code>true</code>, um auch die user änderungen zu überspringen, bzw. auf <code>false</code>, wenn die
     *            Änderungen der Benutzer erhalten bleiben sollen
     */
    @Override
    public void resetAxes(final boolean force)
    {
        m_Graph.resetAxes(force);
    }
    
    /**
     * Entfernt alle x-Achsen, die von keinem Painter genutzt werden, und die y-Achse, wenn keine Painter vorhanden
     * sind.
     * 
     */
    @Override
    public void removeUnusedAxes()
    {
        final Set<IAxis> positiveAxis = new HashSet<>();
        final List<IPainter> painters = m_Graph.getPainters();
        for (final IPainter painter : painters)
        {
            // Only x axes are collected. The y axis is kept as long as any painter exists.
            positiveAxis.add(painter.getAxisX());
        }
        final IAxis[] tmpArray = new IAxis[m_Axes_X.size()];
        // Iterates over a copy because removeXAxis changes the list.
        final IAxis[] oldAxes = m_Axes_X.toArray(tmpArray);
        
        for (final IAxis axis : oldAxes)
        {
            if (!positiveAxis.contains(axis))
            {
                removeXAxis(axis);
            }
        }
        if (painters.isEmpty())
        {
            setYAxis(null);
        }
    }
    
    /**
     * Bearbeitet eine Achse.
     * 
     * @param axis
     *            Achse, die bearbeitet werden soll
     */
    @Override
    public void editAxis(final IAxis axis)
    {
        final IAxisEditPanel editPanel = AxisEditPanelFactory.createAxisPanel(axis);
        final TelranixDialog dlg = new TelranixDialog(null, true, (JPanel)editPanel);
        dlg.setVisible(true);
        // The scale only changes on Ok. Marking the axis as user zoomed keeps it through resets
        // that are not forced.
        if (TelranixDialog.ExitState.Ok.equals(dlg.getExitState()))
        {
            axis.scaleAxis(editPanel.getMinValue(), editPanel.getMaxValue());
            axis.setUserZoomed(true);
            m_Graph.update();
            m_Graph.repaint();
        }
    }
}
