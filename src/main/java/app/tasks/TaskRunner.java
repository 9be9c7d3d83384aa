/*
 * Packs one deferred action into a Runnable. The constructor stores a numeric task type plus an
 * untyped target and argument, and run() switches on the type, casts both objects to what that
 * branch expects and performs the action. Callers must pair each type with matching objects,
 * because a mismatch surfaces only as a ClassCastException when the task runs. Branches complete
 * task sources, send platform-channel messages, wire providers, set up threads, record crash
 * metadata and hand streams on. Any type outside 0 to 25 takes the default stream branch.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewGroup;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.apps.AppInstance;
import app.bridge.ChannelSender;
import app.bridge.IntentHandler;
import app.bridge.ObjectBundle;
import app.bridge.ResultSupplier;
import app.collections.ListUtils;
import app.compat.HandlerFactory;
import app.compat.ProfileWriteTask;
import app.components.DeferredProvider;
import app.components.EntryTracker;
import app.components.LazyCollection;
import app.concurrency.PrioritizedThreadFactory;
import app.crash.CrashController;
import app.crash.CrashReporter;
import app.entries.Binding;
import app.entries.Entry;
import app.entries.Scope;
import app.execution.SequentialExecutor;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import app.listeners.BatchDispatcher;
import app.maps.MapsCodec;
import app.maps.TilePoint;
import app.maps.TileRequest;
import app.mapsbridge.TileProviderBridge;
import app.mapsbridge.TileReplyHandler;
import app.messaging.Codec;
import app.messaging.Messenger;
import app.priority.DeliveryPriority;
import app.profile.TypedHolder;
import app.settings.SettingsSource;
import app.state.ValueBox;
import app.support.MetadataStore;
import app.support.TextHelper;
import app.text.TextLimits;
import app.transport.DeliveryContext;
import app.transport.DeliveryRuntime;
import app.upload.UploadJob;
import app.webview.ChannelApi;
import app.webview.JavaScriptChannelProxy;
import app.webview.PostMessageCallback;
import app.webview.ReplyForwarder;
import app.workers.WorkerPool;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import concurrent.ResolvableFuture;

import futures.SettableResult;

import io.flutter.plugins.firebase.crashlytics.FlutterError;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import tasks.TaskSource;

/**
 * All three fields are final, so an instance is bound to one action from construction on.
 */
public final class TaskRunner implements Runnable
{
    /**
     * Selects the switch branch in run(); the values 0 to 25 each have a dedicated branch.
     */
    public final int taskType;

    /**
     * Object the branch acts on; its expected type depends on taskType, e.g. a TextHelper for 0 or
     * an app name String for 1.
     */
    public final Object target;

    /**
     * Second operand for the branch, such as the Typeface for type 0 or the TaskSource to complete
     * for types 1 and 4.
     */
    public final Object argument;

    public TaskRunner(Object target, int taskType, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * No branch returns a value; outcomes go through completion objects, reply callbacks or
     * changes to the target.
     */
    @Override
    public final void run() {
        switch(taskType) {
            case 0: {
                Typeface typeface = (Typeface) argument;
                TextHelper textHelper = (TextHelper) target;
                textHelper.applyTypeface(typeface);
                return;
            }
            case 1: {
                String appName = (String) target;
                TaskSource completion = (TaskSource) argument;
                try {
                    AppInstance app = AppInstance.getInstance(appName);
                    // A delete that throws IllegalStateException still counts as success, so
                    // completion gets a null result; any other Exception, including one from
                    // getInstance, fails the task source instead.
                    try {
                        app.delete();
                    } catch (IllegalStateException ignored) {
                    }
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;

            }
            case 2: {
                FlutterFirebaseMessagingBackgroundService.n.N((Intent) target, (CountDownLatch) argument);
                return;
            }
            case 3: {
                IntentHandler intentHandler = (IntentHandler) target;
                intentHandler.handle((Intent) argument);
                return;
            }
            case 4: {
                TaskSource completion = (TaskSource) argument;
                ResultSupplier supplier = (ResultSupplier) target;
                try {
                    // Whatever compute() returns, null included, becomes the result; a thrown
                    // Exception becomes the failure, so the task source is completed on either
                    // path.
                    completion.setResult(supplier.compute());
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 5: {
                TileRequest request = (TileRequest) target;
                TileProviderBridge bridge = (TileProviderBridge) request.provider;
                ObjectPair callbacks = (ObjectPair) bridge.callbacks;
                // Widens the level to a boxed Long, which is the form placed in the message list.
                Long level = (long) request.level;
                // callbacks.second is appended to the channel name as a suffix, so the call goes
                // to the channel registered under that suffix.
                String methodName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile" + callbacks.second;
                MapsCodec codec = MapsCodec.INSTANCE;

                ChannelSender sender = new ChannelSender(
                        (Messenger) callbacks.first, methodName, codec, null
                );
                TilePoint tile = (TilePoint) argument;
                // The payload is positional: overlay id, then tile, then level.
                List list = Arrays.asList(
                        new Object[]{(String) bridge.overlayId, tile, level}
                );
                // The fixed-size Arrays.asList view is copied into a resizable ArrayList before
                // sending; the reply goes to a TileReplyHandler that holds the original request
                // and method name.
                sender.send(new ArrayList<>(list), new TileReplyHandler(request, 4, methodName));
                return;
            }
            case 6: {
                // The reply callback is built before sending; the channel's reply reaches it
                // through ReplyForwarder.
                PostMessageCallback callback = new PostMessageCallback(1);
                JavaScriptChannelProxy channel = (JavaScriptChannelProxy) target;
                ChannelApi api = channel.api;
                String message = (String) argument;
                ObjectBundle bundle = api.bundle;
                Codec codec = bundle.codec();
                Messenger messenger = (Messenger) bundle.payload;
                // Sends the proxy itself plus the message text on the postMessage channel, using
                // the codec and messenger taken from the API's bundle.
                new ChannelSender(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null
                ).send(ListUtils.listOf(channel, message), new ReplyForwarder(callback, 0));

                return;
            }
            case 7: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                // Passing false tells the job scheduler the job is finished and should not be
                // rescheduled.
                jobInfoSchedulerService.jobFinished((JobParameters) argument, false);
                return;
            }
            case 8: {
                DeferredProvider deferred = (DeferredProvider) target;
                ValueProvider provider = (ValueProvider) argument;
                // A second provide is rejected before any state changes, so the first delegate
                // stays in place.
                if(deferred.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    ProviderHandler handler;
                    // The handler is read and cleared under the lock, so only this call obtains
                    // it; it is then invoked after the lock is released.
                    synchronized(deferred) {
                        handler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }
                    handler.onAvailable(provider);
                }
                return;
            }
            case 9: {
                LazyCollection collection = (LazyCollection) target;
                ValueProvider provider = (ValueProvider) argument;
                synchronized(collection) {
                    // While values is null, providers are queued in pending; once values exists, a
                    // new provider is resolved at once and its value appended.
                    if(collection.values == null) {
                        collection.pending.add(provider);
                    } else {
                        collection.values.add(provider.get());
                    }
                }
                return;
            }
            case 10: {
                PrioritizedThreadFactory factory = (PrioritizedThreadFactory) target;
                Runnable task = (Runnable) argument;
                // Process.setThreadPriority with one argument changes the calling thread, so the
                // priority and policy apply to the thread running this task, not to the thread
                // that created it.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                // With no policy configured the thread keeps its current StrictMode policy.
                if(threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            }
            case 11: {
                Callable callable = (Callable) target;
                TypedHolder holder = (TypedHolder) argument;
                try {
                    Object value = callable.call();
                    SettableResult future = (SettableResult) holder.value;
                    // getClass() serves as a null check on the future; the resulting
                    // NullPointerException lands in the catch below.
                    future.getClass();
                    // A null result is replaced by the NULL_VALUE sentinel, because the
                    // compare-and-set below treats a null slot as not yet completed.
                    if(value == null) {
                        value = ResolvableFuture.NULL_VALUE;
                    }

                    // Only the first completion takes effect: if the future's value slot is
                    // already set, the compare-and-set fails and this result is dropped.
                    if(ResolvableFuture.ATOMIC.compareAndSetValue(future, null, value)) {
                        ResolvableFuture.complete(future);
                    }
                    return;
                } catch (Exception e) {
                    // Failures of call() are reported through the holder rather than written to
                    // the future directly.
                    holder.setException(e);
                    return;
                }
            }
            case 12: {
                ViewGroup container = (ViewGroup) target;
                androidx.fragment.app.f_2 effect = (androidx.fragment.app.f_2) argument;
                // The view transition is ended on the container first, and only then is the effect
                // handed to its controller.
                container.endViewTransition(effect.view);
                androidx.fragment.app.g_2 controller = effect.b;
                controller.c(effect);
                return;
            }
            case 13: {
                CrashController controller = (CrashController) target;
                controller.setFlag((String) argument, Boolean.FALSE);
                return;
            }
            case 14: {
                CrashReporter reporter = (CrashReporter) target;
                CrashController controller = reporter.controller;
                ObjectPair counts = reporter.exceptionCounts;

                // Both counters are read and written as decimal strings before the error is
                // handled, e.g. 3 recorded and 1 dropped become the keys' values "3" and "1".
                controller.setInternalKey("com.crashlytics.on-demand.recorded-exceptions", Integer.toString(((AtomicInteger)counts.first).get()));
                controller.setInternalKey("com.crashlytics.on-demand.dropped-exceptions", Integer.toString(((AtomicInteger)counts.second).get()));
                // This is the thread executing this runnable, not necessarily the thread where the
                // error arose.
                Thread thread = Thread.currentThread();
                SettingsSource settings = controller.settingsProvider;
                // Without a settings provider the error is only logged as a warning and not
                // handled.
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set");
                } else {
                    controller.handleException(settings, thread, (FlutterError) argument, true);
                }

                return;
            }
            case 15: {
                CrashReporter reporter = (CrashReporter) target;
                String value = (String) argument;
                MetadataStore metadata = reporter.controller.metadata;
                // The value goes through TextLimits.truncate with a limit of 1024 before it is
                // compared and stored, so equality is checked on the stored form.
                String truncated = TextLimits.truncate(1024, value);
                AtomicMarkableReference reference = (AtomicMarkableReference) metadata.reference;

                synchronized(reference) {
                    String current = (String) reference.getReference();
                    // Null-safe equality: an unchanged value returns early, so repeated identical
                    // calls queue no disk write.
                    if (truncated == null ? current == null : truncated.equals(current)) {
                        return;
                    }
                    // Stores the new value with its mark set to true while still holding the lock;
                    // the write task is then submitted to diskWriter after the lock is released.
                    reference.set(truncated, true);
                }
                ((WorkerPool) metadata.workers).diskWriter.submit(new BackgroundTask(metadata, 12));
                return;
            }
            case 16: {
                ResultReply reply = (ResultReply) target;
                // Delivers the argument as the success result; types 16 and 18 run identical code.
                reply.result.success(argument);
                return;
            }
            case 17: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                initializer.getClass();
                Handler handler;
                // Android P and later get an asynchronous main-thread handler; older versions use
                // a plain handler on the main looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = HandlerFactory.createAsync(Looper.getMainLooper());

                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // nextInt(1000) yields 0 to 999, so the profile write is posted with a delay
                // between 5000 and 5999 ms.
                int delay = new Random().nextInt(1000) + 5000;
                Context context = (Context) argument;
                handler.postDelayed(new ProfileWriteTask(context, 0), delay);

                return;
            }
            case 18: {
                ResultReply reply = (ResultReply) target;
                reply.result.success(argument);
                return;
            }
            case 19: {
                Entry entry = (Entry) target;
                Binding binding = (Binding) argument;
                // Order matters: onAttach runs before the binding is stored on the entry, and
                // onBound runs after, with entry.binding already set.
                binding.onAttach.run();
                entry.binding = binding;
                entry.onBound.run();
                return;
            }
            case 20: {
                EntryTracker tracker = (EntryTracker) target;
                Entry entry = (Entry) argument;
                synchronized(tracker) {
                    // The snapshot of active entries is taken before this entry is added, so the
                    // loop below covers the entries that were already active.
                    HashSet snapshot = new HashSet<>((HashSet) tracker.active);
                    ((HashSet) tracker.pending).remove(entry);
                    ((HashSet) tracker.active).add(entry);
                    Binding binding = entry.binding;
                    ValueBox box;
                    // When the entry has no binding, no state, or a scope that is no longer alive,
                    // its id mapping is removed from byId; a binding without an id leaves the map
                    // untouched.
                    if (binding == null || (box = binding.state) == null || !((Scope) box.content).isAlive()) {
                        if (binding != null && binding.id() != null) {
                            HashMap byId = (HashMap) tracker.byId;
                            byId.remove(binding.id());
                        }
                    }
                    // Refreshes run while the tracker lock is still held.
                    tracker.refresh(entry);
                    for (Entry other : (HashSet<Entry>) snapshot) {
                        tracker.refresh(other);
                    }
                }
                return;
            }
            case 21: {
                SequentialExecutor executor = (SequentialExecutor) target;
                Runnable task = (Runnable) argument;
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 22: {
                UploadJob job = (UploadJob) target;
                try {
                    ObjectBundle bundle = job.bundle;
                    // The upload uses the delivery context re-prioritised to HIGHEST.
                    DeliveryContext context = ((DeliveryContext) bundle.payload).withPriority(DeliveryPriority.HIGHEST);
                    // Any Exception from the upload is swallowed, so the latch below is counted
                    // down after both successful and failed uploads.
                    DeliveryRuntime.getInstance().uploader.upload(context, 1);
                } catch (Exception ignored) {
                }
                ((CountDownLatch) argument).countDown();
                return;
            }
            case 23: {
                BatchDispatcher dispatcher = (BatchDispatcher) target;
                ArrayList batch = (ArrayList) argument;
                // The batch list is passed to the sink as it was received.
                dispatcher.sink.deliver(batch);
                return;
            }
            case 24: {
                // This is java.lang.Process, not the android.os.Process used in the type-10
                // branch.
                Process process = (Process) target;
                InputStream stream = (InputStream) argument;
                ExternalParser.b(process, stream);
                return;
            }
            case 25: {
                AsyncProcessor processor = (AsyncProcessor) target;
                AsyncProcessor.a(processor, (TotalCounter) argument);
                return;
            }
            // Reached for every taskType outside 0 to 25; the target is cast to an input stream
            // and the argument to an output stream.
            default: {
                InputStream input = (InputStream) target;
                OutputStream output = (OutputStream) argument;
                ExternalEmbedder.a(input, output);
            }
        }
    }
}
