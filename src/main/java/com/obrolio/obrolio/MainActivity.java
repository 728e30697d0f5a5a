/*
 * Hosts the Flutter engine and opens three platform channels on its binary messenger, each with a
 * handler that is given this activity. It also offers three helpers. One opens a vendor auto-start
 * settings screen, falling back to the app's details page. One hands a downloaded APK to the
 * system installer after checking its package name. One builds the PendingIntent that opens
 * AlarmActivity.
 */
package com.obrolio.obrolio;

import handlers.AlarmChannelHandler;
import handlers.HapticsChannelHandler;
import handlers.UpdateChannelHandler;

import channel.PlatformChannel;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.util.Objects;

import host.EngineHostActivity;

public final class MainActivity extends EngineHostActivity {
    /**
     * Channel names must match the strings used on the Dart side exactly, or calls find no
     * handler.
     */
    public final String hapticsChannel = "obrolio/haptics";
    public final String updateChannel = "obrolio/update";
    public final String alarmChannel = "obrolio/alarm";

    @Override
    public final void configureEngine(FlutterEngine flutterEngine) {
        super.configureEngine(flutterEngine);

        new PlatformChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), alarmChannel)
            .setHandler(new AlarmChannelHandler(10, this));
        new PlatformChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), updateChannel)
            .setHandler(new UpdateChannelHandler(7, this));
        new PlatformChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), hapticsChannel)
            .setHandler(new HapticsChannelHandler(8, this));
    }

    // 依次尝试华为的自启动管理页面，都打不开时退回到应用详情设置页。
    public final void openAutoStartSettings() {
        String[] candidates = {
            "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity",
            "com.huawei.systemmanager/.startupmgr.ui.StartupAppControlActivity",
            "com.huawei.systemmanager/.optimize.process.ProtectActivity",
            "com.huawei.systemmanager/.permission.ui.SinglePermissionsActivity",
        };
        // The first component that launches without throwing ends the method. unflattenFromString
        // expands the leading "." with the package name.
        for (String component : candidates) {
            try {
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString(component));
                startActivity(intent);
                return;
            } catch (Exception ignore) {}
        }
        // Reached only when every candidate throws; this launch is outside any try, so its failure
        // reaches the caller.
        Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        fallback.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(fallback);
    }

    // 校验安装包的包名与本应用一致后，通过 FileProvider 调起系统安装界面。
    public final void installApk(File apkFile) {
        // Each failed check throws with a message for the caller, and nothing is launched.
        if (!apkFile.exists()) {
            throw new IllegalArgumentException("APK 文件不存在");
        }
        // getPackageArchiveInfo returns null when the archive cannot be parsed.
        PackageInfo info = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (info == null) {
            throw new IllegalStateException("安装包解析不了，可能没下完或已损坏");
        }
        if (!Objects.equals(info.packageName, getPackageName())) {
            throw new IllegalArgumentException("这个安装包不是小知（包名：" + info.packageName + "）");
        }
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is added to the launch
        // intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static final int DEFAULT_INT = 0;

    public final PendingIntent createAlarmIntent() {
        Intent alarmIntent = new Intent(this, AlarmActivity.class);
        alarmIntent.setAction("com.obrolio.obrolio.ALARM_PAGE");
        alarmIntent.setData(Uri.parse("obrolio://evening-reminder"));
        // CLEAR_TOP makes the launch reuse an AlarmActivity already in the task, and
        // NO_USER_ACTION keeps the launch from counting as user-driven.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Request code 9001 with UPDATE_CURRENT updates a matching existing PendingIntent.
        // IMMUTABLE gives the mutability flag that Android 12 and later require.
        return PendingIntent.getActivity(
            this,
            9001,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }
}
