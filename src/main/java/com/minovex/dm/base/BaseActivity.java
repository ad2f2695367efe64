/*
 * Gives subclasses a getter returning themselves typed as AppCompatActivity.
 */
package com.minovex.dm.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
