/*
 * Downloads a PDF from the "link" extra and titles the screen with the "name" extra. loadPdf sends
 * a PdfRequest through the activity's redirect-capable queue. The request passes the file to
 * PdfLoadCallback and failures to RemoteFetchCallback, both holding this activity, and the retry
 * card calls back into it. setLoadingState and showError switch between the progress, status and
 * retry views.
 */
package com.priraren.dainiklottery.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;
import com.pdfview.PDFView;

import app.main.PdfRequest;

import app.ui.listeners.ChoosePdfClick;
import app.ui.listeners.IntentLauncher;
import app.ui.listeners.PdfLoadCallback;
import app.ui.listeners.RemoteFetchCallback;


public class PdfActivity extends IntentLauncher {

	public String title;
	public String link;

	public TextView statusText;
	public CardView retryCard;
	public ProgressBar progressBar;
	public PDFView pdfViewer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);

		setSupportActionBar(findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		title = getIntent().getStringExtra("name");
		link = getIntent().getStringExtra("link");

		statusText = findViewById(R.id.textView);
		progressBar = findViewById(R.id.progressView);
		pdfViewer = findViewById(R.id.pdfViewer);
		retryCard = findViewById(R.id.card_retry);
		retryCard.setOnClickListener(new ChoosePdfClick(this, 1));

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}

		loadPdf();
	}

	public final void showError(String error) {
		setLoadingState(false);
		retryCard.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(error);

	}

	/**
	 * Both branches hide the retry card. The idle state uses INVISIBLE, so the status text and
	 * progress bar keep their layout space.
	 */
	public final void setLoadingState(boolean isSearching) {
		if (isSearching) {
			statusText.setText(R.string.checking_result);
			statusText.setVisibility(View.VISIBLE);
			retryCard.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			retryCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Offline, no request is made, and the retry card shows with the no-internet message.
	 */
	public final void loadPdf() {
		if (isNetworkAvailable()) {
			setLoadingState(true);
			// This replaces the "checking" text that setLoadingState(true) set, so the user sees a
			// download message.
			statusText.setText(R.string.downloading_result);

			PdfLoadCallback onSuccess = new PdfLoadCallback(this);
			RemoteFetchCallback onFailure = new RemoteFetchCallback(this);

			PdfRequest request = new PdfRequest(link, onSuccess, onFailure);
			// The redirect-following queue is built lazily and reused by later retries.
			addRedirectRequest(request);
		} else {
			setLoadingState(false);
			retryCard.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.no_internet);

		}
	}
}
