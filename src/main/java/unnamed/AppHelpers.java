/*
 * Static helpers for several separate jobs. A class-schedule home-screen widget reads items from
 * the "widget" preferences, renders them into RemoteViews and schedules its own next refresh
 * alarm. A foreground keep-alive service is started or stopped from a JSON flag. A baseline
 * profile is read from assets, transcoded and written into the system profile file, with a
 * timestamp marker to skip repeat work. There is also duration arithmetic in a tagged long
 * encoding, composition helpers that emit a view-hosting node, and small compare-and-set helpers
 * that lock on the node they change. The widget path runs updateAllWidgets, then pushWidgetUpdate,
 * then loadWidgetItems, dayKey and formatTime, and every time and day computation uses
 * ClassWidget.shanghaiZone.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import io.github.gardelix.xiaoyuan.R;
import io.github.gardelix.xiaoyuan.net.NetKeepService;
import io.github.gardelix.xiaoyuan.web.WebActivity;
import io.github.gardelix.xiaoyuan.widget.ClassWidget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppHelpers {

    /**
     * Shared placeholder: hostAndroidView passes it as the value for two node properties, and
     * hostAndroidViewWithUpdate stores it as update for its restart block.
     */
    public static final ActionDispatcher emptyValue = new ActionDispatcher((byte) 7);

    public static final BoolFlag falseFlag = new BoolFlag(false);

    public static final TagValue defaultConfig = new TagValue((byte) 20);

    /** Refreshes every placed class widget. */
    public static void updateAllWidgets(Context ctx) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
        ComponentName me = new ComponentName(ctx, ClassWidget.class);
        int[] ids = mgr.getAppWidgetIds(me);
        // With no placed widgets, pushWidgetUpdate is not called at all, so any tick alarm it
        // scheduled earlier is neither replaced nor cancelled here.
        if (ids.length == 0) return;
        pushWidgetUpdate(ctx, mgr, ids);
    }

    /**
     * Returns receiver.value unchanged; a null value becomes an exception built by
     * PayCodeUtils.newIllegalState and thrown here, so callers never see null.
     */
    public static final Value requireValue(DeactivatableNode receiver) {
        Value value = receiver.value;
        if (value == null) throw PayCodeUtils.newIllegalState("Required value was null.");
        return value;
    }

    /** Decide whether the persistent foreground keep-alive service should run. */
    public static void toggleKeepService(Context ctx) {
        Intent svc = new Intent(ctx, NetKeepService.class);
        JSONObject state;
        try {
            // The state lives as a JSON object string under key "v" in the private "net"
            // preferences; a missing or unparsable value falls back to an empty object, so
            // optBoolean yields false and the service is stopped.
            String json = ctx.getSharedPreferences("net", Context.MODE_PRIVATE).getString("v", "{}");
            state = new JSONObject(json != null ? json : "{}");
        } catch (Throwable t) { state = new JSONObject(); }
        boolean keep = state.optBoolean("keep");
        if (keep) {
            // Any failure to start the foreground service is swallowed, so the caller gets no
            // signal that the service is not running.
            try { ctx.startForegroundService(svc); } catch (Throwable ignore) {}
        } else {
            ctx.stopService(svc);
        }
    }

    /**
     * Builds a "receiver@hexhash" description; DescribedValue instances supply their own text
     * instead.
     */
    public static final String objectToString(Parent receiver) {
        if (receiver instanceof DescribedValue) return ((DescribedValue) receiver).toString();
        Object description;
        try {
            // The concatenation calls the receiver's own toString, which may throw; the failure is
            // captured as a FailureResult rather than propagated.
            description = receiver + "@" + hexIdentityHash(receiver);
        } catch (Throwable t) {
            description = new FailureResult(t);
        }
        // If the first attempt failed, falls back to the class name plus identity hash, e.g.
        // "com.x.Foo@1b6d3586", which does not call the receiver's toString again.
        return (String) (ResultUtils.exceptionOrNull(description) != null
                ? new StringBuilder(receiver.getClass().getName()).append('@').append(hexIdentityHash(receiver)).toString()
                : description);
    }

    /**
     * Encodes a value in the given unit as a tagged long: a low bit of 0 means the rest is
     * nanoseconds (value << 1), and a low bit of 1 means milliseconds (see toTaggedValue),
     * saturating at ±4611686018427387903 ms.
     */
    public static final long convertDurationUnit(long value, TimeScale unit) {
        TimeUnit sourceUnit = unit.timeUnit;
        TimeUnit targetUnit = TimeUnit.NANOSECONDS;
        // Largest count of source units that still fits in 4611686018426999999 ns, truncated by
        // TimeUnit.convert; for SECONDS this is 4611686018, so 5 seconds is encoded as 5000000000
        // << 1 = 10000000000.
        long maxNsInSourceUnit = sourceUnit.convert(4611686018426999999L, targetUnit);
        if ((-maxNsInSourceUnit <= value ? value <= maxNsInSourceUnit : false)) {
            long result = targetUnit.convert(value, sourceUnit);
            return result << 1;
        }
        // Too large for nanoseconds, but the unit is finer than milliseconds: convert down to
        // millis, clamp, and tag.
        if (unit.compareTo(TimeScale.MILLISECONDS) < 0) {
            long convertedMilliseconds = TimeUnit.MILLISECONDS.convert(value, sourceUnit);
            return toTaggedValue(Backoff.clamp(convertedMilliseconds, -4611686018427387903L, 4611686018427387903L));
        }
        long sign = Long.signum(value);
        // Math.abs(Long.MIN_VALUE) would stay negative, so the value is pulled to -Long.MAX_VALUE
        // first; the sign is kept separately and reapplied at the end.
        long magnitude = Math.abs(value < -Long.MAX_VALUE ? -Long.MAX_VALUE : value);

        long millisMultiplier = 0;
        // Ordinals 2 through 6 map to multipliers 1, 1000, 60000, 3600000 and 86400000; any other
        // ordinal raises through IllegalStateUtils.
        switch (unit.ordinal()) {
            case 2:
                millisMultiplier = 1;
                break;
            case 3:
                millisMultiplier = DateUtils.SECOND_IN_MILLIS;
                break;
            case 4:
                millisMultiplier = DateUtils.MINUTE_IN_MILLIS;
                break;
            case 5:
                millisMultiplier = DateUtils.HOUR_IN_MILLIS;
                break;
            case 6:
                millisMultiplier = DateUtils.DAY_IN_MILLIS;
                break;
            default:
                IllegalStateUtils.raiseWithValue("Wrong unit for millisMultiplier: ", unit);
                return 0L;
        }
        long millisResult = 0;
        if (magnitude == 0) {
            millisResult = 0;
        } else {
            if (magnitude == 1) {
                // A magnitude of 1 needs no multiplication; the multiplier itself is the result,
                // capped at the maximum.
                millisResult = millisMultiplier <= 4611686018427387903L ? millisMultiplier : 4611686018427387903L;
            } else {
                if (millisMultiplier == 1) {
                    millisResult = magnitude > 4611686018427387903L ? 4611686018427387903L : magnitude;
                } else {
                    // Sum of the operands' bit lengths is 128 minus both leading-zero counts, and
                    // the product is below 2^(that sum). Example: 3 days gives 128 - 62 - 37 = 29,
                    // so 3 * 86400000 = 259200000 is computed directly and returned tagged as
                    // 518400001.
                    int leftZeros = Long.numberOfLeadingZeros(magnitude);
                    int rightZeros = Long.numberOfLeadingZeros(millisMultiplier);
                    int resultZeros = 128 - leftZeros - rightZeros;
                    if (resultZeros < 63) {
                        millisResult = magnitude * millisMultiplier;
                    } else {
                        // At exactly 63 bits the product is still below 2^63, so it cannot
                        // overflow a signed long, but it may exceed the millisecond cap and is
                        // clamped.
                        if (resultZeros <= 63) {
                            millisResult = magnitude * millisMultiplier;
                            millisResult = millisResult > 4611686018427387903L ? 4611686018427387903L : millisResult;
                        } else {
                            // More than 63 bits could overflow, so the result saturates without
                            // multiplying.
                            millisResult = 4611686018427387903L;
                        }
                    }
                }
            }
        }
        return toTaggedValue(sign*millisResult);
    }

    /**
     * Snapshot of the four edges into a new Insets; later changes to the source are not
     * reflected.
     */
    public static final Insets copyOf(android.graphics.Insets receiver) {
        return new Insets(receiver.left, receiver.top, receiver.right, receiver.bottom);
    }

    /**
     * Copies the packaged baseline profile into the app's current profile file. Each outcome is
     * reported as an int code through the listener or request: 1 written, 2 skipped, 3 no desired
     * version, 4 target not writable, 5 transcode refused, 6/9 asset missing, 7 I/O, 8 bad data.
     * ProfileStatus.record is always called before returning, except when IllegalStateUtils.raise
     * is reached.
     */
    public static void installProfile(Context context, Executor executor, ResultCallback listener, boolean forceWrite) {
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        AssetManager asset = appContext.getAssets();
        String apkName = new File(applicationInfo.sourceDir).getName();
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without PackageInfo there is no lastUpdateTime for the marker, so the run ends here
            // with code 7.
            listener.onResult(7, e);
            ProfileStatus.record(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        File metadataFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        boolean shouldSkipInstall = false;
        // The marker file holds the package lastUpdateTime from the last successful write; when it
        // matches, the install is skipped with code 2. Passing true for forceWrite
        // bypasses this check and forces a reinstall.
        if (!forceWrite && metadataFile.exists()) {
            try (DataInputStream datainput = new DataInputStream(new FileInputStream(metadataFile))) {
                shouldSkipInstall = datainput.readLong() == info.lastUpdateTime;
            } catch (IOException e) {
                shouldSkipInstall = false;
            }
            if (shouldSkipInstall) {
                listener.onResult(2, null);
            }
        }
        if (shouldSkipInstall) {
            Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
            ProfileStatus.record(context, false);
            return;
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        File profileFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        ProfileRequest request = new ProfileRequest(
                asset,
                executor,
                listener,
                apkName,
                profileFile
        );
        // desiredVersion is chosen by ProfileRequest; when it is null nothing can be transcoded,
        // and code 3 carries the SDK level.
        byte[] desiredVersion = request.desiredVersion;
        if (desiredVersion == null) {
            request.reportResult(3, Build.VERSION.SDK_INT);
        } else {
            boolean canWrite;
            // The target must exist and be writable before any work; a missing file is created,
            // and any failure ends with code 4.
            if (!profileFile.exists()) {
                try {
                    canWrite = profileFile.createNewFile();
                } catch (IOException e) {
                    canWrite = false;
                }
            } else {
                canWrite = profileFile.canWrite();
            }
            if (!canWrite) {
                request.reportResult(4, null);
            } else {
                // Set here because both write stages below raise an error unless this flag is
                // true.
                request.deviceSupportsAot = true;
                FileInputStream profileStream = null;
                try {
                    // The asset starts with a 4-byte magic compared against PROFILE_MAGIC, then a
                    // 4-byte version that readProfile uses to parse the remaining entries for this
                    // APK name.
                    profileStream = request.openAsset(asset, "dexopt/baseline.prof");
                } catch (FileNotFoundException e) {
                    listener.onResult(6, e);
                } catch (IOException e) {
                    listener.onResult(7, e);
                }
                if (profileStream != null) {
                    ProfileEntry[] baselineEntries = null;
                    try {
                        byte[] header = StreamUtils.readBytes(profileStream, 4);
                        if (!Arrays.equals(Assertions.PROFILE_MAGIC, header)) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        baselineEntries = Assertions.readProfile(
                                profileStream,
                                StreamUtils.readBytes(profileStream, 4),
                                request.apkName
                        );
                    } catch (IOException e) {
                        listener.onResult(7, e);
                    } catch (IllegalStateException e) {
                        listener.onResult(8, e);
                    } finally {
                        try {
                            // Closing happens even after a parse failure; a close error is also
                            // reported as 7, so the listener can receive more than one callback in
                            // one run.
                            profileStream.close();
                        } catch (IOException e) {
                            listener.onResult(7, e);
                        }
                    }
                    // Assigned even when parsing failed, leaving profile null so the later stages
                    // do nothing.
                    request.profile = baselineEntries;
                }
                ProfileEntry[] packageProfile = request.profile;
                // On API 31 and above, the optional .profm metadata asset is merged into the
                // parsed entries through readMetadata, using the same magic-then-version layout.
                if (packageProfile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ProfileRequest supplements = null;
                    try (FileInputStream metadataStream = request.openAsset(asset, "dexopt/baseline.profm")) {
                        if (metadataStream != null) {
                            byte[] metadataHeader = StreamUtils.readBytes(metadataStream, 4);
                            if (!Arrays.equals(Assertions.METADATA_MAGIC, metadataHeader)) {
                                throw new IllegalStateException("Invalid magic");
                            }
                            request.profile = Assertions.readMetadata(
                                    metadataStream,
                                    StreamUtils.readBytes(metadataStream, 4),
                                    desiredVersion,
                                    packageProfile
                            );
                            supplements = request;
                        }
                    } catch (FileNotFoundException e) {
                        listener.onResult(9, e);
                        supplements = null;
                    } catch (IOException e) {
                        listener.onResult(7, e);
                        supplements = null;
                    } catch (IllegalStateException e) {
                        // Bad metadata discards the whole profile, whereas a missing file or I/O
                        // error keeps the baseline entries from the previous step.
                        request.profile = null;
                        listener.onResult(8, e);
                        supplements = null;
                    }
                    if (supplements != null) {
                        request = supplements;
                    }
                }
                final ResultCallback callback = request.callback;
                final ProfileEntry[] currentProfile = request.profile;
                final byte[] targetVersion = request.desiredVersion;
                if (currentProfile != null && targetVersion != null) {
                    if (!request.deviceSupportsAot) {
                        IllegalStateUtils.raise("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                        return;
                    }
                    // Transcoded form is PROFILE_MAGIC, then desiredVersion, then the entries
                    // written by writeProfile; a false return means the entries could not be
                    // encoded for that version (code 5).
                    try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                        stream.write(Assertions.PROFILE_MAGIC);
                        stream.write(targetVersion);
                        if (!Assertions.writeProfile(stream, targetVersion, currentProfile)) {
                            callback.onResult(5, null);
                            request.profile = null;
                        } else {
                            request.transcodedProfile = stream.toByteArray();
                        }
                    } catch (IOException e) {
                        callback.onResult(7, e);
                    } catch (IllegalStateException e) {
                        callback.onResult(8, e);
                    }
                    // Parsed entries are released after transcoding, whether or not it succeeded;
                    // only transcodedProfile moves on.
                    request.profile = null;
                }
                boolean profileWritten;
                byte[] profileData = request.transcodedProfile;
                if (profileData != null) {
                    if (!request.deviceSupportsAot) {
                        IllegalStateUtils.raise("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                        return;
                    }
                    // An exclusive tryLock on the target guards the write; a null lock means
                    // another holder exists, which is turned into an IOException and reported as
                    // 7.
                    try (
                            InputStream profileContent = new ByteArrayInputStream(profileData);
                            FileOutputStream outputStream = new FileOutputStream(request.targetFile);
                            FileChannel channel = outputStream.getChannel();
                            FileLock handle = channel.tryLock()
                    ) {
                        if (handle == null || !handle.isValid()) {
                            throw new IOException("Unable to acquire a lock on the underlying file channel.");
                        }
                        // Copies in 512-byte chunks until read returns -1 (or 0), then reports
                        // code 1.
                        byte[] byteBuffer = new byte[512];
                        int length;
                        while ((length = profileContent.read(byteBuffer)) > 0) {
                            outputStream.write(byteBuffer, 0, length);
                        }
                        request.reportResult(1, null);
                        profileWritten = true;
                    } catch (FileNotFoundException e) {
                        request.reportResult(6, e);
                        profileWritten = false;
                    } catch (IOException e) {
                        request.reportResult(7, e);
                        profileWritten = false;
                    } finally {
                        // The transcoded buffer is dropped on every path so the request holds no
                        // data after this call.
                        request.transcodedProfile = null;
                        request.profile = null;
                    }
                } else {
                    profileWritten = false;
                }
                // The marker is written only after a successful write, so a failed run is retried
                // on the next start.
                if (profileWritten) {
                    writeProfileTimestamp(info, filesDir);
                }
                ProfileStatus.record(context, (profileWritten) && forceWrite);
                return;
            }
        }
        // Reached only when desiredVersion was null or the target was not writable; nothing was
        // written, so false is recorded.
        ProfileStatus.record(context, (false) && forceWrite);
    }

    /** Emits a node that hosts a view created by {@code content}. */
    public static final void hostAndroidView(int changed, Callback content, ComposeComposer composer, Modifier modifier) {
        // Fixed group key identifies this call site for the composer's restart and skip
        // bookkeeping.
        composer.startRestartGroup(-180024211);
        int dirty;
        // Each parameter has a 3-bit slot in changed; when a slot is zero the composer is asked,
        // and 4 means changed while 2 means same. Slots are at bits 1-3 for content, 4-6 for
        // modifier, 10-12 and 13-15 for the two placeholder values; 384 marks slot 7-9 as fixed.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        dirty = ((changed & 48) == 0 ? dirty | (composer.changedInstance(modifier) ? 32 : 16) : dirty) | 384;
        ActionDispatcher noOp = emptyValue;
        if ((changed & 3072) == 0) dirty |= composer.changed(noOp) ? 2048 : 1024;
        if ((changed & 24576) == 0) dirty |= composer.changed(noOp) ? 16384 : 8192;
        // Mask 9363 keeps bit 0 and the low bit of each slot; the result equals 9362 only when
        // every slot reads "same" and bit 0 is clear, and only then may the body be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            // The caller's modifier is extended with the four interop modifiers before
            // materializing, so the hosted view always takes part in focus, semantics, pointer and
            // scroll handling.
            Modifier materialized = ModifierMaterializer.materialize(composer,
                    modifier.then(InteropFocusModifier.INSTANCE).then(InteropSemanticsModifier.INSTANCE)
                            .then(InteropPointerModifier.INSTANCE).then(InteropScrollModifier.INSTANCE));
            // Locals are read at this point so the node below receives the density, direction,
            // lifecycle and saved-state owner in effect for this composition.
            PixelDensity density = (PixelDensity) composer.consume(CompositionLocals.DENSITY);
            LayoutDir layoutDirection = (LayoutDir) composer.consume(UiLocals.layoutDirection);
            LocalMap locals = composer.currentLocals();
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(LifecycleHelper.owner);
            SavedStateHolder savedStateOwner = (SavedStateHolder) composer.consume(SavedStateLocals.owner);

            composer.startGroup(1314774735);

            int factoryDirty = dirty & 14;
            int factoryKeyHash = Long.hashCode(composer.compoundKeyHash);
            Context context = (Context) composer.consume(AndroidLocals.context);
            CompositionParent parent = ParentReferences.rememberParent(composer);
            StateRegistry registry = (StateRegistry) composer.consume(StateRegistryLocals.registry);
            View view = (View) composer.consume(AndroidLocals.view);
            // The node factory is rebuilt when any captured input changes. For content,
            // (factoryDirty & 14) ^ 6 > 4 holds only for slot value 0, which means unknown so
            // changedInstance is asked, while slot value 4 counts as changed directly.
            boolean invalid = composer.changed(context)
                    | ((factoryDirty & 14 ^ 6) > 4 && composer.changedInstance(content) || (factoryDirty & 6) == 4)
                    | composer.changed(parent) | composer.changed(registry)
                    | composer.changedInt(factoryKeyHash) | composer.changed(view);
            Object remembered = composer.rememberedValue();
            // Otherwise the remembered factory from the previous composition is reused, so the
            // hosted view is not recreated.
            if (invalid || remembered == Sentinels.EMPTY) {
                remembered = new ComposeRemembered(context, content, parent, registry, factoryKeyHash, view);
                composer.updateRememberedValue(remembered);
            }
            Function0 nodeFactory = (Function0) remembered;
            composer.startNode();
            // When inserting, a new node is made from the factory; when recomposing, the existing
            // node is kept and only its properties are updated below.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Each property is pushed into the node through its own setter; the byte tags pick
            // which property a ComposeProvider sets.
            ResultUtils.set(PortalManager.setLocals, composer, locals);
            ResultUtils.set(new ComposeProvider((byte) 3), composer, materialized);
            ResultUtils.set(new ComposeProvider((byte) 4), composer, density);
            ResultUtils.set(new ComposeProvider((byte) 5), composer, lifecycleOwner);
            ResultUtils.set(new ComposeProvider((byte) 6), composer, savedStateOwner);
            ResultUtils.set(new ComposeProvider((byte) 0), composer, layoutDirection);
            ResultUtils.set(PortalManager.setKeyHash, composer, keyHash);
            ResultUtils.set(new ComposeProvider((byte) 1), composer, noOp);
            ResultUtils.set(new ComposeProvider((byte) 2), composer, noOp);
            composer.endGroup(true);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        // The restart block captures content, modifier and the original changed bits so that this
        // call can run again by itself.
        if (endRestartGroup != null) endRestartGroup.updateBlock = new ComposeLambdaBinder(content, modifier, emptyValue, changed);
    }

    /** Overload of {@link #hostAndroidView} taking an update callback. */
    public static final void hostAndroidViewWithUpdate(Callback content, Modifier modifier, Callback update, ComposeComposer composer, int changed) {
        composer.startRestartGroup(-1783766393);
        // Content gets the 4/2 slot; 384 fixes slot 3.
        int dirty = (composer.changed(content) ? 4 : 2) | changed | 384;
        // Mask 147 checks bit 0 and the low bits of slots 1, 2 and 3; the body is skipped only
        // when all read "same" and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // 27696 sets slots 2, 4 and 5 to 6, which is non-zero, so hostAndroidView does not
            // query the composer for modifier or the placeholders; only the content slot is
            // forwarded.
            hostAndroidView(dirty & 14 | 27696, content, composer, modifier);
            // The restart block below records the placeholder rather than the update passed in.
            update = emptyValue;
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) endRestartGroup.updateBlock = new ComposeLambdaBinder(content, modifier, update, changed);
    }

    /**
     * Adds two encoded durations where ±4611686018427387903 act as infinities.
     */
    public static final long addDurations(long duration, long other) {
        if (duration != 4611686018427387903L && duration != -4611686018427387903L) {
            if (other != 4611686018427387903L && other != -4611686018427387903L) {
                // Both operands are finite, so each magnitude is below 2^62 and the raw sum cannot
                // overflow a long before it is clamped.
                return Backoff.clamp(duration + other, -4611686018427387903L, 4611686018427387903L);
            }
            // Finite plus infinite yields the infinite operand.
            return other;
        }
        if (-4611686018427387903L < other && other < 4611686018427387903L) return duration;
        // Two infinities of the same sign give that infinity; opposite signs give the constant
        // below.
        if ((other ^ duration) >= 0L) return duration;
        return 9223372036854759646L;
    }

    public static final ComposeComposition requireComposition(ComposeComposition receiver) {
        // A null receiver is logged through ArchLogger and then a CompositionException is thrown;
        // non-null values pass through unchanged.
        if (receiver == null)  {
            ArchLogger.reportError("Inconsistent composition");
            throw new CompositionException();
        }
        return receiver;
    }

    /** Read a cached value */
    public static String fetchCachedValue(Key key, Context context) {
        // When caching is turned off in ProfileState, the cache is bypassed and no loader is
        // created.
        if (!ProfileState.getInstance().cacheEnabled) return "";
        // Compared with fetchValueOnce, this call uses count 1, a Loader source, a 200 ms wait and
        // a final flag of true. The application context is passed so the loader holds no reference
        // to a shorter-lived context.
        return (String) ValueCache.load(1, 1L, TimeUnit.DAYS, new Mapper((byte) 15),
                new Loader(context == null ? null : context.getApplicationContext(), (byte) 0), true, 200L, TimeUnit.MILLISECONDS, key, true);
    }


    /** Fetch a value through the cache. */
    public static String fetchValueOnce(Key key, Context context) {
        // Uses count 3, a Fetcher that carries the key, a 3 second wait and a final flag of false;
        // a null context stays null.
        return (String) ValueCache.load(3, 1L, TimeUnit.DAYS, new Mapper((byte) 17),
                new Fetcher(key, context == null ? null : context.getApplicationContext()), true, 3L, TimeUnit.SECONDS, key, false);
    }

    public static final int getAlignmentLine(ReactiveNode receiver, AlignmentKey alignmentLine) {
        // A null child is reported through LayoutErrors, but execution continues to the lookups
        // below.
        ReactiveNode child = receiver.getChild();

        if (child == null) {
            IllegalStateUtils.raise("Child of " + receiver + " cannot be null when calculating alignment line");
        }
        if (receiver.getMeasureResult().getAlignmentLines().containsKey(alignmentLine)) {
            Integer cached = (Integer) receiver.getMeasureResult().getAlignmentLines().get(alignmentLine);
            // A cached entry wins; a stored null maps to Integer.MIN_VALUE, the same
            // sentinel the child uses for "no such line".
            return cached == null ? Integer.MIN_VALUE : cached;
        } else {
            int position = child.positionOf(alignmentLine);
            // Sentinel from the child is returned unchanged, with no offset added.
            if (position == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            boolean oldMeasuredByParent = child.measuredByParent;
            boolean oldPlacedByParent = receiver.placedByParent;
            // Flags are raised around replace() so the child is repositioned relative to this
            // node, then reset from the saved values.
            child.measuredByParent = true;
            receiver.placedByParent = true;
            receiver.replace();
            child.measuredByParent = oldMeasuredByParent;
            receiver.placedByParent = oldPlacedByParent;
            long childPosition = child.getPosition();
            // Packed position holds two 32-bit halves; the low half is used for AlignmentKey lines
            // and the high half otherwise, and it shifts the child's line into this node's
            // coordinates.
            int offset = (alignmentLine instanceof AlignmentKey) ? (int) (childPosition & 0xffffffffL) : (int) (childPosition >> 32);
            return position + offset;
        }
    }

    public static int dayKey(long millis) {
        Calendar c = Calendar.getInstance(ClassWidget.shanghaiZone);
        c.setTimeInMillis(millis);
        // Day of year is at most 366, below 400, so keys are unique per day and increase with
        // time; day 45 of year Y gives 400*Y + 45.
        return c.get(Calendar.YEAR) * 400 + c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] kids = f.listFiles();
            // A directory that cannot be listed reports failure without visiting anything.
            if (kids == null) return false;
            boolean ok = true;
            // Recursion runs before the && so every child is visited even after an earlier
            // failure.
            for (File k : kids) ok = deleteRecursively(k) && ok;
            return ok && f.delete();
        }
        f.delete();
        return true;
    }

    public static void pushWidgetUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        long now = System.currentTimeMillis();
        // Items come back sorted; only those still ending in the future are kept, and the first is
        // treated as current or next.
        List<ScheduleItem> items = loadWidgetItems(ctx);
        List<ScheduleItem> upcoming = new ArrayList<>();
        for (ScheduleItem i : items) {
            if(i.end > now) upcoming.add(i);
        }
        int nowKey = dayKey(now);

        ScheduleItem cur = (ScheduleItem) ListUtilsKt.firstOrNull(upcoming);
        RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.widget_class);

        if (cur == null) { // idle
            // Idle view shows the current date and weekday, since this calendar holds the present
            // time.
            Calendar today = Calendar.getInstance(ClassWidget.shanghaiZone);

            v.setTextViewText(R.id.w_status, "课表");
            // Calendar months are zero-based, hence the +1.
            v.setTextViewText(R.id.w_name, today.get(Calendar.MONTH) + 1 + "月" + today.get(Calendar.DAY_OF_MONTH) + "日");
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so -1 indexes this Sunday-first list.
            v.setTextViewText(R.id.w_countdown, (CharSequence) ListUtilsKt.listOf(new String[] {"周日", "周一", "周二", "周三", "周四", "周五", "周六"}).get(today.get(Calendar.DAY_OF_WEEK) - 1));
            v.setTextViewText(R.id.w_next, "");
        } else {
            // Four states follow: already started, starting tomorrow, starting on a later day
            // (shown with its date), or starting later today; this gives the status text and the
            // time shown.
            boolean ongoing = cur.start <= now;
            boolean tomorrow = dayKey(cur.start) == dayKey(now + DateUtils.DAY_IN_MILLIS);
            Calendar day = Calendar.getInstance(ClassWidget.shanghaiZone);
            day.setTimeInMillis(cur.start);
            String status;
            if (ongoing)        status = "正在上 · 到 " + formatTime(cur.end);
            else if (tomorrow)  status = "明天 " + formatTime(cur.start);
            else if (dayKey(cur.start) != nowKey) status = day.get(Calendar.MONTH) + 1 + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 " + formatTime(cur.start);
            else                status = "下一节 " + formatTime(cur.start);

            v.setTextViewText(R.id.w_status, status);
            v.setTextViewText(R.id.w_name, cur.name);
            v.setTextViewText(R.id.w_countdown, cur.room);

            ScheduleItem nxt = (ScheduleItem) ListUtilsKt.getOrNull(1, upcoming);
            // Following item is shown only when it falls on the same day as the current one.
            if (nxt != null && dayKey(nxt.start) != dayKey(cur.start)) nxt = null;
            v.setTextViewText(R.id.w_next, nxt == null ? "" :
                    "之后 " + formatTime(nxt.start) + " " + nxt.name);
        }
        Intent open = new Intent(ctx, WebActivity.class);
        // Request code 0 keeps this activity intent apart from the broadcast below, which uses
        // request code 1.
        v.setOnClickPendingIntent(R.id.w_root, PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        for (int id : ids) mgr.updateAppWidget(id, v);
        List<Long> triggers = new ArrayList<>();
        // Every start and end of an upcoming item is a moment when the displayed state changes, so
        // each is a refresh candidate.
        for (ScheduleItem i : upcoming) ListUtilsKt.addAll(triggers, ListUtilsKt.listOf(new Long[] {i.start, i.end}));
        List<Long> upcomingTriggers = new ArrayList<>();
        for (long t : triggers) {
            if (t > now) upcomingTriggers.add(t);
        }
        // Earliest future boundary becomes the next refresh. Example: with items 09:00–10:00 and
        // 10:10–11:00 and the time 09:30, the candidates are 10:00, 10:10 and 11:00, so the alarm
        // is set for 10:00:05.
        Long next = (Long) ListUtilsKt.minOrNull(upcomingTriggers);
        AlarmManager alm = ctx.getSystemService(AlarmManager.class);
        PendingIntent tick = PendingIntent.getBroadcast(ctx, 1,
                new Intent(ctx, ClassWidget.class).setAction("io.github.sampledev.campus.WIDGET_TICK"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (next != null) {
            // The 5-second margin puts the refresh after the boundary, so an item that just ended
            // fails the end > now filter. RTC alarms do not wake the device, so the refresh can
            // run later than this time.
            if(alm != null) alm.set(AlarmManager.RTC, next + 5000L, tick);
        }
        else if(alm != null) alm.cancel(tick);
    }

    public static final long toTaggedValue(long value) {
        // Millisecond tag: 1500 ms becomes 3001, and the low bit 1 tells it apart from the
        // nanosecond form built in convertDurationUnit.
        return (value << 1) + 1L;
    }

    public static final Object collectSuspending(StateSource receiver, String key, Collector collector) {
        Object result = receiver.collect(key, new Wrapper((byte) 5), collector);
        // A suspension marker is passed straight through; any other completion is reduced to
        // Unit.INSTANCE, discarding collect's own result.
        if (result == CoroutineState.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }

    public static Element getIfKey(Element receiver, Key2 key) {
        // Returns the element itself only when its key equals the requested key, otherwise null.
        return Objects2.areEqual(receiver.getKey(), key) ? receiver : null;
    }

    public static final String hexIdentityHash(Object receiver) {
        // Uses the identity hash, so an overridden hashCode does not affect the text.
        return Integer.toHexString(System.identityHashCode(receiver));
    }

    public static final GraphNode getOrCreateTag(View receiver) {
        // Lazily attaches one GraphNode per view under this tag id, so repeated calls on the same
        // view return the same node.
        GraphNode tag = (GraphNode) receiver.getTag(R.id.touch_efficient_spring_node_tag);
        if (tag == null) {
            tag = new GraphNode();
            receiver.setTag(R.id.touch_efficient_spring_node_tag, tag);
        }
        return tag;
    }

    public static final Bundle requireBundle(Bundle receiver, String key) {
        Bundle bundle = receiver.getBundle(key);
        if (bundle != null) return bundle;
        // A missing or wrongly typed entry is raised as an error naming the key; the null return
        // after it is only reached if raiseInvalid returns.
        IllegalStateUtils.raiseInvalid(PayCodeUtils.concatThree("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    public static String formatTime(long ts) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; it gives 24-hour
        // times such as 14:05 in the widget's zone.
        var sdf = new SimpleDateFormat("HH:mm", Locale.ROOT);
        sdf.setTimeZone(ClassWidget.shanghaiZone);
        return sdf.format(ts);
    }

    public static List<ScheduleItem> loadWidgetItems(Context ctx) {
        JSONArray stored;
        // Unparsable or missing JSON degrades to no items rather than failing the widget update.
        try { stored = new JSONArray(ctx.getSharedPreferences("widget", Context.MODE_PRIVATE).getString("items", "[]")); }
        catch (Throwable t) { stored = new JSONArray(); }
        List<JSONObject> objects = new ArrayList<>();
        IndexRange indices = Backoff.until(0, stored.length());
        IndexIterator iterator = (IndexIterator) indices.iterator();
        while (iterator.hasNext) {
            int index = iterator.nextInt();
            // Non-object array entries are skipped without error.
            JSONObject item = stored.optJSONObject(index);
            if (item != null) {
                objects.add(item);
            }
        }
        List<ScheduleItem> out = new ArrayList<>(ListUtilsKt.sizeOrDefault(objects));
        for(JSONObject o : objects)
            out.add(new ScheduleItem(
                    o.optLong("start"), o.optLong("end"),
                    Objects.requireNonNull(o.optString("name")),
                    Objects.requireNonNull(o.optString("room"))));
        // pushWidgetUpdate takes the first upcoming element as current, so the order set by this
        // comparator decides which item is shown.
        return ListUtilsKt.sortedWith(out, new EventComparator((byte) 8));
    }

    public static Context2 minusKey(Element receiver, Key2 key) {
        // Removing this element's own key leaves the empty context; any other key leaves the
        // element as is.
        return Objects2.areEqual(receiver.getKey(), key) ? Context2Impl.EMPTY : receiver;
    }

    public static void writeProfileTimestamp(PackageInfo info, File filesDir) {
        File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        // Writes the 8-byte lastUpdateTime that installProfile compares on the next run; a failed
        // write is ignored and only causes a reinstall later.
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file))) {
            os.writeLong(info.lastUpdateTime);
        } catch (IOException ignored) {}
    }

    public static Context2 plusElement(Element receiver, Context2 context) {
        // An empty context is replaced by the element itself; otherwise the element is folded into
        // the existing context.
        return context == Context2Impl.EMPTY ? receiver : (Context2) context.fold(new ComposeProvider((byte) 16), receiver);
    }

    public boolean compareAndSetNext(final Node inst, final NodeRef expect, final NodeRef update) {
        // Every compare-and-set here locks on the node and compares by reference (==), so it is
        // atomic only against other code that also locks on the same node.
        synchronized (inst) {
            if (inst.listeners == expect) {
                inst.listeners = update;
                return true;
            }
            return false;
        }
    }

    public boolean compareAndSetValue(final Node inst, final Object expect, final Object update) {
        synchronized (inst) {
            if (inst.value == expect) {
                inst.value = update;
                return true;
            }
            return false;
        }
    }

    public boolean compareAndSetCompleter(final Node inst, final Completer expect, final Completer update) {
        synchronized (inst) {
            if (inst.waiters == expect) {
                inst.waiters = update;
                return true;
            }
            return false;
        }
    }

    public void setNext(final Completer inst, final Completer update) {
        // A plain field write with no lock, unlike the compare-and-set helpers above.
        inst.next = update;
    }

    public void setThread(final Completer inst, final Thread update) {
        // Also a plain write with no lock.
        inst.thread = update;
    }

}
