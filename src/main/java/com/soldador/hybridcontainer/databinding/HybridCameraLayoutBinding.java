/*
 * Wraps the camera layout, whose root is a ConstraintLayout, and keeps a typed reference to its
 * TextureView child. Both inflate overloads end in bind, and bind can also take a root that was
 * inflated elsewhere. bind looks up the child by ID and throws a NullPointerException naming that
 * ID if it is absent.
 */
package com.soldador.hybridcontainer.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldador.hybridcontainer.R;

public final class HybridCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView cameraPreView;

  private HybridCameraLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView cameraPreView) {
    this.rootView = rootView;
    this.cameraPreView = cameraPreView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets it supply layout params without attaching;
    // attaching is done below by addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.hybrid_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridCameraLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.cameraPreView;
      TextureView cameraPreView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreView == null) {
        break missingId;
      }

      return new HybridCameraLayoutBinding((ConstraintLayout) rootView, cameraPreView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
