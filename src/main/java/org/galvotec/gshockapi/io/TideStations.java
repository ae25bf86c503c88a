/*
 * Holds a fixed set of eight tide stations, built once when the class is initialised and handed
 * out through the single INSTANCE by getALL. Each station is built from a name, two coordinates,
 * an integer, a map of constituent constants and null. Each map entry comes from
 * ConstituentFactory.create, which turns an (amplitude, phase, name) triple into a name-keyed
 * Pair; Kotlin's mapOf then gathers those pairs in the order they are written. The class only
 * stores data: it does no lookup, filtering or arithmetic on the constants.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.Pair;

/**
 * Built-in tide-reference stations. Each station carries its harmonic
 * constituents (amplitude, phase) keyed by constituent name, always in the
 * same 36-entry order.
 */
public final class TideStations {

    /**
     * The constructor is private so that INSTANCE is the only object of this class. The instance
     * holds no state of its own, since ALL is static; it exists so that callers can reach the list
     * through INSTANCE.getALL().
     */
    private TideStations() {}

    /** Source and licence line for the bundled tide constants. */
    public static final String ATTRIBUTION =
            "Tide constants: TICON-4, Doe J., Roe R., Moe M. (2025), "
          + "TIdal CONstants based on GESLA-4 sea-level records, SEANOE, "
          + "https://doi.org/10.17882/109129, licensed CC BY 4.0. "
          + "Values were rounded and reformatted for the watch.";

    /**
     * INSTANCE is created during class initialisation, before ALL is assigned, because static
     * fields are set up in the order they are written. This ordering is harmless here because the
     * constructor does not touch ALL, and getALL only reads it when called. If the constructor
     * ever read ALL, it would see null.
     */
    public static final TideStations INSTANCE = new TideStations();

    /** The built-in station set. */
    private static final List<TideStation> ALL = CollectionsKt.listOf(
            new TideStation("Nieuwpoort", 51.15055, 2.72806, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.486, -127.728, "Sa"),
                    ConstituentFactory.create(2.336, 150.33, "Ssa"),
                    ConstituentFactory.create(1.11, 66.272, "Mm"),
                    ConstituentFactory.create(1.734, 39.467, "MSf"),
                    ConstituentFactory.create(1.164, 132.01, "Mf"),
                    ConstituentFactory.create(0.648, 58.993, "2Q1"),
                    ConstituentFactory.create(0.181, 109.764, "sigma1"),
                    ConstituentFactory.create(3.393, 110.089, "Q1"),
                    ConstituentFactory.create(0.882, 98.195, "rho1"),
                    ConstituentFactory.create(8.947, 166.341, "O1"),
                    ConstituentFactory.create(0.189, -10.905, "M1"),
                    ConstituentFactory.create(2.413, -37.032, "P1"),
                    ConstituentFactory.create(0.538, -44.415, "S1"),
                    ConstituentFactory.create(5.18, -8.274, "K1"),
                    ConstituentFactory.create(0.461, 112.533, "J1"),
                    ConstituentFactory.create(0.274, 151.05, "OO1"),
                    ConstituentFactory.create(3.862, -37.27, "2N2"),
                    ConstituentFactory.create(10.909, 104.461, "mu2"),
                    ConstituentFactory.create(32.837, -22.632, "N2"),
                    ConstituentFactory.create(9.412, -30.739, "nu2"),
                    ConstituentFactory.create(192.53, 0.496, "M2"),
                    ConstituentFactory.create(1.125, -173.364, "MKS2"),
                    ConstituentFactory.create(6.061, 8.774, "lambda2"),
                    ConstituentFactory.create(12.383, 18.057, "L2"),
                    ConstituentFactory.create(3.061, 46.431, "T2"),
                    ConstituentFactory.create(56.651, 54.246, "S2"),
                    ConstituentFactory.create(0.456, 112.915, "R2"),
                    ConstituentFactory.create(16.661, 52.93, "K2"),
                    ConstituentFactory.create(4.29, -87.104, "2SM2"),
                    ConstituentFactory.create(1.17, 64.873, "M3"),
                    ConstituentFactory.create(4.6, -70.424, "MN4"),
                    ConstituentFactory.create(13.507, -45.91, "M4"),
                    ConstituentFactory.create(8.344, 12.853, "MS4"),
                    ConstituentFactory.create(0.563, 112.367, "S4"),
                    ConstituentFactory.create(5.418, -79.507, "M6"),
                    ConstituentFactory.create(5.849, -32.071, "2MS6")
            ), null),
            new TideStation("Oostende", 51.234, 2.927, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.527, -136.014, "Sa"),
                    ConstituentFactory.create(1.519, 162.734, "Ssa"),
                    ConstituentFactory.create(0.624, 72.96, "Mm"),
                    ConstituentFactory.create(1.056, 45.664, "MSf"),
                    ConstituentFactory.create(0.667, 121.726, "Mf"),
                    ConstituentFactory.create(0.647, 59.344, "2Q1"),
                    ConstituentFactory.create(0.215, 109.432, "sigma1"),
                    ConstituentFactory.create(3.439, 111.926, "Q1"),
                    ConstituentFactory.create(0.816, 92.849, "rho1"),
                    ConstituentFactory.create(9.366, 167.255, "O1"),
                    ConstituentFactory.create(0.241, 8.385, "M1"),
                    ConstituentFactory.create(2.674, -35.705, "P1"),
                    ConstituentFactory.create(0.597, -49.79, "S1"),
                    ConstituentFactory.create(5.638, -12.161, "K1"),
                    ConstituentFactory.create(0.441, 101.601, "J1"),
                    ConstituentFactory.create(0.296, 139.535, "OO1"),
                    ConstituentFactory.create(3.374, -37.374, "2N2"),
                    ConstituentFactory.create(10.28, 111.276, "mu2"),
                    ConstituentFactory.create(30.927, -19.752, "N2"),
                    ConstituentFactory.create(9.252, -26.527, "nu2"),
                    ConstituentFactory.create(182.019, 4.253, "M2"),
                    ConstituentFactory.create(1.262, -179.9, "MKS2"),
                    ConstituentFactory.create(5.366, 14.95, "lambda2"),
                    ConstituentFactory.create(11.992, 22.11, "L2"),
                    ConstituentFactory.create(2.777, 48.603, "T2"),
                    ConstituentFactory.create(53.168, 57.921, "S2"),
                    ConstituentFactory.create(0.492, 82.85, "R2"),
                    ConstituentFactory.create(15.591, 57.327, "K2"),
                    ConstituentFactory.create(3.944, -81.206, "2SM2"),
                    ConstituentFactory.create(1.099, 69.746, "M3"),
                    ConstituentFactory.create(3.604, -50.066, "MN4"),
                    ConstituentFactory.create(10.621, -26.169, "M4"),
                    ConstituentFactory.create(6.858, 35.613, "MS4"),
                    ConstituentFactory.create(0.556, 145.231, "S4"),
                    ConstituentFactory.create(6.794, -62.819, "M6"),
                    ConstituentFactory.create(7.2, -15.842, "2MS6")
            ), null),
            new TideStation("Zeebrugge", 51.346, 3.200, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.261, -139.226, "Sa"),
                    ConstituentFactory.create(1.321, -178.759, "Ssa"),
                    ConstituentFactory.create(0.615, 79.666, "Mm"),
                    ConstituentFactory.create(0.840, 48.407, "MSf"),
                    ConstituentFactory.create(0.678, 121.546, "Mf"),
                    ConstituentFactory.create(0.721, 61.867, "2Q1"),
                    ConstituentFactory.create(0.252, 113.971, "sigma1"),
                    ConstituentFactory.create(3.685, 114.430, "Q1"),
                    ConstituentFactory.create(0.920, 100.972, "rho1"),
                    ConstituentFactory.create(9.941, 171.274, "O1"),
                    ConstituentFactory.create(0.265, -5.661, "M1"),
                    ConstituentFactory.create(3.051, -35.166, "P1"),
                    ConstituentFactory.create(0.635, -51.744, "S1"),
                    ConstituentFactory.create(6.425, -11.024, "K1"),
                    ConstituentFactory.create(0.548, 108.526, "J1"),
                    ConstituentFactory.create(0.347, 145.148, "OO1"),
                    ConstituentFactory.create(2.924, -28.248, "2N2"),
                    ConstituentFactory.create(10.697, 123.474, "mu2"),
                    ConstituentFactory.create(27.988, -11.266, "N2"),
                    ConstituentFactory.create(8.688, -16.767, "nu2"),
                    ConstituentFactory.create(166.315, 13.379, "M2"),
                    ConstituentFactory.create(0.949, -157.302, "MKS2"),
                    ConstituentFactory.create(5.238, 26.542, "lambda2"),
                    ConstituentFactory.create(11.550, 33.208, "L2"),
                    ConstituentFactory.create(2.531, 54.592, "T2"),
                    ConstituentFactory.create(47.288, 68.068, "S2"),
                    ConstituentFactory.create(0.479, 106.601, "R2"),
                    ConstituentFactory.create(14.035, 67.483, "K2"),
                    ConstituentFactory.create(3.702, -67.888, "2SM2"),
                    ConstituentFactory.create(1.010, 79.440, "M3"),
                    ConstituentFactory.create(3.437, 3.639, "MN4"),
                    ConstituentFactory.create(9.789, 25.647, "M4"),
                    ConstituentFactory.create(7.144, 86.316, "MS4"),
                    ConstituentFactory.create(0.805, -169.700, "S4"),
                    ConstituentFactory.create(8.769, -30.082, "M6"),
                    ConstituentFactory.create(8.975, 17.727, "2MS6")
            ), null),
            new TideStation("Vlissingen", 51.450, 3.600, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.523, -138.171, "Sa"),
                    ConstituentFactory.create(1.953, 173.565, "Ssa"),
                    ConstituentFactory.create(0.148, 129.138, "Mm"),
                    ConstituentFactory.create(2.600, 41.278, "MSf"),
                    ConstituentFactory.create(0.598, -161.275, "Mf"),
                    ConstituentFactory.create(0.661, 82.893, "2Q1"),
                    ConstituentFactory.create(0.340, 96.774, "sigma1"),
                    ConstituentFactory.create(3.590, 126.113, "Q1"),
                    ConstituentFactory.create(0.661, 114.247, "rho1"),
                    ConstituentFactory.create(10.287, 179.395, "O1"),
                    ConstituentFactory.create(0.601, -42.400, "M1"),
                    ConstituentFactory.create(3.280, -22.385, "P1"),
                    ConstituentFactory.create(0.871, -34.382, "S1"),
                    ConstituentFactory.create(6.736, -3.489, "K1"),
                    ConstituentFactory.create(0.432, 121.692, "J1"),
                    ConstituentFactory.create(0.448, 149.636, "OO1"),
                    ConstituentFactory.create(3.163, -9.500, "2N2"),
                    ConstituentFactory.create(13.091, 137.516, "mu2"),
                    ConstituentFactory.create(28.318, 5.567, "N2"),
                    ConstituentFactory.create(9.436, -2.037, "nu2"),
                    ConstituentFactory.create(173.492, 30.318, "M2"),
                    ConstituentFactory.create(1.340, -153.236, "MKS2"),
                    ConstituentFactory.create(5.622, 43.795, "lambda2"),
                    ConstituentFactory.create(12.036, 50.600, "L2"),
                    ConstituentFactory.create(2.595, 70.117, "T2"),
                    ConstituentFactory.create(47.385, 87.191, "S2"),
                    ConstituentFactory.create(0.234, 129.078, "R2"),
                    ConstituentFactory.create(14.005, 87.287, "K2"),
                    ConstituentFactory.create(3.999, -47.399, "2SM2"),
                    ConstituentFactory.create(0.527, 106.280, "M3"),
                    ConstituentFactory.create(4.393, 39.177, "MN4"),
                    ConstituentFactory.create(12.778, 62.316, "M4"),
                    ConstituentFactory.create(8.459, 119.091, "MS4"),
                    ConstituentFactory.create(0.589, -145.795, "S4"),
                    ConstituentFactory.create(8.903, 20.869, "M6"),
                    ConstituentFactory.create(8.968, 70.543, "2MS6")
            ), null),
            new TideStation("Hoek van Holland", 51.977570, 4.119880, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.599, -140.631, "Sa"),
                    ConstituentFactory.create(2.202, 158.529, "Ssa"),
                    ConstituentFactory.create(0.277, 120.648, "Mm"),
                    ConstituentFactory.create(2.080, 38.899, "MSf"),
                    ConstituentFactory.create(0.759, 173.127, "Mf"),
                    ConstituentFactory.create(0.586, 90.007, "2Q1"),
                    ConstituentFactory.create(0.075, 119.999, "sigma1"),
                    ConstituentFactory.create(3.453, 123.575, "Q1"),
                    ConstituentFactory.create(0.656, 123.743, "rho1"),
                    ConstituentFactory.create(10.797, 177.353, "O1"),
                    ConstituentFactory.create(0.281, -42.061, "M1"),
                    ConstituentFactory.create(3.359, -25.127, "P1"),
                    ConstituentFactory.create(0.908, -63.916, "S1"),
                    ConstituentFactory.create(7.516, -14.121, "K1"),
                    ConstituentFactory.create(0.340, 57.877, "J1"),
                    ConstituentFactory.create(0.428, 148.749, "OO1"),
                    ConstituentFactory.create(1.626, -12.805, "2N2"),
                    ConstituentFactory.create(8.263, 176.177, "mu2"),
                    ConstituentFactory.create(11.548, 30.083, "N2"),
                    ConstituentFactory.create(4.887, 26.171, "nu2"),
                    ConstituentFactory.create(78.164, 57.205, "M2"),
                    ConstituentFactory.create(0.753, -117.163, "MKS2"),
                    ConstituentFactory.create(3.073, 77.778, "lambda2"),
                    ConstituentFactory.create(6.764, 79.905, "L2"),
                    ConstituentFactory.create(1.390, 106.822, "T2"),
                    ConstituentFactory.create(18.825, 117.302, "S2"),
                    ConstituentFactory.create(0.158, 5.906, "R2"),
                    ConstituentFactory.create(5.741, 117.882, "K2"),
                    ConstituentFactory.create(2.297, -7.038, "2SM2"),
                    ConstituentFactory.create(0.293, -99.294, "M3"),
                    ConstituentFactory.create(6.233, 84.301, "MN4"),
                    ConstituentFactory.create(17.684, 109.338, "M4"),
                    ConstituentFactory.create(10.983, 162.697, "MS4"),
                    ConstituentFactory.create(1.002, -122.265, "S4"),
                    ConstituentFactory.create(4.763, 47.133, "M6"),
                    ConstituentFactory.create(3.978, 105.277, "2MS6")
            ), null),
            new TideStation("Dunkerque", 51.04809, 2.36670, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.798, -141.828, "Sa"),
                    ConstituentFactory.create(1.326, 118.577, "Ssa"),
                    ConstituentFactory.create(0.354, 150.456, "Mm"),
                    ConstituentFactory.create(1.349, 46.843, "MSf"),
                    ConstituentFactory.create(0.777, -173.603, "Mf"),
                    ConstituentFactory.create(0.417, 70.015, "2Q1"),
                    ConstituentFactory.create(0.261, 77.356, "sigma1"),
                    ConstituentFactory.create(2.825, 108.736, "Q1"),
                    ConstituentFactory.create(0.596, 112.992, "rho1"),
                    ConstituentFactory.create(7.915, 161.317, "O1"),
                    ConstituentFactory.create(0.058, 45.105, "M1"),
                    ConstituentFactory.create(1.981, -31.198, "P1"),
                    ConstituentFactory.create(0.501, -75.457, "S1"),
                    ConstituentFactory.create(3.915, -2.092, "K1"),
                    ConstituentFactory.create(0.264, 113.094, "J1"),
                    ConstituentFactory.create(0.195, 121.053, "OO1"),
                    ConstituentFactory.create(4.411, -53.106, "2N2"),
                    ConstituentFactory.create(10.351, 89.462, "mu2"),
                    ConstituentFactory.create(37.506, -30.939, "N2"),
                    ConstituentFactory.create(10.201, -38.447, "nu2"),
                    ConstituentFactory.create(214.879, -7.690, "M2"),
                    ConstituentFactory.create(1.211, 156.099, "MKS2"),
                    ConstituentFactory.create(5.993, -1.656, "lambda2"),
                    ConstituentFactory.create(12.948, 5.587, "L2"),
                    ConstituentFactory.create(3.510, 33.950, "T2"),
                    ConstituentFactory.create(64.919, 44.992, "S2"),
                    ConstituentFactory.create(0.703, 88.102, "R2"),
                    ConstituentFactory.create(18.947, 44.079, "K2"),
                    ConstituentFactory.create(4.357, -99.438, "2SM2"),
                    ConstituentFactory.create(1.151, 57.026, "M3"),
                    ConstituentFactory.create(5.497, -107.922, "MN4"),
                    ConstituentFactory.create(15.784, -82.486, "M4"),
                    ConstituentFactory.create(9.426, -26.301, "MS4"),
                    ConstituentFactory.create(0.651, 49.015, "S4"),
                    ConstituentFactory.create(3.473, -149.137, "M6"),
                    ConstituentFactory.create(3.672, -96.482, "2MS6")
            ), null),
            new TideStation("Calais", 50.96940, 1.86772, 4, MapsKt.mapOf(
                    ConstituentFactory.create(7.742, -139.647, "Sa"),
                    ConstituentFactory.create(1.275, 122.931, "Ssa"),
                    ConstituentFactory.create(0.513, -127.860, "Mm"),
                    ConstituentFactory.create(0.566, -67.678, "MSf"),
                    ConstituentFactory.create(1.168, -169.606, "Mf"),
                    ConstituentFactory.create(0.287, 41.859, "2Q1"),
                    ConstituentFactory.create(0.281, 126.981, "sigma1"),
                    ConstituentFactory.create(2.051, 96.592, "Q1"),
                    ConstituentFactory.create(0.454, 112.223, "rho1"),
                    ConstituentFactory.create(4.928, 146.305, "O1"),
                    ConstituentFactory.create(0.076, 71.607, "M1"),
                    ConstituentFactory.create(0.780, -1.063, "P1"),
                    ConstituentFactory.create(1.106, -81.689, "S1"),
                    ConstituentFactory.create(1.751, 58.192, "K1"),
                    ConstituentFactory.create(0.253, -176.394, "J1"),
                    ConstituentFactory.create(0.109, -145.456, "OO1"),
                    ConstituentFactory.create(5.512, -61.171, "2N2"),
                    ConstituentFactory.create(10.335, 64.289, "mu2"),
                    ConstituentFactory.create(44.338, -40.329, "N2"),
                    ConstituentFactory.create(11.194, -49.044, "nu2"),
                    ConstituentFactory.create(247.275, -17.957, "M2"),
                    ConstituentFactory.create(1.533, 126.480, "MKS2"),
                    ConstituentFactory.create(6.693, -18.165, "lambda2"),
                    ConstituentFactory.create(14.008, -8.667, "L2"),
                    ConstituentFactory.create(4.282, 20.131, "T2"),
                    ConstituentFactory.create(77.320, 34.270, "S2"),
                    ConstituentFactory.create(0.960, 75.297, "R2"),
                    ConstituentFactory.create(22.527, 32.912, "K2"),
                    ConstituentFactory.create(4.845, -121.125, "2SM2"),
                    ConstituentFactory.create(1.219, 42.173, "M3"),
                    ConstituentFactory.create(9.037, -141.844, "MN4"),
                    ConstituentFactory.create(25.046, -117.530, "M4"),
                    ConstituentFactory.create(15.416, -63.620, "MS4"),
                    ConstituentFactory.create(1.311, 15.225, "S4"),
                    ConstituentFactory.create(5.889, 133.549, "M6"),
                    ConstituentFactory.create(5.631, -176.858, "2MS6")
            ), null),
            new TideStation("Dover", 51.11439, 1.32253, 0, MapsKt.mapOf(
                    ConstituentFactory.create(6.470, -147.632, "Sa"),
                    ConstituentFactory.create(1.263, 124.492, "Ssa"),
                    ConstituentFactory.create(0.955, -161.643, "Mm"),
                    ConstituentFactory.create(1.274, -135.233, "MSf"),
                    ConstituentFactory.create(1.334, -162.860, "Mf"),
                    ConstituentFactory.create(0.315, 75.738, "2Q1"),
                    ConstituentFactory.create(0.352, 170.150, "sigma1"),
                    ConstituentFactory.create(2.183, 118.258, "Q1"),
                    ConstituentFactory.create(0.437, 130.496, "rho1"),
                    ConstituentFactory.create(5.670, 179.385, "O1"),
                    ConstituentFactory.create(0.193, 67.777, "M1"),
                    ConstituentFactory.create(1.950, 22.133, "P1"),
                    ConstituentFactory.create(0.593, -73.101, "S1"),
                    ConstituentFactory.create(4.955, 41.517, "K1"),
                    ConstituentFactory.create(0.427, -178.910, "J1"),
                    ConstituentFactory.create(0.440, -171.134, "OO1"),
                    ConstituentFactory.create(5.066, -72.862, "2N2"),
                    ConstituentFactory.create(8.932, 50.667, "mu2"),
                    ConstituentFactory.create(41.073, -50.524, "N2"),
                    ConstituentFactory.create(10.056, -58.152, "nu2"),
                    ConstituentFactory.create(225.348, -28.098, "M2"),
                    ConstituentFactory.create(1.402, 108.509, "MKS2"),
                    ConstituentFactory.create(6.009, -30.983, "lambda2"),
                    ConstituentFactory.create(12.248, -20.376, "L2"),
                    ConstituentFactory.create(3.799, 8.035, "T2"),
                    ConstituentFactory.create(70.762, 23.706, "S2"),
                    ConstituentFactory.create(0.797, 67.713, "R2"),
                    ConstituentFactory.create(20.540, 22.194, "K2"),
                    ConstituentFactory.create(4.309, -135.220, "2SM2"),
                    ConstituentFactory.create(1.066, 35.399, "M3"),
                    ConstituentFactory.create(9.409, -162.097, "MN4"),
                    ConstituentFactory.create(25.897, -138.702, "M4"),
                    ConstituentFactory.create(16.762, -86.455, "MS4"),
                    ConstituentFactory.create(1.597, -8.645, "S4"),
                    ConstituentFactory.create(6.691, 103.459, "M6"),
                    ConstituentFactory.create(6.487, 150.096, "2MS6")
            ), null)
    );

    /**
     * Returns the same list object that was built at class initialisation on every call, not a
     * copy, so all callers share one list. The stations keep the order in which they are written
     * above. For example, getALL().get(0) is the first declared station, Nieuwpoort, and the last
     * index is Dover. Code that picks a station by index therefore depends on that written order,
     * and inserting a station anywhere but the end shifts the indices of the ones after it.
     */
    public List<TideStation> getALL() {
        // No lazy building or guarding is needed here, because the static initialiser has already
        // filled ALL by the time any caller can reach this method.
        return ALL;
    }

    /** One entry of a station's constants: the constituent's name to its amplitude (cm) and phase (degrees). */
    private static final class ConstituentFactory {
        /**
         * Takes amplitude, then phase, then name, but returns the pair with the name first, so
         * that mapOf uses the name as the key. No value is range-checked or normalised: a negative
         * phase such as -127.728 and an amplitude such as 192.53 are stored exactly as written.
         * For example, create(192.53, 0.496, "M2") yields Pair("M2", TideConstant(192.53, 0.496)).
         */
        static Pair<String, TideConstant> create(double amplitudeCm, double phaseDeg, String name) {
            // Because the name is the pair's key, two entries with the same name in one station's
            // mapOf call would not both survive. Kotlin's mapOf keeps the value from the last such
            // pair and leaves the key at its first position, so the map would quietly hold one
            // entry fewer than the number of create calls.
            return new Pair<>(name, new TideConstant(amplitudeCm, phaseDeg));
        }
    }
}
