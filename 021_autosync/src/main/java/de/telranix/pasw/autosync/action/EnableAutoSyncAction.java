package de.telranix.pasw.autosync.action;

import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} zum aktivieren/deaktivieren der AutoSync.
 * @see de.telranix.pasw.ui.actions.TelranixAction
 */
public class EnableAutoSyncAction extends TelranixAction
{
    private final DeviceConfig  m_DeviceConfig;

    
    /**
     * Erstellt einen neuen Aktion, welche das aktiviert/deaktivert der AutomSync ermöglicht.
     * 
     * @param  deviceConfig     Die Konfiguration der PowerDevices (Im Projekt)
     * @see    DeviceConfig
     */
    public EnableAutoSyncAction(DeviceConfig deviceConfig)
    {
        this.m_DeviceConfig     = deviceConfig;
        
        // The toggle starts from the stored setting, so the selection state matches the
        // configuration when first shown.
        putValue(SELECTED_KEY, this.m_DeviceConfig.isEnabled());
        updateLanguage();
    }


    @Override
    public void updateLanguage()
    {
        setName(ResourceTool.getResource("EnableAutoSyncAction.Title"));
    }


    @Override
    public void run()
    {
        // The cast and unboxing rely on SELECTED_KEY holding a Boolean, which the constructor
        // always puts; a null value would throw here.
        m_DeviceConfig.setEnabled((Boolean)getValue(SELECTED_KEY));
    }
}
