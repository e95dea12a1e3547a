/*
 * Attribute handler that stores nothing: reads give null, listings are empty and each write,
 * rename or delete is ignored. Its constructor logs a warning on every instance created, saying
 * attributes are disabled.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.AbstractFileSystem;

public class AttributesImplNope implements AbstractFileSystem.Attr {

    public AttributesImplNope() {
        Logger.getLogger( AttributesImplNope.class.getName() ).log( Level.WARNING, "Only For QFTEST: Attributes are disabled now" );
    }

    @Override
    public Object readAttribute( String name, String attrName ) {
        return null;
    }

    @Override
    public void writeAttribute( String name, String attrName, Object value ) throws IOException {
    }

    @Override
    public Enumeration<String> attributes( String name ) {
        return Collections.enumeration( Collections.EMPTY_LIST );
    }

    @Override
    public void renameAttributes( String oldName, String newName ) {
    }

    @Override
    public void deleteAttributes( String name ) {
    }

}
