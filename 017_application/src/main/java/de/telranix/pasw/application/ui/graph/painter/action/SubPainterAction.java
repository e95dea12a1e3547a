package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.SubPaintersTypes;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Menu action item for selecting the sub painter for painting the graph. 
 */
public class SubPainterAction extends TelranixAction {
    /** Type of the sub painter, which is used for painting the graph. */
    private final SubPaintersTypes m_Type;
    /** Resource key of the painter name, used for the description of the action. */
    private final String m_Name;
    /** Value list painter, where this sub painter is listed. */
    private final ValueListPainter m_Painter;
    
    
    /**
     * Initialize action for painting the graph with sub painters.
     * @param f_Name Resource key of the painter name.
     * @param f_ImagePath Path to the icon for the action item.
     * @param f_Type Type of the sub painter, which is used for painting the graph.
     * @param f_Painter Value list painter, where this sub painter is listed.
     */
    public SubPainterAction(String f_Name, String f_ImagePath, SubPaintersTypes f_Type, ValueListPainter f_Painter) {
        m_Type = f_Type;
        m_Painter = f_Painter;
        // f_ImagePath must name a class-path resource. getResource returns null for a path that is
        // not found.
        final URL url = getClass().getResource(f_ImagePath);
        m_Name = f_Name;
        // updateLanguage reads m_Name, so m_Name must be assigned before this call.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(url));
    }

    
    /**
     * Update language for the menu item.
     */
    @Override
    public void updateLanguage() {
        // m_Name is a resource key, not display text. The text is looked up again on every
        // language change.
        putValue(NAME, ResourceTool.getResource(m_Name));
    }

    
    /**
     * Run action. Sets the painter for the value list painter.
     */
    @Override
    public void run() {
        m_Painter.setSubPainter(m_Type);
        // Marks this action as selected, so buttons bound to it, such as radio menu items, show it
        // checked.
        putValue(SELECTED_KEY, true);
    }
    
}
