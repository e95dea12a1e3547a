/*
 * Checks that FileFormatManager accepts bare format names, both upper-case PDF and lower-case
 * xlsx.
 */
package de.telranix.pasw.exports.project.api;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class FileFormatManagerTest {

    @Test
    public void bareFormatNameIsRecognised() {
        assertTrue(FileFormatManager.isPdf("PDF"));
        assertTrue(FileFormatManager.isExcel("xlsx"));
    }
}
