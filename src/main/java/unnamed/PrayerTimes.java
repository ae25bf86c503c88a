/*
 * Computes one day's fajr, dhuhr, asr, maghrib and isha entirely in the constructor from
 * coordinates, a date and calculation parameters, and keeps those inputs for equality. Transit,
 * sunrise and sunset come from SunPositions for the date, and tomorrow's sunrise gives the night
 * length measured from sunset. Asr and the twilight times come from solar angles, and fajr and
 * isha are then clamped by a night-based or seasonal safe bound. Each stored time gets user and
 * method minute adjustments, rounding and conversion with a91.E, and construction throws
 * IllegalStateException when any time cannot be found.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.Month;

// Struct for pre-computed prayer times for a day.
public final class PrayerTimes {

    /**
     * These three inputs are the only state that equals, hashCode and toString use; the computed
     * times are not compared.
     */
    public final Coordinates coordinates;
    public final DateComponents dateComponents;
    public final CalculationParameters calculationParameters;

    /**
     * Final results after both adjustments, rounding and a91.E conversion; they are assigned only
     * after the null check further down passes.
     */
    public final bg1 fajr;
    public final bg1 dhuhr;
    public final bg1 asr;
    public final bg1 maghrib;
    public final bg1 isha;

    public PrayerTimes(
        Coordinates coordinates,
        DateComponents dateComponents,
        CalculationParameters calculationParameters
    ) {
        // Latitude and the two twilight angles are read up front because they drive the
        // high-latitude rules, the night fractions and the angle searches.
        double      latitude          = coordinates.latitude;
        int         year              = dateComponents.year;
        double      ishaAngle         = calculationParameters.ishaAngle;
        double      fajrAngle         = calculationParameters.fajrAngle;
        final var   method            = calculationParameters.method;
        final var   rounding          = calculationParameters.rounding;
        final var   methodAdjustments = calculationParameters.methodAdjustments;
        final var   adjustments       = calculationParameters.adjustments;

        this.coordinates = coordinates;
        this.dateComponents = dateComponents;
        this.calculationParameters = calculationParameters;

        // Midnight of the requested date: it supplies the day of year for the seasonal tables and
        // is stepped one oi0.d unit forward, so month and year rollovers come from the date
        // arithmetic, not from adding one to the day field.
        pp1 today               = new pp1(year, dateComponents.month, dateComponents.day, 0, 0, 0);
        int dayOfYear           = today.S.getDayOfYear();
        LocalDateTime tomorrow  = DateMath.shift(today, 1, oi0.d).S;
        int tomorrowYear        = tomorrow.getYear();
        Month month             = tomorrow.getMonth();
        // Tomorrow's month value is turned into a zero-based index into nw1.T, and that entry's
        // ordinal plus one becomes the month number; month value 3 reads index 2.
        nw1 tomorrowMonth       = (nw1) nw1.T.get(month.getValue() - 1);
        int tomorrowMonthNumber = tomorrowMonth.ordinal() + 1;
        int tomorrowDay         = tomorrow.getDayOfMonth();
        var tomorrowDate        = new DateComponents(tomorrowYear, tomorrowMonthNumber, tomorrowDay);

        // Each solar event goes through TryUtil.tryDateResult, which yields null when it has no
        // result, and atDate attaches today's date to any found time.
        var sunPositions = new SunPositions(dateComponents, coordinates);
        DateComponents tryDate;
        tryDate = TryUtil.tryDateResult(sunPositions.transit);
        pp1 dhuhr   = tryDate != null ? tryDate.atDate(dateComponents) : null;
        tryDate = TryUtil.tryDateResult(sunPositions.sunrise);
        pp1 sunrise = tryDate != null ? tryDate.atDate(dateComponents) : null;
        tryDate = TryUtil.tryDateResult(sunPositions.sunset);
        pp1 maghrib = tryDate != null ? tryDate.atDate(dateComponents) : null;

        // Tomorrow's sunrise is used only to measure the night, but without it the night-based
        // bounds cannot be formed, so it joins the null check below.
        DateComponents tomorrowSunrise =
                TryUtil.tryDateResult(new SunPositions(tomorrowDate, coordinates).sunrise);

        pp1 fajr;
        pp1 asr;
        pp1 isha;
        // All four base events must exist; otherwise the else branch clears every time and the
        // later check throws.
        if (dhuhr         != null
        &&  sunrise       != null && maghrib     != null
        &&  tomorrowSunrise != null
        ) {
            // The madhab ordinal picks the shadow factor: 0 gives SINGLE, 1 gives DOUBLE, and any
            // other ordinal reaches noWhenBranchMatched.
            int madhab = calculationParameters.madhab.ordinal();
            ShadowLength shadowLength;
            if (madhab != 0) {
                if (madhab != 1) {
                    Checks.noWhenBranchMatched();
                    throw null;
                }
                shadowLength = ShadowLength.DOUBLE;
            } else {
                shadowLength = ShadowLength.SINGLE;
            }
            // The asr altitude is atan(1 / (tan(|latitude - declination|) + shadow length)) in
            // degrees; for a 45 degree difference the tangent is 1, so the angle is atan(1 / (1 +
            // length)). The true flag matches the one used for isha.
            double tangent = Math.abs(sunPositions.observer.latitude - sunPositions.solar.declination);
            double shadow = shadowLength.length;
            tryDate = TryUtil.tryDateResult(
                         sunPositions.timeForAngle(
                            Math.atan(1.0 / (Math.tan(MathUtil.toRadians(tangent)) + shadow)) * 180.0 / 3.141592653589793,
                            true
                         )
                     );
            asr = tryDate != null ? tryDate.atDate(dateComponents) : null;

            pp1 tomorrowSunriseTime = tomorrowSunrise.atDate(tomorrowDate);
            oy0 zone = oy0.b;
            // Night is tomorrow's sunrise minus today's sunset, both converted with a91.E in zone
            // oy0.b and read through b(); later steps divide it by 1000 before shifting in the
            // oi0.a unit.
            long night = a91.E(tomorrowSunriseTime, zone).b() - a91.E(maghrib, zone).b();

            // Fajr is searched at the negated fajr angle with the false flag, which neither asr
            // nor isha uses.
            tryDate = TryUtil.tryDateResult(
                         sunPositions.timeForAngle(
                            -fajrAngle,
                            false
                         )
                     );
            fajr = tryDate != null ? tryDate.atDate(dateComponents) : null;
            // At latitude 55 or more under this method, the angle result gives way to sunrise
            // minus a seventh of the night: night / 7000 is night / 1000 divided by 7, negated to
            // step backwards.
            if (method == CalculationMethod.MOON_SIGHTING_COMMITTEE
                    && latitude >= 55.0) {
                fajr = DateMath.shift(sunrise, (int) (night / 7000L) * -1, oi0.a);
            }

            // Latitude above 48 chooses SEVENTH_OF_THE_NIGHT, otherwise MIDDLE_OF_THE_NIGHT. The
            // chosen ordinal maps to night fractions: 0 gives 0.5 for both prayers, 1 gives
            // 0.142857..., and 2 gives each twilight angle divided by 60.
            int portion =
                    (latitude > 48.0
                ?       NightPortion.SEVENTH_OF_THE_NIGHT
                :       NightPortion.MIDDLE_OF_THE_NIGHT
                    ).ordinal();
            AngleOffsets nightFractions;
            if (portion != 0) {
                if (portion != 1) {
                    if (portion != 2) {
                        Checks.noWhenBranchMatched();
                        throw null;
                    }
                    nightFractions = new AngleOffsets(fajrAngle / 60.0, ishaAngle / 60.0);
                } else {
                    nightFractions = new AngleOffsets(0.14285714285714285, 0.14285714285714285);
                }
            } else {
                nightFractions = new AngleOffsets(0.5, 0.5);
            }

            ni0 secondUnit;
            pp1 safeFajr;
            // The moon sighting committee bound is a seasonal offset before sunrise; every other
            // method subtracts the chosen night fraction instead.
            if (method == CalculationMethod.MOON_SIGHTING_COMMITTEE) {
                // offset in minutes, interpolated linearly between the given days of the season
                double offsetAtDay0   = Math.abs(latitude) * 0.5209090909090909 + 75.0;
                double offsetAtDay91  = Math.abs(latitude) * 0.35345454545454547 + 75.0;
                double offsetAtDay137 = Math.abs(latitude) * 0.5952727272727273 + 75.0;
                double offsetAtDay183 = Math.abs(latitude) * 0.8745454545454546 + 75.0;
                int day = Lazies.seasonDay(dayOfYear, year, latitude);
                double minutes;
                // At latitude 40 on season day 45 the day-0 offset is 95.836 and the day-91 offset
                // is 89.138, so minutes = (89.138 - 95.836) / 91 * 45 + 95.836 = 92.524. Sunrise
                // then moves back Rounder.round(5551.4) steps.
                if (day < 91) {
                    minutes = (offsetAtDay91 - offsetAtDay0) / 91.0 * day + offsetAtDay0;
                } else
                if (day < 137) {
                    day -= 91;
                    minutes = (offsetAtDay137 - offsetAtDay91) / 46.0 * day + offsetAtDay91;
                } else {
                    // From day 137 the curve climbs to the day-183 offset and then retraces the
                    // same anchors in reverse (back to 137, 91 and 0 offsets), so the values are
                    // symmetric around day 183; each middle segment spans 46 days.
                    minutes = day < 183 ? (offsetAtDay183 - offsetAtDay137) / 46.0 * (day - 137) + offsetAtDay137
                            : day < 229 ? (offsetAtDay137 - offsetAtDay183) / 46.0 * (day - 183) + offsetAtDay183
                            : day < 275 ? (offsetAtDay91 - offsetAtDay137) / 46.0 * (day - 229) + offsetAtDay137
                            : (offsetAtDay0 - offsetAtDay91) / 91.0 * (day - 275) + offsetAtDay91;
                }
                secondUnit = oi0.a;
                safeFajr = DateMath.shift(
                                sunrise
                            ,   -Rounder.round(minutes * 60.0)
                            ,   secondUnit
                           );
            } else {
                secondUnit = oi0.a;
                // Night times the fraction, divided by 1000 and truncated by the long cast, then
                // negated; a night of 36,000,000 with fraction 0.5 moves sunrise back 18,000
                // steps.
                safeFajr = DateMath.shift(
                                sunrise
                            ,   (int) (long) (night * nightFractions.fajr / 1000.0) * -1
                            ,   secondUnit
                           );
            }
            // Fajr is never left earlier than the safe bound: a missing angle result, or one
            // before safeFajr, is replaced.
            if (fajr == null
                || a91.E(fajr, zone).b()
                <  a91.E(safeFajr, zone).b()
               ) { fajr = safeFajr; }

            // A positive fixed interval overrides the angle, adding minutes * 60 steps of
            // secondUnit to maghrib; zero or a negative value falls through to the angle search.
            int fixedIshaMinutes = calculationParameters.fixedIshaMinutes;
            if (fixedIshaMinutes > 0) {
                isha = DateMath.shift(maghrib, fixedIshaMinutes * 60, secondUnit);
            } else {
                tryDate = TryUtil.tryDateResult(
                             sunPositions.timeForAngle(
                                -ishaAngle,
                                true
                             )
                         );
                isha = tryDate != null ? tryDate.atDate(dateComponents) : null;
                // This mirrors the fajr high-latitude rule: maghrib plus a seventh of the night
                // replaces the angle result.
                if (method == CalculationMethod.MOON_SIGHTING_COMMITTEE
                        && latitude >= 55.0) {
                    isha = DateMath.shift(maghrib, (int) (night / 7000L), secondUnit);
                }
                pp1 safeIsha;
                if (method == CalculationMethod.MOON_SIGHTING_COMMITTEE) {
                    // The isha rule ordinal selects one of three anchor sets. Rules 0 and 2 share
                    // the day-0 offset on a 75 base, while rule 1 uses a 62 base and a day-91
                    // offset that falls as latitude rises; any other ordinal reaches
                    // noWhenBranchMatched.
                    int ishaRule = calculationParameters.ishaRule.ordinal();
                    double offsetAtDay0;
                    double offsetAtDay91;
                    double offsetAtDay137;
                    double offsetAtDay183;
                    if (ishaRule != 0) {
                        if (ishaRule == 1) {
                            offsetAtDay0   = Math.abs(latitude) * 0.31636363636363635 + 62.0;
                            offsetAtDay91  = 62.0 - Math.abs(latitude) * 0.13018181818181818;
                            offsetAtDay137 = Math.abs(latitude) * 0.0930909090909091 + 62.0;
                            offsetAtDay183 = Math.abs(latitude) * 0.35345454545454547 + 62.0;
                        } else {
                            if (ishaRule != 2) {
                                Checks.noWhenBranchMatched();
                                throw null;
                            }
                            offsetAtDay0   = Math.abs(latitude) * 0.46545454545454545 + 75.0;
                            offsetAtDay91  = Math.abs(latitude) * 0.13018181818181818 + 75.0;
                            offsetAtDay137 = Math.abs(latitude) * 0.6698181818181819 + 75.0;
                            offsetAtDay183 = Math.abs(latitude) * 1.488 + 75.0;
                        }
                    } else {
                        offsetAtDay0   = Math.abs(latitude) * 0.46545454545454545 + 75.0;
                        offsetAtDay91  = Math.abs(latitude) * 0.03727272727272727 + 75.0;
                        offsetAtDay137 = 75.0 - Math.abs(latitude) * 0.16745454545454547;
                        offsetAtDay183 = Math.abs(latitude) * 0.11163636363636363 + 75.0;
                    }
                    // This uses the same six-segment curve as fajr but adds it to maghrib. Rule 0
                    // at latitude 40 on season day 45 gives (76.491 - 93.618) / 91 * 45 + 93.618 =
                    // 85.149 minutes, so round(5108.9) steps are added.
                    int season = Lazies.seasonDay(dayOfYear, year, latitude);
                    safeIsha = DateMath.shift(
                                    maghrib
                                ,   Rounder.round((season < 91 ? (offsetAtDay91 - offsetAtDay0) / 91.0 * season + offsetAtDay0
                                    : season < 137 ? offsetAtDay91 + (offsetAtDay137 - offsetAtDay91) / 46.0 * (season - 91)
                                    : season < 183 ? (offsetAtDay183 - offsetAtDay137) / 46.0 * (season - 137) + offsetAtDay137
                                    : season < 229 ? (offsetAtDay137 - offsetAtDay183) / 46.0 * (season - 183) + offsetAtDay183
                                    : season < 275 ? (offsetAtDay91 - offsetAtDay137) / 46.0 * (season - 229) + offsetAtDay137
                                    : offsetAtDay91 + (offsetAtDay0 - offsetAtDay91) / 91.0 * (season - 275)) * 60.0)
                                ,   secondUnit);
                } else {
                    // The safe isha for other methods is maghrib plus the night fraction,
                    // truncated like the fajr bound but not negated.
                    safeIsha = DateMath.shift(
                                    maghrib
                                ,   (int) (long) (nightFractions.isha * night / 1000.0)
                                ,   secondUnit
                               );
                }
                // Isha is never left later than the safe bound: a missing angle result, or one
                // after safeIsha, is replaced.
                if (isha == null
                    || a91.E(isha, zone).b()
                    >  a91.E(safeIsha, zone).b()
                   ) { isha = safeIsha; }
            }
        } else {
            // Clearing every raw time makes the null check below throw when a base event was
            // missing.
            dhuhr   = null;
            asr     = null;
            isha    = null;
            maghrib = null;
            fajr    = null;
            sunrise = null;
        }

        // Any missing time, including an asr whose angle could not be reached, aborts
        // construction.
        if (fajr    == null || sunrise  == null || dhuhr    == null
        ||  asr     == null || maghrib  == null || isha     == null
        ) {
            throw new IllegalStateException();
        }

        // Each time is shifted by the user adjustment and then the method adjustment in the oi0.b
        // unit, rounded per the parameters, and converted with a91.E. For example,
        // adjustments.fajr 2 with methodAdjustments.fajr -1 moves fajr one unit later before
        // rounding.
        ni0 minuteUnit = oi0.b;
        pp1 adjustedFajr = DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(fajr, adjustments.fajr, minuteUnit)
                ,   methodAdjustments.fajr, minuteUnit)
            ,   rounding);
        oy0 zone = oy0.b;
        this.fajr     = a91.E(adjustedFajr, zone);
        a91.E(
            DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(sunrise, adjustments.sunrise, minuteUnit)
                ,   methodAdjustments.sunrise, minuteUnit)
            ,   rounding), zone);
        this.dhuhr    = a91.E(
            DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(dhuhr, adjustments.dhuhr, minuteUnit)
                ,   methodAdjustments.dhuhr, minuteUnit)
            ,   rounding), zone);
        this.asr      = a91.E(
            DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(asr, adjustments.asr, minuteUnit)
                ,   methodAdjustments.asr, minuteUnit)
            ,   rounding), zone);
        this.maghrib  = a91.E(
            DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(maghrib, adjustments.maghrib, minuteUnit)
                ,   methodAdjustments.maghrib, minuteUnit)
            ,   rounding), zone);
        this.isha     = a91.E(
            DateMath.applyRounding(
                DateMath.shift(
                    DateMath.shift(isha, adjustments.isha, minuteUnit)
                ,   methodAdjustments.isha, minuteUnit)
            ,   rounding), zone);
    }

    /**
     * Two results are equal when their coordinates, date and parameters are equal, whatever times
     * were computed.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof PrayerTimes result
            &&     coordinates.equals(result.coordinates )
            &&     dateComponents.equals(result.dateComponents)
            &&     calculationParameters.equals(result.calculationParameters)
            ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folds the same three inputs that equals compares with multiplier 31, so equal objects hash
     * alike.
     */
    @Override public final int hashCode() {
        int hc = coordinates.hashCode();
        hc = hc*31 + dateComponents.hashCode();
        hc = hc*31 + calculationParameters.hashCode();
        return hc;
    }

    @Override public final String toString() {
        return "PrayerTimes(coordinates=" + coordinates +
            ", dateComponents=" + dateComponents +
            ", calculationParameters=" + calculationParameters + ")";
    }
}
