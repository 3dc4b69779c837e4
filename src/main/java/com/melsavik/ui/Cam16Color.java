/*
 * Converts colors between packed ARGB and CAM16 appearance values, keeping hue, chroma and
 * lightness J plus the CAM16-UCS coordinates J*, a* and b* derived from them. fromArgb runs the
 * forward model under the default viewing conditions: it linearizes the sRGB channels, maps them
 * to XYZ and then to the model's RGB, applies adaptation and a compressing response, and forms the
 * opponent signals that hue, J and chroma come from. fromJch builds the same object from given J,
 * chroma and hue. toArgb inverts the model under whatever viewing conditions it is passed and
 * returns the color through argbFromXyz.
 */
package com.melsavik.ui;

import android.graphics.Color;

public final class Cam16Color {
    public final float hue;
    public final float chroma;
    public final float j;
    public final float jstar;
    public final float astar;
    public final float bstar;

    public Cam16Color(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float redL = AtomicHelper.linearized(Color.red(argb));
        float greenL = AtomicHelper.linearized(Color.green(argb));
        float blueL = AtomicHelper.linearized(Color.blue(argb));
        float[][] toXyz = AtomicHelper.SRGB_TO_XYZ;
        float[] xRow = toXyz[0];
        // Each XYZ component is the dot product of one matrix row with the linear (r, g, b).
        float x = xRow[2] * blueL + (xRow[1] * greenL + xRow[0] * redL);
        float[] yRow = toXyz[1];
        float y = yRow[2] * blueL + (yRow[1] * greenL + yRow[0] * redL);
        float[] zRow = toXyz[2];
        float z = blueL * zRow[2] + (greenL * zRow[1] + redL * zRow[0]);
        float[][] toCam = AtomicHelper.XYZ_TO_CAM16RGB;
        float[] rRow = toCam[0];
        float rT = rRow[2] * z + (rRow[1] * y + rRow[0] * x);
        float[] gRow = toCam[1];
        float gT = gRow[2] * z + (gRow[1] * y + gRow[0] * x);
        float[] bRow = toCam[2];
        float bT = z * bRow[2] + (y * bRow[1] + x * bRow[0]);
        float[] rgbD = viewingConditions.rgbD;
        float flRoot = viewingConditions.flRoot;
        float c = viewingConditions.c;
        float aw = viewingConditions.aw;
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float fl = viewingConditions.fl;
        // Each adapted channel's magnitude is raised to 0.42 and compressed as v*400/(v+27.13),
        // with the sign restored after, so negative channels stay negative. toArgb undoes this
        // with the exponent 1/0.42.
        float rAf = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAf = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAf = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAf / (rAf + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAf / (gAf + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAf / (bAf + 27.13F);
        double bADouble = bA;
        // a and b are the red-green and yellow-blue opponent signals, and their angle gives the
        // hue.
        float a = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float b = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        // atan2 yields degrees in (-180, 180], so negative angles are moved up by 360. For
        // example, a = -1 and b = -1 give -135, stored as 225.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J is 100 times the achromatic response relative to the white point's aw, raised to the
        // power c*z; a response equal to aw gives J = 100.
        float j = (float) Math.pow(p2 * viewingConditions.nbb / aw, viewingConditions.z * c) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // eccentricity factor scaled by the chromatic induction terms
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // Chroma is this t term raised to 0.9, weighted by a factor from viewing condition n and
        // by sqrt(J/100). toArgb inverts it with the exponent 1/0.9.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * c / awPlus4);
        // M* is log(1 + 0.0228 M) / 0.0228, where M is chroma times flRoot and 43.85965 is
        // 1/0.0228. a* and b* then place M* on the hue angle.
        float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRad = hueRadians;
        float astar = mstar * (float) Math.cos(hueRad);
        float bstar = mstar * (float) Math.sin(hueRad);
        // J* compresses lightness as 1.7 J / (1 + 0.007 J): J = 100 gives 170 / 1.7 = 100, and J =
        // 0 gives 0.
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Unlike fromArgb, hue and chroma are used as given, so only the UCS values are computed,
     * always with the default viewing conditions and with no hue normalization.
     */
    public static Cam16Color fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float c = viewingConditions.c;
        double jScaled = j / 100.0;
        Math.sqrt(jScaled);
        float awPlus4 = viewingConditions.aw + 4.0F;
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jScaled) * viewingConditions.c / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float j = this.j;
        double jDouble;
        float alpha;
        // Zero chroma or zero J sets alpha to 0, which avoids dividing by sqrt(0). t and gamma
        // then become 0, so a = b = 0 and the result is achromatic.
        if (chroma != 0.0 && (jDouble = j) != 0.0) {
            alpha = chroma / (float) Math.sqrt(jDouble / 100.0);
        } else {
            alpha = 0.0F;
        }
        double alphaDouble = alpha;
        float n = viewingConditions.n;
        float fl = viewingConditions.fl;
        float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // ac inverts fromArgb's J formula, recovering the achromatic response from J with the
        // exponent 1/(c*z).
        float ac = viewingConditions.aw * (float) Math.pow(j / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // These lines invert the opponent combination back into the three compressed channels over
        // the shared denominator 1403.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Math.max keeps the base at 0 or above so pow never sees a negative. The 2.380952
        // exponent is 1/0.42, which undoes the forward compression, and the sign is put back
        // after.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = rSign * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD removes the chromatic adaptation before the CAM16RGB-to-XYZ matrix is
        // applied.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = AtomicHelper.CAM16RGB_TO_XYZ;
        float[] xRow = toXyz[0];
        float x = xRow[2] * bF + (xRow[1] * gF + xRow[0] * rF);
        float[] yRow = toXyz[1];
        float y = yRow[2] * bF + (yRow[1] * gF + yRow[0] * rF);
        float[] zRow = toXyz[2];
        return StringUtils.argbFromXyz(x, y, bF * zRow[2] + (gF * zRow[1] + rF * zRow[0]));
    }
}
