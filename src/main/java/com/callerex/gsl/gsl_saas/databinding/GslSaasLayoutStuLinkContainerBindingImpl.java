/*
 * Concrete binding for the link container that maps three slots: the root FrameLayout and the two
 * included layouts. Invalidation, pending checks, lifecycle and execution are each applied to both
 * children. A three-bit dirty word records what needs rebinding: bit 0 is a front change, bit 1 a
 * back change and bit 2 invalidate-all. executeBindings clears every bit, then runs backLayout
 * followed by frontLayout.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasLayoutStuLinkContainerBindingImpl extends GslSaasLayoutStuLinkContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three slots: 0 is the root, 1 is backLayout and 2 is frontLayout, and both
        // includes sit inside the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"gsl_saas_layout_stu_stage_placeholder", "gsl_saas_layout_stu_liveview_new"},
            new int[] {1, 2},
            new int[] {R.layout.gsl_saas_layout_stu_stage_placeholder, R.layout.gsl_saas_layout_stu_liveview_new});
        // No view outside the two includes is looked up by id, so only the include table drives
        // mapping.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GslSaasLayoutStuLinkContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the three-entry array indexed as in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GslSaasLayoutStuLinkContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuStagePlaceholderBinding) bindings[1]
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding) bindings[2]
            );
        // Slot 0 is the root FrameLayout, and its tag is cleared once the view has been mapped.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup by that view finds it.
        setRootTag(root);
        // Marks everything dirty so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and replaces the two per-child bits, because both
                // children are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        backLayout.invalidateAll();
        frontLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when this binding or either child has work pending. For example, with flags
        // at 0 but frontLayout still pending, the result is true.
        if (backLayout.hasPendingBindings()) {
            return true;
        }
        if (frontLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backLayout.setLifecycleOwner(lifecycleOwner);
        frontLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow slot order: 0 is frontLayout and 1 is backLayout, so the bit
        // that gets set depends on the case.
        switch (localFieldId) {
            case 0 :
                return onChangeFrontLayout((com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding) object, fieldId);
            case 1 :
                return onChangeBackLayout((com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuStagePlaceholderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFrontLayout(com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding FrontLayout, int fieldId) {
        // Only a whole-binding change (BR._all) counts. For example, flags of 0x4 after
        // invalidateAll become 0x5 after a front change, and then 0x7 after a back change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackLayout(com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuStagePlaceholderBinding BackLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so changes that arrive during execution
            // set fresh bits instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(backLayout);
        executeBindingsOn(frontLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): frontLayout
        flag 1 (0x2L): backLayout
    flag mapping end*/
}
