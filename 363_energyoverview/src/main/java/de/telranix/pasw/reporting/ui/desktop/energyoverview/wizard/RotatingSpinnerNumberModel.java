package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import javax.swing.SpinnerNumberModel;

/**
 * Integer spinner model that wraps around: the value after the maximum is the minimum and the
 * value before the minimum is the maximum (used for the year, month/week and day spinners of
 * {@link DateSpinnerPanel}).
 */
public class RotatingSpinnerNumberModel extends SpinnerNumberModel {

    public RotatingSpinnerNumberModel(int value, int minimum, int maximum, int stepSize) {
        super(value, minimum, maximum, stepSize);
    }

    @Override
    public Object getNextValue() {
        final Object next = super.getNextValue();
        return next != null ? next : getMinimum();
    }

    @Override
    public Object getPreviousValue() {
        final Object previous = super.getPreviousValue();
        return previous != null ? previous : getMaximum();
    }
}
