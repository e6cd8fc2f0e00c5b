/*
 * Checks a cold start through the launcher. The package's launch intent must resolve to
 * HomeActivity, and the application object must be the one MyApplication.getInstance returns. With
 * an empty database, home must show a total of "0.0" and the no-names message.
 */
package com.garlarix.debitportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.public_package.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithEmptyTotal() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives create, start and resume, so the total and the empty-state view are
        // already filled when they are read.
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(MyApplication.getInstance() == app);
        assertEquals("0.0", ((TextView) home.findViewById(R.id.textViewConclusion)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewNoFoundAnyNames).getVisibility());
    }
}
