/*
 * Binds the lecture-list item layout, R.layout.foxmain_item_courses_lecturelist, to thirty typed
 * final view fields plus its ConstraintLayout root, so callers can read views without repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each child ID in a fixed order and hands the results to the private constructor. The outcome is
 * either a fully populated instance, with no field ever null, or a NullPointerException naming the
 * first absent ID.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.brararel.view.CircularProgressView;
import com.lihang.ShadowLayout;

/**
 * Holds one reference per required view of the item; every field is final and set exactly once by
 * the constructor.
 */
public final class FoxmainItemCoursesLecturelistBinding implements ViewBinding {
  /**
   * Root of the item; it stays private and is reachable only through getRoot, as the ViewBinding
   * contract expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aleradyStudyProgressTv;

  @NonNull
  public final ShadowLayout anchorView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * The block views are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View block;

  @NonNull
  public final View block2;

  @NonNull
  public final View block3;

  @NonNull
  public final View block4;

  @NonNull
  public final ConstraintLayout bottomContentGroup;

  @NonNull
  public final CircularProgressView cpView;

  @NonNull
  public final CircularProgressView cpView2;

  @NonNull
  public final ImageView finishLessonIv;

  @NonNull
  public final ConstraintLayout homeWorkGroup;

  @NonNull
  public final TextView homeWorkStatusTv;

  @NonNull
  public final ImageView lastStudyTagIv;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final TextView lylTv;

  @NonNull
  public final ImageView rightArrowIv;

  @NonNull
  public final ImageView rightArrowIv2;

  @NonNull
  public final ImageView rightArrowIv3;

  @NonNull
  public final ConstraintLayout studyReportGroup;

  @NonNull
  public final ShadowLayout studyReportSl;

  @NonNull
  public final TextView studyReportStatusTv;

  @NonNull
  public final ConstraintLayout studyVideoGroup;

  @NonNull
  public final LinearLayout tagGroup;

  @NonNull
  public final ShadowLayout toggleSl;

  @NonNull
  public final ConstraintLayout topContainerGroup;

  @NonNull
  public final TextView videoStatusTv;

  @NonNull
  public final TextView xxbgTv;

  @NonNull
  public final TextView xyxTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * parameter order has to match the argument list built in bind.
   */
  private FoxmainItemCoursesLecturelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aleradyStudyProgressTv, @NonNull ShadowLayout anchorView,
      @NonNull ImageView arrowImage, @NonNull View block, @NonNull View block2,
      @NonNull View block3, @NonNull View block4, @NonNull ConstraintLayout bottomContentGroup,
      @NonNull CircularProgressView cpView, @NonNull CircularProgressView cpView2,
      @NonNull ImageView finishLessonIv, @NonNull ConstraintLayout homeWorkGroup,
      @NonNull TextView homeWorkStatusTv, @NonNull ImageView lastStudyTagIv,
      @NonNull TextView lessonNameTv, @NonNull ImageView lockIv, @NonNull TextView lylTv,
      @NonNull ImageView rightArrowIv, @NonNull ImageView rightArrowIv2,
      @NonNull ImageView rightArrowIv3, @NonNull ConstraintLayout studyReportGroup,
      @NonNull ShadowLayout studyReportSl, @NonNull TextView studyReportStatusTv,
      @NonNull ConstraintLayout studyVideoGroup, @NonNull LinearLayout tagGroup,
      @NonNull ShadowLayout toggleSl, @NonNull ConstraintLayout topContainerGroup,
      @NonNull TextView videoStatusTv, @NonNull TextView xxbgTv, @NonNull TextView xyxTv) {
    this.rootView = rootView;
    this.aleradyStudyProgressTv = aleradyStudyProgressTv;
    this.anchorView = anchorView;
    this.arrowImage = arrowImage;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.bottomContentGroup = bottomContentGroup;
    this.cpView = cpView;
    this.cpView2 = cpView2;
    this.finishLessonIv = finishLessonIv;
    this.homeWorkGroup = homeWorkGroup;
    this.homeWorkStatusTv = homeWorkStatusTv;
    this.lastStudyTagIv = lastStudyTagIv;
    this.lessonNameTv = lessonNameTv;
    this.lockIv = lockIv;
    this.lylTv = lylTv;
    this.rightArrowIv = rightArrowIv;
    this.rightArrowIv2 = rightArrowIv2;
    this.rightArrowIv3 = rightArrowIv3;
    this.studyReportGroup = studyReportGroup;
    this.studyReportSl = studyReportSl;
    this.studyReportStatusTv = studyReportStatusTv;
    this.studyVideoGroup = studyVideoGroup;
    this.tagGroup = tagGroup;
    this.toggleSl = toggleSl;
    this.topContainerGroup = topContainerGroup;
    this.videoStatusTv = videoStatusTv;
    this.xxbgTv = xxbgTv;
    this.xyxTv = xyxTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received and cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FoxmainItemCoursesLecturelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against any
    // container and nothing is attached; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainItemCoursesLecturelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the XML root's layout params be generated for that container.
    // Passing false keeps the inflater from attaching, so it returns the item root itself rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.foxmain_item_courses_lecturelist, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required ID is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated root, from inflate or elsewhere. The final cast assumes the root
   * is a ConstraintLayout; any other root type raises ClassCastException, but only after all
   * thirty lookups have succeeded.
   */
  @NonNull
  public static FoxmainItemCoursesLecturelistBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Reaching the return at the end of this labeled block means every lookup succeeded; any break
    // skips straight to the error path after it.
    missingId: {
      id = R.id.aleradyStudyProgressTv;
      // findChildViewById searches the descendants of rootView rather than rootView itself, so
      // these views may sit at any depth below the root.
      TextView aleradyStudyProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (aleradyStudyProgressTv == null) {
        break missingId;
      }

      id = R.id.anchorView;
      ShadowLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.block;
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.block4;
      View block4 = ViewBindings.findChildViewById(rootView, id);
      if (block4 == null) {
        break missingId;
      }

      id = R.id.bottomContentGroup;
      ConstraintLayout bottomContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentGroup == null) {
        break missingId;
      }

      id = R.id.cpView;
      // The generic result is assigned to CircularProgressView without an explicit cast. A view
      // with this ID but a different class therefore fails here with ClassCastException, not with
      // the missing-ID message.
      CircularProgressView cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.cpView2;
      CircularProgressView cpView2 = ViewBindings.findChildViewById(rootView, id);
      if (cpView2 == null) {
        break missingId;
      }

      id = R.id.finishLessonIv;
      ImageView finishLessonIv = ViewBindings.findChildViewById(rootView, id);
      if (finishLessonIv == null) {
        break missingId;
      }

      id = R.id.homeWorkGroup;
      ConstraintLayout homeWorkGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeWorkGroup == null) {
        break missingId;
      }

      id = R.id.homeWorkStatusTv;
      TextView homeWorkStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (homeWorkStatusTv == null) {
        break missingId;
      }

      id = R.id.lastStudyTagIv;
      ImageView lastStudyTagIv = ViewBindings.findChildViewById(rootView, id);
      if (lastStudyTagIv == null) {
        break missingId;
      }

      id = R.id.lessonNameTv;
      TextView lessonNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lessonNameTv == null) {
        break missingId;
      }

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.lylTv;
      TextView lylTv = ViewBindings.findChildViewById(rootView, id);
      if (lylTv == null) {
        break missingId;
      }

      id = R.id.rightArrowIv;
      ImageView rightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIv == null) {
        break missingId;
      }

      id = R.id.rightArrowIv2;
      ImageView rightArrowIv2 = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIv2 == null) {
        break missingId;
      }

      id = R.id.rightArrowIv3;
      ImageView rightArrowIv3 = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIv3 == null) {
        break missingId;
      }

      id = R.id.studyReportGroup;
      ConstraintLayout studyReportGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyReportGroup == null) {
        break missingId;
      }

      id = R.id.studyReportSl;
      ShadowLayout studyReportSl = ViewBindings.findChildViewById(rootView, id);
      if (studyReportSl == null) {
        break missingId;
      }

      id = R.id.studyReportStatusTv;
      TextView studyReportStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (studyReportStatusTv == null) {
        break missingId;
      }

      id = R.id.studyVideoGroup;
      ConstraintLayout studyVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGroup == null) {
        break missingId;
      }

      id = R.id.tagGroup;
      LinearLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.toggleSl;
      ShadowLayout toggleSl = ViewBindings.findChildViewById(rootView, id);
      if (toggleSl == null) {
        break missingId;
      }

      id = R.id.topContainerGroup;
      ConstraintLayout topContainerGroup = ViewBindings.findChildViewById(rootView, id);
      if (topContainerGroup == null) {
        break missingId;
      }

      id = R.id.videoStatusTv;
      TextView videoStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusTv == null) {
        break missingId;
      }

      id = R.id.xxbgTv;
      TextView xxbgTv = ViewBindings.findChildViewById(rootView, id);
      if (xxbgTv == null) {
        break missingId;
      }

      id = R.id.xyxTv;
      TextView xyxTv = ViewBindings.findChildViewById(rootView, id);
      if (xyxTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // block and block2, would still compile but would attach fields to the wrong views.
      return new FoxmainItemCoursesLecturelistBinding((ConstraintLayout) rootView,
          aleradyStudyProgressTv, anchorView, arrowImage, block, block2, block3, block4,
          bottomContentGroup, cpView, cpView2, finishLessonIv, homeWorkGroup, homeWorkStatusTv,
          lastStudyTagIv, lessonNameTv, lockIv, lylTv, rightArrowIv, rightArrowIv2, rightArrowIv3,
          studyReportGroup, studyReportSl, studyReportStatusTv, studyVideoGroup, tagGroup, toggleSl,
          topContainerGroup, videoStatusTv, xxbgTv, xyxTv);
    }
    // This line is reached only through a break, with id holding the constant of the lookup that
    // failed. For example, if lockIv is absent, the fifteen earlier checks passed and id equals
    // R.id.lockIv. getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers of bind and inflate never need a null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
