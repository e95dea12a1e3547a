/*
 * Finds the ".app" files in the installed "default-apps" directory, reads each file's app
 * descriptor and offers them as app file descriptions. getList builds the list once under a lock
 * and returns the cached list on later calls. For each file, the content is loaded and run through
 * the pre-install processor with an XML parser, and the parsed App supplies the description's id,
 * version, installability and article number. Files that fail to read or parse are logged and left
 * out.
 */
package de.telranix.pasw.gema.impl.def.app;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.gema.impl.app.impl.appfiletools.AppXMLParser;
import de.telranix.pasw.gema.impl.app.impl.preinstall.PreInstallProcessor;
import de.telranix.pasw.gema.impl.app.impl.zip.FileContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.modules.InstalledFileLocator;

public class DefaultAppsProvider implements IAppFileProvider
{
   /**
    * Guards the lazy initialisation of m_ListCached so that concurrent first calls scan the
    * directory only once.
    */
   private final Object m_Lock = new Object();
   private List<IAppFileDescription> m_ListCached = null;

   @Override
   public List<IAppFileDescription> getList()
   {
      synchronized (m_Lock)
      {
         // Null means not yet scanned; an empty list from a scan is cached as well, so an empty
         // directory is not scanned again.
         if (m_ListCached == null)
         {
            m_ListCached = getListIntern();
         }

         return m_ListCached;
      }
   }

   public List<IAppFileDescription> getListIntern()
   {
      final InstalledFileLocator locator = InstalledFileLocator.getDefault();
      // The false argument means localized variants of the directory are not searched.
      final File dir = locator.locate("default-apps", "", false);

      // Files whose extraction returned null are dropped by the nonNull filter, so one bad file
      // does not empty the list.
      return Stream
         .of(dir.listFiles(APP_FILTER))
         .map(this::extractAppFileDescription)
         .filter(Objects::nonNull)
         .collect(Collectors.toList());
   }

   private IAppFileDescription extractAppFileDescription(final File file)
   {
      try (InputStream is = new FileInputStream(file))
      {
         final FileContent zipContent = new FileContent(is);
         AppXMLParser appXMLParser = new AppXMLParser();
         // The parser is passed to the processor, which feeds it the app content;
         // checkAndGetAppXml must come after process to see the parsed result.
         new PreInstallProcessor(Collections.singletonList(appXMLParser))
            .process(zipContent.getFileContentAsInputStream());

         final App app = appXMLParser.checkAndGetAppXml();

         return new IAppFileDescription()
         {

            @Override
            public String getAppId()
            {
               return app.getId();
            }

            @Override
            public String getVersion()
            {
               return app.getVersion();
            }

            @Override
            public InputStream getFile()
            {
               // Each call opens a new stream, which the caller must close; the checked exception
               // is wrapped so the method throws no checked exception.
               try
               {
                  return new FileInputStream(file);
               }
               catch (FileNotFoundException ex)
               {
                  throw new RuntimeException("Load of app file", ex);
               }
            }

            @Override
            public boolean isInstallable()
            {
               return app.isInstallable();
            }

            @Override
            public String getArticleNumber()
            {
               return app.getArticleNumber();
            }
         };
      }
      catch (IOException | AppManagerException e)
      {
         Logger.getLogger(DefaultAppsProvider.class.getName()).log(
            Level.WARNING,
            "Reading failed for file: " + file,
            e);
         // Null marks the file as skipped, and getListIntern filters it out.
         return null;
      }
   }

   /**
    * Matching is by case-sensitive suffix only, so "x.APP" is not picked up.
    */
   private static final FilenameFilter APP_FILTER = (file, name) -> name
      .endsWith(".app");
}
