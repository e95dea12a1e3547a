/*
 * Checks that ValuesRootNode.FileObjectSorter orders value tree entries by their "position"
 * attribute, placing an entry without the attribute after all positioned ones; the files live in
 * an in-memory file system, so no disk is touched.
 */
package de.telranix.pasw.device.valuetree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * The order of the entries of a value tree folder.
 */
public class ValuesRootNodeTest {

    @Test
    public void entriesWithoutPositionFollowThePositionedOnes() throws Exception {
        FileObject root = FileUtil.createMemoryFileSystem().getRoot();
        List<FileObject> files = new ArrayList<>();
        for (String name : new String[]{"c", "x", "a"}) {
            FileObject fo = root.createData(name + ".instance");
            if (!"x".equals(name)) {
                // The files are created in the order c, x, a with positions 30, none and 10, so
                // the sorter must reorder them rather than keep creation order.
                fo.setAttribute("position", "c".equals(name) ? 30 : 10);
            }
            files.add(fo);
        }
        files.sort(new ValuesRootNode.FileObjectSorter());
        assertEquals("a,c,x", files.get(0).getName() + "," + files.get(1).getName() + "," + files.get(2).getName());
    }
}
