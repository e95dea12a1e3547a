// Stand-in for com.aspose.cells.CheckBoxCollection of the Aspose.Cells library (not served by Maven Central); the stand-in shows a check box as the boolean value of the cell under it.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxCollection {

    private final Worksheet m_Worksheet;
    private final List<CheckBox> m_CheckBoxes = new ArrayList<>();

    CheckBoxCollection(Worksheet worksheet) {
        m_Worksheet = worksheet;
    }

    /**
     * @return the index of the new check box
     */
    public int add(int upperLeftRow, int upperLeftColumn, int height, int width) {
        m_CheckBoxes.add(new CheckBox(m_Worksheet.getCells().get(upperLeftRow, upperLeftColumn)));
        return m_CheckBoxes.size() - 1;
    }

    public CheckBox get(int index) {
        return m_CheckBoxes.get(index);
    }
}
