/*
 * Shows a permission explanation and a button that requests storage write access through the
 * TedPermission library. Views are found through a per-fragment cache, which is cleared when the
 * view is destroyed or when onPauseHook runs. Pressing the button creates a
 * PermissionResultListener for this fragment. Below API 23 that listener is told of the grant at
 * once. From API 23 on, the listener is pushed onto TedPermissionActivity's static stack, the
 * activity is started with the request details as extras, and each permission is marked as already
 * requested. onCreateView stores the host activity, which PermissionResultListener reads on a
 * grant.
 */
package app.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ViewIds;
import app.ui.base.BaseFragment;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.util.ObjectUtils;

import java.util.ArrayDeque;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionFragment extends BaseFragment {
    /**
     * Set in onCreateView and null until then; PermissionResultListener ignores a grant while it
     * is null.
     */
    public ActivityPermission activity;
    /**
     * Maps boxed view ids to the views found for them.
     */
    public HashMap viewCache;
    /**
     * Replaced by a new listener on every button press.
     */
    public PermissionListener permissionListener;

    /**
     * Creates the cache on first use. A cached null is never returned from the cache, so a missing
     * id is searched again each time. With getView() null it returns null and caches nothing.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    /**
     * Clearing makes later lookups search getView() again instead of returning views from an earlier
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.viewCache == null) {
            return;
        }
        this.viewCache.clear();
    }

    /**
     * Same clearing as onDestroyView, without calling super.
     */
    @Override
    public void onPauseHook() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
    @Override
    public void initViews() {
        // Fails at once if tv_content is not found in the current view.
        TextView textView = (TextView) this.findCachedViewById(ViewIds.tv_content);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_content");
        textView.setText(getString(com.cydelin.musicplayer.mp3player.R.string.txt_per_1));

        ((Button) this.findCachedViewById(ViewIds.btn_checkPermision)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A fresh listener is bound to this fragment on each click, so a grant can reach
                // the fragment's activity.
                permissionListener = new PermissionResultListener(PermissionFragment.this);
                TedPermission.Builder builder = TedPermission.with(getContext());
                builder.listener = permissionListener;
                builder.denyMessage = getString(com.cydelin.musicplayer.mp3player.R.string.need_permission);
                builder.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                // The listener and one permission are assigned just above, so neither check throws
                // here.
                if (builder.listener == null) {
                    throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
                } else if (ObjectUtils.isEmpty(builder.permissions)) {
                    throw new IllegalArgumentException("You must setPermissions() on TedPermission");
                } else if (Build.VERSION.SDK_INT < 23) {
                    builder.listener.onPermissionGranted();
                } else {
                    Intent intent = new Intent(builder.context, TedPermissionActivity.class);
                    intent.putExtra("permissions", builder.permissions);
                    // Only the deny message is passed as dialog text; the rationale title and
                    // message, the deny title and the settings button text are all null.
                    intent.putExtra("rationale_title", (CharSequence) null);
                    intent.putExtra("rationale_message", (CharSequence) null);
                    intent.putExtra("deny_title", (CharSequence) null);
                    intent.putExtra("deny_message", builder.denyMessage);
                    intent.putExtra("package_name", builder.context.getPackageName());
                    intent.putExtra("setting_button", builder.hasSettingBtn);
                    intent.putExtra("denied_dialog_close_text", builder.deniedCloseButtonText);
                    intent.putExtra("rationale_confirm_text", builder.rationaleConfirmText);
                    intent.putExtra("setting_button_text", (CharSequence) null);
                    intent.putExtra("screen_orientation", builder.requestedOrientation);
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context, and
                    // NO_HISTORY keeps the permission activity off the back stack once the user
                    // leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Context context = builder.context;
                    PermissionListener listener = builder.listener;
                    // The static stack is created on first use, and the listener is pushed before
                    // startActivity, so it is already on the stack when the activity starts.
                    if (TedPermissionActivity.permissionListenerStack == null) {
                        TedPermissionActivity.permissionListenerStack = new ArrayDeque<>();
                    }
                    TedPermissionActivity.permissionListenerStack.push(listener);
                    context.startActivity(intent);
                    Context context2 = builder.context;
                    // Each requested permission gets IS_FIRST_REQUEST_ set to false in
                    // PREFS_NAME_PERMISSION right after the start call, whatever the user later
                    // answers.
                    for (String str : builder.permissions) {
                        context2.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_REQUEST_"+str, false).apply();
                    }
                }
            }
        });
    }

    /**
     * Inflates the permission layout and keeps the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(com.cydelin.musicplayer.mp3player.R.layout.frag_permission1, container, false);
        this.activity = (ActivityPermission) this.getActivity();
        return inflate;
    }
}
