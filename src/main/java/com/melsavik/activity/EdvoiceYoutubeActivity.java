package com.melsavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.ui.BaseActivity;

/**
 * The Edvoice explanation screen that groups without Edvoice open instead of the send dialog (request 138):
 * the "info" text (default: the long Edvoice explanation) and, with a video ("video_id", or the Edvoice video
 * when no info was given), a button that plays it in the YouTube app or else the browser, as the video
 * tutorials do. The close button finishes the screen (ClickAction 14).
 */
public class EdvoiceYoutubeActivity extends BaseActivity {

    /** Read by LinkClickListener's default kind before it opens a mail link (a class-loading read). */
    public static int flags;

    /** The screen itself: LinkClickListener opens the info text's web links from it. */
    public android.content.Context context;

    /** The info text's mail link (mailto:...): LinkClickListener opens it for a tapped mail link. */
    public String mailUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String info = extras != null ? extras.getString("info") : null;
        String videoId = extras != null ? extras.getString("video_id") : null;
        if (info == null) {
            info = getString(R.string.edvoice_info);
            if (videoId == null) {
                videoId = getString(R.string.edvoice_video_id);
            }
        }

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        context = this;
        TextView infoText = new TextView(this);
        infoText.setText(linkify(info));
        infoText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        content.addView(infoText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(videoId)) {
            final String video = videoId;
            Button play = new Button(this);
            play.setText("\u25B6");
            play.setOnClickListener(v -> playVideo(video));
            content.addView(play, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Button close = new Button(this);
        close.setText(R.string.close);
        // ClickAction 14 closes the screen (MainActivity's request 138 refreshes the group whatever the result).
        close.setOnClickListener(new com.melsavik.ui.ClickAction(this, (byte) 14));
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    /**
     * The info text as HTML with working links (web links open in the browser, a mail link in the mail
     * app); its mail link is kept as mailUri, which LinkClickListener's default kind opens for a tapped
     * mail link (that span is in the unbuilt ui package, so the text's own link spans answer here).
     */
    private CharSequence linkify(String info) {
        android.text.Spanned text = android.text.Html.fromHtml(info, android.text.Html.FROM_HTML_MODE_COMPACT);
        for (android.text.style.URLSpan span : text.getSpans(0, text.length(), android.text.style.URLSpan.class)) {
            if (mailUri == null && span.getURL() != null && span.getURL().startsWith("mailto")) {
                mailUri = span.getURL();
            }
        }
        return text;
    }

    private void playVideo(String videoId) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        if (appIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(appIntent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        }
    }
}
