package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.entries.EntryPluginKeys;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.HashHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Upgrade from schema 1 to 2. Each plugin directory inside the directory
 * plugins and each file in it gets a hashed name.
 * In each plugin directory a file keys.entry is added, which lists all
 * hashed names, and the un-hashed names.
 */
public class Upgrade1To2 extends AbstractUpgrade
{
	private final Path m_DbPath;

	/**
	 * Create the {@link Upgrade1To2}
	 * @param pathDb The basepath of this database
	 */
	public Upgrade1To2(Path pathDb)
	{
		// Target schema version is 2; the path of globals.entry in this database goes to the base
		// class with it.
		super(2, pathDb.resolve("globals.entry"));
		m_DbPath = pathDb;
	}

	/**
	 * {@inheritDoc }
	 *
	 * @throws StorageException Exception will be throw if can not upgrade
	 */
	@Override
	protected void upgrade() throws StorageException
	{
		final Path pathPlugins = m_DbPath.resolve("plugins");

		// Only entries accepted by DIRFILTER are handled as plugin directories; each is renamed to
		// the hash of its old name.
		try (DirectoryStream<Path> dirStream = Files.newDirectoryStream(pathPlugins, FileOperationHelper.DIRFILTER)) {
			final List<Path> pluginDirs = new ArrayList<>();
			for (Path dir : dirStream) {
				pluginDirs.add(dir);
			}
			for (Path pluginDir : pluginDirs) {

				//convert plugin directory name. 
				final String oldPluginDirName = pluginDir.getFileName().toString();
				//create entry for the keys hashed - unhashed
				EntryPluginKeys epk = new EntryPluginKeys();
				// The un-hashed directory name is kept in keys.entry, because after the move only
				// its hash remains on disk.
				epk.setPlugin(oldPluginDirName);

				try (DirectoryStream<Path> dirPluginStream = Files.newDirectoryStream(pluginDir, FileOperationHelper.FILEFILTER_WITHOUT_DIR_LOCK)) {
					final List<Path> pluginFiles = new ArrayList<>();
					for (Path file : dirPluginStream) {
						pluginFiles.add(file);
					}
					for (Path pluginFile : pluginFiles) {
						final String oldPluginFileName = pluginFile.getFileName().toString();
						// Every file name must contain a hyphen; without one lastIndexOf returns
						// -1 and substring throws. Only the part before the last hyphen is hashed,
						// e.g. "abc-1.entry" gives key "abc" and keyEnd "-1.entry".
						final int indexHyphen = oldPluginFileName.lastIndexOf('-');
						final String key = oldPluginFileName.substring(0, indexHyphen);
						final String keyEnd = oldPluginFileName.substring(indexHyphen);

						//hash the filename
						final String newPluginFileName = String.format("%s%s", HashHelper.hashString(key), keyEnd);
						//save for entry plugin keys
						EntryPluginKeys.PluginFile pf = new EntryPluginKeys.PluginFile(newPluginFileName, key);
						epk.add(pf);

						//move the file
						Files.move(pluginFile, pluginDir.resolve(newPluginFileName));
					}

				}
				// keys.entry is written after the file loop so it is not hashed itself, and before
				// the directory move so it moves along.
				StringWriter sw = new StringWriter();
				JaxbHelper.getMarshallerEntry(EntryPluginKeys.class).marshal(epk, sw);
				//write plugin keys entry
				FileOperationHelper.writeFile(pluginDir.resolve("keys.entry"), sw.toString());
				//move the plugin directory 
				Files.move(pluginDir, pathPlugins.resolve(HashHelper.hashString(oldPluginDirName)));
			}

		} catch (IOException | JAXBException | NoSuchAlgorithmException ex) {
			// I/O, marshalling and hashing failures all end the upgrade as a StorageException.
			throwStorageExceptionIO(ex);
		}
	}

	/**
	 * {@inheritDoc }
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	/**
	 * {@inheritDoc }
	 */
	public String getDescription()
	{
		return Bundle.Update1To2_Description();
	}
}
