/*
 * Stand-in for Flutter's activity: on create it makes the engine and configures it, registering
 * the app's plug-ins as Flutter does. No Dart code runs; the Dart side's calls come through the
 * engine's messenger.
 */
package host;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import plugin.RecordPlugin;

public class EngineHostActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureEngine(engine);
    }

    public void configureEngine(FlutterEngine flutterEngine) {
        RecordPlugin.register(
                flutterEngine.getDartExecutor().getBinaryMessenger(), getApplicationContext());
    }
}
