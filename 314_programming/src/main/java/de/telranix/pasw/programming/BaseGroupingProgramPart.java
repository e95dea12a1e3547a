/*
 * Keeps the ordered child parts of a grouping part and mirrors them in the grouping's widget.
 * addChildPart uses the new part's preferred scene location to pass it down into a nested grouping
 * whose scene bounds contain that point. Otherwise the location is converted to this grouping's
 * layer and the part is added here. setChildPart adds here directly. Each add or removal registers
 * or unregisters the part with the change support and then notifies listeners.
 * getGroupingUnderPoint descends through nested groupings with the same bounds test.
 */
package de.telranix.pasw.programming;

import de.telranix.pasw.programming.childparts.ChildChangeSupport;
import de.telranix.pasw.programming.ui.IGroupingWidget;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.netbeans.api.visual.widget.Widget;

/**
 * Basisklasse für Gruppen
 */
public abstract class BaseGroupingProgramPart extends BaseProgramPart implements IGroupingProgramPart {

    /**
     * Children in the order they were added; callers get only the read-only view from
     * getChildParts.
     */
    private final List<IProgramPart> m_Childs = new ArrayList<>();
    /**
     * Tells the listeners about added and removed children, also those of nested groupings.
     */
    private final ChildChangeSupport m_ChildChangeSupport = new ChildChangeSupport(this);

    /**
     * Konstruktor
     * @param partTypes Diese Liste definiert, wie ein Baustein kategorisiert wird
     */
    public BaseGroupingProgramPart(Set<PartType> partTypes) {
        super(partTypes);
    }

    @Override
    public void removeChildPart(IProgramPart part) {
        // remove returns false for a part that is not a child, so such a call leaves listeners
        // untouched.
        if (m_Childs.remove(part)) {
            m_ChildChangeSupport.unregisterPart(part);
            m_ChildChangeSupport.notifyPartRemoval(part);
        }
    }

    @Override
    public List<IProgramPart> getChildParts() {
        return Collections.unmodifiableList(m_Childs);
    }

    /**
     * The parent link and the list are updated before the widget is added and before listeners
     * hear of it, so a listener already sees the part in getChildParts.
     */
    protected void addChildPartHere(IProgramPart part) {
        IGroupingWidget currWidget = (IGroupingWidget) this.getWidget(null);
        Widget partWidget = part.getWidget(((Widget) currWidget).getScene());
        part.setParent(this);
        m_Childs.add(part);
        currWidget.addWidget(partWidget);
        m_ChildChangeSupport.registerPart(part);
        m_ChildChangeSupport.notifyPartAdding(part);
    }

    @Override
    public void addChildPart(IProgramPart part) {
        boolean inChild = false;
        IGroupingWidget currWidget = (IGroupingWidget) this.getWidget(null);
        Widget partWidget = part.getWidget(((Widget) currWidget).getScene());
        // Taken as a scene coordinate, because it is compared against grouping bounds converted to
        // the scene.
        Point p = partWidget.getPreferredLocation();

        for (IProgramPart child : this.getChildParts()) {
            if (child.isPartType(PartType.Grouping)) {
                Widget groupingWidget = child.getWidget(null);
                Rectangle groupingRect = groupingWidget.convertLocalToScene(groupingWidget.getBounds());
                // For example, a nested grouping whose scene bounds are (100,100,200,150) contains
                // the point (150,120), so the part is handed down recursively.
                if (groupingRect.contains(p)) {
                    inChild = true;
                    ((IGroupingProgramPart) child).addChildPart(part);
                }
            }
        }
        if (!inChild) {
            // The stored location is in scene coordinates, but the widget is placed inside this
            // grouping, so it is converted first.
            partWidget.setPreferredLocation(currWidget.convertSceneToLayer(partWidget.getPreferredLocation()));
            this.addChildPartHere(part);
        }
    }

    @Override
    public IProgramPart getGroupingUnderPoint(Point point) {
        // Stays this grouping when no nested grouping contains the point; if several contain it,
        // the last in child order decides.
        IProgramPart toRet = this;
        for (IProgramPart child : this.getChildParts()) {
            if (child.isPartType(PartType.Grouping)) {
                Widget groupingWidget = child.getWidget(null);
                Rectangle groupingRect = groupingWidget.convertLocalToScene(groupingWidget.getBounds());
                if (groupingRect.contains(point)) {
                    toRet = ((IGroupingProgramPart) child).getGroupingUnderPoint(point);
                }
            }
        }
        return toRet;
    }

    @Override
    public void addChildListChangeListener(PropertyChangeListener listener) {
        m_ChildChangeSupport.addChildListChangeListener(listener);
    }

    @Override
    public void removeChildListChangeListener(PropertyChangeListener listener) {
        m_ChildChangeSupport.removeChildListChangeListener(listener);
    }

    @Override
    public void setChildPart(final IProgramPart part) {
            // Skips location-based routing and coordinate conversion; the part always becomes a
            // direct child.
            addChildPartHere(part);
    }
}
