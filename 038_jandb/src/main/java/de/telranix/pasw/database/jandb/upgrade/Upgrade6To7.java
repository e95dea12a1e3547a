package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.AlarmDir;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;

/**
 * Upgrade 6 to 7: Moving Alarms into the {@link AlarmDir}.
 * <br>
 * <b>Scope of this update:</b><br>
 * All alarms in the old format are read and stored again through the {@link AlarmDir}.
 * Afterwards all directories in the alarms directory get deleted.
 * <br>
 */
public class Upgrade6To7 extends AbstractUpgrade
{
	/**
	 * Alarm dir
	 */
	private final AlarmDir m_AlarmDir;
	/**
	 * The path of alarms directory
	 */
	private final Path m_AlarmDirPath;

	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade6To7(Path pathDb)
	{
		super(7, pathDb.resolve("globals.entry"));
		// The old files are read from the same directory that the new AlarmDir is built on.
		m_AlarmDirPath = pathDb.resolve("alarm_management").resolve("alarms"); //NOI18N
		m_AlarmDir = new AlarmDir(m_AlarmDirPath);
	}

	/**
	 * Convert all alarms created from old format into new format
	 * <p>
	 * This update takes a long time
	 *
	 * @throws StorageException If update can not be done
	 */
	@Override
	protected void upgrade() throws StorageException
	{
		FileFinder fileFinder = new FileFinder();
		try {
			// All matching files are collected before any alarm is stored again, so files written
			// during the conversion are not picked up by the walk.
			Files.walkFileTree(m_AlarmDirPath, fileFinder);
		} catch (IOException ex) {
			throw new StorageException("Error traversing current alarms", ex);
		}

		final ArrayList<Path> paths = fileFinder.getPaths();

		try {
			final Unmarshaller unmarshaller = JaxbHelper.getUnmarshallerEntry(AlarmEntity.class);
			for (final Path path : paths) {
				final String content = FileOperationHelper.readFile(path);
				// A file whose content comes back as null is skipped and is not converted.
				if (content == null) {
					continue;
				}

				final StringReader reader = new StringReader(content);
				// The root element must unmarshal to AlarmEntity; any other type throws
				// ClassCastException.
				final IAlarmEntity entity = (AlarmEntity) unmarshaller.unmarshal(reader);
				m_AlarmDir.addAlarm(entity);
			}
		} catch (JAXBException ex) {
			throw new StorageException("Error unmarshalling alarm from old format", ex);
		} catch (IOException ex) {
			throw new StorageException("Error storing alarm into new format", ex);
		}

		//now delete old alarm folder
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(m_AlarmDirPath, new DirectoryStream.Filter<Path>()
		{
			@Override
			public boolean accept(Path entry) throws IOException
			{
				return Files.isDirectory(entry);
			}

		})) {
			for (Path path : ds) {
				FileUtils.deleteDirectory(path.toFile());
			}
		} catch (IOException ex) {
			throw new StorageException("Error deleting alarms with old format", ex);
		}
	}

	/**
	 * {@inheritDoc }
	 *
	 * @return {@link Duration#FewMinutes}
	 */
	public Duration getDuration()
	{
		// Every old alarm is read and stored again, so the time grows with the number of alarms.
		return Duration.FewMinutes;
	}

	/**
	 * Returns the description 
	 *
	 * @return The translated description of this upgrade.
	 */
	public String getDescription()
	{
		return Bundle.Update6To7_Description();
	}

	/**
	 * The filter to search for entity
	 */
	private static class FileFinder extends SimpleFileVisitor<Path>
	{
		/**
		 * The pattern to search for the entity in alarm
		 */
		private static final Pattern PATTERN_ENTITY_FILES = Pattern.compile("^[0-9a-f-]+_\\d$"); //NOI18N

		/**
		 * The found paths
		 */
		private final ArrayList<Path> m_Paths = new ArrayList<>();

		/**
		 * Create the finder
		 */
		public FileFinder()
		{
			//nothing here
		}

		/**
		 * Try to find a matching file.
		 * <br>
		 * Matching means, the file ends with '_' plus number at the end (see {@link #PATTERN_ENTITY_FILES}.
		 * If it matches, the path gets added to the found paths.
		 * <p>
		 * Note: This method will search for files only
		 *
		 * @param file The file
		 */
		private void find(Path file)
		{
			// visitFile is called for non-directory entries only, so directory names are never
			// matched.
			final String name = file.getFileName().toString();
			final Matcher matcher = PATTERN_ENTITY_FILES.matcher(name);

			// Exactly one digit follows the underscore. "3fa2-01_7" matches; "3fa2-01_12" and
			// uppercase hex digits do not.
			if (matcher.matches()) {
				this.m_Paths.add(file);
			}
		}

		/**
		 * {@inheritDoc }
		 */
		@Override
		public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
		{
			find(file);
			return FileVisitResult.CONTINUE;
		}

		/**
		 * After visitor pattern: return all paths found
		 *
		 * @return the list of found paths
		 */
		public ArrayList<Path> getPaths()
		{
			// The internal list itself is returned, not a copy.
			return m_Paths;
		}
	}
}
