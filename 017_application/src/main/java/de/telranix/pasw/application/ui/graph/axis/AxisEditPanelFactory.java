package de.telranix.pasw.application.ui.graph.axis;

import de.telranix.pasw.application.ui.graph.axis.editpanels.CosPhiAxisPanel;
import de.telranix.pasw.application.ui.graph.axis.editpanels.DateAxisPanel;
import de.telranix.pasw.application.ui.graph.axis.editpanels.DoubleAxisPanel;
import de.telranix.pasw.application.ui.graph.axis.editpanels.IAxisEditPanel;
import de.telranix.pasw.application.ui.graph.axis.editpanels.IntegerAxisPanel;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class creates a {@link IAxisEditPanel} for
 * an given {@link IAxis} interface with the correct axis config.
 *
 */
public final class AxisEditPanelFactory {

    /**
     * Keyed by exact axis class; the map is filled once in the static block and cannot be changed
     * afterwards.
     */
    private static final Map<Class<? extends IAxis>, Class<? extends IAxisEditPanel>> EDITPANELMAP;

    static {
        Map<Class<? extends IAxis>, Class<? extends IAxisEditPanel>> aMap = new HashMap<>();
        aMap.put(DoubleAxis.class, DoubleAxisPanel.class);
        aMap.put(IntegerAxis.class, IntegerAxisPanel.class);
        aMap.put(CosPhiAxis.class, CosPhiAxisPanel.class);
        aMap.put(DateAxis.class, DateAxisPanel.class);
        EDITPANELMAP = Collections.unmodifiableMap(aMap);
    }

    private AxisEditPanelFactory() {
    }

    /**
     * Creates an Axis edit panel for the given axis with a correct config.
     *
     * @param axis Axis interface for which the panel should be created
     * <p>
     * @return the Panel with the correct axis edit config or null if the class
     *         cannot be found
     */
    public static IAxisEditPanel createAxisPanel(IAxis axis) {
        IAxisEditPanel panel = null;
        // The lookup uses the exact runtime class, so a subclass of a mapped axis gets no panel
        // and null is returned.
        Class<? extends IAxisEditPanel> clazz = EDITPANELMAP.get(axis.getClass())
                ;
        if (clazz != null) {
            try {
                // Each panel class needs a public constructor taking exactly IAxis; getConstructor
                // finds no other.
                Constructor<? extends IAxisEditPanel> constr = clazz.getConstructor(IAxis.class);
                // Any reflection failure is swallowed and leaves null, so callers must handle a
                // null panel.
                panel = constr.newInstance(axis);
            } catch (Exception e) {
            }
        }
        return panel;
    }
}
