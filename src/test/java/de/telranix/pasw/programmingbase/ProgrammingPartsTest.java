package de.telranix.pasw.programmingbase;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.basic.IBasicCreator;
import de.telranix.pasw.project.jasic.DefaultInformationResolver;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The part palette of the graph editor offers the parts of the layer folder "ProgrammingParts":
 * the base parts, the Modbus and the Profibus communication parts, each under its own unique
 * name (the name stored in a program); every part the licence admits becomes a part of a Jasic
 * program that writes Basic code, the others are refused.
 */
public class ProgrammingPartsTest {

    @Test
    public void everyPaletteEntryBecomesAPartOfAJasicProgram() throws Exception {
        Collection<? extends IProgramPart> parts = PartsManager.getDefault().getParts();
        Set<String> names = new HashSet<>();
        int jasicParts = 0;
        for (IProgramPart part : parts) {
            assertTrue(part.getUniqueName(), names.add(part.getUniqueName()));
            if (part.getClass().getName().matches("de\\.telranix\\.pasw\\.programming(base|modbus|profibus)\\.[A-Za-z0-9]+")) {
                jasicParts++;
            }
        }
        assertEquals(55, jasicParts);
        assertTrue(names.containsAll(Set.of("programmingbase.SysVar", "programmingbase.GroupModbusReadPart",
                "programmingbase.GroupModbusWritePart", "programmingbase.ProfiBusReadPart", "programmingbase.ProfiBusWritePart")));

        BasicProgram program = new BasicProgram(new DefaultInformationResolver());
        for (IProgramPart part : parts) {
            if (!part.supportsProgrammingType(ProgramType.TelranixBasicV1)) {
                continue;
            }
            try {
                IProgramPart created = program.createNewPart(part);
                assertTrue(part.getUniqueName(), part.isLizensed());
                assertEquals(part.getUniqueName(), created.getUniqueName());
                assertNotNull(part.getUniqueName(), created.getLookup().lookup(IBasicCreator.class));
            } catch (NotLicensedException ex) {
                if (part.isLizensed()) {
                    fail(part.getUniqueName() + " is licensed but refused");
                }
            }
        }
    }

    @Test
    public void aCommentFieldWithEmptyTextLoadsAgain() {
        // A saved comment field with an empty text: nothing follows the '*'.
        CommentFieldPart part = new CommentFieldPart();
        part.setConfigString("10:20:100:40*");
        assertEquals("", part.getCommentText());
    }
}
