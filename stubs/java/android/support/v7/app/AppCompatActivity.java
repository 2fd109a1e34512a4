/*
 * Stand-in for the Android support library's AppCompatActivity (not served by any registry here):
 * a plain framework Activity whose support action bar is the framework's own toolbar action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        // This passes the toolbar to the framework action bar, where the library passes it to its
        // AppCompat delegate.
        setActionBar(toolbar);
    }

}
