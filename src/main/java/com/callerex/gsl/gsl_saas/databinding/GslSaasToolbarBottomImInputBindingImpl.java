package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

/**
 * Binds the input row to the home model (input text, private chat selected) and sends its clicks
 * to the listener: hot words, private chat switch, input.
 */
public class GslSaasToolbarBottomImInputBindingImpl extends GslSaasToolbarBottomImInputBinding
        implements com.callerex.gsl.gsl_saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomHotWordIv, 1);
        sViewsWithIds.put(R.id.bottomPrivateIv, 2);
        sViewsWithIds.put(R.id.bottomImInputTv, 3);
    }
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public GslSaasToolbarBottomImInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GslSaasToolbarBottomImInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setListener(@Nullable com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.inputText || fieldId == BR.sendPrivate)) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs model = mModel;
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.bottomImInputTv, model != null ? model.getInputText() : null);
            this.bottomPrivateIv.setSelected(model != null && model.isSendPrivate());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.bottomHotWordIv.setOnClickListener(mCallback1);
            this.bottomPrivateIv.setOnClickListener(mCallback2);
            this.bottomImInputTv.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The listener is read at click time; with none set a click does nothing.
        com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
        if (listener == null) return;
        switch (sourceId) {
            case 1: listener.hotWorldOnClick(callbackArg_0); break;
            case 2: listener.sendPrivateOnClick(callbackArg_0); break;
            case 3: listener.imInputOnClick(callbackArg_0); break;
            default: break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
