/*
 * Converts between packed ARGB colors and color-appearance values under a ViewingConditions
 * instance. fromArgb runs the forward chain: XYZ from ARGB, cone responses, adaptation, nonlinear
 * compression, then opponent signals, hue, lightness, brightness, chroma, colorfulness, saturation
 * and log-compressed coordinates. fromJch builds the same fields straight from lightness, chroma
 * and hue. toArgb reverses the chain from lightness, chroma and hue alone. The conditions passed
 * to toArgb should match those used to build the instance, since each step reads conditions
 * values. The nested Values class only holds a fixed table of ScopedSetting constants.
 */
package o;

public final class ColorAppearance {
    /**
     * aStar and bStar project the log-compressed colorfulness onto the hue angle, and jStar remaps
     * lightness as 1.7J/(1+0.007J); both factories fill all three.
     */
    public float aStar;
    public float bStar;
    public float chroma;
    private float colorfulness;
    /**
     * Hue in degrees; fromArgb keeps it within [0, 360), while fromJch stores the value it is
     * given.
     */
    public float hue;
    public float jStar;
    /**
     * Lightness J; it reaches 100 when backgroundInduction * p2 equals whiteResponse in fromArgb.
     */
    public float lightness;
    private float saturation;
    private float brightness;

    /**
     * Private, so instances come only from the factories, which pass saturation already multiplied
     * by 50.
     */
    private ColorAppearance(float hue, float chroma, float lightness, float brightness, float colorfulness,
                            float saturation, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Forward conversion: every stored field is derived from the one ARGB value and the
     * conditions, with no other state read.
     */
    public static ColorAppearance fromArgb(int argb, ViewingConditions conditions) {
        float[] xyz = ColorMath.xyzFromArgb(argb);
        // Multiplies the xyz vector by the xyzToCone matrix one column at a time, so row i of the
        // matrix yields cone response i.
        float[][] mA = ColorMath.xyzToCone;
        float rC = xyz[0] * mA[0][0];
        float gC = xyz[0] * mA[1][0];
        float bC = xyz[0] * mA[2][0];
        rC += xyz[1] * mA[0][1];
        gC += xyz[1] * mA[1][1];
        bC += xyz[1] * mA[2][1];
        rC += xyz[2] * mA[0][2];
        gC += xyz[2] * mA[1][2];
        bC += xyz[2] * mA[2][2];
        // Scales each cone response by its own rgbFactors entry before compression.
        float rA = rC * conditions.rgbFactors[0];
        float gA = gC * conditions.rgbFactors[1];
        float bA = bC * conditions.rgbFactors[2];
        // Each response is compressed as 400*x/(x+27.13) with x = (adaptationFactor*|v|/100)^0.42,
        // then the sign of v is restored, so negative inputs give negative outputs; toArgb undoes
        // this with the exponent 2.380952, which is 1/0.42.
        double fl = (conditions.adaptationFactor * Math.abs(rA) / 100.0);
        double pow = Math.pow(fl, 0.42);
        float rP = (float) pow;
        double fl2 = (conditions.adaptationFactor * Math.abs(gA) / 100.0);
        double pow2 = Math.pow(fl2, 0.42);
        float gP = (float) pow2;
        double fl3 = (conditions.adaptationFactor * Math.abs(bA) / 100.0);
        double pow3 = Math.pow(fl3, 0.42);
        float bP = (float) pow3;
        float rC2 = (Math.signum(rA) * 400.0f * rP) / (rP + 27.13f);
        float gC2 = (Math.signum(gA) * 400.0f * gP) / (gP + 27.13f);
        float bC2 = (Math.signum(bA) * 400.0f * bP) / (bP + 27.13f);
        // a and b are the opponent signals that set hue and chroma; u feeds the chroma denominator
        // and p2 is the achromatic signal behind lightness.
        float a = (float) (rC2 * 11.0 + gC2 * -12.0 + bC2) / 11.0f;
        float b = (float) (rC2 + gC2 - bC2 * 2.0) / 9.0f;
        float u = (((20.0f * rC2) + (20.0f * gC2)) + (21.0f * bC2)) / 20.0f;
        float p2 = (((40.0f * rC2) + (20.0f * gC2)) + bC2) / 20.0f;
        // atan2 returns radians in (-PI, PI]; after conversion a negative angle is shifted up,
        // e.g. -90 degrees becomes 270, so hue lies in [0, 360).
        double atan2 = Math.atan2(b, a);
        float atanDegrees = (180.0f * ((float) atan2)) / 3.1415927f;
        float hue;
        if (atanDegrees < 0.0f) {
            hue = atanDegrees + 360.0f;
        } else if (atanDegrees >= 360.0f) {
            hue = atanDegrees - 360.0f;
        } else {
            hue = atanDegrees;
        }
        float hueRadians = (3.1415927f * hue) / 180.0f;
        // Lightness is 100 * (backgroundInduction * p2 / whiteResponse)^(surround * baseExponent);
        // toArgb inverts it with the reciprocal exponent.
        double pow4 = Math.pow((conditions.backgroundInduction * p2) / conditions.whiteResponse, conditions.surround * conditions.baseExponent);
        float lightness = 100.0f * ((float) pow4);
        // Brightness grows with the square root of lightness and with whiteResponse + 4, scaled by
        // adaptationFactorRoot and divided by surround.
        float brightness = (4.0f / conditions.surround) * ((float) Math.sqrt(lightness / 100.0f)) * (conditions.whiteResponse + 4.0f) * conditions.adaptationFactorRoot;
        // Shifting hues below 20.14 by 360 degrees leaves the cosine unchanged, since 360 degrees
        // is a full turn, so toArgb's unshifted form gives the same factor.
        float ac = ((float) (Math.cos((hue < 20.14 ? hue + 360.0f : hue) * 3.141592653589793d / 180.0d + 2.0d) + 3.8)) * 0.25f * 3846.1538f * conditions.chromaticSurround * conditions.chromaticInduction * (float) Math.sqrt((a * a) + (b * b));
        float t = ac / (u + 0.305f);
        // alpha combines the background-ratio term with t^0.9; toArgb recovers t by raising alpha
        // over that term to 1/0.9.
        float alpha = ((float) Math.pow(1.64d - Math.pow(0.29d, conditions.backgroundRatio), 0.73d)) * ((float) Math.pow(t, 0.9d));
        float chroma = ((float) Math.sqrt(lightness / 100.0)) * alpha;
        float colorfulness = chroma * conditions.adaptationFactorRoot;
        // Saturation comes from alpha alone and is stored times 50 by the constructor call below.
        float saturation = (float) Math.sqrt((alpha * conditions.surround) / (conditions.whiteResponse + 4.0f));
        // 43.85965 is the inverse of 0.0228, so j = ln(1 + 0.0228M)/0.0228; colorfulness 0 gives j
        // = 0, and aStar and bStar are then zero for any hue.
        float j = ((float) Math.log((0.0228f * colorfulness) + 1.0f)) * 43.85965f;
        // At lightness 100 this gives 1.7*100/1.7 = 100, so jStar matches lightness at both 0 and
        // 100.
        float jStar = 1.7f * lightness / ((0.007f * lightness) + 1.0f);
        float num4 = j * ((float) Math.cos(hueRadians));
        float num5 = j * ((float) Math.sin(hueRadians));
        ColorAppearance colorAppearance = new ColorAppearance(
                hue,
                chroma,
                lightness,
                brightness,
                colorfulness,
                saturation * 50.0f,
                jStar,
                num4,
                num5);


        return colorAppearance;
    }

    /**
     * Builds an instance from lightness j, chroma and hue without any color conversion; the
     * remaining fields use the same formulas as fromArgb.
     */
    public static ColorAppearance fromJch(float j, float chroma, float hue, ViewingConditions conditions) {
        float brightness = (4.0f / conditions.surround) * ((float) Math.sqrt(j / 100.0)) * (conditions.whiteResponse + 4.0f) * conditions.adaptationFactorRoot;
        float colorfulness = conditions.adaptationFactorRoot * chroma;
        // chroma divided by sqrt(j/100) is the alpha of fromArgb, so saturation matches the
        // forward formula for the same inputs.
        float saturation = (float) Math.sqrt(chroma / ((float) Math.sqrt(j / 100.0)) * conditions.surround / (conditions.whiteResponse + 4.0f));
        float j2 = 43.85965f * ((float) Math.log((colorfulness * 0.0228d) + 1.0d));
        double aRadians = (3.1415927f * hue) / 180.0f;
        float aStar = j2 * ((float) Math.cos(aRadians));
        return new ColorAppearance(hue, chroma, j, brightness, colorfulness, saturation * 50.0f, (1.7f * j) / ((0.007f * j) + 1.0f), aStar, j2 * ((float) Math.sin(aRadians)));
    }

    /**
     * Inverse conversion that reads only lightness, chroma and hue, so the other stored fields do
     * not affect the resulting color.
     */
    public final int toArgb(ViewingConditions conditions) {
        float alpha;
        // Skips the division when chroma or lightness is zero; alpha 0 then makes t and p1 zero,
        // so a and p2 vanish and all three responses equal 460*ca/1403, a neutral gray.
        if (this.chroma == 0.0f || this.lightness == 0.0f) {
            alpha = 0.0f;
        } else {
            alpha = this.chroma / ((float) Math.sqrt(this.lightness / 100.0));
        }
        // Inverts alpha = term * t^0.9 by dividing out the background term and raising to 1/0.9.
        double pow = Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, conditions.backgroundRatio), 0.73d), 1.1111111111111112d);
        float t = (float) pow;
        float hue = (3.1415927f * this.hue) / 180.0f;
        float ac = ((float) (Math.cos(2.0 + hue) + 3.8)) * 0.25f;
        // Inverts the lightness formula to recover the achromatic response from lightness.
        float achromaticResponse = conditions.whiteResponse * (float) Math.pow(this.lightness / 100.0, 1.0 / conditions.surround / conditions.baseExponent);
        double sin = Math.sin(hue);
        float ca = achromaticResponse / conditions.backgroundInduction;
        float u = ca + 0.305f;
        // Solves the forward opponent equations for the magnitude p1 along the hue direction; a
        // and p2 are its cosine and sine components.
        float p1 = (u * 23.0f * t) / ((ac * 3846.1538f * conditions.chromaticSurround * conditions.chromaticInduction * 23.0f) + (11.0f * t * ((float) Math.cos(hue))) + (t * 108.0f * ((float) sin)));
        float a = ((float) Math.cos(hue)) * p1;
        float p2 = p1 * ((float) sin);
        // Recovers the three compressed responses from ca, a and p2 with a shared divisor of 1403.
        float rA = ((451.0f * a) + (460.0f * ca) + (288.0f * p2)) / 1403.0f;
        float gA = (((460.0f * ca) - (891.0f * a)) - (p2 * 261.0f)) / 1403.0f;
        float bA = (((460.0f * ca) - (220.0f * a)) - (6300.0f * p2)) / 1403.0f;
        // Inverts the compression 400x/(x+27.13); max clamps to zero when |rA| exceeds 400 and the
        // quotient turns negative, and the sign is reapplied afterwards.
        float rFs = (float) Math.max(0.0d, (27.13d * Math.abs(rA)) / (400.0d - Math.abs(rA)));
        // Dividing by the adaptation scale and rgbFactors undoes the scaling applied in fromArgb.
        float rC = (Math.signum(rA) * (100.0f / conditions.adaptationFactor) * ((float) Math.pow(rFs, 2.380952380952381d))) / conditions.rgbFactors[0];
        float gFs = (float) Math.max(0.0d, (27.13d * Math.abs(gA)) / (400.0d - Math.abs(gA)));
        float gC = (Math.signum(gA) * (100.0f / conditions.adaptationFactor) * ((float) Math.pow(gFs, 2.380952380952381d))) / conditions.rgbFactors[1];
        float bFS = (float) Math.max(0.0d, (27.13d * Math.abs(bA)) / (400.0d - Math.abs(bA)));
        float bC = (Math.signum(bA) * (100.0f / conditions.adaptationFactor) * ((float) Math.pow(bFS, 2.380952380952381d))) / conditions.rgbFactors[2];
        // Maps cone responses back to XYZ through coneToXyz, summing along each row, then to ARGB.
        float[][] matrix1 = ColorMath.coneToXyz;
        return ColorConversion.argbFromXyz((rC * matrix1[0][0]) + (gC * matrix1[0][1]) + (matrix1[0][2] * bC),
                (rC * matrix1[1][0]) + (gC * matrix1[1][1]) + (matrix1[1][2] * bC), (rC * matrix1[2][0]) + (gC * matrix1[2][1]) + (matrix1[2][2] * bC));
    }

    /**
     * Static table of ScopedSetting constants, built once when the class initializes, each from a
     * boolean, an int and a SettingScope.
     */
    public static final class Values {
        protected static final ScopedSetting sessionSetting1;
        protected static final ScopedSetting sessionSetting2;
        protected static final ScopedSetting sessionSetting3;
        protected static final ScopedSetting sessionSetting4;
        protected static final ScopedSetting sessionSetting5;
        protected static final ScopedSetting sessionSetting6;
        protected static final ScopedSetting sessionSetting7;
        protected static final ScopedSetting sessionSetting8;
        protected static final ScopedSetting sessionSetting9;
        protected static final ScopedSetting sessionSetting10;
        protected static final ScopedSetting sessionSetting11;
        protected static final ScopedSetting sessionSetting12;
        protected static final ScopedSetting sessionSetting13;
        protected static final ScopedSetting sessionSetting14;
        protected static final ScopedSetting sessionSetting15;
        protected static final ScopedSetting sessionSetting16;
        protected static final ScopedSetting sessionSetting17;
        protected static final ScopedSetting sessionSetting18;
        protected static final ScopedSetting sessionSetting19;
        protected static final ScopedSetting sessionSetting20;
        protected static final ScopedSetting sessionSetting21;
        protected static final ScopedSetting sessionSetting22;
        protected static final ScopedSetting sessionSetting23;
        protected static final ScopedSetting applicationSetting1;
        protected static final ScopedSetting applicationSetting2;
        protected static final ScopedSetting sessionSetting24;
        protected static final ScopedSetting sessionSetting25;
        protected static final ScopedSetting applicationSetting3;
        protected static final ScopedSetting sessionSetting26;
        protected static final ScopedSetting sessionSetting27;
        protected static final ScopedSetting foreverSetting1;
        protected static final ScopedSetting foreverSetting2;
        protected static final ScopedSetting applicationSetting4;
        protected static final ScopedSetting applicationSetting5;
        protected static final ScopedSetting applicationSetting6;
        protected static final ScopedSetting applicationSetting7;
        protected static final ScopedSetting sessionSetting28;
        protected static final ScopedSetting sessionSetting29;
        protected static final ScopedSetting sessionSetting30;
        protected static final ScopedSetting applicationSetting8;
        protected static final ScopedSetting applicationSetting9;
        protected static final ScopedSetting foreverSetting3;
        protected static final ScopedSetting foreverSetting4;
        protected static final ScopedSetting foreverSetting5;
        protected static final ScopedSetting sessionSetting31;
        protected static final ScopedSetting foreverSetting6;
        protected static final ScopedSetting sessionSetting32;
        protected static final ScopedSetting sessionSetting33;

        static {
            // Every entry passes true except sessionSetting16; sessionSetting2, sessionSetting6
            // and sessionSetting17 pass 10000 and the rest pass 0.
            sessionSetting1 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting2 = new ScopedSetting(true, 10000, SettingScope.Session);
            sessionSetting3 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting4 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting5 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting6 = new ScopedSetting(true, 10000, SettingScope.Session);
            sessionSetting7 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting8 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting9 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting10 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting11 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting12 = new ScopedSetting(true, 0, SettingScope.Session);

            sessionSetting13 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting14 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting15 = new ScopedSetting(true, 0, SettingScope.Session);

            sessionSetting16 = new ScopedSetting(false, 0, SettingScope.Session);
            sessionSetting17 = new ScopedSetting(true, 10000, SettingScope.Session);
            sessionSetting18 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting19 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting20 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting21 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting22 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting23 = new ScopedSetting(true, 0, SettingScope.Session);
            applicationSetting1 = new ScopedSetting(true, 0, SettingScope.Application);

            applicationSetting2 = new ScopedSetting(true, 0, SettingScope.Application);
            sessionSetting24 = new ScopedSetting(true, 0, SettingScope.Session);

            sessionSetting25 = new ScopedSetting(true, 0, SettingScope.Session);
            applicationSetting3 = new ScopedSetting(true, 0, SettingScope.Application);
            sessionSetting26 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting27 = new ScopedSetting(true, 0, SettingScope.Session);

            foreverSetting1 = new ScopedSetting(true, 0, SettingScope.Forever);
            foreverSetting2 = new ScopedSetting(true, 0, SettingScope.Forever);

            applicationSetting4 = new ScopedSetting(true, 0, SettingScope.Application);
            applicationSetting5 = new ScopedSetting(true, 0, SettingScope.Application);
            applicationSetting6 = new ScopedSetting(true, 0, SettingScope.Application);
            applicationSetting7 = new ScopedSetting(true, 0, SettingScope.Application);
            sessionSetting28 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting29 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting30 = new ScopedSetting(true, 0, SettingScope.Session);
            applicationSetting8 = new ScopedSetting(true, 0, SettingScope.Application);
            applicationSetting9 = new ScopedSetting(true, 0, SettingScope.Application);
            foreverSetting3 = new ScopedSetting(true, 0, SettingScope.Forever);
            foreverSetting4 = new ScopedSetting(true, 0, SettingScope.Forever);
            foreverSetting5 = new ScopedSetting(true, 0, SettingScope.Forever);
            sessionSetting31 = new ScopedSetting(true, 0, SettingScope.Session);
            foreverSetting6 = new ScopedSetting(true, 0, SettingScope.Forever);

            sessionSetting32 = new ScopedSetting(true, 0, SettingScope.Session);
            sessionSetting33 = new ScopedSetting(true, 0, SettingScope.Session);
        }

        protected Values() {
        }
    }
}
