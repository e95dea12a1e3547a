// Stand-in for com.aspose.cells.WorksheetCollection of the Aspose.Cells library (not served by Maven Central); the sheets of the POI workbook.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class WorksheetCollection {

    private final Workbook m_Workbook;
    private final List<Worksheet> m_Sheets = new ArrayList<>();

    WorksheetCollection(Workbook workbook) {
        m_Workbook = workbook;
        org.apache.poi.ss.usermodel.Workbook poi = workbook.getPoi();
        for (int i = 0; i < poi.getNumberOfSheets(); i++) {
            m_Sheets.add(new Worksheet(workbook, poi.getSheetAt(i)));
        }
    }

    public Worksheet get(int index) {
        return m_Sheets.get(index);
    }

    /**
     * @return the worksheet with this name, null if there is none
     */
    public Worksheet get(String name) {
        for (Worksheet ws : m_Sheets) {
            if (ws.getName().equalsIgnoreCase(name)) {
                return ws;
            }
        }
        return null;
    }

    /**
     * @return the new worksheet
     */
    public Worksheet add(String name) {
        Worksheet ws = new Worksheet(m_Workbook, m_Workbook.getPoi().createSheet(name));
        m_Sheets.add(ws);
        return ws;
    }

    public void removeAt(int index) {
        m_Workbook.getPoi().removeSheetAt(index);
        m_Sheets.remove(index);
    }

    public int getCount() {
        return m_Sheets.size();
    }

    public void setActiveSheetIndex(int index) {
        m_Workbook.getPoi().setActiveSheet(index);
        m_Workbook.getPoi().setSelectedTab(index);
    }
}
