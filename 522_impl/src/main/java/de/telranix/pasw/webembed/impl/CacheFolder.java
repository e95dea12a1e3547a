/*
 * Deletes stale extracted WAR folders from the application cache: each direct child of the
 * "warExtract" cache subdirectory whose name begins with the given id but does not end with the
 * given version is removed. The enum supplies one shared instance.
 */
package de.telranix.pasw.webembed.impl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.openide.modules.Places;

public enum CacheFolder
{

	INSTANCE;

	private static final Logger LOG = Logger.getLogger(CacheFolder.class.getName());

	public static CacheFolder getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Synchronized on the singleton so two cleanups never delete in parallel. Example: id "shop",
	 * version "2.0" removes "shop-1.9" but keeps "shop-2.0". A failed delete is logged and the
	 * remaining folders are still processed.
	 */
	public synchronized void cleanUpSameWarsDifferentVersion(final String id, final String version) throws IOException
	{
		final File cacheSubdirectory = Places.getCacheSubdirectory("warExtract");

		try (Stream<Path> folders = Files.list(cacheSubdirectory.toPath()))
		{
			folders
				.filter(folder -> folder.getFileName().toString().startsWith(id))
				.filter(folder -> ! folder.getFileName().toString().endsWith(version))
				.forEach(folder ->
				{
					try
					{
						LOG.log(Level.FINE, "Cleaning direcotry {0}", folder.toString());
						FileUtils.deleteDirectory(folder.toFile());
					}
					catch (IOException ex)
					{
						LOG.log(Level.WARNING, "Could not clean up directory{0}", folder.toString());
					}
				});
		}

	}

}
