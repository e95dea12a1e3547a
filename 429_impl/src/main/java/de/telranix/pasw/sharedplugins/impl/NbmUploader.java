/*
 * Installs plugin NBMs offered by each ISharedPluginSourceProvider in the default Lookup into a
 * storage when the storage lacks that unique name or holds an older version. update compares each
 * offered NBM against the storage listing, collects the ones to install, then stores them one by
 * one. Versions are compared as IGridVisVersion after a twelve-digit suffix is rewritten with a
 * snapshot marker.
 */
package de.telranix.pasw.sharedplugins.impl;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 *
 * Handles the update of NbmFIleDescriptions in a storage
 *
 */
public class NbmUploader {

    /**
     * Matches a hyphen followed by twelve digits anywhere in the version and captures only the
     * digits.
     */
    private static final Pattern DATE_POSTFIX = Pattern.compile("-(\\d{12})");
    private static final Logger LOG = Logger.getLogger(NbmUploader.class.getName());
    private final INbmFileStorage m_PluginStorage;

    NbmUploader(INbmFileStorage pluginStorage) {
        m_PluginStorage = pluginStorage;
    }

    /**
     * Updates the NbmFileStorage
     *
     * @throws PluginException
     */
    void update() throws PluginException {

        List<INbmFileDescription> pluginsAvailable = Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class).stream().
                map((p) -> p.getPlugin()).collect(Collectors.toList());
        Collection<? extends INbmFileDescription> pluginsStored = getNbmInProjectsDatabase();
        ArrayList<INbmFileDescription> toInstall = new ArrayList<>();
        /// check if we have a newer update
        for (INbmFileDescription possToInstall : pluginsAvailable) {

            // Returns the first stored NBM with the same unique name, or null; if the storage
            // lists a name twice, later entries are ignored.
            INbmFileDescription foundInstalled = Iterables.find(pluginsStored, new UniqeNamePredicate(possToInstall), null);
            if (foundInstalled != null) {
                // Strictly newer only: an equal version is not reinstalled.
                if (isFirstVersionNewerThanSecondVersion(possToInstall, foundInstalled)) {
                    LOG.log(Level.INFO, "Update {0} with {1} from {2}", new Object[]{possToInstall.getUniqueName(), possToInstall.getVersion(), foundInstalled.getVersion()});
                    toInstall.add(possToInstall);

                } else {
                    LOG.log(Level.INFO, "No update for {0} because local version {1} is lower or euqual to {2}", new Object[]{possToInstall.getUniqueName(), possToInstall.getVersion(), foundInstalled.getVersion()});
                }
            } else {
                LOG.log(Level.INFO, "Found new local {0} with version({1})", new Object[]{possToInstall.getUniqueName(), possToInstall.getVersion()});
                toInstall.add(possToInstall);
            }
        }
        // Stores run only after the whole comparison; a failing store is logged, so the remaining
        // NBMs are still stored.
        for (INbmFileDescription toInstallNbm : toInstall) {
            try {
                m_PluginStorage.storeNbm(toInstallNbm);
            } catch (PluginException | RuntimeException ex) {
                // e.g. a provider whose nbm the installation lacks (its file locates to null)
                Logger.getLogger(ConcretePluginManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    private Collection<? extends INbmFileDescription> getNbmInProjectsDatabase() throws PluginException {
        return m_PluginStorage.listNbms();
    }

    private static boolean isFirstVersionNewerThanSecondVersion(INbmFileDescription first, INbmFileDescription second) {
        return createGVV(first.getVersion()).compareTo(createGVV(second.getVersion())) > 0;
    }

    /**
     * Example: "1.0-123456789012" becomes "1.0-SNAPSHOT123456789012" before parsing.
     * String.replace swaps every occurrence of the captured digits, not just the matched one, and
     * a version without the pattern is passed on as is.
     */
    static IGridVisVersion createGVV(String v) {
        String modifiedVersion = v;
        final Matcher matcher = DATE_POSTFIX.matcher(v);
        if (matcher.find()) {
            String datePostfix = matcher.group(1);
            modifiedVersion = modifiedVersion.replace(datePostfix, String.format("SNAPSHOT%s", datePostfix));
        }
        return VersionFactory.createGridVisVersion(modifiedVersion);
    }

    private static class UniqeNamePredicate implements Predicate<INbmFileDescription> {

        private final INbmFileDescription m_ToSearch;

        private UniqeNamePredicate(INbmFileDescription possToInstall) {
            m_ToSearch = possToInstall;
        }

        @Override
        public boolean apply(INbmFileDescription input) {
            // Exact, case-sensitive match on the unique name.
            return m_ToSearch.getUniqueName().equals(input.getUniqueName());
        }

    }

}
