// Stand-in for the gauge library, which no registry serves: see README.md, "Stand-ins".
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the gauge library's image speedometer: the gauge over a dial drawn from art. */
public class ImageSpeedometer extends Speedometer {

    public ImageSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSpeedometer(int drawableId) {
        setBackgroundResource(drawableId);
    }
}
