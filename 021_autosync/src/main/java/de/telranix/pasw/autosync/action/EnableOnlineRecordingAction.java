package de.telranix.pasw.autosync.action;

import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} zum aktivieren/deaktivieren des OnlecRecordings.
 * 
 * @see de.telranix.pasw.ui.actions.TelranixAction
 */
public class EnableOnlineRecordingAction extends TelranixAction
{
    private final OnlineValueConfig m_OnlineValueConfig;

    
    /**
     * Erzeugt einen neuen Aktion, welche das aktiviert/deaktivert ermöglicht.
     *
     * @param onlineValueConfig   die Konfiguration vom Realtimeaufzehichnung
     * @see OnlineValueConfig
     */
    public EnableOnlineRecordingAction(OnlineValueConfig onlineValueConfig)
    {
        this.m_OnlineValueConfig = onlineValueConfig;
        // The toggle starts from the stored setting, so the selection state matches the
        // configuration when first shown.
        putValue(SELECTED_KEY, this.m_OnlineValueConfig.isEnabled());
        updateLanguage();
    }

    
    @Override
    public void updateLanguage()
    {
        setName(ResourceTool.getResource("EnableOnlineRecordingAction.Title"));
    }


    @Override
    public void run()
    {
        // The cast and unboxing rely on SELECTED_KEY holding a Boolean, which the constructor
        // always puts; a null value would throw here.
        m_OnlineValueConfig.setEnabled((Boolean)getValue(SELECTED_KEY));
    }
}
