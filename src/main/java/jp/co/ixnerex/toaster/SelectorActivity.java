/*
 * Acts as a launch trampoline: on creation it asks NavigationSettings for the current navigation
 * target, launches it and closes itself. Its options menu stacks the selector and basic menu
 * resources.
 */
package jp.co.ixnerex.toaster;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.settings.NavigationSettings;

public class SelectorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NavigationSettings(this).newNavigationTarget().launch(this);
        // Finishing straight after the launch keeps this activity off the back stack, so Back from
        // the target does not return here.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selector, menu);
        getMenuInflater().inflate(R.menu.basic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
