// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which only JitPack serves: a RecyclerView adapter over a list, one layout per item.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Each item is inflated from the layout given to the constructor and filled by convert(). mData is
 * the list itself (a null list becomes a new empty one); mContext is the RecyclerView's context,
 * set when the first holder is made.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        K holder = createHolder(view);
        holder.adapter = this;
        return holder;
    }

    /**
     * A set item click listener is put on the item view before convert(), so convert() may still
     * replace it.
     */
    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getLayoutPosition();
                    if (onItemClickListener != null && clicked != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked);
                    }
                }
            });
        }
        convert(holder, mData.get(position));
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called for the views a holder named with addOnClickListener.
     */
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * Makes the holder class named by the subclass's type arguments (BaseViewHolder when none is
     * more specific) through its (View) constructor.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = BaseViewHolder.class;
        search:
        for (Class<?> type = getClass(); type != null && type != BaseQuickAdapter.class; type = type.getSuperclass()) {
            Type parent = type.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) parent).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        holderClass = (Class<?>) argument;
                        break search;
                    }
                }
            }
        }
        if (holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
