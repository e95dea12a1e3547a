/*
 * Explorer node for a harmonic painter. On top of what the base painter node offers, it puts three
 * more cookies into the node's lookup: the harmonic display setting, a reset and a min/max toggle.
 * It also appends the actions registered under the HistoPainter path to the base actions. The
 * first three constructors only fill in defaults (a fresh InstanceContent, the painter's own
 * display name or both) and all end in the four-argument one. That constructor runs the base
 * constructor first, so the painter, the manager and the base cookies are already in the content
 * when the extra cookies join them.
 */
package de.telranix.pasw.project.graph.ui.painter;

import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.project.graph.ui.painter.cookies.IResetGraphCookie;
import de.telranix.pasw.project.graph.ui.painter.cookies.ISetDisplayHarmonics;
import de.telranix.pasw.project.graph.ui.painter.cookies.IToggleMinMaxCookie;

import java.util.List;

import javax.swing.Action;

import org.openide.util.Utilities;
import org.openide.util.lookup.InstanceContent;

/**
 * Klasse Zum Darstellen eines HarmonicPainters im Graphexplorer.
 */
public class HarmonicPainterNode extends PainterNode
{
    /**
     * This is the same content object that the base class wraps in the node's lookup, so anything
     * added to it here becomes visible through that lookup.
     */
    private final InstanceContent   m_Content;

    public HarmonicPainterNode( final HarmonicPainter         painter,
                                final IGraphManager            manager)
    {
        this(painter, manager, painter.getDisplayName());
    }
    
    public HarmonicPainterNode( final HarmonicPainter         painter,
                                final IGraphManager            manager,
                                final String                   displayName)
    {
        this(painter, manager, new InstanceContent(), displayName);
    }

    public HarmonicPainterNode( final HarmonicPainter         painter,
                                final IGraphManager            manager,
                                final InstanceContent   content)
    {
        this(painter, manager, content, painter.getDisplayName());
    }
    
    public HarmonicPainterNode( final HarmonicPainter         painter,
                                final IGraphManager            manager,
                                final InstanceContent   content,
                                final String                   displayName)
    {
        super(painter, manager, content, displayName);

        m_Content = content;

        // Each cookie wraps this painter directly, so a cookie found through the node's lookup
        // acts on this painter.
        final ISetDisplayHarmonics cACookie = new ISetDisplayHarmonics.SetDisplayHarmonics(painter);
        m_Content.add(cACookie);
        // This node uses the Histo variants of the reset and min/max cookies, not the variants the
        // value-list node uses.
        final IResetGraphCookie rgCookie = new IResetGraphCookie.HistoResetGraphCookie(painter);    
        m_Content.add(rgCookie);                
        IToggleMinMaxCookie mmCookie = new IToggleMinMaxCookie.HistoToggleMinMaxCookie(painter);
        m_Content.add(mmCookie);
    }

    @Override
    public Action[] getActions(boolean context)
    {
        // Base actions come first, then the registered ones; for example, 3 base and 2 registered
        // actions give an array of 5, with the registered ones at indices 3 and 4.
        final Action[] parentAction = super.getActions(context);
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Graph/HistoPainter");

        final Action [] newActions = actions.toArray(new Action[actions.size()]);
        final Action [] result = new Action[parentAction.length + actions.size()];
        System.arraycopy(parentAction, 0, result, 0              , parentAction.length);
        System.arraycopy(newActions , 0, result, parentAction.length , newActions.length);

        return result;
    }
}
