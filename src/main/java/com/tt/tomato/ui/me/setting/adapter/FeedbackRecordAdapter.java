/*
 * Renders one feedback record row: the user's feedback time, text and image, plus a reply section
 * with divider, time, text and image. convert picks one of four reply layouts from which of reply
 * text and reply image are present, using loadImage and bindTime, which also make their target
 * view visible. Each branch sets the visibility of every reply view and every feedback view
 * explicitly, so a recycled row never keeps state from a previous record.
 */
package com.tt.tomato.ui.me.setting.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.FeedbackRecord;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DateUtil;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedbackRecord, BaseViewHolder> {

    public FeedbackRecordAdapter() {
        super(R.layout.item_feedback_record);
    }

    /**
     * Sets VISIBLE first so a view hidden in an earlier binding shows again, then loads the URL
     * center-cropped with rounded corners of 8, using the same placeholder drawable while loading
     * and on error.
     */
    private void loadImage(String path, AppCompatImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        ImageLoader.Builder builderReply = new ImageLoader.Builder(mContext);
        builderReply.placeholder(R.drawable.bg_placeholder_rect_corner)
                .error(R.drawable.bg_placeholder_rect_corner).centerCrop()
                .roundedCorners(8)
                .build()
                .loadUrl(path, imageView);
    }

    /**
     * Shows the view and formats the timestamp with DateUtil using the given pattern; every caller
     * here passes yyyy/MM/dd HH:mm.
     */
    private void bindTime(AppCompatTextView tvTime, long time, String pattern) {
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(DateUtil.formatWithPattern(time, pattern));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, FeedbackRecord feedbackRecord) {
        View replyDivider = viewHolder.getView(R.id.item_feedback_record_divider);
        AppCompatTextView tvReplyTime = viewHolder.getView(R.id.item_feedback_record_tv_reply_time);
        AppCompatTextView tvReplyText = viewHolder.getView(R.id.item_feedback_record_tv_reply_text);
        AppCompatImageView ivReplyImg = viewHolder.getView(R.id.item_feedback_record_iv_reply_img);

        AppCompatTextView tvFeedbackTime = viewHolder.getView(R.id.item_feedback_record_tv_feedback_time);
        AppCompatTextView tvFeedbackText = viewHolder.getView(R.id.item_feedback_record_tv_feedback_text);
        AppCompatImageView ivFeedbackImg = viewHolder.getView(R.id.item_feedback_record_iv_feedback_img);

        // Both images report taps through the adapter's child click listener, which tells them
        // apart by view id.
        viewHolder.addOnClickListener(R.id.item_feedback_record_iv_reply_img, R.id.item_feedback_record_iv_feedback_img);

        String repTxt = feedbackRecord.getReplyText();
        String repImg = feedbackRecord.getReplyImg();

        String feedTxt = feedbackRecord.getFeedbackText();
        String feedImg = feedbackRecord.getFeedbackImg();

        // Four cases: neither reply text nor image hides the whole reply section, including its
        // time; otherwise the divider and reply time show, plus text only, image only, or both.
        if (TextUtils.isEmpty(repTxt) && TextUtils.isEmpty(repImg)) {
            replyDivider.setVisibility(View.GONE);
            tvReplyTime.setVisibility(View.GONE);
            tvReplyText.setVisibility(View.GONE);
            ivReplyImg.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(repImg)) {
            replyDivider.setVisibility(View.VISIBLE);
            ivReplyImg.setVisibility(View.GONE);

            tvReplyText.setVisibility(View.VISIBLE);
            tvReplyText.setText(repTxt);

            bindTime(tvReplyTime, feedbackRecord.getReplyTime(), "yyyy/MM/dd HH:mm");
        } else if (TextUtils.isEmpty(repTxt)) {
            replyDivider.setVisibility(View.VISIBLE);
            tvReplyText.setVisibility(View.GONE);

            loadImage(repImg, ivReplyImg);

            bindTime(tvReplyTime, feedbackRecord.getReplyTime(), "yyyy/MM/dd HH:mm");
        } else {
            replyDivider.setVisibility(View.VISIBLE);

            tvReplyText.setVisibility(View.VISIBLE);
            tvReplyText.setText(repTxt);

            loadImage(repImg, ivReplyImg);

            bindTime(tvReplyTime, feedbackRecord.getReplyTime(), "yyyy/MM/dd HH:mm");
        }
        // Feedback time is always shown, unlike reply time, which is hidden when there is no
        // reply.
        bindTime(tvFeedbackTime, feedbackRecord.getFeedbackTime(), "yyyy/MM/dd HH:mm");
        if (TextUtils.isEmpty(feedTxt)) {
            tvFeedbackText.setVisibility(View.GONE);
        } else {
            tvFeedbackText.setVisibility(View.VISIBLE);
            tvFeedbackText.setText(feedTxt);
        }
        // An empty feedback image hides the view; otherwise loadImage makes it visible again.
        if (TextUtils.isEmpty(feedImg)) {
            ivFeedbackImg.setVisibility(View.GONE);
        } else {
            loadImage(feedImg, ivFeedbackImg);
        }
    }
}
