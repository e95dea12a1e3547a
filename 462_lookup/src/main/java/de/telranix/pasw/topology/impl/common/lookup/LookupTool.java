package de.telranix.pasw.topology.impl.common.lookup;

import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class LookupTool {

    /**
     *
     * @param ns_ToplogyLookupProvider path of the registered LookupProviders
     * @param toAdd ArrayList to Add the found Lookupsn
     * @param input A lookup to pass to the LookupProvider
     */
    public static void createSpecialAndCommnAdditonalLookups(String ns_ToplogyLookupProvider, ArrayList<Lookup> toAdd, Lookup input) {
        // Without a special sub path only providers registered directly under the given path are
        // used.
        createSpecialAndCommnAdditonalLookups(ns_ToplogyLookupProvider, null, toAdd, input);
    }

    /**
     *
     * @param ns_ToplogyLookupProvider path of the registered LookupProviders
     * @param ns_Special optional sub path for special LookupProviders; if set, the common ones are read from the sub path "All"
     * @param toAdd ArrayList to Add the found Lookupsn
     * @param input A lookup to pass to the LookupProvider
     */
    public static void createSpecialAndCommnAdditonalLookups(String ns_ToplogyLookupProvider, String ns_Special, ArrayList<Lookup> toAdd, Lookup input) {
        if (ns_Special != null) {
            // Special providers run first, so their lookups are appended to toAdd ahead of the
            // common ones.
            Collection<? extends ITopologyLookupProvider> lookup_SpecialLookups = Lookups.forPath(ns_ToplogyLookupProvider + "/" + ns_Special).lookupAll(ITopologyLookupProvider.class);
            for (ITopologyLookupProvider iItemLookupProvider : lookup_SpecialLookups) {
                // Every provider gets the same input, and its result is appended without a null
                // check.
                Lookup additionalLookup = iItemLookupProvider.createAdditionalLookup(input);
                toAdd.add(additionalLookup);
            }
        }
        // With a sub path the common providers come from "<path>/All", not the path itself; e.g.
        // "X" and "Y" read "X/Y" then "X/All".
        Collection<? extends ITopologyLookupProvider> lookup_CommonLookups = Lookups.forPath(ns_ToplogyLookupProvider + ((ns_Special != null) ? "/All" : "")).lookupAll(ITopologyLookupProvider.class);

        for (ITopologyLookupProvider iItemLookupProvider : lookup_CommonLookups) {
            Lookup additionalLookup = iItemLookupProvider.createAdditionalLookup(input);
            toAdd.add(additionalLookup);
        }
    }
}
