/*
 * Resets egg.js. The array found in the file is ignored and replaced by whatever createEmptyJson
 * returns, so any earlier entries are discarded.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.impl.app.impl.eggjs.EggJsonTools;

/**
 * Replaces the egg JSON with an empty one.
 */
public class NewEggJsCreator extends AbstractEggJsUpdater {
    
    public NewEggJsCreator(IFileService fileService) {
        super(fileService);
    }

    @Override
    protected String createNewJson(String oldJSonContent) {
        return EggJsonTools.createEmptyJson();
    }

}
