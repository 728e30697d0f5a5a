/*
 * Picks a platform provider once, during class initialization, from the SDK version, and keeps a
 * shared serializable instance.
 */
package sdk.compat;

import android.os.Build;

import java.io.Serializable;

import platform.ModernProvider;

import sdkinfo.SdkVersionInfo;

public abstract class SdkDependentProvider {

  public static final SerializableHolder defaultInstance = new SerializableHolder();

  // Implementation chosen by SDK version; an unknown version uses the newer one
  public static final PlatformProvider recorderImpl;

  static {
    final Integer sdkInt = SdkVersionInfo.Holder.sdkVersion;

    // UPSIDE_DOWN_CAKE is API 34, so a device on 33 gets LegacyProvider and one on 34 gets
    // ModernProvider.
    if (sdkInt != null && sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) recorderImpl = new LegacyProvider();
    else recorderImpl = new ModernProvider();
  }

  public static final class SerializableHolder extends SdkDependentProvider implements Serializable {}

}
