/*
 * Converts IValue objects to and from string value ids for JAXB, passing both directions to the
 * IValuePersistence service from the default Lookup. The project that gives context is held per
 * thread, so setProject or the project constructor must run on the same thread before marshal or
 * unmarshal.
 */
package de.telranix.pasw.kpi.project.api.jaxb.adapter;

import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class AdapterIValue extends XmlAdapter<String, IValue> {

    private static final IValuePersistence VALUE_PERSISTENCE =
            Lookup.getDefault().lookup(IValuePersistence.class);

    /**
     * Per-thread slot: it stays set until it is overwritten, so later calls on the same thread
     * reuse the last project.
     */
    private static final ThreadLocal<Project> PROJECT = new ThreadLocal<>();

    public AdapterIValue() {
    }

    public AdapterIValue(final Project project) {
        setProject(project);
    }

    public static void setProject(final Project project) {
        PROJECT.set(project);
    }

    @Override
    public IValue unmarshal(final String valueId) throws Exception {
        assertProjectSet();

        // Only the project's MasterDataProvider is handed on, wrapped in a fixed lookup. marshal
        // instead passes the whole project lookup.
        return VALUE_PERSISTENCE.getByValueId(valueId, Lookups.fixed(new Object[]{PROJECT.get().getLookup().lookup(MasterDataProvider.class)}));
    }

    @Override
    public String marshal(final IValue value) throws Exception {
        assertProjectSet();

        return VALUE_PERSISTENCE.getValueId(value, PROJECT.get().getLookup());
    }

    private static void assertProjectSet() {
        assert PROJECT.get() != null : "Project must be set";
    }

}
