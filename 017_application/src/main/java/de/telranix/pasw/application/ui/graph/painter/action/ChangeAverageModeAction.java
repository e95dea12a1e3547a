package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.averaging.AverageMode;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;

/**
 * Menu action item for selecting the averaging mode for painting the graph.
 */
public class ChangeAverageModeAction extends TelranixAction {
    /** ValueListPainter, where this menu item is listed. */
    private final ValueListPainter m_ValueListPainter;
    /** Averaging mode used for this action item. */
    private final AverageMode m_AverageMode;
    
    
    /**
     * Initialize averaging mode action.
     * @param f_ValueListPainter Painter which shows the graph with averages. 
     * @param f_AverageMode Averaging mode for this menu item.
     */
    public ChangeAverageModeAction(ValueListPainter f_ValueListPainter, AverageMode f_AverageMode) {
        putValue(MNEMONIC_KEY, KeyEvent.VK_X);
        m_ValueListPainter = f_ValueListPainter;
        m_AverageMode = f_AverageMode;
        // updateLanguage reads m_AverageMode, so both fields must be assigned before this call.
        updateLanguage();
    }
    
    
    /**
     * Update language for the menu item.
     */
    @Override
    public void updateLanguage() {
        // AverageMode.toString looks up localized text. Calling this again after a language change
        // picks up the new name.
        putValue(NAME, m_AverageMode.toString());
    }


    /**
     * Run action. Sets avaraging mode for the value list painter.
     */
    @Override
    public void run() {
        m_ValueListPainter.setAverageMode(m_AverageMode);
    }

}
