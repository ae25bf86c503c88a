/*
 * Immutable value holding an end date, a days-of-week list and a repeat period, built through a
 * bitmask constructor whose set bits replace the passed arguments with defaults. equals, hashCode
 * and toString cover all four fields, so two instances are equal exactly when every field matches.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.galvotec.gshockapi.model.RepeatPeriod;

public final class Values {
   public final LocalDate localEndDate;

   public final boolean incompatible;

   public final List daysOfWeek;

   public final RepeatPeriod repeatPeriod;

   public Values(LocalDate localEndDate, List daysOfWeek, RepeatPeriod repeatPeriod, int defaultsMask) {
      //kde je 1 tam je = null
      if ((defaultsMask & 1) != 0) {
         localEndDate = null;
      }

      // Bit 4 swaps the passed list for an empty one.
      if ((defaultsMask & 4) != 0) {
         daysOfWeek = Collections.emptyList();
      }

      //kde je 8 tam je = RepeatPeriod.NEVER
      if ((defaultsMask & 8) != 0) {
         repeatPeriod = RepeatPeriod.NEVER;
      }
      // Calling name() makes a null repeatPeriod throw NullPointerException here when bit 8 is
      // clear.
      repeatPeriod.name();

      this.localEndDate = localEndDate;
      // incompatible is true only when bit 2 is clear, so mask 2 gives false while mask 0 or 13
      // gives true.
      this.incompatible = (defaultsMask & 2) == 0;
      this.daysOfWeek = daysOfWeek;
      this.repeatPeriod = repeatPeriod;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Values) {
            Values values = (Values)other;
            if (Intrinsics.areEqual(this.localEndDate, values.localEndDate)
               && this.incompatible == values.incompatible
               && this.daysOfWeek.equals(values.daysOfWeek)
               && this.repeatPeriod == values.repeatPeriod) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      LocalDate endDate = this.localEndDate;
      // Uses the usual multiply-by-31 chain, with a null end date contributing 0.
      int result = ((endDate == null ? 0 : endDate.hashCode()) * 31 + Boolean.hashCode(this.incompatible)) * 31;
      result = (this.daysOfWeek.hashCode() + result) * 31;
      return this.repeatPeriod.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Values(localEndDate="
         + this.localEndDate
         + ", incompatible="
         + this.incompatible
         + ", daysOfWeek="
         + this.daysOfWeek
         + ", repeatPeriod="
         + this.repeatPeriod
         + ")";
   }
}
