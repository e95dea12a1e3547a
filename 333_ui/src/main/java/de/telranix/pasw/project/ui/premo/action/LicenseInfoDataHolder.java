package de.telranix.pasw.project.ui.premo.action;

import de.telranix.pasw.premo.api.IPremoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LicenseInfoDataHolder {
	private final String m_licenseId;
	private final String m_LicenseHolder;
	private final String m_CurrentEdition;
	private final long m_UpdatePeriod;
	private final String m_CurrentVersion;
	/**
	 * Projects keep the order in which they are added; this is also the row order in the report.
	 */
	public List<ProjectDataHolder> m_Projects = new ArrayList<ProjectDataHolder>();

	/**
	 * Creates the holder for the license data
	 */
	public LicenseInfoDataHolder(final String licenseId, final String licenseHolder, final String currentEdition,
			final long updatePeriod, final String currentVersion) {
		this.m_licenseId = licenseId;
		this.m_LicenseHolder = licenseHolder;
		this.m_CurrentEdition = currentEdition;
		this.m_UpdatePeriod = updatePeriod;
		this.m_CurrentVersion = currentVersion;
	}

	/**
	 * Adds a project
	 */
	public void addProjekt(final String name, final List<IPremoItem> devices, final Collection<IPremoItem> user,
			final List<IPremoItem> dataImports, final String edition) {
		// The lists are stored as given, so later changes by the caller show up in every count.
		this.m_Projects.add(new ProjectDataHolder(name, devices, user, dataImports, edition));
	}

	/**
	 * gets license id
	 */
	public String getLicenseId() {
		return this.m_licenseId;
	}

	/**
	 * gets the license holder
	 */
	public String getLicenseHolder() {
		return this.m_LicenseHolder;
	}

	/**
	 * gets current edition
	 */
	public String getCurrentEdition() {
		return this.m_CurrentEdition;
	}

	/**
	 * gets update period
	 */
	public long getUpdatePeriod() {
		return this.m_UpdatePeriod;
	}

	/**
	 * gets current version
	 */
	public String getCurrentVersion() {
		return this.m_CurrentVersion;
	}

	/**
	 * number of devices without redundance
	 */
	public long getUsedDevices() {
		// Duplicates are merged through IPremoItem equals/hashCode. For example, devices {d1,d2}
		// and {d2,d3} count as 3. Every project's lists must be non-null.
		final Set<IPremoItem> devices = new HashSet<IPremoItem>();
		this.m_Projects.stream().forEach(p -> devices.addAll(p.m_Devices));
		return devices.size();
	}

	/**
	 * number of used users without redundance
	 */
	public long getUsedUser() {
		final Set<IPremoItem> user = new HashSet<IPremoItem>();
		this.m_Projects.stream().forEach(p -> user.addAll(p.m_User));
		return user.size();
	}

	/**
	 * number of used data imports without redundance
	 */
	public long getUsedDataImports() {
		final Set<IPremoItem> dataImports = new HashSet<IPremoItem>();
		this.m_Projects.stream().forEach(p -> dataImports.addAll(p.m_DataImports));
		return dataImports.size();
	}

	/**
	 * number of used items for devices users and data imports without redundance
	 */
	public long getUsedItems() {
		// Each category is de-duplicated on its own and then added up, so an item found in two
		// categories counts twice.
		return this.getUsedDevices() + this.getUsedUser() + this.getUsedDataImports();
	}

	/**
	 * Represents the data of a project
	 *
	 */
	class ProjectDataHolder {
		private final String m_Name;
		private final List<IPremoItem> m_Devices;
		private final Collection<IPremoItem> m_User;
		private final List<IPremoItem> m_DataImports;
		private String m_Edition = "";

		/**
		 * Constructor for the project entity
		 */
		public ProjectDataHolder(final String name, final List<IPremoItem> devices ,final Collection<IPremoItem> user,
				final List<IPremoItem> dataImports, final String edition) {
			this.m_Name = name;
			this.m_Devices = devices;
			this.m_User = user;
			this.m_DataImports = dataImports;
			this.m_Edition = edition;
		}

		/**
		 * gets name
		 */
		public String getName() {
			return this.m_Name;
		}

		/**
		 * gets the devices
		 */
		public List<IPremoItem> getDevices() {
			return this.m_Devices;
		}

		/**
		 * get number of users
		 */
		public long getUserCount() {
			return this.m_User.size();
		}

		/**
		 * gets the data imports
		 */
		public List<IPremoItem> getDataImports() {
			return this.m_DataImports;
		}

		/**
		 * gets number of items
		 */
		public long getItemCount() {
			// This count is not de-duplicated across projects, so the project totals can add up to
			// more than getUsedItems.
			return this.m_Devices.size() + this.m_DataImports.size() + this.getUserCount();
		}

		public String getEdition() {
			return m_Edition;
		}

	}
}
