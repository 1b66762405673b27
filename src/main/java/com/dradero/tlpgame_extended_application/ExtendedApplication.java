/*
 * Builds the extension from InfoOverlayExtension.createInstance when onCreate starts, hands it
 * this Application just before and just after super.onCreate, and again in onTerminate before
 * super.onTerminate, which needs onCreate to have set the field first.
 */
package com.dradero.tlpgame_extended_application;

import android.app.Application;

import com.dradero.info_overlay.InfoOverlayExtension;

/**
 * The app's Application, named in the manifest: it runs the info overlay extension around its
 * own onCreate and on terminate.
 */
public class ExtendedApplication extends Application {
    private IApplicationExtension extension;

    @Override public void onCreate() {
        extension = InfoOverlayExtension.createInstance();
        extension.onCreatePreSuper(this);
        super.onCreate();
        extension.onCreatePostSuper(this);
    }

    @Override public void onTerminate() {
        extension.onTerminate(this);
        super.onTerminate();
    }
}
