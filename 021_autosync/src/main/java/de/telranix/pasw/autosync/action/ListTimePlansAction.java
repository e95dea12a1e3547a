package de.telranix.pasw.autosync.action;

import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.autosync.ui.TimePlanListPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} zur Auflistung der Zeitpläne.
 * @see de.telranix.pasw.ui.actions.TelranixAction
 */
public class ListTimePlansAction extends TelranixAction
{
    private final TimePlanConfig    m_TimePlanConfig;

    
    /**
     * Erstellt einen neuen Aktion, welche die Zeitpläne auflistet.
     * 
     * @param  timePlanConfig   Die Konfiguration vom Zeitplan
     * @see    TimePlanConfig
     */
    public ListTimePlansAction(TimePlanConfig timePlanConfig)
    {
        this.m_TimePlanConfig   = timePlanConfig;

        updateLanguage();
    }
    
    
    @Override
    public void updateLanguage()
    {
        // This is the same fixed German text as ConfigureTimePlanAction, so both actions carry the
        // same label and neither follows a language switch.
        setName("Konfiguriere Zeitplan");
    }

    
    @Override
    public void run()
    {
        TimePlanListPanel listPanel = new TimePlanListPanel();
        // The configuration is set after construction and before the dialog is shown.
        listPanel.setTimePlanConfig(m_TimePlanConfig);
        TelranixDialog dialog = new TelranixDialog(null, true, listPanel);
        dialog.setVisible(true);
    }
}
