/*
 * Keeps one lazily created shared instance that holds name-keyed registries of device, database,
 * program part, UI and report supports, plus the current license. Creating the instance scans a
 * plugins folder beside the class path. Each jar that names a factory class in its manifest gets
 * its own class loader; the factory is instantiated and handed this manager through managePlugin,
 * and the manager's manage methods add supports to the maps. Getters return read-only views of
 * those maps.
 */
package de.telranix.pasw.plugin;

import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.reporting.IReportSupport;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class PluginManager
{

	/**
	 * Created on the first getPluginManager call, under the class lock.
	 */
	private static PluginManager PLUGIN_MANAGER = null;
	/**
	 * Replaced by each setLicense call whose License constructor returns normally; a constructor
	 * that throws leaves the previous value.
	 */
	private static License LICENSE = null;
	private final Map<String, IDeviceSupport> m_DeviceSupportMap;
	private final Map<String, IDatabaseSupport> m_DatabaseSupportMap;
	private final Map<String, IProgramPartSupport> m_ProgrammPartSupportMap;
	private final Map<String, IUISupport> m_UISupportMap;
	private final Map<String, IReportSupport> m_ReportSupportMap;

	private PluginManager()
	{
		super();
		m_DeviceSupportMap = new HashMap<String, IDeviceSupport>(10);
		m_DatabaseSupportMap = new HashMap<String, IDatabaseSupport>(5);
		m_ProgrammPartSupportMap = new HashMap<String, IProgramPartSupport>(50);
		m_UISupportMap = new HashMap<String, IUISupport>(5);
		m_ReportSupportMap = new HashMap<String, IReportSupport>(15);
	}

	/**
	 * Returns false when the new license's signature does not verify, yet that invalid license is
	 * still stored and returned by getLicense.
	 */
	public static boolean setLicense(String licStr) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, NoSuchProviderException, SignatureException
	{
		LICENSE = new License(licStr);
		return LICENSE != null && LICENSE.isValid();
	}

	public static License getLicense()
	{
		return LICENSE;
	}

	public static PluginManager getPluginManager()
	{
		synchronized (PluginManager.class)
		{
			if (PLUGIN_MANAGER == null)
			{
				PLUGIN_MANAGER = new PluginManager();
				// Assumes the class path is a single entry; for example, /opt/app/app.jar gives
				// /opt/app/plugins.
				File mainDir = new File(System.getProperty("java.class.path")).getParentFile();
				File pluginDir = new File(mainDir, "plugins");
				PLUGIN_MANAGER.addPluginDir(pluginDir);
			}
		}
		return PLUGIN_MANAGER;
	}

	// searches for *.jar files that contain a plugin.
	public void addPluginDir(File pluginDir)
	{
		// A missing folder or a plain file is ignored, so the registries stay empty.
		if (pluginDir.isDirectory())
		{
			File[] jarFiles = pluginDir.listFiles(new JarPluginFilter());
			for (File pluginFile : jarFiles)
			{
				try
				{
					String pluginFactoryClassName;
					// The jar is closed before its classes are loaded; only the manifest attribute
					// is needed at this point.
					try (JarFile jarFile = new JarFile(pluginFile))
					{
						Manifest mf = jarFile.getManifest();
						Attributes mainAtts = mf.getMainAttributes();
						pluginFactoryClassName = mainAtts.getValue("PluginFactory-Path");
					}
					// Jars without this attribute are skipped; an exception or missing class while
					// loading one jar is caught, so the remaining jars are still tried.
					if (pluginFactoryClassName != null)
					{
						PluginURLClassLoader classLoader;
						// Each jar gets its own loader whose parent is this class's loader, so
						// plug-in classes resolve these interfaces from it.
						classLoader = new PluginURLClassLoader(new URL[]
						{
							pluginFile.toURI().toURL()
						}, getClass().getClassLoader());
						Class<?> c = classLoader.loadClass(pluginFactoryClassName);
						// Requires a public no-argument constructor; a class that is not a
						// PluginFactory fails the cast, and that jar is skipped.
						PluginFactory pluginFactory = (PluginFactory) c.newInstance();
						pluginFactory.managePlugin(this);
					}
				}
				catch (NoClassDefFoundError err)
				{
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	public boolean manageDevicePlugin(DevicePluginFactory devicePluginFactory)
	{
		IDeviceSupport deviceSupport = devicePluginFactory.getDeviceSupport();
		// Keys are the supports' names; in this and every other registry, a later support with the
		// same name replaces the earlier one.
		m_DeviceSupportMap.put(deviceSupport.getName(), deviceSupport);
		return true;
	}

	public Map<String, IDeviceSupport> getDeviceSupports()
	{
		// A read-only view, not a copy, so plug-ins registered later show up in it.
		return Collections.unmodifiableMap(m_DeviceSupportMap);
	}

	public boolean manageDatabasePlugin(DatabasePluginFactory dbPluginFactory)
	{
		IDatabaseSupport dbSupport = dbPluginFactory.getDatabaseSupport();
		m_DatabaseSupportMap.put(dbSupport.getName(), dbSupport);
		return true;
	}

	public Map<String, IDatabaseSupport> getDatabaseSupports()
	{
		return Collections.unmodifiableMap(m_DatabaseSupportMap);
	}

	public boolean manageReportPlugin(IReportPluginFactory factory)
	{
		for (IReportSupport reportSupport : factory.getReports())
		{
			m_ReportSupportMap.put(reportSupport.getName(), reportSupport);
		}
		return true;
	}

	public Map<String, IReportSupport> getReportSupports()
	{
		return Collections.unmodifiableMap(m_ReportSupportMap);
	}

	public boolean manageProgrammingPartPlugin(ProgrammPartPluginFactory pluginFactory)
	{
		for (IProgramPartSupport partSupport : pluginFactory.getProgrammPartSupports())
		{
			m_ProgrammPartSupportMap.put(partSupport.getUniqueName(), partSupport);
		}
		return true;
	}

	public Map<String, IProgramPartSupport> getProgrammingPartSupports()
	{
		return Collections.unmodifiableMap(m_ProgrammPartSupportMap);
	}

	public boolean manageUIPlugin(UIPluginFactory pluginFactory)
	{
		// A factory returning null UI supports registers nothing but is still reported as handled.
		if (pluginFactory.getUISupports() != null)
		{
			Collection<IUISupport> uiSupports = pluginFactory.getUISupports();
			for (IUISupport uiSupport : uiSupports)
			{
				m_UISupportMap.put(uiSupport.getUniqueName(), uiSupport);
			}
		}
		return true;
	}

	public Map<String, IUISupport> getUISupports()
	{
		return Collections.unmodifiableMap(m_UISupportMap);
	}

	class JarPluginFilter implements FileFilter
	{
		@Override
		public boolean accept(File file)
		{
			return file.getName().endsWith(".jar");
		}
	}
}
