package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

@Path("values")
public class KPIValues {

    /**
     * Provides all measurements (=IValues) of the main project and the device with the deviceId. Called after the
     * device was choosen in the {@see Devices()}.
     *
     * @param searchPhrase
     * @param currentPage
     * @param pageSize
     * @param providerType
     * @param categoryType
     * @param deviceId
     * @return
     */
    @GET
    @Path("measurements")
    @Produces(MediaType.APPLICATION_JSON)
    public String getMeasurementsForDevice(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
            @DefaultValue("1") @QueryParam("currentPage") int currentPage,
            @DefaultValue("30") @QueryParam("pageSize") int pageSize,
            @DefaultValue("HIST") @QueryParam("providerType") ProviderType providerType,
            @DefaultValue("CONSUMPTION") @QueryParam("categoryType") CategoryType categoryType,
            @QueryParam("deviceId") int deviceId) {

        final String className = KPIValues.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getMeasurementsForDevice", new Object[]{searchPhrase, currentPage, pageSize, providerType, categoryType});
        }
        String res = null;
        Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
        if (optProject.isPresent()) {
            IProject mainProject = optProject.get();
            List<JaxbIValue> jaxbs = getJaxbIValueForProjectAndDevice(
                    ProjectUtils.getInformation(mainProject).getName(), providerType, deviceId, categoryType);
            Select2JaxbWrapper<JaxbIValue> jaxbsSel2 = select2JaxbIValueReduction(jaxbs, searchPhrase, pageSize, currentPage);
            // Create the response
            IValuePersistence valuePersistence = (IValuePersistence) Lookup.getDefault().lookup(IValuePersistence.class);
            JsonBuilderFactory factory = Json.createBuilderFactory(null);
            JsonArrayBuilder arrBuilder = factory.createArrayBuilder();
            jaxbsSel2.getItems().stream()
                    .forEachOrdered(iValue -> arrBuilder.add(factory.createObjectBuilder()
                            .add("id", valuePersistence.getValueId(iValue.getIValue(), mainProject.getLookup()))
                            .add("text", iValue.getName()).build()));

            JsonObject value = factory.createObjectBuilder().add("totalCount", jaxbsSel2.getTotalSize()).add("items", arrBuilder).build();
            res = value.toString();
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "getMeasurementsForDevice", res);
        }
        return res;
    }

    /**
     * Reduction of the List of JaxbIValues according to the parammetes
     *
     * @param jbIval IValues
     * @param searchPhrase phrase in the name
     * @param pageSize size of the page (number of elements)
     * @param currentPage current page
     * @return reduced list and the number of all matches
     */
    private Select2JaxbWrapper<JaxbIValue> select2JaxbIValueReduction(List<JaxbIValue> jbIval, String searchPhrase, int pageSize, int currentPage) {
        List<JaxbIValue> allFiltered = jbIval.stream()
                .filter(getSearchPredicateForJaxbIValue(searchPhrase))
                .collect(Collectors.toList());
        List<JaxbIValue> skipedAndLimited = allFiltered.stream()
                .skip(pageSize * (currentPage - 1))
                .limit(pageSize)
                .collect(Collectors.toList());
        return new Select2JaxbWrapper<>(skipedAndLimited, allFiltered.size());
    }

    /**
     * Creates a filter for searchPhrase for IValue
     *
     * @param search phrase in the name
     * @return filtering predicate
     */
    private Predicate<JaxbIValue> getSearchPredicateForJaxbIValue(String search) {
        String searchToLower = search.toLowerCase(Locale.ENGLISH);
        Predicate<JaxbIValue> predName = ival -> ival.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        return predName;
    }

    /**
     * Gets the JaxbIValues of the device with the deviceId in the project with the name
     *
     * @param projectName name of the project
     * @param type type of IValues (history/online)
     * @param deviceId id of the device
     * @param categoryType category of the IValues
     * @return JaxbIValues
     */
    private List<JaxbIValue> getJaxbIValueForProjectAndDevice(String projectName, ProviderType type, int deviceId, CategoryType categoryType) {
        IProject project = CommonValueDataHelper.getReadyProjects(projectName);
        //Filter for devices. Also not deleted
        List<DeviceInformation> filteredDevices = CommonValueDataHelper.getDeviceInfoByDevId(project, deviceId);

        Optional<IDevice> device = CommonValueDataHelper.getDeviceFromValidDevInfos(filteredDevices);
        //Load the values of the filtered devices by type and category
        Set<IValue> ivals = CommonValueDataHelper.loadIvalsByType(filteredDevices, type, categoryType.getCategoryType());

        if (!device.isPresent()) {
            Exceptions.throwWebEx("Device not found!");
        }
        return getJaxbIValues(project, ivals, device.get());
    }

    /**
     * Taking IValue and transforms them to JaxbIValue including Name and device information
     *
     * @param project project of all these Values
     * @param ivals IValues to convert
     * @param device Device for these IValues
     * @return list of transformed JaxbIValues
     */
    private List<JaxbIValue> getJaxbIValues(IProject project, Set<IValue> ivals, IDevice device) {

        IValueNameFormatterFactory valueNameFormatterFactory = (IValueNameFormatterFactory)project.getLookup().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
        // Translation of Iterable<IValue> sorted

        List<IValue> sortedIvals = new ArrayList<>(ivals);
        Collections.sort(sortedIvals, ((IValueComparatorFactory)Lookup.getDefault().lookup(IValueComparatorFactory.class)).getDefault());
        return sortedIvals.stream()
                .map(ival -> {
                    JaxbIValue jaxbIValue = new JaxbIValue();
                    IValueBuilder builder = ValueBuilder.of(ival);
                    if (!ival.lookup(IDeviceTag.class).isPresent()) {
                        builder = (IValueBuilder) builder.tagged(CommonValueDataHelper.getDeviceTagFactory().getInstance(device));
                    }
                    IValue value = builder.build();
                    jaxbIValue.setIValue(value);
                    jaxbIValue.setName(forValueTypeDefault.format(value));
                    return jaxbIValue;
                })
                .collect(Collectors.toList());
    }
}
