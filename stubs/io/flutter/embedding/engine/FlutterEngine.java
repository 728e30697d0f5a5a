/*
 * Stand-in for the Flutter engine, which cannot be had here: it holds only the Dart executor,
 * whose messenger carries the Dart side's channel calls to the handlers set on them.
 */
package io.flutter.embedding.engine;

import channel.Messenger;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public static final class DartExecutor {
        private final Messenger messenger = new Messenger();

        public Messenger getBinaryMessenger() {
            return messenger;
        }
    }
}
