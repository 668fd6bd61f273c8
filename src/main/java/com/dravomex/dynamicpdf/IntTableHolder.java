/*
 * Keeps one process-wide int table in a static field, which any caller can read or replace, plus a
 * plain int per instance.
 */
package com.dravomex.dynamicpdf;

public class IntTableHolder {
   private static int[] table;
   public int value;

   public IntTableHolder(int value) {
      this.value = value;
   }

   public static void setTable(int[] table) {
      IntTableHolder.table = table;
   }

   public static int[] getTable() {
      return table;
   }

   static {
      // Fills the table with five zeros when the class loads, so getTable stays non-null until
      // null is stored.
      if(getTable() == null) {
         setTable(new int[5]);
      }

   }
}
