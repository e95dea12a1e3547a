/*
 * Wraps the project's time instant provider for the online recorder. It supplies the no-selection
 * sentinel id and name, resolves group names and details by id, and lists the groups tagged for
 * online recording as JAXB items headed by the no-selection entry. GroupManager compares incoming
 * ids against the sentinel before asking for details.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.editor.jaxb.TimeInstantDetailsJaxb;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TMHelper {

    public static String getDefaultTmGrpId() {
        // Placeholder id used when no time instant group is selected
        return "no_selection";
    }
    
        public static String getDefaultTmGrpName() {
        // The label text comes from Bundle, so it depends on the active locale.
        return Bundle.gve_online_recorder_editor_label_no_timepoint();
    }

    public static String getTmNameForId(IProject project, String uuidOfTmGroup){
        ITimeInstantProvider provider = loadProvider(project);
        return provider.getGroupNameById(uuidOfTmGroup);
    }
    
    /**
     * Throws IllegalStateException when the time management lookup has no ITimeInstantProvider,
     * and getTmNameForId, getTimeInstantDetailsForOR and loadDetailsById pass this exception on.
     */
    private static ITimeInstantProvider loadProvider(IProject project) throws IllegalStateException {
        ITimeManagement itm = project.getLookup().lookup(ITimeManagement.class);
        Optional<ITimeInstantProvider> optProvider = itm
            .lookup(ITimeInstantProvider.class);
        if (optProvider.isPresent()) {
            return optProvider.get();
        } else {
            throw new IllegalStateException("ITimeInstantProvider is empty!");
        }
    }

    public static Collection<ITimeInstantDetails> getTimeInstantDetailsForOR(IProject project)
        throws TimeManagementException {
        ITimeInstantProvider provider = loadProvider(project);
        return provider.findByTag("OR");
    }

    private static TimeInstantDetailsJaxb getNoSelectTimeInstant() {
        TimeInstantDetailsJaxb tiJaxb = new TimeInstantDetailsJaxb();
        tiJaxb.setId(getDefaultTmGrpId());
        tiJaxb.setName(getDefaultTmGrpName());
        return tiJaxb;
    }

    public static List<TimeInstantDetailsJaxb> getJaxbFromDetails(Collection<ITimeInstantDetails> details) {
        List<TimeInstantDetailsJaxb> collect = new ArrayList<>();
        // The no-selection entry always comes first, so an empty details collection still yields a
        // one-element list; the other entries follow the collection's iteration order.
        collect.add(getNoSelectTimeInstant());
        collect.addAll(details
            .stream()
            .map(d -> {
                TimeInstantDetailsJaxb detailJaxb = new TimeInstantDetailsJaxb();
                detailJaxb.setId(d.getGroupId());
                detailJaxb.setName(d.getGroupName());
                return detailJaxb;
            })
            .collect(Collectors.toList()));
        return collect;
    }

    public static ITimeInstantDetails loadDetailsById(IProject project, String id) throws IllegalStateException, TimeManagementException {
        ITimeInstantProvider provider = loadProvider(project);
        Optional<ITimeInstantDetails> optDetail = provider.getById(id);
        if (optDetail.isPresent()) {
            return optDetail.get();
        } else {
            // An unknown id yields a TimeInstantDetailsNA built from the provider and the id
            // instead of an exception, so callers such as GroupManager get an object to read a
            // group name from.
            return new TimeInstantDetailsNA(provider, id);
        }
    }
}
