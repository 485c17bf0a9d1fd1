/*
 * Wraps the layout foxmain_activity_test_live_enter, whose root is a ScrollView, and exposes typed
 * references to its fourteen child views. inflate creates the view tree and passes its root to
 * bind. bind looks up each child by ID in a fixed order and fails on the first one that is absent.
 * Only bind calls the private constructor, so every instance holds all fourteen views non-null,
 * and it never reassigns them.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainActivityTestLiveEnterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers see it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final EditText etAppId;

  @NonNull
  public final EditText etLiveId;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final EditText etRoomId;

  @NonNull
  public final EditText etSdkHost;

  @NonNull
  public final EditText etSecret;

  @NonNull
  public final EditText etSubGroupId;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final EditText etVersion;

  @NonNull
  public final EditText etWhiteBoardHost;

  @NonNull
  public final ImageView ivLiveClear;

  @NonNull
  public final ImageView ivUserRefresh;

  @NonNull
  public final TextView tvEnvironment;

  /**
   * Only reachable from bind, which passes views it has already checked for null; parameters are
   * positional, so reordering them here needs the same change in bind's return statement.
   */
  private FoxmainActivityTestLiveEnterBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnStart, @NonNull EditText etAppId, @NonNull EditText etLiveId,
      @NonNull EditText etNickName, @NonNull EditText etRoomId, @NonNull EditText etSdkHost,
      @NonNull EditText etSecret, @NonNull EditText etSubGroupId, @NonNull EditText etUserId,
      @NonNull EditText etVersion, @NonNull EditText etWhiteBoardHost,
      @NonNull ImageView ivLiveClear, @NonNull ImageView ivUserRefresh,
      @NonNull TextView tvEnvironment) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.etAppId = etAppId;
    this.etLiveId = etLiveId;
    this.etNickName = etNickName;
    this.etRoomId = etRoomId;
    this.etSdkHost = etSdkHost;
    this.etSecret = etSecret;
    this.etSubGroupId = etSubGroupId;
    this.etUserId = etUserId;
    this.etVersion = etVersion;
    this.etWhiteBoardHost = etWhiteBoardHost;
    this.ivLiveClear = ivLiveClear;
    this.ivUserRefresh = ivUserRefresh;
    this.tvEnvironment = tvEnvironment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivityTestLiveEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityTestLiveEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true LayoutInflater would return the parent instead
    // of the layout root, and bind would search the wrong view; the parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.foxmain_activity_test_live_enter, parent, false);
    // Attaching by hand keeps the returned view the layout root; attachToParent true needs a
    // non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityTestLiveEnterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the return and falling
    // through to the exception below. Lookups run in a fixed order, so only the first missing ID
    // is reported: if btn_start resolves but et_app_id does not, the message names et_app_id even
    // when later views are missing too.
    missingId: {
      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.et_app_id;
      EditText etAppId = ViewBindings.findChildViewById(rootView, id);
      if (etAppId == null) {
        break missingId;
      }

      id = R.id.et_live_id;
      EditText etLiveId = ViewBindings.findChildViewById(rootView, id);
      if (etLiveId == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.et_room_id;
      EditText etRoomId = ViewBindings.findChildViewById(rootView, id);
      if (etRoomId == null) {
        break missingId;
      }

      id = R.id.et_sdk_host;
      EditText etSdkHost = ViewBindings.findChildViewById(rootView, id);
      if (etSdkHost == null) {
        break missingId;
      }

      id = R.id.et_secret;
      EditText etSecret = ViewBindings.findChildViewById(rootView, id);
      if (etSecret == null) {
        break missingId;
      }

      id = R.id.et_subGroup_id;
      EditText etSubGroupId = ViewBindings.findChildViewById(rootView, id);
      if (etSubGroupId == null) {
        break missingId;
      }

      id = R.id.et_user_id;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.etVersion;
      EditText etVersion = ViewBindings.findChildViewById(rootView, id);
      if (etVersion == null) {
        break missingId;
      }

      id = R.id.et_white_board_host;
      EditText etWhiteBoardHost = ViewBindings.findChildViewById(rootView, id);
      if (etWhiteBoardHost == null) {
        break missingId;
      }

      id = R.id.iv_live_clear;
      ImageView ivLiveClear = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveClear == null) {
        break missingId;
      }

      id = R.id.iv_user_refresh;
      ImageView ivUserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRefresh == null) {
        break missingId;
      }

      id = R.id.tv_environment;
      TextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here rather than returning a binding.
      return new FoxmainActivityTestLiveEnterBinding((ScrollView) rootView, btnStart, etAppId,
          etLiveId, etNickName, etRoomId, etSdkHost, etSecret, etSubGroupId, etUserId, etVersion,
          etWhiteBoardHost, ivLiveClear, ivUserRefresh, tvEnvironment);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor inflate declares it, and a layout that lacks
    // a view fails at binding time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
