/*
 * Shows the installed package's version name, formatted with about_version_format, under the
 * shared title bar whose back button closes the screen.
 */
package com.lorririx.localplayer.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lorririx.localplayer.R;

/**
 * About screen: the app's version name and its web site.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setImmerseLayout(findViewById(R.id.titlebar));
        initBackButton();
        setTitleBar(R.string.about_title);
        TextView version = (TextView) findViewById(R.id.about_show_versionName_id);
        try {
            // If the package manager throws NameNotFoundException for the app's own package, the
            // label is set to an empty string.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.about_version_format, name));
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }
}
