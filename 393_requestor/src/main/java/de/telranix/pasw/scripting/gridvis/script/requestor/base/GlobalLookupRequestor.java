/*
 * Stores the Lookup handed to setLookup and returns it from getLookup, which yields null before
 * any lookup is set.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.scripting.gridvis.script.requestor.IGlobalLookupRequestor;

import org.openide.util.Lookup;

public class GlobalLookupRequestor implements IGlobalLookupRequestor {

    private Lookup m_Lookup;

    @Override
    public void setLookup(final Lookup lookup) {
        m_Lookup = lookup;
    }

    public Lookup getLookup() {
        return m_Lookup;
    }

}
