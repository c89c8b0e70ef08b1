/*
 * Lets a channel adapter set itself up when the Application starts.
 */
package com.gallelio.apiadapter;

import android.app.Application;

public interface IActivityAdapter {
    void onApplicationInit(Application application);
}
