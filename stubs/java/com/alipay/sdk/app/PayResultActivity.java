/*
 * Stand-in for the Alipay SDK's PayResultActivity: a plain Activity, which the app only finishes.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
