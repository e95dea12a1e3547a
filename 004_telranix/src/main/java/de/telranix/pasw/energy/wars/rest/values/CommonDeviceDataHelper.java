/*
 * Builds device lists for select2-style pickers and turns them into JSON strings.
 * getDeviceInformationsFromProj takes a project's devices and drops the deleted ones. It keeps
 * those whose name contains the search phrase and sorts them by a locale-aware name order.
 * devInfosToJson and createDevicesJson then cut a page out of such a list with Sel2ListHelper and
 * write each device as a JSON object. All methods are static and keep no state.
 */
package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.project.api.IProject;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.netbeans.api.project.Project;

public class CommonDeviceDataHelper {
	public static List<DeviceInformation> getDeviceInformationsFromProj(IProject p, String searchPhrase) {
		final IDBDeviceManager dbDevMan= p.getLookup().lookup(IDBDeviceManager.class);
		// Sorting uses the server locale's Collator at SECONDARY strength. Case alone does not
		// order names, so "meter" and "Meter" compare equal, but accents still do.
		Collator collator = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
		collator.setStrength(Collator.SECONDARY);
		Comparator<DeviceInformation> sortCompDeviceName =
				(DeviceInformation device1, DeviceInformation device2) -> collator.compare(device1.getName(), device2.getName());
		return dbDevMan.getDevices().stream()
				.filter(di -> !di.isDeleted())
				.filter(getSearchPredicateForDeviceInformation(searchPhrase))
				.sorted(sortCompDeviceName)
				.collect(Collectors.toList());
	}


	/**
	 * Hands the same name-contains predicate to Sel2ListHelper together with the page size and
	 * page number, so a caller may pass a list that has not been filtered yet.
	 */
	public static List<DeviceInformation> select2DevInfoReduction(List<DeviceInformation> devInfo, String searchPhrase, int pageSize, int currentPage){
		Sel2ListHelper<DeviceInformation> helper = new Sel2ListHelper<>();
		return helper.transform(devInfo, pageSize, currentPage, 	getSearchPredicateForDeviceInformation(searchPhrase));
	}

	static String devInfosToJson(List<DeviceInformation> dinfos, String searchPhrase, int pageSize, int currentPage) {
		// Counted before the search and paging below, so "totalSize" is the size of the whole
		// input list, not the number of matches.
		int devInfoCount = dinfos.size();
		JsonBuilderFactory factory = Json.createBuilderFactory(null);
		final List<DeviceInformation> dinfosSel2 = CommonDeviceDataHelper.select2DevInfoReduction(dinfos,searchPhrase,pageSize,currentPage);
		final JsonArrayBuilder collect = dinfosSel2.stream()
				.map(CommonDeviceDataHelper::transformDeviceInfToJSON)
				.collect(factory::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2));
		JsonObjectBuilder jo = factory.createObjectBuilder();
		jo.add("items", collect.build());
		jo.add("totalSize", devInfoCount);
		return jo.build().toString();
	}

	static JsonObjectBuilder transformDeviceInfToJSON(DeviceInformation dI) {
		JsonBuilderFactory factory = Json.createBuilderFactory(null);
		return factory.createObjectBuilder()
				.add("devId", dI.getDeviceId())
				.add("devName", dI.getDisplayName())
				.add("projectName", dI.getLookup().lookup(org.netbeans.api.project.Project.class).getProjectDirectory().getName());
	}

	/**
	 * Unlike devInfosToJson, no search phrase is applied here. The page is taken straight from
	 * devices, entries use getName rather than getDisplayName, and "totalCount" is devices.size().
	 * The objects are appended to the builder the caller passes in.
	 */
	static String createDevicesJson(List<DeviceInformation> devices, int pageSize, int currentPage, JsonArrayBuilder arrBuilder, JsonBuilderFactory factory) {
		Sel2ListHelper<DeviceInformation> helper = new Sel2ListHelper<>();
		final List<DeviceInformation> sel2devices = helper.transform(devices, pageSize, currentPage);
		sel2devices.stream().forEachOrdered(di
				-> arrBuilder.add(factory.createObjectBuilder()
						.add("id", di.getDeviceId())
						.add("text", di.getName())
						.build()));
		JsonObject value = factory.createObjectBuilder()
				.add("totalCount", devices.size())
				.add("items", arrBuilder)
				.build();
		return value.toString();
	}

	private static Predicate<DeviceInformation> getSearchPredicateForDeviceInformation(String search) {
		// Both sides are lower-cased with Locale.ENGLISH, so the match ignores case and does not
		// depend on the default locale. For example, "ter" matches "Meter 1", and an empty phrase
		// matches every device.
		String searchToLower = search.toLowerCase(Locale.ENGLISH);
		return di -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
	}
}
