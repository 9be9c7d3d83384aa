/*
 * Exercises TaskRunner, which takes a target, a task number and an argument and, when run,
 * performs the action that number selects on that target with that argument. Each test builds real
 * or hand-made targets, runs one or more task numbers through the static run helper, and checks
 * the side effect: a listener called, a task source completed, a Dart channel handler reached, a
 * future settled, crash data stored or a stream copied. The got list records calls in order for
 * the lambdas of one test. JUnit makes a fresh instance for each test, so got starts empty every
 * time.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.f_2;
import androidx.fragment.app.g_2;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.apps.AppInstance;
import app.bridge.ObjectBundle;
import app.components.DeferredProvider;
import app.components.EntryTracker;
import app.components.LazyCollection;
import app.concurrency.PrioritizedThreadFactory;
import app.core.AppRegistry;
import app.crash.CrashController;
import app.crash.CrashReporter;
import app.entries.Binding;
import app.entries.Entry;
import app.entries.Scope;
import app.execution.SequentialExecutor;
import app.inject.ValueProvider;
import app.listeners.BatchDispatcher;
import app.maps.MapsCodec;
import app.maps.TilePoint;
import app.maps.TileRequest;
import app.mapsbridge.TileProviderBridge;
import app.priority.DeliveryPriority;
import app.profile.TypedHolder;
import app.settings.SettingsSource;
import app.state.ValueBox;
import app.support.MetadataStore;
import app.support.TextHelper;
import app.transport.DeliveryContext;
import app.transport.DeliveryRuntime;
import app.upload.UploadJob;
import app.webview.ChannelApi;
import app.webview.JavaScriptChannelProxy;
import app.workers.WorkerPool;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import functions.Function1;

import futures.SettableResult;

import hosts.DartMessenger;
import hosts.LoggingServer;

import io.flutter.plugins.firebase.crashlytics.FlutterError;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import messaging.ReplyResult;

import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List got = new ArrayList();

    /**
     * Calls run() directly rather than through a thread or executor, so the task starts on the
     * test thread.
     */
    private static void run(Object target, int task, Object argument) {
        new TaskRunner(target, task, argument).run();
    }

    @Test
    public void handsArgumentsToTargets() {
        TextView view = new TextView(context);
        // Task 0 must put the given Typeface on the helper's TextView.
        run(new TextHelper(view), 0, Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
        Intent intent = new Intent();
        // Task 3 hands the Intent to an IntentHandler, and the lambda records it in got.
        run((app.bridge.IntentHandler) got::add, 3, intent);
        JobInfoSchedulerService service = new JobInfoSchedulerService();
        JobParameters params = new JobParameters(null, null, 7, null, null, null, 0, false, false, false, null, null, null);
        // Task 7 must report this same JobParameters object to the service's jobFinished.
        run(service, 7, params);
        assertSame(params, service.finished);
        ResultReply reply = new ResultReply();
        reply.result = new ReplyResult(got::add);
        // Tasks 16 and 18 each pass their string to the ReplyResult, so got gains "a" and then
        // "b".
        run(reply, 16, "a");
        run(reply, 18, "b");
        BatchDispatcher dispatcher = new BatchDispatcher();
        dispatcher.sink = got::add;
        ArrayList batch = new ArrayList();
        // Task 23 forwards the whole batch list to the dispatcher's sink.
        run(dispatcher, 23, batch);
        // Task 25 calls the TotalCounter argument, and its lambda adds "count".
        run(new AsyncProcessor(), 25, (org.apache.tika.pipes.pipesiterator.TotalCounter) () -> got.add("count"));
        // The list also fixes the order: the intent from task 3, the strings from tasks 16 and 18,
        // the batch from task 23, then count from task 25.
        assertEquals(Arrays.asList(intent, "a", "b", batch, "count"), got);
        g_2 operation = new g_2();
        f_2 effect = new f_2();
        effect.b = operation;
        operation.effects.add(effect);
        FrameLayout container = new FrameLayout(context);
        effect.view = new TextView(context);
        container.addView(effect.view);
        // startViewTransition followed by removeView keeps the view as a disappearing child of the
        // container, so the view still has a parent until the transition is ended.
        container.startViewTransition(effect.view);
        container.removeView(effect.view);
        // Task 12 must end that transition and finish the effect, which the test sees as an empty
        // effects set and a view with no parent.
        run(container, 12, effect);
        assertTrue(operation.effects.isEmpty());
        assertNull(effect.view.getParent());
    }

    @Test
    public void completesTaskSources() {
        // Registers an app named "app" so that task 1, given that name as its target, can find it.
        AppRegistry.entries.put("app", new AppInstance("app"));
        TaskSource deleted = new TaskSource();
        // Task 1 on the registered app completes the source.
        run("app", 1, deleted);
        assertTrue(deleted.task.complete);
        TaskSource unknown = new TaskSource();
        // Running task 1 again for the same name must fail the source with IllegalStateException,
        // so the first run leaves the name unusable.
        run("app", 1, unknown);
        assertTrue(unknown.task.exception instanceof IllegalStateException);
        TaskSource computed = new TaskSource();
        // Task 4 calls the ResultSupplier and sets its value as the task result. A thrown
        // exception becomes the task's exception as the same object, which assertSame checks.
        run((app.bridge.ResultSupplier) () -> "v", 4, computed);
        assertEquals("v", computed.task.result);
        TaskSource failed = new TaskSource();
        Exception error = new Exception();
        run((app.bridge.ResultSupplier) () -> { throw error; }, 4, failed);
        assertSame(error, failed.task.exception);
    }

    @Test
    public void talksToDart() throws Exception {
        // One DartMessenger with the maps codec serves all three channels below. Its handlers are
        // keyed by channel name and return the reply for a message.
        DartMessenger dart = new DartMessenger(MapsCodec.INSTANCE);
        dart.handlers.put("plugins.flutter.io/firebase_messaging_background", (Function1) m -> null);
        // Task 2 reaches Dart through this static background executor. It is set only for the run
        // and cleared afterwards, so the static does not leak into other tests.
        FlutterFirebaseMessagingBackgroundService.n = new FlutterFirebaseMessagingBackgroundService.BackgroundExecutor(dart);
        CountDownLatch latch = new CountDownLatch(1);
        // Task 2 sends the Intent and must count the latch down to zero.
        run(new Intent("message"), 2, latch);
        FlutterFirebaseMessagingBackgroundService.n = null;
        assertEquals(0, latch.getCount());

        // The reply joins the first and third message elements with @, so "overlay@3" shows that
        // the overlay id goes in slot 0 and the zoom level 3 goes in slot 2.
        dart.handlers.put("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile.x", (Function1) m -> ((List) m).get(0) + "@" + ((List) m).get(2));
        TileProviderBridge bridge = new TileProviderBridge();
        // The ".x" suffix given here matches the ".x" ending of the channel name registered above.
        bridge.callbacks = new ObjectPair(dart, ".x");
        bridge.overlayId = "overlay";
        TileRequest request = new TileRequest();
        request.provider = bridge;
        request.level = 3;
        // Task 5 asks for a tile at an empty TilePoint. It must release the request's done latch
        // and store Dart's reply as the tile.
        run(request, 5, new TilePoint());
        assertEquals(0, request.done.getCount());
        assertEquals("overlay@3", request.tile);

        dart.handlers.put("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", (Function1) got::add);
        JavaScriptChannelProxy channel = new JavaScriptChannelProxy();
        channel.channelName = "js";
        channel.api = new ChannelApi();
        channel.api.bundle = new ObjectBundle(dart);
        run(channel, 6, "hello");
        // postMessage arrives as a two-element list: the channel name, then the message.
        assertEquals(Arrays.asList("js", "hello"), got.get(0));
    }

    @Test
    public void providesValues() {
        DeferredProvider deferred = new DeferredProvider();
        deferred.handler = got::add;
        ValueProvider provider = () -> "value";
        // Task 8 hands the provider to the deferred handler. A second run on the same
        // DeferredProvider must throw IllegalStateException.
        run(deferred, 8, provider);
        assertEquals(Arrays.asList(provider), got);
        assertThrows(IllegalStateException.class, () -> run(deferred, 8, provider));
        LazyCollection collection = new LazyCollection();
        // While values is unset, task 9 only parks the provider in pending. Once values exists,
        // the same task calls the provider and stores its result, "value".
        run(collection, 9, provider);
        assertTrue(collection.pending.contains(provider));
        collection.values = new HashSet();
        run(collection, 9, provider);
        assertTrue(collection.values.contains("value"));
    }

    @Test
    public void runsOnThreadsAndExecutors() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        // The thread reports its own priority and StrictMode policy as text from inside itself.
        // This is compared with the expected pair, "10 " plus the policy.
        Thread thread = new PrioritizedThreadFactory(10, policy).newThread(() -> got.add(
                android.os.Process.getThreadPriority(android.os.Process.myTid()) + " " + StrictMode.getThreadPolicy()));
        thread.start();
        // join makes sure the thread's entry is in got before it is read.
        thread.join();
        // remove(0) empties got, so the list check below sees only the executor's entries.
        assertEquals("10 " + policy, got.remove(0));
        ArrayList<Runnable> handed = new ArrayList<>();
        SequentialExecutor executor = new SequentialExecutor(handed::add);
        executor.execute(() -> got.add("first"));
        executor.execute(() -> got.add("second"));
        // Two submissions hand only one runnable to the wrapped executor, so the second task
        // waits.
        assertEquals(1, handed.size());
        handed.get(0).run();
        // Running the first handed runnable produced a second one. Tasks are therefore passed on
        // one at a time, in submission order.
        handed.get(1).run();
        assertEquals(Arrays.asList("first", "second"), got);
    }

    @Test
    public void completesFutures() throws Exception {
        SettableResult value = new SettableResult();
        run((Callable) () -> null, 11, new TypedHolder(value, 0));
        assertNull(value.get(1, TimeUnit.SECONDS));
        SettableResult failed = new SettableResult();
        Exception error = new Exception();
        run((Callable) () -> { throw error; }, 11, new TypedHolder(failed, 0));
        assertSame(error, assertThrows(ExecutionException.class, () -> failed.get(1, TimeUnit.SECONDS)).getCause());
    }

    @Test
    public void recordsCrashData() throws Exception {
        CrashController controller = new CrashController();
        CrashReporter reporter = new CrashReporter(controller);
        // Task 13 must store the flag name in controller.flags, mapped to FALSE.
        run(controller, 13, "flag");
        assertEquals(Boolean.FALSE, controller.flags.get("flag"));
        ((AtomicInteger) reporter.exceptionCounts.first).set(2);
        FlutterError error = new FlutterError("boom");
        run(reporter, 14, error);
        // With no settings provider set, task 14 records nothing.
        assertTrue(controller.reports.recorded.isEmpty());
        controller.settingsProvider = new SettingsSource() { };
        run(reporter, 14, error);
        assertEquals("2", controller.internalKeys.get("com.crashlytics.on-demand.recorded-exceptions"));
        // Once a settings provider is set, the same error is recorded and sits second in the first
        // report.
        assertSame(error, ((List) controller.reports.recorded.get(0)).get(1));

        WorkerPool pool = new WorkerPool();
        File file = new File(context.getFilesDir(), "user");
        controller.metadata = new MetadataStore(pool, file);
        // The id is a space followed by 1030 u characters. The expected file holds exactly 1024 u
        // characters, so task 15 must drop the leading space and cut the id to 1024 characters
        // before writing it.
        String id = " " + "u".repeat(1030);
        run(reporter, 15, id);
        // Waits on an empty task queued after the write, so the file is read only once the writer
        // has reached it.
        pool.diskWriter.submit(() -> { }).get();
        assertEquals("u".repeat(1024), Files.readString(file.toPath()));
        file.delete();
        // Runs the same id again after the file is deleted. Shutting down and awaiting the writer
        // lets any queued write finish, and the file must still be absent afterwards, so an
        // unchanged id is not written a second time.
        run(reporter, 15, id);
        pool.diskWriter.shutdown();
        pool.diskWriter.awaitTermination(5, TimeUnit.SECONDS);
        assertFalse(file.exists());
    }

    @Test
    public void writesProfileLater() {
        // requests is static and shared across tests, so it is cleared first.
        ProfileInstaller.requests.clear();
        run(new ProfileInstallerInitializer(), 17, context);
        // Nothing is written after 4999 ms, but after 6000 ms in total the package name is
        // recorded. Task 17 therefore delays the write by more than 4999 ms and at most 6000 ms.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertTrue(ProfileInstaller.requests.isEmpty());
        ShadowLooper.idleMainLooper(1001, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(context.getPackageName()), ProfileInstaller.requests);
    }

    @Test
    public void bindsAndTracksEntries() {
        Entry entry = new Entry();
        Binding binding = new Binding();
        binding.onAttach = () -> got.add("attach");
        entry.onBound = () -> got.add(entry.binding == binding ? "bound" : "unbound");
        // Task 19 calls the binding's onAttach and then the entry's onBound. By that point
        // entry.binding is already the new binding, as the order "attach", "bound" shows.
        run(entry, 19, binding);
        assertEquals(Arrays.asList("attach", "bound"), got);

        EntryTracker tracker = new EntryTracker();
        binding.id = 1;
        binding.state = new ValueBox();
        binding.state.content = (Scope) () -> true;
        ((HashSet) tracker.active).add(entry);
        Entry dead = new Entry();
        dead.binding = new Binding();
        dead.binding.id = 2;
        ((HashSet) tracker.pending).add(dead);
        ((HashMap) tracker.byId).put(2, dead);
        // Sets up entry as active with id 1 and a state reporting true, and dead as pending with
        // id 2 in byId. Task 20 on dead must move it to active, empty pending, and leave only id 1
        // in byId.
        run(tracker, 20, dead);
        assertEquals(new HashSet(Arrays.asList(entry, dead)), tracker.active);
        assertTrue(((HashSet) tracker.pending).isEmpty());
        assertEquals(java.util.Map.of(1, entry), tracker.byId);
    }

    @Test
    public void uploadsAtHighestPriority() {
        LoggingServer.received.clear();
        // Both the runtime instance and LoggingServer.received are static, so they are reset
        // before initialize builds a fresh runtime for this context.
        DeliveryRuntime.instance = null;
        DeliveryRuntime.initialize(context);
        DeliveryRuntime.getInstance().scheduler.schedule(new DeliveryContext("cct", DeliveryPriority.HIGHEST), "event");
        UploadJob job = new UploadJob();
        job.bundle = new ObjectBundle(new DeliveryContext("cct", DeliveryPriority.DEFAULT));
        CountDownLatch latch = new CountDownLatch(2);
        // The job's own context asks for DEFAULT priority, yet task 22 must upload the event
        // scheduled at HIGHEST. The latch starts at 2 and ends at 0 after this run and the run
        // with a bare UploadJob.
        run(job, 22, latch);
        assertEquals(Arrays.asList("event"), LoggingServer.received);
        run(new UploadJob(), 22, latch);
        assertEquals(0, latch.getCount());
    }

    @Test
    public void copiesStreams() throws Exception {
        Process cat = new ProcessBuilder("cat").start();
        run(cat, 24, new ByteArrayInputStream("echo".getBytes()));
        // readAllBytes returns only when cat exits, which happens only after its stdin is closed.
        // So task 24 must write "echo" into the process and close its input.
        assertEquals("echo", new String(cat.getInputStream().readAllBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Task 99 copies the input stream into the output stream.
        run(new ByteArrayInputStream("copy".getBytes()), 99, out);
        assertEquals("copy", out.toString());
    }
}
