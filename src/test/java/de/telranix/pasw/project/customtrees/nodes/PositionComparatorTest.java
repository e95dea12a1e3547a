/*
 * Checks that PositionComparator orders file objects by their numeric "position" attribute and
 * puts items without that attribute after all items that have one.
 */
package de.telranix.pasw.project.customtrees.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Order of the items of a custom device tree folder.
 */
public class PositionComparatorTest {

    @Test
    public void itemsWithoutPositionSortAfterThoseWithOne() throws Exception {
        FileObject folder = FileUtil.createMemoryFileSystem().getRoot();
        FileObject third = folder.createData("third");
        third.setAttribute("position", 3);
        FileObject none = folder.createData("none");
        FileObject first = folder.createData("first");
        first.setAttribute("position", 1);
        // The input order (3, none, 1) is neither sorted nor reversed, so the expected result (1,
        // 3, none) cannot come from keeping or reversing it.
        List<FileObject> items = new ArrayList<>(Arrays.asList(third, none, first));
        Collections.sort(items, new PositionComparator());
        assertEquals(Arrays.asList(first, third, none), items);
    }
}
