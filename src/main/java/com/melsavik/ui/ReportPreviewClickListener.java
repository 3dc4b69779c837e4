package com.melsavik.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.melsavik.additio.R;

/**
 * The buttons of the report preview (ReportPresenter): 0 closes the preview; 1 (the header's menu) opens the report
 * menu: send (the preview's onDataReady(false): an export's CSV files, a student report's document) and open with
 * browser go to ActionMenuListener's report kind; print hands the report shown in the web view to the system print
 * service, which also saves it as a PDF.
 */
public final class ReportPreviewClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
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
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.inflate(R.menu.report_preview_actions);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.report_preview_print) {
            return new ActionMenuListener(presenter, (byte) 25).onMenuItemClick(item);
        }
        print(presenter.activity != null ? presenter.activity : presenter.requireContext());
        return true;
    }

    private void print(Context context) {
        WebView webView = (WebView) presenter.binding.tertiary;
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = context.getString(R.string.app_name);
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
    }
}
