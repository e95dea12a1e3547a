/*
 * Supplies the localized texts for the virtual device check. Each method reads one key through
 * NbBundle.getMessage, which looks the key up in this package's Bundle resources and fills in the
 * given arguments.
 */
package de.telranix.pasw.project.base.state.cycletest;

import org.openide.util.NbBundle;

class Bundle
{

    /**
     * The arguments fill the placeholders of the combined error text in this order: deleted
     * inputs, cycles, defects.
     */
    static String ActionAckCycleInVirtual_ErrText(Object deletedInputs, Object cycles, Object defects)
    {
        return NbBundle.getMessage(Bundle.class, "ActionAckCycleInVirtual.ErrText", deletedInputs, cycles, defects);
    }

    static String ActionAckCycleInVirtual_ErrTextCycles(Object cycles)
    {
        return NbBundle.getMessage(Bundle.class, "ActionAckCycleInVirtual.ErrTextCycles", cycles);
    }

    static String ActionAckCycleInVirtual_ErrTextDefects(Object defects)
    {
        return NbBundle.getMessage(Bundle.class, "ActionAckCycleInVirtual.ErrTextDefects", defects);
    }

    static String ActionAckCycleInVirtual_ErrTextDel(Object deletedInputs)
    {
        return NbBundle.getMessage(Bundle.class, "ActionAckCycleInVirtual.ErrTextDel", deletedInputs);
    }

    static String ActionAckCycleInVirtual_Name()
    {
        return NbBundle.getMessage(Bundle.class, "ActionAckCycleInVirtual.Name");
    }

    private void Bundle()
    {
    }
}
