/*
 * Keeps uploaded app archives as copies in the system temporary directory and serves them as app
 * file descriptions. An upload reads the stream fully into memory, parses its app XML through the
 * pre-install step, writes the bytes to a file named after the app id, and registers a description
 * under that id. Both maps use the app id as key, so a later upload with the same id overwrites
 * the file and replaces both entries. getList reads the descriptions, and clean deletes the files
 * and empties the description map.
 */
package de.telranix.pasw.gema.impl.app.session.tempprovider;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.gema.impl.app.impl.appfiletools.AppXMLParser;
import de.telranix.pasw.gema.impl.app.impl.preinstall.PreInstallProcessor;
import de.telranix.pasw.gema.impl.app.impl.zip.FileContent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

/**
 * An IAppFileProvider that works on copied files in the local systems temporary directory. No changes in original files are
 * reflected in TempApplications. On clean all TempApplications are removed.
 */
@ServiceProviders({@ServiceProvider(service = TempAppFileProvider.class), @ServiceProvider(service = IAppFileProvider.class)})
public class TempAppFileProvider implements IAppFileProvider
{
  private static final Path TMP_DIR = Paths.get(System.getProperty("java.io.tmpdir"));

  final Map<String, IAppFileDescription> m_Apps = new ConcurrentHashMap<>();
  final Map<String, File> m_AppFiles = new ConcurrentHashMap<>();

  public void upload(InputStream is) throws AppManagerException
  {
    try
    {

      // The stream is buffered as bytes because it is needed twice: once for parsing and once for
      // the copy to disk.
      byte[] is_Bytes = IOUtils.toByteArray(is);
      FileContent zipContent = new FileContent(new ByteArrayInputStream(is_Bytes));
      AppXMLParser appXMLParser = new AppXMLParser();
      new PreInstallProcessor(Collections.singletonList(appXMLParser))
        .process(zipContent.getFileContentAsInputStream());
      // This runs after process, which was given this parser as its only element.
      App appDescription = appXMLParser.checkAndGetAppXml();

      Path baseDir = TMP_DIR.toAbsolutePath().normalize();
      Path tempFile = baseDir.resolve(String.format("%s.app", appDescription.getId())).normalize();
      // Rejects ids that would resolve outside the temp directory or to the directory itself, e.g.
      // an id of "../x" normalizes to a path beside the temp directory and fails startsWith.
      if (!tempFile.startsWith(baseDir) || tempFile.equals(baseDir))
      {
        throw new IOException("Invalid app id: " + appDescription.getId());
      }
      Files.copy(new ByteArrayInputStream(is_Bytes), tempFile, StandardCopyOption.REPLACE_EXISTING);
      m_AppFiles.put(appDescription.getId(), tempFile.toFile());

      m_Apps.put(appDescription.getId(), new IAppFileProvider.IAppFileDescription()
      {
        @Override
        public String getAppId()
        {
          return appDescription.getId();
        }

        @Override
        public String getVersion()
        {
          return appDescription.getVersion();
        }

        @Override
        public InputStream getFile()
        {
          try
          {
            // Each call opens a new stream on the temp file, which the caller must close; a
            // missing file surfaces as an unchecked exception.
            return new FileInputStream(tempFile.toFile());
          }
          catch (FileNotFoundException ex)
          {
            throw new RuntimeException("Load of app file", ex);
          }
        }

        @Override
        public boolean isInstallable()
        {
          return appDescription.isInstallable();
        }

        @Override
        public String getArticleNumber()
        {
          return appDescription.getArticleNumber();
        }
      });
    }
    catch (IOException e)
    {
      throw new AppManagerException("Error uploading app to tmp", e);
    }
  }

  @Override
  public List<IAppFileProvider.IAppFileDescription> getList()
  {
    // Sorting by app id gives a stable order regardless of the concurrent map's iteration order.
    return m_Apps.values().stream()
      .sorted(Comparator.comparing(IAppFileProvider.IAppFileDescription::getAppId))
      .collect(Collectors.toList());
  }

  /**
   * Remove all TempApplications.
   */
  public void clean()
  {
    m_AppFiles.values().stream().forEach(file ->
    {
      try
      {
        // A failed delete is logged and skipped so the remaining files are still tried.
        Files.deleteIfExists(file.toPath());
      }
      catch (IOException e)
      {
        Logger.getLogger(TempAppFileProvider.class.getName()).log(Level.WARNING, "Error deleting app", e);
      }
    });
    m_Apps.clear();
  }

}
