package example;

import android.app.Activity;

/**
 * The example app's one screen.
 */
public class ExampleActivity extends Activity {
}
