// Stand-in for com.wenhuayu (private library, not served): a RecyclerView adapter whose rows name their own Holder class.
package com.wenhuayu.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {
    public abstract static class Holder<T> extends RecyclerView.ViewHolder {
        public Holder(ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        protected View view(int id) {
            return itemView.findViewById(id);
        }

        protected abstract void onBindData(int position, T bean);
    }

    private final Object owner;
    private final List<Class<? extends Holder>> holderTypes = new ArrayList<>();
    private final List<Class<? extends Holder>> rowTypes = new ArrayList<>();
    private final List<Object> rowData = new ArrayList<>();

    /** owner: the object whose inner Holder classes need it to be created. */
    public RecyclerAdapter(Object owner) {
        this.owner = owner;
    }

    public <T> void add(Class<? extends Holder<T>> holder, T data) {
        rowTypes.add(holder);
        rowData.add(data);
        notifyItemInserted(rowData.size() - 1);
    }

    public void clear() {
        int n = rowData.size();
        rowTypes.clear();
        rowData.clear();
        notifyItemRangeRemoved(0, n);
    }

    @Override
    public int getItemCount() {
        return rowData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends Holder> type = rowTypes.get(position);
        int i = holderTypes.indexOf(type);
        if (i < 0) {
            holderTypes.add(type);
            i = holderTypes.size() - 1;
        }
        return i;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends Holder> type = holderTypes.get(viewType);
        try {
            try {
                Constructor<? extends Holder> c = type.getDeclaredConstructor(ViewGroup.class);
                c.setAccessible(true);
                return c.newInstance(parent);
            } catch (NoSuchMethodException e) {
                Constructor<? extends Holder> c = type.getDeclaredConstructor(owner.getClass(), ViewGroup.class);
                c.setAccessible(true);
                return c.newInstance(owner, parent);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.onBindData(position, rowData.get(position));
    }
}
