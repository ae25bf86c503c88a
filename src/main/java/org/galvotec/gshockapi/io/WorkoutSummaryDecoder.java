/*
 * Decodes a binary workout summary record into a WorkoutSummary, choosing a field layout by sport
 * family. decode maps the sport to a family, picks one of the prebuilt layouts, checks that the
 * buffer is long enough, and reads named numeric values starting at OFFSET. The values are then
 * converted: integers by truncation, kcal and climb totals to longs, fuel into a three-item list,
 * and profile fields into an ordered map. For swimming, swimValues also reads four per-style
 * blocks. sizeFor reports the expected record length per sport, without the OFFSET prefix.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import java.util.LinkedHashMap;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.galvotec.gshockapi.model.WorkoutSummary;


public final class WorkoutSummaryDecoder {

   /**
    * Field specs in space-separated type:name form; layout joins several of them with spaces, so
    * the argument order of each layout call is the field order of its spec.
    */
   private static final String ALT2 = "i16:altHigh i16:altLow";
   private static final String CAD2 = "u16:cadAvg u16:cadMax";
   private static final String CAL = "skip:17";
   private static final String CLIMB = "u32:ascent u32:descent";
   private static final String DIST = "f:dist";
   private static final String FUEL = "u8:fuelC u8:fuelP u8:fuelF";
   private static final String HR3 = "hr3";
   private static final String KCAL = "u32:kcal";
   private static final String LAPS = "u16:laps";
   private static final String LOAD = "u16:load i8:loadFeedback";
   private static final String LOADF = "f:loadf";
   public static final int OFFSET = 69;
   private static final String PACE3 = "ms:paceAvg ms:paceFast ms:paceSlow";
   private static final String PROF = "u8:age u16:birthYear u8:birthMonth u8:birthDay u8:male u16:height u16:weight u8:hand";
   private static final String RIX = "u8:rix u8:rixRating";
   private static final String SPEED2 = "f:speedAvg f:speedMax";
   private static final String STRIDE = "u16:stride";
   private static final String STYLE = "u32:metres hms:time u32:strokes u32:energy u16:swolf";
   private static final String SWIM = "u32:strokes u32:strokesPerLap u16:swolfAvg u16:swolfBest skip:68";
   private static final String T = "u8:type";
   private static final String TAIL = "u8:background u8:bedH u8:bedM u8:wakeH u8:wakeM u8:hrHighest u8:hrRest u8:vo2max";
   private static final String TIME = "hms:time";
   private static final String VERT = "u16:vert";

   /**
    * Must stay above the layout constants: static fields initialise in source order, and those
    * constants call layout on INSTANCE, which would still be null if it were declared later.
    */
   public static final WorkoutSummaryDecoder INSTANCE = new WorkoutSummaryDecoder();

   /**
    * Every layout starts with T and TIME and includes PROF and TAIL; only SWIMMING adds SWIM,
    * placed after TAIL.
    */
   private static final WorkoutLayout RUNNING = INSTANCE.layout(T, TIME, DIST, PACE3, KCAL, FUEL, LOAD, RIX, HR3,
         ALT2, CLIMB, CAD2, STRIDE, VERT, LAPS, CAL, PROF, TAIL);
   private static final WorkoutLayout TRAIL = INSTANCE.layout(T, TIME, DIST, PACE3, KCAL, FUEL, LOAD, HR3, ALT2,
         CLIMB, CAD2, STRIDE, LAPS, PROF, TAIL);
   private static final WorkoutLayout WALKING = INSTANCE.layout(T, TIME, DIST, PACE3, SPEED2, KCAL, FUEL, LOAD, HR3,
         ALT2, CLIMB, CAD2, STRIDE, LAPS, CAL, PROF, TAIL);
   private static final WorkoutLayout TREKKING = INSTANCE.layout(T, TIME, DIST, PACE3, KCAL, FUEL, LOAD, HR3, ALT2,
         CLIMB, LAPS, PROF, TAIL);
   private static final WorkoutLayout BIKING = INSTANCE.layout(T, TIME, DIST, SPEED2, KCAL, FUEL, LOAD, HR3, ALT2,
         CLIMB, LAPS, PROF, TAIL);
   private static final WorkoutLayout GYM = INSTANCE.layout(T, TIME, KCAL, FUEL, LOAD, HR3, LAPS, PROF, TAIL);
   private static final WorkoutLayout SWIMMING = INSTANCE.layout(T, TIME, DIST, PACE3, KCAL, LAPS, PROF, TAIL, SWIM);
   /**
    * Holds only the loadf float, kept apart because decode and sizeFor add its size only for
    * non-swim records.
    */
   private static final WorkoutLayout LOAD_FLOAT = new WorkoutLayout(LOADF);

   private WorkoutSummaryDecoder() {}

   /**
    * Truncates toward zero, so 3.9 becomes 3 and -2.5 becomes -2; a missing key gives null rather
    * than 0, so absent fields stay distinguishable.
    */
   private static final Integer decodeInt(Map<String, Double> map, String key) {
      Double value = map.get(key);
      if (value != null) {
         return (int) value.doubleValue();
      } else {
         return null;
      }
   }

   private final WorkoutLayout layout(String... parts) {
      return new WorkoutLayout(String.join(" ", parts));
   }

   /**
    * Several families share one layout: OTHER reads like BIKING, INTERVAL like GYM, and both swim
    * families use SWIMMING. An unlisted family yields null, which makes decode and sizeFor return
    * null.
    */
   private final WorkoutLayout layoutFor(int family) {
      switch(family) {
      case WorkoutSportFamily.RUNNING:
         return RUNNING;
      case WorkoutSportFamily.TRAIL:
         return TRAIL;
      case WorkoutSportFamily.WALKING:
         return WALKING;
      case WorkoutSportFamily.BIKING:
      case WorkoutSportFamily.OTHER:
         return BIKING;
      case WorkoutSportFamily.POOL:
      case WorkoutSportFamily.OPEN_WATER:
         return SWIMMING;
      case WorkoutSportFamily.GYM:
      case WorkoutSportFamily.INTERVAL:
         return GYM;
      case WorkoutSportFamily.TREKKING:
         return TREKKING;
      default:
         return null;
      }
   }

   /**
    * Copies the eight profile keys in a fixed order into an insertion-ordered map, truncating each
    * to int; keys absent from values are skipped, so the map may be empty.
    */
   private final Map<String, Integer> profileValues(Map<String, Double> values) {
      Map builder = new LinkedHashMap();

      for (Object o : CollectionsKt.listOf(new String[]{"age", "birthYear", "birthMonth", "birthDay", "male", "height", "weight", "hand"})) {
         String key = (String) o;
         Double value = values.get(key);
         if (value != null) {
            builder.put(key, (int) value.doubleValue());
         }
      }

      return builder;
   }

   private final Map<String, Long> swimValues(byte[] buf, WorkoutLayout layout, Map<String, Double> values) {
      // Style blocks are read from their own cursor, starting at the layout size plus one rather
      // than at OFFSET; all four style reads share this cursor.
      WorkoutCursor cursor = new WorkoutCursor(buf, layout.getSize() + 1);
      List styles = CollectionsKt.listOf(new String[]{"free", "breast", "back", "butterfly"});
      Map builder = new LinkedHashMap();

      for (Object o : CollectionsKt.listOf(new String[]{"strokes", "strokesPerLap", "swolfAvg", "swolfBest"})) {
         String key = (String) o;
         Double value = values.get(key);
         if (value != null) {
            builder.put(key, (long) value.doubleValue());
         }
      }

      // one block per swimming style, keys prefixed with the style name (e.g. "freeMetres")
      for (Object o : styles) {
         String style = (String) o;

         for (Map.Entry<String, Double> entry : (new WorkoutLayout(STYLE)).read(cursor).entrySet()) {
            String key = entry.getKey();
            Double value = entry.getValue();
            if (value != null) {
               double doubleValue = value.doubleValue();
               // Capitalises the first letter so the key joins the style prefix in camel case,
               // e.g. "swolf" under "back" becomes "backSwolf".
               if (key.length() > 0) {
                  String first = String.valueOf(key.charAt(0)).toUpperCase(Locale.ROOT);
                  key = first + key.substring(1);
               }

               builder.put(style + key, (long) doubleValue);
            }
         }
      }

      return builder;
   }

    /**
     * Returns null when the sport has no family, the family has no layout, or buf is shorter than
     * OFFSET plus the needed size; keys missing from the decoded values are passed on as null.
     */
    public final WorkoutSummary decode(byte[] buf, int sport, int version) {
        Integer family = WorkoutSportFamily.INSTANCE.of(sport);
        if (family == null) {
            return null;
        } else {
            int familyId = family.intValue();
            WorkoutLayout layout = layoutFor(familyId);
            if (layout != null) {
                boolean isSwim = familyId == WorkoutSportFamily.POOL || familyId == WorkoutSportFamily.OPEN_WATER;
                // from version 4 on, non-swim records carry a float training load after the layout
                boolean hasLoadFloat = !isSwim && version >= 4;

                int size = layout.getSize();
                if (hasLoadFloat) {
                    size = size + LOAD_FLOAT.getSize();
                }

                // Example: a non-swim record at version 4 or later needs at least layout size +
                // loadf size + 69 bytes, while a swim record needs only layout size + 69.
                if (buf.length >= size + OFFSET) {
                    WorkoutCursor cursor = new WorkoutCursor(buf, OFFSET);
                    Map<String, Double> values = layout.read(cursor);
                    // Reads from the same cursor the layout used, so layout.read must run first.
                    Double loadFloat = hasLoadFloat ? (Double) LOAD_FLOAT.read(cursor).get("loadf") : null;
                    Map swim;
                    if (isSwim) {
                        swim = this.swimValues(buf, layout, values);
                    } else {
                        swim = MapsKt.emptyMap();
                    }

                    Map<String, Integer> profile = this.profileValues(values);
                    List<Integer> fuel;
                    // Only layouts that include FUEL produce fuelC, so swim records get a null
                    // fuel list rather than a list of nulls.
                    if (values.containsKey("fuelC")) {
                        fuel = CollectionsKt.listOf(new Integer[]{decodeInt(values, "fuelC"), decodeInt(values, "fuelP"), decodeInt(values, "fuelF")});
                    } else {
                        fuel = null;
                    }

                    // kcal, ascent and descent become Long rather than Integer, because their u32
                    // specs can exceed the int range.
                    Double value = values.get("kcal");
                    Long kcal = null;
                    if (value != null) {
                        kcal = ((long) value.doubleValue());
                    }

                    Double value1 = values.get("ascent");
                    Long ascent = null;
                    if (value1 != null) {
                        ascent = ((long) value1.doubleValue());
                    }

                    Double value2 = values.get("descent");
                    Long descent = null;
                    if (value2 != null) {
                        descent = ((long) value2.doubleValue());
                    }

                    // Argument order must match the WorkoutSummary constructor exactly; many
                    // neighbouring arguments share the Integer type, so a swap would still
                    // compile.
                    return new WorkoutSummary(decodeInt(values, "time"), values.get("dist"), decodeInt(values, "paceAvg"), decodeInt(values, "paceFast"), decodeInt(values, "paceSlow"), values.get("speedAvg"), values.get("speedMax"), kcal, fuel, decodeInt(values, "load"), decodeInt(values, "loadFeedback"), decodeInt(values, "rix"), decodeInt(values, "rixRating"), decodeInt(values, "hrAvg"), decodeInt(values, "hrMax"), decodeInt(values, "hrMin"), decodeInt(values, "altHigh"), decodeInt(values, "altLow"), ascent, descent, decodeInt(values, "cadAvg"), decodeInt(values, "cadMax"), decodeInt(values, "stride"), decodeInt(values, "vert"), decodeInt(values, "laps"), loadFloat, swim, profile);
                }
            }

            return null;
        }
    }

   /**
    * Gives the record length after OFFSET. Non-swim families always include the loadf size, which
    * matches what decode requires only at version 4 or later.
    */
   public final Integer sizeFor(int sport) {
      Integer family = WorkoutSportFamily.INSTANCE.of(sport);
      if (family == null) {
         return null;
      } else {
         int familyId = family.intValue();
         boolean isSwim = familyId == WorkoutSportFamily.POOL || familyId == WorkoutSportFamily.OPEN_WATER;
         WorkoutLayout layout = this.layoutFor(familyId);
         if (layout != null) {
            return layout.getSize() + (isSwim ? 0 : LOAD_FLOAT.getSize());
         } else {
            return null;
         }
      }
   }
}
