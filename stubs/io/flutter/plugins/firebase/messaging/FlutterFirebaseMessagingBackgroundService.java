// Stand-in for firebase_messaging's background service: its executor hands each message to the Dart side.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import app.maps.MapsCodec;
import app.messaging.Messenger;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Hands each message to the given messenger, without the background Flutter engine and Dart
 * isolate that the real plugin starts.
 */
public class FlutterFirebaseMessagingBackgroundService {
    public static BackgroundExecutor n;

    public static final class BackgroundExecutor {
        private final Messenger dart;

        public BackgroundExecutor(Messenger dart) {
            this.dart = dart;
        }

        public void N(Intent intent, CountDownLatch latch) {
            dart.send("plugins.flutter.io/firebase_messaging_background",
                    MapsCodec.INSTANCE.encode(Arrays.asList("MessagingBackground#onMessage", intent.toUri(0))),
                    reply -> {
                        latch.countDown();
                        return null;
                    });
        }
    }
}
