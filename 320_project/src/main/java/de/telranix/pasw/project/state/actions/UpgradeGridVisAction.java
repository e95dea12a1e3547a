package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.tools.URLOpener;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

/**
 * Action to open the GridVis download site.
 *
 * @see IStateAction
 * @see URLOpener
 */
public class UpgradeGridVisAction implements IStateAction {

    /**
     * @return Actions name.
     */
    @Override
    public String getDisplayName() {
        // Name and description share one bundle entry.
        return Bundle.UpgradeGridVis();
    }

    public String getDescription() {
        return Bundle.UpgradeGridVis();
    }

    /**
     *
     * @return Empty Set.
     */
    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    /**
     *
     * @param key
     * @return null.
     */
    @Override
    public Object getValue(String key) {
        return null;
    }

    /**
     * Opens download site for GridVis-Package.
     *
     * @return false.
     * @throws Exception
     */
    @Override
    public Boolean call() throws Exception {
        // A MalformedURLException propagates to the caller if the bundle entry is not a valid URL.
        URL url = new URL(Bundle.GridVisDownloadSite());
        URLOpener.open(url);
        return false;
    }

}
