package com.solvadex.utils.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvadex.databinding.TitleSimpleLayoutBinding;

/**
 * 标题栏：左侧返回区（llTitleLeft）、居中标题、右侧图标
 */
public class TitleBar extends RelativeLayout {
    private final TitleSimpleLayoutBinding binding;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TitleSimpleLayoutBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setTitle(String title) {
        binding.tvTitleCenter.setText(title);
    }

    public void setLeftIcon(int resId) {
        binding.ivTitleLeft.setImageResource(resId);
    }

    public void setLeftListener(View.OnClickListener listener) {
        binding.llTitleLeft.setOnClickListener(listener);
    }
}
