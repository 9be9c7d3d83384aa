/*
 * Wraps one value whose type and meaning depend on an integer kind, and implements many unrelated
 * callback, builder and overlay interfaces by casting that value to whatever each method needs.
 * Constructors fix kind and build or store the value. Methods such as setAlpha, setTransparency,
 * setVisible, collect and createInstance branch on kind; most others assume one value type and
 * throw ClassCastException on a holder of another kind. Each instance must therefore only be used
 * through methods matching how it was built, e.g. ground overlay setters on a kind 4 holder from
 * TypedHolder(int).
 */
package app.profile;

import activityresult.ActivityOutcome;
import activityresult.OutcomeCallback;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EditText;

import androidx.fragment.app.M_2;
import androidx.fragment.app.Q;
import androidx.fragment.app.q_2;
import androidx.lifecycle.A_2;
import androidx.lifecycle.t_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import boxes.Box;

import bytes.ByteSequence;

import callbacks.CallbackKey;

import channels.EventChannels;

import codes.CodeHolder;

import collectors.CollectorWrapper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import common.Checks;

import components.InstanceSource;

import concurrent.Failure;
import concurrent.ResolvableFuture;

import construction.InstanceCreator;

import content.ContentBuilder;
import content.ContentPayload;

import contentinfo.ContentInfoCalls;

import continuationimpl.ResumableBase;

import continuations.Resumable;

import datastores.DataRepository;

import deferred.DeferredValue;

import diagnostics.DiagnosticsListener;

import engines.CipherEngines;
import engines.EngineSource;

import factories.ContextFactory;

import flows.DataFlow;
import flows.FlowReceiver;

import fonts.ContentQueryWrapper;

import functions.TwoArgFunction;

import futures.SettableResult;

import holders.FivePartHolder;
import holders.FourPartHolder;

import instances.InstanceHolder;
import instances.ValueFactory;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.HashMap;

import javax.crypto.NoSuchPaddingException;

import json.JsonIOException;

import keyaccess.KeyAccessToken;

import markers.SuspendMarker;

import messaging.EventTarget;
import messaging.StreamListener;

import nullness.NullChecks;

import overlays.GroundOptions;
import overlays.OverlayAdapter;
import overlays.TileListener;
import overlays.TileOptions;

import overlaysinks.LayerSink;
import overlaysinks.OverlaySink;

import pairs.LinkedPair;

import pipeline.ProviderBundle;

import providers.Source;

import reflection.ReflectionUtil;

import runtime.RuntimeComponent;
import runtime.RuntimeDefaults;

import scoping.Scopes;

import streams.StreamOwner;

import supply.ValueSupplier;

import tasks.SuccessListener;
import tasks.TaskSource;
import tasks.TaskState;

import tiles.TileController;

import triples.TripleHolder;

import units.UnitValue;

import updates.UpdateStep;

public final class TypedHolder implements SuccessListener, OverlaySink, LayerSink, ValueSupplier, DataFlow, ValueFactory,
        ContentBuilder, InstanceCreator, EngineSource, DataRepository, DiagnosticsListener, A_2, OutcomeCallback,
        ContentQueryWrapper, StreamListener {

    /**
     * Shared instance slot; volatile, so a write by one thread is visible to other threads without
     * locking.
     */
    public static volatile TypedHolder instance;
    /**
     * Selects which value type and behavior the holder uses; fixed at construction.
     */
    public final int kind;
    /**
     * The wrapped object; its runtime type must match what the methods called on this holder cast
     * it to.
     */
    public Object value;

    /**
     * Stores only the channels as the value, with kind 27.
     */
    public TypedHolder(EventChannels eventChannels, CallbackKey messenger) {
        this.kind = 27;
        this.value = eventChannels;
    }

    /**
     * Requires value to be a non-null Context and assembles the component's providers from it.
     * Order matters: the context holder comes first and each later provider takes earlier ones as
     * constructor arguments, so storeProvider must exist before the scheduler and the parts that
     * reuse it.
     */
    public RuntimeComponent buildComponent() {
        Context context = (Context) this.value;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        RuntimeComponent component = new RuntimeComponent();
        component.baseProvider = Scopes.cached(RuntimeDefaults.INSTANCE);
        InstanceHolder contextHolder = new InstanceHolder(context, 1);
        component.contextProvider = contextHolder;
        ContextFactory contextFactory = new ContextFactory(contextHolder, 0);
        component.registryProvider = Scopes.cached(new LinkedPair(contextHolder, 9, contextFactory));
        component.storeFactory = new Box(contextHolder, 19);
        Source factoryProvider = Scopes.cached(new ContextFactory(contextHolder, 1));
        Source storeProvider = Scopes.cached(new LinkedPair(component.storeFactory, 12, factoryProvider));
        component.storeProvider = storeProvider;
        CodeHolder code = new CodeHolder(16);
        TripleHolder scheduler = new TripleHolder(contextHolder, storeProvider, code, 24);
        Source baseProvider = component.baseProvider;
        Source registryProvider = component.registryProvider;
        FivePartHolder firstPart = new FivePartHolder(baseProvider, registryProvider, scheduler, storeProvider,
                storeProvider, 6);
        ProviderBundle bundle = new ProviderBundle(contextHolder, registryProvider, storeProvider, scheduler,
                baseProvider, storeProvider, storeProvider);
        FourPartHolder lastPart = new FourPartHolder(baseProvider, storeProvider, scheduler, storeProvider, 11);
        // The runtime provider combines both holders and the bundle, all sharing the same base,
        // registry, scheduler and store providers.
        component.runtimeProvider = Scopes.cached(new TripleHolder(firstPart, bundle, lastPart, 22));
        return component;
    }

    /**
     * Returns null rather than false when the key is missing, so callers can tell an absent
     * setting from an explicit false; value must be the Bundle set by the Context constructor.
     */
    public Boolean getSessionsEnabled() {
        Bundle appInfoMetadata = (Bundle) this.value;
        if (appInfoMetadata.containsKey("firebase_sessions_enabled"))
            return Boolean.valueOf(appInfoMetadata.getBoolean("firebase_sessions_enabled"));
        return null;
    }

    /**
     * Completes the future with a Failure wrapping e only if it has no value yet; a later call
     * loses the compare-and-set and changes nothing.
     */
    public void setException(Exception e) {
        Failure failure = new Failure(e);
        SettableResult future = (SettableResult) this.value;
        // getClass throws NullPointerException on a null future before any state changes.
        future.getClass();
        if (ResolvableFuture.ATOMIC.compareAndSetValue(future, null, failure))
            ResolvableFuture.complete(future);
    }

    @Override
    public void setAlpha(float alpha) {
        // Kind 4 holders carry GroundOptions; every other kind is treated as holding TileOptions.
        // Alpha gets no range check.
        switch (kind) {
            case 4:
                ((GroundOptions) this.value).alpha = alpha;
                return;
        }
        ((TileOptions) this.value).alpha = alpha;
    }

    @Override
    public void setTransparency(float transparency) {
        switch (kind) {
            case 4:
                GroundOptions groundOptions = (GroundOptions) this.value;
                // Both branches reject values outside [0, 1]: 1.2 or -0.1 throw, while 0 and 1
                // pass.
                Checks.requireArgument("Transparency must be in the range [0..1]", transparency >= 0.0F && transparency <= 1.0F);
                groundOptions.transparency = transparency;
                return;
            case 5:
                break;
        }
        TileOptions tileOptions = (TileOptions) this.value;
        Checks.requireArgument("Transparency must be in the range [0..1]", transparency >= 0.0F && transparency <= 1.0F);
        tileOptions.transparency = transparency;
    }

    @Override
    public ContentPayload build() {
        // Builds the platform ContentInfo and boxes it in a payload; value must be the
        // ContentInfo.Builder set by the ClipData constructor.
        return new ContentPayload(new Box(ContentInfo.Builder.class.cast(this.value).build()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // A null client, as the Uri constructor stores when no provider is found, yields a null
        // cursor instead of an exception.
        if (this.value == null)
            return null;
        try {
            // The selection always filters on the query column, with selectionArgs supplying its
            // value; sort order and cancellation signal stay null.
            return ((ContentProviderClient) this.value).query(uri, projection, "query = ?", selectionArgs,
                                                              null, null);
        } catch (RemoteException remoteException) {
            // A failed remote call is logged and reported as a null cursor, the same result as
            // having no client.
            Log.w("FontsProvider", "Unable to query the content provider", remoteException);
            return null;
        }
    }

    @Override
    public void setAnchor(float u, float v) {
        ((GroundOptions) this.value).anchorU = u;
        ((GroundOptions) this.value).anchorV = v;
    }

    @Override
    public void close() {
        // Releases an acquired provider client; a null value makes close a no-op.
        if (this.value != null) {
            ((ContentProviderClient) this.value).release();
            return;
        }
    }

    @Override
    public Object createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Delegates to the stored engine set, passing a null provider argument.
        return ((CipherEngines) this.value).create(transformation, null);
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void setFlat(boolean flat) {
        ((GroundOptions) this.value).flat = flat;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityOutcome outcome = (ActivityOutcome) o;
        // Takes the last element of E via pollLast; a null means nothing is pending, so the
        // outcome is dropped with a warning.
        M_2 launched = (M_2) ((Q) this.value).E.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        } else {
            FourPartHolder store = ((Q) this.value).c;
            String who = launched.a;
            // Looks up the entry's who string in the store; an unknown one only logs, otherwise
            // the entry's b value plus the outcome's resultCode and data go to the fragment's l
            // method.
            androidx.fragment.app.u_2 fragment = store.findByWho(who);
            if (fragment == null)
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            else
                fragment.l(launched.b, outcome.resultCode, outcome.data);
            return;
        }
    }

    @Override
    public void setRotation(float rotation) {
        ((GroundOptions) this.value).rotation = (rotation % 360.0F + 360.0F) % 360.0F;
    }

    @Override
    public void checkView(Object o) {
        // Only a non-null argument triggers the check; the fragment's c0 flag being set then
        // raises the error.
        if ((t_2) o != null) {
            q_2 fragment = (q_2) this.value;
            if (fragment.c0) {
                throw new IllegalStateException("Fragment " + fragment + " did not return a View from onCreateView() or this was called before onCreateView().");
            }
        }
    }

    @Override
    public void clear() {
        ((StreamOwner) this.value).sink = null;
    }

    @Override
    public void onComplete(Object o) {
        ((TaskSource) ((Box) this.value).value).task.finish();
    }

    @Override
    public void setLatLngBounds(LatLngBounds latLngBounds) {
        GroundOptions groundOptions = (GroundOptions) this.value;
        LatLng latLng = groundOptions.position;
        // Bounds and an explicit position exclude each other: this throws if setPosition already
        // stored a position, and setPosition throws if bounds were set.
        Checks.requireState("Position has already been set using position: " + latLng, latLng == null);
        groundOptions.bounds = latLngBounds;
    }

    @Override
    public void setListener(Object key, EventTarget listener) {
        ((StreamOwner) this.value).sink = listener;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoCalls.setFlags(ContentInfo.Builder.class.cast(value), flags);
    }

    @Override
    public Object collectWith(TwoArgFunction transform, ResumableBase continuation) {
        // Wraps transform in an UpdateStep before handing it to the stored repository.
        UpdateStep transformer = new UpdateStep(transform, null);
        return ((DataRepository) value).collectWith(transformer, continuation);
    }


    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoCalls.setExtras(ContentInfo.Builder.class.cast(value), bundle);
    }

    @Override
    public void setUri(Uri uri) {
        ContentInfoCalls.setLinkUri(ContentInfo.Builder.class.cast(value), uri);
    }

    @Override
    public void setVisible(boolean visible) {
        // Same kind split as setAlpha: kind 4 targets GroundOptions, any other kind TileOptions.
        switch (kind) {
            case 4:
                ((GroundOptions)value).visible = visible;
                break;
            default:
                ((TileOptions)value).visible = visible;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        ((TileOptions)value).clickable = clickable;
    }

    @Override
    public void setInfoWindowAdapter(OverlayAdapter infoWindowAdapter) {
        ((GroundOptions)value).infoWindowAdapter = infoWindowAdapter;
    }

    @Override
    public void setTileListener(TileListener tileListener) {
        ((TileController) value).getClass();
    }

    @Override
    public DataFlow getData() {
        return ((DataRepository)value).getData();
    }

    @Override
    public Object collect(FlowReceiver collector, Resumable continuation) {
        Object result;
        // Kind 7 wraps the collector with mode 0, other kinds with mode 1. If the upstream collect
        // suspends, the suspension marker is returned so the caller suspends too; any other result
        // becomes UnitValue.INSTANCE.
        switch (kind) {
            case 7: {
                CollectorWrapper wrapper = new CollectorWrapper(collector, 0);
                result = ((DataFlow) this.value).collect(wrapper, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) break;
                return UnitValue.INSTANCE;
            }
            default: {
                CollectorWrapper wrapper = new CollectorWrapper(collector, 1);
                result = ((DataFlow) this.value).collect(wrapper, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) break;
                return UnitValue.INSTANCE;
            }
        }
        return result;
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        // Kind 2 starts with a TaskState, 4 and 5 with fresh overlay options, 15 with a null
        // value, and any other kind with an empty HashMap.
        switch (kind) {
            case 2:
                value = new TaskState();
                break;
            case 15:
                break;
            case 4:
                // Ground options start visible, with transparency 0, not flat, and anchor (0.5,
                // 0.5).
                GroundOptions groundOptions = new GroundOptions();

                groundOptions.visible = true;
                groundOptions.transparency = 0;
                groundOptions.anchorU = 0.5f;
                groundOptions.anchorV = .5f;
                groundOptions.flat = false;

                value = groundOptions;
                break;
            case 5:
                value = new TileOptions();
                break;
            default:
                value = new HashMap<Object, Object>();
        }
    }

    @Override
    public Object createInstance() {
        // Kind 12 treats value as a generic type and builds an empty EnumMap keyed by its first
        // type argument: EnumMap<Color, String> yields new EnumMap(Color.class). A raw type, or a
        // non-class argument such as a type variable, raises JsonIOException.
        switch (kind) {
            case 12:
                Type type = (Type) this.value;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(keyType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                return new EnumMap((Class) keyType);
        }
        // Other kinds treat value as a no-argument Constructor; for an InvocationTargetException
        // the constructor's own exception becomes the cause, not the reflection wrapper.
        try {
            return ((Constructor) value).newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor) this.value) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor) this.value) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                                       e);
        }
    }

    @Override
    public Object get() {
        // Wraps the holder's current instance in a new DeferredValue on each call.
        return new DeferredValue((InstanceSource) ((InstanceHolder) value).instance);
    }

    @Override
    public void setPosition(LatLng latLng, Float width, Float height) {
        GroundOptions groundOptions = (GroundOptions) this.value;
        // With a height, both dimensions must be non-negative and are stored; without one, only
        // width is checked and height is stored as -1. Either way a null width throws
        // NullPointerException on unboxing, and earlier bounds make the call fail.
        if (height != null) {
            float widthValue = width;
            float heightValue = height;
            Checks.requireState("Position has already been set using positionFromBounds",
                  groundOptions.bounds == null);
            Checks.requireArgument("Width must be non-negative", widthValue >= 0.0F);
            Checks.requireArgument("Height must be non-negative", heightValue >= 0.0F);
            groundOptions.position = latLng;
            groundOptions.width = widthValue;
            groundOptions.height = heightValue;
        } else {
            float widthValue = width;
            Checks.requireState("Position has already been set using positionFromBounds",
                  groundOptions.bounds == null);
            Checks.requireArgument("Width must be non-negative", widthValue >= 0.0F);
            groundOptions.position = latLng;
            groundOptions.width = widthValue;
            groundOptions.height = -1.0F;
        }
    }

    /**
     * The unchecked cast erases the thrown type, so any Throwable, checked or not, escapes without
     * a throws clause; the return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Requires an access token, then stores a copy of the key bytes with kind 17; the token itself
     * is not kept.
     */
    public static TypedHolder fromSecret(byte[] keyBytes, KeyAccessToken keyAccess) {
        if (keyAccess == null)
            throw new NullPointerException("SecretKeyAccess required");
        return new TypedHolder(ByteSequence.copyFrom(keyBytes), 17);
    }

    public TypedHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Loads the application's metadata Bundle, substituting Bundle.EMPTY when there is none so
     * getSessionsEnabled never sees null. The checked NameNotFoundException is rethrown unchecked
     * through rethrow.
     */
    public TypedHolder(Context context) {
        try {
            kind = 10;
            NullChecks.requireParameter(context , "context");
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            Bundle bundle = packageManager.getApplicationInfo(packageName,
                                                              PackageManager.GET_META_DATA).metaData;
            value = bundle == null ? Bundle.EMPTY : bundle;

        } catch (Throwable thr) {
            throw TypedHolder.rethrow(thr);
        }
    }

    public TypedHolder(EditText editText) {
        kind = 19;
        // Wraps the text field in a LinkedPair with kind 19.
        value = new LinkedPair(editText);
    }

    public TypedHolder(Context context, Uri uri) {
        kind = 6;
        // May store null when no provider answers for uri; query and close both allow that.
        value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedHolder(ClipData clip, int flags) {
        kind = 9;
        // Starts a ContentInfo builder for the clip and flags; build, setFlags, setExtras and
        // setUri all cast value to that builder.
        this.value = ContentInfoCalls.newBuilder(clip, flags);
    }

    @Override
    public void onResult(int resultCode, Serializable payload) {
        // Maps each known result code to its name; 9 and any other unlisted code log an empty
        // message.
        String resultCodeString;
        switch (resultCode) {
            case 1:
                resultCodeString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultCodeString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultCodeString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultCodeString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultCodeString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultCodeString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultCodeString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultCodeString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultCodeString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultCodeString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                resultCodeString = "";
        }

        // Codes 6, 7 and 8 log as errors with payload cast to Throwable, so for them payload must
        // be a Throwable or null; all other codes log at debug level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeString, (Throwable)payload);
        } else {
            Log.d("ProfileInstaller", resultCodeString);
        }

        ((ProfileInstallReceiver)this.value).setResultCode(resultCode);
    }

}
