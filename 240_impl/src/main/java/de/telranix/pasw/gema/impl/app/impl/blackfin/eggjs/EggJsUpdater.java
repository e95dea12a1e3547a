/*
 * Rewrites egg.js with one app's homepage entry. After updateEggFile reads the file, createNewJson
 * merges the old array with JSON built from the app, keyed by the app's ID.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.impl.app.impl.eggjs.EggJsonTools;

/**
 * The file 'egg.js' is updated with the homepage entries of the given App.
 */
public class EggJsUpdater extends AbstractEggJsUpdater {
    private final App m_AppBeans;
    
    public EggJsUpdater(IFileService fileService, App appBeans) {
        super(fileService);
        m_AppBeans = appBeans;
    }

    @Override
    protected String createNewJson(String oldJSonContent) {
        return EggJsonTools.mergeJsonStrings(oldJSonContent, EggJsonTools.createJsonForHomepage(m_AppBeans), m_AppBeans.getId());
    }
}
