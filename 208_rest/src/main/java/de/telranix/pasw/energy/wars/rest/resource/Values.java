/*
 * Serves devices and their measurement values over REST as JSON or plain text, and every endpoint
 * checks the devices read permission before it does anything else. getValuesForProjectAndDevice
 * finds a ready project by directory name and a device by id. It loads that device's values
 * through the loader chosen by ProviderType, filtered by the CategoryType predicate, and tags,
 * names and sorts them. getMeasurementsForDevice reuses that result, then filters it by search
 * phrase and pages it, as getDevicesForMainProject does for devices. getValues walks all ready
 * projects with one JsonForProject consumer that fills a single array, and displayNames on the
 * instance is what it uses to spot repeated device names.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.helper.ValueDescriptionConverter;
import de.telranix.pasw.energy.wars.rest.period.PeriodRest;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.io.StringWriter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * REST resource for devices and their measurement values.
 *
 */
@Path("values")
public class Values
{
	/**
	 * Used only to attach a device tag to values that lack one when exactly one device matched the
	 * requested id.
	 */
	final IDeviceTagFactory m_DeviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
	/**
	 * Turns a value id string back into an IValue for getIValueNameForId.
	 */
	private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);


	/**
	 * Each constant pairs a supplier of a tag predicate with a supplier of its label, so a new
	 * predicate is built on every getCategoryType call and the label is read on every toString
	 * call.
	 */
	public static enum CategoryType {
		/**
		 * Matches every tag, so the value loaders apply no category filter.
		 */
		ALL(()
		 -> new Predicate<ITag>()
			{
				@Override
				public boolean test(ITag t)
				{
					return true;
				}

			}, Bundle::CategoryType_All),
		/**
		 * Matches tags with category "deviceDefined" or with category "consumption"; it is the
		 * default for the measurements query.
		 */
		CONSUMPTION(() -> RelationService.hasTags(TagBuilder.category("deviceDefined"))
				.or(RelationService.hasTags(TagBuilder.category("consumption"))), Bundle::CategoryType_Consumption),
		/**
		 * The power constants match an IValue whose name equals the name of either of the two
		 * values built here.
		 */
		POWER_ACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Active).build(), ValueBuilder.of(Power.Activefund).build()), Bundle::CategoryType_PowerActive),
		POWER_APPARENT(() -> iValuePredicate(ValueBuilder.of(Power.Apparent).build(), ValueBuilder.of(Power.Apparentfund).build()), Bundle::CategoryType_PowerApparent),
		POWER_REACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Reactive).build(), ValueBuilder.of(Power.Reactivefund).build()), Bundle::CategoryType_PowerReactive),
		/**
		 * Matches a single value name, so only that one current value passes.
		 */
		I_EFFECTIVE(() -> iValuePredicate(ValueBuilder.of(Current.Effective).build()), Bundle::CategoryType_Current),
		/**
		 * The two energy constants match on a category tag rather than on a value name.
		 */
		ACTIVE_ENERGY(() -> RelationService.hasTags(TagBuilder.category("active-energy")), Bundle::CategoryType_ActiveEnergy),
		REACTIVE_ENERGY(() -> RelationService.hasTags(TagBuilder.category("reactive-energy")), Bundle::CategoryType_ReactiveEnergy);

		/**
		 * Builds a predicate that is true only when the tested tag is an IValue whose name equals
		 * the name of at least one given value; a tag named like the value built from Power.Active
		 * passes POWER_ACTIVE, and any other name fails.
		 */
		static private Predicate<ITag> iValuePredicate(IValue... basicNames)
		{
			return t -> {
				if (t instanceof IValue) {
					return Arrays.asList(basicNames).stream().anyMatch(bName -> {
						String iValName = ((IValue) t).getName();
						// A null entry, or a null name on it, yields FALSE instead of throwing,
						// and a null iValName simply fails equals.
						return Optional.ofNullable(bName).map(IValue::getName)
								.map(name -> name.equals(iValName))
								.orElse(Boolean.FALSE);
					});
				}
				return false;
			};
		}


		private final Supplier<Predicate<ITag>> m_SupplierFromPredicate;
		private final Supplier<String> m_Label;

		private CategoryType(Supplier<Predicate<ITag>> predicateSuppl, Supplier<String> label){
			this.m_SupplierFromPredicate = predicateSuppl;
			this.m_Label = label;
		}

		/**
		 * Returns the localized label, so printing a constant shows text, not the enum name.
		 */
		@Override
		public String toString()
		{
			return m_Label.get();
		}

		public Predicate<ITag> getCategoryType() {
                        return m_SupplierFromPredicate.get();
		}

		/**
		 * JAX-RS calls a static fromString to turn enum query and path parameters into constants,
		 * so "power_active" becomes POWER_ACTIVE. The English locale keeps upper-casing
		 * independent of the server locale, and a null name throws NullPointerException, which is
		 * not caught.
		 */
		public static CategoryType fromString(String name)
		{
			try {
				return CategoryType.valueOf(name.toUpperCase(Locale.ENGLISH));
			} catch (IllegalArgumentException ex) {
				// An unknown name becomes a 400 response listing every constant in lower case,
				// such as "all, consumption, power_active, ...".
				String allowedProviderTypes = Stream.of(CategoryType.values())
						.map(Enum::name)
						.map(n -> n.toLowerCase(Locale.ENGLISH))
						.collect(Collectors.joining(", "));
				throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
						.entity(String.format("CategoryType [%s] unknown!%nAllowed values are: [%s]", name, allowedProviderTypes))
						.build());
			}
		}
	}

	/**
	 * Chooses which loader getValuesForProjectAndDevice uses: historical types, online types or
	 * value descriptions.
	 */
	public static enum ProviderType {
		HIST, ONLINE, VALUEDESCRIPTION;

		/**
		 * Parses the same case-insensitive way as CategoryType.fromString and gives the same 400
		 * answer for unknown names.
		 */
		public static ProviderType fromString(String name)
		{
			try {
				return ProviderType.valueOf(name.toUpperCase(Locale.ENGLISH));
			} catch (IllegalArgumentException ex) {
				String allowedProviderTypes = Stream.of(ProviderType.values())
						.map(Enum::name)
						.map(n -> n.toLowerCase(Locale.ENGLISH))
						.collect(Collectors.joining(", "));
				throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
						.entity(String.format("ProviderType [%s] unknown!%nAllowed values are: [%s]", name, allowedProviderTypes))
						.build());
			}
		}
	}

	@GET
	@Path("categoryList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCategoryList()
	{
		// Offers every category but CONSUMPTION; the EnumSet keeps declaration order.
		return PeriodRest.createJsonFromStartEndPointsSet(
				EnumSet.of(CategoryType.ALL,
						CategoryType.POWER_ACTIVE, CategoryType.POWER_APPARENT, CategoryType.POWER_REACTIVE,
						CategoryType.I_EFFECTIVE,
						CategoryType.ACTIVE_ENERGY, CategoryType.REACTIVE_ENERGY));
	}

	/**
	 * Holds each display name that JsonForProject has emitted on this instance; entries are only
	 * added, never removed.
	 */
	private final HashSet<String> displayNames = new HashSet<>();

	/**
	 * @return a JSON string with the values for the project. Format is a JsonArray.
	 * Each element contains a JsonObject with the according data.
	 * @throws java.lang.Exception
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String getValues() throws Exception
	{
		SecurityHelper.checkPermission(DevicesPermission.READ);
		// Converts stored value descriptions into IValues for each device's measurement entries.
		final IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
		final JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
		// One consumer is shared across all projects, so every device of every project lands in
		// one flat array, in project order and then device order.
		EnergyProjects.getAllReadyProjects().stream()
				.forEach(new JsonForProject(bridge, arrayBuilder));
		StringWriter writer = new StringWriter();
		Json.createWriter(writer).write(arrayBuilder.build());
		return writer.toString();
	}


	/**
	 * Case-insensitive substring match on the device name; the default empty phrase matches every
	 * device, because contains("") is true.
	 */
	private Predicate<DeviceInformation> getSearchPredicateForDeviceInformation(String search)
	{
		search = search.toLowerCase(Locale.ENGLISH);
		final String searchToLower = search;
		Predicate<DeviceInformation> predName = (di) -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
		return predName;
	}

	/**
	 * Same match as for devices, applied to the formatted value name set by
	 * getValuesForProjectAndDevice.
	 */
	private Predicate<JaxbIValue> getSearchPredicateForIValue(String search)
	{
		search = search.toLowerCase(Locale.ENGLISH);
		final String searchToLower = search;
		Predicate<JaxbIValue> predName = (ival) -> ival.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
		return predName;
	}

	@GET
	@Path("device/{deviceId}")
	@Produces(MediaType.TEXT_PLAIN)
	public String getDeviceNameForId(@PathParam("deviceId") int deviceId)
	{
		SecurityHelper.checkPermission(DevicesPermission.READ);
		// getOptionalMainProject returns an Optional that is wrapped again to guard against null
		// and then flattened; a missing main project or device info ends in a null body.
		return Optional.ofNullable(EnergyProjects.getOptionalMainProject())
				.flatMap((optProject) -> optProject)
				.map((mainProject) -> BaseRestServiceAdapter.getDeviceInfo(mainProject, deviceId))
				.map(DeviceInformation::getName)
				.orElse(null);
	}

	@GET
	@Path("ival/{ivalId}")
	@Produces(MediaType.TEXT_PLAIN)
	public String getIValueNameForId(@PathParam("ivalId") String ivalId) throws UnmarshalException
	{
		SecurityHelper.checkPermission(DevicesPermission.READ);
		Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
		if (optProject.isPresent()) {
			IProject mainProject = optProject.get();
			IValueNameFormatterFactory valueNameFormatterFactory = (IValueNameFormatterFactory) mainProject.getLookup().lookup(IValueNameFormatterFactory.class);
			IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
			// Resolves the id with a lookup that holds only the main project's MasterDataProvider,
			// then formats the value with the project's default name formatter.
			return forValueTypeDefault.format(VALUE_PERSISTENCE.getByValueId(ivalId, Lookups.fixed(mainProject.getLookup().lookup(MasterDataProvider.class))));
		}
		return null;
	}

	@GET
	@Path("devices")
	@Produces(MediaType.APPLICATION_JSON)
	public String getDevicesForMainProject(@DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
											@DefaultValue("1") @QueryParam("currentPage") int currentPage,
											@DefaultValue("30") @QueryParam("pageSize") int pageSize)
	{
		// Returns null when no main project is present; otherwise lists devices that are not
		// deleted and match the phrase, sorted by name.
		SecurityHelper.checkPermission(DevicesPermission.READ);
		Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
		if (optProject.isPresent()) {
			IProject mainProject = optProject.get();
			JsonBuilderFactory factory = Json.createBuilderFactory(null);
			JsonArrayBuilder arrBuilder = factory.createArrayBuilder();

			Collator collator = Collator.getInstance(SecurityHelper.getLocaleFromUser());
			// SECONDARY strength ignores case but keeps accents, so "meter" and "Meter" sort as
			// equal while "é" and "e" stay distinct.
			collator.setStrength(Collator.SECONDARY);

			final Comparator<DeviceInformation> sortCompDeviceName = (name1, name2) -> {
				return collator.compare(name1.getName(), name2.getName());
			};

			IDBDeviceManager dbDevMan = mainProject.getLookup().lookup(IDBDeviceManager.class);
			List<DeviceInformation> devices = dbDevMan.getDevices().stream()
					.filter(di -> !(di.isDeleted()))
					.filter(getSearchPredicateForDeviceInformation(searchPhrase))
					.sorted(sortCompDeviceName)
					.collect(Collectors.toList());

			return createDevicesJson(devices, pageSize, currentPage, arrBuilder, factory);
		}

		return null;
	}

	/**
	 * Emits one page of the list and a totalCount of the whole filtered list. With pageSize 30 and
	 * currentPage 2 it skips 30 and returns entries 31 to 60. currentPage must be at least 1,
	 * since Stream.skip throws IllegalArgumentException on a negative count.
	 */
	private String createDevicesJson(List<DeviceInformation> devices, int pageSize, int currentPage, JsonArrayBuilder arrBuilder, JsonBuilderFactory factory){
		devices.stream()
				.skip(pageSize*(currentPage-1)).limit(pageSize)
				.forEachOrdered(di ->
						arrBuilder.add(factory.createObjectBuilder()
								.add("id", di.getDeviceId())
								.add("text", di.getName())
								.build())
				);

		JsonObject value = factory.createObjectBuilder()
				.add("totalCount", devices.size())
				.add("items", arrBuilder)
				.build();
		return value.toString();
	}

	@GET
	@Path("measurements")
	@Produces(MediaType.APPLICATION_JSON)
	public String getMeasurementsForDevice(@DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
											@DefaultValue("1") @QueryParam("currentPage") int currentPage,
											@DefaultValue("30") @QueryParam("pageSize") int pageSize,
											@DefaultValue("HIST") @QueryParam("providerType") ProviderType providerType,
											@DefaultValue("CONSUMPTION") @QueryParam("categoryType") CategoryType categoryType,
											@QueryParam("deviceId") int deviceId)
	{
		SecurityHelper.checkPermission(DevicesPermission.READ);
		Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
		if (optProject.isPresent()) {
			IProject mainProject = optProject.get();
			IDBDeviceManager dbDevMan = mainProject.getLookup().lookup(IDBDeviceManager.class);
			// The cast holds because getValuesForProjectAndDevice puts its List of JaxbIValue into
			// the response; an unknown device id throws its 400 from here.
			List<JaxbIValue> jaxbs =	(List<JaxbIValue>)
					getValuesForProjectAndDevice(ProjectUtils.getInformation(mainProject).getName(), providerType, deviceId, categoryType)
					.getEntity();

			IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
			JsonBuilderFactory factory = Json.createBuilderFactory(null);
			JsonArrayBuilder arrBuilder = factory.createArrayBuilder();

			// Matches are collected before paging so totalCount counts every match, not just the
			// returned page.
			List<JaxbIValue> matches = jaxbs.stream()
					.filter(getSearchPredicateForIValue(searchPhrase))
					.collect(Collectors.toList());
			matches.stream()
					.skip(pageSize*(currentPage-1)).limit(pageSize)
					.forEachOrdered(iValue ->
							arrBuilder.add(factory.createObjectBuilder()
									.add("id", valuePersistence.getValueId(iValue.getIValue(),mainProject.getLookup()))
									.add("text", iValue.getName())
									.build())
					);

			JsonObject value = factory.createObjectBuilder()
					.add("totalCount", matches.size())
					.add("items", arrBuilder)
					.build();
			return value.toString();
		}

		return null;
	}


	@GET
	@Path("{project}/{type}/{categoryType}/{device}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getValuesForProjectAndDevice(@PathParam("project") String projectName,
			@PathParam("type") ProviderType type,
			@PathParam("device") int deviceId,
			@PathParam("categoryType") CategoryType categoryType)
	{
		SecurityHelper.checkPermission(DevicesPermission.READ);
		// Matches on the project directory name; if no ready project matches, the answer is 400
		// "Project not found!".
		final IProject project = EnergyProjects.getAllReadyProjects().stream()
				.filter(p -> projectName.equals(p.getProjectDirectory().getName()))
				.findAny().orElseThrow(() -> new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
				.entity("Project not found!")
				.build()));

		// Hands the found project to AdapterIValue before any JaxbIValue is built.
		AdapterIValue.setProject(project);

		final List<DeviceInformation> allDevicesFromProject = project.getLookup().lookup(IDBDeviceManager.class).getDevices();
		// More than one device with the same id is kept; all of them go to the loader.
		final List<DeviceInformation> filteredDevices = allDevicesFromProject.stream()
			.filter((d) -> deviceId == d.getDeviceId())
			.collect(Collectors.toList());
		if (filteredDevices.isEmpty()) {
			throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
				.entity("DeviceId not found!")
				.build());
		}
		// A device for tagging is taken only when exactly one entry matched and it has a non-null
		// device; otherwise values stay untagged.
		final Optional<IDevice> device = (filteredDevices.size() == 1) ? Optional.ofNullable(filteredDevices.get(0).getDevice()) : Optional.empty();
		Set<IValue> ivals;
		switch (type) {
			case HIST:
				ivals = ValuesLoaderIValue.loadHistoricalValueTypes(filteredDevices, categoryType.getCategoryType());
				break;
			case ONLINE:
				ivals = ValuesLoaderIValue.loadOnlineValueTypes(filteredDevices, categoryType.getCategoryType());
				break;
			case VALUEDESCRIPTION:
				ivals = ValuesLoaderIValue.loadValueDescriptions(filteredDevices, categoryType.getCategoryType());
				break;
			default:
				// Unreachable for a non-null enum, since every constant has a case.
				ivals = Collections.EMPTY_SET;
		}

		IValueNameFormatterFactory valueNameFormatterFactory = (IValueNameFormatterFactory) project.getLookup().lookup(IValueNameFormatterFactory.class);
		IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
		List<IValue> sortedIvals = new ArrayList<>(ivals);
		// Pre-sorts with the default value comparator; the later name sort is stable, so this
		// order decides among values whose names are equal.
		Collections.sort(sortedIvals, Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault());
		List<JaxbIValue> jaxbs = sortedIvals
				.stream()
				.map(ival -> {
					JaxbIValue jaxbIValue = new JaxbIValue();
					IValueBuilder builder = ValueBuilder.of(ival);
					// Values that already carry a device tag keep it and are not tagged again.
					if(device.isPresent() && !ival.lookup(IDeviceTag.class).isPresent()){
						builder = (IValueBuilder) builder.tagged(m_DeviceTagFactory.getInstance(device.get()));
					}
					IValue value = builder
							.build();
					jaxbIValue.setIValue(value);
					// This formatted name is what the search phrase and the final sort see.
					jaxbIValue.setName(forValueTypeDefault.format(value));
					return jaxbIValue;
				})
				.sorted((value1, value2) -> {
					// Plain String order is case-sensitive, so "Z..." sorts before "a...".
					return value1.getName().compareTo(value2.getName());
				})
				.collect(Collectors.toList());
		return Response.ok(jaxbs).build();
	}


	/**
	 * Returns 1 when the value has a "consumption" or "devicedefined" category tag and 0
	 * otherwise; the result is written to the "cumulative" field.
	 */
	private int calculateCumulative(IValue convert)
	{
		final Predicate<ITag> filterPredicate = RelationService.hasTags(TagBuilder.category("consumption"))
				.or(RelationService.hasTags(TagBuilder.category("devicedefined")));
		return ((Predicate) filterPredicate).test(convert) ? 1 : 0;
	}


	/**
	 * Writes one JSON object per non-deleted device of each accepted project into the shared
	 * array. accept must run first, because it sets m_ProjectName and m_NameFormatter, which
	 * forDevice and forValueDescription read for that project's devices.
	 */
	private class JsonForProject implements Consumer<IProject>
	{

		private final IBridgeValueDescriptionToIValue m_Bridge;
		private final JsonArrayBuilder m_arBuilder;
		private String m_ProjectName;
		private IValueNameFormatter m_NameFormatter;

		public JsonForProject(IBridgeValueDescriptionToIValue bridge, JsonArrayBuilder arBuilder)
		{
			this.m_Bridge = bridge;
			this.m_arBuilder = arBuilder;
		}

		@Override
		public void accept(IProject p)
		{
			m_ProjectName = p.getProjectDirectory().getName();
			IValueNameFormatterFactory valueNameFormatterFactory = (IValueNameFormatterFactory) p.getLookup().lookup(IValueNameFormatterFactory.class);
			m_NameFormatter = valueNameFormatterFactory.forValueTypeDefault();
			List<DeviceInformation> devices = p.getLookup().lookup(IDBDeviceManager.class).getDevices();
			devices.stream()
					.filter(deviceInformation -> !(deviceInformation.isDeleted()))
					.forEach(this::forDevice);
		}

		private void forDevice(DeviceInformation devInfo)
		{
			final JsonObjectBuilder devJson = Json.createObjectBuilder();
			final JsonArrayBuilder measArJson = Json.createArrayBuilder();
			// A device without a value description cache yields an empty measurement array instead
			// of failing.
			ArrayList<ValueDescription> arrayList = new ArrayList<>(Optional.ofNullable(devInfo.getValueDescCache())
					.map(IValueDescCache::getValueDescriptions)
					.orElse(Collections.<ValueDescription>emptyList()));
			// Register-based order fixes the order of the measurement entries.
			Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());
			final List<ValueDescriptionWrapper> wrappers = Lists.newArrayList(Collections2.transform(arrayList, new ValueDescriptionConverter.ToWrapper()));
			// Serial joins project name and device id with "|||", for example "Plant|||7", and is
			// repeated on every measurement of the device.
			final String serial = String.format("%s|||%d", m_ProjectName, devInfo.getDeviceId());
			forValueDescription(wrappers, devInfo, serial, measArJson);
			devJson.add("project", m_ProjectName);
			devJson.add("id", devInfo.getDeviceId());
			String name;
			// Disabled devices get the offline label appended in brackets after the display name.
			if (isDeviceOffline(devInfo)) {
				name = String.format("%s [%s]", devInfo.getDisplayName(), Bundle.Device_InOfflineMode());
			} else {
				name = devInfo.getDisplayName();
			}

			// A name already emitted gets the project appended, such as "Meter 1 (Plant B)". The
			// suffixed form is not stored, so a third "Meter 1" from that project gets the same
			// suffix.
			if (!displayNames.add(name)) {
				name = String.format("%s (%s)", name, m_ProjectName);
			}

			devJson.add("nodeAndDesc", name);
			devJson.add("messurement", measArJson);

			devJson.add("serial", serial);
			m_arBuilder.add(devJson);
		}

		private boolean isDeviceOffline(DeviceInformation devInfo)
		{
			return !(devInfo.isEnabled());
		}

		/**
		 * Appends one entry per wrapper, in the sorted order, and converts each description
		 * against the device, if it has one.
		 */
		private void forValueDescription(List<ValueDescriptionWrapper> wrappers, DeviceInformation devInfo, String serial, JsonArrayBuilder measArJson)
		{
			for (ValueDescriptionWrapper wrapper : wrappers) {
				JsonObjectBuilder measJson = Json.createObjectBuilder();
				ValueDescription vd = wrapper.getValueDescription();
				IValue convert = m_Bridge.convert(vd, Optional.ofNullable(devInfo.getDevice()));
				ValueType valueType = vd.getValueType();
				String name = vd.isOnline() ? "true" : "false";
				// The id packs device id, value and type, project, time base and online flag, e.g.
				// device 7, time base 900, online gives "7;<value>;<type>|||Plant|||900|||true".
				final String id = String.format("%d;%s;%s|||%s|||%d|||%s",
						devInfo.getDeviceId(),
						valueType.getValue(),
						valueType.getType(),
						m_ProjectName,
						vd.getTimeBase(),
						name);
				measJson.add("id", id);
				measJson.add("ownDescription", m_NameFormatter.format(convert));
				measJson.add("serial", serial);
				// A value without a unit symbol gets an empty string.
				measJson.add("unit", convert.getSymbol().orElse(""));
				measJson.add("cumulative", calculateCumulative(convert));
				measArJson.add(measJson);
			}
		}

	}

}
