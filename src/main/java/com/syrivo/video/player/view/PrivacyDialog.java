/*
 * Shows a consent dialog that cannot be cancelled, with a message linking to the user agreement
 * and the privacy policy. Acceptance is recorded under "first" in the "LuckyPrivacy" preferences.
 * showPrivacy shows the dialog only while that flag is still true. The positive button clears the
 * flag; the negative button leaves it set, so declining brings the dialog back on the next call.
 * Each button dismisses the dialog before notifying the listener.
 */
package com.syrivo.video.player.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.PrivacyActivity;

/**
 * 隐私协议的弹框
 */

public class PrivacyDialog extends Dialog {


    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private String message;
    private String negtive;
    private String positive;
    private String title;
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the column_line view, leaving only the
     * positive button.
     */
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;
    private View columnLineView;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * A missing flag reads as true, so the dialog shows until the positive button has been pressed
     * once. The return value tells the caller whether the dialog was shown.
     */
    public static boolean showPrivacy(Context context,OnClickBottomListener onClickBottomListener){
        boolean first =  context.getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).getBoolean("first",true);
        if (first){
            new PrivacyDialog(context).setOnClickBottomListener(onClickBottomListener).show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        // Together these stop back presses and outside taps from closing the dialog, so the user
        // must press a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run after setContentView because it looks views up in that layout.
        // refreshView and initEvent need the fields it fills.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // apply writes to disk in the background, but the in-memory preferences already
                // hold false, so an immediate second showPrivacy call sees the acceptance.
                getContext().getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).edit().putBoolean("first",false).apply();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }


    /**
     * Builds the same linked message as initView and applies isSingle. It runs from onCreate and
     * again on every show, so a setSingle call made before a later show takes effect.
     */
    private void refreshView() {

        messageTv.setText(message);
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder();
        String msg1 = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        spannableStrBuilder.append(msg1);
        ClickableSpan clickableSpannable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };
        ClickableSpan clickableSpannable2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };
        // In the message, "《" sits at index 8, so 9 to 13 covers just the four characters of the
        // user agreement title inside the brackets, and 16 to 20 covers the privacy policy title.
        // Editing the text means recounting these offsets. Tapping the first range passes 1 to
        // PrivacyActivity.showRule; tapping the second passes 0.
        spannableStrBuilder.setSpan(clickableSpannable, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        spannableStrBuilder.setSpan(clickableSpannable2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannableStrBuilder);


        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // Colors the same two ranges blue so the links stand out from the rest of the message.
        spannableStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        spannableStrBuilder.setSpan(span, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so neither
        // link would open.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableStrBuilder);



        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void show() {
        // On the first call, super.show runs onCreate, which binds the view fields before
        // refreshView uses them.
        super.show();
        refreshView();

    }



    /**
     * Finds the views in the loaded layout and sets the initial linked message, built the same way
     * as in refreshView.
     */
    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder();
        String msg1 = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        spannableStrBuilder.append(msg1);
        ClickableSpan clickableSpannable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };
        ClickableSpan clickableSpannable2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };
        spannableStrBuilder.setSpan(clickableSpannable, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        spannableStrBuilder.setSpan(clickableSpannable2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannableStrBuilder);


        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        spannableStrBuilder.setSpan(span, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 超链接
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableStrBuilder);
    }

    /**
     * The setters return this so calls can be chained, as showPrivacy does before calling show.
     */
    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PrivacyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public String getPositive() {
        return positive;
    }

    public PrivacyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public PrivacyDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }


    public boolean isSingle() {
        return isSingle;
    }

    public PrivacyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PrivacyDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }


    public interface OnClickBottomListener {
        void onPositiveClick();
        void onNegtiveClick();
    }
}
