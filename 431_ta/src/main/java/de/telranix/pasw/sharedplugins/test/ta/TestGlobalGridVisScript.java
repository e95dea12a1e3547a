/*
 * Implements a GridVis script with no configuration items; executing it logs its unique name and
 * writes three fixed rows to a CSV file. Its names are constant strings, and the description is
 * read from the package message bundle.
 */
package de.telranix.pasw.sharedplugins.test.ta;

import au.com.bytecode.opencsv.CSVWriter;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public class TestGlobalGridVisScript implements IGridVisScript {

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider dp) {
        return Collections.emptyList();
    }

    @Override
    public void execute(IGridVisScriptConfiguration igvsc) throws Exception {
        Logger.getLogger(TestGlobalGridVisScript.class.getName()).log(Level.SEVERE, "EXECUTR OF" + getUniqueName());

        // The try-with-resources closes the writer, flushing the rows; an IOException is only
        // printed, so execute still returns normally.
        try (CSVWriter writer = new CSVWriter(new FileWriter("/tmp/test.csv"))) {
            // Splitting on ";" gives the two cells "A1" and "B", which the writer outputs with its
            // own default separator.
            writer.writeNext("A1;B".split(";"));
            writer.writeNext("A2;B".split(";"));
            writer.writeNext("A3;B".split(";"));
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public String getDisplayName() {
        return "DIS NAME";
    }

    @Override
    public String getUniqueName() {
        return "UNI NAME";
    }

    @Override
    public String getDescription() {
        return Bundle.description();
    }

}
