// Stand-in for the Tencent GDT SDK's ad activity (adsdk_lib only checks that the class exists).
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
