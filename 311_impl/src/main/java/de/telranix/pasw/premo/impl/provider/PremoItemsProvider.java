/*
 * Gathers the licence-counted items of one project: devices from the project database and users
 * from a security realm, each turned into a short SHA-256 fingerprint tagged with an item type.
 * Devices pass PRED_DEVICES_TO_COUNT and are then expanded by device kind into zero, one or
 * several items. Users go through the plugin configuration: a server installation first writes its
 * current realm users there as JSON under "users", and every installation then reads that stored
 * list back. getPremoItems joins both sources into one set.
 */
package de.telranix.pasw.premo.impl.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.traits.ICountsAsLicenseItem;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;
import de.telranix.pasw.premo.api.EPremoItemType;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.impl.PremoItem;
import de.telranix.pasw.premo.spi.IProjectPremoItemsProvider;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class PremoItemsProvider implements IProjectPremoItemsProvider {

	private static final Logger LOGGER = Logger.getLogger(PremoItemsProvider.class.getName());
	/**
	 * Keeps one provider per Project, so the factory below hands the same instance to repeated
	 * lookups for that project.
	 */
	private static final One2OneInstanceHelper<Project, PremoItemsProvider> HELPER = new One2OneInstanceHelper<>();

	/**
	 * A device counts only if it is still loaded, not marked deleted, and its lookup offers the
	 * ICountsAsLicenseItem trait.
	 */
	private static final Predicate<DeviceInformation> PRED_DEVICES_TO_COUNT = di -> di.getDevice() != null
			&& !di.isDeleted()
			&& di.getDevice().getLookup().lookup(ICountsAsLicenseItem.class) != null;

	/**
	 * Fetches the device manager from the project lookup on first use only and reuses the result
	 * on later calls.
	 */
	private final LazyInitializer<IDBDeviceManager> m_LazyDbManager = new LazyInitializer<IDBDeviceManager>() {

		@Override
		protected IDBDeviceManager initialize() {
			return m_Project.getLookup().lookup(IDBDeviceManager.class);
		}
	};

	private final Project m_Project;
	private final ProjectInformation m_ProjectInformation;

	private final static String NAMESPACE = "PREMO_USERS";

	public PremoItemsProvider(Project project) {
		m_Project = project;
		m_ProjectInformation = ProjectUtils.getInformation(project);
	}

	/**
	 * Registered as the project service for this project type, so lookups go through the
	 * per-project helper instead of the constructor.
	 */
	@ProjectServiceProvider(service = {IProjectPremoItemsProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static PremoItemsProvider oneInstancePerProject(Project project) {
		return HELPER.get(project, () -> new PremoItemsProvider(project));
	}

	@Override
	public Collection<IPremoItem> getPremoItems() {
		// Collecting into a set drops equal items that appear in both sources or more than once.
		return Stream.of(processDevices(), processUsers()).flatMap(Collection::stream).collect(Collectors.toSet());
	}

	public Collection<IPremoItem> getUserPremoItemsForInstance() {
		return processUsers(SecurityUtils.getDefault());
	}

	private Collection<IPremoItem> processDevices() {
		try {
			// A ConcurrentException from the lazy initializer leads to an empty device list
			// instead of an error.
			return m_LazyDbManager.get().getDevices().stream()
					.filter(PRED_DEVICES_TO_COUNT)
					.flatMap(d -> computeFingerprint(d, m_ProjectInformation).stream())
					.collect(Collectors.toSet());
		} catch (ConcurrentException ex) {
			LOGGER.log(Level.WARNING, "Error init DbManager", ex);
			return Collections.emptyList();
		}
	}

	private Collection<IPremoItem> processUsers() {
		ObjectMapper om = new ObjectMapper();
		IPluginConfiguration pluginConfiguration = getPluginConfiguration();
		// Only a server refreshes the stored list; a write failure is logged and the older stored
		// value is still read below.
		if (isServer()) {
			try {
				Collection<IPremoItem> processUsers = processUsers(SecurityUtils.getDefault());
				String configuration = om.writeValueAsString(processUsers);
				pluginConfiguration.writeConfiguration("users", configuration);
			} catch (JsonProcessingException | StorageException e) {
				LOGGER.log(Level.WARNING, "error writing premo users", e);
			}
		}
		try {
			// A missing "users" entry gives null and so an empty list; unreadable JSON is logged
			// and also gives an empty list.
			String configuration = pluginConfiguration.getConfiguration("users");
			if (configuration != null) {
				PremoItem[] readValue = om.readValue(configuration, PremoItem[].class);
				return Arrays.asList(readValue);
			}
		} catch (IOException ex) {
			LOGGER.log(Level.WARNING, "error getting premo users", ex);
		}
		return Collections.emptyList();
	}

	private IPluginConfiguration getPluginConfiguration() {
		IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
		IDatabase db = manager.getLookup().lookup(IDatabase.class);
		return db.getPluginConfiguration(NAMESPACE);
	}

	/**
	 * Returns an empty list when the realm is absent, has no UUID, or fails to list its users.
	 */
	private Collection<IPremoItem> processUsers(ISecurityManager secManager) {
		ISecurityRealm secRealm = secManager.getLookup().lookup(ISecurityRealm.class);
		if (secRealm != null) {
			String uuid = secRealm.getUUID();
			if (uuid != null) {
				try {
					// The user named "admin" is never counted; each other user is hashed with the
					// realm UUID, so the same user id in another realm gives a different
					// fingerprint.
					return secRealm.getUsers().stream()
							.filter(user -> !user.getName().equals("admin"))
							.map(u -> computeFingerprint(u, uuid))
							.collect(Collectors.toSet());
				} catch (SecurityRealmException ex) {
					LOGGER.log(Level.WARNING, "Error processing users", ex);
				}
			}
		}
		return Collections.emptyList();
	}

	private static boolean isServer() {
		IInstallationTypeProvider typeProvider = Lookup.getDefault().lookup(IInstallationTypeProvider.class);
		return typeProvider.getInstallationType() == InstallationType.SERVER;
	}

	private static Collection<IPremoItem> computeFingerprint(DeviceInformation di, ProjectInformation pi) {
		IDevice device = di.getDevice();
		IDeviceInformation iDevInfo = device.getDeviceInformation();
		String devUniqueName = iDevInfo.getUniqueName();
		int numberOfItems;
		String characteristic;
		EPremoItemType type;
		// The unique name picks how many items a device yields, what extra text goes into its hash
		// and whether it counts as a device or a data import.
		switch (devUniqueName) {
			case "extern-values-device":
			case "Generic OPC-UA client Group":
				// Data-import sources also hash their connection string, so the same id and
				// project with another connection gives another fingerprint.
				characteristic = String.format("%d_%s_%s", di.getDeviceId(), pi.getName(), di.getConnectionString());
				numberOfItems = 1;
				type = EPremoItemType.DATA_IMPORT;
				break;
			case "Generic modbus device":
				characteristic = String.format("%d_%s", di.getDeviceId(), pi.getName());
				numberOfItems = 1;
				type = EPremoItemType.DEVICE;
				break;
			case "UMG800":
				characteristic = getDefaultCharacteristic(di, pi);
				// rangeClosed(1, 0) is empty, so a UMG800 yields no items at all.
				numberOfItems = 0;
				type = EPremoItemType.DEVICE;
				break;
			case "800-CT12-SVD":
			case "800-CT24-LP":
				characteristic = getDefaultCharacteristic(di, pi);
				// These two types count three times; the second and third items differ only by
				// their number.
				numberOfItems = 3;
				type = EPremoItemType.DEVICE;
				break;
			default:
				characteristic = getDefaultCharacteristic(di, pi);
				numberOfItems = 1;
				type = EPremoItemType.DEVICE;
				break;
		}

		// Item 1 hashes name, serial and characteristic; items 2 and up also hash nr, so an
		// 800-CT24-LP gives three distinct fingerprints for nr 1, 2 and 3.
		return IntStream.rangeClosed(1, numberOfItems).mapToObj(nr -> {
			String fingerprint;
			if (nr == 1) {
				fingerprint = fingerprint(devUniqueName, di.getSerialNumber(), characteristic);
			} else {
				fingerprint = fingerprint(devUniqueName, di.getSerialNumber(), characteristic, nr);
			}
			return PremoItem.builder()
					.fingerprint(fingerprint)
					.type(type)
					.build();
		}).collect(Collectors.toList());
	}

	/**
	 * With no serial number the device id and project name identify the device; with a serial the
	 * characteristic is empty and the serial alone tells devices apart.
	 */
	private static String getDefaultCharacteristic(DeviceInformation di, ProjectInformation pi) {
		String characteristic;
		if (Strings.isNullOrEmpty(di.getSerialNumber())) {
			characteristic = String.format("%d_%s", di.getDeviceId(), pi.getName());
		} else {
			characteristic = "";
		}
		return characteristic;
	}

	/**
	 * Hashes the user id together with the realm UUID and tags the result as USER.
	 */
	private static IPremoItem computeFingerprint(IUser user, String realmUUID) {
		String fingerprint = fingerprint(user.getId(), realmUUID);
		return PremoItem.builder()
				.fingerprint(fingerprint)
				.type(EPremoItemType.USER)
				.build();
	}

	// SHA-256 over the given values, shortened to the first hex characters
	private static String fingerprint(Object... objects) {
		HashFunction sha256 = Hashing.sha256();
		Hasher hasher = sha256.newHasher();

		// Values are fed in order, so the same values in another order give another hash; a null
		// or any type not listed is only logged and adds nothing.
		Stream.of(objects).forEach(o -> {
			if (o instanceof String) {
				hasher.putString((String) o, Charsets.UTF_8);
			} else if (o instanceof Long) {
				hasher.putLong((Long) o);
			} else if (o instanceof Integer) {
				hasher.putInt((Integer) o);
			} else if (o instanceof Boolean) {
				hasher.putBoolean((Boolean) o);
			} else if (o instanceof Double) {
				hasher.putDouble((Double) o);
			} else if (o instanceof Float) {
				hasher.putFloat((Float) o);
			} else {
				LOGGER.log(Level.WARNING, () -> String.format("%s not valid for hashing", o));
			}
		});
		int fingerprintSize = 8;
		// The hex form of a 256-bit hash has 64 characters; keeping the first 8 leaves 32 bits of
		// it.
		return hasher.hash().toString().substring(0, fingerprintSize);
	}
}
