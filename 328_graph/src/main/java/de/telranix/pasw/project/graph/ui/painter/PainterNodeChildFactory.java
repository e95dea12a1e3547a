/*
 * Supplies the explorer's painter nodes for one graph manager. The keys are the manager's current
 * painters, and each key becomes a value-list, harmonic or plain painter node depending on its
 * runtime type. The factory listens to the manager's painter-count property and rebuilds its keys
 * each time that property fires. An optional name formatter is handed to every painter and, when
 * present, supplies the node's display name.
 */
package de.telranix.pasw.project.graph.ui.painter;

import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class PainterNodeChildFactory extends ChildFactory<IPainter>
{
    private final IGraphManager         m_Manager;
    private final Optional <IValueNameFormatter>   m_ValueNameFormatter;

    public PainterNodeChildFactory(final IGraphManager manager)
    {
        this(manager, Optional.empty());
    }

    public PainterNodeChildFactory(final IGraphManager manager, final Optional <IValueNameFormatter> formatter)
    {
        super();
        m_Manager = manager;
        // Any change of the painter count leads to a full rebuild of the keys.
        m_Manager.addPropertyChangeListener("GRAPH_PAINTERCOUNT", new InnerPropertyChangeListener());
        m_ValueNameFormatter = formatter;
    }

    @Override
    protected boolean createKeys(final List<IPainter> toPopulate)
    {
        toPopulate.addAll(m_Manager.getPainter());
        // Returning true marks the key list as complete after this single pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(final IPainter key)
    {
        // The formatter is handed over before the name is read, so a formatted name reflects this
        // factory's formatter.
        key.setValueNameFormatter(m_ValueNameFormatter);
        final String displayName = m_ValueNameFormatter.isPresent() ? key.getDisplayNameFromValueNameFormatter() : key.getDisplayName();
        final Node result;
        // The two subclass checks come before the plain case; a painter that is neither gets the
        // base node, with only the color and visibility cookies.
        if(key instanceof ValueListPainter)
        {
            result = new ValueListPainterNode((ValueListPainter)key, m_Manager, displayName);
        }
        else if(key instanceof HarmonicPainter)
        {
            result = new HarmonicPainterNode((HarmonicPainter)key, m_Manager, displayName);
        }
        else
        {
            result = new PainterNode(key, m_Manager, displayName);
        }
        return result;
    }

    private class InnerPropertyChangeListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Passing true makes the keys recompute on the calling thread instead of later.
            PainterNodeChildFactory.this.refresh(true);
        }
    }
}
