/*
 * Holds shared template constants: the name of the templates root folder and the default language
 * code.
 */
package de.telranix.pasw.graphdesigner.spi.templates;

public class CommonConstants {
    public static final String GRAPHDESIGNER_TEMPLATES_ROOT_FOLDER_NAME = "graphdesignertemplates";
    public static final String DEFAULT_LANGUAGE = "en";
}
