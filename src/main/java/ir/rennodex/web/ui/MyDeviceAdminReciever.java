/*
 * Device admin receiver whose component name, built on the application context, identifies this
 * app to the device policy manager.
 */
package ir.rennodex.web.ui;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

public class MyDeviceAdminReciever extends DeviceAdminReceiver {
    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), MyDeviceAdminReciever.class);
    }
}
