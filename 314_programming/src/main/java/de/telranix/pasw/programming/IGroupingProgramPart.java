package de.telranix.pasw.programming;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * In the base implementation addChildPart may route into nested groups, and setChildPart never
 * does.
 */
public interface IGroupingProgramPart extends IProgramPart {
    void addChildPart(IProgramPart programPart);
    void setChildPart(IProgramPart programPart);
    void removeChildPart(IProgramPart programPart);
    List<IProgramPart> getChildParts();
    IProgramPart getGroupingUnderPoint(Point point);

    /**
     * The listener hears a "parts" property change when a child is added or removed (also in
     * nested groupings).
     */
    void addChildListChangeListener(PropertyChangeListener listener);

    void removeChildListChangeListener(PropertyChangeListener listener);

}
