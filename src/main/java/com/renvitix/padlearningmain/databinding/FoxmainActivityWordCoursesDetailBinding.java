/*
 * Binds the layout foxmain_activity_word_courses_detail, rooted at a ConstraintLayout, to
 * twenty-six typed child-view fields. These include plain Views, nested ConstraintLayouts, text
 * and image views, a constraint Group, a RecyclerView and ShadowLayout containers. inflate builds
 * the tree and passes its root to bind, which resolves each child by ID in a fixed order and
 * throws on the first one it cannot find. Any instance therefore holds all its views, and the
 * public final fields never change after construction.
 */
package com.renvitix.padlearningmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.padlearningmain.R;
import com.lihang.ShadowLayout;

public final class FoxmainActivityWordCoursesDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any widget with this ID; only View methods are
   * reachable through it without a cast.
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
  public final View block5;

  /**
   * Typed as ConstraintLayout; if the layout's view with this ID has another type, the assignment
   * in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView courseDescTv;

  /**
   * A constraint Group is a helper view whose visibility applies to the views it references, so
   * setting visibility on this one field shows or hides several views at once.
   */
  @NonNull
  public final Group coursesLectureNotData;

  /**
   * Only looked up here; it has no adapter or layout manager until the caller sets them.
   */
  @NonNull
  public final RecyclerView coursesLectureRecyclerView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  /**
   * ShadowLayout comes from the com.lihang library; bind only checks that a view of that type
   * exists under this ID.
   */
  @NonNull
  public final ShadowLayout fxSl;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ConstraintLayout ivBookCl;

  @NonNull
  public final View leftBlock;

  @NonNull
  public final ConstraintLayout leftContentSl;

  @NonNull
  public final ImageView noDataBackIv;

  @NonNull
  public final ImageView quitClassIv;

  @NonNull
  public final View rightBlock;

  @NonNull
  public final ConstraintLayout rightContentCl;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final ConstraintLayout titleLayoutBack;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final ShadowLayout xxbgSl;

  @NonNull
  public final ShadowLayout ydzjSl;

  @NonNull
  public final TextView ziliaoTv;

  /**
   * Private so that instances come only from bind, which passes twenty-six checked child views
   * plus the root; parameters are positional and must stay in the same order as the arguments in
   * bind's return call.
   */
  private FoxmainActivityWordCoursesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull ConstraintLayout contentGroup, @NonNull TextView courseDescTv,
      @NonNull Group coursesLectureNotData, @NonNull RecyclerView coursesLectureRecyclerView,
      @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull ShadowLayout fxSl,
      @NonNull ImageView ivBook, @NonNull ConstraintLayout ivBookCl, @NonNull View leftBlock,
      @NonNull ConstraintLayout leftContentSl, @NonNull ImageView noDataBackIv,
      @NonNull ImageView quitClassIv, @NonNull View rightBlock,
      @NonNull ConstraintLayout rightContentCl, @NonNull TextView teacherName,
      @NonNull ConstraintLayout titleLayoutBack, @NonNull TextView tvCourseName,
      @NonNull ShadowLayout xxbgSl, @NonNull ShadowLayout ydzjSl, @NonNull TextView ziliaoTv) {
    this.rootView = rootView;
    this.block = block;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.contentGroup = contentGroup;
    this.courseDescTv = courseDescTv;
    this.coursesLectureNotData = coursesLectureNotData;
    this.coursesLectureRecyclerView = coursesLectureRecyclerView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.fxSl = fxSl;
    this.ivBook = ivBook;
    this.ivBookCl = ivBookCl;
    this.leftBlock = leftBlock;
    this.leftContentSl = leftContentSl;
    this.noDataBackIv = noDataBackIv;
    this.quitClassIv = quitClassIv;
    this.rightBlock = rightBlock;
    this.rightContentCl = rightContentCl;
    this.teacherName = teacherName;
    this.titleLayoutBack = titleLayoutBack;
    this.tvCourseName = tvCourseName;
    this.xxbgSl = xxbgSl;
    this.ydzjSl = ydzjSl;
    this.ziliaoTv = ziliaoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoxmainActivityWordCoursesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityWordCoursesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value equal to the layout root; with true it would return
    // the parent and bind would look for children in the wrong tree, though the parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.foxmain_activity_word_courses_detail, parent, false);
    // A non-null parent is required whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoxmainActivityWordCoursesDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, once the block is left by a break, it still holds the
    // ID that failed.
    int id;
    // A null from any lookup breaks out of this block; the return at its end is reached only when
    // all twenty-six lookups succeed. Lookups stop at the first miss, so if block2 is absent,
    // block3 onward are never searched and the error names block2.
    missingId: {
      id = R.id.block;
      // findChildViewById searches the root's descendants, not the root itself, so an ID set only
      // on the root view counts as missing.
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

      id = R.id.block5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.courseDescTv;
      TextView courseDescTv = ViewBindings.findChildViewById(rootView, id);
      if (courseDescTv == null) {
        break missingId;
      }

      id = R.id.coursesLectureNotData;
      Group coursesLectureNotData = ViewBindings.findChildViewById(rootView, id);
      if (coursesLectureNotData == null) {
        break missingId;
      }

      id = R.id.coursesLectureRecyclerView;
      RecyclerView coursesLectureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coursesLectureRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.fxSl;
      ShadowLayout fxSl = ViewBindings.findChildViewById(rootView, id);
      if (fxSl == null) {
        break missingId;
      }

      id = R.id.ivBook;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.ivBookCl;
      ConstraintLayout ivBookCl = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCl == null) {
        break missingId;
      }

      id = R.id.leftBlock;
      View leftBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftBlock == null) {
        break missingId;
      }

      id = R.id.leftContentSl;
      ConstraintLayout leftContentSl = ViewBindings.findChildViewById(rootView, id);
      if (leftContentSl == null) {
        break missingId;
      }

      id = R.id.noDataBackIv;
      ImageView noDataBackIv = ViewBindings.findChildViewById(rootView, id);
      if (noDataBackIv == null) {
        break missingId;
      }

      id = R.id.quitClassIv;
      ImageView quitClassIv = ViewBindings.findChildViewById(rootView, id);
      if (quitClassIv == null) {
        break missingId;
      }

      id = R.id.rightBlock;
      View rightBlock = ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.rightContentCl;
      ConstraintLayout rightContentCl = ViewBindings.findChildViewById(rootView, id);
      if (rightContentCl == null) {
        break missingId;
      }

      id = R.id.teacherName;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.titleLayoutBack;
      ConstraintLayout titleLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutBack == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.xxbgSl;
      ShadowLayout xxbgSl = ViewBindings.findChildViewById(rootView, id);
      if (xxbgSl == null) {
        break missingId;
      }

      id = R.id.ydzjSl;
      ShadowLayout ydzjSl = ViewBindings.findChildViewById(rootView, id);
      if (ydzjSl == null) {
        break missingId;
      }

      id = R.id.ziliaoTv;
      TextView ziliaoTv = ViewBindings.findChildViewById(rootView, id);
      if (ziliaoTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root type throws ClassCastException
      // here.
      return new FoxmainActivityWordCoursesDetailBinding((ConstraintLayout) rootView, block, block2,
          block3, block4, block5, contentGroup, courseDescTv, coursesLectureNotData,
          coursesLectureRecyclerView, emptyIv, emptyTv, fxSl, ivBook, ivBookCl, leftBlock,
          leftContentSl, noDataBackIv, quitClassIv, rightBlock, rightContentCl, teacherName,
          titleLayoutBack, tvCourseName, xxbgSl, ydzjSl, ziliaoTv);
    }
    // Reached only through a break, with id still holding the failed lookup's ID, which
    // getResourceName turns into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind and both inflate overloads declare no throws clause, and a layout
    // mismatch shows up when binding rather than later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
