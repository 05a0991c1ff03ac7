/*
 * Opens the system screen with the application details for this app, then finishes the hosting
 * activity if one is attached.
 */
package de.dm.meindm.android.reactnative.scanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAppSettingsFunction implements Function0 {
    public final NoCameraPermissionHintScreenFragment fragment;

    public OpenAppSettingsFunction(NoCameraPermissionHintScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        NoCameraPermissionHintScreenFragment fragment = this.fragment;
        // The URI takes the form package: plus the app's package name, for example
        // package:com.example.app.
        StringBuilder sb = new StringBuilder("package:");
        // requireActivity throws IllegalStateException when the fragment has no activity.
        sb.append((Object) fragment.requireActivity().getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(sb.toString()));
        intent.setFlags(268435456);
        fragment.startActivity(intent);
        Activity activity = fragment.getActivity();
        // getActivity can be null here, so finishing is skipped in that case.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
