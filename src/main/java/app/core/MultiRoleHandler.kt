/*
 * One class is reused for many unrelated roles: each constructor sets an integer kind and fills
 * two untyped slots, primary and secondary, and each method casts those slots to the types its
 * role expects. Calling a method on an instance built for another role therefore fails with
 * ClassCastException. The roles include an Android Keystore RSA key pair that unwraps AES keys, a
 * per-camera map of use-case attach state, stream-spec resolution for camera use cases, a share
 * method-call handler, event-stream sinks, platform-view delegation and flow operators. Methods a,
 * c, s, collect, onCancel and toString branch on kind, so kind and the slot contents must agree.
 */
package app.core

import app.core.ch_2
import app.core.e2_2
import app.core.ef
import app.core.gd
import app.core.j1_2
import app.core.pb
import app.core.rb
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.Editable
import android.text.Selection
import android.util.Pair
import android.util.Range
import android.util.Size
import android.util.SparseIntArray
import android.view.KeyEvent
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import com.google.android.gms.common.api.Status
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.embedding.engine.FlutterJNI
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Shared implementation whose behaviour is selected by [kind].
 */
class MultiRoleHandler : y6.i, z2.b_2, y6.o_2, i2.h_2,
    Flow<Any?>, io.flutter.plugin.platform.j_2,
    x6.m_2, g0.c_2, f4.c_2 {
    /**
     * Chooses the branch taken in a, c, s, collect, onCancel and toString; every constructor
     * assigns it once and it cannot change afterwards.
     */
    @JvmField
    val kind: Int

    /**
     * First role slot; its type depends on the constructor, e.g. the key alias String for kind 7,
     * the camera id for kind 8, or the event sink stored by a for most stream roles.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot; e.g. the Context for kind 7, the name-to-d0.q2 map for kind 8, or the
     * buffered sink for kind 6.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Allocates default containers per kind; any kind not listed gets only an empty ArrayList in
     * primary, leaving secondary null (kind 6 uses that list as the buffer that a drains).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The map held in secondary is the shape k expects when it reaches into another
            // instance's secondary.
            11 -> {
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            20 -> {
                // Stores whatever i0.a_2.a.b returns for each of the two camera quirk classes.
                primary = i0.a_2.a.b(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                secondary = i0.a_2.a.b(PreviewGreenTintQuirk::class.java)
            }
            25 -> {
                // Both maps are weak-keyed and wrapped for synchronized access; failPending copies
                // each one while holding that map's monitor.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            29 -> {
                primary = SparseIntArray()
                secondary = k3.d_2.d
            }
            else -> {
                primary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Stores the arguments as given with no checks; the caller's kind decides how they are later
     * cast.
     */
    constructor(primaryParam: Any?, kindParam: Int, secondaryParam: Any?) {
        kind = kindParam
        primary = primaryParam
        secondary = secondaryParam
    }

    /**
     * Differs from the previous overload only by argument order; the Boolean gives it a distinct
     * signature and its value is not read.
     */
    constructor(secondaryParam: Any?, primaryParam: Any?, kindParam: Int, reversed: Boolean) {
        kind = kindParam
        secondary = secondaryParam
        primary = primaryParam
    }

    /**
     * Kind 7 prepares a Keystore key pair for unwrapKey; every other kind builds a client in
     * primary and an AtomicLong starting at -1 in secondary.
     */
    constructor(context: Context, kindParam: Int) {
        kind = kindParam
        when (kindParam) {
            7 -> {
                secondary = context
                // buildKeyAlias casts secondary to Context, so secondary has to be assigned on the
                // line above before this call.
                val alias = buildKeyAlias()
                primary = alias
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The Android keystore takes no stream or password, so load(null) only initialises
                // it.
                keyStore.load(null)
                // A key already present under the alias is reused; generation only happens the
                // first time for each alias.
                if (keyStore.getKey(alias, null) == null) {
                    val locale = Locale.getDefault()
                    try {
                        // Key generation is done under an English locale, then the previous one is restored.
                        applyLocale(Locale.ENGLISH)
                        val startDate = Calendar.getInstance()
                        val endDate = Calendar.getInstance()
                        // The certificate runs from the current moment to 25 calendar years later,
                        // both values fed to createKeySpec.
                        endDate.add(Calendar.YEAR, 25)
                        val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                        generator.initialize(createKeySpec(startDate, endDate))
                        // The provider stores the pair in the keystore under the alias; the
                        // returned pair is not kept because unwrapKey fetches the private key by
                        // alias.
                        generator.generateKeyPair()
                    } finally {
                        // Runs even when generation throws, so the default locale captured before
                        // the try is always put back.
                        applyLocale(locale)
                    }
                }
            }
            else -> {
                secondary = AtomicLong(-1L)
                val options = n3.m_2("mlkit:vision")
                primary = p3.b_2(context, p3.b_2.i, options, l3.e_2.b)
            }
        }
    }

    /**
     * Kind 4: secondary gets a new ch_2 and primary the owner, then b4.qa.b() is called after both
     * slots are set.
     */
    constructor(owner: androidx.lifecycle.u0_2?) {
        kind = 4
        secondary = ch_2()
        primary = owner
        b4.qa.b()
    }

    /**
     * Kind 28 keeps the "name=value" strings that addValue appends and toString prints.
     */
    constructor(primaryParam: Any?) {
        kind = 28
        primary = primaryParam
        secondary = ArrayList<Any?>()
    }

    constructor(name: String?, source: d4.b_2?, extra: k3.g?) {
        kind = 22
        secondary = name
        primary = source
    }

    /**
     * Kind 12 passes this instance to l on a channel built for the named scanner event stream
     * while the constructor is still running; primary stays null until a stores a sink.
     */
    constructor(binaryMessenger: y6.g) {
        kind = 12
        val channel = q4.c_2(binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/event")
        secondary = channel
        channel.l(this)
    }

    constructor(shareClient: e2_2?, shareHandler: f6.c_2) {
        kind = 10
        primary = shareClient
        secondary = shareHandler
    }

    /**
     * Hands this to target.T inside a q5.c_2 before construction finishes, so target can call back
     * into this instance.
     */
    constructor(host: a7.b_2?, target: r3.e_2) {
        kind = 3
        primary = host
        secondary = target
        target.T = q5.c_2(2, this)
    }

    constructor(source: i2.b_2?) {
        kind = 15
        primary = source
        // The nested kind-11 instance carries its own lock and insertion-ordered map, separate
        // from this one's slots.
        secondary = MultiRoleHandler(11)
    }

    /**
     * Kind 8 tracks use-case attach state: primary is the camera id printed in log lines,
     * secondary maps use-case names to d0.q2 records.
     */
    constructor(path: String?) {
        kind = 8
        secondary = LinkedHashMap<Any?, Any?>()
        primary = path
    }

    /**
     * Leaves both slots null; callers must fill them before any role method is used.
     */
    constructor(kindParam: Int, reversed: Boolean) {
        kind = kindParam
    }

    constructor(source: a3.a_2?, extra: s5.a_2?, checker: n1.d_2?) {
        // The checker stored in secondary is what hasGlyph casts to n1.d_2 to reach its Paint.
        kind = 27
        primary = source
        secondary = checker
    }

    constructor(settings: q.j0_2?) {
        // With secondary null, buildCombinedConfig returns null as soon as it needs the
        // combination list, unless secondary is set later.
        kind = 14
        primary = settings
        secondary = null
    }

    fun createRsaCipher(): Cipher {
        // PKCS1 padding with the "AndroidKeyStoreBCWorkaround" provider matches the padding
        // allowed in createKeySpec.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    /**
     * True only when secondary's V holds a FlutterJNI and it reports surface control enabled; a
     * null V gives false.
     */
    override fun D(): Boolean {
        val flutterJNI: FlutterJNI? = (secondary as io.flutter.plugin.platform.k_2).V
        return flutterJNI != null && flutterJNI.IsSurfaceControlEnabled()
    }

    /**
     * Collects the a value of each entry whose e flag is set, in map insertion order; the
     * read-only wrapper covers a new list, so later map changes do not show through.
     */
    fun attachedSessionConfigs(): Collection<Any?> {
        val list = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as d0.q2).e) {
                list.add((entry.value as d0.q2).a)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    /**
     * Same filter as attachedSessionConfigs but collects the b value of each attached entry.
     */
    fun attachedUseCaseConfigs(): Collection<Any?> {
        val list = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as d0.q2).e) {
                list.add((entry.value as d0.q2).b)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    /**
     * Caches the answer in metadata.c: 0 means unchecked, 1 missing, 2 present; e.g. c is 0 and
     * paint has the glyph, so c becomes 2 and later calls return true without measuring again.
     */
    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: n1.l_2): Boolean {
        if (metadata.c == 0) {
            val checker = secondary as n1.d_2
            val item = metadata.b()
            // Reads a short at the table offset when present; the value is not kept.
            val offset = item.a(8)
            if (offset != 0) {
                item.V.getShort(offset + item.S)
            }
            // One StringBuilder is created lazily in n1.d_2.b and reused; setLength(0) removes
            // text left by an earlier call.
            val holder = n1.d_2.b
            if (holder.get() == null) {
                holder.set(StringBuilder())
            }
            val builder = holder.get()
            builder.setLength(0)
            var index = start
            // Copies characters from start up to but not including end; start equal to end yields
            // an empty string to test.
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint: Paint = checker.a
            val text = builder.toString()
            metadata.c = if (paint.hasGlyph(text)) 2 else 1
        }
        return metadata.c == 2
    }

    /**
     * Clears the flag and b on the c0.h_2 state before handing the camera id to secondary's M.
     */
    fun resetCamera(cameraId: String?) {
        val state = primary as c0.h_2
        state.a = false
        state.b = null
        (secondary as q5.c_2).M(cameraId)
    }

    /**
     * Unknown names give false; otherwise the e flag of that name's record decides.
     */
    fun isAttached(combination: String?): Boolean {
        val map: LinkedHashMap<*, *> = secondary as LinkedHashMap<*, *>
        return if (!map.containsKey(combination)) {
            false
        } else (map.get(combination) as d0.q2).e
    }

    /**
     * A b value of 0 marks success and posts a task carrying the typeface; any other value posts a
     * failure task with that code, so the callback always runs through the executor.
     */
    fun dispatchTypefaceResult(result: c1.h_2) {
        val executor = secondary as c1.m_2
        val callback = primary as x6.r_2?
        val reason = result.b
        if (reason == 0) {
            val typeface: Typeface? = result.a
            executor.execute(j1_2(callback, 1, typeface))
            return
        }
        executor.execute(c1.a_2(callback, reason))
    }

    /**
     * Changes the process default locale and the locale on the configuration object obtained from
     * secondary's resources; the context returned by createConfigurationContext is not kept.
     */
    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val context = secondary as Context
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    }

    @Throws(Exception::class)
    fun unwrapKey(wrappedKey: ByteArray?): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = primary as String?
        val key = keyStore.getKey(alias, null) ?: throw Exception("No key found under alias: $alias")
        if (key !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher = createRsaCipher()
        // getDefaultParamSpec returns null, so the cipher runs with the provider's defaults for
        // PKCS1.
        cipher.init(Cipher.UNWRAP_MODE, key, getDefaultParamSpec())
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }

    /**
     * Only replaces records for names already in the map; an unknown name is ignored, so attach
     * must come from elsewhere.
     */
    fun updateUseCase(
        name: String?,
        sessionConfig: d0.d2_2?,
        useCaseConfig: d0.t2_2?,
        streamSpec: d0.k_2?,
        captureTypes: List<*>?
    ) {
        @Suppress("UNCHECKED_CAST")
        val map = secondary as LinkedHashMap<Any?, Any?>
        if (!map.containsKey(name)) {
            return
        }
        val updated = d0.q2(sessionConfig, useCaseConfig, streamSpec, captureTypes)
        val previous = map.get(name) as d0.q2
        // Copying e and f keeps the attached and active flags when only the configuration changes.
        updated.e = previous.e
        updated.f = previous.f
        map.put(name, updated)
    }

    /**
     * Values in both maps are Boolean flags; without forceAll only entries whose flag is true are
     * handled.
     */
    fun failPending(forceAll: Boolean, status: Status?) {
        // Each map is copied while its own monitor is held, and the loops below walk the copies
        // without locks.
        val pendingResults = synchronized(primary as Map<*, *>) {
            HashMap<Any?, Any?>(primary as Map<*, *>)
        }
        val pendingTasks = synchronized(secondary as Map<*, *>) {
            HashMap<Any?, Any?>(secondary as Map<*, *>)
        }
        // The first qualifying pending result calls g5.h_2.d() and returns, skipping the tasks
        // loop; e.g. forceAll false with results {r:false} and tasks {t:true} skips r and fails t
        // with l3.d_2(status).
        for (entry in pendingResults.entries) {
            if (!forceAll && !(entry.value as Boolean)) {
                continue
            }
            entry.key!!
            g5.h_2.d()
            return
        }
        for (entry in pendingTasks.entries) {
            if (!forceAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as f4.g).a(l3.d_2(status))
        }
    }

    /**
     * Kind 6 flushes buffered scan results to the new sink in order, clears the buffer, then keeps
     * the sink in secondary; other kinds keep the sink in primary.
     */
    override fun a(eventSink: y6.h_2?) {
        when (kind) {
            6 -> {
                val list: ArrayList<*> = primary as ArrayList<*>
                val size = list.size
                var index = 0
                while (index < size) {
                    val scanResult = list[index]
                    index++
                    eventSink!!.b(scanResult as Map<*, *>?)
                }
                list.clear()
                secondary = eventSink
            }

            else -> {
                primary = eventSink
            }
        }
    }

    /**
     * Sets the i0 flag on the l_2 reached through primary's m0.T.
     */
    override fun b(followsSystemTheme: Boolean) {
        ((primary as io.flutter.plugin.platform.l_2).m0.T as io.flutter.plugin.platform.l_2).i0 = followsSystemTheme
    }

    /**
     * If the node's AtomicBoolean (e for kind 21, g otherwise) is set the image is closed at once;
     * otherwise the node gets a processing task plus an action tied to the same image.
     */
    override fun c(result: Any?) {
        when (kind) {
            21 -> {
                val imageProxyWrapper = result as l0.m_2
                val owner = secondary as androidx.lifecycle.u0_2
                val node = owner.T as l0.d_2
                if (node.e.get()) {
                    imageProxyWrapper.close()
                } else {
                    val task = b6.b_2(node, 16, imageProxyWrapper)
                    Objects.requireNonNull(imageProxyWrapper)
                    node.b(task, androidx.lifecycle.e0_2(12, imageProxyWrapper))
                }
            }
            else -> {
                val imageProxyWrapper = result as l0.m_2
                val node = (secondary as e2_2).S as m0.e_2
                if (node.g.get()) {
                    imageProxyWrapper.close()
                } else {
                    val task = b6.b_2(node, 20, imageProxyWrapper)
                    Objects.requireNonNull(imageProxyWrapper)
                    node.b(task, androidx.lifecycle.e0_2(12, imageProxyWrapper))
                }
            }
        }
    }

    /**
     * Installs the same bridge on both delegates so they share it.
     */
    override fun d(bridge: io.flutter.view.k_2?) {
        (primary as io.flutter.plugin.platform.l_2).Z.a = bridge
        (secondary as io.flutter.plugin.platform.k_2).X.a = bridge
    }

    override fun e(request: p2.e_2?): Long {
        (primary as io.flutter.plugin.platform.l_2).m0.e(request)
        throw NullPointerException()
    }

    /**
     * Like g, h, i, m, n, t and u, this first calls i on secondary with the view id, then forwards
     * to primary.
     */
    override fun f(
        viewId: Int,
        dx: Double,
        dy: Double,
    ) {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        (primary as io.flutter.plugin.platform.l_2).m0.f(viewId, dx, dy)
    }

    override fun g(viewId: Int, value: Int) {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        (primary as io.flutter.plugin.platform.l_2).m0.g(viewId, value)
    }

    /**
     * Builds a new e3.f_2 on each call and asks the primary provider for the current config each
     * time.
     */
    override fun get(): Any? {
        val networkClient = r5.b_2(4)
        val networkReceiver = p5.a_2(4)
        val configProvider = (primary as h7.a_2).get()
        val provider = secondary as h7.a_2?
        val config = configProvider as e3.h_2?
        val defaults = e3.a_2.f
        return e3.f_2(networkClient, networkReceiver, defaults, config, provider)
    }

    /**
     * Posting to the main looper lets callers on any thread hand over the map; the b6.b_2 task
     * with code 9 carries this and the map.
     */
    fun postToMainThread(map: Map<*, *>?) {
        Handler(Looper.getMainLooper()).post(b6.b_2(this, 9, map))
    }

    override fun h(viewId: Int): Boolean {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        return (primary as io.flutter.plugin.platform.l_2).h(viewId)
    }

    override fun i(viewId: Int) {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        (primary as io.flutter.plugin.platform.l_2).i(viewId)
    }

    /**
     * Calls primary's j before secondary's j.
     */
    override fun j() {
        (primary as io.flutter.plugin.platform.l_2).j()
        (secondary as io.flutter.plugin.platform.k_2).j()
    }

    /**
     * Removes primary as a listener from the map stored in the secondary instance's own secondary
     * slot.
     */
    override fun k(task: f4.k_2?) {
        val registry = secondary as MultiRoleHandler
        @Suppress("UNCHECKED_CAST")
        val listeners = registry.secondary as MutableMap<Any?, Any?>
        listeners.remove(primary as f4.g?)
    }

    override fun l(request: p2.e_2?) {
        (primary as io.flutter.plugin.platform.l_2).m0.l(request)
        throw NullPointerException()
    }

    override fun m(request: x6.l_2, callback: o6.l_2?) {
        (secondary as io.flutter.plugin.platform.k_2).i(request.a)
        (primary as io.flutter.plugin.platform.l_2).m0.m(request, callback)
    }

    override fun n(viewId: Int) {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        (primary as io.flutter.plugin.platform.l_2).m0.n(viewId)
    }

    fun addValue(value: Any?, name: String?) {
        // Plain concatenation turns null into "null"; e.g. addValue(3, "w") stores "w=3".
        val entry = name + "=" + value
        @Suppress("UNCHECKED_CAST")
        (secondary as ArrayList<Any?>).add(entry)
    }

    override fun t(viewId: Int) {
        (secondary as io.flutter.plugin.platform.k_2).i(viewId)
        (primary as io.flutter.plugin.platform.l_2).m0.t(viewId)
    }

    override fun u(touch: x6.k_2) {
        (secondary as io.flutter.plugin.platform.k_2).i(touch.a)
        (primary as io.flutter.plugin.platform.l_2).m0.u(touch)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            16 -> {
                // Runs the start action through a safe collector before collecting the upstream flow.
                val safeCollector = i8.h_2(collector, coroutineContext)
                try {
                    (primary as j1.n).f(safeCollector)
                } finally {
                    safeCollector.l()
                }
                @Suppress("UNCHECKED_CAST")
                (secondary as Flow<Any?>).collect(collector)
            }
            17 -> {
                // Kind 17 wraps the collector with a fresh v7.l_2 and the e7.h_2 in secondary,
                // then collects the upstream in primary.
                val ref = v7.l_2()
                (primary as MultiRoleHandler).collect(e7.p_2(ref, collector, secondary as e7.h_2))
            }
            else -> {
                val upstream = primary as MultiRoleHandler
                // Every other kind wraps the collector in e7.l_2 with the j1.o_2 from secondary
                // and collects primary through it.
                val whileCollector = e7.l_2(secondary as j1.o_2, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (abort: i8.a_2) {
                    // Only an abort raised by this collector ends collection quietly.
                    if (abort.S !== whileCollector) {
                        throw abort
                    }
                    // Rethrows if the coroutine was cancelled, so a quiet abort cannot hide
                    // cancellation.
                    coroutineContext.ensureActive()
                }
            }
        }
    }

    /**
     * Target 2 with a CancellationException gets the short log line; any other failure is logged
     * with the throwable and the target name from gd.a.
     */
    override fun s(th: Throwable?) {
        when (kind) {
            21 -> {
                val target = (primary as l0.l_2).f
                if (target == 2 && th is CancellationException) {
                    ef.a("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    ef.j("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + gd.a(target), th)
                }
            }
            else -> {
                val target = (primary as l0.l_2).f
                if (target == 2 && th is CancellationException) {
                    ef.a("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    ef.j("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + gd.a(target), th)
                }
            }
        }
    }

    /**
     * Only records both active (f) and attached (e) contribute, each session config added through
     * a, and their names are logged with the camera id from primary.
     */
    fun collectAttachedUseCaseState(): d0.c2_2 {
        val sessionConfigs = d0.c2_2()
        val names = ArrayList<String?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            val info = entry.value as d0.q2
            if (info.f && info.e) {
                sessionConfigs.a(info.a)
                names.add(entry.key as String?)
            }
        }
        ef.a("UseCaseAttachState", "Active and attached use case: $names for camera: ${primary as String?}")
        return sessionConfigs
    }

    /**
     * Takes every attached record whatever its f flag, so it can include more entries than
     * collectAttachedUseCaseState.
     */
    fun collectAllUseCases(): d0.c2_2 {
        val sessionConfigs = d0.c2_2()
        val names = ArrayList<String?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            val info = entry.value as d0.q2
            if (info.e) {
                sessionConfigs.a(info.a)
                names.add(entry.key as String?)
            }
        }
        ef.a("UseCaseAttachState", "All use case: $names for camera: ${primary as String?}")
        return sessionConfigs
    }

    fun createKeySpec(startDate: Calendar, endDate: Calendar): KeyGenParameterSpec {
        // The alias must be set, since alias!! throws on null.
        val alias = primary as String?
        return KeyGenParameterSpec.Builder(alias!!, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(startDate.time)
            .setCertificateNotAfter(endDate.time)
            .build()
    }

    fun getDefaultParamSpec(): AlgorithmParameterSpec? {return null}

    /**
     * Each app package gets its own alias; e.g. package a.b gives
     * "a.b.FlutterSecureStoragePluginKey".
     */
    fun buildKeyAlias(): String {
        return (secondary as Context).packageName + ".FlutterSecureStoragePluginKey"
    }

    /**
     * Clears the slot a filled: secondary for kind 6, primary for the rest.
     */
    override fun onCancel() {
        when (kind) {
            6 -> secondary = null
            else -> primary = null
        }
    }

    /**
     * Non-map arguments end with o6.l_2.h and a return, without touching result.
     */
    override fun onMethodCall(call: y6.n, result: y6.p_2) {
        val shareClient = primary as e2_2?
        val shareHandler = secondary as f6.c_2?
        if (call.b !is Map<*, *>) {
            o6.l_2.h("Map arguments expected")
            return
        }
        // True means no share is in flight: it is cleared; otherwise the previous pending result S
        // gets c with the unavailable code; either way the static string is reset.
        val isReady: AtomicBoolean = shareHandler!!.T
        if (isReady.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = ""
        }
        else {
            shareHandler.S?.c("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.a = ""
        }
        isReady.set(false)
        // The new result is parked in S, so its answer is given later rather than here; an unknown
        // method name answers through a().
        shareHandler.S = result as b6.d_2
        try {
            when (call.a) {
                "share" -> shareClient!!.g(call.a("text")!! as String, call.a("subject") as String?)
                "shareUri" -> shareClient!!.g(call.a("uri")!! as String, null)
                "shareFiles" -> shareClient!!.h(
                    call.a("paths")!! as List<*>,
                    call.a("mimeTypes") as List<*>?, call.a("text") as String?, call.a("subject") as String?
                )
                else -> (result as b6.d_2).a()
            }
        } catch (error: Throwable) {
            // Restores readiness and drops the parked result before reporting the error, so the
            // next call is not treated as overlapping.
            isReady.set(true)
            shareHandler.S = null
            (result as b6.d_2).b("Share failed", error.message, error)
        }
    }

    override fun p(request: p2.e_2) {
        // The view type is looked up in the registry reached through secondary's f0.T; an
        // unregistered type throws IllegalStateException and a registered one throws
        // ClassCastException.
        val registry = ((secondary as io.flutter.plugin.platform.k_2).f0.T as io.flutter.plugin.platform.k_2).S
        val viewType = request.b as String?
        if (registry.a.get(viewType) == null) {
            throw IllegalStateException("Trying to create a platform view of unregistered type: " + viewType)
        } else {
            throw ClassCastException()
        }
    }

    override fun toString(): String {
        // Kind 28 prints the simple class name of primary and its entries, e.g. "Foo{a=1, b=2}";
        // primary must not be null.
        if (kind != 28) return super.toString()
        val builder = StringBuilder(100)
        builder.append(primary!!.javaClass.simpleName)
        builder.append('{')
        val values = secondary as ArrayList<*>
        val size = values.size
        for (i in 0 until size) {
            builder.append(values[i] as String?)
            if (i < size - 1) {
                builder.append(", ")
            }
        }
        builder.append('}')
        return builder.toString()
    }

    // Resolves stream specs for the new use cases together with the already attached ones.
    fun buildCombinedConfig(
        cameraMode: Int,
        cameraInfo: d0.b0_2,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraConfig: d0.v_2,
        targetFrameRate: Range<*>,
        highSpeedRecord: Boolean
    ): h0.j_2? {
        // The first loop rebuilds a surface config for each attached use case from its current
        // stream spec; any missing piece returns null at once.
        val surfaceConfigs = ArrayList<Any?>()
        val cameraId: String = cameraInfo.c()
        val attachedToSpec = LinkedHashMap<Any?, Any?>()
        val configToAttached = LinkedHashMap<Any?, Any?>()
        val attachedCount = attachedUseCases.size
        var attachedIndex = 0
        while (attachedIndex < attachedCount) {
            val useCase = attachedUseCases[attachedIndex] as x.s1_2
            attachedIndex++
            val streamSpec = useCase.h
            if (streamSpec != null) {
                val combinations = secondary as q.g0_2?
                if (combinations != null) {
                    val format = useCase.g_2.r()
                    val attachedSpec = useCase.h
                    val resolution: Size? = if (attachedSpec != null) attachedSpec.a else null
                    if (resolution != null) {
                        val dynamicRange = useCase.g_2.j()
                        // rb.a checks that the camera id has a combination entry, with the message
                        // shown.
                        val combination = combinations.b.get(cameraId) as q.j1_2?
                        rb.a("No such camera id in supported combination list: " + cameraId, combination != null)
                        val lookup = combination!!.l(format)
                        val tableType = d0.j2_2.CAPTURE_SESSION_TABLES
                        val surfaceConfig = pb.b(format, resolution, lookup, cameraMode, tableType, dynamicRange)
                        val inputFormat = useCase.g_2.r()
                        val currentSpec = useCase.h
                        val currentResolution: Size = (if (currentSpec != null) currentSpec.a else null)!!
                        val specRange = streamSpec.c
                        val captureTypes = p0.e_2.G(useCase)
                        val implementationOptions = streamSpec.f
                        val frameRateSetting = useCase.g_2.g(d0.t2_2.x, 0) as Int
                        val currentConfig = useCase.g_2
                        val defaultFrameRate = d0.k_2.h
                        // Defaults to d0.k_2.h when the use-case config has no frame-rate option.
                        val frameRate = currentConfig.g(d0.t2_2.y, defaultFrameRate) as Range<*>?
                        if (frameRate != null) {
                            val strict = useCase.g_2.g(d0.t2_2.z, java.lang.Boolean.FALSE) as Boolean?
                            val strictValue: Boolean = Objects.requireNonNull(strict)!!
                            val attachedConfig = d0.e_2(
                                surfaceConfig, inputFormat, currentResolution, specRange, captureTypes,
                                implementationOptions, frameRateSetting, frameRate, strictValue
                            )
                            surfaceConfigs.add(attachedConfig)
                            // configToAttached maps results back to use cases, and attachedToSpec
                            // keeps current specs as the base of the final map.
                            configToAttached.put(attachedConfig, useCase)
                            attachedToSpec.put(useCase, streamSpec)
                            continue
                        }
                        o6.l_2.h("Required value was null.")
                        return null
                    }
                    o6.l_2.h("Attached surface resolution cannot be null for already attached use cases.")
                    return null
                }
                a2.a_2.v("Required value was null.")
                return null
            }
            o6.l_2.h("Attached stream spec cannot be null for already attached use cases.")
            return null
        }
        val pair = Pair<Any?, Any?>(attachedToSpec, configToAttached)
        val configToUseCaseMap = pair.second!! as Map<*, *>
        // Resolves each new use case through h0.g.v using the camera config option, the settings
        // in primary and the target frame rate.
        val resolutions = h0.g.v(
            newUseCases,
            cameraConfig.g(d0.v_2.a, d0.w2_2.a) as d0.w2_2?,
            primary as q.j0_2?,
            targetFrameRate
        )
        val cameraIdForNew: String = cameraInfo.c()
        val suggestedSpecs = LinkedHashMap<Any?, Any?>()
        val maxFrameRate: Int
        if (!newUseCases.isEmpty()) {
            val configToNewUseCase = LinkedHashMap<Any?, Any?>()
            val configToSurfaceSizes = LinkedHashMap<Any?, Any?>()
            var sensorRect: Rect? = null
            // A NullPointerException here is swallowed, leaving sensorRect and maxSize null for
            // the size resolver.
            try {
                sensorRect = cameraInfo.k()
            } catch (e: NullPointerException) {
            }
            val maxSize = if (sensorRect != null) e0.h_2.f(sensorRect) else null
            val sizeResolver = androidx.lifecycle.u0_2(cameraInfo, maxSize)
            val newCount = newUseCases.size
            var newIndex = 0
            var hasType2Config = false
            while (newIndex < newCount) {
                val useCase = newUseCases[newIndex] as x.s1_2
                newIndex++
                val resolved = resolutions.get(useCase)
                if (resolved == null) {
                    o6.l_2.h("Required value was null.")
                    return null
                }
                val configPair = resolved as h0.f_2
                val useCaseConfig: d0.t2_2 = useCase.m(cameraInfo, configPair.a, configPair.b)
                configToNewUseCase.put(useCaseConfig, useCase)
                configToSurfaceSizes.put(useCaseConfig, sizeResolver.O(useCaseConfig))
                // Marks whether any new config reports type 2; that flag is passed to j.
                if (useCaseConfig.u() == 2) {
                    hasType2Config = true
                }
            }
            val combinations = secondary as q.g0_2?
            if (combinations == null) {
                a2.a_2.v("Required value was null.")
                return null
            }
            val attachedConfigs = ArrayList<Any?>(configToUseCaseMap.keys)
            val scanCount = newUseCases.size
            var scanIndex = 0
            var hasMatchingUseCase: Boolean
            // Stops at the first new use case for which h0.g.z is true; none gives false.
            while (true) {
                if (scanIndex >= scanCount) {
                    hasMatchingUseCase = false
                    break
                }
                val useCase = newUseCases[scanIndex]
                scanIndex++
                if (h0.g.z(useCase as x.s1_2)) {
                    hasMatchingUseCase = true
                    break
                }
            }
            // Requires at least one new config, which holds because newUseCases is non-empty here.
            rb.a("No new use cases to be bound.", !configToSurfaceSizes.isEmpty())
            val combination = combinations.b.get(cameraIdForNew) as q.j1_2?
            rb.a("No such camera id in supported combination list: " + cameraIdForNew, combination != null)
            // j returns specs for new configs in a, specs for attached configs in b, and a maximum
            // frame rate in c.
            val result: d0.n2 = combination!!.j(
                cameraMode, attachedConfigs, configToSurfaceSizes, hasType2Config, hasMatchingUseCase, highSpeedRecord
            )
            val newSpecs = result.a
            val attachedSpecs = result.b
            maxFrameRate = result.c
            for (entry in configToNewUseCase.entries) {
                val useCase = entry.value
                val spec = newSpecs.get(entry.key)
                if (spec != null) {
                    suggestedSpecs.put(useCase, spec)
                    continue
                }
                o6.l_2.h("Required value was null.")
                return null
            }
            for (entry in attachedSpecs.entries) {
                // Attached specs whose config is not in configToUseCaseMap are skipped.
                if (configToUseCaseMap.containsKey(entry.key)) {
                    val useCase = configToUseCaseMap.get(entry.key)
                    if (useCase != null) {
                        suggestedSpecs.put(useCase, entry.value)
                        continue
                    }
                    o6.l_2.h("Required value was null.")
                    return null
                }
            }
        } else {
            // With no new use cases, only attached specs are returned and maxFrameRate is
            // Int.MAX_VALUE.
            maxFrameRate = Int.MAX_VALUE
        }
        val attachedSpecMap = pair.first!! as Map<*, *>
        val combined = LinkedHashMap<Any?, Any?>(attachedSpecMap)
        // putAll replaces earlier values, so a new suggestion overrides the current spec of the
        // same use case.
        combined.putAll(suggestedSpecs)
        return h0.j_2(combined, maxFrameRate)
    }

    companion object {
        @JvmField
        var sharedState: a7.a_2? = null

        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, n1.s_2::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Forward delete matches a span starting at the cursor, backspace one
                            // ending there, and a cursor strictly inside matches either way.
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
