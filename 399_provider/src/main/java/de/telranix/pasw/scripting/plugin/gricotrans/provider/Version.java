/*
 * Reads the build version from the Maven pom.properties packed into the jar and returns its
 * "version" property.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.openide.util.Exceptions;

public class Version {
    public static String get()
    {        
       Properties props = new Properties();
       try (InputStream res = Version.class.getResourceAsStream("/META-INF/maven/de.telranix.pasw.scripting.plugin/gricotrans-provider/pom.properties")) {
           props.load(res);
       } catch (IOException ex) {
           Exceptions.printStackTrace(ex);
       }
       // After an IOException the properties stay empty, so null is returned.
       return props.getProperty("version");
    }
}
