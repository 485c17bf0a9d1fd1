/*
 * Shows chat messages in a scrolling vertical list that, after each public call, holds either the
 * messages or one placeholder row. Every add or clear first drops the placeholder, then changes
 * the adapter, then re-adds the placeholder only if the adapter is left empty. The empty flag
 * records whether the single row present is that placeholder. Chat rows are bound by
 * ChatMessageHolder, which aligns and colours the sender by role and replaces bracketed tokens in
 * the text with images loaded from assets.
 */
package com.callerex.gaosil.recordplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callerex.gaosil.recordplayer.R;
import com.callerex.gaosil.util.GslPlayerLog;
import com.wenhuayu.recyclerview.RecyclerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GslChatView extends FrameLayout {

    private final RecyclerAdapter adapter = new RecyclerAdapter(this);
    private final RecyclerView view;

    public GslChatView(Context context) {
        this(context, null);
    }

    public GslChatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        view = new RecyclerView(context);
        view.setBackgroundResource(R.drawable.gsl_record_player_chat_view_bg);
        view.setLayoutManager(new LinearLayoutManager(context));
        // The gap is 8 dp in pixels. At density 2.0 this is 8 * 2 + 0.5 = 16.5, truncated to 16
        // px.
        view.addItemDecoration(new SpaceDivider(dp2px(8)));
        view.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // With no item animator, the clear-and-refill done around the placeholder swaps rows
        // without animation.
        view.setItemAnimator(null);
        view.setAdapter(adapter);

        // The new adapter has no items, so the list starts with the placeholder.
        addEmptyHolderIfNeed();
        addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * The placeholder is removed first so the empty flag stays consistent. It is then re-added,
     * because the adapter is now empty.
     */
    public void clearMessage() {
        removeEmptyHolderIfNeed();
        adapter.clear();
        addEmptyHolderIfNeed();
    }

    /**
     * Only ChatMessage instances are added. Any other Message leaves the rows unchanged, but the
     * list still scrolls to its last row.
     */
    public void addMessage(Message message) {
        removeEmptyHolderIfNeed();
        if (message instanceof ChatMessage) {
            adapter.add(ChatMessageHolder.class, (ChatMessage) message);
        }
        addEmptyHolderIfNeed();
        // This keeps the newest row visible. When only the placeholder is present, it scrolls to
        // row 0.
        view.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Each message goes through addMessage, so the list scrolls after every item and ends on the
     * final message. An empty input list leaves only the placeholder.
     */
    public void addMessages(List<? extends Message> messages) {
        removeEmptyHolderIfNeed();
        for (Message message : messages) {
            addMessage(message);
        }
        addEmptyHolderIfNeed();
    }

    /**
     * True only while the adapter's single row is the placeholder. Removal clears the whole
     * adapter, so it must run only when this flag is set.
     */
    private boolean empty;

    private void removeEmptyHolderIfNeed() {
        if (empty) {
            adapter.clear();
            empty = false;
        }
    }

    private void addEmptyHolderIfNeed() {
        if (adapter.getItemCount() == 0) {
            adapter.add(EmptyMessageHolder.class, "还没有学员发言");
            empty = true;
        }
    }

    /**
     * Adds horizontal padding on both sides of every item and vertical space below every item,
     * plus above the first one. Gaps between rows are therefore one space wide, not doubled.
     */
    private class SpaceDivider extends RecyclerView.ItemDecoration {
        private final int horizontal;
        private final int vertical;

        SpaceDivider(int space) {
            this(space, space);
        }

        SpaceDivider(int vertical, int horizontal) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   int position,
                                   @NonNull RecyclerView parent) {
            // With 16 px, the first item gets 16 above and 16 below. Later items get 0 above and
            // 16 below, so each gap between rows is 16.
            if (position == 0) {
                outRect.set(horizontal, vertical, horizontal, vertical);
            } else {
                outRect.set(horizontal, 0, horizontal, vertical);
            }
        }
    }

    public interface Message {
    }

    public interface ChatMessage extends Message {
        String getId();

        String getSender();

        boolean isTeacher();

        boolean isSelf();

        String getContent();
    }

    private static class ChatMessageHolder extends RecyclerAdapter.Holder<ChatMessage> {
        private final TextView tv_name = (TextView) view(R.id.tv_name);
        private final TextView tv_content = (TextView) view(R.id.tv_content);

        public ChatMessageHolder(ViewGroup parent) {
            super(parent, R.layout.gsl_record_player_chat_view_chat_message_item);
        }

        @Override
        protected void onBindData(int position, ChatMessage bean) {
            // Teacher is checked before self, so a message that is both gets the teacher label,
            // aligned to the start. Teacher and self share the green name colour, only other
            // senders are grey, and only self messages align to the end.
            if (bean.isTeacher()){
                tv_name.setGravity(Gravity.START);
                tv_name.setTextColor(0XFF00BE7B);
                tv_name.setText(String.format("[老师] %s", bean.getSender()));
                tv_content.setGravity(Gravity.START);
            }else if (bean.isSelf()) {
                tv_name.setGravity(Gravity.END);
                tv_name.setTextColor(0XFF00BE7B);
                tv_name.setText(String.format("[我] %s", bean.getSender()));
                tv_content.setGravity(Gravity.END);
            } else {
                tv_name.setGravity(Gravity.START);
                tv_name.setTextColor(0XFF5C6369);
                tv_name.setText(bean.getSender());
                tv_content.setGravity(Gravity.START);
            }

            tv_content.setText(getFace(tv_content.getContext(), bean.getContent()));
        }

        /**
         * Finds each square-bracket token with one to three characters inside and loads a matching
         * image from the gslRecface asset folder. The image is spanned over the token, and a token
         * whose asset cannot be opened stays plain text. The ".png" suffix is added before the
         * name lookup, so "[可爱]" looks up "可爱.png" and gets gslRecface/gsl_saas_lovely.png. A name
         * missing from the table keeps its own text plus .png.
         */
        private SpannableStringBuilder getFace(Context context, String content) {
            if (content != null && !TextUtils.isEmpty(content)) {
                SpannableStringBuilder sb = new SpannableStringBuilder(content);
                Pattern p = Pattern.compile("\\[.{1,3}\\]");
                Matcher m = p.matcher(content);
                while (m.find()) {
                    String key = m.group();
                    try {
                        Bitmap bitmap;
                        String facePath = "gslRecface/" + emojiChineseToEnglish(key.substring(1, key.length() - 1) + ".png");
                        // try-with-resources closes the asset stream once decoding is done, even
                        // when decoding throws.
                        try (InputStream is = context.getAssets().open(facePath)) {
                            bitmap = BitmapFactory.decodeStream(is);
                        }
                        ImageSpan imageSpan = new ImageSpan(context, bitmap);
                        // The span covers the whole token, brackets included, so the image
                        // replaces the bracketed text.
                        sb.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return sb;
            } else {
                // A null or empty content yields an empty builder instead of null.
                return new SpannableStringBuilder(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of always
     * rounding down.
     */
    private int dp2px(float dpVal) {
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maps the nine listed file names to asset names and returns any other input unchanged. It
     * logs the name before and after the lookup.
     */
    private static String emojiChineseToEnglish(String emoji) {
        GslPlayerLog.d("--->emojiChineseToEnglish before:" + emoji);
        switch (emoji) {
            case "可爱.png":
                emoji = "gsl_saas_lovely.png";
                break;
            case "发呆.png":
                emoji = "gsl_saas_stare.png";
                break;
            case "困.png":
                emoji = "gsl_saas_tired.png";
                break;
            case "大哭.png":
                emoji = "gsl_saas_cry_loudly.png";
                break;
            case "嘿哈.png":
                emoji = "gsl_saas_hey_ha.png";
                break;
            case "举手.png":
                emoji = "gsl_saas_handup.png";
                break;
            case "点赞.png":
                emoji = "gsl_saas_like.png";
                break;
            case "开心.png":
                emoji = "gsl_saas_happy.png";
                break;
            case "得意.png":
                emoji = "gsl_saas_complacent.png";
                break;
        }

        GslPlayerLog.d("--->emojiChineseToEnglish after:" + emoji);
        return emoji;
    }

    /**
     * Shows the placeholder text by casting the row's root view to TextView, so the empty-item
     * layout's root must be a TextView.
     */
    private static class EmptyMessageHolder extends RecyclerAdapter.Holder<String> {

        public EmptyMessageHolder(ViewGroup parent) {
            super(parent, R.layout.gsl_record_player_chat_view_chat_empty_item);
        }

        @Override
        protected void onBindData(int position, String bean) {
            ((TextView) itemView).setText(bean);
        }
    }
}
