package com.melsavik.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

import com.melsavik.additio.R;

/**
 * The buttons of the report preview (ReportPresenter): 0 closes the preview; 1 (the header's menu) hands the report
 * shown in the web view to the system print service, which also saves it as a PDF.
 */
public final class ReportPreviewClickListener implements View.OnClickListener {
    public final ReportPresenter presenter;
    public final byte kind;

    public ReportPreviewClickListener(ReportPresenter presenter, byte kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            presenter.dismiss();
            return;
        }
        Context context = presenter.activity != null ? presenter.activity : view.getContext();
        WebView webView = (WebView) presenter.binding.tertiary;
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = context.getString(R.string.app_name);
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
    }
}
