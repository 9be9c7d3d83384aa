/*
 * Turns path text and File objects into parsed FilePath values, removes registered location-update
 * callbacks from a LocationClient, and answers every channel method call with an empty success.
 * Removal locks the client's callback map and detaches the callback's listener slot. It then
 * either completes the TaskSource directly or sends an unregister request through the client's
 * service, choosing the request type by an advertised feature.
 */
package app.profile;

import android.os.Parcel;

import callbacks.CallbackKey;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;

import collections.SimpleMap;

import features.ApiFeature;

import java.io.File;

import listeners.ListenerSlot;

import location.CallbackBinder;
import location.CallbackRequest;
import location.LocationClient;
import location.LocationService;
import location.ParcelWriter;
import location.ResultBinder;
import location.TaskResultBinder;
import location.UpdateRequest;

import messaging.ReplyResult;

import nullness.NullChecks;

import pathparsing.PathParser;

import paths.FilePath;
import paths.TextBuffer;

import tasks.TaskSource;

public final class LocationRequestHandler implements MethodCallHandler {

    public static final LocationRequestHandler INSTANCE = new LocationRequestHandler();

    /**
     * Copies the text into a fresh TextBuffer and lets PathParser build the path; normalize is
     * passed through unchanged.
     */
    public static FilePath parsePath(String text, boolean normalize) {
        NullChecks.requireParameter(text, "<this>");
        TextBuffer buffer = new TextBuffer();
        buffer.writeText(text);
        return PathParser.toPath(buffer, normalize);
    }

    /**
     * Uses the File's string form and never normalizes it; a null toString result fails the value
     * check before any parsing.
     */
    public static FilePath fromFile(File file) {
        String path = file.toString();
        NullChecks.requireValue(path, "toString()");
        return parsePath(path, false);
    }

    /**
     * Completes taskSource with FALSE when key has no registered binder; otherwise the result is
     * TRUE at once, or comes later from the remote service through a result binder.
     */
    public void removeLocationUpdates(LocationClient client, CallbackKey key, boolean unregisterRemotely, TaskSource taskSource) {
        SimpleMap lock = client.callbacks;
        // Holding the map's lock keeps the removal and the slot clearing together against other
        // code locking the same map.
        synchronized(lock) {
            CallbackBinder binder = (CallbackBinder) client.callbacks.remove(key);
            if (binder == null) {
                taskSource.setResult(Boolean.FALSE);
            } else {
                ListenerSlot slot = binder.holder.release();
                ApiFeature feature = null;
                // Clearing the slot drops the listener and key references, so the released
                // callback has nothing left to deliver to.
                slot.listener = null;
                slot.key = null;
                handled: {
                    if (unregisterRemotely) {
                        // A null feature list skips the search and goes straight to the
                        // UpdateRequest path below.
                        ApiFeature[] features = client.availableFeatures();
                        if (features != null) {
                            for (int i = 0; i < features.length; i++) {
                                ApiFeature candidate = features[i];
                                if ("location_updates_with_callback".equals(candidate.name)) {
                                    feature = candidate;
                                    break;
                                }
                            }
                            // Only a matching feature at version 1 or higher gets the
                            // CallbackRequest; for example, version 0 or no match falls through to
                            // the UpdateRequest.
                            if (feature != null && feature.version() >= 1L) {
                                LocationService proxy = (LocationService) client.service();
                                int identityHashCode = System.identityHashCode(binder);
                                // The tag joins a fixed prefix with the binder's identity hash,
                                // e.g. ILocationCallback@12345 for a hash of 12345.
                                String tag = "ILocationCallback@" + identityHashCode;
                                CallbackRequest request = new CallbackRequest(2, null, binder, null, tag);
                                ResultBinder resultBinder = new ResultBinder(Boolean.TRUE, taskSource);
                                Parcel parcel = proxy.obtainData();
                                ParcelWriter.write(parcel, request);
                                parcel.writeStrongBinder(resultBinder);
                                proxy.transact(parcel, 89);
                                // Leaving the labeled block skips the fallback request, so only
                                // one unregister call is sent.
                                break handled;
                            }
                        }
                        LocationService proxy = (LocationService) client.service();
                        TaskResultBinder resultBinder = new TaskResultBinder(taskSource);
                        UpdateRequest request = new UpdateRequest(2, null, null, binder, null, resultBinder, null);
                        Parcel parcel = proxy.obtainData();
                        ParcelWriter.write(parcel, request);
                        proxy.transact(parcel, 59);
                    } else {
                        taskSource.setResult(Boolean.TRUE);
                    }
                }
            }
        }
    }

    /**
     * Every call gets a null success, whatever its method name or arguments.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult result) {
        ((ReplyResult) result).success(null);
    }
}
