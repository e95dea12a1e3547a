/*
 * Tests whether a value-tree config file leads to nodes. file() builds an in-memory ".instance"
 * file whose attributes name the value, an optional special value type and a position.
 * creatorFor() stands in for the device, and willCreate() runs createInstance, setup and
 * willCreateNodes in that order. The last test sorts files with ValuesRootNode.FileObjectSorter.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Building the value tree from config files: which value a file shows, the display-type filter and
 * the order of the entries.
 */
public class SingleValueCreatorTest {

    /**
     * Every file here names this first Values constant, so only the creator and the types set
     * decide the outcome.
     */
    private static final Values VALUE = Values.values()[0];

    /** Offers one (empty) node for each value it knows. */
    static ITypesNodeCreator creatorFor(Values... known) {
        // generateNodes returns one null slot for a known value and an empty array otherwise, so
        // only the array length carries the answer.
        Set<Values> values = new HashSet<>(Arrays.asList(known));
        return new ITypesNodeCreator() {
            public ValueTypeNode[] generateNodes(Values value) {
                return new ValueTypeNode[values.contains(value) ? 1 : 0];
            }
            public Node[] generateTransientNodes() { return new Node[0]; }
            public Node[] generateEventNodes() { return new Node[0]; }
            public Node[] generateSequenceNodes() { return new Node[0]; }
            public Node[] generateFlagNodes() { return new Node[0]; }
            public boolean hasUserDefinedValues(Values value) { return false; }
            public Node[] generateUserDefinedValues(Values value) { return new Node[0]; }
        };
    }

    private static FileObject file(String name, String specValueType, Integer position) throws Exception {
        // A new memory filesystem per call keeps files of the same name from clashing.
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData(name + ".instance");
        fo.setAttribute("Value", VALUE.name());
        if (specValueType != null) {
            fo.setAttribute("SpecValueType", specValueType);
        }
        if (position != null) {
            fo.setAttribute("position", position);
        }
        return fo;
    }

    /**
     * The factory comes from createInstance, so each call starts from a factory that no earlier
     * setup has touched.
     */
    private static boolean willCreate(FileObject fo, ITypesNodeCreator creator, Set<String> types) {
        AbstractNodeFactory factory = new SingleValueCreator().createInstance();
        factory.setup(fo, creator, types);
        return factory.willCreateNodes();
    }

    @Test
    public void showsTheValueOnlyWhenTheDeviceOffersIt() throws Exception {
        FileObject fo = file("plain", null, null);
        // A file without SpecValueType is shown exactly when the device offers its value.
        assertTrue(willCreate(fo, creatorFor(VALUE), null));
        assertFalse(willCreate(fo, creatorFor(), null));
    }

    @Test
    public void specialValueTypesNeedToBeIncluded() throws Exception {
        // With SpecValueType "Expert" the value stays hidden unless the types set holds "Expert";
        // a null set hides it too.
        FileObject fo = file("expert", "Expert", null);
        assertFalse(willCreate(fo, creatorFor(VALUE), null));
        assertFalse(willCreate(fo, creatorFor(VALUE), Set.of("Other")));
        assertTrue(willCreate(fo, creatorFor(VALUE), Set.of("Expert")));

        // The mutable set is cleared after setup, yet the file still shows, so setup must keep its
        // own copy. This check sets up the SingleValueCreator itself, not a createInstance result.
        Set<String> types = new HashSet<>(Set.of("Expert"));
        AbstractNodeFactory factory = new SingleValueCreator();
        factory.setup(fo, creatorFor(VALUE), types);
        types.clear();
        assertTrue("setup keeps its own copy of the types", factory.willCreateNodes());
    }

    @Test
    public void entriesAreOrderedByPosition() throws Exception {
        // The files are added as c, a, b with positions 30, 10, 20; sorting by position gives a,
        // b, c.
        List<FileObject> files = new ArrayList<>(List.of(file("c", null, 30), file("a", null, 10), file("b", null, 20)));
        files.sort(new ValuesRootNode.FileObjectSorter());
        assertEquals("a,b,c", files.get(0).getName() + "," + files.get(1).getName() + "," + files.get(2).getName());
    }
}
