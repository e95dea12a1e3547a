package de.telranix.pasw.graphql.service.deviceList.sorting;

import java.util.Comparator;

/**
 * Custom comparator for string values with null that always are sorted to the end of the list.
 */
public class StringNullLastComparator implements Comparator<String> {

   // additional field to determine if the comparator should be used for reverse sorting
   private final boolean isReversed;

   public StringNullLastComparator() {
      this.isReversed = false;
   }

   /**
    * isReversed flips only the order of non-null values. Null stays last in both directions, unlike
    * Comparator.reversed().
    */
   public StringNullLastComparator(boolean isReversed) {
      this.isReversed = isReversed;
   }

   @Override
   public int compare(String o1, String o2) {
      // if both values are null, they are considered equal
      if (o1 == null && o2 == null) {
         return 0;
      }
      // if o1 is null or o2 is null the value gets into the list's end
      if (o1 == null) {
         return 1;
      }
      if (o2 == null) {
         return -1;
      }
      // Case is ignored here; strings equal but for case are left to the following comparator.
      return isReversed
                        ? String.CASE_INSENSITIVE_ORDER.compare(o2, o1)
                        : String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
   }

}
