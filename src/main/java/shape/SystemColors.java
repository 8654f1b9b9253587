package shape;

import format.NumberFormatter;

import support.Outlines;

import y1.s_2;

/**
 * Nine packed color longs. Equality compares every field with s_2.c, and hashCode folds the same
 * nine fields, so equal instances hash alike.
 */
public final class SystemColors {
   public final long red;
   public final long orange;
   public final long yellow;
   public final long green;
   public final long teal;
   public final long blue;
   public final long indigo;
   public final long pink;
   public final long gray;

   public SystemColors(long red, long orange, long yellow, long green, long teal, long blue, long indigo, long pink, long gray) {
      this.red = red;
      this.orange = orange;
      this.yellow = yellow;
      this.green = green;
      this.teal = teal;
      this.blue = blue;
      this.indigo = indigo;
      this.pink = pink;
      this.gray = gray;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SystemColors)) {
         return false;
      } else {
         SystemColors that = (SystemColors)other;
         if (!s_2.c(this.red, that.red)) {
            return false;
         } else if (!s_2.c(this.orange, that.orange)) {
            return false;
         } else if (!s_2.c(this.yellow, that.yellow)) {
            return false;
         } else if (!s_2.c(this.green, that.green)) {
            return false;
         } else if (!s_2.c(this.teal, that.teal)) {
            return false;
         } else if (!s_2.c(this.blue, that.blue)) {
            return false;
         } else if (!s_2.c(this.indigo, that.indigo)) {
            return false;
         } else if (!s_2.c(this.pink, that.pink)) {
            return false;
         } else {
            return s_2.c(this.gray, that.gray);
         }
      }
   }

   @Override
   public final int hashCode() {
      int stability = s_2.h;
      // Red seeds the hash and gray is added last without a multiply. A new field must be added to
      // equals, hashCode and toString together.
      int result = Long.hashCode(this.red) * 31;
      result = Outlines.hashStep(result, 31, this.orange);
      result = Outlines.hashStep(result, 31, this.yellow);
      result = Outlines.hashStep(result, 31, this.green);
      result = Outlines.hashStep(result, 31, this.teal);
      result = Outlines.hashStep(result, 31, this.blue);
      result = Outlines.hashStep(result, 31, this.indigo);
      result = Outlines.hashStep(result, 31, this.pink);
      return Long.hashCode(this.gray) + result;
   }

   @Override
   public final String toString() {
      String redText = s_2.i(this.red);
      String orangeText = s_2.i(this.orange);
      String yellowText = s_2.i(this.yellow);
      String greenText = s_2.i(this.green);
      String tealText = s_2.i(this.teal);
      String blueText = s_2.i(this.blue);
      String indigoText = s_2.i(this.indigo);
      String pinkText = s_2.i(this.pink);
      String grayText = s_2.i(this.gray);
      // Each call ends with the label of the next field, which the following call's value
      // completes. Moving a field means moving its label with it.
      StringBuilder builder = Outlines.builderOf("SystemColors(red=", redText, ", orange=", orangeText, ", yellow=");
      Outlines.appendAll(builder, yellowText, ", green=", greenText, ", teal=");
      Outlines.appendAll(builder, tealText, ", blue=", blueText, ", indigo=");
      Outlines.appendAll(builder, indigoText, ", pink=", pinkText, ", gray=");
      return NumberFormatter.appendAndBuild(builder, grayText, ")");
   }
}
