package com.melsavik.ui;

import android.view.View;

public abstract class FrameVelocityHelper {

    static public void setFrameVelocity(View v, float frameVelocity) {
        try {
            v.setFrameContentVelocity(frameVelocity);
        } catch (LinkageError e) {
            // se ignora si el método no está disponible
        }
    }
}
