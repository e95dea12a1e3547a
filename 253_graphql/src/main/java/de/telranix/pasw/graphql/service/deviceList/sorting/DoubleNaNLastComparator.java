package de.telranix.pasw.graphql.service.deviceList.sorting;

import java.util.Comparator;

/**
 * Custom comparator for double values with NaN that always are sorted to the end of the list.
 */
public class DoubleNaNLastComparator implements Comparator<Double> {

   // additional field to determine if the comparator should be used for reverse sorting
   private final boolean isReversed;

   public DoubleNaNLastComparator() {
      this.isReversed = false;
   }

   /**
    * isReversed flips only the order of non-NaN values. NaN stays last in both directions, unlike
    * Comparator.reversed().
    */
   public DoubleNaNLastComparator(boolean isReversed) {
      this.isReversed = isReversed;
   }

   @Override
   public int compare(Double o1, Double o2) {
      // if both values are NaN, they are considered equal
      if (Double.isNaN(o1) && Double.isNaN(o2)) {
         return 0;
      }
      // if o1 is NaN or o2 is NaN the value gets into the list's end
      if (Double.isNaN(o1)) {
         return 1;
      }
      if (Double.isNaN(o2)) {
         return -1;
      }
      // Double.compare places -0.0 before 0.0 and never reports them as equal.
      return isReversed
                        ? Double.compare(o2, o1)
                        : Double.compare(o1, o2);
   }

}
