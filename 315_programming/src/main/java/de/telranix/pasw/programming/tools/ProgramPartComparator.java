/*
 * Orders program parts first by how many In-pin connections lead back from them within their own
 * parent, then by the distance of their widget from the scene origin. compare folds both measures
 * into one number per part. calcDepth starts a recursive walk over connected input pins and keeps
 * the parts on the current path in a set.
 */
package de.telranix.pasw.programming.tools;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;

import java.awt.Point;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.visual.widget.Widget;

/**
 *
 * A comparator to sort a list of program parts. This is helpful for generating
 * readable code.
 *
 */
public class ProgramPartComparator implements Comparator<IProgramPart>, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Makes depth dominate the score: a part at depth 2 and distance 350 scores 200350, which
     * sorts ahead of any depth 3 part closer to the origin than 100000.
     */
    private static final int DEPTH_WIGHT = 100000;

    @Override
    public int compare(IProgramPart part1, IProgramPart part2) {

        int val1 = calcDepth(part1) * DEPTH_WIGHT + calcDistance(part1);
        int val2 = calcDepth(part2) * DEPTH_WIGHT + calcDistance(part2);

        return val1 - val2;
    }

    private int calcDistance(IProgramPart part) {
        IProgramPart.IWidgetDescription wDesc = part.getLookup().lookup(IProgramPart.IWidgetDescription.class);
        Widget widget = wDesc.getWidget(null);
        Point pos = widget.convertLocalToScene(widget.getLocation());
        // Euclidean distance cut to an int; for example, scene position (300, 400) gives 500.
        return (int) pos.distance(0.0, 0.0);
    }

    private int calcDepth(IProgramPart part) {
        IProgramPart parent = part.getParent();
        Set<IProgramPart> usedParts = new HashSet<>();

        return calcDepthOnParent(part, parent, usedParts);
    }

    private int calcDepthOnParent(
            IProgramPart part, IProgramPart parent, Set<IProgramPart> usedParts) {

        int result;

        // The walk stops at null, at a part already on the current path (which guards against
        // cycles), and at parts under a different parent.
        if (part != null && !usedParts.contains(part) && part.getParent() == parent) {
            usedParts.add(part);
            IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            int min = Integer.MAX_VALUE;
            for (Pin pin : info.getPins()) {
                Pin connectedPin = pin.getConnectedPin();
                if (PinType.In.equals(pin.getPinType()) && connectedPin != null) {
                    min =
                            Math.min(min, calcDepthOnParent(connectedPin.getPart(), parent, usedParts));
                }
            }
            // No connected input gives depth 0; otherwise the depth is one more than the smallest
            // source depth. A source under another parent returns -1 and so also gives 0, while a
            // part fed by a part with no inputs gets depth 1.
            min = min == Integer.MAX_VALUE ? 0 : min + 1;
            // The part is removed again so it can be reached through another branch; only the
            // current path blocks revisits.
            usedParts.remove(part);
            result = min;
        } else {
            usedParts.add(part);
            result = -1;
        }

        return result;
    }

}
