/*
 * Maps each FilterType to a new BaseFilter built from six tone numbers. NONE and BNONE fall to the
 * default and give null, which callers treat as no filter. Each call returns a new object, so a
 * FilterRenderer rebuilds its program even when the same type is chosen again.
 */
package com.dalroro.magicfilter.filter.helper;

import com.dalroro.magicfilter.filter.base.core.BaseFilter;

/**
 * Builds the colour filter of a type. Each look is a tone setting: saturation, contrast,
 * brightness shift, then red/green/blue gains.
 */
public class FilterFactory {

    /**
     * NONE and BNONE give null, which means no filter.
     */
    public static BaseFilter createFilter(FilterType type) {
        // type must not be null, because switching on a null enum throws NullPointerException.
        switch (type) {
            case FAIRYTALE: return new BaseFilter(0.9f, 0.95f, 0.05f, 1f, 0.97f, 1.05f);
            case SUNRISE: return new BaseFilter(1.1f, 1.05f, 0.02f, 1.1f, 1f, 0.9f);
            // Saturation above 1 pushes colours away from grey. Mid-grey 0.5 becomes (0.5 − 0.02)
            // = 0.48 after contrast and brightness, then gains give red 0.552, green 0.456 and
            // blue 0.408, so grey turns warm.
            case SUNSET: return new BaseFilter(1.2f, 1.1f, -0.02f, 1.15f, 0.95f, 0.85f);
            case WHITECAT: return new BaseFilter(0.8f, 0.9f, 0.1f, 1f, 1f, 1.05f);
            case BLACKCAT: return new BaseFilter(0.7f, 1.2f, -0.08f, 1f, 1f, 1f);
            case SKINWHITEN: return new BaseFilter(0.95f, 0.95f, 0.08f, 1.03f, 1f, 1f);
            case HEALTHY: return new BaseFilter(1.15f, 1.05f, 0.02f, 1.06f, 1f, 0.95f);
            case SWEETS: return new BaseFilter(1.05f, 0.95f, 0.06f, 1.08f, 0.98f, 1.02f);
            case ROMANCE: return new BaseFilter(0.95f, 1f, 0.04f, 1.08f, 0.96f, 1f);
            case SAKURA: return new BaseFilter(1f, 0.95f, 0.07f, 1.06f, 0.97f, 1.03f);
            case WARM: return new BaseFilter(1.05f, 1f, 0f, 1.1f, 1f, 0.88f);
            case ANTIQUE: return new BaseFilter(0.6f, 0.95f, 0.03f, 1.08f, 1f, 0.82f);
            case NOSTALGIA: return new BaseFilter(0.5f, 0.9f, 0.02f, 1.1f, 1.02f, 0.85f);
            case CALM: return new BaseFilter(0.8f, 0.9f, 0f, 0.95f, 1f, 1.05f);
            case LATTE: return new BaseFilter(0.75f, 0.95f, 0.05f, 1.06f, 1f, 0.9f);
            case TENDER: return new BaseFilter(0.85f, 0.9f, 0.08f, 1.02f, 1f, 1f);
            case COOL: return new BaseFilter(1f, 1f, 0f, 0.9f, 1f, 1.12f);
            case EMERALD: return new BaseFilter(1.1f, 1f, 0f, 0.9f, 1.08f, 0.98f);
            case EVERGREEN: return new BaseFilter(0.9f, 1.05f, 0f, 0.92f, 1.06f, 0.95f);
            case AMARO: return new BaseFilter(1.1f, 1.1f, 0.05f, 1.05f, 1f, 0.95f);
            case BRANNAN: return new BaseFilter(0.8f, 1.25f, -0.02f, 1.05f, 1f, 0.9f);
            case BROOKLYN: return new BaseFilter(0.9f, 0.9f, 0.06f, 0.98f, 1.05f, 1f);
            case EARLYBIRD: return new BaseFilter(0.8f, 1.1f, 0.02f, 1.1f, 1f, 0.8f);
            // Saturation 0.3 keeps 30% of each pixel's distance from its grey value.
            case FREUD: return new BaseFilter(0.3f, 1.2f, 0f, 1f, 1f, 1f);
            case HEFE: return new BaseFilter(1.3f, 1.2f, -0.03f, 1.05f, 1f, 0.92f);
            case HUDSON: return new BaseFilter(1f, 1.1f, 0.03f, 0.92f, 1f, 1.1f);
            // Saturation 0 leaves only the luma value, so the output is grey. Pure red (1,0,0) has
            // luma 0.299, and contrast 1.1 gives (0.299 − 0.5) × 1.1 + 0.5 = 0.2789 on all three
            // channels.
            case INKWELL: return new BaseFilter(0f, 1.1f, 0f, 1f, 1f, 1f);
            case KEVIN: return new BaseFilter(1.1f, 1.05f, 0f, 1.08f, 1.02f, 0.9f);
            // This is the highest saturation in the list. White gives 0.5 × 1.3 + 0.5 − 0.05 = 1.1
            // before the gains, so all channels clamp to 1 and the highlights clip.
            case LOMO: return new BaseFilter(1.4f, 1.3f, -0.05f, 1f, 1.05f, 0.95f);
            case N1977: return new BaseFilter(0.85f, 0.9f, 0.06f, 1.1f, 0.98f, 1f);
            case NASHVILLE: return new BaseFilter(1.1f, 0.9f, 0.06f, 1.08f, 1f, 0.9f);
            case PIXAR: return new BaseFilter(1.3f, 1.05f, 0.04f, 1f, 1f, 1.05f);
            case RISE: return new BaseFilter(1f, 0.95f, 0.06f, 1.08f, 1.02f, 0.92f);
            case SIERRA: return new BaseFilter(0.85f, 0.9f, 0.03f, 1.05f, 1f, 0.95f);
            case SUTRO: return new BaseFilter(0.7f, 1.15f, -0.06f, 1.05f, 0.95f, 1f);
            case TOASTER2: return new BaseFilter(1.1f, 1.2f, 0f, 1.15f, 0.98f, 0.85f);
            case VALENCIA: return new BaseFilter(0.95f, 1.05f, 0.04f, 1.08f, 1f, 0.92f);
            case WALDEN: return new BaseFilter(1.1f, 0.95f, 0.06f, 1.05f, 1.05f, 0.9f);
            case XPROII: return new BaseFilter(1.2f, 1.3f, 0f, 1.05f, 1f, 0.85f);
            // Only NONE and BNONE reach here, as every other type has a case.
            default: return null;
        }
    }
}
