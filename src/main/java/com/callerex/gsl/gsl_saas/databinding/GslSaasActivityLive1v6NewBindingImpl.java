/*
 * Concrete binding for the live 1v6 screen that maps seven views into its parent's fields: the
 * root, one included layout and five views found by id. Its only observed local field is the
 * included liveSit binding. For that reason, invalidation, pending checks, lifecycle and execution
 * are each forwarded to liveSit. A dirty-flag word records what needs rebinding, and
 * executeBindings clears it before running liveSit.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasActivityLive1v6NewBindingImpl extends GslSaasActivityLive1v6NewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: index 0 is the root, 1 is the included layout, and 2 to 6 are the
        // views listed in sViewsWithIds. The constructor reads bindings[] with these same indexes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits inside view 0, the root, and fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"gsl_saas_activity_live_sit_1v6_new"},
            new int[] {1},
            new int[] {R.layout.gsl_saas_activity_live_sit_1v6_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gslLiveToolBar, 2);
        sViewsWithIds.put(R.id.plugincontainer, 3);
        sViewsWithIds.put(R.id.plugincontainer_diagnose_plugin, 4);
        sViewsWithIds.put(R.id.cdContainer, 5);
        sViewsWithIds.put(R.id.msPlusContainer, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public GslSaasActivityLive1v6NewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns the seven-entry array indexed as in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GslSaasActivityLive1v6NewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.callerex.gsl.saas.view.DragFlutterContainerView) bindings[5]
            , (com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew) bindings[2]
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Slot 0 is the root RelativeLayout, and its tag is cleared once the view has been mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup by that view finds it.
        setRootTag(root);
        // Marks everything dirty so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) stands for invalidate-all and replaces any other bits. Any nonzero
                // value makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it is invalidated as well.
        liveSit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This check is made under the same lock the writers use. liveSit is consulted only
            // after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (liveSit.hasPendingBindings()) {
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
        // Passed down so the included layout observes the same lifecycle owner.
        liveSit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is liveSit, which matches the count of 1 passed to the parent
            // constructor.
            case 0 :
                return onChangeLiveSit((com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveSit(com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding LiveSit, int fieldId) {
        // Only a whole-binding change (BR._all) marks this binding dirty; any other field id
        // returns false. Example: flags of 0x2 after invalidateAll become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before liveSit runs, so a change that arrives during execution
            // sets fresh bits instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(liveSit);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveSit
        flag 1 (0x2L): null
    flag mapping end*/
}
