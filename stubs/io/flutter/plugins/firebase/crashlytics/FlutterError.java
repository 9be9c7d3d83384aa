// Stand-in for firebase_crashlytics' FlutterError: an error reported from Dart.
package io.flutter.plugins.firebase.crashlytics;

public class FlutterError extends Exception {
    public FlutterError(String message) {
        super(message);
    }
}
