/*
 * Shared base for virtual program parts that holds the comment, parent, part-type set, widget
 * bounds and a fixed lookup containing the part itself. Subclasses store their widget bounds as
 * "x:y:width:height" through getBaseWidgetConfiguration and read them back with
 * setBaseWidgetConfiguration. setupWidget then applies the stored position, and the size for
 * resizable parts, when a subclass builds its widget. Other parts find this part's interfaces by
 * querying the lookup.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartNode;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.virtual.IVisualPartCreator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public abstract class VirtualBasePart implements IProgramPart, IProgramPart.IConfiguration, IProgramPart.IInformation,
        IProgramPart.IWidgetDescription, IVisualPartCreator {

    private String m_Comment = "";
    private Integer m_WidgetWidth = null;
    private Integer m_WidgetHeight = null;
    private Integer m_WidgetPosX = null;
    private Integer m_WidgetPosY = null;
    private final Set<PartType> m_PartTypes;
    /**
     * Contains only this instance, so a lookup for any interface the subclass implements returns
     * the part itself.
     */
    private final Lookup m_Lookup = Lookups.fixed(this);
    private IProgramPart m_Parent;

    public VirtualBasePart() {
        // With an empty set, isPartType returns false for every type.
        this(EnumSet.noneOf(PartType.class));
    }

    public VirtualBasePart(Set<PartType> types) {
        m_PartTypes = types;
    }

    public abstract ImageIcon getIcon();

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public Node getNode() {
        // Builds a new node on each call from the current name and icon.
        return new PartNode(this, getName(), getIcon());
    }

    @Override
    public String getComment() {
        return m_Comment;
    }

    @Override
    public boolean isLizensed() {
        return true;
    }

    @Override
    public void setComment(String comment) {
        m_Comment = comment;
    }

    /**
     * Returns "" when there is no widget. Example: location (10,20) and a size of 100x40 give
     * "10:20:100:40".
     */
    protected String getBaseWidgetConfiguration() {
        String result = "";
        Widget widget = getWidget(null);
        if (widget != null) {
            Rectangle rect = widget.getBounds();
            Point location = widget.getLocation();
            // Bounds are null before the widget has been laid out, so the preferred bounds are
            // used, along with the preferred location when one is set.
            if (rect == null) {
                rect = widget.getPreferredBounds();
                if (widget.getPreferredLocation() != null) {
                    location = widget.getPreferredLocation();
                }
            }
            // Replaces the rectangle's own origin with the widget location, so the string stores
            // position and size together.
            rect.setLocation(location);
            result = String.format("%d:%d:%d:%d", rect.x, rect.y, rect.width, rect.height);
        }

        return result;
    }

    protected void setBaseWidgetConfiguration(String config) {
        String[] values = config.split("\\:");
        // Any other field count is ignored and the previous values stay; "" splits into one empty
        // field.
        if (values.length == 4) {
            // Integer.valueOf throws NumberFormatException on a non-numeric field.
            m_WidgetPosX = Integer.valueOf(values[0]);
            m_WidgetPosY = Integer.valueOf(values[1]);
            m_WidgetWidth = Integer.valueOf(values[2]);
            m_WidgetHeight = Integer.valueOf(values[3]);
        }
    }

    protected void setupWidget(Widget widget) {
        // Checking height alone is enough because setBaseWidgetConfiguration sets all four fields
        // together.
        if (m_WidgetHeight != null) {
            Rectangle rect = new Rectangle(0, 0, m_WidgetWidth, m_WidgetHeight);
            Point location = new Point(m_WidgetPosX, m_WidgetPosY);
            widget.setPreferredLocation(location);
            // The position is always restored, but the size only for resizable parts.
            if (isResizeable()) {
                widget.setPreferredBounds(rect);
            }
        }
    }

    @Override
    public IProgramPart getParent() {
        return m_Parent;
    }

    @Override
    public void setParent(IProgramPart part) {
        m_Parent = part;
    }

    @Override
    public boolean isPartType(PartType type) {
        return m_PartTypes.contains(type);
    }

    @Override
    public void close() {
    }
}
