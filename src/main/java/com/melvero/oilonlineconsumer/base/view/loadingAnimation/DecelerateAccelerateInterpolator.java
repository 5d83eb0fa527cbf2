/*
 * Maps animation progress from 0 to 1 so motion slows into the midpoint, then speeds up toward the
 * end; mFactor raises the curve's exponent.
 */
package com.melvero.oilonlineconsumer.base.view.loadingAnimation;

import android.view.animation.Interpolator;

/**
 * 插入
 * 动画
 */
public class DecelerateAccelerateInterpolator implements Interpolator {
    private float mFactor;

    public DecelerateAccelerateInterpolator(){
        mFactor = 1.0f;
    }

    public DecelerateAccelerateInterpolator (float factor){
        mFactor = factor;
    }

    /**
     * 0-1
     */
    @Override
    public float getInterpolation(float input) {
        float result;
        if(input < 0.5){
            // With factor 1, input 0.25 gives (1 - 0.25) / 2 = 0.375, and both halves meet at 0.5.
            result = (float)(1.0 - Math.pow((1.0f -input *2f),2f * mFactor)) / 2f;
        }else {
            result = (float)(Math.pow((2 * (input - 0.5)),2f * mFactor)) /2 + 0.5f;
        }
        return result;
    }
}
