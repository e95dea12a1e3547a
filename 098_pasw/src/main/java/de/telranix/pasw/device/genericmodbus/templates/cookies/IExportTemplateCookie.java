package de.telranix.pasw.device.genericmodbus.templates.cookies;

import java.io.File;
import java.io.IOException;

import org.openide.nodes.Node;

/**
 * interface for manipulating the export (save as...) action of an 
 * {@link Xmlmodbustemplate}-template at the nodes named "modbustemplate" in the
 * explorer.
 *
 */
public interface IExportTemplateCookie extends Node.Cookie {

    /**
     * returns the name of the {@link Xmlmodbustemplate}.
     * @return profile name as {@link String}
     */
    public String getProfileName();

    /**
     * export the template into the given file.
     * @param selfile the target file as {@link File}, where the 
     * template will be exported.
     * @throws IOException if the template could not be written
     */
    public void exportTemplate(File selfile) throws IOException;
}
