/*
 * Runs the file checks over an app zip stream by handing PreInstallProcessor a list whose only
 * executable is a FileCheck for the given app directory.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.filecheck;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.preinstall.PreInstallProcessor;

import java.io.InputStream;
import java.util.Collections;

public class PreInstallFileCheck
{

   public void processZipFile(String appDirName, InputStream inputStream)
         throws AppManagerException
   {
      new PreInstallProcessor(Collections.singletonList(new FileCheck(appDirName)))
            .process(inputStream);
   }
}
