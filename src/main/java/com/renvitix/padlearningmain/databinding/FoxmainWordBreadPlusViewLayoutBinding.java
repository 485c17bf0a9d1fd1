/*
 * Holds typed references to the seventeen required child views of the word-bread-plus layout, so
 * screen or list code can fill them without repeated id lookups. inflate creates the layout and
 * passes its root to bind. bind checks each id in alphabetical order of the field names and throws
 * at the first one it cannot find. The private constructor is reached only after every check
 * passes, and every field is final and set once, so an instance never changes which views it
 * points to.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;

public final class FoxmainWordBreadPlusViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under this id satisfies bind, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView className;

  @NonNull
  public final FrameLayout classNameContainer;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final ConstraintLayout lessonCard;

  @NonNull
  public final TextView lessonNo;

  @NonNull
  public final TextView lessonTime;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView readingAidTv;

  @NonNull
  public final TextView reviewTv;

  @NonNull
  public final View rightSpace;

  /**
   * Declared as TextView, so bind accepts any TextView subclass, such as a Button, under this id.
   */
  @NonNull
  public final TextView statusButton;

  @NonNull
  public final TextView studyReportTv;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView title;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass of it,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout wordBreadActions;

  /**
   * Only stores references. It is private so that every instance goes through the checks in bind.
   */
  private FoxmainWordBreadPlusViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSpace, @NonNull TextView className,
      @NonNull FrameLayout classNameContainer, @NonNull View leftSpace,
      @NonNull ConstraintLayout lessonCard, @NonNull TextView lessonNo,
      @NonNull TextView lessonTime, @NonNull ImageView moreIv, @NonNull TextView readingAidTv,
      @NonNull TextView reviewTv, @NonNull View rightSpace, @NonNull TextView statusButton,
      @NonNull TextView studyReportTv, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherName, @NonNull TextView title,
      @NonNull LinearLayout wordBreadActions) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.className = className;
    this.classNameContainer = classNameContainer;
    this.leftSpace = leftSpace;
    this.lessonCard = lessonCard;
    this.lessonNo = lessonNo;
    this.lessonTime = lessonTime;
    this.moreIv = moreIv;
    this.readingAidTv = readingAidTv;
    this.reviewTv = reviewTv;
    this.rightSpace = rightSpace;
    this.statusButton = statusButton;
    this.studyReportTv = studyReportTv;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.title = title;
    this.wordBreadActions = wordBreadActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainWordBreadPlusViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and has no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainWordBreadPlusViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout params, but attaching is done separately below. This way
    // inflate returns the layout root, not the parent, and bind searches the correct tree.
    View root = inflater.inflate(R.layout.foxmain_word_bread_plus_view_layout, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainWordBreadPlusViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // For example, if only readingAidTv is missing, the first eight lookups succeed. The ninth
    // breaks out with id equal to R.id.readingAidTv, and the remaining eight ids are never
    // searched.
    missingId: {
      id = R.id.bottomSpace;
      // Searches beneath rootView. The declared type is enforced by the assignment, so a view of
      // the wrong class under this id throws ClassCastException instead of reaching the null
      // check.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.classNameContainer;
      FrameLayout classNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (classNameContainer == null) {
        break missingId;
      }

      id = R.id.leftSpace;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.lessonCard;
      ConstraintLayout lessonCard = ViewBindings.findChildViewById(rootView, id);
      if (lessonCard == null) {
        break missingId;
      }

      id = R.id.lessonNo;
      TextView lessonNo = ViewBindings.findChildViewById(rootView, id);
      if (lessonNo == null) {
        break missingId;
      }

      id = R.id.lessonTime;
      TextView lessonTime = ViewBindings.findChildViewById(rootView, id);
      if (lessonTime == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.readingAidTv;
      TextView readingAidTv = ViewBindings.findChildViewById(rootView, id);
      if (readingAidTv == null) {
        break missingId;
      }

      id = R.id.reviewTv;
      TextView reviewTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewTv == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.statusButton;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.studyReportTv;
      TextView studyReportTv = ViewBindings.findChildViewById(rootView, id);
      if (studyReportTv == null) {
        break missingId;
      }

      id = R.id.teacherAvatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacherName;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wordBreadActions;
      LinearLayout wordBreadActions = ViewBindings.findChildViewById(rootView, id);
      if (wordBreadActions == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast requires the layout root to be
      // a ConstraintLayout.
      return new FoxmainWordBreadPlusViewLayoutBinding((ConstraintLayout) rootView, bottomSpace,
          className, classNameContainer, leftSpace, lessonCard, lessonNo, lessonTime, moreIv,
          readingAidTv, reviewTv, rightSpace, statusButton, studyReportTv, teacherAvatar,
          teacherName, title, wordBreadActions);
    }
    // Converts the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the @NonNull result of bind: no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
