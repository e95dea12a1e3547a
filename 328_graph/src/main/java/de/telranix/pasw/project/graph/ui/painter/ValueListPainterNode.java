/*
 * Explorer node for a value-list painter. It builds on the base painter node and adds four
 * cookies, each bound to this painter, to the shared lookup content: change average, min/max
 * toggle, change sub-painter and reset. It also appends the actions registered under the VLPainter
 * path after the base actions. The three shorter constructors fill in a new InstanceContent or the
 * painter's own display name and all reach the four-argument one. That constructor runs the base
 * constructor first, so the painter, the manager and the base cookies are already in the content.
 */
package de.telranix.pasw.project.graph.ui.painter;

import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeAverageCookie;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeSubPainterCookie;
import de.telranix.pasw.project.graph.ui.painter.cookies.IResetGraphCookie;
import de.telranix.pasw.project.graph.ui.painter.cookies.IToggleMinMaxCookie;

import java.util.List;

import javax.swing.Action;

import org.openide.util.Utilities;
import org.openide.util.lookup.InstanceContent;

/**
 * Klasse Zum Darstellen eines ValueListPainters im Graphexplorer.
 */
public class ValueListPainterNode extends PainterNode
{
    /**
     * This is the same content the base class wraps in the node's lookup, so adding to it here
     * makes the cookies visible through getLookup.
     */
    private final InstanceContent   m_Content;

    public ValueListPainterNode(final ValueListPainter        painter,
                                final IGraphManager   manager)
    {
        this(painter, manager, painter.getDisplayName());
    }

    public ValueListPainterNode(final ValueListPainter        painter,
                                final IGraphManager   manager,
                                final String                   displayName)
    {
        this(painter, manager, new InstanceContent(), displayName);
    }

    public ValueListPainterNode(final ValueListPainter        painter,
                                final IGraphManager   manager,
                                final InstanceContent  content)
    {
        this(painter, manager, content, painter.getDisplayName());
    }

    public ValueListPainterNode(final ValueListPainter        painter,
                                final IGraphManager   manager,
                                final InstanceContent  content,
                                final String                   displayName)
    {
        super(painter, manager, content, displayName);

        m_Content = content;
        final IChangeAverageCookie cACookie = new IChangeAverageCookie.ChangeAverageCookie(painter);
        m_Content.add(cACookie);
        // This node uses the plain min/max and the VL reset cookie variants, not the Histo ones
        // the harmonic node uses.
        IToggleMinMaxCookie mmCookie = new IToggleMinMaxCookie.ToggleMinMaxCookie(painter);
        m_Content.add(mmCookie);
        IChangeSubPainterCookie cspCookie = new IChangeSubPainterCookie.ChangeSubPainter(painter);
        m_Content.add(cspCookie);
        IResetGraphCookie rgCookie = new IResetGraphCookie.VLResetGraphCookie(painter);
        m_Content.add(rgCookie);
    }

    @Override
    public Action[] getActions(final boolean context)
    {
        // Base actions stay first; with 4 base and 3 registered actions, the array has 7 entries
        // and the registered ones start at index 4.
        final Action[] parentAction = super.getActions(context);
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Graph/VLPainter");

        final Action [] newActions = actions.toArray(new Action[actions.size()]);
        final Action [] result = new Action[parentAction.length + actions.size()];
        System.arraycopy(parentAction, 0, result, 0              , parentAction.length);
        System.arraycopy(newActions , 0, result, parentAction.length , newActions.length);

        return result;
    }
}
