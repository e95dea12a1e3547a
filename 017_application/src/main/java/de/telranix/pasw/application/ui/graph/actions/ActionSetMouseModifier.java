/*
 * Installs a mouse modifier of a configurable class on the graph when the action becomes selected,
 * then repaints. The class is instantiated by reflection through a constructor taking a Graph; if
 * that fails, a ZoomMouseModifier is installed instead. The resource key is kept so that
 * updateLanguage can reload the name.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.application.ui.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;

/**
 * Aktion um einen neuen MouseModifier zu setzen.
 */
public class ActionSetMouseModifier extends TelranixAction {

    private final Graph m_Graph;
    private final String m_Resource;
    private final Class<? extends IMouseModifier> m_Class;

    public ActionSetMouseModifier(final Graph g, final String resource, Class<? extends IMouseModifier> mouserModifierClass) {
        super();
        m_Graph = g;
        m_Resource = resource;
        m_Class = mouserModifierClass;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        setName(ResourceTool.getResource(m_Resource));
    }

    @Override
    public void run() {
        // Only the selected state acts; deselecting leaves the current modifier in place.
        if (Boolean.TRUE.equals(getValue(Action.SELECTED_KEY))) {
            try {
                IMouseModifier modifier = m_Class.getConstructor(Graph.class).newInstance(m_Graph);
                m_Graph.setMouseModifier(modifier);
            } catch (Exception e) {
                IMouseModifier modifier = new ZoomMouseModifier(m_Graph);
                m_Graph.setMouseModifier(modifier);
            }

            m_Graph.repaint();
        }
    }
}
