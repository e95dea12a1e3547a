// Stand-in for com.aspose.cells.PictureCollection of the Aspose.Cells library (not served by Maven Central); pictures drawn on a POI sheet.
package com.aspose.cells;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.util.IOUtils;

public class PictureCollection {

    private final Worksheet m_Worksheet;
    private final List<Picture> m_Pictures = new ArrayList<>();
    private Drawing<?> m_Drawing;

    PictureCollection(Worksheet worksheet) {
        m_Worksheet = worksheet;
    }

    /**
     * Adds a png or jpeg picture with its upper left corner at the cell.
     *
     * @return the index of the picture
     */
    public int add(int upperLeftRow, int upperLeftColumn, InputStream stream) throws IOException {
        byte[] data = IOUtils.toByteArray(stream);
        boolean jpeg = data.length > 1 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8;
        org.apache.poi.ss.usermodel.Workbook wb = m_Worksheet.getWorkbook().getPoi();
        int pictureIndex = wb.addPicture(data, jpeg ? org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG
                : org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG);
        if (m_Drawing == null) {
            m_Drawing = m_Worksheet.getPoiSheet().createDrawingPatriarch();
        }
        ClientAnchor anchor = wb.getCreationHelper().createClientAnchor();
        anchor.setRow1(upperLeftRow);
        anchor.setCol1(upperLeftColumn);
        org.apache.poi.ss.usermodel.Picture picture = m_Drawing.createPicture(anchor, pictureIndex);
        picture.resize();
        m_Pictures.add(new Picture(picture));
        return m_Pictures.size() - 1;
    }

    public Picture get(int index) {
        return m_Pictures.get(index);
    }
}
