/*
 * Each static method here forwards its arguments unchanged to one platform constructor, public
 * field or instance method and returns the result, if any. The methods share no state and need no
 * call order.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.media.metrics.PlaybackMetrics;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.Map;

/**
 * Static wrappers around platform API constructors, fields and methods.
 */
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle m() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * The first argument becomes the pattern's encrypt-block count and the second its skip-block
     * count, the order the platform constructor takes them.
     */
    public static MediaCodec.CryptoInfo.Pattern m(int blockSkip, int encryptBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(blockSkip, encryptBlocks);
    }

    public static PlaybackMetrics.Builder m_2() {
        return new PlaybackMetrics.Builder();
    }

    public static MediaSessionManager.RemoteUserInfo m(
            String packageName, int pid, int uid) {
        // Arguments pass through in the same order: package name, then process id, then user id.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static DelegateLastClassLoader m(
            String dexPath, ClassLoader parent) {
        // This loader looks up classes in dexPath before asking the parent.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void m_3() {
    }

    public static void m(
            WindowManager.LayoutParams lp, int mode) {
        // Only the given params object changes; a window sees the mode once these params are
        // applied to it.
        lp.layoutInDisplayCutoutMode = mode;
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // The array reference itself is stored, so later edits to the caller's array show through.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(
            SystemForegroundService service, int notificationId, Notification notification,
            int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }

    public static void m$1() {
    }
}
