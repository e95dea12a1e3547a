package de.telranix.pasw.ui.spinnermodels;

import javax.swing.SpinnerNumberModel;

/*
 * A SpinnerNumberModel, which wraps around. This Model extends the SpinnerNumberModel and overrides the methods getNextValue() as well as getPreviousValue()
 */
public class WrapSpinnerNumberModel extends SpinnerNumberModel {
   
   /**
    * This model has no bounds, so neither override ever wraps.
    */
   public WrapSpinnerNumberModel() {
      super();
   }
   
   public WrapSpinnerNumberModel(double value, double minimum, double maximum, double stepSize) {
      super(value, minimum, maximum, stepSize);
   }
   
   public WrapSpinnerNumberModel(int value, int minimum, int maximum, int stepSize) {
      super(value, minimum, maximum, stepSize);
   }
   
   public WrapSpinnerNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
      super(value, minimum, maximum, stepSize);
   }
   
   /*
    * Overrides the SpinnerNumberModel method. Now if the Number is at or above the maximum, the method returns the minimum. This is done for Long, Integer, Double and Float maximums.
    * @return	an object, the next value in the model.
    */
   @Override
   public Object getNextValue() {
      // The base result is kept unless the current value is already at or above the maximum; the
      // base class returns null when a step would pass the maximum.
      Object result = super.getNextValue();
      if (getNumber() != null && getMaximum() != null) {
         Number number = getNumber();
         Comparable max = getMaximum();
         // The current value is converted to the maximum's type before comparing, so fractions are
         // dropped: with an Integer maximum of 10, a value of 10.7 counts as 10 and wraps. A
         // maximum of any other type never wraps, and at most one branch can match.
         if (max instanceof Long && ((Long) max).compareTo(Long.valueOf(number.longValue())) <= 0) {
            // This returns whatever minimum is set, null included.
            result = getMinimum();
         }
         if (max instanceof Integer && ((Integer) max).compareTo(Integer.valueOf(number.intValue())) <= 0) {
            result = getMinimum();
         }
         if (max instanceof Double && ((Double) max).compareTo(Double.valueOf(number.doubleValue())) <= 0) {
            result = getMinimum();
         }
         if (max instanceof Float && ((Float) max).compareTo(Float.valueOf(number.floatValue())) <= 0) {
            result = getMinimum();
         }
      }
      return result;
   }
   
   /*
    * Overrides the SpinnerNumberModel method. Now if the Number is at or below the minimum, the method returns the maximum. This is done for Long, Integer, Double and Float minimums.
    * @return	an object, the previous value in the model.
    */
   @Override
   public Object getPreviousValue() {
      Object result = super.getPreviousValue();
      if (getNumber() != null && getMinimum() != null) {
         Number number = getNumber();
         Comparable min = getMinimum();
         // This mirrors getNextValue against the minimum's type: with an Integer minimum of 0, a
         // value of 0.5 counts as 0 and wraps.
         if (min instanceof Long && ((Long) min).compareTo(Long.valueOf(number.longValue())) >= 0) {
            result = getMaximum();
         }
         if (min instanceof Integer && ((Integer) min).compareTo(Integer.valueOf(number.intValue())) >= 0) {
            result = getMaximum();
         }
         if (min instanceof Double && ((Double) min).compareTo(Double.valueOf(number.doubleValue())) >= 0) {
            result = getMaximum();
         }
         if (min instanceof Float && ((Float) min).compareTo(Float.valueOf(number.floatValue())) >= 0) {
            result = getMaximum();
         }
      }
      return result;
   }
}
