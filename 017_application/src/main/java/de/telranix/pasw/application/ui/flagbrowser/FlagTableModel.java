/*
 * Supplies a read-only, four-column Swing table model over a list of flags. Each cell is computed
 * on demand in getValueAt from the Flag at that row: the formatted start and end times, the
 * formatted interval length, and the flag types joined into one string. Column headers come from
 * localized resources. getColumnClass is not overridden, so every column has the default class and
 * the cells appear as plain text.
 */
package de.telranix.pasw.application.ui.flagbrowser;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.device.values.FlagType;

import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class FlagTableModel extends AbstractTableModel {

    /**
     * The given list is kept as it is, not copied, so the row count follows its current size.
     */
    private final List<Flag> m_Flags;

    public FlagTableModel(List<Flag> flags) {
        m_Flags = flags;
    }

    @Override
    public int getRowCount() {
        return m_Flags.size();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases 0 to 3 in getValueAt and getColumnName.
        return 4;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getValueAt(int rowIndex, int columnIndex) {
        Flag row = m_Flags.get(rowIndex);
        // Stays null for a column index above 3, which leaves that cell empty.
        String returnValue = null;
        switch (columnIndex) {
            case 0:
                returnValue = DateScaleEnum.Milli.formatRemainigValue(row.getStartTime());
                break;
            case 1:
                returnValue = DateScaleEnum.Milli.formatRemainigValue(row.getEndTime());
                break;
            case 2:
                // The length is formatted from end minus start. For example, 1000 and 4500 give a
                // length built from 3500.
                returnValue = DateScaleEnum.formatlengthString(row.getEndTime() - row.getStartTime());
                break;
            case 3:
                StringBuilder sb = null;
                // Casting through Set<?> lets the code iterate whatever generic type getFlags
                // declares. The resulting unchecked warning is suppressed by the annotation on the
                // method.
                for(FlagType flagType : (Set<FlagType>) (Set<?>) row.getFlags()){
                    // The builder is created lazily, so the separator goes only between elements.
                    // For example, two types A and B give "A , B", in the set's iteration order.
                    if(sb == null){
                        sb = new StringBuilder();
                    } else {
                        sb.append(" , ");
                    }
                    sb.append(flagType);
                }
                // An empty flag set gives an empty string, not null.
                returnValue = "";
                if(sb != null){
                    returnValue = sb.toString();
                }
                break;
            default:
                break;
        }
        return returnValue;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // An unknown column index gets an empty header.
        String returnValue = "";
        switch (columnIndex) {
            case 0:
                returnValue = ResourceTool.getResource("PASW.FlagArea.StartTime");
                break;
            case 1:
                returnValue = ResourceTool.getResource("PASW.FlagArea.EndTime");
                break;
            case 2:
                returnValue = ResourceTool.getResource("PASW.FlagArea.IntervalLength");
                break;
            case 3:
                returnValue = ResourceTool.getResource("PASW.FlagArea.FlagType");
                break;
            default:
                break;
        }
        return returnValue;
    }

}
