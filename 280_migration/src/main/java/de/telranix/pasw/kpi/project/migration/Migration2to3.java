/*
 * Upgrades KPI files to version 3 by rewriting each .kpi XML file directly under the KPI root
 * through JAXB. The comparison mode is derived from whether a comparison period is set, and the
 * total calculation mode becomes AVERAGE. Only after all files are rewritten does the inherited
 * migrate(int) stamp the files and record version 3.
 */
package de.telranix.pasw.kpi.project.migration;

import de.telranix.pasw.kpi.project.api.jaxb.EComparisonMode;
import de.telranix.pasw.kpi.project.api.jaxb.ETotalCalcMode;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.openide.filesystems.FileObject;

/**
 * Migration to add new features "total calculation" and "comparison mode".
 * 
 */
public class Migration2to3 extends AbstractMigration {

    private static final int TARGET_VERSION = 3;
    private static final JAXBContext CONTENT;

    static {
        try {
            // The context is shared by all instances; a mapping error fails class initialisation,
            // surfacing as an ExceptionInInitializerError that wraps the IllegalStateException.
            CONTENT = JAXBContext.newInstance(JaxbKPI.class);
        } catch (JAXBException ex) {
            throw new IllegalStateException("Error in JAXB KPI mapping", ex);
        }
    }

    public Migration2to3(IProject project) {
        super(project);
    }

    @Override
    public void migrate() throws IOException {
        migrateKPIConfigs();
        migrate(TARGET_VERSION);
    }

    private void migrateKPIConfigs() {
        // getChildren() without an argument lists only the root's direct children, whereas
        // migrate(int) scans recursively, so .kpi files in subfolders get the version attribute
        // without this rewrite.
        Stream.of(m_KPIManager.getFileSystem().getRoot().getChildren())
                .filter(fo -> "kpi".equals(fo.getExt()))
                .forEach(fo -> migrateKPIConfig(fo));
    }

    private void migrateKPIConfig(FileObject fo) {
        try {
            JaxbKPI jaxbKPI = readJaxbKPI(fo);
            // Example: a KPI with a comparison period becomes PERIOD, one without becomes OFF; any
            // existing mode is overwritten.
            if (jaxbKPI.getComparisonPeriod() == null) {
                jaxbKPI.setComparisonMode(EComparisonMode.OFF);
            } else {
                jaxbKPI.setComparisonMode(EComparisonMode.PERIOD);
            }
            jaxbKPI.setTotalCalcMode(ETotalCalcMode.AVERAGE);
            writeJaxbKPI(fo, jaxbKPI);
        } catch (IOException | JAXBException ex) {
            // A file that cannot be read, parsed or written is logged and skipped, and version 3
            // is still recorded afterwards.
            Logger.getLogger(Migration2to3.class.getName()).log(Level.WARNING, ex, () -> "Error migration KPI " + fo);
        }
    }

    private static JaxbKPI readJaxbKPI(FileObject fo) throws IOException, JAXBException {
        try (InputStream in = fo.getInputStream()) {
            Unmarshaller u = CONTENT.createUnmarshaller();
            return (JaxbKPI) u.unmarshal(in);
        }
    }

    private static void writeJaxbKPI(FileObject fo, JaxbKPI content) throws IOException, JAXBException {
        // The output stream replaces the file's content with the complete marshalled object.
        try (OutputStream out = fo.getOutputStream()) {
            Marshaller m = CONTENT.createMarshaller();
            m.marshal(content, out);
        }
    }
    
}
