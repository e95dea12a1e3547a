package de.telranix.pasw.templates;

import java.io.File;
import java.nio.file.Path;

/**
 * Implementations are found through Lookup by TemplateExtractor. Each names a jar, a resource path
 * in it and a target folder.
 */
public interface ITemplate {

    /**
     * The name of the directory in the cache dir where the directories with the
     * predefined files are stored.
     */    
    public static final String PREDEFINED_GRAPHDESIGNER_TEMPLATES = "graphdesignertemplates";

    Path getResourcePath();
    
    String getJarPath();
    
    File getPredefinedTemplatesFolder();

    String getResourceFolderName();
    
}
