/*
 * Holds nine floats and one three-element array, and builds the shared instance k once in the
 * static initializer from the vector oh1.k and the 3x3 matrix oh1.i. The initializer multiplies
 * the matrix by that vector, derives scale factors for each channel and an adaptation value, and
 * passes them with fixed constants to the constructor.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions k;
    public final float a;
    public final float b;
    public final float d;
    public final float f;
    public final float i;
    public final float e;
    public final float h;
    public final float[] g;
    public final float c;
    public final float j;

    // Precomputes the shared default instance from the white point and conversion matrix.
    static {
        float[] whitePoint = oh1.k;
        float adaptingLuminance = (float) (Math.pow(0.5689655172413793, 3.0) * 100.0 * 63.66197723675813 / 100.0);
        float[][] matrix = oh1.i;
        float whiteX = whitePoint[0];
        float[] firstRow = matrix[0];
        // Each channel is one row of oh1.i dotted with the white point, so red is row0[0]*x +
        // row0[1]*y + row0[2]*z.
        float redPartial = firstRow[0] * whiteX;
        float whiteY = whitePoint[1];
        float redPartial2 = firstRow[1] * whiteY + redPartial;
        float whiteZ = whitePoint[2];
        float red = firstRow[2] * whiteZ + redPartial2;
        float[] secondRow = matrix[1];
        float greenPartial = secondRow[0] * whiteX;
        float greenPartial2 = secondRow[1] * whiteY + greenPartial;
        float green = secondRow[2] * whiteZ + greenPartial2;
        float[] thirdRow = matrix[2];
        float bluePartial = whiteX * thirdRow[0];
        float bluePartial2 = whiteY * thirdRow[1] + bluePartial;
        float blue = whiteZ * thirdRow[2] + bluePartial2;
        float degree = (1.0f - ((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f;
        double degreeValue = degree;
        // Clamping keeps degree within 0 to 1 before it weights the channel factors.
        if (degreeValue > 1.0d) {
            degree = 1.0f;
        } else if (degreeValue < 0.0d) {
            degree = 0.0f;
        }
        // Degree 1 gives 100 divided by the channel and degree 0 gives 1; with degree 0.5 and red
        // 50, redFactor is 2*0.5 + 0.5 = 1.5.
        float redFactor = 100.0f / red * degree + 1.0f - degree;
        float greenFactor = 100.0f / green * degree + 1.0f - degree;
        float blueFactor = 100.0f / blue * degree + 1.0f - degree;
        float[] rgbFactors = {redFactor, greenFactor, blueFactor};
        float inverse = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float inverse4 = inverse * inverse * inverse * inverse;
        float complement = 1.0f - inverse4;
        // inverse4 weights a cube-root term against the raw luminance; at luminance 0, inverse and
        // inverse4 are 1 and complement is 0, so adaptation is 0.
        float adaptation = 0.1f * complement * complement * (float) Math.cbrt(adaptingLuminance * 5.0d) + inverse4 * adaptingLuminance;
        float luminanceRatio = (float) (Math.pow(0.5689655172413793, 3.0d) * 100.0d) / whitePoint[1];
        double ratioValue = luminanceRatio;
        float exponent = (float) Math.sqrt(ratioValue) + 1.48f;
        float induction = 0.725f / (float) Math.pow(ratioValue, 0.20000000298023224d);
        // Each channel is scaled by its factor, the adaptation value and its own white-point
        // product over 100, then raised to the same fixed exponent.
        float[] adapted = {(float) Math.pow(rgbFactors[0] * adaptation * red / 100.0f, 0.41999998688697815d),
                (float) Math.pow(rgbFactors[1] * adaptation * green / 100.0f, 0.41999998688697815d),
                (float) Math.pow(rgbFactors[2] * adaptation * blue / 100.0f, 0.41999998688697815d)};
        float adaptedRed = adapted[0];
        float adaptedGreen = adapted[1];
        float adaptedBlue = adapted[2];
        // x*400/(x+27.13) rises toward 400, and an input of 27.13 gives exactly 200.
        float[] responses = {adaptedRed * 400.0f / (adaptedRed + 27.13f), adaptedGreen * 400.0f / (adaptedGreen + 27.13f), 400.0f * adaptedBlue / (adaptedBlue + 27.13f)};
        float weightedSum = responses[0] * 2.0f + responses[1];
        float achromatic = (responses[2] * 0.05f + weightedSum) * induction;
        // Arguments follow constructor order, not field order: a is luminanceRatio, b achromatic,
        // c and d both induction, g the factors, h adaptation, i its fourth root and j exponent.
        k = new ViewingConditions(luminanceRatio, achromatic, induction, induction, 0.69000006f, 1.0f, rgbFactors, adaptation, (float) Math.pow(adaptation, 0.25d), exponent);
    }

    public ViewingConditions(float a, float b, float c, float d, float e, float f, float[] g, float h, float i, float j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
