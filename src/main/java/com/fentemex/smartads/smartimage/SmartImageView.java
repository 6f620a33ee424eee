/*
 * An ImageView subclass that adds nothing beyond the one-argument constructor.
 */
package com.fentemex.smartads.smartimage;

import android.content.Context;
import android.widget.ImageView;

public class SmartImageView extends ImageView {
    public SmartImageView(Context context) {
        super(context);
    }
}
