package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Menu action item for the ValueListPainter for showing or hiding the min and max values.
 */
public class AddMinMaxValuesAction extends TelranixAction {
    /** ValueListPainter, where this menu item is listed. */
    private final ValueListPainter m_ValueListPainter;
    
    
    /**
     * Initialize the menu item with value list painter.
     * @param f_ValueListPainter Painter whose min and max values are toggled.
     */
    public AddMinMaxValuesAction(ValueListPainter f_ValueListPainter) {
        m_ValueListPainter = f_ValueListPainter;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/values.png");
        putValue(MNEMONIC_KEY, KeyEvent.VK_X);
        // updateLanguage reads m_ValueListPainter, so that field must be assigned before this
        // call.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(url));
    }
    
    
    /**
     * Set menu item description depending upon the current display state.
     */
    @Override
    public void updateLanguage() {
        // The label names the opposite of the current state, which is the action a click will
        // perform.
        if (m_ValueListPainter.showMinMaxValues()) {
            putValue(NAME, ResourceTool.getResource("ValueListPainter.HideMinMaxValues"));
        }
        else {
            putValue(NAME, ResourceTool.getResource("ValueListPainter.ShowMinMaxValues"));
        }
    }

    
    /**
     * Run the action.
     */
    @Override
    public void run() {
        m_ValueListPainter.showMinMaxValues(!m_ValueListPainter.showMinMaxValues());
        m_ValueListPainter.fireRepaint();
        // The label is refreshed after the toggle so that it matches the new state.
        updateLanguage();
    }

}
