/*
 * Holds typed references to every control of ui_mock_dialog: five buttons, five check boxes, two
 * text fields and the LinearLayout root. inflate creates the tree from the layout and passes it to
 * bind. bind resolves twelve children by id in declaration order and stops at the first absent one
 * with a NullPointerException naming it. Fields are final and set once by the private constructor,
 * so each holder reflects the tree it was bound to.
 */
package com.brararel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararel.R;

public final class UiMockDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBi;

  @NonNull
  public final Button btnDabao;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUpdateRes;

  @NonNull
  public final CheckBox cbAliTest1;

  @NonNull
  public final CheckBox cbDebug;

  @NonNull
  public final CheckBox cbRelease;

  @NonNull
  public final CheckBox cbUseOnlineH5;

  @NonNull
  public final CheckBox cbUserServer;

  @NonNull
  public final EditText edtH5Ip;

  @NonNull
  public final EditText edtMock;

  /**
   * rlTitle is not a child: bind assigns it the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rlTitle;

  /**
   * The constructor takes the root and rlTitle as separate arguments, even though bind passes the
   * same view for both.
   */
  private UiMockDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnBi,
      @NonNull Button btnDabao, @NonNull Button btnFinish, @NonNull Button btnSave,
      @NonNull Button btnUpdateRes, @NonNull CheckBox cbAliTest1, @NonNull CheckBox cbDebug,
      @NonNull CheckBox cbRelease, @NonNull CheckBox cbUseOnlineH5, @NonNull CheckBox cbUserServer,
      @NonNull EditText edtH5Ip, @NonNull EditText edtMock, @NonNull LinearLayout rlTitle) {
    this.rootView = rootView;
    this.btnBi = btnBi;
    this.btnDabao = btnDabao;
    this.btnFinish = btnFinish;
    this.btnSave = btnSave;
    this.btnUpdateRes = btnUpdateRes;
    this.cbAliTest1 = cbAliTest1;
    this.cbDebug = cbDebug;
    this.cbRelease = cbRelease;
    this.cbUseOnlineH5 = cbUseOnlineH5;
    this.cbUserServer = cbUserServer;
    this.edtH5Ip = edtH5Ip;
    this.edtMock = edtMock;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.ui_mock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMockDialogBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id so the error can name it.
    int id;
    // The twelve lookups run in field order. For instance, with btnBi present and btnDabao absent,
    // the block breaks on the second step and the ten later lookups are skipped.
    missingId: {
      id = R.id.btnBi;
      Button btnBi = ViewBindings.findChildViewById(rootView, id);
      if (btnBi == null) {
        break missingId;
      }

      id = R.id.btnDabao;
      Button btnDabao = ViewBindings.findChildViewById(rootView, id);
      if (btnDabao == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUpdateRes;
      Button btnUpdateRes = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateRes == null) {
        break missingId;
      }

      id = R.id.cbAliTest1;
      CheckBox cbAliTest1 = ViewBindings.findChildViewById(rootView, id);
      if (cbAliTest1 == null) {
        break missingId;
      }

      id = R.id.cbDebug;
      CheckBox cbDebug = ViewBindings.findChildViewById(rootView, id);
      if (cbDebug == null) {
        break missingId;
      }

      id = R.id.cbRelease;
      CheckBox cbRelease = ViewBindings.findChildViewById(rootView, id);
      if (cbRelease == null) {
        break missingId;
      }

      id = R.id.cbUseOnlineH5;
      CheckBox cbUseOnlineH5 = ViewBindings.findChildViewById(rootView, id);
      if (cbUseOnlineH5 == null) {
        break missingId;
      }

      id = R.id.cbUserServer;
      CheckBox cbUserServer = ViewBindings.findChildViewById(rootView, id);
      if (cbUserServer == null) {
        break missingId;
      }

      id = R.id.edtH5Ip;
      EditText edtH5Ip = ViewBindings.findChildViewById(rootView, id);
      if (edtH5Ip == null) {
        break missingId;
      }

      id = R.id.edtMock;
      EditText edtMock = ViewBindings.findChildViewById(rootView, id);
      if (edtMock == null) {
        break missingId;
      }

      // No lookup is needed because rlTitle is the root itself. The cast throws ClassCastException
      // if the root is not a LinearLayout, before the constructor call casts the same view again.
      LinearLayout rlTitle = (LinearLayout) rootView;

      return new UiMockDialogBinding((LinearLayout) rootView, btnBi, btnDabao, btnFinish, btnSave,
          btnUpdateRes, cbAliTest1, cbDebug, cbRelease, cbUseOnlineH5, cbUserServer, edtH5Ip,
          edtMock, rlTitle);
    }
    // Reached only through a break, so id holds the last lookup id assigned, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
