/*
 * An application listener named in the manifest meta-data that may supply the Application's
 * system services and resources.
 */
package com.beldaza;

import android.app.Application;
import android.content.res.Resources;

public interface IApplicationOtherListener {

    Object getProxySystemService(Application application, String name);

    Resources getProxyResources(Application application);
}
