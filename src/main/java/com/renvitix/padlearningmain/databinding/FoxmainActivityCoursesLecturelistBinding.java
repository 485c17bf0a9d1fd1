/*
 * Gives typed, non-null access to the views of the foxmain_activity_courses_lecturelist layout.
 * Callers either inflate the layout through one of the two inflate overloads, both of which end in
 * bind, or pass an already inflated root straight to bind. bind looks up each of the 30 views by
 * id under that root. Only when all of them are found does it hand them, with the root, to the
 * private constructor, so a built instance never holds an absent view. Otherwise it stops at the
 * first gap and throws a NullPointerException naming that id, and getRoot later returns the same
 * root bind received.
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

/**
 * Instances never change after construction: every field is final and set once, and nothing here
 * reassigns or clears them.
 */
public final class FoxmainActivityCoursesLecturelistBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView courseDescTv;

  @NonNull
  public final Group coursesLectureNotData;

  @NonNull
  public final RecyclerView coursesLectureRecyclerView;

  @NonNull
  public final ShadowLayout downVideoSl;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ConstraintLayout ivBookCl;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivTerm;

  @NonNull
  public final View leftBlock;

  @NonNull
  public final ConstraintLayout leftContentSl;

  @NonNull
  public final ShadowLayout lookTeaGroup;

  @NonNull
  public final ImageView noDataBackIv;

  @NonNull
  public final View rightBlock;

  @NonNull
  public final ConstraintLayout rightContentCl;

  @NonNull
  public final ShadowLayout slCourseDesc;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final ConstraintLayout titleLayoutBack;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvLessonNumber;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final ShadowLayout ziliaoSl;

  @NonNull
  public final TextView ziliaoTv;

  /**
   * Private, so bind is the only way to build an instance. It stores the arguments as given and
   * does no checks of its own, relying on bind to have rejected every null first.
   */
  private FoxmainActivityCoursesLecturelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull View block, @NonNull View block2, @NonNull View block3, @NonNull View block4,
      @NonNull View block5, @NonNull ConstraintLayout contentGroup,
      @NonNull TextView courseDescTv, @NonNull Group coursesLectureNotData,
      @NonNull RecyclerView coursesLectureRecyclerView, @NonNull ShadowLayout downVideoSl,
      @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull ImageView ivBook,
      @NonNull ConstraintLayout ivBookCl, @NonNull ImageView ivCollect, @NonNull ImageView ivTerm,
      @NonNull View leftBlock, @NonNull ConstraintLayout leftContentSl,
      @NonNull ShadowLayout lookTeaGroup, @NonNull ImageView noDataBackIv,
      @NonNull View rightBlock, @NonNull ConstraintLayout rightContentCl,
      @NonNull ShadowLayout slCourseDesc, @NonNull TextView teacherName,
      @NonNull ConstraintLayout titleLayoutBack, @NonNull TextView tvCourseName,
      @NonNull TextView tvLessonNumber, @NonNull TextView tvLine, @NonNull ShadowLayout ziliaoSl,
      @NonNull TextView ziliaoTv) {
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
    this.downVideoSl = downVideoSl;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.ivBook = ivBook;
    this.ivBookCl = ivBookCl;
    this.ivCollect = ivCollect;
    this.ivTerm = ivTerm;
    this.leftBlock = leftBlock;
    this.leftContentSl = leftContentSl;
    this.lookTeaGroup = lookTeaGroup;
    this.noDataBackIv = noDataBackIv;
    this.rightBlock = rightBlock;
    this.rightContentCl = rightContentCl;
    this.slCourseDesc = slCourseDesc;
    this.teacherName = teacherName;
    this.titleLayoutBack = titleLayoutBack;
    this.tvCourseName = tvCourseName;
    this.tvLessonNumber = tvLessonNumber;
    this.tvLine = tvLine;
    this.ziliaoSl = ziliaoSl;
    this.ziliaoTv = ziliaoTv;
  }

  /**
   * Returns the same object bind received, so changes made through it show in the live view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. With no parent the inflater has nothing to build the root's layout
   * params from, so the root's layout_ attributes take effect only once the caller adds it to a
   * container that supplies params.
   */
  @NonNull
  public static FoxmainActivityCoursesLecturelistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoxmainActivityCoursesLecturelistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it, and
    // attaching is always left to addView below. Inflating with attachToRoot true would return the
    // parent rather than the layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.foxmain_activity_courses_lecturelist, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is absent the exception is thrown after the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Each id is written to id before its lookup, so when a lookup returns null and the labeled
   * block is left, id holds exactly that view's id. findChildViewById searches the views below
   * rootView, so rootView's own id is never matched. Lookups run in the fixed order shown. For
   * example, if both ivBook and tvLine are absent, the error names ivBook because it is checked
   * first.
   */
  @NonNull
  public static FoxmainActivityCoursesLecturelistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.block5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      // findChildViewById is generic, so its result is cast to ConstraintLayout at this
      // assignment. A view with this id but another type fails here with ClassCastException, not
      // with the missing-view error.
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
      // The Group is located by id like any other view and is just as required. If it is absent,
      // the whole bind fails even though the visible views exist.
      Group coursesLectureNotData = ViewBindings.findChildViewById(rootView, id);
      if (coursesLectureNotData == null) {
        break missingId;
      }

      id = R.id.coursesLectureRecyclerView;
      RecyclerView coursesLectureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coursesLectureRecyclerView == null) {
        break missingId;
      }

      id = R.id.downVideoSl;
      ShadowLayout downVideoSl = ViewBindings.findChildViewById(rootView, id);
      if (downVideoSl == null) {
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

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivTerm;
      ImageView ivTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivTerm == null) {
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

      id = R.id.lookTeaGroup;
      ShadowLayout lookTeaGroup = ViewBindings.findChildViewById(rootView, id);
      if (lookTeaGroup == null) {
        break missingId;
      }

      id = R.id.noDataBackIv;
      ImageView noDataBackIv = ViewBindings.findChildViewById(rootView, id);
      if (noDataBackIv == null) {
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

      id = R.id.slCourseDesc;
      ShadowLayout slCourseDesc = ViewBindings.findChildViewById(rootView, id);
      if (slCourseDesc == null) {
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

      id = R.id.tvLessonNumber;
      TextView tvLessonNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNumber == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.ziliaoSl;
      ShadowLayout ziliaoSl = ViewBindings.findChildViewById(rootView, id);
      if (ziliaoSl == null) {
        break missingId;
      }

      // ziliaoTv is checked last, so its id is reported only when every earlier view was found.
      id = R.id.ziliaoTv;
      TextView ziliaoTv = ViewBindings.findChildViewById(rootView, id);
      if (ziliaoTv == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded. The cast of rootView is checked after the
      // children, so a root of the wrong type throws ClassCastException only once every child has
      // been found.
      return new FoxmainActivityCoursesLecturelistBinding((ConstraintLayout) rootView, block,
          block2, block3, block4, block5, contentGroup, courseDescTv, coursesLectureNotData,
          coursesLectureRecyclerView, downVideoSl, emptyIv, emptyTv, ivBook, ivBookCl, ivCollect,
          ivTerm, leftBlock, leftContentSl, lookTeaGroup, noDataBackIv, rightBlock, rightContentCl,
          slCourseDesc, teacherName, titleLayoutBack, tvCourseName, tvLessonNumber, tvLine,
          ziliaoSl, ziliaoTv);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
