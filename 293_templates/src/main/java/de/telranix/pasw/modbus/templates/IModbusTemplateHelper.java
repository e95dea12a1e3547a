package de.telranix.pasw.modbus.templates;

import java.io.File;
import java.nio.file.Path;

/**
 *
 * Provides cross-module information of modbus template relevant folders and their paths.
 *
 */
public interface IModbusTemplateHelper
{

   /**
    *
    * @return path between root directory (read from this jar) and predefined folder. e.g. used for storing/restoring only predefined modbus templates inside this project
    */
   Path getResourcePath();

   /**
    * Path of jar that contains this implementation
    * @return
    */
   String getJarPath();

   /**
    *
    * @return path of folder where predefined templates are stored
    */
   File getPredefinedModbusTemplatesFolder();
}
