/*
 * Rewrites egg.js to drop one app. After updateEggFile reads the file, createNewJson merges the
 * old array with an empty new entry and this app's ID.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.impl.app.impl.eggjs.EggJsonTools;

import java.util.Optional;

/**
 * Removes the entries of the given app from the egg.js.
 */
public class EggJsRemover extends AbstractEggJsUpdater {
    private final String m_AppID;
    
    public EggJsRemover(IFileService fileService, String appID) {
        super(fileService);
        m_AppID = appID;
    }

    @Override
    protected String createNewJson(String oldJSonContent) {
        return EggJsonTools.mergeJsonStrings(oldJSonContent, Optional.empty(), m_AppID);
    }
}
