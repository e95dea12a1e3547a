package de.telranix.pasw.autosync.action;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.autosync.ui.AutoSyncConfigPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} zur Konfiguration der AutoSync.
 * @see de.telranix.pasw.ui.actions.TelranixAction
 */
public class ConfigureAutoSyncAction extends TelranixAction
{
    private final TimePlanConfig    m_TimePlanConfig;
    private final Project           m_Project;
    private final DeviceConfig      m_DeviceConfig;

    
    /**
     * Erstellt einen neuen Aktion, welche das Konfiguration vom AutoSync anzeigt.
     * 
     * @param  project          {@link Project}, welche für den Auto-Sync verwendet wird
     * @param  timePlanConfig   Die Konfiguration vom Zeitplan
     * @param  deviceConfig     Die Konfiguration der PowerDevices (Im Projekt)
     * @see    Project
     * @see    TimePlanConfig
     * @see    DeviceConfig
     */    
    public ConfigureAutoSyncAction(Project project, TimePlanConfig timePlanConfig, final DeviceConfig deviceConfig)
    {
        this.m_Project          = project;
        this.m_TimePlanConfig   = timePlanConfig;
        this.m_DeviceConfig     = deviceConfig;
        
        // The name comes from the resource bundle and is set again on every updateLanguage call,
        // so a language switch relabels the action.
        updateLanguage();
    }

    
    @Override
    public void updateLanguage()
    {
        setName(ResourceTool.getResource("ConfigureAutoSyncAction.Title"));
    }

    
    @Override
    public void run()
    {
        // A new panel is built on every run, so each opening shows the current project, time plan
        // and device settings.
        AutoSyncConfigPanel configPanel = new AutoSyncConfigPanel(m_Project, m_TimePlanConfig, m_DeviceConfig);
        TelranixDialog dialog = new TelranixDialog(null, true, configPanel);
        dialog.setVisible(true);
    }
}
