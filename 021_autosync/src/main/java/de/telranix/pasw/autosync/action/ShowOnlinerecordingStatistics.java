/*
 * Action that shows recording statistics for the online value configuration passed in at
 * construction. Its caption comes from the resource bundle. Each run creates a new statistics
 * panel and places it in a TelranixDialog with no parent window.
 */
package de.telranix.pasw.autosync.action;

import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.ui.OnlineRecordingStatisticPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Der {@link Action} für Statistik der Realtimeaufzeichnung.
 */
public class ShowOnlinerecordingStatistics extends TelranixAction
{
    private final OnlineValueConfig m_OnlineValueConfig;


    /**
     * Erzeugt eine neue Aktion, welche die Statistik anzeigt.
     *
     * @param onlineValueConfig   die Konfiguration vom Realtimeaufzehichnung
     * @see OnlineValueConfig
     */
    public ShowOnlinerecordingStatistics(OnlineValueConfig onlineValueConfig)
    {
        this.m_OnlineValueConfig = onlineValueConfig;
        // Sets the caption right away, so the action has a name before it is first displayed.
        updateLanguage();
    }


    @Override
    public void updateLanguage()
    {
        setName(ResourceTool.getResource("ShowOnlinerecordingStatistics.Title"));
    }


    @Override
    public void run()
    {
        OnlineRecordingStatisticPanel statPanel = new OnlineRecordingStatisticPanel(m_OnlineValueConfig);
        TelranixDialog dialog = new TelranixDialog(null, true, statPanel);
        dialog.setVisible(true);
    }
}
