/*
 * Stand-in for androidx.profileinstaller DeviceProfileWriter: the profile version this SDK wants,
 * the request's state between stages, results reported on its executor, and asset opening.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ProfileRequest {
    public final Executor executor;
    public final ResultCallback callback;
    public final String apkName;
    public final File targetFile;
    public final byte[] desiredVersion;
    public boolean deviceSupportsAot;
    public ProfileEntry[] profile;
    public byte[] transcodedProfile;

    public ProfileRequest(AssetManager assets, Executor executor, ResultCallback callback, String apkName, File targetFile) {
        this.executor = executor;
        this.callback = callback;
        this.apkName = apkName;
        this.targetFile = targetFile;
        this.desiredVersion = versionFor(Build.VERSION.SDK_INT);
    }

    /** Profile format version by SDK level; null below 24, where no profile is installed. */
    private static byte[] versionFor(int sdk) {
        if (sdk >= Build.VERSION_CODES.S) return new byte[] {'0', '1', '5', 0};
        if (sdk >= Build.VERSION_CODES.P) return new byte[] {'0', '1', '0', 0};
        if (sdk == Build.VERSION_CODES.O_MR1) return new byte[] {'0', '0', '9', 0};
        if (sdk == Build.VERSION_CODES.O) return new byte[] {'0', '0', '5', 0};
        if (sdk >= Build.VERSION_CODES.N) return new byte[] {'0', '0', '1', 0};
        return null;
    }

    public void reportResult(int code, Object data) {
        executor.execute(() -> callback.onResult(code, data));
    }

    public FileInputStream openAsset(AssetManager assets, String path) throws IOException {
        return assets.openFd(path).createInputStream();
    }
}
