/*
 * Checks that loading assignments from the database does not bring back a template assignment that
 * is left only in the legacy XML document. Two dynamic proxies stand in for the store. The
 * database proxy answers readPluginConfig with one assignment config item for device 5, and
 * returns the configuration proxy for every other call. The configuration proxy serves the legacy
 * document's XML text and records every other call. An empty assignment list and no recorded calls
 * show that the legacy entry was neither imported nor written back.
 */
package de.telranix.pasw.device.genericmodbus.persistencetools;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.device.core.modbusprofile.persistence.AssignmentLoader;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Template assignments stored per device, and the legacy assignment document they replace.
 */
public class AssignmentSettingsWithoutXMLTest {

    @Test
    public void aRemovedAssignmentIsNotImportedAgainFromTheLegacyDocument() throws Exception {
        // the legacy document still assigns template T1 to device 5, which the user removed since
        final AssignedtemplatesDocument legacy = AssignmentLoader.createEmptyAssignDocument();
        // addNewAssignedtemplate appends an entry to the document from createEmptyAssignDocument,
        // so the legacy text carries this assignment of T1 to device 5.
        final Xmlassignedtemplate assign = legacy.getAssignedtemplates().addNewAssignedtemplate();
        assign.setDevid(5);
        assign.setTemplatename("T1");
        final List<String> written = new ArrayList<>();
        final IPluginConfiguration config = (IPluginConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPluginConfiguration.class}, (proxy, method, args) -> {
                    if ("getConfiguration".equals(method.getName())) {
                        return legacy.xmlText();
                    }
                    // Any call other than getConfiguration is counted as a write, with its last
                    // argument taken as the value written, so storing settings of any kind would
                    // show up in the list.
                    written.add(args[args.length - 1].toString());
                    return null;
                });
        final IDatabase database = (IDatabase) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDatabase.class}, (proxy, method, args) -> "readPluginConfig".equals(method.getName())
                        ? Collections.singletonList(new PluginConfigItem(PersistenceDeclarations.getPluginID(), PersistenceDeclarations.getAssignCfgID(), 5, ""))
                        : config);

        final AssignmentSettingsWithoutXML settings = new AssignmentSettingsWithoutXML();
        settings.loadAssignmentDocument(database);

        assertEquals(0, settings.getAssignments().size());
        assertEquals(Collections.emptyList(), written);
    }
}
