package de.telranix.pasw.autosync.action;

import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.autosync.ui.TimePlanConfigPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} zur Konfiguration eines Zeitplans.
 * @see de.telranix.pasw.ui.actions.TelranixAction
 */
public class ConfigureTimePlanAction extends TelranixAction
{
    private final TimePlanConfig    m_TimePlanConfig;
    
    
    /**
     * Erstellt einen neuen Aktion, welche das Konfiguration von einem Zeitplan anzeig.
     * 
     * @param  timePlanConfig   Die Konfiguration vom Zeitplan
     * @see    TimePlanConfig
     */
    public ConfigureTimePlanAction(TimePlanConfig timePlanConfig)
    {
        this.m_TimePlanConfig   = timePlanConfig;
        
        updateLanguage();
    }
    

    @Override
    public void updateLanguage()
    {
        // This is a fixed German text, not a resource lookup, so a language switch leaves the name
        // unchanged.
        setName("Konfiguriere Zeitplan");
    }

    
    @Override
    public void run()
    {
        TimePlanConfigPanel configPanel = new TimePlanConfigPanel(m_TimePlanConfig);
        // The panel is loaded with scheduler 0 before setVisible shows the dialog, so it opens on
        // that entry.
        configPanel.loadScheduler(0);
        TelranixDialog dialog = new TelranixDialog(null, true, configPanel);
        dialog.setVisible(true);
    }
}
