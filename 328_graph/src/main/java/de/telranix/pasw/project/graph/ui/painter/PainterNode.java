/*
 * Shows one painter of a graph as a leaf node in an explorer tree. The node's lookup is built on
 * an InstanceContent that holds the painter, its manager and cookies for changing the color and
 * toggling visibility; subclasses pass in the same content to add their own cookies. The node
 * listens to the painter and reacts to three changes: a color change redraws a 16x16 color-swatch
 * icon, a value change refreshes the min, value and max properties, and a name change updates the
 * display name. The property sheet shows those three values read-only, as text fetched from the
 * painter each time a row is read.
 */
package de.telranix.pasw.project.graph.ui.painter;

import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeColorCookie;
import de.telranix.pasw.project.graph.ui.painter.cookies.IToggleVisibilityCookie;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Klasse Zum Darstellen eines Painters im Graphexplorer.
 */
public class PainterNode extends AbstractNode implements PropertyChangeListener
{
    /**
     * The current icon; it is replaced by a new image whenever the color changes, not edited in
     * place.
     */
    private Image                   m_Image = null;
    private final IPainter          m_Painter;
    /**
     * Null only in the node built from children and a lookup, which adds nothing to any content.
     */
    private final InstanceContent   m_Content;

    /**
     * Klasse Zum Darstellen eines Values innerhalb eines Painters im Graphexplorer.
     */
    private enum Value
    {
        /**
         * Each constant's name becomes the name of its sheet property, and its resource key
         * supplies the label that is shown.
         */
        min  ("Painter.Min"),
        value("Painter.Value"),
        max  ("Painter.Max");

        private final String m_Resource;

        private Value(final String resource)
        {
            m_Resource = resource;
        }

        public String getDisplayName()
        {
            // The label is looked up on each call instead of being cached.
            return ResourceTool.getResource(m_Resource);
        }
    }

    /**
     * Builds its own ValueListPainter from the given lookup. Unlike the other constructors, it
     * registers no cookies, icon, listener or display name.
     */
    public PainterNode(final Children childs, final Lookup lookup)
    {
        super(childs);
        m_Painter = new ValueListPainter(lookup);
        m_Content = null;
    }
    
    public PainterNode(final IPainter             painter,
                       final IGraphManager        manager)
    {
        this(painter, manager, new InstanceContent(), painter.getDisplayName());
    }

    public PainterNode( final IPainter         painter,
                        final IGraphManager    manager,
                        final String           displayName)
    {
        this(painter, manager, new InstanceContent(), displayName);
    }

    public PainterNode( final IPainter         painter,
                        final IGraphManager    manager,
                        final InstanceContent  content)
    {
        this(painter, manager, content, painter.getDisplayName());
    }

    public PainterNode( final IPainter         painter,
                        final IGraphManager    manager,
                        final InstanceContent  content,
                        final String           displayName)
    {
        // LEAF means a painter node never has children in the tree.
        super(Children.LEAF, new AbstractLookup(content));
        m_Content = content;
        // The painter and the manager are put into the lookup so that actions working on the
        // selected node can find them there.
        m_Content.add(painter);
        m_Content.add(manager);
        m_Content.add(new IChangeColorCookie.ChangeColorCookie(painter));
        m_Content.add(new IToggleVisibilityCookie.ToggleVisibility(painter));

        m_Painter = painter;
        // The icon is drawn before the listener is registered, so the first icon uses the
        // painter's color at construction time.
        createIcon(m_Painter.getColor());
        m_Painter.addPropertyChangeListener(this);
        setDisplayName(displayName);
    }

    @Override
    public Image getIcon(int type)
    {
        return m_Image;
    }

    @Override
    public Action[] getActions(boolean context)
    {
        // Joins the actions from two registration paths, with those under NodeActions first; 20 is
        // only the initial capacity.
        final List<Action> actions = new ArrayList<>(20);
        actions.addAll(Utilities.actionsForPath("NodeActions/Graph/Painter"));
        actions.addAll(Utilities.actionsForPath("Actions/NodeActions/Graph/Painter"));

        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    protected Sheet createSheet()
    {
        // Reuses the base sheet's property set if it has one and otherwise creates and adds one,
        // so the three value rows always have a set to go into.
        final Sheet result = super.createSheet();
        Sheet.Set propSet = result.get(Sheet.PROPERTIES);
        if(propSet == null)
        {
            propSet = Sheet.createPropertiesSet();
            result.put(propSet);
        }
        propSet.put(new ValueProperty(Value.min));
        propSet.put(new ValueProperty(Value.value));
        propSet.put(new ValueProperty(Value.max));
        return result;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        if("IPainter.Color".equals(evt.getPropertyName()))
        {
            // Passed on as a node property change named color, and then the icon is rebuilt in the
            // new color.
            firePropertyChange("color", evt.getOldValue(), evt.getNewValue());
            createIcon((Color)evt.getNewValue());
        }
        else if("IPainter.Values".equals(evt.getPropertyName()))
        {
            // The old and new values differ, so the change event is fired instead of being skipped
            // as unchanged; the rows then read their current strings from the painter.
            firePropertyChange( "min", -1, 1);
            firePropertyChange( "max", -1, 1);
            firePropertyChange( "value", -1, 1);
        }
        else if("IPainter.Name".equals(evt.getPropertyName()))
        {
            // The name is read again from the painter instead of being taken from the event.
            this.setDisplayName(m_Painter.getDisplayName());
        }
    }

    /**
     * Needs a screen device, so it throws HeadlessException where there is no display. The
     * rectangle drawn from 0 to 15 outlines the outermost pixels of the 16-pixel image, because
     * drawRect covers width+1 pixels.
     */
    private void createIcon(final Color color) throws HeadlessException
    {
        final Image bufImage = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                        .getDefaultConfiguration().createCompatibleImage(16, 16);
        final Graphics2D graphics = (Graphics2D)bufImage.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 16, 16);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(0, 0, 15, 15);
        graphics.dispose();
        m_Image = bufImage;
        // Tells views that the icon changed, so they fetch the new one through getIcon.
        fireIconChange();
    }

    private final class ValueProperty extends PropertySupport.ReadOnly<String>
    {
        private final Value m_Value;

        private ValueProperty(final Value value)
        {
            // The property name is the enum constant's name (min, value or max), which matches the
            // names fired in propertyChange, so those events refresh these rows; the short
            // description is left empty.
            super(value.name(), String.class, value.getDisplayName(), "");
            m_Value = value;
            // Editor hints: show the value on one line and offer no custom editor dialog.
            setValue("oneline", Boolean.TRUE);
            setValue("suppressCustomEditor", Boolean.TRUE);
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException
        {
            final String result;
            switch(m_Value)
            {
                case min:
                    result = m_Painter.getMinValueString();
                    break;
                case value:
                    result = m_Painter.getValueString();
                    break;
                case max:
                    result = m_Painter.getMaxValueString();
                    break;
                // None of the three constants reaches this branch; it is there so that result is
                // definitely assigned.
                default:
                    result = "";
                    break;
            }
            return result;
        }
    }
}
