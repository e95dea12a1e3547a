/*
 * A JAX-RS resource under "values" lists value categories, writes the values of all ready projects
 * as JSON, formats a persisted value's name from its id, and returns a single value or a
 * searchable, paged list of values for one device. The paged list is loaded once per project,
 * provider type, device, category and user locale by LoadValuesWithName, kept in a static Guava
 * cache, then filtered by search phrase and cut to a page on every request. Loading sorts the
 * device's values, tags each with the device when it lacks a device tag, maps it to its legacy
 * ValueType and wraps it in a JaxbIValueValueType.
 */
package de.telranix.pasw.energy.wars.rest.values;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.UncheckedExecutionException;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.energy.wars.rest.model.jaxb.value.JaxbIValueValueType;
import de.telranix.pasw.energy.wars.rest.period.PeriodRest;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Rest service for getting all Values for different categories
 */
@Path("values")
public class Values
{
	/**
	 * Holds at most 100,000 lists, and each expires five minutes after it was written, so changes
	 * to a device's values can take up to five minutes to appear in list responses.
	 */
	private static final Cache<ValueCacheKey, List<JaxbIValueValueType>> CACHE = CacheBuilder.newBuilder()
			.maximumSize(100_000)
			.expireAfterWrite(5, TimeUnit.MINUTES)
			.build();
	/**
	 * Looked up once when the class loads and shared by all requests.
	 */
	private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);

	/**
	 * Returns all category Types
	 *
	 * @return String json formated list of categories
	 */
	@GET
	@Path("categoryList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCategoryList()
	{
		String className = Values.class.getName();
		Logger log = Logger.getLogger(className);
		// The FINER check is done once, so entering and exiting records are skipped entirely when
		// that level is off.
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable)
		{
			log.entering(className, "getCategoryList");
		}
		// A fixed set of seven categories; EnumSet iterates in CategoryType declaration order, so
		// the JSON order follows that enum, not the order written here.
		String res = PeriodRest.createJsonFromStartEndPointsSet(EnumSet.of(CategoryType.ALL, CategoryType.POWER_ACTIVE,
				CategoryType.POWER_APPARENT, CategoryType.POWER_REACTIVE, CategoryType.I_EFFECTIVE,
				CategoryType.ACTIVE_ENERGY, CategoryType.REACTIVE_ENERGY));
		if (isLevelFinerLoggable)
		{
			log.exiting(className, "getCategoryList", res);
		}
		return res;
	}

	/**
	 * Returns all values of all ready projects.
	 *
	 * @return String JSON formated
	 * @throws java.lang.Exception
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String getValues() throws Exception
	{
		String className = Values.class.getName();
		Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable)
		{
			log.entering(className, "getValues");
		}
		IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
		JsonArrayBuilder createArrayBuilder = Json.createArrayBuilder();
		// Every ready project goes through a JsonForProject with the same bridge and array
		// builder, and the array is built only after the stream has finished.
		EnergyProjects.getAllReadyProjects().stream().forEach(new JsonForProject(bridge, createArrayBuilder));

		StringWriter s = new StringWriter();
		// Serializes the finished array into the StringWriter, whose text becomes the response
		// body.
		Json.createWriter(s).write(createArrayBuilder.build());
		String res = s.toString();

		if (isLevelFinerLoggable)
		{
			log.exiting(className, "getValues", res);
		}
		return res;

	}

	/**
	 * Resolves the display name of a persisted value by its id with the main project's default
	 * name formatter; without a main project res stays null, which JAX-RS answers with an empty
	 * 204 response.
	 */
	@GET
	@Path("ival/{ivalId}")
	@Produces(MediaType.TEXT_PLAIN)
	public String getIValueNameForId(@PathParam("ivalId") String ivalId) throws UnmarshalException
	{
		String className = Values.class.getName();
		Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable)
		{
			log.entering(className, "getIValueNameForId", new Object[] { ivalId });
		}

		// The permission is checked before any project or persistence access.
		SecurityHelper.checkPermission(DevicesPermission.READ);
		String res = null;
		Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
		if (optProject.isPresent())
		{
			IProject mainProject = optProject.get();
			IValueNameFormatterFactory valueNameFormatterFactory = mainProject.getLookup().lookup(
					IValueNameFormatterFactory.class);
			IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
			// The value is unmarshalled with a lookup that holds only the main project's
			// MasterDataProvider, and an UnmarshalException reaches the caller unchanged.
			res = forValueTypeDefault.format(VALUE_PERSISTENCE.getByValueId(ivalId,
					Lookups.fixed(mainProject.getLookup().lookup(MasterDataProvider.class))));
		}
		if (isLevelFinerLoggable)
		{
			log.exiting(className, "getIValueNameForId", res);
		}
		return res;
	}

	/**
	 * Returns a single IValue for a combination of Project, Device, LegacyValue and LegacyType.
	 *
	 * @param projectName - string containing the project name.
	 * @param deviceId - DeviceID associated with the device
	 * @param valueName - LegacyValue
	 * @param typeName - LegacyType
	 * @return Response as JSON with the IValue
	 * @throws DeviceNotLoadedException
	 */
	@GET
	@Path("/ivalue/{project}/{device}/{value}/{type}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getIValue(@PathParam("project") String projectName, @PathParam("device") String deviceId,
			@PathParam("value") String valueName, @PathParam("type") String typeName) throws DeviceNotLoadedException
	{
		String className = Values.class.getName();
		Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable)
		{
			log.entering(className, "getIValue", new Object[] { projectName, deviceId, valueName, typeName });
		}

		// Permission is checked before the project is resolved or any device is touched.
		SecurityHelper.checkPermission(DevicesPermission.READ);
		IProject project = CommonValueDataHelper.getReadyProjects(projectName);
		DeviceValueCommon deviceValueCommon = new DeviceValueCommon();
		deviceValueCommon.setDeviceId(deviceId);
		deviceValueCommon.setProject(projectName);
		// Enum valueOf throws IllegalArgumentException for any name that is not an exact constant
		// name, so the path segments are case-sensitive.
		Types type = Types.valueOf(typeName);
		de.telranix.pasw.value.core.legacy.api.Values value = de.telranix.pasw.value.core.legacy.api.Values.valueOf(valueName);
		deviceValueCommon.setType(type);
		deviceValueCommon.setValue(value);
		BaseRestServiceAdapter baseRestServiceAdapter = new BaseRestServiceAdapter(deviceValueCommon);
		// BaseRestServiceAdapter builds the IValue from the device id, project, legacy value and
		// type set just above.
		IValue ival = baseRestServiceAdapter.getIValue();
		// AdapterIValue gets this request's project through a static setter before the response
		// entity is created.
		AdapterIValue.setProject(project);
		Response res = Response.ok(getJaxbIValueValueType(ival, project, value.name(), type.name())).build();
		if (isLevelFinerLoggable)
		{
			log.exiting(className, "getIValue", res);
		}
		return res;
	}

	/**
	 * Returns all values for a combination of Project, Device and a set of type-lists The LegacyValues and LegacyTypes are grouped by a
	 * CategoryType.
	 *
	 * @param projectName - string containing the project name.
	 * @param type - enum of the provider type
	 * @param deviceId - id of the device
	 * @param categoryType - enum of CategoryType which describes which grouped LegacyValues will be returned
	 * @param searchPhrase - string containing the search phrase
	 * @param currentPage - request page number
	 * @param pageSize - Number of returned values
	 * @return String JSON formated IVal values with Type
	 */
	@GET
	@Path("/list/{project}/{type}/{categoryType}/{device}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getValuesForProjectAndDevice(@PathParam("project") String projectName,
			@PathParam("type") ProviderType type, @PathParam("device") int deviceId,
			@PathParam("categoryType") CategoryType categoryType,
			@QueryParam("searchPhrase") @DefaultValue("") String searchPhrase,
			@QueryParam("currentPage") @DefaultValue("1") int currentPage,
			@QueryParam("pageSize") @DefaultValue("30") int pageSize)
	{
		// TODO impl which type
		String className = Values.class.getName();
		Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable)
		{
			log.entering(className, "getValuesForProjectAndDevice", new Object[] { projectName, type, deviceId,
					categoryType, searchPhrase, currentPage, pageSize });
		}
		SecurityHelper.checkPermission(DevicesPermission.READ);
		Locale localeFromUser = SecurityHelper.getLocaleFromUser();
		List<JaxbIValueValueType> jaxbs;
		// Search phrase and paging are not part of the key, so every page and search of the same
		// device, category and locale reuses one cached list.
		ValueCacheKey key = new ValueCacheKey(projectName, type, deviceId, categoryType, localeFromUser);
		try
		{
			// On a miss Guava runs LoadValuesWithName and stores its result; a load that throws
			// stores nothing, so the next request tries again.
			jaxbs = CACHE.get(key, new LoadValuesWithName(key));
		}
		catch (ExecutionException ex)
		{
			// Checked exceptions from the loader arrive wrapped in ExecutionException and are
			// answered with 503.
			Logger.getLogger(Values.class.getName()).log(Level.WARNING, "Failed to read cache for key {0}", key);
			throw new WebApplicationException(Response.Status.SERVICE_UNAVAILABLE);
		}
		catch (UncheckedExecutionException ex)
		{
			// A WebApplicationException thrown during loading is unwrapped so its own response
			// reaches the client; any other runtime cause is rethrown still wrapped.
			if (ex.getCause() instanceof WebApplicationException)
			{
				throw (WebApplicationException) ex.getCause();
			}
			throw ex;
		}
		Select2JaxbWrapper<JaxbIValueValueType> select2Jax = select2JaxbIValueValueTypeReduction(jaxbs, searchPhrase,
				pageSize, currentPage, localeFromUser);
		// The project is resolved again here only to hand it to AdapterIValue before the response
		// is built.
		IProject project = CommonValueDataHelper.getReadyProjects(projectName);
		AdapterIValue.setProject(project);
		Response res = Response.ok(select2Jax).build();
		if (isLevelFinerLoggable)
		{
			log.exiting(className, "getValuesForProjectAndDevice", res);
		}
		return res;
	}

	/* <-- Predicate for use with select 2 objects --> */
	private Predicate<JaxbIValueValueType> getSearchPredicateForJaxbIValueValueType(String search, Locale l)
	{
		// Both the phrase and each name are lower-cased with the user's locale, giving a
		// case-insensitive substring match; the default empty phrase matches every name, because
		// contains("") is always true.
		String searchToLower = search.toLowerCase(l);
		Predicate<JaxbIValueValueType> predName = ival -> ival.getName().toLowerCase(l).contains(searchToLower);
		return predName;
	}

	/**
	 * helper method for filtering
	 *
	 * @param jbIval
	 * @param searchPhrase
	 * @param pageSize
	 * @param currentPage
	 * @param locale
	 * @return Select2JaxbWrapper<JaxbIValueValueType>
	 */
	private Select2JaxbWrapper<JaxbIValueValueType> select2JaxbIValueValueTypeReduction(List<JaxbIValueValueType> jbIval,
			String searchPhrase, int pageSize, int currentPage, Locale locale)
	{
		// The full filtered list is kept so its size can be reported as the total, not just the
		// page length.
		List<JaxbIValueValueType> allFiltered = jbIval.stream()
				.filter(getSearchPredicateForJaxbIValueValueType(searchPhrase, locale))
				.collect(Collectors.toList());
		// Pages start at 1: with pageSize 30 and currentPage 3 it skips 60 and takes 30, giving
		// items 61 to 90; a currentPage of 0 gives a negative skip, which Stream.skip rejects with
		// IllegalArgumentException.
		List<JaxbIValueValueType> skipedAndLimited = allFiltered.stream()
				.skip(pageSize * (currentPage - 1))
				.limit(pageSize).collect(Collectors.toList());
		// Carries the current page plus the total number of matches, so a client can tell whether
		// more pages follow.
		return new Select2JaxbWrapper<>(skipedAndLimited, allFiltered.size());
	}

	/* <-- helper methods and classes --> */

	/**
	 * Returns the default value name formatter of the project
	 *
	 * @param project
	 * @return the default value name formatter
	 */
	private static IValueNameFormatter getIValueFormatter(IProject project)
	{
		// The formatter comes from the project's own lookup, so names can differ between projects.
		IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup()
				.lookup(IValueNameFormatterFactory.class);
		return valueNameFormatterFactory.forValueTypeDefault();
	}

	// TODO check again :-) maybe cache this also
	private static List<JaxbIValueValueType> getJaxbIValueValueTypes(IProject project, Set<IValue> ivals,
			IDevice device)
	{
		// The set is copied into a list and sorted with the default IValue comparator, which gives
		// the cached list a fixed order that paging relies on.
		List<IValue> sortedIvals = new ArrayList<>(ivals);
		Comparator<IValue> iValComparator = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
		Collections.sort(sortedIvals, iValComparator);
		IDeviceTagFactory deviceFactory = CommonValueDataHelper.getDeviceTagFactory();
		IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
		return sortedIvals.stream().map(ival -> {
			IValueBuilder builder = ValueBuilder.of(ival);
			// A device tag is added only when the value has none, so the bridge below can resolve
			// the value for this device.
			if (!ival.lookup(IDeviceTag.class).isPresent())
			{
				builder = (IValueBuilder) builder.tagged(deviceFactory.getInstance(device));
			}
			IValue value = builder.build();
			// The tagged copy is used only to find the legacy ValueType; the returned JAXB object
			// wraps the untagged original ival.
			Optional<ValueType> valueType = bridge.getValueType(value);
			if (!valueType.isPresent())
			{
				// A value that has no legacy ValueType makes the whole list load fail through
				// throwWebEx.
				Exceptions.throwWebEx("No ValueType");
			}
			return getJaxbIValueValueType(ival, project, valueType.get().getValue().name(), valueType.get().getType()
					.name());
		}).collect(Collectors.toList());
	}

	/**
	 * Fills a JAXB wrapper with the value, its name from the project's default formatter, the
	 * project directory's name and the legacy value and type names given by the caller.
	 */
	private static JaxbIValueValueType getJaxbIValueValueType(IValue ival, IProject project, String valueName,
			String typeName)
	{
		IValueNameFormatter forValueTypeDefault = getIValueFormatter(project);
		String projectName = project.getProjectDirectory().getName();
		JaxbIValueValueType jbivt = new JaxbIValueValueType();
		jbivt.setIValue(ival);
		jbivt.setName(forValueTypeDefault.format(ival));
		jbivt.setProject(projectName);
		jbivt.setValue(valueName);
		jbivt.setType(typeName);
		return jbivt;
	}

	/* <-- Helper stuff --> */
	private static class LoadValuesWithName implements Callable<List<JaxbIValueValueType>>
	{
		/**
		 * Carries the project, provider type, device id and category that select what is loaded.
		 */
		private final ValueCacheKey m_Key;

		public LoadValuesWithName(ValueCacheKey key)
		{
			m_Key = key;
		}

		/**
		 * Resolves the ready project, narrows its device information to the key's device id, picks
		 * a device from those entries, loads their values for the provider type and category, and
		 * converts them with getJaxbIValueValueTypes.
		 */
		@Override
		public List<JaxbIValueValueType> call() throws Exception
		{
			IProject project = CommonValueDataHelper.getReadyProjects(m_Key.getProjectName());
			List<DeviceInformation> filteredDevices = CommonValueDataHelper.getDeviceInfoByDevId(project,
					m_Key.getDeviceId());
			Optional<IDevice> device = CommonValueDataHelper.getDeviceFromValidDevInfos(filteredDevices);
			// Values are loaded before the device is checked, so this load runs even when no
			// device is found.
			Set<IValue> ivals = CommonValueDataHelper.loadIvalsByType(filteredDevices, m_Key.getType(), m_Key
					.getCategoryType().getCategoryType());
			if (!device.isPresent())
			{
				// Without a device the load fails through throwWebEx, and
				// getValuesForProjectAndDevice passes that WebApplicationException on to the
				// client.
				Exceptions.throwWebEx("Device not found!");
			}
			List<JaxbIValueValueType> jaxbs = Values.getJaxbIValueValueTypes(project, ivals, device.get());
			return jaxbs;
		}
	}
}
