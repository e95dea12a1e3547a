/*
 * Builds a program with two parts whose out and in pins are wired together, loads it into a graph
 * scene, and checks the connection layer. The layer should hold one child after loading and none
 * after the scene's only edge is removed. All the work runs on the Swing event thread through
 * invokeAndWait, which blocks until it is done. Anything the work throws, assertion errors
 * included, is rethrown from invokeAndWait, so it fails the test.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.ProgramLayer;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programmingbase.DoubleValueConstProgramPart;
import de.telranix.pasw.programmingbase.FloatAbsProgramPart;
import de.telranix.pasw.project.jasic.DefaultInformationResolver;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The graph editor draws each connection of the program in its connection layer; a connection
 * the user removes is no longer drawn.
 */
public class ProgramGraphSceneTest {

    @Test
    public void removedConnectionIsNoLongerDrawn() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                removeConnection();
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so they are wrapped in an unchecked
                // one here.
                throw new IllegalStateException(ex);
            }
        });
    }

    private static void removeConnection() throws Exception {
        BasicProgram program = new BasicProgram(new DefaultInformationResolver());
        IProgramPart constPart = program.createNewPart(new DoubleValueConstProgramPart());
        IProgramPart absPart = program.createNewPart(new FloatAbsProgramPart());
        program.add(constPart);
        program.add(absPart);
        Pin out = pin(constPart, PinType.Out);
        Pin in = pin(absPart, PinType.In);
        // The link is set on both pins, each pointing at the other; the scene is expected to draw
        // this pair as one connection.
        in.setConnectedPin(out);
        out.setConnectedPin(in);

        ProgramGraphScene scene = new ProgramGraphScene(new UndoManager());
        scene.createView();
        scene.setProgramm(program);
        // One wired pin pair gives exactly one child in the connection layer.
        assertEquals(1, scene.getLayer(ProgramLayer.Connection).getChildren().size());

        // The scene has exactly one edge at this point, so the first element from the iterator is
        // that connection.
        scene.removeEdge(scene.getEdges().iterator().next());
        assertEquals(0, scene.getLayer(ProgramLayer.Connection).getChildren().size());
    }

    /**
     * Returns the first pin of the given type from the part's information object. If the part has
     * no such pin, it throws an AssertionError naming the part, so the test fails with a readable
     * message rather than a NullPointerException.
     */
    private static Pin pin(IProgramPart part, PinType type) {
        for (Pin pin : part.getLookup().lookup(IProgramPart.IInformation.class).getPins()) {
            if (type.equals(pin.getPinType())) {
                return pin;
            }
        }
        throw new AssertionError("no " + type + " pin on " + part.getUniqueName());
    }
}
