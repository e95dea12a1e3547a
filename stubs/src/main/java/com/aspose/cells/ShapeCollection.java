// Stand-in for com.aspose.cells.ShapeCollection of the Aspose.Cells library (not served by Maven Central); the stand-in draws no form controls, so there are no selected values to update.
package com.aspose.cells;

public class ShapeCollection {

    ShapeCollection() {
    }

    public void updateSelectedValue() {
    }
}
