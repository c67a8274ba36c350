/*
 * Declares an empty activity that adds nothing to Android's base Activity.
 */
package com.ixbebex.arya3.screens.user;

import android.app.Activity;

public class NetworkMaintenanceActivity extends Activity {
}
