/*
 * Converts between an IValue and its value id string during JAXB binding by delegating to the
 * IValuePersistence service, resolved in a project context kept per thread.
 */
package de.telranix.pasw.vmp.project.api.jaxb.adapter;

import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Adapter for <code>IValue</code>'s. This class is meant to be used to convert
 * between a valueId as string and the corresponding IValue instance.
 *
 */
public class AdapterIValue extends XmlAdapter<String, IValue> {

    private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);
    /**
     * Because this is static and thread-local, setProject or the project constructor sets the
     * project for every adapter on the calling thread, and each marshalling thread must set its
     * own.
     */
    private static final ThreadLocal<Project> PROJECT = new ThreadLocal<>();

    public AdapterIValue() {
    }

    public AdapterIValue(Project project) {
        setProject(project);
    }

    public static void setProject(Project project) {
        PROJECT.set(project);
    }

    @Override
    public IValue unmarshal(String valueId) throws Exception {
        // The assert runs only when assertions are enabled.
        assertProjectSet();

        // The lookup passed in holds only the project's MasterDataProvider, while marshal hands
        // over the whole project lookup.
        return VALUE_PERSISTENCE
                .getByValueId(
                        valueId,
                        Lookups.fixed(
                                PROJECT.get()
                                        .getLookup()
                                        .lookup(
                                                MasterDataProvider.class)));
    }

    @Override
    public String marshal(IValue value) throws Exception {
        assertProjectSet();

        return VALUE_PERSISTENCE.getValueId(value, PROJECT.get().getLookup());
    }

    private static void assertProjectSet() {
        assert PROJECT.get() != null : "Project must be set";
    }

}
