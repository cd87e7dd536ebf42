/*
 * Maps animation progress from 0 to 1 through a decaying sine; getInterpolation picks in, out or
 * inout by type, and inout joins a halved in and a halved out.
 */
package com.zenvorio.carlife.vehicles.view;

import android.view.animation.Interpolator;

/**
 * An elastic easing: the value overshoots and swings around its end (OUT), its start (IN) or both
 * (INOUT). amplitude is the swing size (at least 1), period the swing length as part of the run.
 */
public class ElasticInterpolator implements Interpolator {
    private final EasingType.Type type;
    private final float amplitude;
    private final float period;

    public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
        this.type = type;
        this.amplitude = amplitude;
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        // Any type other than IN or OUT, null included, falls through to inout.
        if (type == EasingType.Type.IN) {
            return in(t, amplitude, period);
        } else if (type == EasingType.Type.OUT) {
            return out(t, amplitude, period);
        }
        return inout(t, amplitude, period);
    }

    private float in(float t, float a, float p) {
        // The exact ends are returned unchanged, so the run starts at 0 and stops at 1.
        if (t == 0 || t == 1) {
            return t;
        }
        float s;
        if (a < 1) {
            a = 1;
            s = p / 4;
        } else {
            s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
        }
        t -= 1;
        return (float) -(a * Math.pow(2, 10 * t) * Math.sin((t - s) * (2 * Math.PI) / p));
    }

    private float out(float t, float a, float p) {
        if (t == 0 || t == 1) {
            return t;
        }
        float s;
        if (a < 1) {
            a = 1;
            s = p / 4;
        } else {
            // s shifts the sine so the curve meets its ends: with a = 1, asin(1) gives s = p / 4,
            // and as t nears 0, out gives sin(-π/2) + 1 = 0.
            s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
        }
        return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
    }

    private float inout(float t, float a, float p) {
        if (t < 0.5f) {
            // At t = 0.25 this returns in(0.5) halved, and at t = 0.5, out(0) / 2 + 0.5 gives 0.5,
            // so the two halves meet.
            return in(t * 2, a, p) / 2;
        }
        return out(t * 2 - 1, a, p) / 2 + 0.5f;
    }
}
