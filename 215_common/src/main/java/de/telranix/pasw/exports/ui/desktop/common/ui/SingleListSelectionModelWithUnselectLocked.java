/*
 * Selection model that always reports single selection and accepts a removal of selected indices
 * only while clearSelection runs, since m_Clearing is true just for that call. Any other call to
 * removeSelectionInterval leaves the selection as it is.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import javax.swing.DefaultListSelectionModel;

public class SingleListSelectionModelWithUnselectLocked extends DefaultListSelectionModel {

    private boolean m_Clearing;

    /**
     * @return {@link #SINGLE_SELECTION}
     */
    @Override
    public int getSelectionMode() {
        return SINGLE_SELECTION;
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
        if (m_Clearing) {
            super.removeSelectionInterval(index0, index1);
        }
    }

    @Override
    public void clearSelection() {
        m_Clearing = true;
        super.clearSelection();
        m_Clearing = false;
    }

}
