/*
 * Holds one scheme's nine system accent colors as an immutable value, each a packed color long
 * that YTColorSchemes builds with colorOf. YTColors keeps one instance in its system field, folds
 * it into its own equals and hashCode, and prints it through this toString, so changing a field
 * here changes how whole schemes compare and print.
 */
package shape;

import app.text.TextUtils2;

/**
 * Nine packed color longs. Equality compares every field, and hashCode folds the same
 * nine fields, so equal instances hash alike.
 */
public final class SystemColors {
   /**
    * All nine fields are final and set once in the constructor, so an instance never changes after
    * construction and can be shared.
    */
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
         // Fields are compared as raw longs in declaration order, and the first mismatch returns
         // false, so two colors count as equal only when every packed bit matches.
         if (this.red != that.red) {
            return false;
         } else if (this.orange != that.orange) {
            return false;
         } else if (this.yellow != that.yellow) {
            return false;
         } else if (this.green != that.green) {
            return false;
         } else if (this.teal != that.teal) {
            return false;
         } else if (this.blue != that.blue) {
            return false;
         } else if (this.indigo != that.indigo) {
            return false;
         } else if (this.pink != that.pink) {
            return false;
         } else {
            return this.gray == that.gray;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash of red times 31 seeds the result. Each later field goes through
      // TextUtils2.hashStep with the running result and 31, and the hash of gray is added last
      // with no step.
      int result = Long.hashCode(this.red) * 31;
      result = TextUtils2.hashStep(Long.hashCode(this.orange), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.yellow), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.green), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.teal), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.blue), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.indigo), result, 31);
      result = TextUtils2.hashStep(Long.hashCode(this.pink), result, 31);
      return Long.hashCode(this.gray) + result;
   }

   @Override
   public final String toString() {
      // Each color is turned into text by ComposeBridge.colorText first, then joined in
      // declaration order as SystemColors(red=…, …, gray=…).
      String redText = ComposeBridge.colorText(this.red);
      String orangeText = ComposeBridge.colorText(this.orange);
      String yellowText = ComposeBridge.colorText(this.yellow);
      String greenText = ComposeBridge.colorText(this.green);
      String tealText = ComposeBridge.colorText(this.teal);
      String blueText = ComposeBridge.colorText(this.blue);
      String indigoText = ComposeBridge.colorText(this.indigo);
      String pinkText = ComposeBridge.colorText(this.pink);
      String grayText = ComposeBridge.colorText(this.gray);
      StringBuilder builder = new StringBuilder("SystemColors(red=").append(redText).append(", orange=").append(orangeText).append(", yellow=");
      builder.append(yellowText).append(", green=").append(greenText).append(", teal=");
      builder.append(tealText).append(", blue=").append(blueText).append(", indigo=");
      builder.append(indigoText).append(", pink=").append(pinkText).append(", gray=");
      return builder.append(grayText).append(")").toString();
   }
}
