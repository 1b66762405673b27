/*
 * Three lifecycle hooks, each given the Application; ExtendedApplication calls pre-super, then
 * post-super around its onCreate, and terminate last.
 */
package com.dradero.tlpgame_extended_application;

import android.app.Application;

/**
 * An extension that the app's Application calls around its own onCreate and on terminate.
 */
public interface IApplicationExtension {
    void onCreatePreSuper(Application app);

    void onCreatePostSuper(Application app);

    void onTerminate(Application app);
}
